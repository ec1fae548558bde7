/*
 * Wraps a UVideoPlayer in a FrameLayout that shows its frames on a TextureView and relays player
 * events to registered OnVideoEventListeners. initPlayer obtains the player from
 * NGVideoPlayerManager, either at once or through a callback, and then initUI builds the
 * TextureView, wires the player's listeners, applies the config and starts a background
 * HandlerThread. The public start, pause, stop and seekTo methods only queue messages on that
 * thread, where the matching *Impl methods call the player in queue order. Most listener
 * notifications from those methods are posted back to the main looper through mMainHandler. The
 * flags mPrepared, mPlaying, mPaused and mReleased together decide whether a call resumes the
 * current video or reloads it from mVideoUrl.
 */
package com.quasanex.game.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasanex.game.R;
import com.quasanex.game.sdk.player.IVideoPlayer;
import com.quasanex.game.sdk.player.NGVideoPlayerManager;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.jalvevia.videoplayer.api.base.UVideoPlayer;
import com.jalvevia.videoplayer.api.base.UVideoPlayerConfig;

import java.util.ArrayList;
import java.util.List;

public class NGVideoPlayerImplView extends FrameLayout implements IVideoPlayer{

    private static final String TAG = "NGVideoPlayerImplView";

    /**
     * Null until initPlayer obtains a player; isInitFinish reports exactly this.
     */
    private UVideoPlayer mUVideoPlayer;
    private String mVideoUrl;
    /**
     * Cached from the player's INFO_POSITION events, so getCurrentPosition never queries the
     * player directly.
     */
    private long mCurrentPosition;
    private int mBufferPercentage;
    private TextureView mSurfaceView;
    /**
     * Runs on mHandlerThread and is created only by the first initUI; until then start, pause,
     * stop and seekTo silently do nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler;
    /**
     * The five message ids are consecutive values starting at this instance's hashCode(), so they
     * are distinct from one another.
     */
    public int MSG_GET_POSITION = hashCode();
    public int MSG_START = MSG_GET_POSITION+1;
    public int MSG_PAUSE = MSG_GET_POSITION+2;
    public int MSG_STOP = MSG_GET_POSITION+3;
    public int MSG_SEEK = MSG_GET_POSITION+4;
    private boolean mPrepared = false;
    private boolean mIsLoading;
    private boolean mPlaying = false;
    private boolean mPaused;
    private boolean mUnderBuffer = false;
    private boolean mReleased;
    private boolean mVoiceEnable = false;
    /**
     * Position waiting to be applied once playback has really started; -1 means no seek is
     * pending.
     */
    private long mSeek = -1;
    private final List<IVideoPlayer.OnVideoEventListener> mListeners = new ArrayList<>();
    private HandlerThread mHandlerThread = new HandlerThread(
            "ZkyVPlayerThread");
    /**
     * Used to bring listener notifications from the worker thread back to the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UVideoPlayerConfig mPlayerConfig;
    private TextureVideoViewRadiusProvider mTextureVideoViewRadiusProvider;
    /**
     * A radius of 0 leaves the video unclipped, because only a positive mRadius installs the
     * outline provider.
     */
    public static final float DEFAULT_RADIUS = 0;
    private final float[] mCornerRadii = new float[]{0, 0, 0, 0};
    private float mRadius = DEFAULT_RADIUS;

    public NGVideoPlayerImplView(@NonNull Context context) {
        this(context, null);
    }

