package com.quasanex.game.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.floating.bean.FloatingBean;
import com.quasanex.game.floating.viewbinder.ItemNewUserFloatGameViewBinder;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.ui.WebViewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

/** The home feed's popups and floating ad (modules 2009-2012), the download prompt and the back-to-game button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FloatingJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
        // The stand-in server puts the popup modules on the home page only while this is on.
        System.setProperty("stub.floating", "true");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("stub.floating");
        StartApp.stopServer();
    }

    /** The preferences helper outlives each test's application: start every test from a fresh install. */
    @Before
    public void freshInstall() {
        SPUtils.getInstance().clear(true);
    }

    @After
    public void reset() {
        FloatingBackSdkView.hide();
        PolicyFloatingView.getInstance().clear();
    }

    /** The shown dialog whose window holds the view with this id, or null. */
    private static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private static FloatingButtonView find(View view) {
        if (view instanceof FloatingButtonView) {
            return (FloatingButtonView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FloatingButtonView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newUserPopupShowsOnceAndTheChoiceOpensTheGiftWindow() {
        StartApp.start(null);
        Dialog home = dialogWith(R.id.newuser_float_home_btn_get);
        assertNotNull("new-user window", home);
        assertEquals("2010", SPUtils.getInstance().getString("SpNewUserWelfareWin"));
        // Every offered game starts ticked, as the binder counts them.
        assertTrue(((CheckBox) home.findViewById(R.id.item_newuser_float_game_ckb)).isChecked());
        // The policy module comes first, so its window shows too; the new-user window holds back the recommend window.
        assertNotNull("policy window", dialogWith(R.id.policy_btn_agree));
        assertNull(dialogWith(R.id.float_game_recommend_btn_close));

        home.findViewById(R.id.newuser_float_home_btn_get).performClick();
        StartApp.settle(8);
        assertFalse(home.isShowing());
        Dialog success = dialogWith(R.id.newuser_float_getsucess_top_title);
        assertNotNull(success);
        // Logged out: the gifts of the chosen games wait for a login.
        assertEquals("登录后可领取", ((TextView) success.findViewById(R.id.newuser_float_getsucess_top_title)).getText().toString());
        // The choice is kept for the claim after login: the activity id and the chosen games.
        FloatingBean choice = new Gson().fromJson(SPUtils.getInstance().getString("SpNewUserWelfareData"), FloatingBean.class);
        assertEquals(20, choice.getPriority());

        // Shown once: the next start skips module 2010 and shows the recommend window.
        success.dismiss();
        StartApp.start(null);
        assertNull(dialogWith(R.id.newuser_float_home_btn_get));
        assertNotNull("recommend window", dialogWith(R.id.float_game_recommend_btn_close));
    }

    @Test
    public void policyPopupOpensItsLinksAndStaysAwayOnceAgreed() {
        StartApp.start(null);
        Dialog policy = dialogWith(R.id.policy_btn_agree);
        assertNotNull("policy window", policy);

        TextView statement = policy.findViewById(R.id.policy_desc_statement);
        ClickableSpan[] links = ((Spanned) statement.getText()).getSpans(0, statement.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(statement);
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        policy.findViewById(R.id.policy_btn_agree).performClick();
        assertFalse(policy.isShowing());
        FloatingBean stored = PolicyFloatingView.getInstance().getLocalUserPolicyData();
        assertTrue(stored.isAgreed());
        StartApp.start(null);
        assertNull(dialogWith(R.id.policy_btn_agree));
    }

    @Test
    public void gameRecommendPopupShowsEachGameOnce() {
        SPUtils.getInstance().put("SpNewUserWelfareWin", "2010");
        FloatingBean dismissed = new FloatingBean();
        dismissed.setDismissed(true);
        PolicyFloatingView.getInstance().putToLocalUserPolicyData(dismissed);
        StartApp.start(null);
        Dialog recommend = dialogWith(R.id.float_game_recommend_btn_close);
        assertNotNull("recommend window", recommend);
        assertTrue(FloatLocalDataUtils.isExistGameRecommendLocalRecords("2"));
        assertNull("a dismissed policy stays away", dialogWith(R.id.policy_btn_agree));

        recommend.findViewById(R.id.float_game_recommend_btn_close).performClick();
        assertFalse(recommend.isShowing());
        StartApp.start(null);
        assertNull(dialogWith(R.id.float_game_recommend_btn_close));
    }

    @Test
    public void activityFloatingAdShowsTheButtonThatOpensTheSignInGifts() {
        MainActivity main = (MainActivity) StartApp.start(null);
        FloatingButtonView button = find(main.getWindow().getDecorView());
        assertNotNull("floating button", button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        StartApp.settle(8);
        // The NewUserSignIn activity's seven daily gifts, in the gift-list popup.
        Dialog gifts = dialogWith(R.id.pop_ll_content);
        assertNotNull(gifts);
        assertTrue(button.isPopupShowing());
        assertEquals("马上登录", ((TextView) gifts.findViewById(R.id.pop_btn_see_gift)).getText().toString());
        assertEquals("七日签到好礼", ((TextView) gifts.findViewById(R.id.pop_tv_title)).getText().toString());
        // The nickname template belongs to the empty and coupon popups only.
        assertNull(gifts.findViewById(R.id.pop_tv_alert));
    }

    @Test
    public void gameLinkWithIconShowsTheBackButtonThatLeavesTheApp() {
        Activity main = StartApp.start("zkyandroid://zkylaunch.app/?gameId=1&iconUrl="
                + Uri.encode(Uri.encode("http://127.0.0.1/img/3366ccg1.png")));
        // The main screen, or the game's page that it opens for the link's gameId.
        assertTrue(String.valueOf(main), main instanceof com.quasanex.game.base.BaseActivity);
        View back = main.findViewById(R.id.float_back_sdk_view);
        assertEquals("back button", View.VISIBLE, back.getVisibility());
        // The game's page opens as a child page under the button: it lies in an earlier sibling of the button.
        View page = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(com.quasanex.game.ui.game.details.GameDetailsFragment.class.getName()).getView();
        ViewGroup layer = (ViewGroup) back.getParent();
        while (page != null && page.getParent() != layer) {
            page = page.getParent() instanceof View ? (View) page.getParent() : null;
        }
        assertTrue("button over the child page", page != null && layer.indexOfChild(page) < layer.indexOfChild(back));
        // Opened from a game: the policy record is marked dismissed.
        assertTrue(PolicyFloatingView.getInstance().getLocalUserPolicyData().isDismissed());

        main.findViewById(R.id.back_sdk_view_root).performClick();
        assertTrue(main.isFinishing());
        assertFalse(FloatingBackSdkView.showing);

        // Started normally, the button stays hidden.
        assertEquals(View.GONE, StartApp.start(null).findViewById(R.id.float_back_sdk_view).getVisibility());
    }

    /** A game unticked in the new-user window stays unticked when its row is bound again. */
    @Test
    public void newUserGameUntickedStaysUntickedWhenBoundAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameDataBean game = new Gson().fromJson("{\"game_id\":\"9101\",\"gamename\":\"G\"}", GameDataBean.class);
        ItemNewUserFloatGameViewBinder binder = new ItemNewUserFloatGameViewBinder();
        MultiTypeAdapter adapter = new MultiTypeAdapter(Collections.singletonList(game));
        adapter.register(GameDataBean.class, binder);
        ViewGroup parent = new FrameLayout(activity);
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.item_newuser_float_game_ckb).performClick();
        row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertFalse(((CheckBox) row.itemView.findViewById(R.id.item_newuser_float_game_ckb)).isChecked());
        assertFalse(binder.getCheckedGames().stream().anyMatch(g -> "9101".equals(g.getGameid()) && g.isChecked()));
    }
}
