/*
 * Starts its own StubApiServer on a free port from a JSON stub file and points
 * SdkNativeConstant.apiHost at it, so the URLs NetworkApi builds lead to that server. The server
 * is stopped in finally even when an assertion fails. The huo bridge sets the title and hides the
 * title bar. payResult makes the activity check order A1002 with the server; the test polls until
 * the activity finishes and then polls PayViewModel.queryOrder2 until the order reaches status 3.
 */
package com.quasanex.game.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.QueryOrder;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.stubserver.StubApiServer;
import com.quasanex.game.viewmodel.mine.PayViewModel;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkweb.view.HuoWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pay page runs the page's scripts; the page sets the title bar; a reported payment is checked with the server, which has the order unpaid, so it fails and the order is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewActivityTest {

    @Test
    public void titleFromPageAndPaymentStaysUnpaid() throws Exception {
        // Port 0 asks for any free port; getPort returns the one chosen.
        StubApiServer server = StubApiServer.start(0, "stubs/com/quasanex/game/stubserver/data.json");
        // Set before any URL is built below, so getUrl uses this server's address.
        SdkNativeConstant.apiHost = "http://localhost:" + server.getPort();
        try {
            String url = NetworkApi.getInstance().getUrl("app/wap/ptb/recharge");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebViewActivity.class)
                    .putExtra("url", url).putExtra("orderId", "A1002");
            PayWebViewActivity activity = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
            HuoWebView webView = activity.findViewById(R.id.huo_web_view);
            assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url + "?"));
            // The pay page needs scripts and DOM storage enabled.
            assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled());
            JSCommonApi huo = (JSCommonApi) shadowOf(webView).getJavascriptInterface("huo");
            huo.setTitle("{\"title\":\"收银台\"}");
            // type 0 hides the title bar, as the GONE check below shows.
            huo.setTitleVisibility("{\"type\":0}");
            // The bridge's changes to the views apply once the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("收银台", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());

            // The page reports a payment for A1002, but the outcome depends on the server's record
            // of that order.
            huo.payResult("{\"order_id\":\"A1002\",\"status\":\"2\",\"cp_status\":\"2\"}");
            // The check goes over real HTTP, so the test sleeps and idles up to 50 rounds of 100
            // ms, about five seconds, until the activity finishes.
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            // The latest toast is also the failure message, so a missing or different toast shows
            // up in the report.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
            QueryOrder order = null;
            for (int i = 0; i < 50 && (order == null || !"3".equals(order.getStatus())); i++) {
                // A fresh query is made each round and its value is read after the wait; a null
                // value only means the reply has not arrived yet.
                LiveData<QueryOrder> query = new PayViewModel().queryOrder2("A1002");
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                order = query.getValue();
            }
            // The order must reach the status the server gives it after the failed payment.
            assertEquals("3", order.getStatus());
        } finally {
            // Stops the server on every path, so its port and thread do not outlive the test.
            server.stop();
        }
    }
}
