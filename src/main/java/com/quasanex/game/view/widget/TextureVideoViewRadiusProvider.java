/*
 * Supplies a rounded-rectangle outline with a fixed corner radius, always anchored at the view's
 * top-left corner. Each getOutline call asks VideoFullScreenHelper whether playback is full
 * screen: if so the size comes from the view's currently visible on-screen rectangle, otherwise
 * from the width and height cached in the fields.
 */
package com.quasanex.game.view.widget;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.quasanex.game.sdk.player.VideoFullScreenHelper;
import com.quasanex.game.util.LogUtil;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TextureVideoViewRadiusProvider extends ViewOutlineProvider {

    private float mRadius;
    private int mRectRight;
    private int mRectBottom;

    public TextureVideoViewRadiusProvider(float radius) {

        mRadius = radius;
        LogUtil.logDebug("TextureVideoViewRadiusProvider", "set radius = " + radius);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(View view, Outline outline) {

        Rect rect  = new Rect();
        view.getGlobalVisibleRect(rect);

        // Width and height are cached from the first call that sees a non-zero view size and
        // reused after that, so outside full screen the outline keeps that first size.
        if (mRectRight == 0.f) {
            mRectRight = view.getWidth();
        }

        if (mRectBottom == 0) {
            mRectBottom = view.getHeight();
        }

        int right = mRectRight;
        int bottom = mRectBottom;

        if (VideoFullScreenHelper.getInstance().isFullScreen()) {
            // The global visible rect is in screen coordinates, so only its size is used: a rect
            // from (0,100) to (1080,1920) gives a 1080 by 1820 outline.
            right = rect.right - rect.left;
            bottom = rect.bottom - rect.top;
        }

        LogUtil.logDebug("TextureVideoViewRadiusProvider", "After mRectRight = " + right +
                                    ", mRectBottom = " + bottom);
        outline.setRoundRect(new Rect(0, 0, right, bottom), mRadius);
    }
}
