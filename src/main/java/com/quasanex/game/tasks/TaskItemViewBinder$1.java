/*
 * Click handler for one task row, tied to the row binder, its view holder and its GiftBean. The
 * click is routed through an AspectJ join point into FilterAllRepeatAspect's repeat filter, which
 * drops a tap that comes too soon after the previous one on the same view. A tap that passes the
 * filter reports a button event and then navigates to the task detail page with the gift id.
 */
package com.quasanex.game.tasks;

import android.util.Log;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.XClickUtil;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TaskItemViewBinder$1 implements View.OnClickListener {

    /**
     * Built once in the static block; each click then makes its own join point from this static
     * part.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TaskItemViewBinder.java", TaskItemViewBinder$1.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.tasks.TaskItemViewBinder$1", "android.view.View", "v", "", "void"), 85);
    }

    // 我的试玩列表任务详情按钮
    @Override
    public void onClick(View view) {
        JoinPoint j = Factory.makeJP(clickJoinPoint, this, this, view);
        // The same join point object is passed both as the plain and the proceeding form; the
        // filter only reads its arguments.
        filterRepeatClick(this, view, j, FilterAllRepeatAspect.aspectOf(), (ProceedingJoinPoint) j);
    }

    private static final void filterRepeatClick(TaskItemViewBinder$1 outer, View view, JoinPoint propp,
                                                FilterAllRepeatAspect Filter, ProceedingJoinPoint joinPoint) {
        Log.e("AOP", "OnClickListener ");
        View view1 = null;
        // The first View among the intercepted call's arguments is the one checked for repeat
        // taps; onClick has exactly one, the clicked view.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view1 = (View) arg;
                break;
            }
        }
        if (view1 == null) {
            return;
        }
        // 判断条件，如果是连续点击两次的间隔小于500 则方法不向下执行
        if (!XClickUtil.isFastDoubleClick(view1, 500L)) {
            // With a 500 ms window, taps at 0 ms and 300 ms run this only once; a third tap at 900
            // ms runs it again.
            jumpToTaskDetail(outer, view, joinPoint);
            LogUtil.logInfo("AOP", "正常点击事件");
        } else {
            LogUtil.logInfo("AOP", "拦截了点击事件");
        }
    }

    private static final void jumpToTaskDetail(TaskItemViewBinder$1 outer, View view, JoinPoint proj) {
        // The event is reported before navigating, using the binder's module bean, the gift id as
        // a string and the game name.
        TaskFunTags.reportButtonEvent(outer.holder.getContext(), outer.binder.moduleBean,
                outer.bean.getGift_id() + "", outer.bean.getGame_name());
        IntentArgsBean taskDetail = new IntentArgsBean();
        // Only the gift id is carried to the detail page.
        taskDetail.setGiftId(outer.bean.getGift_id());
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=task_detail", taskDetail);
    }
    /**
     * The binder, holder and bean are fixed per row binding, because onBindViewHolder creates a
     * new listener for each bind.
     */
    final TaskItemViewBinder binder;

    final BaseViewHolder holder;

    final GiftBean bean;

    TaskItemViewBinder$1(TaskItemViewBinder paramTaskItemViewBinder, BaseViewHolder paramBaseViewHolder, GiftBean paramGiftBean) {
        this.binder = paramTaskItemViewBinder;
        this.holder = paramBaseViewHolder;
        this.bean = paramGiftBean;
    }
}
