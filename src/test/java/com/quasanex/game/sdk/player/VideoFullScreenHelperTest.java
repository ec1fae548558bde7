/*
 * Checks that VideoFullScreenHelper moves a video container from its row into the activity's
 * content view, with landscape requested, on enter. On exit it must put the container back in the
 * same row at the same index.
 */
package com.quasanex.game.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasanex.game.view.widget.VideoPlayerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Full screen moves the video container into the content view in landscape and puts it back in its row on exit. */
@RunWith(RobolectricTestRunner.class)
public class VideoFullScreenHelperTest {

    @Test
    public void enterAndExitMoveTheContainer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        // A placeholder fills index 0, so the container sits at index 1 and the exit check tests
        // its position as well as its parent.
        row.addView(new LinearLayout(activity));
        VideoPlayerContainer container = new VideoPlayerContainer(activity);
        row.addView(container);
        activity.setContentView(row);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The helper is a single shared instance, so its full-screen flag carries over to any
        // later use in the process.
        VideoFullScreenHelper helper = VideoFullScreenHelper.getInstance();

        helper.enterFullScreen(activity, container, null);
        assertTrue(helper.isFullScreen());
        assertSame(content, container.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        helper.exitFullScreen(activity);
        assertFalse(helper.isFullScreen());
        assertSame(row, container.getParent());
        // Index 1 shows the container went back beside the placeholder, not to the row's start.
        assertEquals(1, row.indexOfChild(container));
    }
}
