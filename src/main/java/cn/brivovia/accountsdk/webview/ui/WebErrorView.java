/*
 * Full-size white overlay showing a centred grey retry message; AWebView attaches the click
 * listener that hides it and reloads.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.R;

class WebErrorView extends LinearLayout {
    private TextView errorText;
    public WebErrorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Opaque white, so the failed page underneath is hidden.
        setBackgroundColor(0xffffffff);

        errorText = new TextView(context);
        errorText.setTextColor(0xff888888);
        errorText.setText(R.string.ac_wv_error_retry);
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
    }
}
