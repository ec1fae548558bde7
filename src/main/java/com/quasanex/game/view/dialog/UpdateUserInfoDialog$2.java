/*
 * Click listener for the confirm button wired in UpdateUserInfoDialog.show, holding the callback,
 * the edit field and the starting text. onClick routes the click through
 * FilterAllRepeatAspect.aroundClick using a closure. The body then closes the dialog when the text
 * is unchanged, or passes the new text and the shared dialog to the callback.
 */
package com.quasanex.game.view.dialog;

import android.view.View;
import android.widget.EditText;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UpdateUserInfoDialog$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickPoint = null;

    static {
        ajc$preClinit();
    }

    final UpdateUserInfoDialog.OnClickDialogListener listener;
    final EditText contentView;
    final String content;

    private static void ajc$preClinit() {
        Factory factory = new Factory("UpdateUserInfoDialog.java", UpdateUserInfoDialog$2.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.UpdateUserInfoDialog$2", "android.view.View", "v", "", "void"), 66);
    }

    UpdateUserInfoDialog$2(UpdateUserInfoDialog.OnClickDialogListener listener, EditText contentView, String content) {
        this.listener = listener;
        this.contentView = contentView;
        this.content = content;
    }

    static final void onClick_aroundBody0(UpdateUserInfoDialog$2 updateUserInfoDialog$2,View v, JoinPoint jp) {
        // A null callback makes the click do nothing, not even close the dialog.
        if (updateUserInfoDialog$2.listener != null) {
            String newContent = updateUserInfoDialog$2.contentView.getText().toString();
            // content is never null here, since show passes an empty string in its place. E.g.
            // with starting text "Tom", a field still reading "Tom" dismisses without a callback,
            // while a field reading "Tim" calls ok("Tim", dialog) and this code leaves the dialog
            // open.
            if (updateUserInfoDialog$2.content.equals(newContent)) {
                UpdateUserInfoDialog.dismiss();
            } else {
                updateUserInfoDialog$2.listener.ok(newContent, UpdateUserInfoDialog.dialog);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickPoint, this, this, v);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            Object[] state = new Object[]{this, v, makeJP};
            aspectOf.aroundClick(new UpdateUserInfoDialog$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
