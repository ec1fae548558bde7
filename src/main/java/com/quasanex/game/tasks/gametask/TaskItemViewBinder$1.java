/*
 * Click listener for one task row, holding the binder, holder and gift bean captured at bind time.
 * onClick builds a join point and hands a closure to FilterAllRepeatAspect's around advice. The
 * closure's run reaches onItemClick. onItemClick first reports a button event with the gift id and
 * game name, then routes to the task detail page with an IntentArgsBean that carries only the gift
 * id. The static join point part is made once when the class loads.
 */
package com.quasanex.game.tasks.gametask;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.tasks.TaskFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TaskItemViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final TaskItemViewBinder outer;
    final BaseViewHolder holder;
    /**
     * The bean is the item bound when this listener was made; each bind sets a new listener on the
     * row, so a click on a recycled row uses its current item.
     */
    final GiftBean bean;

    static {
        ajc$preClinit();
    }

    TaskItemViewBinder$1(TaskItemViewBinder this$0, BaseViewHolder vh, GiftBean giftBean) {
        outer = this$0;
        holder = vh;
        bean = giftBean;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // the click runs through the repeat filter advice
            aspect.aroundFilterAllRepeat(new TaskItemViewBinder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Throwables from the advice are rethrown as they are; the unchecked generic cast lets
            // checked ones pass without a throws clause.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TaskItemViewBinder.java", TaskItemViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.tasks.gametask.TaskItemViewBinder$1", "android.view.View", "v", "", "void"), 87);
    }

    static final void onItemClick(TaskItemViewBinder$1 this$1, View v, JoinPoint joinPoint) {
        TaskFunTags.reportButtonEvent(this$1.holder.getContext2(), this$1.outer.baseModuleBean, "" + this$1.bean.getGift_id(), this$1.bean.getGame_name());
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setGiftId(this$1.bean.getGift_id());
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=task_detail", intentArgsBean);
    }
}
