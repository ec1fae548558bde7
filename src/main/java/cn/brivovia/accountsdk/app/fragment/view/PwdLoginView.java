/*
 * Builds the account-and-password login screen. A shared text watcher colours both dividers and
 * enables the login button when both fields have text. A key listener unmasks and clears a masked
 * account on delete. The click handler checks the rules before handing the trimmed credentials to
 * the navigator as a login parameter. The first time the password field gains focus, a one-time
 * animation lifts and shrinks the upper views; onCreate can prefill and mask the account from the
 * page arguments.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.fragment.UiRouter;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamCreator;
import cn.brivovia.accountsdk.app.fragment.model.PwdLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.util.AccountUtil;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.app.fragment.view.widget.AccountSensitiveHandler;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.util.ViewUtils;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.ArrayList;
import java.util.List;

public class PwdLoginView implements View.OnClickListener,
        ILoginView<PwdLoginViewModel> {

    private Context context;
    private EditText accountInput;
    private TextView loginButton;
    private EditText pwdInput;
    private View forgetPwdView;
    private View rootView;
    private View pwdInputLayout;
    private PwdLoginViewModel viewModel;
    private ILoginNavigator navigator;

    private ARoundImageView avatarView;
    /**
     * Assigned only by playEnterAnimation and never cleared, so a non-null value means the enter
     * animation has already run.
     */
    private AnimatorSet animatorSet;
    private View pwdDivider;
    private View accountDivider;

    public PwdLoginView(Context context){
        this.context = context;
        // Inflated without a parent or attachment, and the root is kept as the view getView
        // returns. The watcher and key-listener fields are initialized before this constructor
        // body, so initViews can attach them.
        initViews(LayoutInflater.from(context).inflate(R.layout.account_password_login_layout,null,false));
    }

    private void initViews(View view){
        rootView = view;
        avatarView = (ARoundImageView) view.findViewById(R.id.ac_ic_avatar);
        avatarView.setShapeType(0);
        avatarView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ac_ng_logo_icon));
        accountInput = (EditText) view.findViewById(R.id.ac_account_input);
        accountDivider = view.findViewById(R.id.view_account_divider);

        pwdInputLayout = view.findViewById(R.id.layout_pwd_input);
        pwdInput = (EditText) view.findViewById(R.id.ac_pwd_input);
        pwdDivider = view.findViewById(R.id.view_pwd_divider);

        forgetPwdView = view.findViewById(R.id.ac_iv_forget_passwd);
        forgetPwdView.setOnClickListener(this);

        accountInput.addTextChangedListener(inputTextWatcher);
        accountInput.setOnKeyListener(inputKeyListener);

        // The button is not disabled here. Its enabled state is first set when either watched
        // field changes.
        loginButton = (TextView) view.findViewById(R.id.ac_btn_pwd_login);

        pwdInput.addTextChangedListener(inputTextWatcher);
        pwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Plays only on the first focus gain, since animatorSet stays non-null afterwards.
                if(hasFocus && animatorSet == null){
                    playEnterAnimation();
                }
            }
        });

        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        int viewId = v.getId();
        if(viewId == R.id.ac_btn_pwd_login){
            // checkInput shows its own toast on failure, so a false result needs no further
            // handling.
            if(checkInput()) {
                doLogin();
            }
        }else if(viewId == R.id.ac_iv_forget_passwd){
            // The app name is appended directly to the resource string, with no separator added.
            String url = context.getString(R.string.ac_forget_passwd_url) + CommonConst.getAppName();
            String title = context.getString(R.string.ac_title_forget_passwd);
            UiRouter.openWebPage(title, false, url);
        }
    }

    private boolean checkInput(){
        String account = accountInput.getText().toString().trim();
        // Runs on the trimmed name, so only inner spaces trip it: "ab cd" is rejected here, while
        // "  abcd " passes as "abcd". It runs before the length check, so "a b" reports the space
        // rather than the length.
        if(account.contains(" ")){
            ToastHelper.showToastResource(R.string.ac_login_name_had_space);
            return false;
        }

        // "abc" (3 characters) fails; 4 is the minimum.
        if(account.length() <4){
            ToastHelper.showToastResource(R.string.ac_login_name_too_shot);
            return false;
        }
        String pwd = pwdInput.getText().toString().trim();
        // Passwords under 6 characters after trimming fail, for example "12345" or " 12345 ".
        if(pwd.length() < 6){
            ToastHelper.showToastResource(R.string.ac_login_passwd_too_shot);
            return false;
        }
        return true;
    }

    private void doLogin(){
        // Both values are re-read and trimmed the same way checkInput checked them. With no
        // navigator set, a valid click does nothing.
        String account = accountInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        if(navigator != null) {
            navigator.navigate(LoginParamCreator.createUcParam(account, pwd), null);
        }
    }

    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for edits to either field and recomputes both dividers and the button from the
            // current text of both fields, not from s.
            String account = accountInput.getText().toString().trim();
            if(TextUtils.isEmpty(account)){
                // Only the account field drops its masking when emptied, so a retyped name shows
                // in full.
                if(accountInput.getTransformationMethod() != null){
                    accountInput.setTransformationMethod(null);
                }
                int color = accountDivider.getResources().getColor(R.color.account_text_main);
                accountDivider.setBackgroundColor(color);
            }else{
                int color = accountDivider.getResources().getColor(R.color.account_text_force);
                accountDivider.setBackgroundColor(color);
            }

            String pwd = pwdInput.getText().toString().trim();
            if(TextUtils.isEmpty(pwd)){
                int color = pwdDivider.getResources().getColor(R.color.account_text_main);
                pwdDivider.setBackgroundColor(color);
            }else{
                int color = pwdDivider.getResources().getColor(R.color.account_text_force);
                pwdDivider.setBackgroundColor(color);
            }

            // Only non-emptiness gates the button. The length and space rules are applied on
            // click, so a 2-character name enables the button and then fails in checkInput.
            boolean enable = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd);
            loginButton.setEnabled(enable);
        }
    };

    private View.OnKeyListener inputKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            String text = accountInput.getText().toString().trim();
            // Uses the same phone-number or sensitive-name test that onCreate uses to apply the
            // mask, so a masked prefill is wiped by one delete. Returning true consumes the key.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && accountInput.getTransformationMethod()!=null
                    && (AccountUtil.isPhoneNumber(text)||AccountUtil.isSensitiveLoginName(text))) {
                accountInput
                        .setTransformationMethod(null);
                accountInput.getText().clear();
                return true;
            }
            return false;
        }
    };

    @Override
    public void setNavigator(ILoginNavigator navigator){
        this.navigator = navigator;
    }

    @Override
    public void onLoginError(int code, String message) {
        // Only the password is cleared; the account stays for the next attempt.
        pwdInput.getText().clear();
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        if(navigator != null) {
            navigator.onLoginDone();
        }
    }

    @Override
    public ARoundImageView getAvatarView() {
        return avatarView;
    }

    @Override
    public void setViewModel(PwdLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public String getTitle() {
        return context.getString(R.string.ac_txt_login);
    }

    @Override
    public void onCreate(Bundle data){
        StatService.reportPageEntry(Page.PASSWD_LOGIN);
        // data must be non-null. Unlike the phone screen, the name goes into the field whatever
        // its form, and only the masking depends on the check. setText fires the watcher, but the
        // button stays disabled until a password is typed.
        if(data.containsKey("login_name")){
            String loginName = data.getString("login_name");
            accountInput.setText(loginName);

            if(AccountUtil.isPhoneNumber(loginName)||AccountUtil.isSensitiveLoginName(loginName)) {
                accountInput.setTransformationMethod(AccountSensitiveHandler.TransformationMethod.getInstance());
            }else{
                accountInput.setTransformationMethod(null);
            }
        }
    }

    private void playEnterAnimation(){

        List<ObjectAnimator> animators = new ArrayList<>();

        float px = ViewUtils.dpToPixelFloat(context, 30);
        addScaleAnimators(avatarView,0.68f,px, animators);
        px = ViewUtils.dpToPixelFloat(context, 68);

        addScaleAnimators(accountInput,0.8f,px, animators);
        addScaleAnimators(accountDivider,0.8f,px, animators);

        // The password row, its divider and the button move up the same 68dp as the account row,
        // without scaling.
        addTranslateAnimators(pwdInputLayout, px, animators);
        addTranslateAnimators(pwdDivider, px, animators);

        addTranslateAnimators(loginButton,px, animators);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators.toArray(new ObjectAnimator[animators.size()]));
        animatorSet.start();
    }

    private void addScaleAnimators(View view, float scale, float px, List<ObjectAnimator> animators){
        animators.add(ObjectAnimator.ofFloat(view,"scaleX",1.0f,scale));
        animators.add(ObjectAnimator.ofFloat(view,"scaleY",1.0f,scale));

        float t = view.getTranslationY();
        animators.add(ObjectAnimator.ofFloat(view, "translationY", t, -(t+px)));
    }

    private void addTranslateAnimators(View view, float px, List<ObjectAnimator> animators){
        // Same relative end point as addScaleAnimators: the view moves from t to -(t + px).
        float t = view.getTranslationY();
        animators.add(ObjectAnimator.ofFloat(view, "translationY", t, -(t+px)));
    }
}
