/*
 * Downloads one resource into outputPath and reports each step to an ITaskStateEvent listener.
 * init must come before start, because url stays null until init parses it. start resets per-start
 * state and submits the probe to the shared executor; segment threads and delayed retries run
 * there too, while stop, release and fillInfo are called from outside. Every connection's failure
 * goes through onError, which retries i/o errors or fails the task. The running flag, changed
 * under the task's monitor, settles the outcome: once stop, onComplete or handleError has cleared
 * it, onComplete and handleError report nothing more.
 */
package cn.uc.downloadlib.logic;

import android.os.Handler;
import android.os.Looper;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.ITaskStateEvent;
import cn.uc.downloadlib.parameter.ServerResourceParam;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.util.ExecutorHolder;
import cn.uc.downloadlib.util.HttpUtils;
import cn.uc.downloadlib.util.Logger;
import cn.uc.downloadlib.util.LooperHolder;
import cn.uc.downloadlib.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * One download. start() probes the URL on the executor (HttpHeadTask): a server that answers a
 * range request with 206 is fetched in segments by DownloadConfig.threadCount threads writing into
 * the file at their offsets; a 200 answer is read as one stream (StreamDownloadWorker). Unfinished
 * segments stay in segmentManager, so a stopped task continues where it was on the next start.
 */
public class DownloadTask {
    static final Logger logger = Logger.getLogger(DownloadTask.class.getName());

    final ServerResourceParam resource;
    final String outputPath;
    final Constant.CreateTaskMode createMode;
    final long expectedSize;
    /**
     * Shared by all segment threads; its lock also guards the reads of a segment's end in
     * downloadSegment.
     */
    final SegmentManager segmentManager = new SegmentManager(DownloadConfig.getInstance().minSegmentSize);
    final StatsCollector statsCollector = new StatsCollector();
    final String statKey;
    /**
     * Written by every segment thread; the volatile fields let the caller's thread read current
     * values without locking.
     */
    final Progress progress = new Progress();
    private final FreeSpaceChecker freeSpaceChecker = new FreeSpaceChecker();

    URL url;
    /**
     * Sent as the Host header when url names a bare IP address, so the server still sees the
     * site's name; onRedirect replaces it.
     */
    String originalHost;
    long taskId;
    long contentLength;
    ITaskStateEvent listener;
    /**
     * Weak so the task does not keep a caller's looper alive; notifyListener falls back once it
     * has been collected.
     */
    WeakReference<Looper> callbackLooper;
    Constant.DownloadCfgFileType cfgFileType = Constant.DownloadCfgFileType.CFG_FILE;
    ArrayList<DownloadThread> downloadThreads;
    boolean useRangeRequest = true;
    boolean allowRestart = true;
    /**
     * True from start until the first byte is read, so GetFirstByteDuration is taken at the first
     * read after start.
     */
    volatile boolean waitingFirstByte;
    int lastResponseCode;
    ServerResourceParam failedResource;

    /**
     * running says whether this start may still report; retrying blocks a second retry while one
     * is scheduled; status is what fillInfo reports.
     */
    private volatile boolean running;
    private volatile boolean retrying;
    private volatile int status = TaskInfo.STATUS_IDLE;
    private int networkType = -1;
    /**
     * retryTimes counts retries within one start; startCount numbers the starts, so a retry
     * scheduled by an earlier start can see that it is stale.
     */
    private int retryTimes;
    private int startCount;
    /**
     * Time and byte count at the latest start, used by speed so bytes already on disk are not
     * counted.
     */
    private long startTime;
    private long startBytes;
    private long lastProgressTime;

    /**
     * downloadMode indexes CreateTaskMode.values(); a negative or too large value, e.g. -1, falls
     * back to NEW_TASK.
     */
    public DownloadTask(ServerResourceParam resource, String outputPath, int downloadMode, long expectedSize) {
        this.resource = resource;
        this.outputPath = outputPath;
        Constant.CreateTaskMode[] modes = Constant.CreateTaskMode.values();
        this.createMode = downloadMode >= 0 && downloadMode < modes.length ? modes[downloadMode] : Constant.CreateTaskMode.NEW_TASK;
        this.expectedSize = expectedSize;
        this.statKey = outputPath;
    }

