/*
 * Phone-number login screen. The submit button, the send-code view and the two protocol links each
 * go through FilterAllRepeatAspect.aroundClick before their handleClick runs. Sending a code
 * starts a 60-second countdown on the send view and calls sendSms2. If the server answers with an
 * auth URL, the auth page opens with request code 1002, and onActivityResult sends the code again
 * with the returned auth code and restarts the countdown. Submitting calls viewModel.login and
 * observes the result, which binds the push alias and finishes the screen.
 */
package com.quasanex.game.ui.mine;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityLoginBinding;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.ui.webview.UserPKWebViewActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.viewmodel.mine.RegisterViewModel;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener {
    private String nickname;
    private TextView sendCodeView;

    private RegisterViewModel viewModel;
    private Button loginButton;
    /**
     * Only one timer runs at a time: startCountdown cancels the previous one, and onDestroy
     * cancels the current one so ticks stop touching the view after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    private static final JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.LoginActivity", "android.view.View", "v", "", "void"), 135);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText("");
        if (getIntent() != null) {
            nickname = getIntent().getStringExtra("nickname");
        }

        // Scoped to this activity, so the same RegisterViewModel is returned while the activity
        // lives.
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        viewModel.setContext(context);
        loginButton = binding.btnSubmit;

        initViews();
        // Assigned before the click listeners are set below, so it is ready before any click can
        // reach startCountdown, whose timer writes to this view.
        sendCodeView = binding.tvPhoneSendCode;
        // The default is false, so the first launch shows the agree-and-login button text and the
        // short protocol text; the flag is written as true at once, so later launches keep the
        // layout's texts.
        boolean agree = SPUtils.getInstance().getBoolean("SpLoginPrivacyPolicy", false);
        if (!agree) {
            loginButton.setText("同意协议并登录");
            binding.tvPlatformProtocol.setText(context.getResources().getString(R.string.user_privacy_desc_simply));

            SPUtils.getInstance().put("SpLoginPrivacyPolicy", true);

        }
        loginButton.setOnClickListener(this);
        binding.tvPhoneSendCode.setOnClickListener(this);
        // Reads the text after the branch above, so on first launch it gets the short description;
        // listener $1 opens the user agreement with type 1 and $2 the privacy policy with type 2.
        ResUtil.setPolicyPrivacy(binding.tvPlatformProtocol, binding.tvPlatformProtocol.getText().toString(),
                "《用户协议》", new LoginActivity$1(this),
                "《隐私政策》", new LoginActivity$2(this));

    }

    /**
     * Static bridge that lets the listener classes reach the private openAgreementPage.
     */
    static void startAgreementPage(LoginActivity activity, String title, String type) {
        activity.openAgreementPage(title, type);
    }

    /**
     * 打开协议页面
     */
    private void openAgreementPage(String title, String type) {
        // Both agreement links load the same URL and differ only in the title and in the type sent
        // as a url_params entry.
        Bundle bundle = new Bundle();
        bundle.putString("url", NetworkApi.policy_privacy_statement);
        bundle.putString("title", title);
        bundle.putBoolean("showTitle", true);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("type", type);
        // The cast is needed because putSerializable takes a Serializable; mapParams is created as
        // a HashMap, so it holds.
        bundle.putSerializable("url_params", (HashMap<String, String>) mapParams);
        AppManager.readyGo(context, WebViewActivity.class, bundle);
    }


    /**
     * 显示手机号登录并限制手机号输入
     */
    private void initViews() {
        binding.llPhoneRoot.setVisibility(View.VISIBLE);
        limitPhoneInput(binding.etPhone);
        initEditText(binding.etPhone);
    }

    /**
     * 光标移到末尾并弹出键盘
     */
    private void initEditText(EditText editText) {
        // Places the cursor after any existing text before the keyboard opens.
        editText.setSelection(editText.getText().length());
        showSoftInput(editText);
    }

    @Override
    public void onClick(View v) {
        // 经 FilterAllRepeatAspect 过滤重复点击后再执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] closureArgs = {this, v, joinPoint};
            aspect.aroundClick(new LoginActivity$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs only once FilterAllRepeatAspect lets the click through and dispatches by view id; any
     * other id falls into the empty default.
     */
    static final void handleClick(LoginActivity activity, View v, JoinPoint joinPoint) {
        String phone;
        switch (v.getId()) {
            case R.id.btn_submit:
                phone = activity.binding.etPhone.getText().toString().trim();
                String smsCode = activity.binding.etPhoneCode.getText().toString().trim();

                // Each submit click adds a new observer tied to this activity's lifecycle, and
                // each observer carries the phone read here.
                activity.viewModel.login(phone, smsCode).observe(activity, new LoginActivity$4(activity, phone));
                break;
            case R.id.tv_phone_send_code:
                phone = activity.binding.etPhone.getText().toString().trim();
                // Moves focus to the code field so the code can be typed without another tap.
                activity.binding.etPhoneCode.setFocusable(true);
                activity.binding.etPhoneCode.setFocusableInTouchMode(true);
                activity.binding.etPhoneCode.requestFocus();
                // The countdown and its toast start before sendSms2 is called, so they appear
                // whatever the send returns.
                activity.startCountdown(60);

                activity.viewModel.sendSms2(phone, "2", new LoginActivity$3(activity));

                break;

            default:
        }
    }

    /**
     * Shows the sent toast, replaces any running timer and counts totalSecond seconds in
     * one-second ticks; for 60 the timer runs 60000 ms.
     */
    private void startCountdown(int totalSecond) {
        T.showToast(LoginActivity.this, "手机验证码已发送");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(totalSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick so the view stays unclickable for the whole countdown;
                // onFinish makes it clickable again.
                sendCodeView.setClickable(false);
                // Whole seconds left, rounded down: 45300 ms shows 45秒.
                sendCodeView.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendCodeView.setText("获取验证码");
                sendCodeView.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void limitPhoneInput(EditText et) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks the field's current length, not the result: once it holds 11 characters
                // every insertion is dropped, while deletions still go through because they insert
                // nothing.
                if (et.getText().toString().length() >= 11) {
                    return "";
                }
                // Only a source that is exactly one space is rejected.
                if (" ".equals(source.toString())) {
                    return "";
                }

                // Returning null keeps the source text as typed.
                return null;
            }
        };
        // Replaces any filters already on the field with this single one.
        et.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * 启动登录页
     */
    public static void start2(Activity srcActivity, String gotoUrl, int resultCode) {
        // The int is used as the request code of startActivityForResult, whatever its name says.
        Intent intent = new Intent(srcActivity, LoginActivity.class);
        intent.putExtra("gotoUrl", gotoUrl);
        srcActivity.startActivityForResult(intent, resultCode);
    }

    /**
     * 打开认证网页
     */
    public static void startPkWebView(Activity srcActivity, String gotoUrl, int resultCode) {
        // Launches the auth web page the same way; LoginActivity$3 calls this with 1002, the
        // request code onActivityResult waits for.
        Intent intent = new Intent(srcActivity, UserPKWebViewActivity.class);
        intent.putExtra("gotoUrl", gotoUrl);
        srcActivity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebug(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode=" + resultCode);

        // Only results from the auth page that carry extras are handled; other request codes and
        // results without extras fall through with nothing done.
        if (requestCode == 1002 && (data != null) && (data.getExtras() != null)) {
            String authCode = data.getExtras().getString("auth_code");
            // The phone is read again from the field, so any edit made while the auth page was
            // open is what gets sent.
            String phone = binding.etPhone.getText().toString().trim();

            // An empty field stops the resend with a toast.
            if (phone == null || "".equals(phone)) {
                T.showToast(context, "请输入正确的手机号");
                return;
            }
            viewModel.sendSmsWithAuthCode(phone, authCode, "2", new RegisterViewModel.ISmsCallBack() {
                @Override
                public void onResult(Object data) {
                    // The countdown restarts whatever data the callback receives.
                    startCountdown(60);
                }
            });
        }
    }

    /**
     * With E erased, the cast performs no check, so the throwable from aroundClick leaves onClick
     * unchanged even when checked.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
