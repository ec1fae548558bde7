/*
 * Click listener for the refresh control of the not-found search card. onClick wraps the click in
 * an AspectJ join point and hands a RefreshClickClosure to FilterAllRepeatAspect's around advice.
 * The real work in handleRefreshClick runs only when that advice proceeds the closure. The handler
 * asks the owner's page listener for a new batch for the subject and reports the click.
 */
package com.quasanex.game.search;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefreshClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer, before any click, and shared by every instance; each
     * click adds its own target and view through makeJP.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final SearchNotFoundViewBinder owner;
    final HomeMaterielDataBean subject;
    final BaseViewHolder holder;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SearchNotFoundViewBinder.java", RefreshClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.search.RefreshClickListener", "android.view.View",
                        "view", "", "void"), 169);
    }

    RefreshClickListener(SearchNotFoundViewBinder owner, HomeMaterielDataBean subject, BaseViewHolder holder) {
        this.owner = owner;
        this.subject = subject;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // the click is dispatched through FilterAllRepeatAspect
        try {
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new RefreshClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable from the advice leave onClick, which
     * declares none, without being wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final void handleRefreshClick(RefreshClickListener o,
                                               View view, JoinPoint thisJoinPoint) {
        // A null subject skips both the batch callback and the report; a null page listener skips
        // only the callback.
        if (o.owner.pageListener != null) {
            if (o.subject != null) {
                o.owner.pageListener.onChangeBatch(o.subject.getSubjectId());
            }
        }

        // 上报数据
        if (o.subject != null) {
            SearchFunTags.clickBlock(o.holder.getContext2(),
                    o.subject, Integer.toString(o.subject.getSubjectId()), "换一批");
        }
    }

}