    public NGVideoPlayerImplView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGVideoPlayerImplView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The first styleable attribute is read as a pixel size with -1 as the fallback, so an
        // absent or non-positive value keeps DEFAULT_RADIUS.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NGVideoPlayerImplView, defStyleAttr, 0);
        // first attribute of the styleable: corner radius
        float radius = typedArray.getDimensionPixelSize(0, -1);
        if(radius > 0){
            mRadius = radius;
        }
        typedArray.recycle();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NGVideoPlayerImplView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stores a non-empty url and loads the player once; mIsLoading blocks repeated calls while an
     * asynchronous load is pending. When the manager returns null, no UI is built and mIsLoading
     * is cleared, so a later call can try again.
     */
    public void initPlayer(String url) {
        LogUtil.logDebug(TAG, " initPlayer");
        if(!TextUtils.isEmpty(url)) {
            mVideoUrl = url;
        }
        if(mIsLoading){
            return;
        }
        mIsLoading = true;
        LogUtil.logDebug(TAG, " loadUVideoPlayer");
        // A player the manager already holds is reused synchronously; otherwise getPlayer delivers
        // one later through the callback.
        if(NGVideoPlayerManager.getInstance().getCurrentPlayer() != null){
            LogUtil.logDebug(TAG, " loadUVideoPlayer has loaded in application init");
            mUVideoPlayer = NGVideoPlayerManager.getInstance().getCurrentPlayer();
            initUI();
            mIsLoading = false;
        }else {
            LogUtil.logDebug(TAG, " loadUVideoPlayer to do loading ... ");
            NGVideoPlayerManager.getInstance().getPlayer(new NGVideoPlayerManager.Callback<UVideoPlayer>() {
                @Override
                public void callback(UVideoPlayer result) {
                    mUVideoPlayer = result;
                    if(mUVideoPlayer != null) {
                        initUI();
                    }
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * Must run only once a non-null mUVideoPlayer is set, because every listener below
     * dereferences it.
     */
    private void initUI(){
        LogUtil.logDebug(TAG, " init");
        // The white background shows wherever the TextureView has not yet drawn a frame.
        setBackgroundColor(Color.WHITE);
        mSurfaceView = new TextureView(getContext());
        addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The player renders into a Surface wrapped around the TextureView's texture, so
                // no frames appear before this callback fires.
                mUVideoPlayer.setSurface(new Surface(surface));
                mUVideoPlayer.redraw();
                LogUtil.logDebug(TAG, "onSurfaceTextureAvailable");
                if(mSurfaceView != null && mRadius >0){
                    LogUtil.logDebug(TAG, "onSurfaceTextureAvailable set radius = " + mRadius);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        // The provider is built once from the radius in effect at that moment and
                        // reused on later surface callbacks; outline clipping needs API 21.
                        if(mTextureVideoViewRadiusProvider == null){
                            mTextureVideoViewRadiusProvider = new TextureVideoViewRadiusProvider(mRadius);
                        }
                        mSurfaceView.setOutlineProvider(mTextureVideoViewRadiusProvider);
                        mSurfaceView.setClipToOutline(true);
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                mUVideoPlayer.redraw();
                LogUtil.logDebug(TAG, "onSurfaceTextureSizeChanged width = " + width + ", height = " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtil.logDebug(TAG, "onSurfaceTextureDestroyed");
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        mUVideoPlayer.setLooping(true);
        mUVideoPlayer.enableLog(false);
        // With auto-play set in startImpl, preparation finishes here by starting playback and
        // notifying listeners directly, without posting to the main looper.
        mUVideoPlayer.setOnPreparedListener(new UVideoPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtil.logDebug(TAG, " onPrepared start");
                mPrepared = true;
                mUVideoPlayer.redraw();
                mUVideoPlayer.start();
                dispatchPrepared();
            }
        });
        mUVideoPlayer.setOnErrorListener(new UVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int what, String msg, String detail) {
                LogUtil.logDebug(TAG, " onError " + what+" "+msg+" "+detail);
                // An error clears mPlaying, so isRealVideoStart turns false and the next start()
                // reloads the URL.
                mPlaying = false;
                dispatchError(String.valueOf(what), msg);
            }
        });
        mUVideoPlayer.setOnCompletionListener(new UVideoPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LogUtil.logDebug(TAG, " onCompletion");
                dispatchCompletion();
            }
        });
        // The first rendered frame is where deferred work runs: a seek queued before real start is
        // retried now, the stored voice setting becomes the volume, and position polling begins.
        // For example, seekTo(5000) called early left mSeek at 5000, so that seek is queued again
        // here; calling seekTo with mSeek at -1 simply returns.
        mUVideoPlayer.setOnRenderingStartListener(new UVideoPlayer.OnRenderingStartListener(){
            @Override
            public void onRenderingStart() {
                LogUtil.logDebug(TAG, " onRenderingStart, mSeek:"+mSeek+" voiceEnable:"+mVoiceEnable);
                mUVideoPlayer.redraw();
                seekTo(mSeek);
                mUVideoPlayer.setVolume(mVoiceEnable?1.0f:0f);
                dispatchRealStart();
                startGetPosition();
            }
        });
        mUVideoPlayer.setOnSeekCompleteListener(new UVideoPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                LogUtil.logDebug(TAG, " onSeekComplete");
                dispatchSeekComplete();
            }
        });
        mUVideoPlayer.setOnLoadingStatusListener(new UVideoPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                LogUtil.logDebug(TAG, " onLoadingBegin");
                // mUnderBuffer stays true from loading begin to loading end.
                mUnderBuffer = true;
                dispatchLoadingStart();
            }

