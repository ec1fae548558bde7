/*
 * Closes one of three dialogs on a cancel click, chosen by the target code fixed at construction.
 * onClick builds a join point from the static part for that target, packs the listener, view and
 * join point into a CancelClickClosure and passes it to FilterAllRepeatAspect.aroundClick. The
 * work in onClickBody runs only if that advice proceeds into the closure.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel action: only dismisses its dialog and sends no event. One class serves the cancel
 * buttons of AccountMoreHandlerDialog {@code ()}, NetworkSettingDialog {@code (NETWORK_SETTING)}
 * and SendVerifyDialogUtil {@code (SendVerifyDialogUtil)}.
 */
final class CancelClickListener implements View.OnClickListener{
    /**
     * Each code also indexes ajc$tjp, so only 0 to 2 are valid targets.
     */
    static final int ACCOUNT_MORE = 0, NETWORK_SETTING = 1, SEND_VERIFY = 2;
    // One join point per dialog, indexed by target.
    private static final JoinPoint.StaticPart[] ajc$tjp = new JoinPoint.StaticPart[3];
    final int target;
    final SendVerifyDialogUtil dialogUtil;
    static {
        initJoinPoints();
    }

    CancelClickListener() {
        this(ACCOUNT_MORE);
    }

    /**
     * Leaves dialogUtil null, so pass only ACCOUNT_MORE or NETWORK_SETTING here; onClickBody
     * dereferences dialogUtil for SEND_VERIFY.
     */
    CancelClickListener(int target) {
        this.target = target;
        this.dialogUtil = null;
    }

    CancelClickListener(SendVerifyDialogUtil dialogUtil) {
        this.target = SEND_VERIFY;
        this.dialogUtil = dialogUtil;
    }

    static final void onClickBody(CancelClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.target == NETWORK_SETTING) {
            NetworkSettingDialog.dismiss();
        } else if (listener.target == SEND_VERIFY) {
            // The dialog is closed first; the timer may be null, so it is cancelled only when
            // present.
            listener.dialogUtil.dismiss();
            if (listener.dialogUtil.countDownTimer != null) {
                listener.dialogUtil.countDownTimer.cancel();
            }
        } else {
            // Reached for ACCOUNT_MORE and for any other code.
            AccountMoreHandlerDialog.dismiss();
        }
    }

    /**
     * Set up once in the static block, before any onClick needs ajc$tjp.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AccountMoreHandlerDialog.java", com.quasanex.game.view.dialog.CancelClickListener.class);
        ajc$tjp[ACCOUNT_MORE] = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.CancelClickListener", "android.view.View", "v", "", "void"), 64);
        factory = new Factory("NetworkSettingDialog.java", CancelClickListener.class);
        ajc$tjp[NETWORK_SETTING] = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.CancelClickListener", "android.view.View", "v", "", "void"), 76);
        factory = new Factory("SendVerifyDialogUtil.java", CancelClickListener.class);
        ajc$tjp[SEND_VERIFY] = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.CancelClickListener", "android.view.View", "v", "", "void"), 57);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click body runs through FilterAllRepeatAspect's around advice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp[target], this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // Order must match the casts in CancelClickClosure.run: listener, view, join point.
            Object[] args = new Object[]{this, v, joinPoint};
            CancelClickClosure closure = new CancelClickClosure(args);
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so no throws clause is needed, and the
     * cast, erased at run time, lets any Throwable, checked ones included, leave onClick
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
