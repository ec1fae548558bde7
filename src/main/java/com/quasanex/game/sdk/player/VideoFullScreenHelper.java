package com.quasanex.game.sdk.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quasanex.game.view.widget.VideoPlayerContainer;

/**
 * Moves one video container out of its list row into the activity's content view in landscape,
 * and back to the same place in its old parent on exit. The player keeps playing: its texture view
 * hands the player a new surface when it is attached again.
 */
public class VideoFullScreenHelper {
    private static final VideoFullScreenHelper INSTANCE = new VideoFullScreenHelper();
    private VideoPlayerContainer mContainer;
    private ViewGroup mOldParent;
    private int mOldIndex;
    private ViewGroup.LayoutParams mOldLayoutParams;
    private int mOldOrientation;

    public static VideoFullScreenHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFullScreen() {
        return mContainer != null;
    }

    public void enterFullScreen(Activity activity, VideoPlayerContainer container, IOnVideoFullScreenListener listener) {
        if (activity == null || container == null || isFullScreen() || !(container.getParent() instanceof ViewGroup)) {
            return;
        }
        mContainer = container;
        mOldParent = (ViewGroup) container.getParent();
        mOldIndex = mOldParent.indexOfChild(container);
        mOldLayoutParams = container.getLayoutParams();
        mOldParent.removeView(container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOldOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullScreen(Activity activity) {
        if (!isFullScreen()) {
            return;
        }
        VideoPlayerContainer container = mContainer;
        mContainer = null;
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        mOldParent.addView(container, Math.min(mOldIndex, mOldParent.getChildCount()), mOldLayoutParams);
        mOldParent = null;
        if (activity != null) {
            activity.setRequestedOrientation(mOldOrientation);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The container's player controls, given with enterFullScreen.
     */
    public interface IOnVideoFullScreenListener {
        void videoStop();

        void videoPause();

        void videoStart();

        boolean isVideoPlaying();
    }
}
