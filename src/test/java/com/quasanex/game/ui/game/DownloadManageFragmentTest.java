/*
 * Downloads a game package from a server that StartApp starts once for the class, and waits until
 * its task reaches status 104. It then opens the download manager page by route and reads the
 * second page of its ViewPager. TasksManager is initialised before the download starts, so that it
 * tracks the task, which is then polled by game id "3".
 */
package com.quasanex.game.ui.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.MainActivity;
import com.quasanex.game.StartApp;
import com.quasanex.game.down.DownloadHelper;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.search.SearchFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The download manager page, opened by its router link, lists a downloaded game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DownloadManageFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * Returns the first view of the type found depth first, whether or not it is visible.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void downloadedTabListsTheTask() throws Exception {
        StartApp.start(null);
        TasksManager.getInstance().init();
        // The host comes from the zky.api.host system property, and the save path is derived from
        // the URL by DownloadHelper.
        String url = System.getProperty("zky.api.host") + "/down/3.apk";
        TasksManagerModel model = new TasksManagerModel();
        model.setGameId("3");
        model.setGameName("龙城传说");
        model.setUrl(url);
        model.setSavePath(DownloadHelper.getTaskSavePath(url));
        DownloadHelper.startDirectDownload(model);
        // Polls at most 80 times at 250 ms, about 20 seconds in all. Thread.sleep gives the
        // download thread real time, while idleFor advances the main looper and runs its queued
        // callbacks. The loop stops early at 104 but does not fail if that status never comes; the
        // text assertion below catches it.
        for (int i = 0; i < 80 && TasksManager.getInstance().getStatus("3") != 104; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }

        Activity activity = StartApp.openPage("game_download_manager");
        Fragment page = ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(DownloadManageFragment.class.getName());
        assertNotNull(page);
        // A downloaded package waits for its install under the second tab, 已安装.
        ViewPager pager = find(page.getView(), ViewPager.class);
        // Index 1 selects the second tab.
        pager.setCurrentItem(1);
        StartApp.settle(4);
        StartApp.screenshot(activity, "download-manager.png");
        String texts = SearchFragmentTest.texts(page.getView());
        // Prints the collected text to standard output, so the run log shows what the page held
        // even when the assertion passes.
        System.out.println("[download-manager] " + texts);
        assertTrue(texts, texts.contains("龙城传说"));
    }
}
