package com.quasanex.game.sdk.ladeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.fragment.view.widget.MultiEditLayout;
import cn.brivovia.accountsdk.webview.ui.WebActivity;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.ui.mine.SettingActivity;
import com.quasanex.game.util.LoginControl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new user logs in by SMS code through the app's login gate (the mine tab's header, which
 * opens LdSdkManager.login()): a wrong code is refused, the code the server sent logs in, and logout
 * from the settings ends the login; then my gifts asks for the login and the password login logs
 * in. One test: the SDK's login state lives as long as the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LdSdkManagerTest {
    private static final String MOBILE = "13912345678";

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** The mine tab's header name (the login gate), in its list. */
    private static TextView userName(MainActivity main) {
        return main.findViewById(R.id.mine_main_rv).findViewById(R.id.mine_tv_userName);
    }

    /** Opens the mine tab and taps its header: the SDK's login screen opens. */
    private static Activity openLoginGate(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.menu_tab)).getChildAt(3).performClick();
        StartApp.settle(2);
        userName(main).performClick();
        Activity login = StartApp.settle(8);
        assertTrue(String.valueOf(login), login instanceof AccountMainActivity);
        return login;
    }

    /** Types the mobile and asks for the code; returns the code the server sent. */
    private static String requestSmsCode(Activity login, String mobile) {
        ((EditText) login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_phone_num_input)).setText(mobile);
        login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_btn_get_sms_code).performClick();
        StartApp.settle(8);
        String code = StartApp.account.getSmsCode(mobile);
        assertNotNull(code);
        return code;
    }

    /** Types the code into the SDK's code boxes; returns the screen on top once the login ran. */
    private static Activity typeSmsCode(Activity login, String code) {
        ((MultiEditLayout) login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_sms_code_input)).setText(code);
        return StartApp.settle(12);
    }

    /** A new account is asked to agree to the terms first: the user agrees. */
    private static Activity agree() {
        ShadowDialog.getLatestDialog().findViewById(cn.brivovia.accountsdk.app.R.id.ac_btn_config).performClick();
        return StartApp.settle(12);
    }

    /** A new user logs in by SMS code through the mine tab's header; returns the screen on top. */
    public static Activity logIn(MainActivity main, String mobile) {
        Activity login = openLoginGate(main);
        typeSmsCode(login, requestSmsCode(login, mobile));
        return agree();
    }

    @Test
    public void wrongSmsCodeIsRefusedThenTheSentCodeLogsInAndLogoutEndsIt() {
        LoginControl.logout();
        MainActivity main = (MainActivity) StartApp.start(null);
        Activity login = openLoginGate(main);
        String code = requestSmsCode(login, MOBILE);
        Activity top = typeSmsCode(login, "0000".equals(code) ? "1111" : "0000");

        assertTrue(String.valueOf(top), top instanceof AccountMainActivity);
        assertFalse(LoginControl.isLogin());
        assertEquals(top.getString(cn.brivovia.accountsdk.app.R.string.ac_login_sms_code_verify_error),
                ShadowToast.getTextOfLatestToast());

        typeSmsCode(login, code);
        top = agree();

        assertTrue(String.valueOf(top), top instanceof MainActivity);
        assertTrue(LoginControl.isLogin());
        assertFalse(LoginControl.getToken().isEmpty());
        // The account's own user on the API stand-in: the new account's nickname, not the data's 玩家10001
        assertEquals("玩家5678", LoginControl.getNickname());
        assertEquals("玩家5678", userName(main).getText().toString());

        main.findViewById(R.id.mine_settings).performClick();
        Activity settings = StartApp.settle(4);
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
        settings.findViewById(R.id.btn_out).performClick();
        top = StartApp.settle(8);

        assertTrue(String.valueOf(top), top instanceof MainActivity);
        assertFalse(LoginControl.isLogin());
        assertEquals("登录/注册", userName(main).getText().toString());

        // My gifts in the function grid asks for the login; the password login is laid out and logs in.
        ((View) main.findViewById(R.id.mine_main_rv).findViewById(R.id.mine_func_title).getParent()).performClick();
        login = StartApp.settle(8);
        assertTrue(String.valueOf(login), login instanceof AccountMainActivity);
        for (int i = 0; i < 2; i++) {
            // from the history account to the phone login, then to the password login
            login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_switch_login_type).performClick();
            StartApp.settle(2);
        }
        EditText account = login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_account_input);
        TextView button = login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_btn_pwd_login);
        assertEquals("请输入账号", String.valueOf(account.getHint()));
        assertEquals("登录", button.getText().toString());
        assertTrue(account.getWidth() > 500 && button.getWidth() == account.getWidth());
        // 忘记密码 beside the password field opens its page, titled 忘记密码.
        View forget = login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_iv_forget_passwd);
        assertTrue(forget.getWidth() > 0 && forget.getHeight() > 0);
        forget.performClick();
        Activity page = StartApp.settle(4);
        assertTrue(String.valueOf(page), page instanceof WebActivity);
        assertTrue(page.getIntent().getStringExtra("_url").startsWith(page.getString(cn.brivovia.accountsdk.app.R.string.ac_forget_passwd_url)));
        assertTrue(StartApp.texts(page).startsWith("忘记密码"));
        page.onBackPressed();
        StartApp.settle(2);
        account.setText("13800000001");
        ((EditText) login.findViewById(cn.brivovia.accountsdk.app.R.id.ac_pwd_input)).setText("pass1234");
        button.performClick();
        assertTrue(String.valueOf(StartApp.settle(12)), LoginControl.isLogin());
    }
}
