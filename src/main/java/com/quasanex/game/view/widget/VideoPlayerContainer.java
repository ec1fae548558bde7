/*
 * Hosts a video player view, a cover image, a loading label and a control bar, and connects them
 * in both directions. As the player's event listener it shows or hides the loading label and feeds
 * duration, buffer and position into the control bar. As the control bar's action listener it
 * turns play, pause, seek, sound and full-screen taps into player calls and tracking events.
 * initPlayer must run before start, because start does nothing until the player reports its
 * initialisation finished. After onDestroy drops the player, the null checks turn most calls into
 * no-ops.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ViewVideoPlayContainerBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.sdk.player.IVideoPlayer;
import com.quasanex.game.sdk.player.VideoFullScreenHelper;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.util.LogUtil;

/**
 * Passes false to the base class through isAttachToThisParentView and supplies the layout through
 * attachLayoutResource.
 */
public class VideoPlayerContainer extends BaseUIView<ViewVideoPlayContainerBinding> implements IVideoPlayer.OnVideoEventListener, VideoPlayView.VideoActionListener {
    private static final String TAG = VideoPlayerContainer.class.getSimpleName();

    private NGVideoPlayerImplView mVideoPlayer;
    private ImageView mIvCover;
    private TextView mTvLoading;
    private VideoPlayView mVideoControlUI;
    /**
     * True after the control bar's play action and false after its pause action or after leaving
     * full screen; callers read it through isActionBtnPlay.
     */
    private boolean mIsActionBtnStart;
    private BaseModuleBean mBaseModuleBean;

    public VideoPlayerContainer(Context context) {
        this(context, null);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_video_play_container;
    }

    @Override
    protected void initView(Context context) {
        // Caches the bound child views and registers this object with both the player and the
        // control bar, so callbacks reach it from then on.
        super.initView(context);
        mVideoPlayer = bindingView.playerView;
        mVideoPlayer.addVideoEventListener(this);
        mIvCover = (ImageView) bindingView.coverImage;
        mTvLoading = bindingView.loadingText;
        mVideoControlUI = bindingView.videoView;
        mVideoControlUI.setVideoActionListener(this);
    }

    public void initPlayer(String url, String coverUrl){
        LogUtil.logDebug(TAG, "init player ");
        // Any exception from player setup or from the data binding is logged and swallowed, so a
        // bad URL leaves the view showing without playback.
        try {
            if (mVideoPlayer != null) {
                mVideoPlayer.initPlayer(url);
            }
            bindingView.setImageUrl(coverUrl);
            // Applies the cover URL binding now rather than on the next frame, so the cover is in
            // place before playback can start.
            bindingView.executePendingBindings();
            if (mVideoPlayer != null) {
                // 默认静音
                mVideoPlayer.enableVoice(false);
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "init player exception "+e.getMessage());
        }
    }

