/*
 * Handles the edit entry of AccountMoreHandlerDialog. onClick wraps the click in an
 * EditClickClosure and passes it to FilterAllRepeatAspect.aroundClick, and onClickBody runs only
 * when that advice proceeds.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.event.GoodsHandlerEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Edit action: dismisses the shared dialog, then passes GoodsHandlerEvent(0) to EventBus.getDefault().post.
 */
final class EditClickListener implements View.OnClickListener{
    /**
     * Declared above the static block, so this null initializer runs first; placed below it, it
     * would wipe the value set by initJoinPoints().
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        initJoinPoints();
    }

    static final void onClickBody(EditClickListener listener, View v, JoinPoint joinPoint) {
        // The dialog is cancelled before post is called; code 0 marks edit, while
        // DeleteClickListener posts 1.
        AccountMoreHandlerDialog.dismiss();
        EventBus.getDefault().post(new GoodsHandlerEvent(0));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AccountMoreHandlerDialog.java", EditClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.EditClickListener", "android.view.View", "v", "", "void"), 48);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click body runs through FilterAllRepeatAspect's around advice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // Order must match the casts in EditClickClosure.run.
            Object[] args = new Object[]{this, v, joinPoint};
            EditClickClosure closure = new EditClickClosure(args);
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast lets any Throwable, checked ones included, leave onClick unwrapped.
        throw (T) thrown;
    }
}
