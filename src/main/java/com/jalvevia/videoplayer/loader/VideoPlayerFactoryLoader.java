/*
 * Loads the video player factory through DynamicLoader, keeps it in memory and creates players
 * from it by reflection. load registers callbacks and lets only one load run at a time. Each
 * DynamicLoader result is followed by checkUpdate, which asks TeleRequest for the latest version.
 * When that version is newer, or nothing loaded locally, checkUpdate downloads and installs it.
 * notifyLoadSucceeded and notifyLoadFailed end a load: they clear the loading flag, drain pending
 * callbacks under the lock, and then call those callbacks and the listener on the main thread.
 */
package com.jalvevia.videoplayer.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.porter.dynamicloader.DynamicLoader;
import com.porter.dynamicloader.VersionInfo;
import com.porter.dynamicloader.VersionPath;
import com.jalvevia.videoplayer.loader.log.L;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VideoPlayerFactoryLoader implements DynamicLoader.DynamicLoadAdapter {

    /**
     * True from the first load call until a notify method ends the load; it stops a second load
     * from starting while one is running.
     */
    private volatile boolean loading;
    private volatile Object factoryObject;
    private final byte[] lock = new byte[0];
    /**
     * A map used as a set: keys are the callbacks waiting for the current load and values are
     * always null. Registering the same callback twice keeps one entry.
     */
    private final HashMap<LoadVideoPlayerFactoryCallback, Void> pendingCallbacks
            = new HashMap<LoadVideoPlayerFactoryCallback, Void>();

    private final Context context;
    private final Handler mainHandler;
    private OnLoadVideoPlayerFactoryListener listener;
    private String appId;
    private String channel;

    public VideoPlayerFactoryLoader(Context context, String appId, String channel) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.appId = appId;
        this.channel = channel;
    }

    public void setListener(OnLoadVideoPlayerFactoryListener listener) {
        this.listener = listener;
    }

    public void load(final LoadVideoPlayerFactoryCallback callback) {
        // Once a factory exists, no load starts. The callback runs on the main thread, directly if
        // the caller is already there and posted otherwise.
        if (isLoaded()) {
            if (callback != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onLoaded();
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded();
                        }
                    });
                }
            }

            return;
        }

        synchronized (lock) {
            if (callback != null) {
                pendingCallbacks.put(callback, null);
            }

            // A load is already running; the callback just registered is called when that load
            // finishes.
            if (loading) {
                return;
            }

            loading = true;
        }

        DynamicLoader.setDebug(false);
        DynamicLoader.load(context, this, new DynamicLoader.OnDynamicLoadListener() {
            @Override
            public void onStart() {
                final OnLoadVideoPlayerFactoryListener listener = VideoPlayerFactoryLoader.this.listener;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadStart();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(VersionInfo versionInfo, Object factory) {
                notifyLoadSucceeded(factory, false);

                checkUpdate(versionInfo);
            }

            @Override
            public void onFailure(Throwable throwable) {
                checkUpdate(null);
            }
        });
    }

    private void notifyLoadFailed(final int errorCode, final String msg) {
        final Set<LoadVideoPlayerFactoryCallback> callbacks;
        synchronized (lock) {
            loading = false;
            // The callbacks are copied and cleared while holding the lock, so a load started after
            // this point collects a new set, and each drained callback is notified by this call
            // only.
            callbacks = new HashSet<LoadVideoPlayerFactoryCallback>(pendingCallbacks.keySet());
            pendingCallbacks.clear();
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoadVideoPlayerFactoryCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onLoadError(errorCode, msg);
                    }
                }

                OnLoadVideoPlayerFactoryListener listener = VideoPlayerFactoryLoader.this.listener;
                if (listener != null) {
                    listener.onLoadFailed(errorCode, msg);
                }
            }
        });
    }

    private void notifyLoadSucceeded(Object factoryObject, final boolean isUpdate) {
        final Set<LoadVideoPlayerFactoryCallback> callbacks;
        synchronized (lock) {
            // factoryObject is set before loading is cleared, so a later load call sees isLoaded
            // true and takes the fast path.
            this.factoryObject = factoryObject;
            loading = false;
            callbacks = new HashSet<LoadVideoPlayerFactoryCallback>(pendingCallbacks.keySet());
            pendingCallbacks.clear();
        }

        L.debug("VideoPlayerFactoryLoader load video version " + getVersionName());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoadVideoPlayerFactoryCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onLoaded();
                    }
                }

                OnLoadVideoPlayerFactoryListener listener = VideoPlayerFactoryLoader.this.listener;
                if (listener != null) {
                    listener.onLoadSucceeded(isUpdate);
                }
            }
        });
    }

    /**
     * info is the loaded version, or null when the local load failed. Only when it is null do this
     * method's outcomes end the pending load. Otherwise problems are only logged or reported to
     * the listener.
     */
    private void checkUpdate(final VersionInfo info) {
        final OnLoadVideoPlayerFactoryListener listener = this.listener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateStart();
                }
            });
        }
        TeleRequest teleRequest = TeleRequest.create(appId, channel);
        teleRequest.fetchUpdateInfo(new TeleRequest.DataCallback() {
            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                // TeleRequest posts its result to the main looper, so this runs on the main thread
                // and calls the listener directly.
                if (updateInfo == null) {
                    onFailure(0, "update info is null");
                    return;
                }
                final String url = updateInfo.updateUrl;
                final String newVersion = updateInfo.videoPlayerVersion;

                L.debug("VideoPlayerFactoryLoader check version"
                        + " newVersion " + newVersion
                        + ", loaded version " + info);

                if (TextUtils.isEmpty(url)
                        || TextUtils.isEmpty(newVersion)) {
                    onFailure(0, "version or url is empty");
                    return;
                }
                // onUpdateFound fires once both fields are non-empty, before the version
                // comparison, so it also fires when the remote version is not newer.
                if (listener != null) {
                    listener.onUpdateFound();
                }

                // A result above zero from compareVersion means newVersion counts as newer than
                // the loaded one. An equal or older version ends the check without downloading.
                if (info == null || VersionInfo.compareVersion(newVersion, info.version) > 0) {
                    // Download and install run on the thread pool executor rather than AsyncTask's
                    // serial default, so they do not queue behind other tasks.
                    new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object[] params) {
                            File dir = new File(context.getFilesDir(), "tmp");
                            dir.mkdirs();

                            // The temp file is named after the new version, so version 2.1.0
                            // becomes tmp/uvp_2.1.0.so under the app files directory. Any leftover
                            // from an earlier attempt is deleted first.
                            final File soFile = new File(dir, "uvp_" + newVersion + ".so");
                            soFile.delete();
                            try {
                                DownloadUtil.downloadFile(url, soFile, null);
                                if (!soFile.exists()) {
                                    throw new Exception("Download file not exist");
                                }
                            } catch (Throwable e) {
                                L.error("VideoPlayerFactoryLoader new version load download fail, sad!!!");
                                L.error(e);
                                soFile.delete();
                                // Only a load with no local factory fails here. If a factory is
                                // already running, a failed download is just logged and the old
                                // version stays in use.
                                if (info == null) {
                                    notifyLoadFailed(0, getRootCause(e).getMessage());
                                }
                                return null;
                            }

                            DynamicLoader.update(info != null, context, info == null ? null : info.version,
                                    newVersion, soFile, VideoPlayerFactoryLoader.this,
                                    new DynamicLoader.OnDynamicLoadListener() {
                                        @Override
                                        public void onStart() {
                                            //暂不处理
                                        }

                                        @Override
                                        public void onSuccess(VersionInfo versionInfo, Object o) {
                                            soFile.delete();
                                            // When a factory is already running, the installed
                                            // update is not assigned to factoryObject, so this
                                            // session keeps using the old object.
                                            if (info == null) {
                                                notifyLoadSucceeded(o, true);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            soFile.delete();
                                            if (info == null) {
                                                // Error code 1 marks an install failure from
                                                // DynamicLoader.update, while download and
                                                // update-check failures report 0.
                                                notifyLoadFailed(1, getRootCause(throwable).getMessage());
                                            }
                                        }
                                    });

                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                L.error("VideoPlayerFactoryLoader video check update onFailure " + errorCode + " " + errorMessage);
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener always gets code 0 whatever errorCode was. The pending
                            // load also fails, but only when no local factory was loaded.
                            listener.onUpdateFailed(0, errorMessage);
                        }
                    });
                }

                if (info == null) {
                    notifyLoadFailed(0, errorMessage);
                }
            }
        });
    }


    public boolean isLoaded() {
        synchronized (lock) {
            return factoryObject != null;
        }
    }

    /**
     * Waits for the factory through load, then calls its getVideoPlayer method through invoke. The
     * result or any error goes to callback on the main thread, since load delivers onLoaded there.
     * callback must not be null.
     */
    public void createVideoPlayer(final String videoType, final Map<String, Object> extras,
                                  final LoadVideoPlayerCallback callback) {
        load(new LoadVideoPlayerFactoryCallback() {
            @Override
            public void onLoaded() {
                Object videoObj = null;
                if (extras == null) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("video_type", videoType);

                    try {
                        videoObj = invokeFactoryMethod(factoryObject, "getVideoPlayer", map);
                    } catch (Throwable e) {
                        L.error(e);
                        Throwable rootCause = getRootCause(e);
                        onLoadError(0, rootCause == null ? "invoke error" : rootCause.getMessage());
                        return;
                    }
                } else {
                    // The caller's map is modified: video_type is added, replacing any existing
                    // value, before the map is passed to the factory.
                    extras.put("video_type", videoType);
                    try {
                        videoObj = invokeFactoryMethod(factoryObject, "getVideoPlayer", extras);
                    } catch (Throwable e) {
                        L.error(e);
                        Throwable rootCause = getRootCause(e);
                        onLoadError(0, rootCause == null ? "invoke error" : rootCause.getMessage());
                        return;
                    }
                }
                if (videoObj == null) {
                    onLoadError(0, "Video Object is null");
                } else {
                    callback.onSuccess(videoObj);
                }
            }

            @Override
            public void onLoadError(int errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Returns null when no factory is loaded or the reflective call fails, since invokeSafely logs
     * and swallows the error.
     */
    public String getVersionName() {
        return (String) invokeSafely(factoryObject, "getVersionName", null);
    }

    private static Object invokeSafely(Object factoryObject, String method, Map<String, Object> params) {
        try {
            return invokeFactoryMethod(factoryObject, method, params);
        } catch (Throwable e) {
            L.error(e);

            return null;
        }
    }

    /**
     * Looked up from the first factory's class and kept in a static field shared by every loader
     * instance.
     */
    private static Method cachedInvokeMethod;

    private static Object invokeFactoryMethod(Object factoryObject, String method, Map<String, Object> params)
            throws Throwable {
        if (factoryObject == null) {
            throw new IllegalArgumentException("video factory object is null");
        }

        // The factory must expose a public invoke(String, Map) method; getMethod throws if it does
        // not, and the caller sees that as an invoke error.
        if (cachedInvokeMethod == null) {
            cachedInvokeMethod = factoryObject.getClass().getMethod("invoke", String.class, Map.class);
        }

        return cachedInvokeMethod.invoke(factoryObject, method, params);
    }

    /**
     * Follows getCause down to the deepest throwable, which unwraps the InvocationTargetException
     * that Method.invoke adds. A null input returns null.
     */
    private static Throwable getRootCause(Throwable e) {
        if (e != null) {
            for (; e.getCause() != null; e = e.getCause()) {
            }
        }
        return e;
    }

    @Override
    public String getName() {
        return "uvp_loader";
    }

    @Override
    public String getVersion() {
        return "2.0.0";
    }

    @Override
    public String getClassName() {
        return "com.jalvevia.videoplayer.VideoPlayerFactory";
    }

    @Override
    public boolean isDebuggable() {
        return false;
    }

    @Override
    public VersionPath getVersionPath() {
        return new VideoPlayerPath();
    }

    @Override
    public Class[] getConstructorParameterTypes() {
        return new Class[]{Context.class};
    }

    @Override
    public Object[] getConstructorArguments(Context context, VersionInfo versionInfo) {
        // The factory constructor receives the Context passed in here, not the loader's own
        // context field, and versionInfo is ignored.
        return new Object[]{context};
    }
}
