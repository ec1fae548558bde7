/*
 * Progress screen shown while a login runs. It reads a LoginParam from its arguments, starts the
 * login through LoggingViewModel and receives the outcome as the ILoginCallback. On success it
 * starts loading the user profile and, after a fixed delay, delivers a success bundle and closes;
 * failures and cancels deliver their bundle and close at once. A new account first sees a dialog
 * that cannot be dismissed, whose two buttons choose between the success and failure paths. The
 * profile callback swaps in the avatar and welcome text, but never earlier than a minimum time
 * after the login started.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.app.fragment.model.LoggingViewModel;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.IUserProfileLoader;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.util.ALog;
import cn.brivovia.accountsdk.webview.ui.AWebView;

public class LoggingFragment extends BaseAccountFragment<LoggingViewModel> implements ILoginCallback, IUserProfileLoader {

    /**
     * Milliseconds between starting the profile fetch and delivering the success result, giving
     * the welcome text time to show.
     */
    private final long loginDelay = 1500;

    /**
     * Shortest time in milliseconds from the start of the login before the profile may replace the
     * default avatar and label.
     */
    private final long welcomeMinDuration = 650;

    private ARoundImageView avatarView;
    /**
     * 登录成功主标题
     */
    private TextView loggingLabel;

    private TopToolBar toolBar;

    /**
     * Set just before the login starts; onLoaded measures the welcome wait from here.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.account_logging_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolBar = view.findViewById(R.id.ac_top_tool_bar);
        toolBar.setTitle(view.getResources().getString(R.string.ac_txt_login));
        // The close button stays hidden for the whole login; the screen is closed only through
        // finishLogin.
        toolBar.setBtnCloseVisibility(View.INVISIBLE);

        avatarView = view.findViewById(R.id.ac_ic_avatar);
        Context context = getContext();
        if (context != null) {
            // The same default avatar is restored when a remote avatar fails to load or the
            // profile has no avatar URI.
            avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ac_login_def_avatar_img_sytle1));
        }

        loggingLabel = view.findViewById(R.id.ac_logging_label);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginParam loginParam = getArgs().getParcelable("loginParam");
        // Without a LoginParam there is nothing to log in with, so a cancel result with account
        // type "unknown" is delivered and the screen closes.
        if (loginParam == null) {
            finishLogin(LoginCallbackConverter.cancelBundle("unknown"));
            return;
        }
        startTime = System.currentTimeMillis();

        if (ALog.isEnabled()) {
            ALog.logVerbose("LoggingFragment", "startStLogin...");
        }
        getViewModel().login(loginParam, this);
    }


    @Override
    public void onLoginSuccess2(LoginInfo loginInfo) {
        // A new account must accept the agreement first. The stat call marks the start of that
        // step, and the dialog's buttons later call handleLoginSuccess or onLoginFailed.
        if (loginInfo.newAccount) {
            StatService.reportMobileAuthStart();
            new UserAgreementTask(loginInfo).show();
        } else {
            handleLoginSuccess(loginInfo);
        }
    }

    private void handleLoginSuccess(final LoginInfo loginInfo) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("LoggingFragment", "onLoginSuccess...");
        }
        // The result bundle is built before the profile fetch starts. It is delivered 1500 ms
        // later whether or not the profile has arrived by then.
        final Bundle resultBundle = LoginCallbackConverter.loginSuccessBundle(loginInfo);
        getViewModel().fetchUserProfile(loginInfo, this);
        TaskPool.executeDelayed(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                finishLogin(resultBundle);
            }
        }, loginDelay);
    }


    @Override
    public void onLoginFailed(String accountType, String errorMessage, int errorCode) {
        Bundle bundle = LoginCallbackConverter.errorBundle(accountType, errorMessage, errorCode);
        // The failure text is set before closing; finishFragment defers the actual close to a
        // later UI task, so the text can still be drawn.
        loggingLabel.setText(R.string.ac_login_fail);
        finishLogin(bundle);
    }

    @Override
    public void onLoginFailed(String typeName) {
        // The single-argument overload is the cancel path and carries only the account type.
        finishLogin(LoginCallbackConverter.cancelBundle(typeName));
    }

    private void finishLogin(Bundle bundle) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("LoggingFragment", "onLoginFinish...");
        }
        // The result is handed over before the close is scheduled, so listeners get it even though
        // the fragment is then removed.
        deliverResult(bundle);
        finishFragment();
    }

    @Override
    public void onLoaded(final UserProfile userProfile) {
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        // keep the logging screen visible for at least welcomeMinDuration before showing the profile
        final long waitTime = elapsed > welcomeMinDuration ? 0 : (welcomeMinDuration - elapsed);
        if (waitTime > 0) {
            if (ALog.isEnabled()) {
                ALog.logVerbose("LoggingFragment", "welcome wait time: " + waitTime);
            }
            TaskPool.executeDelayed(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    showUserProfile(userProfile);
                }
            }, waitTime);
        } else {
            showUserProfile(userProfile);
        }
    }

    private void showUserProfile(final UserProfile userProfile) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("LoggingFragment", "onUserProfileLoad...");
        }
        // A null profile leaves the avatar and label unchanged.
        if (userProfile != null) {
            IImageLoader imageLoader = AccountContext.get().getImageLoader();
            final Context context = getContext();
            // The remote avatar is loaded only when an image loader is configured and the profile
            // has an avatar URI. A failed load falls back to the default drawable, and nothing
            // extra is done on completion.
            if (imageLoader != null && !TextUtils.isEmpty(userProfile.thirdPartyAvatarUri)) {
                imageLoader.loadImageInto(userProfile.thirdPartyAvatarUri, avatarView, new IImageLoader.ImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, String failReason) {
                        if (context != null) {
                            avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ac_login_def_avatar_img_sytle1));
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            } else if (context != null) {
                avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ac_login_def_avatar_img_sytle1));
            }
            if (context != null) {
                // The third-party nickname is formatted into the welcome string resource.
                loggingLabel.setText(context.getResources().getString(R.string.ac_welcome_label, userProfile.thirdPartyNickName));
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Agreement dialog for a new account. It listens to its own two buttons and holds the
     * LoginInfo until the user chooses.
     */
    class UserAgreementTask implements View.OnClickListener {
        final LoginInfo loginInfo;
        AlertDialog dialog;

        UserAgreementTask(LoginInfo loginInfo) {
            this.loginInfo = loginInfo;
        }

        public void show() {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.account_agreement_layout, null, false);
            AWebView agreementView = view.findViewById(R.id.ac_wv_content);
            // Shows the agreement page bundled in the app's assets.
            agreementView.loadUrl("file:///android_asset/popup.html");
            view.findViewById(R.id.ac_btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.ac_btn_config).setOnClickListener(this);
            dialog = new AlertDialog.Builder(activity).setView(view).create();
            // Back and outside touches are ignored, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
            int viewId = v.getId();
            if (viewId == R.id.ac_btn_cancel) {
                StatService.reportMobileAuthResult(false);
                // Declining reports a negative auth result and fails the login with error code -4.
                onLoginFailed(loginInfo.loginType.typeName(), "需要同意条款", -4);
            } else if (viewId == R.id.ac_btn_config) {
                StatService.reportMobileAuthResult(true);
                // Accepting continues exactly as for an existing account.
                handleLoginSuccess(loginInfo);
            }
        }
    }
}
