/*
 * Shows a short toast through the application context rather than the caller's, restyled with a
 * theme background, 37dp by 8dp padding and white 13sp text. Each call replaces the stored toast.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;

public class T {

    private static Toast toast;

    public static void showToast(Context context, CharSequence message) {
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        // The styling is skipped when getView returns null, and the plain toast is shown.
        if (toastView != null) {
            toastView.setBackgroundResource(R.drawable.bg_toast_circle_20_rect_theme);
            toastView.setPadding(SizeUtils.dp2px(37.0F), SizeUtils.dp2px(8.0F), SizeUtils.dp2px(37.0F), SizeUtils.dp2px(8.0F));
            TextView textView = (TextView) toastView.findViewById(android.R.id.message);
            textView.setTextColor(Color.WHITE);
            textView.setHighlightColor(Color.WHITE);
            textView.setTextSize(13F);
        }
        toast.show();
    }
}
