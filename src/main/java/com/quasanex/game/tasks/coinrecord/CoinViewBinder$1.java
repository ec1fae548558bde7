/*
 * Click listener for the coin record entry of one bound row. onClick builds a join point and hands
 * a closure to FilterAllRepeatAspect's around advice. The closure's run leads to onItemClick.
 * onItemClick routes to the coin record page with the row's title text and, only when the binder
 * has a module bean, reports a button event. The static join point part is made once in the static
 * initializer, before any click can arrive.
 */
package com.quasanex.game.tasks.coinrecord;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.databinding.ViewbinderCoinBinding;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.tasks.TaskFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CoinViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The binder and holder are captured at bind time. onItemClick reads the title from the
     * holder's binding and the module bean from the binder when the click happens, so a
     * setBaseModuleBean call made after binding is still seen. The jump runs even without a module
     * bean; only the report needs one.
     */
    final CoinViewBinder outer;
    final BaseViewHolder holder;

    static {
        ajc$preClinit();
    }

    CoinViewBinder$1(CoinViewBinder this$0, BaseViewHolder vh) {
        outer = this$0;
        holder = vh;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // the click runs through the repeat filter advice
            aspect.aroundFilterAllRepeat(new CoinViewBinder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable from the advice is rethrown unchanged; the unchecked generic cast lets
            // a checked exception leave onClick without a throws clause.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CoinViewBinder.java", CoinViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.tasks.coinrecord.CoinViewBinder$1", "android.view.View", "v", "", "void"), 69);
    }

    static final void onItemClick(CoinViewBinder$1 this$1, View v, JoinPoint joinPoint) {
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=coin_record&zkyIsNeedLogin=true", ((ViewbinderCoinBinding) this$1.holder.getBinding()).coinRecordTitle.getText().toString());
        if (null != this$1.outer.baseModuleBean) {
            TaskFunTags.reportButtonEvent(this$1.holder.getContext2(), this$1.outer.baseModuleBean, "" + this$1.outer.baseModuleBean.getId(), "金币记录");
        }
    }
}
