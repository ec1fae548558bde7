/*
 * App toast built on ToastCustomize that supplies only its layout and the ids of the icon and
 * message views, through the overrides the base class calls. The Context constructor resolves an
 * Activity through DUtils.getActivity and delegates to the Activity one.
 */
package com.quasanex.game.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.quasanex.game.R;
import com.quasanex.game.util.dialog.base.DUtils;
import com.quasanex.game.util.dialog.base.ToastCustomize;

/** Toast for app */
@Keep
public final class ZkyToast extends ToastCustomize {

    public ZkyToast(@NonNull Activity activity) {
        super(activity);
    }

    public ZkyToast(@NonNull Context context) {
        this(DUtils.getActivity(context));
    }

    @Override
    public int setToastLayout() {
        return R.layout.toast_customize;
    }

    @Override
    public int setToastLayoutIconId() {
        return R.id.toast_iv_icon;
    }

    @Override
    public int setToastLayoutMsgId() {
        return R.id.toast_tv_msg;
    }
}
