/*
 * Runs the account-trade view models against a StubApiServer that serves a JSON data file from a
 * free port. Its answers are delivered back on the Robolectric main looper. Before every test, a
 * fixed token logs the user in. Each test builds a view model and, when the model fills a list,
 * wires it to a MultiTypeAdapter through a throwaway SwipeRefreshLayout. It then polls the looper
 * with await until a LiveData value, a toast or enough adapter items show up. A server refusal
 * shows as a toast, with the returned LiveData left null.
 */
package com.quasanex.game.viewmodel.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.MVCSwipeRefreshHelper;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.AccountGoodsListBean;
import com.quasanex.game.bean.ApplyRecordBean;
import com.quasanex.game.bean.DealLatelyPlayBean;
import com.quasanex.game.bean.DealSaleSortTitleBean;
import com.quasanex.game.bean.DealTopBean;
import com.quasanex.game.bean.RebateServerDataBean;
import com.quasanex.game.bean.RoleListBean;
import com.quasanex.game.bean.RoleServerBean;
import com.quasanex.game.bean.SaleBean;
import com.quasanex.game.bean.ServerListBean;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.bean.index.DividerBean;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.stubserver.StubApiServer;
import com.quasanex.game.util.LoginControl;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;

/** The account-trade view models (no screen of theirs exists) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DealJobsTest {
    /**
     * The phone number under which the server records the SMS code that a sale needs.
     */
    private static final String MOBILE = "13800001111";
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick any free port; the same instance is also stored on
        // StartApp.server so StartApp's helpers share it.
        server = StartApp.server = StubApiServer.start(0, "stubs/com/quasanex/game/stubserver/data.json");
        System.setProperty("zky.api.host", "http://127.0.0.1:" + server.getPort());
        // The host is also copied into the static SdkNativeConstant.apiHost, so code that reads
        // that field reaches this server too.
        SdkNativeConstant.apiHost = System.getProperty("zky.api.host");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        StartApp.login("token-deal");
    }

    /** Runs the main looper, where the answers arrive, until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each of at most 100 rounds idles the main looper, then sleeps 100 ms so network threads
        // can answer; 100 rounds of 100 ms make the time limit.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A final idle runs even on timeout, or when the condition already held, so anything just
        // posted is delivered; a timeout isn't reported here but surfaces in the caller's
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T await(LiveData<T> liveData) throws InterruptedException {
        // Gives null when nothing arrived in time, which the refusal checks rely on.
        await(() -> liveData.getValue() != null);
        return liveData.getValue();
    }

    private static String awaitToast() throws InterruptedException {
        // Reset first, so a toast from an earlier step can't satisfy this wait.
        ShadowToast.reset();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static BaseRefreshLayout refreshLayout() {
        // A fresh, unattached SwipeRefreshLayout with a RecyclerView child just carries the list
        // that MVCSwipeRefreshHelper wraps for the view model.
        SwipeRefreshLayout layout = new SwipeRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new RecyclerView(RuntimeEnvironment.getApplication()));
        return new MVCSwipeRefreshHelper(layout);
    }

    private static List<?> items(MultiTypeAdapter adapter, int count) throws InterruptedException {
        // Waits until at least count items are present; the returned list may hold more.
        await(() -> adapter.getItems().size() >= count);
        return adapter.getItems();
    }

    /** The market opens with the trade summary, the user's game accounts, the sort row and the goods on sale. */
    @Test
    public void marketShowsSummaryThenGoodsOnSale() throws Exception {
        DealViewModel viewModel = new DealViewModel();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        viewModel.setRefreshLayout(refreshLayout(), adapter);
        viewModel.loadDealData(new UserInfoResultBean());
        // Seven items are awaited: summary at 0, divider at 1, played accounts at 2, one more item
        // at 3, the sort row at 4, and goods from 5 on.
        List<?> items = items(adapter, 7);
        assertTrue(items.get(0) instanceof DealTopBean);
        assertTrue(items.get(1) instanceof DividerBean && items.get(2) instanceof DealLatelyPlayBean);
        // The sort row opens on its default sort text.
        assertEquals("上架时间最新", ((DealSaleSortTitleBean) items.get(4)).getSort());
        assertTrue(items.subList(5, items.size()).stream().allMatch(AccountGoodsListBean.class::isInstance));
    }

    /** Without a session the summary is refused, and the goods on sale still load. */
    @Test
    public void marketWithoutSessionListsGoodsOnly() throws Exception {
        // An expired token replaces the one set by @Before, so the summary request is refused
        // while the goods request still answers.
        LoginControl.setToken("token-expired");
        DealViewModel viewModel = new DealViewModel();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        viewModel.setRefreshLayout(refreshLayout(), adapter);
        viewModel.loadDealData(new UserInfoResultBean());
        // With the summary block missing, the list starts at the divider, then the sort row, then
        // goods from index 2.
        List<?> items = items(adapter, 4);
        assertTrue(items.get(0) instanceof DividerBean && items.get(1) instanceof DealSaleSortTitleBean);
        assertTrue(items.subList(2, items.size()).stream().allMatch(AccountGoodsListBean.class::isInstance));
    }

    /** A role of a game account goes on sale only with the SMS code; the game's goods then list it. */
    @Test
    public void sellingARoleNeedsTheSmsCode() throws Exception {
        ChoiceSaleAccountViewModel viewModel = new ChoiceSaleAccountViewModel();
        // Game "20001" has two roles on the server; the first is the one offered for sale.
        List<RoleServerBean> roles = await(viewModel.getRoleServerList("20001"));
        assertEquals(2, roles.size());
        RoleServerBean role = roles.get(0);

        // The wrong code "000000" goes first; the refusal arrives as the "wrong code" toast, and
        // this LiveData is never set.
        LiveData<StatusBean> refused = viewModel.sellAccount(role.getMg_role_id(), role.getMg_mem_id(), "满级号", "全解锁", "120",
                "000000", MOBILE, role.getServer_id(), role.getServer_name(), "");
        assertEquals("wrong code", awaitToast());
        assertNull(refused.getValue());

        // A real code is requested with type "4", and the test reads it back from the server
        // rather than from an SMS.
        NetworkApi.getInstance().sendSms(MOBILE, "4").subscribe();
        await(() -> server.getSmsCode(MOBILE) != null);
        assertNotNull(await(viewModel.sellAccount(role.getMg_role_id(), role.getMg_mem_id(), "满级号", "全解锁", "120",
                server.getSmsCode(MOBILE), MOBILE, role.getServer_id(), role.getServer_name(), "")));

        GameGoodsViewModel goods = new GameGoodsViewModel();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        goods.setRefreshLayout(refreshLayout(), adapter);
        // Page 1 of game "1" lists two goods once the sale above has gone through.
        goods.loadGameGoods(1, "1");
        assertEquals(2, items(adapter, 2).size());
    }

    /** The user's paid orders are listed. */
    @Test
    public void ordersOfAStatusAreListed() throws Exception {
        IBuyItViewModel viewModel = new IBuyItViewModel();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        viewModel.setRefreshLayout(refreshLayout(), adapter);
        // loadOrders(1, 2) gives a single order, A1001.
        viewModel.loadOrders(1, 2);
        List<?> items = items(adapter, 1);
        assertEquals(1, items.size());
        assertEquals("A1001", ((SaleBean) items.get(0)).getOrder_id());
    }

    /** A role is chosen from the game's servers, the rebate applied for once, and the application is recorded. */
    @Test
    public void rebateIsAppliedOncePerRoleAndRecorded() throws Exception {
        RebateApplyViewModel viewModel = new RebateApplyViewModel();
        // Game "1" has two servers, and each carries its own role list.
        RebateServerDataBean servers = await(viewModel.getRebateServerInfo("1"));
        assertEquals(2, servers.getList().size());
        ServerListBean server = servers.getList().get(0);
        RoleListBean role = server.getRole_list().get(0);
        // The apply request takes its ids as a map, reused below with only role_id changed.
        Map<String, String> map = new HashMap<>();
        map.put("game_id", "1");
        map.put("server_id", server.getServer_id());
        map.put("role_id", role.getRole_id());
        assertNotNull(await(viewModel.applyRebate(map)));

        // The same map sent a second time is refused with a toast, and the new LiveData stays
        // null.
        LiveData<StatusBean> again = viewModel.applyRebate(map);
        assertEquals("already applied", awaitToast());
        assertNull(again.getValue());
        // Only role_id changes to the second server's first role; server_id still names the first
        // server, and the server refuses with a different reason.
        map.put("role_id", servers.getList().get(1).getRole_list().get(0).getRole_id());
        viewModel.applyRebate(map);
        assertEquals("no recharge to rebate", awaitToast());

        ApplyRecordViewModel records = new ApplyRecordViewModel();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        records.setRefreshLayout(refreshLayout(), adapter);
        // Page 1 of the records holds only the first, successful application.
        records.loadApplyRecords(1);
        List<?> items = items(adapter, 1);
        assertEquals(1, items.size());
        assertTrue(items.get(0) instanceof ApplyRecordBean);
    }
}
