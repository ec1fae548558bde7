/*
 * Handles the OK button of the verification-code dialog by routing each click through
 * FilterAllRepeatAspect instead of acting on it directly. onClick builds a join point from the
 * static part prepared in the class initializer. It packs that join point, this listener and the
 * view into an OkClickClosure and hands it to the aspect. When the closure runs, onClickAround
 * reads the dialog's package-private etContent field.
 */
package com.quasanex.game.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.util.T;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class  OkClickListener implements View.OnClickListener{


    final SendVerifyDialogUtil dialogUtil;
    final Context context;
    final SendVerifyDialogUtil.UpdateTextDialogListener listener;
    /**
     * Built once when the class loads; the join point of every click reuses it.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("SendVerifyDialogUtil.java", OkClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.OkClickListener", "android.view.View", "v", "", "void"), 67);
    }

    OkClickListener(SendVerifyDialogUtil dialogUtil, Context context, SendVerifyDialogUtil.UpdateTextDialogListener listener) {
        this.dialogUtil = dialogUtil;
        this.context = context;
        this.listener = listener;
    }

    // 点击交给 FilterAllRepeatAspect 过滤重复点击
    @Override
    public void onClick(View v) {
        try {
            // This listener is both the executing object and the target, and v is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            FilterAllRepeatAspect.getInstance().aroundClick(new OkClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void onClickAround(OkClickListener okClickListener, View v, JoinPoint joinPoint) {
        // Empty input only shows a toast and leaves the dialog open; with a null listener a
        // non-empty code is ignored and the dialog also stays open.
        if (TextUtils.isEmpty(okClickListener.dialogUtil.etContent.getText().toString())) {
            T.showToast(okClickListener.context, "请输入验证码");
        } else if (okClickListener.listener != null) {
            okClickListener.listener.ok(okClickListener.dialogUtil.etContent.getText().toString());
            okClickListener.dialogUtil.dismiss();
        }
    }

    /**
     * Casting to the erased type parameter rethrows a checked Throwable from onClick without
     * wrapping it; the RuntimeException return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
