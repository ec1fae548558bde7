/*
 * Downloads game packages through DownloadHelper and the TasksManager singleton from the server
 * that StartApp starts for the class. Each test starts or fails a download, then polls. Each
 * polling round sleeps on the wall clock and idles the main looper, because the transfer runs in
 * the background and reports back through the main looper. The manager's records are shared by all
 * tests, which use distinct game ids so one test's record cannot satisfy another's lookup. The
 * last test drives the open-source engine's monitor with a proxy task and counts the EventBus
 * posts it makes.
 */
package com.quasanex.game.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.quasanex.game.StartApp;
import com.quasanex.game.event.DownStatusChangeEvent;
import com.quasanex.game.sdk.gdownload.ng.NgFileDownMonitor;
import com.quasanex.game.sdk.gdownload.opensource.OsFileDownMonitorImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game package downloaded from the stand-in server through the app's engine and task records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DownloadEngineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // startDownload builds its URLs from the zky.api.host system property, so the server has
        // to be running before any test starts a download.
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * Starts a direct download for one game id and returns its record once the status reaches 104
     * or the polling rounds run out. The caller asserts the outcome.
     */
    private static TasksManagerModel startDownload(String gameId) throws InterruptedException {
        // init runs before any task is started or looked up in the helper.
        TasksManager.getInstance().init();
        // For gameId "1" the URL is the host plus "/down/1.apk"; the save path below is derived
        // from this same URL.
        String url = System.getProperty("zky.api.host") + "/down/" + gameId + ".apk";
        TasksManagerModel model = new TasksManagerModel();
        model.setGameId(gameId);
        model.setGameName("game " + gameId);
        model.setUrl(url);
        model.setSavePath(DownloadHelper.getTaskSavePath(url));
        DownloadHelper.startDirectDownload(model);
        // The loop runs at most 80 rounds of a 250 ms sleep plus 250 ms of looper time, so it
        // gives up after about 20 s of wall clock and returns whatever record exists.
        for (int i = 0; i < 80 && TasksManager.getInstance().getStatus(gameId) != 104; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // The manager's own record is returned, not the local model, so callers see the path and
        // status the engine stored; it is null if no record was kept.
        return TasksManager.getInstance().findTaskByGameId(gameId);
    }

    @Test
    public void downloadsThePackageAndKeepsTheRecord() throws Exception {
        TasksManagerModel task = startDownload("1");
        assertEquals(104, TasksManager.getInstance().getStatus("1"));
        File file = new File(task.getPath());
        assertTrue(file.getPath(), file.isFile() && file.length() > 0);
        assertEquals(100, TasksManager.getInstance().getProgress(task));
        // A finished task must no longer be counted among the downloading tasks.
        assertTrue(TasksManager.getInstance().getDownloadingTasks().isEmpty());
    }

    @Test
    public void deletingATaskRemovesItsRecordAndFile() throws Exception {
        TasksManagerModel task = startDownload("2");
        File file = new File(task.getPath());
        TasksManager.getInstance().deleteTask(task);
        assertNull(TasksManager.getInstance().findTaskByGameId("2"));
        assertTrue(!file.exists());
        // Once the record is gone, the status for the id reads 100.
        assertEquals(100, TasksManager.getInstance().getStatus("2"));
    }

    @Test
    public void aFailedTaskDeletedBeforeItsRetryIsNotRestarted() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // RxJavaPlugins routes errors that have no subscriber left to deliver them to this
        // handler, so anything the deleted task's retry throws lands in the list.
        RxJavaPlugins.setErrorHandler(errors::add);
        TasksManagerModel task = startDownload("3");
        // The monitor restarts a failed task after 3 s; the user deletes it before that.
        NgFileDownMonitor.getInstance().onTaskError(task);
        TasksManager.getInstance().deleteTask(task);
        // 3500 ms waits 500 ms past the 3 s retry delay, so a retry would already have run.
        Thread.sleep(3500);
        assertTrue(errors.toString(), errors.isEmpty());
        assertNull(TasksManager.getInstance().findTaskByGameId("3"));
    }

    /** A failed download that the monitor starts again keeps one record, so deleting it leaves none. */
    @Test
    public void aRetriedDownloadKeepsOneRecord() throws Exception {
        TasksManager.getInstance().init();
        // Nothing listens on port 1: the download fails and the monitor starts it again as a new task.
        String url = "http://127.0.0.1:1/down/5.apk";
        TasksManagerModel model = new TasksManagerModel();
        model.setGameId("5");
        model.setUrl(url);
        model.setSavePath(DownloadHelper.getTaskSavePath(url));
        DownloadHelper.startDirectDownload(model);
        // The loop ends once the id's record carries a different task id from the first attempt.
        // The loop requires the record to exist in every round, since getTaskId is called on it
        // directly.
        for (int i = 0; i < 80 && TasksManager.getInstance().findTaskByGameId("5").getTaskId() == model.getTaskId(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        TasksManagerModel retried = TasksManager.getInstance().findTaskByGameId("5");
        assertNotEquals(model.getTaskId(), retried.getTaskId());
        // If the retry had added a second record instead of replacing the first, the lookup below
        // would still find one after this delete.
        TasksManager.getInstance().deleteTask(retried);
        assertNull(TasksManager.getInstance().findTaskByGameId("5"));
    }

    public static class StatusEvents {
        final List<DownStatusChangeEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onDownStatusChangeEvent(DownStatusChangeEvent event) {
            events.add(event);
        }
    }

    /** The open-source engine's monitor posts a finished task as a status change, as it does its start. */
    @Test
    public void theOpenSourceMonitorPostsAFinishedTask() {
        StatusEvents subscriber = new StatusEvents();
        // The proxy answers getStatus with byte -3 and getId with 4. A keyed getTag gives "game 4"
        // for key 0 and "url" for any other key, and every other method returns null.
        BaseDownloadTask finished = (BaseDownloadTask) Proxy.newProxyInstance(BaseDownloadTask.class.getClassLoader(),
                new Class<?>[]{BaseDownloadTask.class}, (proxy, method, args) ->
                        method.getName().equals("getStatus") ? (Object) (byte) -3
                                : method.getName().equals("getId") ? (Object) 4
                                : method.getName().equals("getTag") ? (Integer.valueOf(0).equals(args[0]) ? "game 4" : "url") : null);
        // Registration spans only the one call, so posts from other tests' downloads cannot reach
        // this subscriber.
        EventBus.getDefault().register(subscriber);
        OsFileDownMonitorImpl.getInstance().onTaskOver(finished);
        EventBus.getDefault().unregister(subscriber);
        // The count is read with no looper idle, so the post must reach this default posting-mode
        // subscriber during onTaskOver itself.
        assertEquals(1, subscriber.events.size());
    }
}
