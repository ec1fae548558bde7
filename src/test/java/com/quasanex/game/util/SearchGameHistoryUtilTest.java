/*
 * Checks the SearchGameHistoryUtil singleton on the Robolectric application: saved words come back
 * newest first, a repeated word moves to the front, the list keeps at most ten words, and
 * clearHistory empties it.
 */
package com.quasanex.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The search page's history is kept newest first, a repeated word moves up, and clearing empties it. */
@RunWith(RobolectricTestRunner.class)
public class SearchGameHistoryUtilTest {

    @Test
    public void historyKeepsWordsNewestFirstAndClears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchGameHistoryUtil history = SearchGameHistoryUtil.getInstance(app);
        // The singleton may still hold words from an earlier use, so the history is emptied first.
        history.clearHistory();
        for (String word : new String[]{"a", "b", "c", "a"}) {
            history.saveKeyword(word);
            // The 2 ms pause between saves keeps any time-based order of the words from tying.
            Thread.sleep(2);
        }
        assertEquals(Arrays.asList("a", "c", "b"), history.getHistory());

        // Twelve more words after the three kept: only the newest ten remain, with w11 first.
        for (int i = 0; i < 12; i++) {
            history.saveKeyword("w" + i);
            Thread.sleep(2);
        }
        assertEquals(10, history.getHistory().size());
        assertEquals("w11", history.getHistory().get(0));

        history.clearHistory();
        assertTrue(history.getHistory().isEmpty());
    }
}
