package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel button handler. Each click passes through FilterAllRepeatAspect, and the real work is in
 * onClickAround.
 */
class  CancelClickListener implements View.OnClickListener{


    final SendVerifyDialogUtil dialogUtil;
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("SendVerifyDialogUtil.java", CancelClickListener.class);
        // Built once when the class loads and reused for every click's join point.
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.SendVerifyDialogUtil$1", "android.view.View", "v", "", "void"), 57);
    }

    CancelClickListener(SendVerifyDialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    // 点击交给 FilterAllRepeatAspect 过滤重复点击
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            FilterAllRepeatAspect.getInstance().aroundClick(new CancelClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect propagate unwrapped, keeping their original type.
            throw rethrowUnchecked(throwable);
        }
    }

    static final void onClickAround(CancelClickListener cancelClickListener, View v, JoinPoint joinPoint) {
        // The timer is cancelled after dismissing, so its ticks stop updating the label.
        cancelClickListener.dialogUtil.dismiss();
        if (cancelClickListener.dialogUtil.countDownTimer != null) {
            cancelClickListener.dialogUtil.countDownTimer.cancel();
        }
    }

    /**
     * The unchecked cast lets any Throwable be thrown as is. The RuntimeException return type only
     * lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
