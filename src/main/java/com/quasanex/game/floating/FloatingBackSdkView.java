/*
 * Floating back-to-SDK button whose icon URL and showing flag live in static fields shared by all
 * instances. show records the URL and sets showing, and hide clears both. When a view initializes,
 * it reads the current static URL, loads it into back_sdk_game_icon through ImageUtil, and
 * attaches a listener to the root that reports the click and exits the app.
 */
package com.quasanex.game.floating;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;

public class FloatingBackSdkView extends BaseUIView {

    private static final String TAG = FloatingBackSdkView.class.getSimpleName();

    /**
     * Set by show and cleared by hide; it is public so other code can check it.
     */
    public static boolean showing = false;

    private LinearLayout backSdkRoot;
    private boolean enabled = true;

    /**
     * Read only in initView, so show must be called before a view initializes for its icon to
     * appear. A later show call does not update a view that already exists.
     */
    private static String iconUrl;

    public static void show(String iconUrl) {
        showing = true;
        FloatingBackSdkView.iconUrl = iconUrl;
    }

    public static void hide() {
        showing = false;
        // After hide, a view that initializes gets a null URL.
        iconUrl = null;
    }

    public FloatingBackSdkView(Context context) {
        super(context);
    }

    public FloatingBackSdkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingBackSdkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FloatingBackSdkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.floating_back_sdk;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected void initView(final Context context) {
        super.initView(context);

        LogUtil.logDebug(TAG,"sIconUrl " + iconUrl);
        // The cast requires back_sdk_view_root in the layout to be a LinearLayout.
        backSdkRoot = (LinearLayout) mRootView.findViewById(R.id.back_sdk_view_root);
        ImageUtil.loadGlideImage((ImageView) mRootView.findViewById(R.id.back_sdk_game_icon),iconUrl);

        // The listener is given the context so that its static click body can use it for the
        // report.
        backSdkRoot.setOnClickListener(new FloatingBackSdkView$1(this, context));
    }

    public void handleTouch(MotionEvent event) {

    }
}
