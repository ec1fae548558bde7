/*
 * Fragment for the pull-up login screen. It shows the own and target app icons, the nickname and
 * the login type, and sends taps on the login button and the switch text to PullupViewModel.
 * setArgs hands the PullupParam to the view model. onCreate then gives it a PullupView so the
 * model can read that param, close the fragment and show toasts. The fields are filled in onResume
 * from view model state each time the fragment resumes.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.app.fragment.model.PullupViewModel;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.util.ViewUtils;

public class PullUpFragment extends BaseAccountFragment<PullupViewModel> {

    private ImageView avatarView;

    private ImageView gameIcon;

    private ImageView loginTypeIcon;

    private TextView accountText;

    private Button loginButton;

    private TopToolBar toolBar;

    private TextView switchLoginTypeText;

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // The "parasms" key must match the one read in getPullupParam() below. Renaming it in only one
        // place makes that lookup return null.
        PullupParam param = args.getParcelable("parasms");
        // args must be non-null because getParcelable is called on it directly. A missing
        // "parasms" entry passes null to the view model.
        getViewModel().setPullupParam(param);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PullupView pullupView = new PullupView() {
            @Override
            public PullupParam getPullupParam() {
                // This reads getArgs() again on every call instead of caching the value, so it
                // reflects whatever args the fragment currently holds.
                return (PullupParam) getArgs().getParcelable("parasms");
            }

            @Override
            public void close() {
                finishFragment();
            }

            @Override
            public void showToast(String message) {
                ToastHelper.showToast(message);
            }
        };
        // The view model reaches the fragment only through this bridge to close it or show a
        // toast.
        getViewModel().setPullupView(pullupView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_pullup;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The title is set once when the view is created, unlike the fields refreshed in onResume.
        toolBar.setTitle(getViewModel().getTitle());
        toolBar.setBarClickListener(new TopToolBar.SimpleBarClickListener() {
            @Override
            public void onClose(View view) {
                finishFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // These run on every resume, so changes in view model state appear when the user returns
        // to the screen. They rely on initViews having run in onViewCreated, which comes first in
        // the fragment lifecycle.
        this.avatarView.setImageDrawable(getViewModel().getOwnAppIcon());
        this.gameIcon.setImageDrawable(getViewModel().getTargetAppIcon());
        this.switchLoginTypeText.setText(getViewModel().getSwitchLabel());
        this.accountText.setText(getViewModel().getNickname());
        this.loginTypeIcon.setImageDrawable(getViewModel().getLoginLabelIcon());
    }

    private void initViews(@NonNull View view) {

        toolBar = (TopToolBar) view.findViewById(R.id.ac_top_tool_bar);
        avatarView = (ImageView) view.findViewById(R.id.ac_ic_avatar);
        gameIcon = (ImageView) view.findViewById(R.id.ac_ic_game);
        loginTypeIcon = (ImageView) view.findViewById(R.id.icon_login_type);
        accountText = (TextView) view.findViewById(R.id.text_login_account);
        loginButton = (Button) view.findViewById(R.id.btn_auth_login);
        switchLoginTypeText = (TextView) view.findViewById(R.id.ac_switch_login_type);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().confirmLogin();
            }
        });


        switchLoginTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().switchLogin();
            }
        });


        // 8 dp becomes density-scaled pixels, e.g. 16 px at density 2. This enlarges the tap area
        // of the small switch text beyond its drawn bounds.
        int padding = ViewUtils.dpToPixel(getContext(), 8.0F);
        ViewUtils.expandTouchArea(switchLoginTypeText, padding);
    }

    /**
     * The callback is stored in the view model, which reports the outcome as an access token and a
     * success flag.
     */
    public void setCallback(PullUpCallback callback) {
        getViewModel().setCallback(callback);
    }


    public interface PullUpCallback {

        /**
         * 拉起登录结果回调
         */
        void onResult(String accessToken, boolean success);
    }

    /**
     * PullupView is the contract the view model uses to act on the fragment without referring to
     * the fragment class.
     */
    public interface PullupView {

        PullupParam getPullupParam();

        void close();

        void showToast(String message);
    }

}
