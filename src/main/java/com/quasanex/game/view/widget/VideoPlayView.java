/*
 * Draws the control overlay of a video player and turns its taps and progress drags into calls on
 * a VideoActionListener, which also answers whether video is playing and whether sound is on. The
 * play area hides itself three seconds after playback starts or a drag ends, through one shared
 * Runnable that the other handlers post or cancel. Without Wi-Fi at setup, a tip area replaces the
 * controls and root taps are ignored until confirm is tapped. The host pushes times and progress
 * in through the public setters.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.quasanex.app.hs_recyclerview.utils.NetworkUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ViewVideoPlayBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoPlayView extends BaseUIView<ViewVideoPlayBinding> implements View.OnClickListener,
    VideoProgressBar.VideoProgressListener {

    /**
     * Delay in milliseconds, 3 s, before mGoneRunnable hides the play area.
     */
    private static final int sDefaultTimeout = 3 * 1000;

    private ConstraintLayout mClRoot;
    private ConstraintLayout mClPlayArea;
    private ConstraintLayout mClWarmArea;
    private ImageView mIvPlayAction;
    private ImageView mIvSound;
    private TextView mTvTimeLeft;
    private TextView mTvTimeRight;
    private VideoProgressBar mProgressBar;
    private ImageView mIvScreenAction;
    private ImageView mIvBack;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    /**
     * False while the Wi-Fi tip area is shown; the root tap handler does nothing until confirm
     * sets it true.
     */
    private boolean mIsPlayLayout;
    private VideoActionListener mActionListener;
    private DateFormat mDateFormat;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_video_play;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initDefStyleAttr(context, attrs, defStyleAttr);

    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mClRoot = bindingView.rootLayout;
        mClRoot.setOnClickListener(this);

        mClPlayArea = bindingView.playAreaLayout;

        mIvPlayAction = bindingView.playPauseImage;
        mIvPlayAction.setOnClickListener(this);

        mIvSound = bindingView.soundImage;
        mIvSound.setOnClickListener(this);

        mTvTimeLeft = bindingView.timeLeftText;
        mTvTimeRight = bindingView.timeRightText;

        mProgressBar = bindingView.videoProgressBar;
        mProgressBar.setVideoProgressListener(this);
        mProgressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the rest of this gesture so a drag on the
                // bar is not taken over by a scrolling parent; returning false leaves the event to
                // the bar's own handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        mIvScreenAction = bindingView.screenIcon;
        mIvScreenAction.setOnClickListener(this);

        mIvBack = bindingView.fullscreenBackImage;
        mIvBack.setOnClickListener(this);

        mClWarmArea = bindingView.tipAreaLayout;
        mTvCancel = bindingView.cancelText;
        mTvCancel.setOnClickListener(this);

        mTvConfirm = bindingView.confirmText;
        mTvConfirm.setOnClickListener(this);

        if (NetworkUtils.isWifiConnected(context)) {
            mIsPlayLayout = true;
            notifyStartPlayVideo();
        } else {
            mIsPlayLayout = false;
            mClPlayArea.setVisibility(GONE);
            mClWarmArea.setVisibility(VISIBLE);
        }
        mGoneRunnable = new Runnable() {
            @Override
            public void run() {
                mClPlayArea.setVisibility(GONE);
            }
        };

        // Formatting in UTC keeps elapsed milliseconds from being shifted by the local offset:
        // 75000 ms becomes 01:15.
        mDateFormat = new SimpleDateFormat("mm:ss");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void changePlayIcon(boolean isStart) {
        // A null image view means initView has not run yet, so the call is ignored. Showing the
        // stopped icon also makes the controls visible so the user can resume.
        if (mIvPlayAction == null) {
            return;
        }
        if (isStart) {
            mIvPlayAction.setImageResource(R.mipmap.ng_video_pause_icon);
        } else {
            mIvPlayAction.setImageResource(R.mipmap.ng_video_play_icon);
            mClPlayArea.setVisibility(VISIBLE);
        }
    }

    public void setVideoActionListener(VideoActionListener listener) {
        this.mActionListener = listener;
    }

    private void notifyStartPlayVideo() {
        if (mActionListener != null) {
            mActionListener.onStart();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_screen_icon:
                if (mActionListener != null) {
                    mActionListener.onClickVideoScreen();
                }
                break;
            case R.id.iv_fullscreen_back:
                if (mActionListener != null) {
                    mActionListener.exitVideoFullScreen();
                }
                break;
            case R.id.iv_play_pause:
                if (mActionListener != null) {
                    // While playing, pausing cancels the pending hide so the controls stay up with
                    // the play icon; when resuming, the controls are already visible from this tap
                    // and are hidden three seconds later.
                    if (mActionListener.getPlayStatus()) {
                        mActionListener.onPause();
                        removeCallbacks(mGoneRunnable);
                        mIvPlayAction.setImageResource(R.mipmap.ng_video_play_icon);
                    } else {
                        mActionListener.onStart();
                        mIvPlayAction.setImageResource(R.mipmap.ng_video_pause_icon);
                        goneLayoutDelay();
                    }

                }
                break;
            case R.id.iv_sound:
                if (mActionListener != null) {
                    // getSoundStatus true means sound is on, so a tap mutes: the icon and the
                    // value sent to onSoundStatusChange both show the new state, not the current
                    // one.
                    if (mActionListener.getSoundStatus()) {
                        mIvSound.setImageResource(R.mipmap.ng_video_mute_icon);
                        mActionListener.onSoundStatusChange(false);
                    } else {
                        mIvSound.setImageResource(R.mipmap.ng_video_sound_icon);
                        mActionListener.onSoundStatusChange(true);
                    }
                }
                break;
            case R.id.tv_confirm:
                // Confirming leaves the tip area: root taps become active, the pause icon is shown
                // because playback is being started, and the controls hide after three seconds.
                mIsPlayLayout = true;
                mClWarmArea.setVisibility(GONE);
                mIvPlayAction.setImageResource(R.mipmap.ng_video_pause_icon);
                showPlayLayoutDelayGone();
                notifyStartPlayVideo();
                break;
            case R.id.tv_cancel:
                if(mActionListener != null){
                    mActionListener.onCancel();
                }
                break;

            case R.id.cl_root:
                // Root taps toggle the controls: a visible play area is hidden at once with its
                // pending hide cancelled; a hidden one comes back and auto-hides only while the
                // listener reports playing, or stays up when paused.
                if (!mIsPlayLayout) {
                    return;
                }

                if (mClPlayArea.getVisibility() == VISIBLE) {
                    removeCallbacks(mGoneRunnable);
                    mClPlayArea.setVisibility(GONE);
                    return;
                }
                if (mActionListener != null) {
                    if (mActionListener.getPlayStatus()) {
                        showPlayLayoutDelayGone();
                    } else {
                        mClPlayArea.setVisibility(VISIBLE);
                    }
                }
                break;
            default:break;
        }

    }

    public void setCurrentPlayTime(long currentTime) {
        // millis2String formats the millisecond value with mDateFormat, so elapsed and total times
        // share the mm:ss UTC form.
        String currentString = TimeUtils.millis2String(currentTime, mDateFormat);
        mTvTimeLeft.setText(currentString);
    }

    public void setTotalDuration(long totalDuration) {
        String totalTimeString = TimeUtils.millis2String(totalDuration, mDateFormat);
        mTvTimeRight.setText(totalTimeString);
    }

    public void setBuffProgress(float progress) {
        mProgressBar.setLoadedProgress(progress);
    }

    public void setPlayerProgress(float progress) {
        mProgressBar.setPlayingProgress(progress);
    }

    /**
     * Created in initView; posted by the delayed-hide helpers and removed by pause, root taps and
     * progress changes.
     */
    private Runnable mGoneRunnable;

    private void showPlayLayoutDelayGone() {
        mClPlayArea.setVisibility(View.VISIBLE);
        postDelayed(mGoneRunnable, sDefaultTimeout);
    }

    private void goneLayoutDelay() {
        // Unlike showPlayLayoutDelayGone, this leaves visibility alone and only schedules the
        // hide, for when the controls are already on screen.
        postDelayed(mGoneRunnable, sDefaultTimeout);
    }

    public void setBackBtnVisible(int visible) {
        // Takes a View visibility constant such as VISIBLE or GONE for the full-screen back
        // button.
        mIvBack.setVisibility(visible);
    }

    @Override
    public void onProgressChange(float progress) {
        if (mActionListener != null) {
            mActionListener.onProgressChange(progress);
        }
        removeCallbacks(mGoneRunnable);
        mClPlayArea.setVisibility(VISIBLE);
    }

    @Override
    public void onProgressDragEnd(float endProgress) {
        if (mActionListener != null) {
            mActionListener.onProgressDragEnd(endProgress);
        }
        showPlayLayoutDelayGone();
    }


    public boolean isDragging() {
        return mProgressBar.isDragging();
    }

    public interface VideoActionListener {

        /**
         * 获取播放状态
         *
         * @return true 正在播放，否则 false
         * */
        boolean getPlayStatus();

        /**
         * 开始视频播放
         */
        void onStart();

        /**
         * 暂停视频播放
         */
        void onPause();

        /**
         * 点击全屏按钮
         */
        void onClickVideoScreen();

        /**
         * 退出全屏
         */
        void exitVideoFullScreen();

        /**
         * 获取音量状态
         *
         * @return true 有声, 否则无声
         * */
        boolean getSoundStatus();

        /**
         * 音量状态改变
         *
         * @param isOpen true 有声, 否则无声
         * */
        void onSoundStatusChange(boolean isOpen);

        /**
         * 取消按钮
         * */
        void onCancel();

        /**
         * Receives each position reported by the progress bar, before the view cancels its pending
         * hide.
         */
        void onProgressChange(float progress);

        /**
         * Receives the position where the drag ended; the view then shows its controls and
         * schedules the hide.
         */
        void onProgressDragEnd(float endProgress);
    }
}
