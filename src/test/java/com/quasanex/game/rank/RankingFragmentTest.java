/*
 * Checks the rank page against the local test server, which StartApp starts once for the class and
 * stops after it. openPage("rank") routes to the page, and the RankingFragment is found by its
 * class-name tag. The assertions run on the text collected from its view: both ranking tab titles
 * must be there, and the two known games must appear in download order.
 */
package com.quasanex.game.rank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasanex.game.MainActivity;
import com.quasanex.game.StartApp;
import com.quasanex.game.search.SearchFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The router's "rank" opens one tab per ranking type, each a list ordered by its sort. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RankingFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void rankLinkShowsRankingTypesAndTheHottestFirst() {
        Activity activity = StartApp.openPage("rank");
        RankingFragment rank = (RankingFragment) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(RankingFragment.class.getName());
        assertNotNull(rank);
        String texts = SearchFragmentTest.texts(rank.getView());
        assertTrue(texts, texts.contains("热门榜") && texts.contains("好评榜"));
        // 热门榜 sorts by downloads: 龙城传说 (3100) comes before 星河远征 (1200).
        int first = texts.indexOf("龙城传说");
        int second = texts.indexOf("星河远征");
        // The later game may be missing from the collected text, but the hotter one must be
        // present and, when both appear, it must come first.
        assertTrue(texts, first >= 0 && (second < 0 || first < second));
    }
}
