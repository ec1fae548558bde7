/*
 * Opens CommonWebViewActivity through router links and drives its WebView's clients, bridge and
 * download listener by hand through Robolectric's ShadowWebView, because no page script actually
 * runs. The open and web helpers are shared with CommonWebViewBridgesTest. One server is started
 * for the whole class, and the login state is reset after each test. The tests cover the signed
 * page load and login hand-off, back navigation, the file chooser, downloads, links to other
 * schemes, and a first page that must keep answering its bridge after a second page closes.
 */
package com.quasanex.game.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.update.DownloadApkService;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.view.dialog.SelectPicDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The common web page opened by its router link; its file input and downloads (the bridges: CommonWebViewBridgesTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommonWebViewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * Runs after each test so the next one starts logged out with an empty token unless it logs in
     * itself.
     */
    @After
    public void logout() {
        LoginControl.setLogin(false);
        LoginControl.setToken("");
    }

    /** Opens the stand-in server's page by the router link zkyPageType=H5 with the app's parameters. */
    static CommonWebViewActivity open(String path) {
        // zkyWebUrl carries the address encoded, so the address's own ?, & and = do not split the
        // router link's parameters.
        Activity top = StartApp.openPage("H5&paddingParams_i=1&zkyWebUrl="
                + Uri.encode(NetworkApi.getInstance().getUrl(path)));
        // openPage returns the top activity; its string form is the failure message when a
        // different screen came up.
        assertTrue(String.valueOf(top), top instanceof CommonWebViewActivity);
        return (CommonWebViewActivity) top;
    }

    /**
     * Casting to ZkyWebView picks its shadow; all checks on loaded URLs, clients, listeners and
     * bridges go through it.
     */
    static ShadowWebView web(Activity activity) {
        return shadowOf((ZkyWebView) activity.findViewById(R.id.web_view));
    }

    /** The signed URL is served; the first finish hands the logged-in account to the page; back walks the history, then the main screen. */
    @Test
    public void loadsSignedPageLogsInAndClosesToMain() throws Exception {
        StartApp.login("t-web");
        CommonWebViewActivity activity = open("home/h5");
        ZkyWebView webView = activity.findViewById(R.id.web_view);
        String url = web(activity).getLastLoadedUrl();
        // The loaded URL is the requested address with a query added that holds app=zky and a sign
        // parameter.
        assertTrue(url, url.startsWith(NetworkApi.getInstance().getUrl("home/h5") + "?") && url.contains("app=zky") && url.contains("sign="));
        // Fetching the same signed URL over HTTP shows that the server accepts it and returns the
        // expected page.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>精选</title>"));
        }

        // No page actually loads, so the client's finish callback is called by hand; settle then
        // lets the login hand-off run.
        web(activity).getWebViewClient().onPageFinished(webView, url);
        StartApp.settle(4);
        String js = web(activity).getLastEvaluatedJavascript();
        // The answer to the page starts with code 200 and carries the token given to login.
        assertTrue(js, js.startsWith("javascript:zkyCallBackJS('{\"code\":200") && js.contains("\"sToken\":\"t-web\""));

        // With history available, back must call goBack exactly once and keep the activity open.
        web(activity).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(activity).getGoBackInvocations());
        // Without history, back finishes the page, and the main screen comes to the top.
        web(activity).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartApp.settle(2) instanceof MainActivity);
        assertTrue(activity.isFinishing());
    }

    /** A file input goes through SelectPicDialog to the gallery and back; a download goes to the download service; other schemes to the system. */
    @Test
    public void fileChooserDownloadAndOtherSchemes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebViewActivity activity = open("home/h5");
        ZkyWebView webView = activity.findViewById(R.id.web_view);

        // A one-slot holder that lets the lambda keep the URIs the chooser hands back.
        final Uri[][] chosen = new Uri[1][];
        // true means the page takes charge of the chooser; the picture dialog is found by its tag
        // once settle has run the queued work.
        assertTrue(web(activity).getWebChromeClient().onShowFileChooser(webView, uris -> chosen[0] = uris, null));
        StartApp.settle(1);
        SelectPicDialog dialog = (SelectPicDialog) activity.getSupportFragmentManager().findFragmentByTag("webView_select_pic");
        dialog.getView().findViewById(R.id.tv_choice_pic).performClick();
        // The gallery is started for a result inside a system chooser; the result is fed back with
        // the same intent so the activity matches it to its request.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The picked URI reaches the page's callback as the first element of the array.
        assertEquals(Uri.parse("content://media/1"), chosen[0][0]);

        String apk = NetworkApi.getInstance().getUrl("down/game.apk");
        // Services started earlier are cleared, so the next started service is the one this
        // download causes.
        shadowOf(app).clearStartedServices();
        web(activity).getDownloadListener().onDownloadStart(apk, "", "game.apk", "application/vnd.android.package-archive", 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        // The download address travels to DownloadApkService inside an IntentArgsBean stored under
        // ARG_KEY.
        assertEquals(apk, ((IntentArgsBean) service.getSerializableExtra(RouterConstants.ARG_KEY)).getDownloadUrl());

        // The client claims a market: link (returns true) and starts an activity that carries the
        // same data string.
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** A link to an app whose parameters carry a web address goes to the system, not into the page. */
    @Test
    public void appLinkCarryingAWebAddressOpensTheApp() {
        CommonWebViewActivity activity = open("home/h5");
        // The https address sits inside the query of a non-web scheme, and that must not make the
        // client load the link in the page.
        String link = "weixin://dl/business?url=https://www.example.com/";
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(activity.findViewById(R.id.web_view), link));
        assertEquals(link, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** A second page opened over the first and closed again leaves the first page's bridge answered: its next page finish tells it the login state. */
    @Test
    public void firstPageKeepsItsBridgeAfterASecondPageCloses() {
        IntentArgsBean args = new IntentArgsBean();
        args.setWebUrl(NetworkApi.getInstance().getUrl("home/h5"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra(RouterConstants.ARG_KEY, args);
        // Both pages come from the same intent; each is set up and then paused.
        ActivityController<CommonWebViewActivity> first = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().pause();
        ActivityController<CommonWebViewActivity> second = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().pause();
        // The first page is resumed and the second is stopped and destroyed, the order in which
        // the second page closes over the first.
        first.resume();
        second.stop().destroy();
        // After the second page is gone, the first page's finish callback must still send a
        // zkyCallBackJS call.
        web(first.get()).getWebViewClient().onPageFinished(first.get().findViewById(R.id.web_view), args.getWebUrl());
        StartApp.settle(2);
        String js = web(first.get()).getLastEvaluatedJavascript();
        // The null check comes first because the last evaluated script is null if nothing was
        // evaluated.
        assertTrue(js, js != null && js.startsWith("javascript:zkyCallBackJS("));
    }
}