    /**
     * A URL that does not parse becomes an IllegalArgumentException carrying the URL as its
     * message.
     */
    public void init() {
        try {
            url = new URL(resource.url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(resource.url, e);
        }
        originalHost = url.getHost();
        File dir = new File(outputPath).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * All per-start state is reset under the monitor before the probe is submitted, so the probe
     * and any pending retry see the new startCount and running flag.
     */
    public synchronized void start() {
        running = true;
        retrying = false;
        allowRestart = true;
        startCount++;
        retryTimes = 0;
        status = TaskInfo.STATUS_RUNNING;
        startTime = System.currentTimeMillis();
        startBytes = progress.current;
        waitingFirstByte = true;
        statsCollector.startTimer(statKey);
        notifyListener(new Runnable() {
            @Override
            public void run() {
                listener.onStarted();
            }
        });
        submit(new HttpHeadTask(this));
    }

    /**
     * running is cleared first so the segment loops, checkChunk and canWrite stop taking data;
     * each segment's finally then hands its unread range back to segmentManager.
     */
    public synchronized void stop() {
        running = false;
        status = TaskInfo.STATUS_STOPPED;
        disconnectAll();
        notifyListener(new Runnable() {
            @Override
            public void run() {
                listener.onStopped();
            }
        });
    }

    /**
     * Does nothing for a task that is not running, so releasing after completion or failure sends
     * no onStopped.
     */
    public void release() {
        if (isRunning()) {
            stop();
        }
    }

    public void setNetworkType(int type) {
        logger.debug("network type " + networkType + " -> " + type);
        networkType = type;
    }

    public void fillInfo(TaskInfo info) {
        info.filePath = outputPath;
        info.status = status;
    }

    void setContentLength(long length) {
        contentLength = length;
    }

    void setRangeEnabled(boolean enabled) {
        useRangeRequest = enabled;
    }

    /**
     * Takes the current contentLength, so setContentLength must come first.
     */
    void resetProgress(long offset) {
        progress.reset(offset, contentLength);
    }

    /** A redirect to a new host: that host is sent in the Host header from now on. */
    void onRedirect(URL target) {
        originalHost = target.getHost();
    }

    Future<?> submit(Runnable runnable) {
        return ExecutorHolder.getExecutor().submit(runnable);
    }

    /** Probes again from the start without a range request; only once per start. */
    void startFrom(long offset) {
        allowRestart = false;
        progress.reset(offset, 0);
        submit(new HttpHeadTask(this));
    }

    boolean canWrite() {
        // getAbsoluteFile is needed because a bare name has no parent: new
        // File("a.bin").getParentFile() is null.
        File dir = new File(outputPath).getAbsoluteFile().getParentFile();
        return running && freeSpaceChecker.hasEnoughSpace(dir, FreeSpaceChecker.minFreeSpace);
    }

    /** A chunk is written only where the file's data ends. */
    boolean checkChunk(long fileOffset, long rangeOffset, byte[] data) {
        // Example: with progress.current at 4096, a chunk for offset 4096 passes and one for 8192
        // is refused.
        return running && fileOffset == progress.current && rangeOffset >= 0 && data != null;
    }

    void setWaitingFirstByte(boolean waiting) {
        waitingFirstByte = waiting;
    }

    /**
     * Reports at most once per updateInterval: after a report at t=1000 with an interval of 500,
     * writes at 1200 and 1400 stay silent and one at 1600 reports.
     */
    void onBytesWritten(int count) {
        long now = System.currentTimeMillis();
        if (now - lastProgressTime < DownloadConfig.getInstance().updateInterval) {
            return;
        }
        lastProgressTime = now;
        // Copied now because the callback may run later on a looper, when progress has moved on.
        final long current = progress.current;
        final long total = progress.total;
        final long speed = speed(now);
        notifyListener(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(current, total, speed);
            }
        });
    }

    /**
     * Reported as code 305, which is never retried, because retryOnError retries only 308.
     */
    void onWriteAborted() {
        if (isRunning()) {
            onError(new DownloadError(305, "not enough free space or rejected chunk"));
        }
    }

