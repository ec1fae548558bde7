/*
 * Full-size white overlay with a spinner above a grey loading message in the centre. AWebView
 * shows it while a page loads and hides it when the page finishes.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.base.util.ResolutionUtil;

class WebLoadingView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView loadingText;

    public WebLoadingView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xffffffff);

        progressBar = new ProgressBar(context);
        // The spinner is fixed at 70 dp square, converted to pixels for the current screen
        // density.
        addView(progressBar, ResolutionUtil.dpToPx(70f), ResolutionUtil.dpToPx(70f));

        loadingText = new TextView(context);
        loadingText.setText(R.string.ac_wv_loading);
        loadingText.setTextColor(0xff888888);
        addView(loadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
