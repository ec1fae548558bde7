package com.quasanex.game.ui.game.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.ShareResultEvent;
import com.quasanex.game.search.SearchFragmentTest;
import com.quasanex.game.ui.game.details.beanbinder.CommentBeanBinder;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.dialog.ShareDialog;
import com.quasanex.game.welfare.WelfareJobsTest;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game details page opened by its router link, with header, sections and tabs from the stand-in server, and a game's subscription;
 * the comment list it leads to; writing a rated comment; the rebate page of its rebate entry; sharing the game; the server list sheet of its open-server entry;
 * a coupon of its 代金券 tab, its details and its exchange, and the page and tab that each coupon module's 更多 opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GameDetailsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static GameDetailsFragment openDetails(String gameId) {
        Activity activity = StartApp.openPage("game_details&gameId_i=" + gameId);
        GameDetailsFragment details = (GameDetailsFragment) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(GameDetailsFragment.class.getName());
        assertNotNull(details);
        // The first requests may leave before the app has read its channel (they are then refused as
        // unsigned); the page's retry loads it again, as the loading view's retry does.
        details.loadData();
        StartApp.settle(12);
        return details;
    }

    @Test
    public void showsTheGameWithItsSections() throws Exception {
        GameDetailsFragment details = openDetails("1");
        String texts = SearchFragmentTest.texts(details.getView());
        System.out.println("[details] " + texts);
        StartApp.screenshot(details.getActivity(), "game-details.png");
        assertTrue(texts, texts.contains("星河远征"));
        // The gift list (gift_type 0: any type) gives the page its gifts section and tab.
        assertTrue(texts, texts.contains("新手礼包"));
    }

    @Test
    public void gameOpenForSubscriptionIsSubscribedOnce() {
        StartApp.login("token-d1");
        try {
            android.widget.TextView button = openDetails("5").getView().findViewById(R.id.gamedetails_subscribe_btn);
            assertEquals("预约领取", button.getText().toString());
            button.performClick();
            StartApp.settle(6);
            assertEquals("已预约", button.getText().toString());
            // The confirmation dialog says so and closes with its button.
            android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(SearchFragmentTest.texts(confirm.getWindow().getDecorView()).contains("预约成功"));
            confirm.findViewById(R.id.iv_confirm).performClick();
            assertFalse(confirm.isShowing());
            // The server keeps the subscription: the page opened again shows it.
            button = openDetails("5").getView().findViewById(R.id.gamedetails_subscribe_btn);
            assertEquals("已预约", button.getText().toString());
        } finally {
            LoginControl.setLogin(false);
            LoginControl.setToken("");
        }
    }

    /** Taps the page's 代金券 tab until the coupon's row shows (again while the page's answers, which select its first tab, still come in). */
    private static View couponRow(View page, String name) {
        View tab = WelfareJobsTest.clickable(WelfareJobsTest.text(page, "代金券"));
        for (int i = 0; i < 10 && (i == 0 || !SearchFragmentTest.texts(page).contains(name + "\n")); i++) {
            tab.performClick();
            StartApp.settle(4);
        }
        return WelfareJobsTest.row(WelfareJobsTest.text(page, name));
    }

    /** The module's 更多, once it is seen to read 更多 and to show with its arrow. */
    static android.widget.TextView shownMore(View module) {
        android.widget.TextView more = module.findViewById(R.id.item_title_more);
        assertTrue("更多".contentEquals(more.getText()) && more.getWidth() > 0 && module.findViewById(R.id.item_more_arrow).getWidth() > 0);
        return more;
    }

    /** Taps the module's 更多 and gives the title of the selected tab of the page of the given type that it opens, then goes back. */
    private static String moreOpensTab(View module, Class<? extends Fragment> type) {
        shownMore(module).performClick();
        MainActivity opened = (MainActivity) StartApp.settle(8);
        Fragment page = opened.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName() + " not opened", page);
        android.support.v4.view.ViewPager tabs = page.getView().findViewById(R.id.view_svp);
        opened.onBackPressed();
        StartApp.settle(4);
        return tabs.getAdapter().getPageTitle(tabs.getCurrentItem()).toString();
    }

    @Test
    public void coinCouponShowsItsDetailsAndIsExchangedOnceForTheCoins() {
        StartApp.login("token-d9");
        try {
            // The mine tab reads the user's coins (100), as after a login.
            ((ViewGroup) StartApp.start(null).findViewById(R.id.menu_tab)).getChildAt(3).performClick();
            StartApp.settle(8);
            View page = ((MainActivity) StartApp.openPage("game_details&gameId_i=1")).getSupportFragmentManager()
                    .findFragmentByTag(GameDetailsFragment.class.getName()).getView();
            String until = "有效期至：" + StringUtil.formatTime3(1900000000L);
            View row = couponRow(page, "星河远征10元代金券");
            // Its module's 更多 opens the sign-in page on its 金币兑换 tab.
            assertEquals("金币兑换", moreOpensTab(WelfareJobsTest.row((View) row.getParent()), com.quasanex.game.welfare.signincoin.WelfareSignInFragment.class));
            row.performClick();
            String texts = SearchFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(texts, texts.contains("名称：星河远征10元代金券\n内容：满30元可用\n会员专享3次，剩余3次\n使用方法：下单时选择代金券抵扣\n适用范围：星河远征全区全服\n" + until));
            // Exchanging shows what was bought; with no coins left, a second exchange shows the coin tasks instead. Each closes with 确定.
            for (String shows : new String[]{"兑换成功\n¥\n10\n星河远征10元代金券\n消耗：100金币\n使用方法：下单时选择代金券抵扣\n适用范围：星河远征全区全服\n" + until, "试玩赚金币"}) {
                WelfareJobsTest.text(couponRow(page, "星河远征10元代金券"), "兑换").performClick();
                StartApp.settle(8);
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                texts = SearchFragmentTest.texts(dialog.getWindow().getDecorView());
                assertTrue(texts, texts.contains(shows));
                if (shows.equals("试玩赚金币")) {
                    // The task row's button opens its task.
                    View task = WelfareJobsTest.text(dialog.getWindow().getDecorView(), "去完成");
                    assertTrue(task.getWidth() > 0);
                    task.performClick();
                    assertNotNull(((MainActivity) StartApp.settle(4)).getSupportFragmentManager()
                            .findFragmentByTag(com.quasanex.game.tasks.TrialRewardFragment.class.getName()));
                }
                dialog.findViewById(R.id.iv_confirm).performClick();
                assertFalse(dialog.isShowing());
            }
        } finally {
            LoginControl.logout();
        }
    }

    @Test
    public void freeCouponsMoreOpensTheWelfareCentreOnItsFreeTab() {
        View page = ((MainActivity) StartApp.openPage("game_details&gameId_i=2")).getSupportFragmentManager()
                .findFragmentByTag(GameDetailsFragment.class.getName()).getView();
        View module = WelfareJobsTest.row((View) couponRow(page, "方块农场免费券").getParent());
        assertEquals("免费领", moreOpensTab(module, com.quasanex.game.welfare.center.WelfareCenterFragment.class));
    }

    @Test
    public void moreCommentsListsTheGamesComments() {
        Activity activity = StartApp.openPage("more_comment&gameId_i=1");
        Fragment comments = ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(MoreCommentFragment.class.getName());
        assertNotNull(comments);
        String texts = SearchFragmentTest.texts(comments.getView());
        assertTrue(texts, texts.contains("画面很好看") && texts.contains("有点难"));
    }

    @Test
    public void openServerEntryShowsTheServerList() {
        GameDetailsFragment details = openDetails("1");
        details.getView().findViewById(com.quasanex.game.R.id.detail_func_entry_open_server).performClick();
        StartApp.settle(8);
        Fragment sheet = details.getFragmentManager().findFragmentByTag("");
        assertNotNull(sheet);
        String texts = SearchFragmentTest.texts(sheet.getView());
        assertTrue(texts, texts.contains("S1 启航"));
    }

    @Test
    public void writtenCommentIsPostedAndShown() {
        StartApp.login("token-d3");
        try {
            GameDetailsFragment details = openDetails("1");
            details.getView().findViewById(R.id.ll_comment).performClick();
            StartApp.settle(4);
            View sheet = details.getFragmentManager().findFragmentByTag("GameCommentDialog").getView();
            View ratingBar = sheet.findViewById(R.id.rating_bar);
            long now = SystemClock.uptimeMillis();
            ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ratingBar.getWidth() - 1, 1, 0));
            ((EditText) sheet.findViewById(R.id.et_comment)).setText("星图很美");
            sheet.findViewById(R.id.tv_publish).performClick();
            StartApp.settle(8);
            // Only an accepted comment closes the sheet; it is then put first in the page's comment section.
            assertNull(details.getFragmentManager().findFragmentByTag("GameCommentDialog"));
            RecyclerView list = details.getView().findViewById(R.id.anchor_recycler_view);
            CommentBeanBinder section = (CommentBeanBinder) ((MultiTypeAdapter) list.getAdapter()).getItems().stream()
                    .filter(item -> item instanceof CommentBeanBinder).findFirst().orElse(null);
            assertEquals("星图很美", section.getComments().get(0).getComment());
            assertEquals(5, section.getComments().get(0).getScore());
        } finally {
            LoginControl.setLogin(false);
            LoginControl.setToken("");
        }
    }

    /** Records the platform of a share that failed. */
    public static class ShareResults {
        String failedOn = "";

        @Subscribe
        public void onShareResult(ShareResultEvent event) {
            if (!event.isShareSuccess()) {
                failedOn = event.getPlatform();
            }
        }
    }

    @Test
    public void sharingReportsTheUnavailableServiceAndClosesTheSheet() {
        StartApp.login("token-d5");
        ShareResults results = new ShareResults();
        try {
            GameDetailsFragment details = openDetails("1");
            details.getView().findViewById(R.id.detail_title_bar_share).performClick();
            StartApp.settle(4);
            ShareDialog sheet = (ShareDialog) details.getFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof ShareDialog).findFirst().orElse(null);
            assertNotNull(sheet);
            String platforms = SearchFragmentTest.texts(sheet.getView());
            assertTrue(platforms, platforms.contains("微信") && platforms.contains("朋友圈") && platforms.contains("QQ")
                    && platforms.contains("微博") && platforms.contains("取消"));
            assertTrue(sheet.getView().findViewById(R.id.ll_wechat).getHeight() > 0);
            EventBus.getDefault().register(results);
            sheet.getView().findViewById(R.id.ll_wechat).performClick();
            StartApp.settle(8);
            assertEquals("Wechat", results.failedOn);
            assertFalse(sheet.isAdded());
        } finally {
            EventBus.getDefault().unregister(results);
            LoginControl.setLogin(false);
            LoginControl.setToken("");
        }
    }

}
