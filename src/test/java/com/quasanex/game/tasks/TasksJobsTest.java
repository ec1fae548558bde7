/*
 * Exercises the task, award, coin and sign-in screens and the task buttons against a
 * StubApiServer, which is started from data.json before each test and stopped after it. Each test
 * may log in with a token, start the app and then change server state directly through view models
 * or NetworkApi (take a task, report it played, exchange a prize). It then opens a page by route
 * and asserts on the page's flattened text, saving screenshots along the way. The helpers shown
 * and find locate a fragment by type in the activity's fragment manager, and the first visible
 * view of a type in a view tree.
 */
package com.quasanex.game.tasks;

import static com.quasanex.game.StartApp.login;
import static com.quasanex.game.StartApp.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.search.SearchFragmentTest;
import com.quasanex.game.stubserver.StubApiServer;
import com.quasanex.game.tasks.award.AwardDetailsFragment;
import com.quasanex.game.tasks.award.MyAwardFragment;
import com.quasanex.game.tasks.gametask.MyTaskFragment;
import com.quasanex.game.tasks.signin.TaskSignInView;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.ui.mine.CoinRecordFragment;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.view.widget.CommonTaskButton;
import com.quasanex.game.view.widget.GameTaskButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

/** The tasks, awards and coin screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TasksJobsTest {
    /**
     * The running test's server, also stored in StartApp.server so that StartApp's helpers talk to
     * the same instance.
     */
    private static StubApiServer server;
    /** The first test's port, kept for the others: the app's HTTP client keeps the address it first read. */
    private static int port;

    /** Each test starts from the server's initial data, so the tests don't depend on their order. */
    @Before
    public void startServer() throws Exception {
        // Whatever port start receives, getPort reads back the one the server actually uses, and
        // that port is kept for the next test.
        server = StartApp.server = StubApiServer.start(port, "stubs/com/quasanex/game/stubserver/data.json");
        port = server.getPort();
        // Every request host is rebuilt from that port, so the app and the images in the sign-in
        // test reach this server.
        SdkNativeConstant.apiHost = "http://127.0.0.1:" + port;
    }

    @After
    public void logout() {
        // Clearing the login flag and token keeps one test's login from reaching a test that
        // expects a guest. Stopping the server lets the next @Before start one again on the kept
        // port.
        LoginControl.setLogin(false);
        LoginControl.setToken("");
        server.stop();
    }

    private static boolean shows(Activity activity, Class<? extends Fragment> type) {
        return shown(activity, type) != null;
    }

    /**
     * The cast requires a FragmentActivity. The method returns the first fragment of the type in
     * the manager's list, or null. Only fragments added directly to that manager are searched, not
     * child fragments.
     */
    private static Fragment shown(Activity activity, Class<? extends Fragment> type) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null);
    }

    /**
     * Searches depth first for the first VISIBLE view of the type. A matching but hidden view is
     * skipped while its children are still searched, so, unlike texts, a hidden parent does not
     * hide a visible descendant.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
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

    /** Takes the try-game task 301 (game 2) and reports that game as played, as the app does. */
    private static void takeAndPlayTask() throws Exception {
        // Each call is settled before the next, so the server has recorded the taken task before
        // the play report for its game arrives.
        TasksViewModel.requestTryGameGift(301, listener());
        StartApp.settle(4);
        DetailsVModel.uploadUserPlayGameInfo2(1, "2", "");
        StartApp.settle(4);
    }

    /**
     * Success is ignored, and any failure throws an AssertionError from the callback, so a refused
     * request fails the test instead of passing quietly.
     */
    private static NetworkApiAegis.INwApiAegisListener listener() {
        return new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object data) {
            }

            @Override
            public void cbFailed(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        };
    }

    /** The trial list shows the TryGame tasks with their reward and take button. */
    @Test
    public void trialRewardListsTheTryGameTasks() throws Exception {
        // No login here; the trial list is read as a guest.
        Activity activity = openPage("trial_reward");
        String texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "tasks-trial-reward.png");
        assertTrue(texts, shows(activity, TrialRewardFragment.class));
        assertTrue(texts, texts.contains("方块农场") && texts.contains("极速狂飙"));
        assertTrue(texts, texts.contains("+50金币") && texts.contains("领取任务"));
    }

    /** My tasks has a tab per task type; a taken and played task waits under 待领奖. */
    @Test
    public void myTasksShowTheTypeTabsAndTheTakenTask() throws Exception {
        login("token-k2");
        StartApp.start(null);
        takeAndPlayTask();
        Activity activity = openPage("my_task");
        String texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "tasks-my-task.png");
        assertTrue(texts, shows(activity, MyTaskFragment.class));
        assertTrue(texts, texts.contains("进行中") && texts.contains("待领奖") && texts.contains("已完成"));
        // The first visible ViewPager in the fragment holds the type tabs, and index 1 is the
        // second tab, 待领奖.
        find(shown(activity, MyTaskFragment.class).getView(), ViewPager.class).setCurrentItem(1);
        StartApp.settle(4);
        texts = StartApp.texts(activity);
        assertTrue(texts, texts.contains("方块农场") && texts.contains("领奖励"));
    }

    /** A row of the trial list opens its task details. */
    @Test
    public void aTrialRowOpensItsTaskDetails() throws Exception {
        Activity activity = openPage("trial_reward");
        RecyclerView list = find(shown(activity, TrialRewardFragment.class).getView(), RecyclerView.class);
        // Child 0 is the first laid-out row, the 方块农场 task that the details page must then show.
        list.getChildAt(0).performClick();
        activity = StartApp.settle(8);
        String texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "tasks-task-detail.png");
        assertTrue(texts, shows(activity, TaskDetailFragment.class));
        assertTrue(texts, texts.contains("任务详情") && texts.contains("方块农场"));
    }

    /** The button's label follows the server status of the task and the page it is on. */
    @Test
    public void taskButtonLabelsFollowTheTaskStatus() {
        Activity activity = StartApp.start(null);
        GameTaskButton button = new GameTaskButton(activity);
        // Each label pairs with the status and remaining count at the same index. Status 0 gives
        // 领取任务 with 5 left but 已领取 with 0 left, so for that status the count alone changes the
        // label; -1 gives 未开始.
        String[] expected = {"领取任务", "已领取", "已过期", "已完成", "领奖励", "进行中", "未开始"};
        int[][] statusAndRemain = {{0, 5}, {0, 0}, {2, 5}, {3, 5}, {4, 5}, {5, 5}, {-1, 5}};
        for (int i = 0; i < expected.length; i++) {
            GiftBean gift = new GiftBean();
            gift.setStatus(statusAndRemain[i][0]);
            gift.setRemain_cnt(statusAndRemain[i][1]);
            button.setGiftBean(gift);
            assertEquals(expected[i], button.getBtnText());
        }
        GiftBean reward = new GiftBean();
        reward.setStatus(4);
        // With page type 1 set before the bean, status 4 reads 领取奖励 instead of the 领奖励 that the
        // default page showed in the table above.
        button.setPageType(1);
        button.setGiftBean(reward);
        assertEquals("领取奖励", button.getBtnText());
    }

    /** Claiming a played task pays its coins; claiming before playing keeps the claim button. */
    @Test
    public void taskButtonClaimsOnlyAPlayedTask() throws Exception {
        login("token-k4");
        Activity activity = StartApp.start(null);
        // Task 302 is taken, but its game is never reported as played, so the claim below is
        // refused.
        TasksViewModel.requestTryGameGift(302, listener());
        StartApp.settle(4);
        GameTaskButton early = new GameTaskButton(activity);
        GiftBean notPlayed = new GiftBean();
        notPlayed.setGift_id(302);
        notPlayed.setStatus(4);
        early.setGiftBean(notPlayed);
        // onClick is called directly with the button as its own view, so no layout or touch
        // dispatch is needed.
        early.onClick(early);
        StartApp.settle(4);
        assertEquals("领奖励", early.getBtnText());
        // After the refusal the label stays 领奖励, and the toast carries the server's 400.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("领取奖励失败 400"));

        // Task 301 is now taken and played, so its claim succeeds. The bean moves from status 4 to
        // 3, the status that the table above labels 已完成.
        takeAndPlayTask();
        GameTaskButton button = new GameTaskButton(activity);
        GiftBean played = new GiftBean();
        played.setGift_id(301);
        played.setGolds(50);
        played.setStatus(4);
        button.setGiftBean(played);
        button.onClick(button);
        StartApp.settle(4);
        assertEquals("已完成", button.getBtnText());
        assertEquals(3, played.getStatus());
    }

    /** The daily install task, claimed on an earlier day, claims its coins again for a game installed today. */
    @Test
    public void dailyInstallTaskClaimsAgainOnALaterDay() {
        Activity activity = gameInstalledToday("token-daily", 1, "9", "org.stubgames.daily");
        // 86400000 ms is one day, so this is the day before the current local date, written as an
        // eight-digit yyyyMMdd number.
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        // A mark in the taskInClientSide preferences under DownInstallGameEveryday records a claim
        // on that earlier day.
        SPUtils.getInstance("taskInClientSide").put("DownInstallGameEveryday", Integer.parseInt(yesterday));

        List<String> requests = new ArrayList<>();
        scanDailyInstallTask(activity, requests);
        // Exactly one request is expected, and it is the coin-claim method.
        assertEquals(Collections.singletonList(TasksViewModel.TasksHttpMethods.HTTP_GET_COIN.getMethodName()), requests);
    }

    /** A daily install claim that has not succeeded stores no claimed mark, so the next scan claims again. */
    @Test
    public void dailyInstallClaimWithoutSuccessIsClaimedAgain() {
        // A token, task id, game and package of its own keep this test apart from the previous
        // one.
        Activity activity = gameInstalledToday("token-daily2", 2, "8", "org.stubgames.daily2");
        List<String> requests = new ArrayList<>();
        // The requests are recorded but never answered, as when the network fails.
        scanDailyInstallTask(activity, requests);
        scanDailyInstallTask(activity, requests);
        // Two scans produce two requests: with no successful answer, the first claim leaves no
        // mark to stop the second.
        assertEquals(2, requests.size());
    }

    /** Logs in, starts the app and records a download task for a game that the device installed today. */
    private static Activity gameInstalledToday(String token, int taskId, String gameId, String packageName) {
        login(token);
        Activity activity = StartApp.start(null);
        TasksManagerModel task = new TasksManagerModel();
        task.setId(taskId);
        task.setGameId(gameId);
        task.setPackageName(packageName);
        // Registers the task with TasksManager so that the download list holds a game with this
        // package.
        TasksManager.getInstance().addTask(task);
        PackageInfo game = new PackageInfo();
        game.packageName = task.getPackageName();
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // Installed now by the framework's clock, which DateUtils.isToday reads.
        game.lastUpdateTime = ShadowSystem.currentTimeMillis();
        // Adds the package to Robolectric's package manager, so lookups by this package name find
        // it with the lastUpdateTime set above.
        shadowOf(activity.getPackageManager()).installPackage(game);
        return activity;
    }

    /** A new daily install task button scans its task, recording each request it sends. */
    private static void scanDailyInstallTask(Activity activity, List<String> requests) {
        // Each scan builds a new button, so anything that carries over between scans is held
        // outside the button, such as the preference mark.
        CommonTaskButton button = new CommonTaskButton(activity);
        // The listener is set before init, so every request that init's scan sends is recorded by
        // its method name.
        button.setIReqHttpDataListener((method, args) -> requests.add(method));
        GiftBean gift = new GiftBean();
        gift.setActivityName("DownInstallGameEveryday");
        button.init(ModuleCfg.createModule("1015", "每日安装", 0, 0), gift, null, null, 0);
    }

    /** My awards lists an exchanged prize, and its details show the card code. */
    @Test
    public void myAwardsListThePrizeAndItsDetails() throws Exception {
        login("token-k5");
        StartApp.start(null);
        // Prize 502 is exchanged and settled before my_award opens, so the list already contains
        // it.
        NetworkApi.getInstance().exchangeGoods(502, 1, null, null)
                .subscribe(new HttpResultCallBack<ExchangeResult>() {
                    @Override
                    public void onSuccess(ExchangeResult data) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        throw new AssertionError(code + " " + message);
                    }
                });
        StartApp.settle(4);
        Activity activity = openPage("my_award");
        String texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "tasks-my-award.png");
        assertTrue(texts, shows(activity, MyAwardFragment.class));
        assertTrue(texts, texts.contains("方块农场免费券"));
        // findViewById returns the first matching button, the row of the exchanged prize.
        activity.findViewById(R.id.item_myaward_btn).performClick();
        activity = StartApp.settle(8);
        texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "tasks-award-details.png");
        assertTrue(texts, shows(activity, AwardDetailsFragment.class));
        assertTrue(texts, texts.contains("以下是您获得的 方块农场免费券 信息：") && texts.contains("长按复制卡密"));
    }

    /** The coin record lists the task's income, and the spending tab is empty. */
    @Test
    public void coinRecordListsIncomeAndSpending() throws Exception {
        login("token-k6");
        StartApp.start(null);
        takeAndPlayTask();
        // Requesting task 301 after it was taken and played is what puts the +50 income for 试玩方块农场
        // into the record.
        TasksViewModel.requestTask(301, listener());
        StartApp.settle(4);
        Activity activity = openPage("coin_record");
        String texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "tasks-coin-record.png");
        assertTrue(texts, shows(activity, CoinRecordFragment.class));
        assertTrue(texts, texts.contains("试玩方块农场") && texts.contains("+50"));
        // tv_title3 is the spending tab. After switching to it, the +50 income must no longer be
        // listed.
        TextView spending = activity.findViewById(R.id.tv_title3);
        spending.performClick();
        StartApp.settle(4);
        texts = StartApp.texts(activity);
        assertTrue(texts, texts.contains("暂无金币记录"));
        assertFalse(texts, texts.contains("+50"));
    }

    /** The sign-in grid: an expired day shows 已过期 in place of its coins. */
    @Test
    public void anExpiredSignInDayShowsExpired() {
        Activity activity = StartApp.start(null);
        TaskSignInView view = new TaskSignInView(activity);
        List<GiftBean> days = new ArrayList<>();
        // Status -1 is the expired day that shows 已过期, and status 1 shows its 10 coins; both icons
        // load from the running server.
        for (int status : new int[]{-1, 1}) {
            GiftBean day = new GiftBean();
            day.setStatus(status);
            day.setGolds(10);
            day.setGiftIcon("http://127.0.0.1:" + port + "/img/ffcc00coin.png");
            days.add(day);
        }
        view.updateData(days);
        // The view is never attached to a window, but texts checks only visibility, so its text
        // can still be read.
        String texts = SearchFragmentTest.texts(view);
        assertTrue(texts, texts.contains("已过期\n") && texts.contains("10\n"));
    }
}
