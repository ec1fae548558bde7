/*
 * Robolectric tests with native graphics that drive the game details page and the screens it leads
 * to, against a local HTTP server started once for the class. Most tests open the page through
 * GameDetailsTest.openDetails or StartApp.openPage, click a control, let queued work run with
 * StartApp.settle, and then find the resulting fragment, dialog or activity by tag, id or type.
 * Web targets are checked through the WebView shadow's last loaded URL, and drawing through
 * bitmaps made from views. Device state such as free space, network, known media and the default
 * time zone is set inside each test that needs it; the time zone is restored in a finally block.
 */
package com.quasanex.game.ui.game.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.search.SearchFragmentTest;
import com.quasanex.game.ui.game.PhotoBrowserActivity;
import com.quasanex.game.ui.webview.CommonWebViewActivity;
import com.quasanex.game.ui.webview.CommonWebViewFragment;
import com.quasanex.game.view.dialog.InstallApkTipsDialog;
import com.quasanex.game.view.widget.NGVideoPlayerImplView;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.TimeZone;

/**
 * The game's video, first in the details page's banner (it plays through the app's player);
 * the rebate page of the details page's rebate entry; the install guide after a download from the
 * details page; the screenshot viewer of its banner; its game-info web tabs and their "more" page; the VIP
 * sheet and its close control; the older intro tab with the images, description and games that it is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GameDetailsMoreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * The cast fails if the id resolves to a view that is not a WebView.
     */
    private static String lastUrl(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    @Test
    public void rebateEntryShowsTheRulesAndApplyOpensTheApplyPage() throws Exception {
        GameDetailsFragment details = GameDetailsTest.openDetails("1");
        details.getView().findViewById(R.id.detail_func_entry_recharge_see).performClick();
        // The activity that settle returns is used as the current one; the rebate page is a
        // fragment inside it, found by its class name.
        MainActivity activity = (MainActivity) StartApp.settle(8);
        Fragment rebate = activity.getSupportFragmentManager().findFragmentByTag(RebateFragment.class.getName());
        String texts = SearchFragmentTest.texts(rebate.getView());
        // The screenshot is only written out for viewing; no assertion depends on it.
        StartApp.screenshot(activity, "rebate.png");
        assertTrue(texts, texts.contains("最高返利15%") && texts.contains("单日充值满100元可申请返利"));
        // A role of the game has a recharge not yet applied for: the button leads to the apply page.
        rebate.getView().findViewById(R.id.rebate_btn_apply).performClick();
        // After the apply click, the activity that settle returns must be the web view activity,
        // and its web view must have loaded the rebate explain address.
        Activity apply = StartApp.settle(8);
        assertTrue(String.valueOf(apply), apply instanceof CommonWebViewActivity);
        assertTrue(lastUrl(apply.findViewById(R.id.web_view)), lastUrl(apply.findViewById(R.id.web_view)).contains("/rebate/explain"));
    }

    @Test
    public void vipEntryOpensItsSheetAndCloseDismissesIt() throws Exception {
        GameDetailsFragment details = GameDetailsTest.openDetails("1");
        // The page's VIP entry click (no view of the live header carries its id).
        View entry = new View(details.getContext());
        entry.setId(R.id.detail_func_entry_vip);
        details.onClick(entry);
        StartApp.settle(4);
        // The latest shown dialog is taken to be the VIP sheet; the title and URL checks below
        // confirm it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View close = sheet.findViewById(R.id.dialog_webview_close);
        assertEquals("VIP表", ((TextView) sheet.findViewById(R.id.dialog_webview_title)).getText().toString());
        assertTrue(lastUrl(sheet.findViewById(R.id.dialog_webview)).endsWith("/rebate/explain"));
        // A laid-out size above zero shows the close control is actually drawn and can be tapped,
        // not just present in the tree.
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        StartApp.settle(2);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void finishedDownloadShowsTheInstallGuide() throws Exception {
        GameDetailsFragment details = GameDetailsTest.openDetails("1");
        Activity activity = details.getActivity();
        // A device on Wi-Fi with 1 GB free.
        ShadowStatFs.registerStats(activity.getFilesDir(), 262144, 262144, 262144);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        details.getView().findViewById(R.id.download_button).performClick();
        // The loop polls for at most 40 settle rounds until the task manager reports status 104
        // for game "1". It does not fail on its own, so a download that never gets there only
        // shows as the assertNotNull below failing.
        for (int i = 0; i < 40 && TasksManager.getInstance().getStatus("1") != 104; i++) {
            StartApp.settle(1);
        }
        // Extra rounds let the work after the download runs before the dialog is looked for.
        StartApp.settle(8);
        DialogFragment guide = null;
        // The dialog is looked up by its tag before each settle round, for at most 20 rounds.
        for (int i = 0; i < 20 && guide == null; i++) {
            guide = (DialogFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("InstallApkTipsDialog");
            StartApp.settle(1);
        }
        assertNotNull(guide);
        StartApp.screenshot(activity, "install-guide.png");
        assertTrue(guide.getDialog().isShowing());
        ViewPager pages = guide.getView().findViewById(R.id.bannerViewPager);
        // A hidden loading view and a pager with children show that the guide's images arrived.
        assertEquals(View.GONE, guide.getView().findViewById(R.id.dialog_loading_ui).getVisibility());
        assertTrue(pages.getChildCount() > 0);
    }

    @Test
    public void installGuideKeepsItsImagesWhenItIsMadeAgainFromItsState() throws Exception {
        GameDetailsFragment details = GameDetailsTest.openDetails("1");
        MainActivity activity = (MainActivity) details.getActivity();
        // The same free space as the test above: 262144 blocks at the shadow's 4096-byte block
        // size is 1,073,741,824 bytes, or 1 GiB.
        ShadowStatFs.registerStats(activity.getFilesDir(), 262144, 262144, 262144);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        details.getView().findViewById(R.id.download_button).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The loop waits at most 60 rounds, and only for the dialog to be added, not for a
        // download status.
        for (int i = 0; i < 60 && fragments.findFragmentByTag("InstallApkTipsDialog") == null; i++) {
            StartApp.settle(1);
        }
        // As when the screen turns: the fragment manager makes the guide again from its saved state.
        Fragment.SavedState state = fragments.saveFragmentInstanceState(fragments.findFragmentByTag("InstallApkTipsDialog"));
        ((DialogFragment) fragments.findFragmentByTag("InstallApkTipsDialog")).dismiss();
        // A new instance from newInstance() is given no images directly, so any images it shows
        // must come from the restored state or be loaded by the dialog itself.
        InstallApkTipsDialog guide = InstallApkTipsDialog.newInstance();
        // setInitialSavedState has to come before show: the support Fragment throws
        // IllegalStateException once it is active.
        guide.setInitialSavedState(state);
        guide.show(fragments, "InstallApkTipsDialog");
        StartApp.settle(2);
        assertTrue(guide.getDialog().isShowing());
        assertTrue(((ViewPager) guide.getView().findViewById(R.id.bannerViewPager)).getChildCount() > 0);
    }

    @Test
    public void videoComesFirstInTheBannerWithItsCoverAndPlaysOnceTheHostKnowsTheClip() throws Exception {
        Activity activity = StartApp.openPage("game_details&gameId_i=1");
        RecyclerView banner = activity.findViewById(R.id.detail_banner_video_rv);
        // Child 0 of the banner is the video item, because the video is listed before the
        // screenshots.
        View video = banner.getChildAt(0).findViewById(R.id.video_container);
        StartApp.screenshot(activity, "game-video.png");
        assertEquals(View.VISIBLE, video.getVisibility());
        // Off Wi-Fi the player waits under the warning; below its buttons the cover (993366 in the data) shows.
        Bitmap drawn = Bitmap.createBitmap(video.getWidth(), video.getHeight(), Bitmap.Config.ARGB_8888);
        video.draw(new Canvas(drawn));
        // The pixel is sampled halfway across and 4 px above the bottom edge, below the warning's
        // buttons, so it has to come from the cover. The ff alpha byte means fully opaque.
        assertEquals(0xff993366, drawn.getPixel(video.getWidth() / 2, video.getHeight() - 4));
        // The host's decoder knows the clip that the stand-in serves.
        String clip = "http://127.0.0.1:" + StartApp.server.getPort() + "/video/1.mp4";
        // The clip is registered with a 2000 ms duration and no preparation delay; without this
        // the shadow player would not prepare the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // This is the confirm button of the off-Wi-Fi warning, and it starts playback.
        video.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle(4);
        assertTrue(((NGVideoPlayerImplView) video.findViewById(R.id.item_rv_videoplayer_texture_view)).isPlaying());
    }

    /** The game's video, playing after the off-Wi-Fi warning is accepted. */
    private static View playGameVideo() {
        // Repeats the previous test's setup without the cover check and returns the video
        // container once playback has started; the class's server must be running.
        Activity activity = StartApp.openPage("game_details&gameId_i=1");
        View video = ((RecyclerView) activity.findViewById(R.id.detail_banner_video_rv)).getChildAt(0).findViewById(R.id.video_container);
        String clip = "http://127.0.0.1:" + StartApp.server.getPort() + "/video/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        video.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle(4);
        return video;
    }

    @Test
    public void videoLengthShowsInMinutesAndSecondsInAHalfHourTimeZone() throws Exception {
        // The default is JVM-wide and shared with any later tests in the process, hence the save
        // here and the restore in finally.
        TimeZone zone = TimeZone.getDefault();
        // India's clocks are 5 h 30 min ahead of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            View video = playGameVideo();
            // 2000 ms must read 00:02. Formatted as a time of day in this zone it would be
            // 05:30:02, whose minutes and seconds read 30:02.
            assertEquals("00:02", ((TextView) video.findViewById(R.id.tv_time_right)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static Bitmap drawn(View view) {
        // The view must already be laid out: createBitmap throws IllegalArgumentException for a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger put down at x and moved slowly 40 px to the right, then lifted. */
    private static void slide(View view, float x) {
        // The slide is sent at mid-height. Every event shares down time 0. The ten moves step 4 px
        // each at 16 ms apart, reaching x+40 at 160 ms, and the lift comes at 176 ms at that same
        // point.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, x + i * 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 176, MotionEvent.ACTION_UP, x + 40, y, 0));
    }

    @Test
    public void videoBarMovesOnlyWhenItsDotIsDragged() throws Exception {
        View video = playGameVideo();
        // Paused, and in full screen, where the bar reaches well past the dot.
        video.findViewById(R.id.iv_play_pause).performClick();
        video.findViewById(R.id.iv_screen_icon).performClick();
        StartApp.settle(1);
        View bar = video.findViewById(R.id.video_progress_bar);
        Bitmap before = drawn(bar);
        // The dot sits at the start: a finger put down near the far end leaves the bar as it was.
        slide(bar, bar.getWidth() - 50);
        assertTrue(before.sameAs(drawn(bar)));
        // From the dot the same slow move drags it.
        slide(bar, 0);
        assertFalse(before.sameAs(drawn(bar)));
        // Leaves full screen at the end of the test.
        video.findViewById(R.id.iv_fullscreen_back).performClick();
    }

    @Test
    public void bannerImageOpensTheViewerAtThatImage() throws Exception {
        GameDetailsFragment details = GameDetailsTest.openDetails("1");
        RecyclerView banner = details.getView().findViewById(R.id.detail_banner_video_rv);
        // The game's video comes first; child 2 is the second screenshot.
        banner.getChildAt(2).performClick();
        Activity viewer = StartApp.settle(4);
        assertTrue(String.valueOf(viewer), viewer instanceof PhotoBrowserActivity);
        StartApp.screenshot(viewer, "photo-browser.png");
        // The counter reads position over count: the second of two screenshots opened as 2/2.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_page_count)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.vp)).setCurrentItem(0);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_page_count)).getText().toString());
        // Tapping the photo closes the viewer and hands back the position for the return transition.
        viewer.finishAfterTransition();
        // The default of -1 tells a missing extra apart from the real position 0.
        assertEquals(0, shadowOf(viewer).getResultIntent().getIntExtra("extra_current_item_position", -1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void infoTabsLoadTheirPagesAndMoreOpensThemAsWebTabs() throws Exception {
        // The details page's link with type_s=activity opens it at the tab of the game's info section.
        Activity activity = StartApp.openPage("game_details&gameId_i=1&type_s=activity");
        GameDetailsFragment details = (GameDetailsFragment) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(GameDetailsFragment.class.getName());
        RecyclerView list = details.getView().findViewById(R.id.anchor_recycler_view);
        // RecyclerView.findViewById only searches attached children, so the info section must be
        // bound and on screen at this point.
        View infos = list.findViewById(R.id.item_info_flowlayout);
        String tabs = SearchFragmentTest.texts(infos);
        assertTrue(tabs, tabs.contains("新闻") && tabs.contains("攻略"));
        View section = (View) infos.getParent();
        // The section's web view loads the first page of 5 items with first_page=1. The more page
        // below loads 10 items per page with first_page=0.
        assertTrue(lastUrl(section.findViewById(R.id.item_info_webview)).endsWith("/game/news?page=1&page_size=5&game_id=1&first_page=1"));
        GameDetailsTest.shownMore(section).performClick();
        StartApp.settle(6);
        CommonWebViewFragment more = (CommonWebViewFragment) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(CommonWebViewFragment.class.getName());
        StartApp.screenshot(activity, "game-infos-more.png");
        // The argument written next must be serializable, tabs included; writeObject throws
        // NotSerializableException otherwise.
        assertTrue(lastUrl(more.getView().findViewById(R.id.frg_wv_webview)).contains("/game/news?page=1&page_size=10&game_id=1&first_page=0"));
        // The page's arguments, tabs included, can be saved with its state.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(more.getArguments().getSerializable(RouterConstants.ARG_KEY));
    }

    @Test
    public void olderIntroTabShowsTheImagesDescriptionAndGamesItIsGiven() {
        // The fragment is built directly and given its data before it is attached, then hosted in
        // a plain FragmentActivity instead of the main activity.
        DetailFragmentV2 intro = new DetailFragmentV2();
        String image = "http://127.0.0.1:" + StartApp.server.getPort() + "/img/ffcc00t1.png";
        intro.setData(Arrays.asList(image), "一款种田游戏",
                Arrays.asList(new Gson().fromJson("{\"game_id\": \"3\", \"game_name\": \"方块农场\"}", GameBean.class)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before the settle below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, intro).commitNow();
        StartApp.settle(2);
        RecyclerView images = intro.getView().findViewById(R.id.rv_images);
        assertEquals(View.VISIBLE, images.getVisibility());
        // One image URL given must yield exactly one adapter item.
        assertEquals(1, images.getAdapter().getItemCount());
        String texts = SearchFragmentTest.texts(intro.getView());
        assertTrue(texts, texts.contains("一款种田游戏") && texts.contains("方块农场"));
    }
}
