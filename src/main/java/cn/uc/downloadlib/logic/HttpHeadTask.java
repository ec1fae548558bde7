/*
 * Runs the first request of a download to learn its size and whether ranges are supported, then
 * starts the real transfer. Each pass opens a connection to task.url, optionally asking for only
 * the first two bytes, and acts on the status. 200 starts a single-stream download that reuses
 * this same response. 206 records the total from Content-Range and starts segmented download. 301
 * to 303 follow Location. Some codes switch range requests off and try again. Any error goes
 * through the task's retry logic and then its error handler.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.util.HttpUtils;
import cn.uc.downloadlib.util.StreamUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class HttpHeadTask implements Runnable {
    private DownloadTask task;

    HttpHeadTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // One connection object serves the probe and, on a 200, is handed as-is to the stream
        // worker.
        DownloadTask.DownloadThread connection = this.task.new DownloadThread();
        try {
            DownloadTask.logger.debug("Download#DownloadTask - tryDownloadHttpHead called", new Object[0]);
            // Each pass counts, whether it ended in a redirect or a range fallback, so at most
            // maxRedirects requests are sent.
            for(int i = 0; i < DownloadConfig.getInstance().maxRedirects; i++) {
                connection.urlConnection = (HttpURLConnection) HttpUtils.openConnection(this.task.url);
                this.task.statsCollector.addStat(this.task.statKey, "ConnectCount", 1L, true);
                // When the URL host is a bare IP, the Host header carries the task's original host
                // name.
                if (StreamUtils.isIpAddress(this.task.url.getHost())) {
                    connection.urlConnection.setRequestProperty("Host", this.task.originalHost);
                }

                if (this.task.useRangeRequest) {
                    connection.prepareRequest(connection.urlConnection);
                    // Asking for only bytes 0-1 tests range support: 206 means ranges work, and
                    // 200 means the server ignored the header.
                    connection.urlConnection.setRequestProperty("Range", "bytes=0-1");
                } else {
                    connection.prepareRequest(connection.urlConnection);
                }

                connection.responseCode = connection.urlConnection.getResponseCode();
                this.task.lastResponseCode = connection.responseCode;
                DownloadTask.logger.debug("Download#DownloadTask - tryDownloadHttpHead called responseCode:" + connection.responseCode, new Object[0]);
                switch(connection.responseCode) {
                    case 200:
                        if (!connection.isValidContentType(connection.urlConnection.getContentType())) {
                            throw new DownloadError(302, "wrong content type");
                        }

                        this.task.setContentLength(connection.urlConnection.getContentLength());
                        // A nonzero saved total that differs from the server's length means the
                        // saved state doesn't match this response, so the download stops with 309.
                        if (this.task.segmentManager.getTotalSize() != 0 && this.task.segmentManager.getTotalSize() != this.task.contentLength) {
                            throw new DownloadError(309, "saved file length is not match with content length");
                        }

                        // Without ranges, saved segments can't be resumed, so they are discarded
                        // and progress restarts at 0.
                        this.task.segmentManager.reset();
                        this.task.segmentManager.setTotalSize(this.task.contentLength);

                        DownloadTask.logger.debug("Download#DownloadTask - singleThreadDownload called", new Object[0]);
                        this.task.resetProgress(0L);
                        if (this.task.listener != null) {
                            this.task.listener.onContentLength(this.task.taskId, this.task.contentLength);
                        }

                        if (this.task.downloadThreads == null) {
                            this.task.downloadThreads = new ArrayList<>(1);
                        } else {
                            this.task.downloadThreads.clear();
                        }

                        // The worker reads the body of this same response, so the connection is
                        // left open on this path.
                        StreamDownloadWorker streamDownloadWorker = new StreamDownloadWorker(connection);
                        connection.future = this.task.submit(streamDownloadWorker);
                        this.task.downloadThreads.add(connection);
                        return;
                    case 202:
                    case 204:
                    case 205:
                        // These codes carry no usable body, so range requests are turned off and
                        // the loop sends another request.
                        this.task.setRangeEnabled(false);
                        connection.disconnect();
                        break;
                    case 206:
                        if (!connection.isValidContentType(connection.urlConnection.getContentType())) {
                            throw new DownloadError(302, "wrong content type");
                        }

                        // The total comes from Content-Range, because the Content-Length of a 0-1
                        // range response is only 2.
                        this.task.setContentLength(connection.getContentRangeLength());
                        if (this.task.segmentManager.getTotalSize() != 0 && this.task.segmentManager.getTotalSize() != this.task.contentLength) {
                            throw new DownloadError(309, "saved file length is not match with content length");
                        }

                        this.task.segmentManager.setTotalSize(this.task.contentLength);
                        // Unlike the 200 case, the segment state is not reset here, so earlier
                        // progress can be reused.
                        connection.startSegmentDownload();
                        return;
                    case 301:
                    case 302:
                    case 303:
                        String location = connection.urlConnection.getHeaderField("Location");
                        // Location is resolved against the current URL, so relative redirects
                        // work.
                        this.task.url = new URL(this.task.url, location);
                        this.task.onRedirect(this.task.url);
                        DownloadTask.logger.debug("Download#DownloadTask - redirecting to: " + this.task.url.toString(), new Object[0]);
                        connection.disconnect();
                        this.task.statsCollector.addStat(this.task.statKey, "RedirectTimes", 1L, true);
                        break;
                    default:
                        // Any other code on a range probe for a new task retries without ranges; a
                        // continued task depends on ranges, so it fails with 300.
                        if (this.task.useRangeRequest && this.task.createMode != Constant.CreateTaskMode.CONTINUE_TASK) {
                            this.task.setRangeEnabled(false);
                            connection.disconnect();
                        } else {
                            throw new DownloadError(300, "wrong response code:" + connection.responseCode);
                        }
                }
            }

            // Reached only when every pass ended in a redirect or a fallback.
            throw new DownloadError(300, "redirect count over 5,wrong response code:" + connection.responseCode);
        } catch (Throwable e) {
            DownloadTask.logger.logException(e);
            // handleError runs only when retryOnError declines, and it gets the last response code
            // seen.
            if (!this.task.retryOnError(e)) {
                this.task.handleError(e, connection.responseCode);
            }
        }
    }
}
