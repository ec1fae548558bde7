/*
 * Runs one end-to-end flow against the server that StartApp starts once for the class and stops
 * after it. A logged-in main screen is opened, goods 501 are exchanged through NetworkApi, and the
 * returned order id goes into a ScoreRecordBean built from JSON. The bean is bound into a one-row
 * MultiTypeAdapter through ScoreRecordViewBinder, and clicking the row must start
 * ExchangeDetailsActivity. That activity is then built from the captured intent, and its visible
 * texts are checked line by line.
 */
package com.quasanex.game.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.bean.shop.ScoreRecordBean;
import com.quasanex.game.binder.shop.ScoreRecordViewBinder;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.StringUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

/** A points exchange record's row opens the exchange details, which show the order from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ExchangeDetailsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void recordRowOpensTheExchangeDetails() throws Exception {
        StartApp.login("token-exchange");
        Activity main = StartApp.start(null);
        // Seconds read before the exchange; if the exchange crosses into the next second, this
        // earlier stamp is the one the details page can show.
        long before = System.currentTimeMillis() / 1000;
        ExchangeResult[] result = new ExchangeResult[1];
        // The callback only stores the result; result[0] stays null until the settle below runs
        // the pending work, and any error fails the test at once.
        NetworkApi.getInstance().exchangeGoods(501, 1, null, null).subscribe(new HttpResultCallBack<ExchangeResult>() {
            @Override
            public void onSuccess(ExchangeResult data) {
                result[0] = data;
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        StartApp.settle(4);
        // Formatted after the call has returned, so it matches an exchange time stamped in the
        // same second as now.
        String time = StringUtil.formatTime2(System.currentTimeMillis() / 1000);
        JsonObject record = new JsonObject();
        record.addProperty("order_id", result[0].order_id);
        record.addProperty("goods_name", "星河远征10元代金券");
        record.addProperty("integral", 100);
        // Gson fills the bean straight from the JSON names, so the row carries exactly the order
        // id, goods name and points that the details page must echo.
        ScoreRecordBean bean = new Gson().fromJson(record, ScoreRecordBean.class);
        MultiTypeAdapter adapter = new MultiTypeAdapter(Collections.singletonList(bean));
        adapter.register(ScoreRecordBean.class, new ScoreRecordViewBinder());
        // A bare FrameLayout on the main activity gives the holder a context that can start
        // activities; the view type for position 0 comes from the registered binder.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(main), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // performClick returns true only when a click listener ran; if it fails, the main screen's
        // texts are shown as the message.
        assertTrue(StartApp.texts(main), row.itemView.performClick());
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here and the activity is built by hand from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExchangeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(ExchangeDetailsActivity.class, intent).setup().get();
        StartApp.settle(4);
        String texts = StartApp.texts(details);
        StartApp.screenshot(details, "exchange-details.png");
        // Keeps whichever of the two formatted stamps appears on the page. For example, if the
        // exchange happened at second 100 but the late read gave second 101, the stamp for 100 is
        // used.
        time = texts.contains(time) ? time : StringUtil.formatTime2(before);
        // Order id, exchange time, goods, points and status, one a line in the screen's order.
        String shown = String.join("\n", result[0].order_id, time, "星河远征10元代金券", "100", "已发货", "");
        // The title must be the first line and the five values must be consecutive lines; the
        // trailing empty element makes the status end with a newline, so a longer status does not
        // match.
        assertTrue(texts, texts.startsWith("兑换详情\n") && texts.contains(shown));
    }
}
