/*
 * Builds a horizontal, centred row of login icons, one per addLoginType call. A tap on an icon
 * passes a ViewInfo naming that icon's login type to the single listener set by
 * setOnClickListener. The listener is read at tap time, so it can be set before or after icons are
 * added.
 */
package cn.brivovia.accountsdk.app.uikit.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.core.model.LoginType;

/**
 * A row of third-party login icons; a tap reports the icon's login type name.
 */
public class ThirdPartyLoginView extends LinearLayout {

    private OnClickListener clickListener;

    public ThirdPartyLoginView(Context context) {
        this(context, null);
    }

    public ThirdPartyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void addLoginType(LoginType loginType) {
        final ViewInfo info = new ViewInfo(loginType.typeName());
        ImageView icon = new ImageView(getContext());
        // Only QQ and WECHAT get an image; any other type still adds a clickable icon that shows
        // no picture.
        if (loginType == LoginType.QQ) {
            icon.setImageResource(R.drawable.ac_login_label_qq);
        } else if (loginType == LoginType.WECHAT) {
            icon.setImageResource(R.drawable.ac_login_label_wechat);
        }
        icon.setContentDescription(info.getName());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, info);
                }
            }
        });
        // 40dp converted to pixels, e.g. 120 px at density 3. The side margins are half of that,
        // so two adjacent icons sit one icon-width apart.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = params.rightMargin = size / 2;
        addView(icon, params);
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * This nested type shadows View.OnClickListener inside the class, so setOnClickListener here
     * takes this type and overloads View's setter rather than overriding it. The default
     * onItemClick ignores taps.
     */
    public static class OnClickListener {
        public void onItemClick(View view, ViewInfo info) {
        }
    }

    public static class ViewInfo {
        private final String name;

        public ViewInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
