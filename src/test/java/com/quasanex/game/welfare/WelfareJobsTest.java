/*
 * Drives the welfare tab, and the pages its router links open, through StartApp against a shared
 * server started once for the class. Every test logs out afterwards, so no token carries into the
 * next test. Most tests log in with a token of their own and open a screen with welfareTab or
 * openPage. StartApp.settle then runs pending work and returns the top activity. The test finds
 * views by their visible text with text, row and clickable, and clicks them as a user would. Some
 * tests instead bind one view or view binder on a bare FragmentActivity to check a single rule in
 * isolation: sign-in day counting, button reuse, EventBus registration, and a binder bound twice.
 */
package com.quasanex.game.welfare;

import static com.quasanex.game.StartApp.login;
import static com.quasanex.game.StartApp.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralenia.sdk.library.stat.Stat;
import com.quasanex.app.hs_recyclerview.recyclerview.HFRecyclerAdapter;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.search.SearchFragmentTest;
import com.quasanex.game.ui.game.InviteFriendsFragmentV2;
import com.quasanex.game.ui.webview.ZkyWebView;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;
import com.quasanex.game.ui.welfare.WelfareDetailsActivity;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.view.widget.BGABanner;
import com.quasanex.game.view.widget.GiftGetButton;
import com.quasanex.game.view.widget.MenuTabView;
import com.quasanex.game.welfare.center.ItemFreeGiftViewBinder;
import com.quasanex.game.welfare.center.WelfareCenterBeanBinder;
import com.quasanex.game.welfare.center.WelfareCenterFragment;
import com.quasanex.game.welfare.gamezone.GameGiftPacksFragment;
import com.quasanex.game.welfare.signincoin.CoinTaskViewBinder;
import com.quasanex.game.welfare.signincoin.SignInWelfareView;
import com.quasanex.game.welfare.signincoin.WelfareSignInFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** The welfare tab and the screens its router links open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WelfareJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @After
    public void logout() {
        LoginControl.logout();
    }

    private static boolean shows(Activity activity, Class<? extends Fragment> type) {
        // True when any fragment directly added to the activity's support fragment manager is of
        // the type; child fragments aren't searched.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    /** The visible views of the given type under the view, in drawing order. */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // A view that is hidden itself, by an ancestor, or not attached to a window is skipped
        // together with its whole subtree, so only what the user can see is collected.
        if (view.getVisibility() == View.VISIBLE && view.isShown()) {
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
            if (view instanceof ViewGroup) {
                // Children are walked in index order, the default drawing order, so a parent comes
                // before its children and earlier siblings before later ones.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    find(((ViewGroup) view).getChildAt(i), type, found);
                }
            }
        }
        return found;
    }

    private static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    public static TextView text(View root, String text) {
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            // contentEquals compares characters against the CharSequence, so styled or spanned
            // text matches too; the first visible match wins, and no match throws an
            // AssertionError naming the root.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + text + " in " + root);
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        // The view must sit inside a RecyclerView; this climbs until the parent is the
        // RecyclerView, so the result is the row's top view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view of the shown fragment of the given type. */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        // Works only for fragments added with their class name as tag; any other tag makes
        // findFragmentByTag return null.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    /** The view's nearest clickable ancestor (a card's text to its card). */
    public static View clickable(View view) {
        // Returns the view itself when it is clickable; like row, it relies on some ancestor being
        // clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the main screen's third tab as a user taps it. */
    private static Activity welfareTab() {
        Activity main = StartApp.start(null);
        // The first visible MenuTabView is the bottom bar, and its child at index 2 is the third
        // tab.
        MenuTabView tabs = find(main.getWindow().getDecorView(), MenuTabView.class, new ArrayList<>()).get(0);
        tabs.getChildAt(2).performClick();
        // Eight settle steps give the tab's fragment time to load its modules from the server.
        return StartApp.settle(8);
    }

    /** The tab shows banner, function tabs, sign-in, welfare center, game zone and recommended games. */
    @Test
    public void welfareTabShowsEachModule() {
        Activity activity = welfareTab();
        assertTrue(shows(activity, WelfareFragment.class));
        String texts = StartApp.texts(activity);
        assertTrue(texts, texts.contains("礼包") && texts.contains("立即签到") && texts.contains("限时秒杀"));
        RecyclerView list = activity.findViewById(R.id.welfare_rv);
        // The RecyclerView lays out only what fits the 720dp-high screen, so scrolling to the last
        // item is what binds the lower modules before their texts are read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        texts = StartApp.texts(StartApp.settle(2));
        assertTrue(texts, texts.contains("游戏专属") && texts.contains("2个礼包") && texts.contains("福利精选") && texts.contains("龙城传说"));
    }

    /** Signing in claims today's reward; the button then reads signed in. */
    @Test
    public void signInClaimsTodaysReward() {
        login("token-signin");
        Activity activity = welfareTab();
        text(activity, "立即签到").performClick();
        // Eight steps cover the sign-in request and the redraw of the button and day count.
        String texts = StartApp.texts(StartApp.settle(8));
        assertTrue(texts, texts.contains("已签到") && texts.contains("已连续签到1天"));
    }

    /** The days signed in in a row count the status-2 gifts next to each other. */
    @Test
    public void signInDaysCountConsecutiveClaims() {
        SignInWelfareView view = new SignInWelfareView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        List<GiftBean> gifts = new ArrayList<>();
        // Statuses {2, 2, 2, 1, 0}: the three status-2 entries in a row give 3 days.
        for (int status : new int[]{2, 2, 2, 1, 0}) {
            GiftBean gift = new GiftBean();
            gift.setStatus(status);
            gifts.add(gift);
        }
        view.updateCoinData(gifts);
        TextView days = view.findViewById(R.id.welfare_signin_days);
        assertEquals("已连续签到3天", days.getText().toString());
    }

    /** A day missed breaks the run; only the days since count. */
    @Test
    public void signInDaysCountOnlyTheRunSinceAMissedDay() {
        SignInWelfareView view = new SignInWelfareView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        List<GiftBean> gifts = new ArrayList<>();
        // Statuses {2, 2, -1, 2, 2, 0, 0}: the -1 ends the first run, so the count is the later
        // run of two.
        for (int status : new int[]{2, 2, -1, 2, 2, 0, 0}) {
            GiftBean gift = new GiftBean();
            gift.setStatus(status);
            gifts.add(gift);
        }
        view.updateCoinData(gifts);
        TextView days = view.findViewById(R.id.welfare_signin_days);
        assertEquals("已连续签到2天", days.getText().toString());
    }

    /** The welfare centre, sign-in, gift zone and invite pages each open from their router link with their content. */
    @Test
    public void welfareCenterSignInGiftZoneAndInviteOpenFromTheirLinks() {
        Activity center = openPage("welfareCenter");
        View centerPage = ((FragmentActivity) center).getSupportFragmentManager().findFragmentByTag(WelfareCenterFragment.class.getName()).getView();
        // Page index 2 of the centre's ViewPager is the tab that lists "免费周边贴纸".
        find(centerPage, ViewPager.class, new ArrayList<>()).get(0).setCurrentItem(2);
        assertTrue(StartApp.texts(center), StartApp.texts(StartApp.settle(4)).contains("免费周边贴纸"));
        Activity signIn = openPage("welfareSignIn");
        String texts = StartApp.texts(signIn);
        // The sign-in route must add WelfareSignInFragment and show both the coin task and coin
        // exchange sections.
        assertTrue(texts, shows(signIn, WelfareSignInFragment.class) && texts.contains("金币任务") && texts.contains("金币兑换"));
        Activity gifts = openPage("gameGift");
        assertTrue(StartApp.texts(gifts), shows(gifts, GameGiftPacksFragment.class) && StartApp.texts(gifts).contains("新手礼包"));
        assertTrue(shows(openPage("invite"), InviteFriendsFragmentV2.class));
    }

    /** The tab's cards open the welfare centre on their own tab; a new activity's title shows; a free goods is claimed once, then used. */
    @Test
    public void welfareCardsOpenTheirCentreTabAndAFreeGoodsIsClaimed() {
        login("token-free");
        Activity tab = welfareTab();
        // clickable climbs from the label to its card, because the card rather than the label
        // carries the click.
        clickable(text(tab, "限时新品")).performClick();
        Activity center = StartApp.settle(8);
        // This card opens the centre on the ViewPager page at index 1.
        assertEquals(1, find(page(center, WelfareCenterFragment.class), ViewPager.class, new ArrayList<>()).get(0).getCurrentItem());
        int[] at = new int[2];
        text(center, "龙城传说新服活动").getLocationInWindow(at);
        // The activity title's y position in the window must fall inside the decor view's height,
        // so the title is laid out on screen and not pushed below it.
        assertTrue(at[1] + " past the screen", at[1] < center.getWindow().getDecorView().getHeight());
        center.onBackPressed();
        // Back on the tab, the second card opens the centre at index 2.
        clickable(text(StartApp.settle(4), "免费领券")).performClick();
        center = StartApp.settle(8);
        assertEquals(2, find(page(center, WelfareCenterFragment.class), ViewPager.class, new ArrayList<>()).get(0).getCurrentItem());
        // The button is looked up in the goods' own row, so another row's button isn't taken.
        TextView get = row(text(center, "免费周边贴纸")).findViewById(R.id.item_gift_tv_get);
        assertEquals("领取", get.getText().toString());
        get.performClick();
        StartApp.settle(2);
        // The claim opens a dialog; after tv_cancel is clicked on it, the success toast still
        // follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        StartApp.settle(8);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after settling, since the list may have rebound the goods
        // into a different row view.
        get = row(text(center, "免费周边贴纸")).findViewById(R.id.item_gift_tv_get);
        assertEquals("去使用", get.getText().toString());
    }

    /** Logged in, the invite page shows the share's rate, rule and counts; opening the box shows the win and raises the total; inviting opens the share sheet. */
    @Test
    public void inviteShowsShareCountsAndOpeningTheBoxPaysItsGolds() {
        login("token-invite");
        Activity activity = openPage("invite");
        String texts = StartApp.texts(activity);
        assertTrue(texts, texts.contains("x2") && texts.contains("每邀请一位好友可开启一次宝箱"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.invite_tv_mem_cnt)).getText().toString());
        TextView total = activity.findViewById(R.id.invite_tv_share_total);
        // The total starts at 10.0; opening the box adds the 20 golds named in the win dialog,
        // giving 30.0.
        assertEquals("10.0", total.getText().toString());
        activity.findViewById(R.id.invite_open_box_btn).performClick();
        StartApp.settle(12);
        Dialog win = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得20金币", ((TextView) win.findViewById(R.id.tv_content)).getText().toString());
        win.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle(2);
        // Confirm must both close the win dialog and refresh the total.
        assertFalse(win.isShowing());
        assertEquals("30.0", total.getText().toString());
        // Inviting opens the share sheet with its platforms and cancel.
        activity.findViewById(R.id.invite_share_view).performClick();
        StartApp.settle(4);
        // The share sheet is a dialog in its own window, so its texts are read from that window's
        // decor view, not from the activity.
        String sheet = com.quasanex.game.search.SearchFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet, sheet.contains("微信") && sheet.contains("微博") && sheet.contains("取消"));
    }

    /** A coin-exchange goods opens its details; the exchange is refused while coins don't suffice. */
    @Test
    public void goodsExchangeSpendsCoinsAndIsRefusedWhenTheyDoNotSuffice() {
        login("token-exchange");
        Activity signIn = openPage("welfareSignIn");
        View page = ((FragmentActivity) signIn).getSupportFragmentManager().findFragmentByTag(WelfareSignInFragment.class.getName()).getView();
        // The try-play task's button reads "去完成" before the exchange page is opened.
        TextView task = row(text(page, "试玩赚金币")).findViewById(R.id.item_cointask_btn);
        assertEquals("去完成", task.getText().toString());
        // Page 1 of the sign-in ViewPager is the coin exchange list.
        find(page, ViewPager.class, new ArrayList<>()).get(0).setCurrentItem(1);
        StartApp.settle(4);
        int[] image = new int[2];
        int[] name = new int[2];
        ImageView picture = find(row(text(signIn, "游戏鼠标垫")), ImageView.class, new ArrayList<>()).get(0);
        picture.getLocationInWindow(image);
        text(signIn, "游戏鼠标垫").getLocationInWindow(name);
        // The picture's bottom (its top y plus height) must be at or above the name's top, so the
        // name sits below the image, not over it.
        assertTrue(image[1] + picture.getHeight() + " > " + name[1], image[1] + picture.getHeight() <= name[1]);
        row(text(signIn, "游戏鼠标垫")).performClick();
        Activity details = StartApp.settle(8);
        assertTrue(String.valueOf(details), details instanceof WelfareDetailsActivity);
        assertTrue(StartApp.texts(details), StartApp.texts(details).contains("500金币"));
        // The first goods costs 500 coins; the server refuses with code 400, and the remaining
        // count stays at 3.
        text(details, "立即兑换").performClick();
        StartApp.settle(4);
        assertEquals("400 : not enough coins", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.texts(details), StartApp.texts(details).contains("剩余：3"));

        // Finishing the details returns to the sign-in page, whose list is still reached through
        // signIn.
        details.finish();
        StartApp.settle(2);
        row(text(signIn, "手机支架")).performClick();
        details = StartApp.settle(8);
        text(details, "立即兑换").performClick();
        StartApp.settle(6);
        // The second goods' exchange goes through, and its details then show 50 coins and 9 left.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.texts(details), StartApp.texts(details).contains("50金币") && StartApp.texts(details).contains("剩余：9"));
    }

    /** A gift pack is claimed once (its code then copied, not claimed again); one with none left can't be claimed. */
    @Test
    public void giftClaimedAlreadyClaimedAndNoneLeft() {
        login("token-gift");
        Activity activity = openPage("gameGift");
        // Buttons are collected in drawing order, so index 0 is the first gift on the page.
        List<GiftGetButton> buttons = find(activity.getWindow().getDecorView(), GiftGetButton.class, new ArrayList<>());
        TextView first = buttons.get(0).findViewById(R.id.btn_gift_get);
        assertEquals("领取", first.getText().toString());
        first.performClick();
        StartApp.settle(6);
        // After the claim the same TextView reads "复制", so the label changes in place.
        assertEquals("复制", first.getText().toString());

        first.performClick();
        StartApp.settle(2);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String code = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // The copied code is reused below to check the details dialog's code line.
        assertTrue(code, code.startsWith("G101-"));
        // The copied code's dialog closes only through its 确定.
        Dialog copied = ShadowDialog.getLatestDialog();
        // A width above zero shows the confirm image was laid out, not merely inflated.
        assertTrue(copied.findViewById(R.id.iv_confirm).getWidth() > 0);
        copied.findViewById(R.id.iv_confirm).performClick();
        assertFalse(copied.isShowing());
        // A tap on the claimed gift's row shows its details with the code line; 确定 closes them.
        row(first).performClick();
        StartApp.settle(2);
        Dialog details = ShadowDialog.getLatestDialog();
        String lines = SearchFragmentTest.texts(details.getWindow().getDecorView());
        // The details are matched from their first line; the expiry is checked only up to its
        // month, and the text must hold no '%' left over from its format.
        assertTrue(lines, lines.startsWith("礼包券详情\n名称：新手礼包\n内容：金币x1000，加速卡x2\n兑换码：" + code
                + "\n使用方法：进入游戏后在设置-兑换码处输入礼包码\n适用范围：全区全服\n有效期至：2030-03-") && !lines.contains("%"));
        View confirm = details.findViewById(R.id.iv_confirm);
        assertTrue(confirm.getWidth() > 0);
        confirm.performClick();
        assertFalse(details.isShowing());

        // Reopening the zone must show the claimed gift as "复制" and another gift as "已兑完", and
        // never "领取失败".
        String texts = StartApp.texts(openPage("gameGift"));
        assertTrue(texts, texts.contains("复制") && texts.contains("已兑完"));
        assertFalse(texts, texts.contains("领取失败"));
    }

    /** A gift button reused from a gift with none left claims the gift it shows next. */
    @Test
    public void giftButtonReusedFromNoneLeftClaimsItsNewGift() {
        login("token-reuse");
        GiftGetButton button = new GiftGetButton(StartApp.start(null));
        button.setWelfareType(GiftGetButton.LAYOUT_TYPE_GIFTPACKS);
        // The button first shows an empty gift, then gift 104 with 100 left, the way a recycled
        // row is rebound.
        button.setWelfareBeanData(GiftGetButton.createGetWelfareBean(new GiftBean()));
        GiftBean gift = new GiftBean();
        gift.setGift_id(104);
        gift.setGift_type(1);
        gift.setStatus(1);
        gift.setRemain_cnt(100);
        // After the empty gift, this claimable gift (status 1, 100 left) must read "领取" and claim
        // on a tap.
        button.setWelfareBeanData(GiftGetButton.createGetWelfareBean(gift));
        TextView get = button.findViewById(R.id.btn_gift_get);
        assertEquals("领取", get.getText().toString());
        get.performClick();
        StartApp.settle(6);
        assertEquals("复制", get.getText().toString());
    }

    /** The zone lists gift packs, no try-game task; a search shows its count or its no-match text; back closes it, then the zone. */
    @Test
    public void giftZoneSearchShowsCountOrNoMatchAndBackClosesIt() {
        Activity activity = openPage("gameGift");
        // The zone's texts must not include the try-game task's name.
        assertFalse(StartApp.texts(activity).contains("试玩方块农场"));
        View results = activity.findViewById(R.id.giftpacks_search_result_rv);
        // The results list stays hidden until a search is made.
        assertEquals(View.GONE, results.getVisibility());
        EditText box = activity.findViewById(R.id.giftpacks_search_edit);
        box.setText("xyz");
        activity.findViewById(R.id.giftpacks_search_button).performClick();
        // text throws unless the no-match line is visible after the search settles.
        text(StartApp.settle(6), "没有找到相关礼包");
        box.setText("农场");
        activity.findViewById(R.id.giftpacks_search_button).performClick();
        text(StartApp.settle(6), "共找到1款游戏的礼包");
        // The first back closes only the search results, the second leaves the zone.
        activity.onBackPressed();
        StartApp.settle(4);
        assertTrue(shows(activity, GameGiftPacksFragment.class) && results.getVisibility() == View.GONE);
        activity.onBackPressed();
        StartApp.settle(4);
        assertFalse(shows(activity, GameGiftPacksFragment.class));
    }

    /** A search with an empty box says so in a toast drawn on the toast colour. */
    @Test
    public void emptyGiftSearchToastIsDrawnOnTheToastColour() {
        Activity activity = openPage("gameGift");
        activity.findViewById(R.id.giftpacks_search_button).performClick();
        // The toast's text is found as a visible TextView in the activity's own window, so it is
        // drawn in that view tree.
        TextView toast = text(activity, "搜索词为空");
        // Only alpha is compared: the parent's ColorDrawable must carry the transparency of
        // R.color.toast_bg_color.
        assertEquals(Color.alpha(ContextCompat.getColor(activity, R.color.toast_bg_color)),
                ((ColorDrawable) ((View) toast.getParent()).getBackground()).getAlpha());
    }

    /** A second search that finds a different number of games shows its own count. */
    @Test
    public void giftZoneSecondSearchShowsItsOwnCount() {
        Activity activity = openPage("gameGift");
        ((EditText) activity.findViewById(R.id.giftpacks_search_edit)).setText("农场");
        activity.findViewById(R.id.giftpacks_search_button).performClick();
        text(StartApp.settle(6), "共找到1款游戏的礼包");
        GameGiftPacksFragment zone = (GameGiftPacksFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(GameGiftPacksFragment.class.getName());
        // The search callback is called directly with two games, so the count text must be rebuilt
        // rather than kept from the first search.
        zone.cbHttpSearchGiftResult(Arrays.asList(new GameDataBean(), new GameDataBean()));
        text(StartApp.settle(2), "共找到2款游戏的礼包");
    }

    /** A risky gift's claim opens the challenge page; once the page reports success through zkyJsHandle, the claim goes through. */
    @Test
    public void riskyGiftIsClaimedAfterTheChallengePage() {
        login("token-risk");
        Activity activity = openPage("gameGift");
        TextView get = row(text(page(activity, GameGiftPacksFragment.class), "农场礼包")).findViewById(R.id.btn_gift_get);
        get.performClick();
        StartApp.settle(6);
        Dialog challenge = ShadowDialog.getLatestDialog();
        assertTrue(challenge.isShowing());
        // The challenge dialog's content view holds the ZkyWebView as its first child.
        ZkyWebView web = (ZkyWebView) ((ViewGroup) challenge.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("zky.api.host") + "/aegis/challenge?challenge_id="));
        // Until the challenge passes, the button still reads "领取".
        assertEquals("领取", get.getText().toString());
        // The bridge object that the page would reach as zkyJsHandle is fetched from the shadow
        // and called directly.
        IZkyJsBridgeApi zky = (IZkyJsBridgeApi) shadowOf(web).getJavascriptInterface("zkyJsHandle");
        // The success action carries, as its only param, the challenge_id taken from the loaded
        // URL.
        zky.actionToZkyFunc("actH5AegisChallengeSucc", "{\"from\":\"aegis\",\"params\":[\"" + Uri.parse(url).getQueryParameter("challenge_id") + "\"]}");
        // actClose is the action that closes the challenge dialog.
        zky.actionToZkyFunc("actClose", "{}");
        StartApp.settle(8);
        assertFalse(challenge.isShowing());
        // The claim completed after the challenge, so the button reads "复制".
        assertEquals("复制", get.getText().toString());
    }

    /** The welfare centre card, refreshed from two entries to three once its sale has ended, shows the third entry and 0 days left. */
    @Test
    public void welfareCentreCardRefreshedShowsItsThirdEntryAndTheEndedSale() {
        Activity activity = welfareTab();
        RecyclerView list = activity.findViewById(R.id.welfare_rv);
        // The RecyclerView's adapter is an HFRecyclerAdapter; its inner MultiTypeAdapter's items
        // include the centre card's WelfareCenterBeanBinder.
        List<?> items = ((MultiTypeAdapter) ((HFRecyclerAdapter) list.getAdapter()).getInnerAdapter()).getItems();
        WelfareCenterBeanBinder centre = (WelfareCenterBeanBinder) items.stream().filter(WelfareCenterBeanBinder.class::isInstance).findFirst().get();
        List<?> entries = centre.getMaterielList();
        // Bound first with two entries, so the card's views exist for that count before it is
        // rebound with three.
        centre.setMaterielList(entries.subList(0, 2));
        list.getAdapter().notifyDataSetChanged();
        StartApp.settle(2);
        centre.setMaterielList(entries);
        ((HomeMaterielDataBean) entries.get(0)).setEndTime(System.currentTimeMillis() / 1000 - 60);
        list.getAdapter().notifyDataSetChanged();
        View card = row(text(StartApp.settle(2), "限时秒杀"));
        // text throws unless the third entry's label is visible in the card.
        text(card, "免费领券");
        assertEquals("0天", ((TextView) card.findViewById(R.id.welfare_seckill_day)).getText().toString());
    }

    /** A free gift tapped while logged out, listed below another, opens its claim once the user is back logged in. */
    @Test
    public void freeGiftTappedLoggedOutOpensItsClaimAfterLogin() {
        // A bare FragmentActivity hosts a hand-built list using ItemFreeGiftViewBinder built with
        // null.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> gifts = new ArrayList<>();
        for (String game : new String[]{"星河远征", "方块农场"}) {
            ShopGoodsBean gift = new ShopGoodsBean();
            // Ids 1 and 2 follow the list order; the end time, in epoch seconds, lies ahead of
            // now, so both gifts are open.
            gift.setGoodsId(gifts.size() + 1);
            gift.setGameName(game);
            gift.setStatus(1);
            gift.setEndTime(1900000000);
            gifts.add(gift);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(gifts);
        adapter.register(ShopGoodsBean.class, new ItemFreeGiftViewBinder(null));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // The second row's claim button is tapped while logged out.
        list.getChildAt(1).findViewById(R.id.item_gift_tv_get).performClick();
        login("token-free");
        // Rebinding after the login must open the claim for the second gift, "方块农场", not the first
        // row's.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog claim = ShadowDialog.getLatestDialog();
        assertTrue(claim != null && claim.isShowing());
        assertEquals("请安装《方块农场》后再使用券", ((TextView) claim.findViewById(R.id.tv_content)).getText().toString());
    }

    /** A gift button taken off the screen and put back listens for the login again. */
    @Test
    public void giftButtonPutBackOnTheScreenListensAgain() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        GiftGetButton button = new GiftGetButton(activity);
        frame.addView(button);
        frame.removeView(button);
        // Removing and re-adding runs detach and then attach again, and registration must follow
        // the second attach.
        frame.addView(button);
        assertTrue(EventBus.getDefault().isRegistered(button));
        // Removed again so the button detaches before the next test.
        frame.removeView(button);
    }

    /** A coin task ready to claim sends its claim once, however often its row is bound. */
    @Test
    public void coinTaskRowBoundAgainClaimsOnce() {
        login("token-cointask");
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> requests = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The binder's request callback records only the method name of each request it makes.
        adapter.register(HomeMaterielDataBean.class, new CoinTaskViewBinder((method, args) -> requests.add(method), 0));
        GiftBean gift = new GiftBean();
        gift.setStatus(1);
        HomeMaterielDataBean task = new HomeMaterielDataBean();
        task.setActivityGiftList(Arrays.asList(gift));
        adapter.setItems(Arrays.asList(task));
        // One holder bound twice to the same task, as a list does when it rebinds a row; only one
        // reqHttpGetCoin may be recorded.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(Arrays.asList("reqHttpGetCoin"), requests);
    }

    /** A tap on the welfare banner is reported as a click on its page. */
    @Test
    public void welfareBannerTapIsReportedAsAClick() {
        Activity activity = welfareTab();
        // Track logs are cleared so only events after this tap are searched.
        StartApp.account.getTrackLogs().clear();
        BGABanner banner = find(activity.findViewById(R.id.welfare_rv), BGABanner.class, new ArrayList<>()).get(0);
        // Child 0 of the banner's ViewPager is tapped.
        banner.getViewPager().getChildAt(0).performClick();
        StartApp.settle(2);
        // What the stats heartbeat does every 2 minutes: store the queued events and upload them.
        Stat.triggerPersist();
        Stat.upload(1);
        String report = null;
        // At most 20 rounds of two settle steps look for a log naming the banner page's title and
        // a block_ event; the match must be block_click.
        for (int i = 0; i < 20 && report == null; i++) {
            StartApp.settle(2);
            report = StartApp.account.getTrackLogs().stream()
                    .filter(log -> log.contains("每日签到领金币") && log.contains("block_")).findFirst().orElse(null);
        }
        assertTrue(String.valueOf(report), report != null && report.contains("block_click"));
    }
}
