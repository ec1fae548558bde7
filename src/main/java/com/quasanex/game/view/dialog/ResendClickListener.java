/*
 * Handles the resend link of the verification-code dialog. Each click becomes a join point and a
 * ResendClickClosure, which are passed to FilterAllRepeatAspect. When the closure runs,
 * onClickAround calls SendVerifyDialogUtil.setVerify to restart the countdown and request a new
 * SMS. The static part used for every join point is created once in the class initializer.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class  ResendClickListener implements View.OnClickListener{


    final SendVerifyDialogUtil dialogUtil;
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("SendVerifyDialogUtil.java", ResendClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.ResendClickListener", "android.view.View", "v", "", "void"), 82);
    }

    ResendClickListener(SendVerifyDialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    // 点击交给 FilterAllRepeatAspect 过滤重复点击
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            FilterAllRepeatAspect.getInstance().aroundClick(new ResendClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void onClickAround(ResendClickListener resendClickListener, View v, JoinPoint joinPoint) {
        resendClickListener.dialogUtil.setVerify();
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
