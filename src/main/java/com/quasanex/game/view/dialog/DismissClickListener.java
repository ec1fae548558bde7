/*
 * Closes either a ChangeSortDialog or an InstallApkTipsDialog, whichever one the constructor
 * received; each constructor sets exactly one of the two fields. onClick picks the matching static
 * join point, wraps the listener, view and join point in a DismissClickClosure and hands it to
 * FilterAllRepeatAspect.aroundClick, which reaches onClickBody only if it proceeds.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel action for ChangeSortDialog and close button of InstallApkTipsDialog: keeps the dialog
 * and dismisses it when aroundClick lets the body run.
 */
class DismissClickListener implements View.OnClickListener {
    /**
     * ajc$tjp_0 serves ChangeSortDialog and ajc$tjp_1 InstallApkTipsDialog; both are declared
     * above the static block, so their null initializers cannot overwrite the values set there.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    final ChangeSortDialog changeSortDialog;
    final InstallApkTipsDialog dialog;

    static {
        initJoinPoints();
    }

    DismissClickListener(ChangeSortDialog changeSortDialog) {
        this.changeSortDialog = changeSortDialog;
        this.dialog = null;
    }

    DismissClickListener(InstallApkTipsDialog dialog) {
        this.changeSortDialog = null;
        this.dialog = dialog;
    }

    static final void onClickBody(DismissClickListener listener, View v, JoinPoint joinPoint) {
        // The InstallApkTipsDialog case is tested first; otherwise changeSortDialog is the field
        // the other constructor set.
        if (listener.dialog != null) {
            listener.dialog.dismiss();
        } else {
            listener.changeSortDialog.dismiss();
        }
    }

    /**
     * Runs once from the static block, so ajc$tjp_0 and ajc$tjp_1 are ready before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChangeSortDialog.java", DismissClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.DismissClickListener", "android.view.View", "v", "", "void"), 70);
        factory = new Factory("InstallApkTipsDialog.java", DismissClickListener.class);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.DismissClickListener", "android.view.View", "v", "", "void"), 105);
    }


    @Override
    public void onClick(View v) {
        try {
            // The click body runs through FilterAllRepeatAspect's around advice.
            JoinPoint joinPoint = Factory.makeJP(dialog != null ? ajc$tjp_1 : ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // Order must match the casts in DismissClickClosure.run.
            Object[] args = new Object[]{this,v,joinPoint};
            DismissClickClosure closure = new DismissClickClosure(args);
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
