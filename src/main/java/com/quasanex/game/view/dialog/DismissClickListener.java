package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel action for ChangeSortDialog: keeps the dialog and dismisses it when aroundClick lets the
 * body run.
 */
class DismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChangeSortDialog changeSortDialog;

    static {
        initJoinPoints();
    }

    DismissClickListener(ChangeSortDialog changeSortDialog) {
        this.changeSortDialog = changeSortDialog;
    }

    static final void onClickBody(DismissClickListener listener, View v, JoinPoint joinPoint) {
        listener.changeSortDialog.dismiss();
    }

    /**
     * Runs once from the static block, so ajc$tjp_0 is ready before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChangeSortDialog.java", DismissClickListener.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.quasanex.game.view.dialog.ChangeSortDialog$1", "android.view.View", "v", "", "void"), 70);
    }


    @Override
    public void onClick(View v) {
        try {
            // The click body runs through FilterAllRepeatAspect's around advice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The order this, v, joinPoint must match the indices DismissClickClosure.run reads.
            Object[] args = new Object[]{this,v,joinPoint};
            DismissClickClosure closure = new DismissClickClosure(args);
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
