/*
 * Builds the SMS-code login screen from a layout and drives it from two directions. User input
 * (phone text, the delete key, the get-code click and a completed code entry) goes to
 * PhoneLoginViewModel. The view model then calls back into the ISmsCodeLoginView methods to move
 * the screen between states. setViewModel has to run before any input is acted on, because it
 * stores the model and also registers this view with it; until then clicks and completed codes are
 * dropped. Results leave two ways: onLoginError and onLoginSuccess(LoginInfo) go to the callback
 * saved by startLogin, and onLoginSuccess() goes to the navigator.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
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
import cn.brivovia.accountsdk.app.fragment.model.PhoneLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.util.AccountUtil;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.app.fragment.view.sms.ISmsCodeLoginView;
import cn.brivovia.accountsdk.app.fragment.view.widget.AccountSensitiveHandler;
import cn.brivovia.accountsdk.app.fragment.view.widget.MultiEditLayout;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.base.util.ViewUtils;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone-number login page that requests an SMS code and then submits it. The smsRequesting flag
 * keeps the get-code button disabled while a request or countdown is in progress. Only
 * onEnterFirstLogin and onVerifyMobileFailed clear it.
 */
public class PhoneLoginView implements View.OnClickListener,
        ILoginView<PhoneLoginViewModel>,
        ISmsCodeLoginView{

    private EditText phoneInput;
    private TextView getSmsCodeButton;

    private View rootView;
    private ARoundImageView avatarView;
    private MultiEditLayout smsCodeInput;
    private View phoneDivider;
    /**
     * Set only by startLogin. Until then onLoginError and onLoginSuccess(LoginInfo) report nothing
     * outward.
     */
    private ILoginCallback callback;

    private Context context;
    private boolean smsRequesting = false;
    /**
     * Null until setViewModel runs, and setViewModel may store null; requestSmsCode and
     * submitLogin skip their call while it is null.
     */
    private PhoneLoginViewModel viewModel;
    private ILoginNavigator navigator;

    private Resources getResources(){
        return context.getResources();
    }

    public PhoneLoginView(Context context){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and not attached, so the returned root is what getView hands
        // out. The watcher and listener fields are already set at this point because Java runs
        // instance field initializers before the constructor body, even for fields declared
        // further down.
        initViews(inflater.inflate(R.layout.account_phone_login_layout,null,false));
    }

    @Override
    public void setNavigator(ILoginNavigator navigator){
        this.navigator = navigator;
    }

    private void initViews(View view){
        rootView = view;
        avatarView = (ARoundImageView) view.findViewById(R.id.ac_ic_avatar);
        avatarView.setShapeType(0);
        avatarView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ac_ng_logo_icon));
        phoneInput = (EditText)view.findViewById(R.id.ac_phone_num_input);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        phoneInput.setOnKeyListener(phoneKeyListener);

        phoneDivider = view.findViewById(R.id.view_phone_divider);

        smsCodeInput = (MultiEditLayout)view.findViewById(R.id.ac_sms_code_input);
        smsCodeInput.configure(4,editCompleteListener);

        getSmsCodeButton = (TextView) view.findViewById(R.id.ac_btn_get_sms_code);
        // Starts disabled. Only three places enable it: the text watcher once the number has 11
        // characters, onEnterFirstLogin and onVerifyMobileFailed.
        getSmsCodeButton.setEnabled(false);
        getSmsCodeButton.setOnClickListener(this);
    }


    @Override
    public void onEnterReLogin() {
        getSmsCodeButton.setVisibility(View.VISIBLE);
        getSmsCodeButton.setText(R.string.ac_login_phone_re_get_sms_code);
    }

    @Override
    public void onVerifyingMobile() {
        // Blocks repeat requests while the mobile check runs. The flag set next also stops the
        // text watcher from re-enabling the button if the number is edited meanwhile.
        getSmsCodeButton.setEnabled(false);
        smsRequesting = true;
    }

    /**
     * 显示返回的验证码输入框
     */
    @Override
    public void onEnterGettingSmsCode(){
        getSmsCodeButton.setVisibility(View.VISIBLE);
        getSmsCodeButton.setEnabled(false);
        smsCodeInput.setVisibility(View.VISIBLE);
        smsRequesting = true;
        // Lifts and shrinks the header views and fades in the code input that was just made
        // visible.
        playEnterAnimation();
    }

    /**
     * 开始倒计时
     */
    @Override
    public void onSmsCodeSent(){
        // Posted to the view's message queue, so the focus request runs after the work already
        // queued on the UI thread rather than inside this callback.
        smsCodeInput.post(new Runnable() {
            @Override
            public void run(){
                smsCodeInput.focusFirstEdit();
            }
        });
        viewModel.startCountDown(new PhoneLoginViewModel.OnCountDownListener() {
            @Override
            public void onTick2(long millSeconds) {
                // The tick value is inserted into the wait string as text, unchanged; for example
                // onTick2(42) formats the resource with "42".
                getSmsCodeButton.setText(getResources().getString(R.string.ac_login_phone_wait_sms_code, ""+millSeconds));
            }
        });
        // Kept true through the countdown, so typing in the phone field cannot re-enable the
        // button.
        smsRequesting = true;

    }

    @Override
    public void onVerifyingSmsCode() {
        // The get-code button is hidden entirely while the code is being checked, not just
        // disabled.
        getSmsCodeButton.setVisibility(View.GONE);
        getSmsCodeButton.setEnabled(false);
        smsCodeInput.setVisibility(View.VISIBLE);
        smsRequesting = true;
    }

    @Override
    public void onEnterFirstLogin() {
        getSmsCodeButton.setVisibility(View.VISIBLE);
        getSmsCodeButton.setEnabled(true);
        getSmsCodeButton.setText(R.string.ac_login_phone_re_get_sms_code);
        smsCodeInput.setVisibility(View.VISIBLE);
        // Clears any earlier code and puts the cursor back in the first box so a new code can be
        // typed.
        smsCodeInput.setText("");
        smsCodeInput.focusFirstEdit();
        smsRequesting = false;
    }

    @Override
    public void onVerifyMobileFailed(String errorMessage, int errorCode, Bundle args) {
        ToastHelper.showToast(errorMessage);
        // Re-enabled whatever the current number length is. The next edit to the phone field makes
        // the watcher recompute the state.
        getSmsCodeButton.setEnabled(true);
        smsRequesting = false;
    }

    @Override
    public void onVerifySmsCodeFailed() {
        // Leaves smsRequesting untouched, so the button is shown again but keeps whatever enabled
        // state it already had.
        smsCodeInput.setText("");
        smsCodeInput.focusFirstEdit();
        getSmsCodeButton.setVisibility(View.VISIBLE);
        ToastHelper.showToastResource(R.string.ac_login_sms_code_verify_error);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.ac_btn_get_sms_code){
            // The number is trimmed and passed on with no length check. The button's enabled state
            // is the only gate on this path.
            String mobile = phoneInput.getText().toString().trim();
            requestSmsCode(mobile);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setViewModel(PhoneLoginViewModel viewModel) {
        this.viewModel = viewModel;
        if(this.viewModel != null) {
            this.viewModel.setLoginView(this);
        }
    }

    /**
     * Receives the entered code from the code boxes and submits it only when the trimmed number is
     * exactly 11 characters. A 10-digit number drops the code silently.
     */
    private MultiEditLayout.OnEditCompleteListener editCompleteListener = new MultiEditLayout.OnEditCompleteListener(){
        @Override
        public void onComplete(String code){
            String mobile = phoneInput.getText().toString().trim();
            if(mobile.length() != 11){
                return;
            }
            submitLogin(mobile,code);
        }
    };

    @Override
    public View getView() {
        return rootView;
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
        StatService.reportPageEntry(Page.SMS_LOGIN);
        // data must be non-null, because containsKey is called on it directly.
        if(data.containsKey("mobile")){
            String mobile = data.getString("mobile");
            // A valid number is shown masked. setText runs first and fires the watcher, which may
            // enable the button. The watcher leaves the mask alone because the text is non-empty.
            if(AccountUtil.isPhoneNumber(mobile)) {
                phoneInput.setText(mobile);
                phoneInput.setTransformationMethod(AccountSensitiveHandler.TransformationMethod.getInstance());
            }else{
                // An invalid value is not placed in the field; only masking is removed.
                phoneInput.setTransformationMethod(null);
            }
        }
    }

    private void requestSmsCode(String phone){
        if(viewModel != null){
            viewModel.requestSmsLogin(phone);
        }
    }

    private void submitLogin(String phone, String authCode){
        if(viewModel != null){
            viewModel.submitSmsCode(phone, authCode);
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s and trims only the ends, so inner spaces count toward
            // the length.
            String inputText = phoneInput.getText().toString().trim();
            int numInputCount = 0;
            if(TextUtils.isEmpty(inputText)){
                // An emptied field drops the masking, so a newly typed number shows in full.
                if(phoneInput.getTransformationMethod() != null){
                    phoneInput.setTransformationMethod(null);
                }
                int color = phoneDivider.getResources().getColor(R.color.account_text_main);
                phoneDivider.setBackgroundColor(color);
            }else{
                numInputCount = inputText.length();
                int color = phoneDivider.getResources().getColor(R.color.account_text_force);
                phoneDivider.setBackgroundColor(color);
            }

            // Example: 11 characters with no request pending enable the button. 10 characters, or
            // 11 during a countdown, keep it disabled.
            boolean enable = (numInputCount == 11) && !smsRequesting;
            getSmsCodeButton.setEnabled(enable);
        }
    };

    private View.OnKeyListener phoneKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            String text = phoneInput.getText().toString().trim();
            // Delete on a masked valid number wipes the whole field and unmasks it. Returning true
            // consumes the key so no single character is removed as well. The clear fires the
            // watcher with empty text, which resets the divider colour and disables the button.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && phoneInput.getTransformationMethod()!=null
                    && AccountUtil.isPhoneNumber(text)) {
                phoneInput
                        .setTransformationMethod(null);
                phoneInput.getText().clear();
                return true;
            }
            return false;
        }
    };

    /**
     * Separate from onVerifyMobileFailed: clears the entered code and forwards to the
     * callback from startLogin, leaving the button state untouched.
     */
    @Override
    public void onLoginError(int code, String message) {
        smsCodeInput.setText("");
        if(callback != null){
            callback.onLoginFailed(LoginType.PHONE.typeName(), message, code);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        if(callback != null){
            callback.onLoginSuccess2(loginInfo);
        }
    }

    @Override
    public ARoundImageView getAvatarView() {
        return avatarView;
    }

    @Override
    public void startLogin(LoginParam loginParam, ILoginCallback callback) {
        // The callback is stored before navigating, so results reported after this point reach it.
        this.callback = callback;
        if(navigator != null) {
            navigator.navigate(loginParam, null);
        }
    }

    @Override
    public void onLoginSuccess() {
        // The no-argument success goes to the navigator; the LoginInfo variant above goes to the
        // callback instead.
        if(navigator != null) {
            navigator.onLoginDone();
        }
    }

    private void playEnterAnimation(){

        List<ObjectAnimator> animators = new ArrayList<>();

        // The avatar rises 30dp and shrinks to 68%. The phone field and divider rise 68dp and
        // shrink to 80%. The code input and button also rise 68dp, with the input fading from 0 to
        // 1. All of these run together for 600 ms.
        float px = ViewUtils.dpToPixelFloat(context, 30);
        addScaleAnimators(avatarView,0.68f,px, animators);
        px = ViewUtils.dpToPixelFloat(context, 68);

        addScaleAnimators(phoneInput,0.8f,px, animators);
        addScaleAnimators(phoneDivider,0.8f,px, animators);

        addFadeAnimators(smsCodeInput,0,1,px, animators);
        // start and end are equal, so no alpha animator is added and the button only moves.
        addFadeAnimators(getSmsCodeButton,100,100,px, animators);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(600);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.playTogether(animators.toArray(new ObjectAnimator[animators.size()]));
        mAnimatorSet.start();
    }

    private void addScaleAnimators(View view, float scale, float px, List<ObjectAnimator> animators){
        animators.add(ObjectAnimator.ofFloat(view,"scaleX",1.0f,scale));
        animators.add(ObjectAnimator.ofFloat(view,"scaleY",1.0f,scale));

        // The end point is relative to the current offset. With t = 0 and px = 30dp the view ends
        // 30dp higher. With t = 10 it ends at -(10 + px), a total move of 20 + px.
        float t = view.getTranslationY();
        animators.add(ObjectAnimator.ofFloat(view, "translationY", t, -(t+px)));
    }

    private void addFadeAnimators(View view, float start, float end, float px, List<ObjectAnimator> animators){
        // Alpha is animated only when the two values differ.
        if(start != end) {
            animators.add(ObjectAnimator.ofFloat(view, "alpha", start, end));
        }
        float t = view.getTranslationY();
        animators.add(ObjectAnimator.ofFloat(view, "translationY", t, (-(t+px))));
    }
}