    public void onDestroy(){
        LogUtil.logDebug(TAG, " destory ");
        // The player reference is cleared after stopping; later calls skip the player and only
        // touch the cover or control bar.
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
            mVideoPlayer = null;
        }
    }

    public void pause(){
        LogUtil.logDebug(TAG, " pause ");
        // Only pauses a player that is playing, so repeated calls are harmless.
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            LogUtil.logDebug(TAG,"setVisiblePositionItems pause");
            mVideoPlayer.pause();
        }
    }

    public void stop(){
        LogUtil.logDebug(TAG, " stop ");
        if (mVideoPlayer != null){
            mVideoPlayer.stop();
        }
    }

    public void start(){
        LogUtil.logDebug(TAG, " start ");
        // Returns before hiding the cover while the player is still initialising, so the cover
        // stays up until playback can really begin. With no player at all the cover is still
        // hidden.
        if (mVideoPlayer != null && !mVideoPlayer.isInitFinish()) {
            return;
        }
        if (mIvCover.getVisibility() != View.GONE) {
            mIvCover.setVisibility(View.GONE);
        }
        if (mVideoPlayer != null && ! mVideoPlayer.isPlaying()) {
            LogUtil.logDebug(TAG,"setVisiblePositionItems start");
            mVideoPlayer.start();
        }
    }


    public void showCoverImg(int visible){
        if (mIvCover != null && mIvCover.getVisibility() != visible) {
            mIvCover.setVisibility(visible);
        }
    }


    @Override
    public void onVideoStart(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoStart ");
    }

    @Override
    public void onVideoPrepared(IVideoPlayer videoPlayer) {
        // Duration is known only once prepared, so the control bar gets its total time here.
        mTvLoading.setVisibility(View.GONE);
        Log.w(TAG, "onVideoPrepared getDuration = " + videoPlayer.getDuration());
        mVideoControlUI.setTotalDuration(videoPlayer.getDuration());
    }

    @Override
    public void onVideoLoadingStart(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoLoadingStart ");
        mTvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoLoadingEnd(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoLoadingEnd ");
        mTvLoading.setVisibility(View.GONE);

    }

    @Override
    public void onVideoRealStart(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoRealStart ");

    }

    @Override
    public void onVideoBufferingUpdate(IVideoPlayer videoPlayer, int percent) {
        Log.w(TAG, "onVideoBufferingUpdate:  " + videoPlayer + " percent: " + videoPlayer.getBufferPercentage());
        // Forwards the percent argument to the control bar's buffered segment.
        mVideoControlUI.setBuffProgress(percent);
    }

    @Override
    public void onVideoPause(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoPause ");
    }

    @Override
    public void onVideoError(IVideoPlayer videoPlayer, String type, String msg) {
        Log.w(TAG, "onVideoError ");
    }

    @Override
    public void onVideoCompletion(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoCompletion ");

    }

    @Override
    public void onVideoSeek(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoSeek ");

    }

    @Override
    public void onVideoSeekComplete(IVideoPlayer videoPlayer) {
        Log.w(TAG, "onVideoSeekComplete ");

    }

    @Override
    public void onVideoPositionUpdate(IVideoPlayer videoPlayer) {
        try{
            // While the user drags the bar the position is not pushed, so the thumb is not pulled
            // away from the finger.
            if (mVideoControlUI.isDragging()) {
                return;
            }
            mVideoControlUI.setCurrentPlayTime(videoPlayer.getCurrentPosition());
            // Guards against a zero duration, which would make the fraction infinite or NaN.
            // Example: position 30000 ms of 120000 ms gives progress 0.25.
            if (videoPlayer.getDuration() > 0) {
                float progress = (float) videoPlayer.getCurrentPosition() / videoPlayer.getDuration();
                mVideoControlUI.setPlayerProgress(progress);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoVoiceEnableChanged(IVideoPlayer videoPlayer, boolean isVoiceEnable) {
        Log.w(TAG, "onVideoVoiceEnableChanged status : " + isVoiceEnable);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onStart() {
        // Records a tracking event with the module bean, then starts playback and marks the play
        // action.
        DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),mBaseModuleBean,"video","视频:播放");
        LogUtil.logDebug(TAG, "control bar Action start");
        start();
        mIsActionBtnStart = true;
    }

    @Override
    public void onPause() {
        // Records a tracking event, pauses playback and clears the play action flag.
        DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),mBaseModuleBean,"video","视频:暂停");
        LogUtil.logDebug(TAG, "control bar Action pause");
        pause();
        mIsActionBtnStart = false;
    }

    @Override
    public void onProgressChange(float progress) {
        LogUtil.logDebug(TAG, "进度条拖拽中，progress = "+progress);
        // Only the time label is updated during a drag; seeking waits for onProgressDragEnd.
        // Example: 0.5 of a 120000 ms video shows 60000 ms. Without a player the raw fraction is
        // passed as the time.
        float curDuration = progress;
        if (mVideoPlayer != null) {
            curDuration = progress * mVideoPlayer.getDuration();
        }
        mVideoControlUI.setCurrentPlayTime((long) curDuration);
    }

    @Override
    public void onProgressDragEnd(float progress) {
        LogUtil.logDebug(TAG, "进度条拖拽结束，progress = "+progress);
        if (mVideoPlayer != null) {
            // Seeks once, when the drag ends, to the fraction times the duration.
            float curDuration = mVideoPlayer.getDuration() * progress;
            mVideoPlayer.seekTo((long) curDuration);
        }
    }

    @Override
    public void onSoundStatusChange(boolean enable) {
        if (mVideoPlayer != null) {
            mVideoPlayer.enableVoice(enable);
        }
    }

    @Override
    public void onClickVideoScreen() {
        LogUtil.logDebug(TAG, "control bar Action fullscreen button ");
        // Toggles full screen. The back button is shown only while full screen, and entering full
        // screen hands the helper this view plus a callback it can use to stop, pause, start or
        // query playback.
        if (VideoFullScreenHelper.getInstance().isFullScreen()) {
            if (mVideoControlUI != null) {
                mVideoControlUI.setBackBtnVisible(View.GONE);
            }
            VideoFullScreenHelper.getInstance().exitFullScreen(AppManager.getTopActivity());
            DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),mBaseModuleBean,"video","视频:退出全屏");
        } else {
            DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),mBaseModuleBean,"video","视频:切换全屏");
            if (mVideoControlUI != null) {
                mVideoControlUI.setBackBtnVisible(View.VISIBLE);
            }
            VideoFullScreenHelper.getInstance().enterFullScreen(AppManager
                            .getTopActivity(), this,
                    new VideoFullScreenHelper.IOnVideoFullScreenListener() {

                        @Override
                        public void videoStop() {
                            LogUtil.logDebug(TAG, "IOnVideoFullScreenListener videoStop");
                            DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),mBaseModuleBean,"video","视频:停止");
                            stop();
                        }

                        @Override
                        public void videoPause() {
                            LogUtil.logDebug(TAG, "IOnVideoFullScreenListener videoPause");
                            DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),mBaseModuleBean,"video","视频:暂停");
                            pause();

                        }

                        @Override
                        public void videoStart() {
                            LogUtil.logDebug(TAG, "IOnVideoFullScreenListener videoStart");
                            DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),mBaseModuleBean,"video","视频:播放");
                            start();
                        }

                        @Override
                        public boolean isVideoPlaying() {
                            if (mVideoPlayer == null) {
                                return false;
                            }
                            return mVideoPlayer.isPlaying();
                        }

                    });
        }
    }

    @Override
    public void exitVideoFullScreen() {
        LogUtil.logDebug(TAG, "control bar Action  exitVideoFullScreen");
        // Hides the back button and clears the play action flag even when the helper was not in
        // full screen.
        if (mVideoControlUI != null) {
            mVideoControlUI.setBackBtnVisible(View.GONE);
        }
        if (VideoFullScreenHelper.getInstance().isFullScreen()) {
            VideoFullScreenHelper.getInstance().exitFullScreen(AppManager.getTopActivity());
        }
        mIsActionBtnStart = false;
    }

    @Override
    public boolean getPlayStatus() {
        // Reports not playing once the player has been released.
        if (mVideoPlayer == null) {
            return false;
        }
        return mVideoPlayer.isPlaying();
    }

    @Override
    public boolean getSoundStatus() {
        // Reports sound off once the player has been released.
        if (mVideoPlayer == null) {
            return false;
        }
        return mVideoPlayer.isVoiceEnable();
    }

    public boolean isActionBtnPlay() {
        return mIsActionBtnStart;
    }

    public void changePlayIcon(boolean isStart){
        if (mVideoControlUI !=null){
            mVideoControlUI.changePlayIcon(isStart);
        }
    }

    /**
     * The bean is passed with every tracking event this class sends.
     */
    public void setBaseModuleBean(BaseModuleBean baseModuleBean) {
        this.mBaseModuleBean = baseModuleBean;
    }
}