            @Override
            public void onLoadingProgress(int percent, float v) {
                LogUtil.logDebug(TAG, " onLoadingProgress " + percent+" "+v);
                mBufferPercentage = percent;
                dispatchBufferingUpdate(percent);
            }

            @Override
            public void onLoadingEnd() {
                LogUtil.logDebug(TAG, " onLoadingEnd");
                mUnderBuffer = false;
                dispatchLoadingEnd();
            }

        });
        mUVideoPlayer.setOnStateChangedListener(new UVideoPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                LogUtil.logDebug(TAG, " onStateChanged:"+convertState(i));
                // 3 = started
                if(i==3){
                    mPlaying = true;
                }else{
                    mPlaying = false;
                }
            }
        });
        mUVideoPlayer.setOnInfoListener(new UVideoPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, long extra, String msg) {
                // 2 = current position report
                if(what == UVideoPlayer.INFO_POSITION){
                    mCurrentPosition = extra;
                }
            }
        });
        // Applies the voice setting chosen before the player existed, muting when it is off.
        mUVideoPlayer.setVolume(mVoiceEnable?1.0f:0f);

        // The config is created and filled only once, so setClearFrameWhenStop changes made later
        // persist across calls.
        if(mPlayerConfig==null){
            mPlayerConfig = new UVideoPlayerConfig();
            setupPlayerConfig(mPlayerConfig);
        }
        mUVideoPlayer.setConfig(mPlayerConfig);
        mUVideoPlayer.setVideoScalingMode(1);

        // The thread is started only while mHandler is still null.
        try {
            if(mHandler == null){
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        // The *Impl methods are reached only through this switch, so all of their
                        // player calls run on mHandlerThread in the order the messages were
                        // queued.
                        if(msg.what == MSG_GET_POSITION){
                            getPositionImpl();
                        }else if(msg.what == MSG_START){
                            startImpl();
                        }else if(msg.what == MSG_PAUSE){
                            pauseImpl();
                        }else if(msg.what == MSG_STOP){
                            stopImpl();
                        }else if(msg.what == MSG_SEEK){
                            seekImpl((Long) msg.obj);
                        }
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logDebug(TAG, " done mHandler = " + hashCode());
    }

    private void setupPlayerConfig(UVideoPlayerConfig mPlayerConfig) {
        mPlayerConfig.mNetworkTimeout = 10000;
        mPlayerConfig.mNetworkRetryCount = 2;
        mPlayerConfig.mMaxDelayTime = 8000;
        mPlayerConfig.mClearFrameWhenStop = true;
    }

    /**
     * Forms a polling loop: each run posts a position update to the main thread and schedules
     * itself again 1000 ms later, until stopGetPosition removes the pending message.
     */
    private void getPositionImpl(){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchPositionUpdate();
            }
        });
        if(mHandler!=null) {
            mHandler.sendEmptyMessageDelayed(MSG_GET_POSITION, 1000);
        }
    }

    public View getVideoView() {
        return mSurfaceView;
    }

    /**
     * Null or empty input is ignored. When something is playing, a stop is queued ahead of any
     * later start, so that start finds the player released and loads the new URL.
     */
    public void setVideoInfo(String video) {
        if(video==null || TextUtils.isEmpty(video)){
            return;
        }
        if(mPlaying){
            stop();
        }
        mVideoUrl = video;
    }

    public boolean isInitFinish() {
        return mUVideoPlayer != null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * True only when the player is prepared, not stopped, and is either playing or paused.
     */
    public boolean isRealStart() {
        return isRealVideoStart();
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public long getDuration() {
        if(mUVideoPlayer==null){
            return 0;
        }
        return mUVideoPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * Negative positions are ignored, which is how a cleared mSeek of -1 is skipped. The seek is
     * queued 200 ms late and carries the position as a boxed Long in msg.obj.
     */
    public void seekTo(long pos) {
        if(pos<0) {
            return;
        }
        if(mHandler!=null) {
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_SEEK, pos), 200);
        }
    }

    /**
     * Seeks immediately when playback has really started and clears the pending value; otherwise
     * the position is kept in mSeek for onRenderingStart.
     */
    private void seekImpl(long pos){
        boolean realStart = isRealVideoStart();
        if(realStart){
            mUVideoPlayer.seekTo(pos);
            mSeek = -1;
        }else{
            // remember the position until playback really starts
            mSeek = pos;
        }
        LogUtil.logDebug(TAG, " seek "+pos+" realStart:"+realStart);
    }

    public void start() {
        LogUtil.logDebug(TAG, " start mHandler = "+hashCode());
        if(mHandler!=null) {
            mHandler.sendEmptyMessage(MSG_START);
        }
    }

    /**
     * The check on the current state is made before mReleased and mPaused are reset below. When
     * playback has not really started (first run, after stop, or after an error), the data source
     * is reset and prepared with auto-play; otherwise the paused player only resumes. Listeners
     * receive onVideoStart in both cases, and onVideoRealStart right away only in the resume case.
     */
    private void startImpl(){
        LogUtil.logDebug(TAG, " start startImpl");
        if(TextUtils.isEmpty(mVideoUrl)){
            return;
        }
        final boolean realStart = isRealVideoStart();
        final boolean changeUrl = !realStart;
        // On reload, the real-start notification and position polling come later from
        // onRenderingStart instead of here.
        if (changeUrl) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchLoadingStart();
                }
            });
            mUVideoPlayer.reset();
            mUVideoPlayer.setDataSource(mVideoUrl);
            mUVideoPlayer.setAutoPlay(true);
            mUVideoPlayer.prepare();
            mUVideoPlayer.redraw();
        } else {
            mUVideoPlayer.start();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchRealStart();
                }
            });
            startGetPosition();
        }
        mReleased = false;
        mPaused = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchStart();
            }
        });
    }

    public void setAudio(boolean open) {
        if(mUVideoPlayer!=null) {
            mUVideoPlayer.setAutoPlay(open);
        }
    }

    public void pause() {
        if(mHandler!=null) {
            mHandler.sendEmptyMessage(MSG_PAUSE);
        }
    }

    /**
     * The player is paused only when mPlaying is set, but polling stops and listeners are told of
     * the pause in every case.
     */
    private void pauseImpl(){
        if(isPlaying()) {
            mUVideoPlayer.pause();
            mPaused = true;
        }
        stopGetPosition();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchPause();
            }
        });
    }

    public void stop() {
        if(mHandler!=null) {
            mHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * Quits the worker thread and releases the player, if there is one.
     */
    public void release() {
        mHandlerThread.quit();
        if(mUVideoPlayer!=null){
            mUVideoPlayer.release();
        }
    }
    /**
     * After stop, mReleased makes isRealVideoStart false, so the next start reloads from
     * mVideoUrl, and any pending seek and buffer percentage are discarded.
     */
    private void stopImpl(){
        mUVideoPlayer.stop();
        mReleased = true;
        mPrepared = false;
        mPaused = false;
        mBufferPercentage = 0;
        mSeek = -1;
        // Polling is cancelled through the main looper; removeMessages affects only messages still
        // waiting in the queue.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                stopGetPosition();
            }
        });
    }

    /**
     * The volume changes at once only after real start; otherwise the choice is stored and applied
     * by initUI or onRenderingStart. Listeners are notified directly on the caller's thread.
     */
    public void enableVoice(boolean voice) {
        if(isRealVideoStart()) {
            mUVideoPlayer.setVolume(voice ? 1.0f : 0f);
        }
        mVoiceEnable = voice;
        dispatchVoiceEnableChanged(voice);
        LogUtil.logDebug(TAG, " enableVoice enable:"+voice);
    }

    public boolean isVoiceEnable() {
        return mVoiceEnable;
    }

    public void addVideoEventListener(IVideoPlayer.OnVideoEventListener listener) {
        // Duplicates are skipped, so a listener receives each event only once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeVideoEventListener(IVideoPlayer.OnVideoEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Has no effect before initUI has created the player config.
     */
    public void setClearFrameWhenStop(boolean enabled) {
        if(mUVideoPlayer!=null && mPlayerConfig!=null){
            mPlayerConfig.mClearFrameWhenStop = enabled;
            mUVideoPlayer.setConfig(mPlayerConfig);
        }
    }

    public void clearVideoEventListeners() {
        mListeners.clear();
    }

    /**
     * Only takes effect when the surface next becomes available, and only until the outline
     * provider has been created.
     */
    public void setVideoRadius(float radiusDp) {
        mRadius = DimensionUtil.convertDimension(getContext(), radiusDp);
    }

    private boolean isRealVideoStart(){
        if(mUVideoPlayer==null || mReleased || !mPrepared){
            return false;
        }
        return mPlaying || mPaused;
    }

    /**
     * Sends an immediate poll message that starts the getPositionImpl loop.
     */
    private void startGetPosition(){
        if(mHandler!=null) {
            mHandler.sendEmptyMessage(MSG_GET_POSITION);
        }
    }
    private void stopGetPosition(){
        if(mHandler!=null) {
            mHandler.removeMessages(MSG_GET_POSITION);
        }
    }

    private void dispatchPrepared() {
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoPrepared(this);
        }
    }

    private void dispatchLoadingStart() {
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoLoadingStart(this);
        }
    }

    private void dispatchLoadingEnd() {
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoLoadingEnd(this);
        }
    }

    private void dispatchBufferingUpdate(int percent){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoBufferingUpdate(this, percent);
        }
    }

    private void dispatchCompletion(){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoCompletion(this);
        }
    }

    private void dispatchError(String errorCode, String msg){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoError(this, errorCode, msg);
        }
    }

    private void dispatchRealStart(){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoRealStart(this);
        }
    }

    private void dispatchSeek(){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoSeek(this);
        }
    }

    private void dispatchSeekComplete(){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoSeekComplete(this);
        }
    }

    private void dispatchPositionUpdate(){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoPositionUpdate(this);
        }
    }

    private void dispatchStart(){
        for(IVideoPlayer.OnVideoEventListener listener:mListeners){
            listener.onVideoStart(this);
        }
    }

    private void dispatchPause(){
        for(OnVideoEventListener listener:mListeners){
            listener.onVideoPause(this);
        }
    }

    private void dispatchVoiceEnableChanged(boolean enable){
        for(OnVideoEventListener listener:mListeners){
            listener.onVideoVoiceEnableChanged(this, enable);
        }
    }

    /**
     * Gives player state codes readable names for logging; any unlisted code is returned as its
     * number.
     */
    private String convertState(int i){
        switch (i){
            case 0:
                return "idle";
            case 1:
                return "initalized";
            case 2:
                return "prepared";
            case 3:
                return "started";
            case 4:
                return "paused";
            case 5:
                return "stopped";
            case 6:
                return "completion";
            case 7:
                return "error";
        }
        return String.valueOf(i);
    }
}