    /**
     * The synchronized running check lets only the first caller report, even when two segment
     * threads finish together.
     */
    synchronized void onComplete() {
        if (!running) {
            return;
        }
        running = false;
        status = TaskInfo.STATUS_SUCCESS;
        statsCollector.addStat(statKey, "DownloadDuration", statsCollector.elapsed(statKey), false);
        final long current = progress.current;
        final long total = progress.total;
        final long speed = speed(System.currentTimeMillis());
        notifyListener(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(current, total, speed);
            }
        });
    }

    void onError(Throwable e) {
        if (!retryOnError(e)) {
            handleError(e, lastResponseCode);
        }
    }

    /**
     * True when the error needs no report: the task was stopped, a retry is already on its way,
     * or an i/o error is retried (up to DownloadConfig.maxRetries per start, after reconnectDelay).
     */
    synchronized boolean retryOnError(Throwable e) {
        // With three segment threads, disconnectAll makes the other two fail as well; retrying is
        // already true then, so their errors are swallowed.
        if (!running || retrying) {
            return true;
        }
        final int code = errorCode(e);
        // Only code 308 is retried; with maxRetries 3, the fourth such error in one start goes to
        // handleError.
        if (code != 308 || retryTimes >= DownloadConfig.getInstance().maxRetries) {
            return false;
        }
        retryTimes++;
        retrying = true;
        disconnectAll();
        final int times = retryTimes;
        final int generation = startCount;
        notifyListener(new Runnable() {
            @Override
            public void run() {
                listener.onRetry(times, code);
            }
        });
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DownloadConfig.getInstance().reconnectDelay);
                } catch (InterruptedException ignored) {
                    return;
                }
                synchronized (DownloadTask.this) {
                    // If start ran meanwhile, startCount has changed and this retry is dropped;
                    // start has already reset retrying itself.
                    if (generation != startCount) {
                        return;
                    }
                    retrying = false;
                    if (!running) {
                        return;
                    }
                }
                // Probes on this executor thread, outside the monitor, instead of submitting
                // again.
                new HttpHeadTask(DownloadTask.this).run();
            }
        });
        return true;
    }

    /**
     * The running check makes errors that arrive later from other connections do nothing.
     */
    synchronized void handleError(final Throwable e, int responseCode) {
        if (!running) {
            return;
        }
        running = false;
        status = TaskInfo.STATUS_FAILED;
        disconnectAll();
        final int code = errorCode(e);
        logger.error("task " + taskId + " failed, code=" + code + ", response=" + responseCode + ": " + e);
        notifyListener(new Runnable() {
            @Override
            public void run() {
                listener.onError(taskId, e, code);
            }
        });
    }

    /**
     * DownloadError keeps its code; any other IOException, such as a socket timeout, becomes 308
     * and can be retried; anything else, e.g. a NullPointerException, becomes 300.
     */
    private static int errorCode(Throwable e) {
        if (e instanceof DownloadError) {
            return ((DownloadError) e).getErrorCode();
        }
        return e instanceof IOException ? 308 : 300;
    }

    /**
     * Whole seconds, at least 1: 700000 bytes after 3500 ms gives 700000 / 3 = 233333 per second.
     */
    private long speed(long now) {
        long seconds = Math.max(1, (now - startTime) / 1000);
        return (progress.current - startBytes) / seconds;
    }

    /**
     * For each thread, running false ends its read loop, cancel(true) interrupts its executor job
     * and disconnect closes its connection; the list is then cleared, so a second call does
     * nothing.
     */
    private synchronized void disconnectAll() {
        if (downloadThreads != null) {
            for (DownloadThread thread : downloadThreads) {
                thread.running = false;
                if (thread.future != null) {
                    thread.future.cancel(true);
                }
                thread.disconnect();
            }
            downloadThreads.clear();
        }
    }

    /** Runs a listener callback on the task's looper, else the manager's, else on this thread. */
    private void notifyListener(Runnable callback) {
        if (listener == null) {
            return;
        }
        Looper looper = callbackLooper != null ? callbackLooper.get() : null;
        if (looper == null) {
            looper = LooperHolder.getLooper();
        }
        if (looper == null) {
            callback.run();
        } else {
            new Handler(looper).post(callback);
        }
    }

    /**
     * Each segment thread calls this once it gets no more segments; completion needs
     * segmentManager to report finished and the task to be still running.
     */
    private synchronized void onSegmentThreadFinished() {
        if (running && segmentManager.isFinished()) {
            progress.update(segmentManager.getFinishedBytes());
            onComplete();
        }
    }

    /**
     * One connection of the task: the probe request, the single stream that follows a 200, or one
     * of the segment threads.
     */
    class DownloadThread {
        final DownloadTask owner = DownloadTask.this;
        final ServerResourceParam resource = DownloadTask.this.resource;
        HttpURLConnection urlConnection;
        int responseCode;
        Future<?> future;
        /**
         * This thread's own flag: inside DownloadThread a plain running means this field, and the
         * task's flag is DownloadTask.this.running.
         */
        volatile boolean running = true;

        /**
         * Redirects are not followed automatically, and identity encoding keeps response bytes
         * equal to file bytes for Range requests. resource.headers come last and override
         * same-named values set above, including a Host set before this call; Range is set
         * afterwards and wins.
         */
        void prepareRequest(HttpURLConnection connection) {
            DownloadConfig config = DownloadConfig.getInstance();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (resource.userAgent != null) {
                connection.setRequestProperty("User-Agent", resource.userAgent);
            }
            if (resource.referer != null && resource.referer.length() > 0) {
                connection.setRequestProperty("Referer", resource.referer);
            }
            if (resource.cookie != null && resource.cookie.length() > 0) {
                connection.setRequestProperty("Cookie", resource.cookie);
            }
            if (resource.headers != null) {
                for (Map.Entry<String, String> header : resource.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }

        /** An HTML page in place of the file is an error page. */
        boolean isValidContentType(String contentType) {
            // A null type is accepted; text/html in any letter case, e.g. "Text/HTML;
            // charset=utf-8", is rejected.
            return contentType == null || !contentType.toLowerCase().startsWith("text/html");
        }

        /** The total from "Content-Range: bytes 0-1/12345"; -1 when the header has none. */
        long getContentRangeLength() {
            String range = urlConnection.getHeaderField("Content-Range");
            int slash = range == null ? -1 : range.lastIndexOf('/');
            try {
                return slash < 0 ? -1 : Long.parseLong(range.substring(slash + 1).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        void startSegmentDownload() throws IOException, DownloadError {
            // Closes the probe connection; the probing thread is not one of the segment threads.
            disconnect();
            if (contentLength <= 0) {
                throw new DownloadError(300, "no content length in Content-Range");
            }
            // Sizes the file to contentLength up front so each segment thread can seek to its own
            // offset and write there.
            RandomAccessFile file = new RandomAccessFile(outputPath, "rw");
            try {
                file.setLength(contentLength);
            } finally {
                file.close();
            }
            progress.reset(segmentManager.getFinishedBytes(), contentLength);
            // Built under the task's monitor, so disconnectAll sees either no list or the complete
            // one.
            synchronized (DownloadTask.this) {
                downloadThreads = new ArrayList<>();
                for (int i = 0; i < DownloadConfig.getInstance().threadCount; i++) {
                    final DownloadThread thread = new DownloadThread();
                    downloadThreads.add(thread);
                    thread.future = submit(new Runnable() {
                        @Override
                        public void run() {
                            thread.downloadSegments();
                        }
                    });
                }
            }
        }

        void downloadSegments() {
            try {
                Segment segment;
                while (running && DownloadTask.this.running && (segment = segmentManager.allocateSegment()) != null) {
                    downloadSegment(segment);
                }
                // A normal exit after stop also lands here, and onSegmentThreadFinished then
                // completes nothing because running is false.
                finish();
                onSegmentThreadFinished();
            } catch (Throwable e) {
                // Any Throwable, a non-206 answer included, goes to onError, which may re-probe
                // the whole task.
                finish();
                logger.logException(e);
                onError(e);
            }
        }

        private void downloadSegment(Segment segment) throws IOException, DownloadError {
            long position = segment.start;
            RandomAccessFile file = null;
            InputStream in = null;
            try {
                urlConnection = (HttpURLConnection) HttpUtils.openConnection(url);
                if (StreamUtils.isIpAddress(url.getHost())) {
                    urlConnection.setRequestProperty("Host", originalHost);
                }
                prepareRequest(urlConnection);
                // Segment ends are exclusive while HTTP ranges are inclusive: [0, 1048576) becomes
                // bytes=0-1048575.
                urlConnection.setRequestProperty("Range", "bytes=" + segment.start + "-" + (segment.end - 1));
                responseCode = urlConnection.getResponseCode();
                lastResponseCode = responseCode;
                // Any other status, even a 200 carrying the whole file, fails with code 300, which
                // is not retried.
                if (responseCode != 206) {
                    throw new DownloadError(300, "wrong response code for range:" + responseCode);
                }
                in = urlConnection.getInputStream();
                file = new RandomAccessFile(outputPath, "rw");
                file.seek(position);
                byte[] buffer = new byte[DownloadConfig.getInstance().blockSize];
                while (running) {
                    long end;
                    // Read under the segmentManager lock on every pass, so a change to segment.end
                    // made under that lock limits how far this thread reads.
                    synchronized (segmentManager) {
                        end = segment.end;
                    }
                    if (position >= end) {
                        break;
                    }
                    // Never reads past end: with 100 bytes left and an 8192-byte buffer, only 100
                    // are requested.
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, end - position));
                    // The stream ending early counts as an i/o error (308), so it is retried.
                    if (read == -1) {
                        throw new DownloadError(308, "connection closed at " + position + " before " + end);
                    }
                    if (waitingFirstByte) {
                        statsCollector.addStat(statKey, "GetFirstByteDuration", statsCollector.elapsed(statKey), false);
                        setWaitingFirstByte(false);
                    }
                    file.write(buffer, 0, read);
                    // Marks exactly the bytes just written as done, then progress is recomputed
                    // from the finished bytes of all threads.
                    segmentManager.updateWaitingSegment(new Segment(position, position + read));
                    position += read;
                    progress.update(segmentManager.getFinishedBytes());
                    onBytesWritten(read);
                }
            } finally {
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(file);
                disconnect();
                long end;
                synchronized (segmentManager) {
                    end = segment.end;
                }
                // Example: a segment [0, 1000) stopped after 600 bytes releases [600, 1000).
                if (position < end) {
                    // handed out again on the next allocation or the next start
                    segmentManager.releaseSegment(new Segment(position, end));
                }
            }
        }

        void disconnect() {
            // Read once into a local so the null check and the call use the same connection even
            // if urlConnection changes meanwhile.
            HttpURLConnection connection = urlConnection;
            if (connection != null) {
                connection.disconnect();
            }
        }

        void finish() {
            running = false;
            disconnect();
        }
    }

    /** Bytes done and the total (-1 when the server does not say). */
    static final class Progress {
        volatile long current;
        volatile long total;

        void reset(long current, long total) {
            this.current = current;
            this.total = total;
        }

        void update(long current) {
            this.current = current;
        }

        /** An unknown total is complete when its stream has ended. */
        boolean isComplete() {
            // Example: total 1000 with current 500 is incomplete; a total of -1 counts as complete
            // whatever current is.
            return total < 0 || current >= total;
        }

        long getTotalLength() {
            return total;
        }
    }

    /** Named counters and timers of one task, kept for its log. */
    static final class StatsCollector {
        private final Map<String, Long> values = new HashMap<>();
        private final Map<String, Long> timers = new HashMap<>();

        synchronized void startTimer(String key) {
            timers.put(key, System.currentTimeMillis());
        }

        synchronized long elapsed(String key) {
            Long start = timers.get(key);
            // Returns 0 when no timer was started for key.
            return start == null ? 0 : System.currentTimeMillis() - start;
        }

        /**
         * Keys the stat as key#name; accumulate adds to an earlier value, otherwise the new value
         * replaces it: calls with 5 then 7 leave 7, or 12 when both accumulate.
         */
        synchronized void addStat(String key, String name, long value, boolean accumulate) {
            String statName = key + "#" + name;
            Long old = values.get(statName);
            values.put(statName, accumulate && old != null ? old + value : value);
            logger.debug("stat " + statName + "=" + values.get(statName));
        }
    }
}
