/*
 * Downloads a URL over HTTP GET into a file or any output stream, retrying failed attempts.
 * downloadFile and downloadFileWithRetry both pass their work to downloadToStream. That method
 * follows 301/302 redirects and reads each attempt's whole body into memory. It copies the body to
 * the output stream only after the read completes, so a failed attempt never leaves partial bytes
 * in it. The output stream is closed whether downloadToStream returns or throws, so callers cannot
 * reuse it.
 */
package com.jalvevia.videoplayer.loader;

import android.os.SystemClock;

import com.jalvevia.videoplayer.loader.log.L;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadUtil {
    public static void downloadFile(String fileUrl, File toFile, OnProgressUpdateListener listener) throws Exception {
        downloadFileWithRetry(fileUrl, toFile, 2, listener);
    }

    public static void downloadFileWithRetry(String fileUrl, File savePath, int retryCount,
                                             OnProgressUpdateListener listener) throws Exception {
        // Creating the FileOutputStream opens and truncates the file before any request is made,
        // so a failed download still leaves an empty file at savePath.
        downloadToStream(fileUrl, new FileOutputStream(savePath), retryCount, listener);
    }

    public static void downloadToStream(String fileUrl, OutputStream outStream,
                                        int retryCount, OnProgressUpdateListener listener) throws Exception {
        URL resourceUrl;
        HttpURLConnection conn = null;

        // At least two attempts are always made: a retryCount of 0, 1 or 2 gives 2 attempts, while
        // 5 gives 5.
        int maxRetry = retryCount > 2 ? retryCount : 2;
        String url = fileUrl;

        try {
            // tryCount is incremented in the condition, so the body sees 1 through maxRetry. With
            // maxRetry 2 it runs with 1 and then 2, and tryCount == maxRetry marks the last
            // attempt.
            for (int tryCount = 0; tryCount++ < maxRetry; ) {
                long startTime = SystemClock.elapsedRealtime();
                InputStream is = null;
                try {
                    resourceUrl = new URL(url);

                    conn = (HttpURLConnection) resourceUrl.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    int statusCode = conn.getResponseCode();
                    // Redirects are followed with no limit and with shorter 3 second timeouts. url
                    // is reassigned, so a later retry starts from the last redirect target. A
                    // missing Location header makes new URL throw, which the catch below treats as
                    // a failed attempt.
                    while (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM) {//重定向
                        url = conn.getHeaderField("Location");
                        conn.disconnect();
                        resourceUrl = new URL(url);
                        conn = (HttpURLConnection) resourceUrl.openConnection();
                        conn.setConnectTimeout(3 * 1000);
                        conn.setReadTimeout(3 * 1000);
                        conn.setRequestMethod("GET");
                        statusCode = conn.getResponseCode();
                    }

                    L.info("download connection statusCode " + statusCode);
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();

                        byte[] buffer = new byte[8192];
                        long readLength = 0;
                        // getContentLength is -1 when the server sends no length, so a listener
                        // may receive -1 as the total.
                        long contentLength = conn.getContentLength();
                        int readSize;
                        ByteArrayOutputStream attemptBuffer = new ByteArrayOutputStream();
                        while ((readSize = is.read(buffer)) != -1) {
                            readLength += readSize;
                            if (listener != null) {
                                listener.onProgress(readLength, contentLength);
                            }
                            attemptBuffer.write(buffer, 0, readSize);
                        }
                        attemptBuffer.writeTo(outStream);

                        L.info("download successfully " + tryCount);

                        break;
                    } else {
                        // A non-200 status on the final attempt throws here; the catch below logs
                        // it and rethrows it unchanged.
                        if (tryCount == maxRetry) {
                            throw new IOException("network error " + statusCode);
                        } else {
                            L.error("download fail no error, retry " + tryCount);
                        }
                    }
                } catch (Exception e) {
                    L.error("download fail retry " + tryCount);
                    L.error(e);

                    // Exceptions from earlier attempts are swallowed so the loop retries, and only
                    // the final attempt's exception reaches the caller. The loop therefore ends
                    // only with a completed copy or a throw.
                    if (tryCount == maxRetry) {
                        throw e;
                    }
                } finally {
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        } finally {
            // the output stream is shared by all attempts, so it is closed only once at the end
            closeQuietly(outStream);
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            // The instanceof test is also false for null, so a stream that was never opened is
            // skipped.
            if (c instanceof Closeable) {
                c.close();
            }
        } catch (IOException e) {
            L.error(e);
        }
    }

    public interface OnProgressUpdateListener {
        public void onProgress(long progressBytes, long totalBytes);
    }

}
