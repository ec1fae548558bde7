/*
 * Handles a tap on an activity row of the game detail page. onClick does not run the body
 * directly: it wraps this listener, the view and a join point in a closure and hands that closure
 * to FilterAllRepeatAspect.aroundClick. onClickBody therefore runs only if that aspect invokes the
 * closure. The body reports the click and then opens the message's target URL.
 */
package com.quasanex.game.ui.game.details;

import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameActivityInfoViewBinder$1 implements View.OnClickListener {
    /**
     * Set once by the static initializer, before any click can build a join point from it.
     */
    private static JoinPoint.StaticPart joinPointPart;
    final GameActivityInfoViewBinder binder;
    final BaseViewHolder holder;
    final GameBean.Msg msg;
    
    static final void onClickBody(final GameActivityInfoViewBinder$1 listener, final View view,final JoinPoint joinPoint) {
        //统计活动模块点击
        if (listener.binder.moduleBean != null) {
            // The message's news_id is sent as the source, and the label is "活动: " followed by the
            // message title.
            DetailsFunTags.trackModuleClickWithSource(listener.holder.getContext2(), listener.binder.moduleBean, listener.msg.news_id, "活动: " + listener.msg.title);
        }
        // Navigation is skipped for an empty or null target URL, but the click has still been
        // reported above.
        if (!TextUtils.isEmpty(listener.msg.getTargetUrl())) {
            final IntentArgsBean argsBean = new IntentArgsBean();
            argsBean.setTitle(listener.msg.title);
            argsBean.setBackToCurrentPage(true);
            RouterManager.getInstance().jumpTarget(listener.msg.getTargetUrl(), argsBean);
        }
    }
    
    GameActivityInfoViewBinder$1(final GameActivityInfoViewBinder binder, final BaseViewHolder holder, final GameBean.Msg msg) {
        this.binder = binder;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(GameActivityInfoViewBinder$1.joinPointPart, this, this, v);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            java.lang.Object[] os = { this, v, jp };
            aspectOf.aroundClick(new GameActivityInfoViewBinder$1$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspect or the body is rethrown unchanged, checked ones
            // included, without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("GameActivityInfoViewBinder.java", GameActivityInfoViewBinder$1.class);
        GameActivityInfoViewBinder$1.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.details.GameActivityInfoViewBinder$1", "android.view.View", "view", "", "void"), 57);
    }
    
    static {
        initStaticParts();
    }
}
