package com.quasanex.game.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.ui.game.InviteFriendsFragmentV2;
import com.quasanex.game.ui.welfare.WelfareDetailsActivity;
import com.quasanex.game.welfare.center.WelfareCenterFragment;
import com.quasanex.game.welfare.gamezone.GameGiftPacksFragment;
import com.quasanex.game.welfare.signincoin.SignInWelfareView;
import com.quasanex.game.welfare.signincoin.WelfareSignInFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** W1-W7: each welfare screen opens from its router link against the stand-in server. */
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

    private static Activity open(String pageType) {
        String target = "zkyandroid://zkylaunch.app/?zkyPageType=" + pageType;
        return StartApp.start("zkyandroid://zkylaunch.app/?targetUrl=" + Uri.encode(target));
    }

    private static boolean shows(Activity activity, Class<? extends Fragment> type) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    @Test
    public void welfareTabShowsItsModules() {
        Activity activity = open("welfare");
        String texts = StartApp.texts(activity);
        assertTrue(texts, shows(activity, WelfareFragment.class));
        assertTrue(texts, texts.contains("立即签到") && texts.contains("福利中心"));
    }

    @Test
    public void welfareCenterSignInGiftZoneAndInviteOpenFromTheirLinks() {
        assertTrue(shows(open("welfareCenter"), WelfareCenterFragment.class));
        Activity signIn = open("welfareSignIn");
        assertTrue(shows(signIn, WelfareSignInFragment.class));
        assertTrue(StartApp.texts(signIn).contains("金币任务") && StartApp.texts(signIn).contains("金币兑换"));
        assertTrue(shows(open("gameGift"), GameGiftPacksFragment.class));
        assertTrue(shows(open("invite"), InviteFriendsFragmentV2.class));
    }

    @Test
    public void goodsDetailsShowTheGoodsAndItsPrice() {
        Activity main = StartApp.start(null);
        main.startActivity(new Intent(main, WelfareDetailsActivity.class).putExtra("goods_id", "501"));
        Activity activity = StartApp.settle(8);
        assertTrue(String.valueOf(activity), activity instanceof WelfareDetailsActivity);
        String texts = StartApp.texts(activity);
        assertTrue(texts, texts.contains("星河远征10元代金券") && texts.contains("100金币") && texts.contains("立即兑换"));
    }

    /** W2: the days signed in in a row count the status-2 gifts next to each other. */
    @Test
    public void signInDaysCountConsecutiveClaims() {
        SignInWelfareView view = new SignInWelfareView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        List<GiftBean> gifts = new ArrayList<>();
        for (int status : new int[]{2, 2, 2, 1, 0}) {
            GiftBean gift = new GiftBean();
            gift.setStatus(status);
            gifts.add(gift);
        }
        view.updateCoinData(gifts);
        TextView days = view.findViewById(R.id.welfare_signin_days);
        assertEquals("已连续签到3天", days.getText().toString());
    }
}
