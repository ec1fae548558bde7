/*
 * Base for the data-bound activities: onCreate builds the activity_base shell with its title bar
 * and back button, and the overridden setContentView inflates the subclass layout into that
 * shell's container as binding. Subclasses must therefore call super.onCreate before
 * setContentView. Each activity is tracked by AppManager from onCreate to onDestroy, its router
 * arguments are read into argsBean, and PageFunTags is told of its start, resume, stop and
 * destroy. initData and loadData run from onPostCreate, and overridable hooks set the title bar,
 * the status bar and the statistics names.
 */
package com.quasanex.game.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.databinding.ActivityBaseBinding;
import com.quasanex.game.floating.FloatingBackSdkView;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.dialog.LoadingDialog;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.quasanex.game.zkysdk.pagefuntags.PageFunTags;

/**
 * Base for data-bound activities. setContentView puts the subclass layout into activity_base's
 * container under the title bar; initData and loadData run once the subclass onCreate is done.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Simple class name of the concrete activity, used for logging.
     */
    protected String TAG;
    protected Activity context;
    protected B binding;
    protected ActivityBaseBinding baseBinding;
    protected TextView rightView;
    /**
     * Router arguments from the intent's ARG_KEY extra; null when the activity was started without
     * them.
     */
    protected IntentArgsBean argsBean;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        context = this;
        AppManager.getInstance().addActivity(this);
        if (getIntent() != null) {
            // Same key as the fragments' arguments.
            argsBean = (IntentArgsBean) getIntent().getSerializableExtra(RouterConstants.ARG_KEY);
        }
        // This and isShowTitleBar are called during onCreate, so overrides must not rely on fields
        // that the subclass sets later.
        if (isTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Inflated with no parent; it becomes the window content only once setContentView runs.
        baseBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_base, null, false);
        rightView = baseBinding.rightText;
        baseBinding.rlTitle.setVisibility(isShowTitleBar() ? View.VISIBLE : View.GONE);
        baseBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        PageFunTags.recordStart(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The container serves only as the parent for inflation; the root then gets MATCH_PARENT
        // params and is added by hand, so it fills the space below the title bar.
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, baseBinding.container, false);
        binding.getRoot().setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        baseBinding.container.addView(binding.getRoot());
        // The shell, not the subclass layout, becomes the window content.
        super.setContentView(baseBinding.getRoot());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The subclass onCreate has set its layout and views by now.
        initData();
        loadData();
        ZKYSdkHelper.trackPageView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageFunTags.recordResume(this);
        // The back-to-game button shows while the app was opened from a game's link (LaunchActivity).
        baseBinding.floatBackSdkView.setVisibility(FloatingBackSdkView.showing ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PageFunTags.recordPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug(TAG, "onDestroy");
        // The loading dialog is closed first, and onDestroyed runs last, after the activity has
        // left AppManager.
        dismissLoading();
        AppManager.getInstance().removeActivity(this);
        PageFunTags.recordStop(this);
        onDestroyed();
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onDestroyed() {
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Full name of the page for the statistics (its "ct").
     */
    public String getPageName() {
        return null;
    }

    /**
     * Short code of the page for the statistics (its page type).
     */
    public String getPageCode() {
        return null;
    }

    /**
     * These statistics getters chain down to getPageName and getPageCode, so a subclass only needs
     * to override those two.
     */
    public String getAcCt() {
        return getPageName();
    }

    public String getPagetype() {
        return getPageCode();
    }

    public String getTagActCt() {
        return getAcCt();
    }

    public String getTagPageType() {
        return getPagetype();
    }

    public IntentArgsBean getArgsBean() {
        return argsBean;
    }

    /**
     * The fragment shown now, for the statistics; none by default.
     */
    public BaseFragment getCurrentFragment() {
        return null;
    }

    /**
     * Opens a router child page inside this activity; only MainActivity hosts them.
     */
    public void gotoNewFragment(Class<? extends BaseFragment> fragmentClass, IntentArgsBean intentArgsBean) {
    }

    /**
     * Shows the title bar, with the given background resource unless it is 0.
     */
    protected void initTitleBar(int backgroundResId) {
        baseBinding.rlTitle.setVisibility(View.VISIBLE);
        // A value of 0 keeps the current background.
        if (backgroundResId != 0) {
            baseBinding.rlTitle.setBackgroundResource(backgroundResId);
        }
    }

    protected void setupTitle(String title) {
        initTitleBar(0);
        setTitleText(title);
    }

    public void setTitleText(String title) {
        baseBinding.titleText.setText(title);
    }

    public void setSubTitle(String subTitle) {
        // The subtitle is shown in the right-hand text of the title bar.
        setRightText(subTitle);
    }

    protected void setRightText(String text) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(text);
    }

    public void setTitleBarBackground(int color) {
        baseBinding.rlTitle.setBackgroundColor(color);
    }

    protected void showSoftInput(EditText editText) {
        // Focus comes first so that the keyboard has a view to attach to.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void openActivity(Class<? extends Activity> activityClass) {
        AppManager.startActivityByClass(this, activityClass);
    }

    protected void openActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        AppManager.readyGo(this, activityClass, bundle);
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The reference is dropped even when the dialog was not showing.
        mLoadingDialog = null;
    }
}
