package com.quasanex.game.ui.game.details;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Dbg13Test {
    static void dump(View v, String ind) {
        System.out.println("[dbg] " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "")
                + (v instanceof android.support.v7.widget.RecyclerView ? " adapterCount=" + (((android.support.v7.widget.RecyclerView) v).getAdapter() == null ? -1 : ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()) : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void dbg() throws Exception {
        StartApp.startServer();
        Activity activity = StartApp.start("zkyandroid://zkylaunch.app/?targetUrl="
                + Uri.encode("zkyandroid://zkylaunch.app/?zkyPageType=more_comment&gameId_i=1"));
        StartApp.settle(10);
        dump(activity.getWindow().getDecorView(), "");
        StartApp.screenshot(activity, "more-comment.png");
        StartApp.stopServer();
    }
}
