/*
 * Full-screen overlay that shows the cached splash image with a skip label counting down from 3.
 * It hides itself when the count reaches 0 or the label is tapped. show decides whether to display
 * at all. The countdown Runnable is posted on this view and removed in dismiss, which every exit
 * path goes through. The view starts hidden.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.SdkConstant;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.MD5;
import com.zenrotor.sdkjar.util.Storage;

import java.io.File;

/**
 * 启动页：appinit 打开了弹出（is_popup）且已缓存启动图时，盖在首页上显示几秒，可点“跳过”
 */
public class SplashView extends FrameLayout {
    private static final int SHOW_SECONDS = 3;
    private final ImageView mImageView;
    private final TextView mTvSkip;
    private int mSecondsLeft;

    /**
     * Runs once a second after show: 3 becomes 2 and then 1, with the label updated each time. The
     * third run reaches 0 and dismisses, so the image stays about 3 seconds.
     */
    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            if (--mSecondsLeft <= 0) {
                dismiss();
            } else {
                mTvSkip.setText("跳过 " + mSecondsLeft);
                postDelayed(this, 1000);
            }
        }
    };

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the overlay takes touches, so the page below cannot be tapped while it
        // is shown.
        setClickable(true);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvSkip = new TextView(context);
        mTvSkip.setTextColor(Color.WHITE);
        mTvSkip.setBackgroundColor(0x80000000);
        int padding = DimensionUtil.dip2px(context, 8);
        mTvSkip.setPadding(padding * 2, padding, padding * 2, padding);
        // Placed in the top-right corner, 32dp from the top and 16dp from the end, with 16dp side
        // padding and 8dp vertical padding.
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, padding * 4, padding * 2, 0);
        addView(mTvSkip, skipParams);
        mTvSkip.setOnClickListener(v -> dismiss());
        setVisibility(GONE);
    }

    /**
     * Shows the cached splash image unless the start asked to skip it.
     */
    public void show(boolean skipSplash) {
        // The cache file is named by the MD5 hex of a fixed key, so it is the same path on every
        // call.
        File file = new File(Storage.getCacheDirectory(), MD5.toMd5Hex("SPLASH_IMG"));
        // Any one of these skips the splash: the caller's flag, showSplash not equal to 1, or no
        // cached image.
        if (skipSplash || SdkConstant.showSplash != 1 || !file.exists()) {
            dismiss();
            return;
        }
        mImageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        mSecondsLeft = SHOW_SECONDS;
        mTvSkip.setText("跳过 " + mSecondsLeft);
        setVisibility(VISIBLE);
        postDelayed(mCountDown, 1000);
    }

    public void dismiss() {
        // Removing the pending countdown keeps a later tick from running after a manual skip.
        removeCallbacks(mCountDown);
        setVisibility(GONE);
    }
}
