/*
 * Drives the home tab of the real app through StartApp against a server that this class starts
 * once and shares across its tests. Most tests start the main screen, gather its visible texts,
 * scroll the recommend feed's list and tap entries, then check which tab, fragment or text
 * results. The last test instead builds a HomeFragment directly, sets its private category list by
 * reflection and checks the tabs it would make. The find and colours helpers are public, and
 * MineJobsTest reuses colours for its header button.
 */
package com.quasanex.game.home;

import static org.junit.Assert.assertArrayEquals;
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
import com.google.gson.Gson;
import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.search.SearchFragment;
import com.quasanex.game.welfare.WelfareJobsTest;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;
import com.quasanex.game.view.widget.SearchbarView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The home tab's server tabs (cached), the recommend feed (its hot subject opens classify; its heavy-game card opens its game) and the search bar over them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTabTest {

    /**
     * Runs once before any test, so every test here talks to the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    /**
     * Runs once after the last test and releases the server that startServer opened.
     */
    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * Depth-first search over a fragment tree: each fragment of this manager is tested in order,
     * and a match is returned before its children are searched. It returns the first instance of
     * type found, or null when the whole tree holds none.
     */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Only added fragments are searched through their child manager; a fragment that is
            // not added yields null and the loop moves on to the next one.
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The colours of an icon button's image: 1 for a bare colour square, more when it shows its word. */
    public static long colours(ImageView button) {
        // Requires the button's drawable to be a BitmapDrawable; any other drawable makes this
        // cast throw ClassCastException.
        Bitmap icon = ((BitmapDrawable) button.getDrawable()).getBitmap();
        // One ARGB int per pixel: a 48 by 48 icon fills 2304 entries, read row by row with the
        // bitmap's width as the stride.
        int[] pixels = new int[icon.getWidth() * icon.getHeight()];
        icon.getPixels(pixels, 0, icon.getWidth(), 0, 0, icon.getWidth(), icon.getHeight());
        // Counts distinct ARGB values, so a single-colour square gives 1 and an icon with drawn
        // text gives more.
        return Arrays.stream(pixels).distinct().count();
    }

    @Test
    public void homeShowsServerTabsAndTheRecommendFeed() {
        // A null link starts the app normally, with no deep link.
        Activity activity = StartApp.start(null);
        assertTrue(String.valueOf(activity), activity instanceof MainActivity);
        // All visible texts joined into one string; it doubles as the assertion message, so a
        // failure prints everything the screen showed.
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
        // Operation entries, new games, hot collection and hot subject follow (modules 2003, 2005-2007).
        String feedTexts = com.quasanex.game.search.SearchFragmentTest.texts(feed.getView());
        // A RecyclerView only holds rows near the screen, so the texts are collected after each of
        // two 900 px scrolls, with a settle in between so the new rows can bind.
        for (int i = 0; i < 2; i++) {
            ((android.support.v7.widget.RecyclerView) feed.getView().findViewById(R.id.rv)).scrollBy(0, 900);
            StartApp.settle(2);
            feedTexts += com.quasanex.game.search.SearchFragmentTest.texts(feed.getView());
        }
        for (String module : new String[]{"新游预约", "新游上线", "云海仙途", "角色扮演合集", "热门题材"}) {
            assertTrue(feedTexts, feedTexts.contains(module));
        }
        assertEquals("更多", ((android.widget.TextView) feed.getView().findViewById(R.id.home_func_hotsubject_more)).getText().toString());
        // A hot-subject item holds its views; its tap opens the classify tab on its type.
        android.view.View subject = feed.getView().findViewById(R.id.item_hotsubject_fl);
        // A non-zero height shows the item was laid out with content rather than collapsed.
        assertTrue(subject.getHeight() > 0);
        subject.performClick();
        StartApp.settle(8);
        // Page 1 of the main pager is expected to be the classify tab once the subject is tapped.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        String classify = com.quasanex.game.search.SearchFragmentTest.texts(
                find(((MainActivity) activity).getSupportFragmentManager(), com.quasanex.game.classify.ClassifysetFragment.class).getView());
        // The classify page is expected to show one game of the subject's type and to leave out a
        // game of another type.
        assertTrue(classify, classify.contains("方块农场") && !classify.contains("星河远征"));
    }

    @Test
    public void heavyGameCardShowsItsTipsAndGameWhoseTapOpensItsDetails() {
        MainActivity main = (MainActivity) StartApp.start(null);
        GameFragmentV3 feed = find(main.getSupportFragmentManager(), GameFragmentV3.class);
        ((android.support.v7.widget.RecyclerView) feed.getView().findViewById(R.id.rv)).scrollBy(0, 1800);
        StartApp.settle(2);
        // Module 2014: its tips line over its background, then its one game's row.
        assertTrue(WelfareJobsTest.text(feed.getView(), "重磅新作：漂移竞速今日开跑").getHeight() > 0);
        android.view.View games = feed.getView().findViewById(R.id.home_func_heavygame_rv);
        // The game's name is looked up inside the heavy-game list only, so a row with the same
        // name elsewhere in the feed cannot be tapped instead.
        WelfareJobsTest.clickable(WelfareJobsTest.text(games, "极速狂飙")).performClick();
        StartApp.settle(8);
        // The details page is looked up by its fragment tag, the GameDetailsFragment class name.
        String details = com.quasanex.game.search.SearchFragmentTest.texts(main.getSupportFragmentManager()
                .findFragmentByTag(com.quasanex.game.ui.game.details.GameDetailsFragment.class.getName()).getView());
        assertTrue(details, details.contains("极速狂飙"));
    }

    @Test
    public void searchBarOpensTheSearchPageAndShowsUnreadCount() {
        MainActivity main = (MainActivity) StartApp.start(null);
        SearchbarView bar = main.findViewById(R.id.v_searchbar);
        // The download-manager and messages buttons show their words (下载, 消息).
        assertTrue(colours(bar.findViewById(R.id.searchbar_ib_down_manager)) > 1);
        assertTrue(colours(bar.findViewById(R.id.searchbar_ib_goto_msg)) > 1);
        // A count of 150 is shown as "99", so the badge shows 99 at most.
        bar.updateMsgNum(150);
        assertEquals("99", ((android.widget.TextView) bar.findViewById(R.id.searchbar_tv_msg_num)).getText().toString());
        // A count of zero hides the badge instead of showing "0".
        bar.updateMsgNum(0);
        assertEquals(android.view.View.GONE, bar.findViewById(R.id.searchbar_tv_msg_num).getVisibility());

        bar.findViewById(R.id.searchbar_tv_input).performClick();
        StartApp.settle(8);
        // The search page is found by its fragment tag, the SearchFragment class name.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()));
    }

    /** A null entry in the server's tab list takes no tab: each title keeps its own page. */
    @Test
    public void aNullTabEntryTakesNoTab() throws Exception {
        // The fragment is never attached; only createBeanBinder is called on it.
        HomeFragment home = new HomeFragment();
        // categories is private, so it is reached through getDeclaredField and setAccessible
        // before it is set.
        java.lang.reflect.Field categories = HomeFragment.class.getDeclaredField("categories");
        categories.setAccessible(true);
        // Arrays.asList accepts a null element, so the list holds a null entry followed by one
        // parsed category.
        categories.set(home, Arrays.asList(null, new Gson().fromJson(
                "{\"title\": \"排行\", \"target_url\": \"zkyandroid://zkylaunch.app/?zkyPageType=rank\"}", CategoryBean.class)));
        TabViewpageBeanBinder tabs = home.createBeanBinder();
        // Titles and fragments are both checked, so a skipped null cannot shift a title onto the
        // wrong page.
        assertArrayEquals(new String[]{"排行"}, tabs.getTabTitles());
        assertEquals(1, tabs.getFragments().size());
    }
}
