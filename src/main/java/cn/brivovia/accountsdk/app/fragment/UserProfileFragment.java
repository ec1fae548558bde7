/*
 * Shows a screen where the signed-in user sets a nickname and avatar before finishing. Once the
 * host activity exists, it shows the loading overlay, asks the view model for the profile and
 * fills in the nickname and avatar from its third-party fields. Tapping the upload label hands off
 * to the configured image selector. The finish button sends the avatar bitmap currently on screen
 * and the trimmed nickname to the view model, which calls back into onUserProfileUpdateResult.
 * Every exit passes through finishWithResult, which reports stats from the shared resultCode and
 * errorCode fields, delivers a result bundle and closes the fragment.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.app.callback.IImageSelector;
import cn.brivovia.accountsdk.app.fragment.model.UserProfileViewModel;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.app.uikit.image.RoundImageDrawable;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.core.IUserProfileLoader;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.stat.StatService;

public class UserProfileFragment extends BaseAccountFragment<UserProfileViewModel>
    implements
        View.OnClickListener,
        IImageSelector.ImageSelectListener,
        UserProfileModel.IUserProfileUpdateListener {

    /**
     * Result kinds fed to reportResult. Only RESULT_SUCCESS skips the error-code breakdown, and
     * the toolbar sets RESULT_CLOSE or RESULT_CANCEL just before finishing.
     */
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_CLOSE = 2;
    private static final int RESULT_CANCEL = 0;

    private TopToolBar toolBar;
    private ARoundImageView avatarView;
    private TextView titleView;
    private TextView uploadAvatarView;
    private EditText nickNameEdit;
    private Button finishButton;
    private View loadingView;

    /**
     * Stays RESULT_SUCCESS unless a toolbar button overwrites it, so a finish after a successful
     * update is reported as success.
     */
    private int resultCode = RESULT_SUCCESS;
    /**
     * Starts at 1, the same value onUserProfileUpdateResult treats as success. It is overwritten only by a
     * failed update and read by reportResult on a non-success finish.
     */
    private int errorCode = RESULT_SUCCESS;

    /**
     * Passed unchanged to every StatService.reportSdkDetail call made from reportResult.
     */
    private boolean statFlag;

    @Override
    public int getLayoutId() {
        return R.layout.account_user_profile_update;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments hold two launch options read below: pg_cancelable chooses between the
        // cancel and close buttons, and pg_title replaces the header text when it is non-empty.
        Bundle args = getArgs();

        // 设置Toolbar
        toolBar = view.findViewById(R.id.ac_top_tool_bar);
        toolBar.setTitle(view.getResources().getString(R.string.ac_label_update_user_title));
        toolBar.setBarClickListener(new TopToolBar.SimpleBarClickListener() {
            @Override
            public void onClose(View v) {
                resultCode = RESULT_CLOSE;
                finishWithCancel();
            }

            @Override
            public void onCancel(View v) {
                resultCode = RESULT_CANCEL;
                finishWithCancel();
            }
        });

        // Only one of the two dismiss buttons is shown. Cancelable screens get cancel, reported as
        // RESULT_CANCEL, and the others get close, reported as RESULT_CLOSE; both deliver result
        // -1.
        if (args.getBoolean("pg_cancelable")) {
            toolBar.setCancelVisibility(View.VISIBLE);
            toolBar.setBtnCloseVisibility(View.GONE);
        } else {
            toolBar.setCancelVisibility(View.GONE);
            toolBar.setBtnCloseVisibility(View.VISIBLE);
        }

        // 设置头像
        avatarView = view.findViewById(R.id.ac_ic_avatar);
        // The default avatar stays until showProfile or an image selection replaces it. Whatever
        // drawable is here at finish time is what getAvatarBitmap reads and submits.
        avatarView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ac_login_def_avatar_img_sytle1));

        titleView = view.findViewById(R.id.ac_tv_user_title);
        String title = args.getString("pg_title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // 上传头像
        uploadAvatarView = view.findViewById(R.id.ac_tv_upload_avatar);
        uploadAvatarView.setOnClickListener(this);

        // 设置昵称
        nickNameEdit = view.findViewById(R.id.ac_ed_nick_name);

        // 完成设置
        finishButton = view.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);

        loadingView = view.findViewById(R.id.ac_fl_loading);
    }

    /**
     * Shows the loading overlay, both while the profile loads and while an update is submitted;
     * hideLoading hides it again.
     */
    private void onLoginDone() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The overlay stays up until the loader callback runs. A null profile just leaves the
        // empty nickname and the default avatar in place.
        onLoginDone();
        getViewModel().loadUserProfile(false, new IUserProfileLoader() {
            @Override
            public void onLoaded(UserProfile profile) {
                hideLoading();
                if (profile != null) {
                    showProfile(profile);
                }
            }
        });
        StatService.reportSdkEvent();
    }

    /**
     * Fills in only third-party data. A null nickname leaves the field untouched, and the avatar
     * is loaded only when an image loader is registered and the URI is non-empty.
     */
    private void showProfile(@NonNull UserProfile profile) {
        if (profile.thirdPartyNickName != null) {
            nickNameEdit.setText(profile.thirdPartyNickName);
        }
        IImageLoader imageLoader = AccountContext.getInstance().getImageLoader();
        if (imageLoader != null && !TextUtils.isEmpty(profile.thirdPartyAvatarUri)) {
            imageLoader.loadImageInto(profile.thirdPartyAvatarUri, avatarView, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ac_tv_upload_avatar) {
            IImageSelector selector = AccountContext.getInstance().getImageSelector();
            if (selector != null) {
                // Asks the selector for a 300 by 300 image, and the selection comes back through
                // the ImageSelectListener this fragment implements. With no registered selector
                // the tap does nothing.
                selector.selectImage(300, 300, this);
            }
        } else if (id == R.id.btn_finish) {
            // The nickname is trimmed first, so input of only spaces such as "   " becomes empty
            // and is rejected with a toast before anything is submitted.
            String nickName = nickNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastHelper.showToastResource(R.string.ac_nick_name_empty);
                return;
            }
            submitProfile(getAvatarBitmap(), nickName);
        }
    }

    /**
     * Reads the bitmap from whichever of the two supported drawable types the avatar view holds.
     * Any other drawable yields null, which is passed on to the update as it is.
     */
    private Bitmap getAvatarBitmap() {
        Drawable drawable = avatarView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof RoundImageDrawable) {
            return ((RoundImageDrawable) drawable).getBitmap();
        }
        return null;
    }

    private void submitProfile(Bitmap avatarBitmap, String nickName) {
        hideKeyboard();
        onLoginDone();
        // The -1 and 0 arguments are passed unchanged to the view model. This fragment is the
        // update listener, so the outcome arrives in onUserProfileUpdateResult.
        getViewModel().updateProfileImage(avatarBitmap, -1, nickName, 0, this);
    }

    @Override
    public void onUserProfileUpdateResult(int errorCode, String errorMsg) {
        if (errorCode == 1) {
            getViewModel().loadUserProfile(true, new IUserProfileLoader() {
                @Override
                public void onLoaded(UserProfile profile) {
                    hideLoading();
                    finishWithSuccess();
                }
            });
        } else {
            this.errorCode = errorCode;
            hideLoading();
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastHelper.showToast(errorMsg);
            }
        }
    }

    private void finishWithSuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        finishWithResult(bundle);
    }

    private void finishWithCancel() {
        Bundle bundle = new Bundle();
        bundle.putInt("result", -1);
        finishWithResult(bundle);
    }

    private void finishWithResult(Bundle bundle) {
        // Stats go out before the result is delivered and the fragment is finished. On the success
        // path resultCode is still RESULT_SUCCESS, so the stored error code is not consulted.
        reportResult(resultCode, errorCode);
        deliverResult(bundle);
        finishFragment();
    }

    /**
     * Maps a finish to a detail code: 0 for success, otherwise 1 for error 50201, 2 for 51005 and
     * 3 for anything else. For example, closing after an update failed with 51005 reports
     * (RESULT_CLOSE, statFlag, 2). Closing with no failed update reports 3, because errorCode
     * still holds 1.
     */
    private void reportResult(int result, int errorCode) {
        if (result == RESULT_SUCCESS) {
            StatService.reportSdkDetail(result, statFlag, 0);
            return;
        }
        switch (errorCode) {
            case 50201:
                StatService.reportSdkDetail(result, statFlag, 1);
                break;
            case 51005:
                StatService.reportSdkDetail(result, statFlag, 2);
                break;
            default:
                StatService.reportSdkDetail(result, statFlag, 3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the overlay in case a load or update was still pending when the view went away.
        hideLoading();
    }
}
