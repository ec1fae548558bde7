/*
 * Handles a tap on a task's button. onClick hands itself, the view and a join point to
 * FilterAllRepeatAspect.aroundClick through ItemTaskViewBinder$1$AjcClosure1, and aroundClick
 * decides whether onClickBody runs. For a logged-in user, onClickBody routes to the task's target
 * URL, or posts BackHomeEvent(0) on the EventBus if the URL is empty. Otherwise it opens
 * LoginActivity. In every case it then records a block-click tag with the binder's module, the row
 * position and the task title.
 */
package com.quasanex.game.mine;

import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.event.BackHomeEvent;
import com.quasanex.game.mine.bean.TaskBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class ItemTaskViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    final ItemTaskViewBinder this$0;
    final TaskBean val$bean;
    /**
     * The holder is kept so that the context and the current adapter position can be read when the
     * click happens.
     */
    final BaseViewHolder val$holder;

    ItemTaskViewBinder$1(ItemTaskViewBinder binder, TaskBean taskBean, BaseViewHolder baseViewHolder) {
        this.this$0 = binder;
        this.val$bean = taskBean;
        this.val$holder = baseViewHolder;
    }

    static  {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("ItemTaskViewBinder.java", ItemTaskViewBinder$1.class);
        onClickStaticPart =
        factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quasanex.game.mine.ItemTaskViewBinder$1", "android.view.View", "view", "", "void"), 68);
    }

    static final void onClickBody(ItemTaskViewBinder$1 clickListener, View view, JoinPoint joinPoint) {
        if (LoginControl.isLogin()) {
            if (!TextUtils.isEmpty(clickListener.val$bean.getTargetUrl())) {
                RouterManager.getInstance().jumpTarget(clickListener.val$bean.getTargetUrl(), "");
            } else {
                // With no target URL, the click asks for a return home by posting an event instead
                // of routing.
                EventBus.getDefault().post(new BackHomeEvent(0));
            }
        } else {
            AppManager.startActivityByClass(clickListener.val$holder.getContext2(), LoginActivity.class);
        }
        // This runs after either branch, so the click is tagged whether or not the user is logged
        // in. The position is read at click time and turned into a string by concatenation, so
        // position 3 becomes "3". module is null if setModule was never called.
        MineFunTags.tagBlockClick(clickListener.val$holder.getContext2(), clickListener.this$0.module, clickListener.val$holder.getAdapterPosition() + "", clickListener.val$bean.getTitle());
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, (Object) this, (Object) this, view);
            FilterAllRepeatAspect filterAllRepeatAspect = FilterAllRepeatAspect.getInstance();
            // The order must match the casts in ItemTaskViewBinder$1$AjcClosure1.run: listener,
            // then view, then join point.
            Object[] args = new Object[]{this, view, joinPoint};
            filterAllRepeatAspect.aroundClick(new ItemTaskViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            // Rethrows any throwable unchanged, checked ones included, through rethrow$'s
            // unchecked generic cast.
            throw ItemTaskViewBinder$1.rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }
}
