/*
 * Fetches the update description JSON with one HTTP GET on a background AsyncTask. It hands the
 * parsed version and download URL to a DataCallback. create fixes the request URL once.
 * fetchUpdateInfo does the network work off the main thread and posts either onSuccess or
 * onFailure to the main looper, so callbacks run on the main thread. Each call makes a fresh
 * request, and no result is cached.
 */
package com.jalvevia.videoplayer.loader;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalvevia.videoplayer.loader.log.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class TeleRequest {

    private String url;

    public static TeleRequest create(String appId, String channel) {
        return new TeleRequest(appId, channel);
    }

    private TeleRequest(String appId, String channel) {
        // If either argument is empty, a fixed default config address is used. Otherwise the
        // channel string itself becomes the request URL, and appId plays no further part.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channel)) {
            url = "https://config.example/videoplayer/uvp/2.0.0/videoplayerconfig_2.0.0_release.json";
        } else {
            url = channel;
        }
    }


    public void fetchUpdateInfo(final DataCallback callback) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                final Handler handler = new Handler(Looper.getMainLooper());

                InputStream inputStream = null;
                HttpURLConnection conn = null;
                try {
                    URL resourceUrl = new URL(url);
                    conn = (HttpURLConnection) resourceUrl.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    int statusCode = conn.getResponseCode();

                    // Any status other than 200 becomes an exception and is reported through
                    // onFailure with code 0.
                    if (statusCode != 200) {
                        throw new Exception("wrong http code " + statusCode);
                    }

                    inputStream = conn.getInputStream();

                    String rst = readStream(inputStream);
                    L.debug("VideoPlayerLoader result string:" + rst);

                    final JSONObject rstJson = new JSONObject(rst);
                    // optString returns an empty string for a missing key, so a reply lacking
                    // either field still yields an UpdateInfo, and callers must check for empty
                    // values.
                    final UpdateInfo updateInfo = new UpdateInfo(rstJson.optString("videoPlayerVersion"), rstJson.optString("updateUrl"));
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(updateInfo);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(0, e.getMessage());
                            }
                        });
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Reads to the end of the stream and decodes the bytes with the platform default charset.
     */
    private String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = -1;
        byte[] buf = new byte[1024];
        while ((i = inputStream.read(buf)) != -1) {
            bo.write(buf, 0, i);
        }
        bo.close();

        byte[] bs = bo.toByteArray();
        return new String(bs);
    }

    public interface DataCallback {
        void onSuccess(UpdateInfo updateInfo);

        void onFailure(int errorCode, String errorMessage);
    }
}
