/*
 * Account management screen that shows the user's info and lets them rename, open the password and
 * identity-verification screens, and replace the avatar. onClick puts the activity, the view and a
 * join point into AccountManagerActivity$AjcClosure1 and hands it to
 * FilterAllRepeatAspect.aroundClick, so handleClick does the real work only when the aspect runs
 * the closure. For the avatar, showPicDialog leads to choicePic, which asks for storage and camera
 * permissions and opens Matisse with request code 23. onActivityResult then compresses the chosen
 * image with Luban, uploads it, saves the returned URL as the avatar and posts an AvatarEvent.
 */
package com.quasanex.game.ui.mine;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.LogoutResultBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.databinding.ActivityAccountManagerBinding;
import com.quasanex.game.event.AvatarEvent;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.webview.PayWebViewActivity;
import com.quasanex.game.util.GifSizeFilter;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.LoadingDialog;
import com.quasanex.game.view.dialog.SelectPicDialog;
import com.quasanex.game.view.dialog.UpdateUserInfoDialog;
import com.quasanex.game.viewmodel.mine.LoginViewModel;
import com.quasanex.game.viewmodel.mine.UserInfoViewModel;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AccountManagerActivity extends BaseActivity<ActivityAccountManagerBinding>
        implements View.OnClickListener, SelectPicDialog.ChoicePicListener {
    /**
     * Set once by the static block before any instance exists, and reused by every onClick call to
     * build its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    UserInfoViewModel userInfoViewModel;
    private LoginViewModel loginViewModel;
    private String nickname;
    /**
     * Latest user info from getUserInfo2; after an upload its avatar URL is patched in place.
     */
    private UserInfoResultBean userInfo;
    private SelectPicDialog selectPicDialog;
    private LoadingDialog loadingDialog;
    /**
     * True when the starting intent carries "CHANGEHEAD" as true, meaning the picture chooser
     * should open by itself soon after the screen appears.
     */
    private boolean changeHead = false;

    static {
        initStaticParts();
    }

    // Join point description used when routing onClick through FilterAllRepeatAspect
    private static void initStaticParts() {
        Factory factory = new Factory("AccountManagerActivity.java", AccountManagerActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.AccountManagerActivity", "android.view.View", "v", "",
                        "void"), 119);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        setTitleText("账号管理");
        setRightText("退出");
        if (getIntent() != null) {
            // A missing extra leaves changeHead false.
            changeHead = getIntent().getBooleanExtra("CHANGEHEAD", false);
        }
        rightView.setVisibility(View.GONE);

        rightView.setOnClickListener(this);
        binding.llUpdateName.setOnClickListener(this);
        binding.llUpdatePwd.setOnClickListener(this);
        binding.rcIvHeader.setOnClickListener(this);
        binding.llBindPhone.setOnClickListener(this);
        binding.llAuth.setOnClickListener(this);

        // Both ViewModels come from this activity's provider, so they outlive configuration
        // changes and the same instances serve every callback below.
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        if (changeHead) {
            // The chooser opens 1000 ms after creation; posting on the root view runs it on the
            // main thread.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPicDialog();
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing in onResume means the displayed info is refreshed from getUserInfo2 each
        // time the screen comes back to the foreground.
        observeUserInfo();
    }

    private void observeUserInfo() {
        userInfoViewModel.getUserInfo2().observe(this, info -> {
            // Null emissions are ignored, so the previous nickname, cached info and bound views
            // stay as they were.
            if (info != null) {
                this.userInfo = info;
                nickname = info.getNickname();
                binding.setUserInfo(info);
                // An empty avatar URL leaves the header image unchanged.
                if (!TextUtils.isEmpty(info.getAvatar())) {
                    ImageUtil.loadCircleImageWithError(binding.rcIvHeader, info.getAvatar(), R.mipmap.ic_launcher);
                }
            }
        });
    }

    @Override
    protected void onDestroyed() {

    }

    /**
     * Static, with the activity passed in, because the closure calls it directly; all instance
     * state is reached through activity.
     */
    static final void handleClick(AccountManagerActivity activity, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Any emission of the logout result, even null, posts LoginEvent(false) and closes
                // the screen, because bean is not inspected.
                activity.loginViewModel.getLogoutResult().observe(activity,
                        new android.arch.lifecycle.Observer<LogoutResultBean>() {
                            @Override
                            public void onChanged(@Nullable LogoutResultBean bean) {
                                EventBus.getDefault().post(new LoginEvent(false));
                                activity.finish();
                            }
                        }
                );
                break;
            case R.id.ll_updateName:
                // The dialog is prefilled with the nickname text currently shown on screen.
                UpdateUserInfoDialog.show(activity.context,
                        "昵称修改",
                        "名称：",
                        activity.binding.tvNickname.getText().toString(),
                        new UpdateUserInfoDialog.OnClickDialogListener() {
                            @Override
                            public void ok(final String nickname, final Dialog dialog) {
                                // An empty nickname returns early and leaves the dialog open for
                                // another try.
                                if (TextUtils.isEmpty(nickname)) {
                                    T.showToast(activity.context, "昵称不能为空");
                                    return;
                                }
                                // On any emission, the label is set to the typed nickname and the
                                // dialog is closed on the UI thread; the result's content is not
                                // checked.
                                activity.userInfoViewModel.updateNickName2(nickname)
                                        .observe(activity, result -> {
                                            //更新数据
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.binding.tvNickname.setText(nickname);
                                                    dialog.cancel();
                                                }
                                            });
                                        });
                            }
                        }
                );
                break;
            case R.id.ll_updatePwd:
                // Changing the password opens LoginActivity with an empty bundle.
                activity.openActivity(LoginActivity.class, new Bundle());
                break;
            case R.id.rc_iv_header:
                activity.showPicDialog();
                break;
            case R.id.ll_auth:
                Bundle bundle = new Bundle();
                // Identity verification loads NetworkApi.identifyIndex in PayWebViewActivity with
                // its title bar hidden.
                bundle.putString("url", NetworkApi.identifyIndex);
                bundle.putBoolean("showTitle", false);
                activity.openActivity(PayWebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new AccountManagerActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect, checked ones included, leave onClick,
            // which declares none.
            throw rethrow(throwable);
        }
    }

    private void showPicDialog() {
        // The dialog is built once and its listener set once; later calls reuse the same instance.
        if (selectPicDialog == null) {
            selectPicDialog = SelectPicDialog.newInstance();
            selectPicDialog.setListener(this);
        }
        // The guard stops a second show, for example when the delayed auto-open and a tap on the
        // header arrive together.
        if (!selectPicDialog.isShowing()) {
            selectPicDialog.show(getSupportFragmentManager(), "pic");
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void choicePic(int i) {
        // The picker opens only after both permissions are granted; i is passed on to forResult
        // together with request code 23.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .onGranted(list -> Matisse.from(context)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))
                        .maxSelectable(1)
                        .addFilter(new GifSizeFilter(1, 1, 20971520))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .forResult(23, i))
                .onDenied(list -> T.showToast(getApplicationContext(), "选择图片需要打开此权限")).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 23 with RESULT_OK is handled, so a cancelled pick does nothing.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            try {
                List<String> list = Matisse.obtainPathResult(data);
                // Only the first path is used, which matches maxSelectable(1) in the picker.
                if (list != null && list.size() > 0) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.show();
                    // ignoreBy(100) sets Luban's threshold in kilobytes; files under it are passed
                    // through without compression.
                    Luban.with(this).load(list.get(0)).ignoreBy(100).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            //地址 file.getAbsolutePath()
                            userInfoViewModel.uploadImage(file.getAbsolutePath()).observe(AccountManagerActivity.this, bean -> {
                                //更新操作 获得一个地址
                                if (bean != null) {
                                    if (!TextUtils.isEmpty(bean.getUrl())) {
                                        userInfoViewModel.updateAvatar(bean.getUrl()).observe(AccountManagerActivity.this, bo -> {
                                            if (bo) {
                                                //成功
                                                EventBus.getDefault().post(new AvatarEvent(true, bean.getUrl()));
                                            }
                                        });
                                        // The header and cached userInfo take the new URL at once,
                                        // without waiting for updateAvatar to answer.
                                        ImageUtil.loadCircleImageWithError(binding.rcIvHeader, bean.getUrl(), R.mipmap.ic_launcher);
                                        if (userInfo != null && !TextUtils.isEmpty(bean.getUrl())) {
                                            userInfo.setAvatar(bean.getUrl());
                                        }
                                    }

                                }
                                // Runs on every upload emission, null included, so the loading
                                // dialog does not stay up after a failed upload.
                                loadingDialog.dismiss();
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error ends the flow here with the dialog dismissed;
                            // the upload is never attempted.
                            loadingDialog.dismiss();
                            T.showToast(context, "上传头像失败");
                        }
                    }).launch();
                }

            } catch (Exception e) {
                // Exceptions thrown while reading the picker result or starting compression are
                // only printed.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference together with the activity.
        selectPicDialog = null;
    }

    /**
     * The cast to E erases to Throwable, so the same object is thrown unchanged; the return type
     * lets callers write throw rethrow(t) so that Java treats that path as ending.
     */
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
