package com.quasanex.game.aspectjx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.ui.mine.AccountManagerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The woven @SingleClick listener of a screen runs its body once per 500 ms (FilterAllRepeatAspect, XClickUtil). */
@RunWith(RobolectricTestRunner.class)
public class FilterAllRepeatAspectTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void repeatedClickIsFilteredUntilTheIntervalPasses() throws Exception {
        // The rename dialog opens only with a nickname to edit: a logged-in user's, from app/user/detail.
        StartApp.login("token-click");
        Activity main = StartApp.start(null);
        main.startActivity(new Intent(main, AccountManagerActivity.class));
        View rename = StartApp.settle(8).findViewById(R.id.ll_updateName);

        rename.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first != null && first.isShowing());
        rename.performClick();
        assertSame(first, ShadowDialog.getLatestDialog());
        assertTrue(first.isShowing());

        // XClickUtil times clicks by the wall clock; a filtered click restarts the interval.
        Thread.sleep(600);
        rename.performClick();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertFalse(first.isShowing());
    }
}
