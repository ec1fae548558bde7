package com.quasanex.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.search.SearchFragment;
import com.quasanex.game.view.widget.SearchbarView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** H1-H3: the home tab's server tabs (cached), the recommend feed and the search bar over them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The colours of an icon button's image: 1 for a bare colour square, more when it shows its word. */
    public static long colours(ImageView button) {
        Bitmap icon = ((BitmapDrawable) button.getDrawable()).getBitmap();
        int[] pixels = new int[icon.getWidth() * icon.getHeight()];
        icon.getPixels(pixels, 0, icon.getWidth(), 0, 0, icon.getWidth(), icon.getHeight());
        return Arrays.stream(pixels).distinct().count();
    }

    @Test
    public void homeShowsServerTabsAndTheRecommendFeed() {
        Activity activity = StartApp.start(null);
        assertTrue(String.valueOf(activity), activity instanceof MainActivity);
        String texts = StartApp.texts(activity);
        for (String tab : new String[]{"推荐", "排行", "折扣"}) {
            assertTrue(texts, texts.contains(tab));
        }
        // The server's list replaces the tab cache, so the next start shows the same tabs at once.
        assertTrue(SPUtils.getInstance().getString("spHomePageTabCache").contains("折扣"));
        // "推荐" embeds the recommend feed, whose function entries come from app/home/v2/index.
        GameFragmentV3 feed = find(((MainActivity) activity).getSupportFragmentManager(), GameFragmentV3.class);
        assertNotNull(feed);
        assertTrue(texts, texts.contains("排行榜") && texts.contains("福利中心"));
    }

    @Test
    public void searchBarOpensTheSearchPageAndShowsUnreadCount() {
        MainActivity main = (MainActivity) StartApp.start(null);
        SearchbarView bar = main.findViewById(R.id.v_searchbar);
        // The download-manager and messages buttons show their words (下载, 消息).
        assertTrue(colours(bar.findViewById(R.id.searchbar_ib_down_manager)) > 1);
        assertTrue(colours(bar.findViewById(R.id.searchbar_ib_goto_msg)) > 1);
        bar.updateMsgNum(150);
        assertEquals("99", ((android.widget.TextView) bar.findViewById(R.id.searchbar_tv_msg_num)).getText().toString());
        bar.updateMsgNum(0);
        assertEquals(android.view.View.GONE, bar.findViewById(R.id.searchbar_tv_msg_num).getVisibility());

        bar.findViewById(R.id.searchbar_tv_input).performClick();
        StartApp.settle(8);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()));
    }
}
