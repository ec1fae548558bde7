/*
 * Shows a flash-sale countdown as day, hour, minute and second text fields, with the end time
 * taken from a SeckillBean. startCountDownTime stores the end time and runs one tick at once. Each
 * tick compares that end time with the system clock, writes the remainder into the TextViews and
 * posts a delayed message to SeckillHandler, whose handleMessage runs the next tick about a second
 * later. stopCountdownTime removes pending messages and clears the handler and the started flag,
 * and must run before a new bean can start another countdown.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.SeckillBean;
import com.quasanex.game.databinding.ViewSeckillBinding;
import com.quasanex.game.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * 秒杀 ui 界面
 *
 */
public class SeckillView extends BaseUIView<ViewSeckillBinding> {
    private static final String TAG = "SeckillView";
    /**
     * The message code for each tick; stopCountdownTime removes queued messages with this code.
     */
    private static final int HANDLER_MSG_SECKING = 0x00008001;
    //秒杀的倒计时的结束时间
    private long mSeckillEndTimeMs;
    /**
     * Set when a countdown loop starts and cleared only by stopCountdownTime, so while it is true,
     * further startCountDownTime calls return without effect.
     */
    private boolean mIsStarting;

    public SeckillView(Context context) {
        super(context);
    }

    public SeckillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeckillView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_seckill;
    }

    //天
    private TextView mTvSeckillDay;
    //小时
    private TextView mTvSeckillHour;
    //分钟
    private TextView mTvSeckillMinute;
    //秒钟
    private TextView mTvSeckillSecond;
    /**
     * Created on the first start; the no-argument Handler constructor binds it to the Looper of
     * the calling thread, which then runs every tick and TextView update.
     */
    private SeckillHandler mSeckillHandler;

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }


    @Override
    protected void initView(Context context) {
        super.initView(context);

        // These references must be set before any tick, since countdown writes to them without a
        // null check.
        mTvSeckillDay = bindingView.tvDay;
        mTvSeckillHour = bindingView.tvHour;
        mTvSeckillMinute = bindingView.tvMinute;
        mTvSeckillSecond = bindingView.tvSeconds;

    }

    /**
     * step1: 开始 秒杀倒计时
     */
    public synchronized void startCountDownTime(SeckillBean seckillTime) {
        if (seckillTime == null) {
            return;
        }

        LogUtil.logDebug(TAG, " startCountDownTime mIsStarting = " + mIsStarting);
        // Keeps a second self-reposting loop from running alongside the first.
        if (mIsStarting) {
            return;
        }
        LogUtil.logDebug(TAG, " startCountDownTime " + (seckillTime.getTimeMs()));

        // The bean is bound to the layout even when its time is zero or negative; in that case no
        // countdown starts and the fields keep their layout values.
        bindingView.setSeckillBean(seckillTime);
        mSeckillEndTimeMs = seckillTime.getTimeMs();
        if (mSeckillEndTimeMs > 0) {

            LogUtil.logDebug(TAG, " startCountDownTime todo ");

            mIsStarting = true;
            if (mSeckillHandler == null) {
                mSeckillHandler = new SeckillHandler(this);
            }
            // Draws the first value at once instead of waiting for the first delayed message.
            countdownTime();

        }
    }

    public void stopCountdownTime() {

        LogUtil.logDebug(TAG, "stopCountdownTime ");

        if (mSeckillHandler != null) {
            // Dropping queued messages ends the loop, and nulling the field makes a tick that is
            // already running skip its repost.
            mSeckillHandler.removeMessages(HANDLER_MSG_SECKING);
            mSeckillHandler = null;
        }
        mIsStarting = false;
    }


    public boolean isStarting() {
        return mIsStarting;
    }

    /**
     * step2:  次方法用于秒杀时间的倒计时
     */
    private void countdownTime() {
        if (mSeckillEndTimeMs == 0) {
            resetSeckillTime();
            return;
        }
        // 获取当前时间
        long curTimeMs = System.currentTimeMillis();
        LogUtil.logDebug(TAG, "countdownTime curTime = " + curTimeMs);
        //时间差
        long remainingTime = mSeckillEndTimeMs - curTimeMs;
        LogUtil.logDebug(TAG, "countdownTime remainingTime = " + remainingTime);
        // The remaining time is recomputed from the clock on each tick, so late message delivery
        // does not add drift.
        if (remainingTime > 0) {
            countdown();
            //发送倒计时，刷新时间
            if (mSeckillHandler != null) {
                LogUtil.logDebug(TAG, "countdownTime send handler message  ");
                // Posts the next tick; once remainingTime is no longer positive, nothing is posted
                // and the loop ends after the display is reset.
                mSeckillHandler.sendEmptyMessageDelayed(HANDLER_MSG_SECKING, 1000);
            }
            return;
        }

        resetSeckillTime();


    }

    /**
     * 重置界面为0
     */
    private void resetSeckillTime() {
        LogUtil.logDebug(TAG,"resetSeckillTime");
        if (mTvSeckillDay != null) {
            mTvSeckillDay.setText(String.format(mTvSeckillDay.getText().toString(), "0"));
            mTvSeckillHour.setText("00");
            mTvSeckillMinute.setText("00");
            mTvSeckillSecond.setText("00");
        }
    }

    /**
     * Splits the whole seconds left into days, hours, minutes and seconds and writes them, padding
     * hours, minutes and seconds to two digits.
     */
    private void countdown() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2017);
        calendar.set(Calendar.MONTH, 9);
        calendar.set(Calendar.DAY_OF_MONTH, 16);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        long millis = System.currentTimeMillis();
        /*当前时间自1970年*/
        long startTime = new Date(millis).getTime();

            // Integer division drops the partial second, so 93,784,500 ms left gives 93784 s: day
            // 93784/86400 = 1, hour 93784/3600 = 26 % 24 = 2, minute 1563 % 60 = 3, second 4,
            // shown as 1天 02 03 04.
            long remainingTime = (mSeckillEndTimeMs - startTime) / 1000;
            LogUtil.logDebug(TAG, "startTime = " + startTime + ", endTime = " + mSeckillEndTimeMs + ", remainingTime = " + remainingTime);

            try {
                /*时间差取天时分秒*/
                long hour = remainingTime / 60 / 60 % 24;
                long minute = remainingTime / 60 % 60;
                long second = remainingTime % 60;
                int day = (int) (remainingTime / 60 / 60 / 24);

                LogUtil.logDebug(TAG, "-----> days = " + day
                        + ", hours = " + hour + ", minute = "
                        + minute + ", seconds = " + second + ", second = " + second);

                    /*将时分秒转换为字符串显示*/
                mTvSeckillDay.setText(day + "天");
                if (hour >= 10) {
                    mTvSeckillHour.setText(hour + "");
                } else {
                    mTvSeckillHour.setText("0" + (hour));
                }
                if (minute >= 10) {
                    mTvSeckillMinute.setText(minute + "");
                } else {
                    mTvSeckillMinute.setText("0" + (minute));
                }
                if (second >= 10) {
                    mTvSeckillSecond.setText(second + "");
                } else {
                    mTvSeckillSecond.setText("0" + (second));
                }
            } catch (Exception e) {
                e.getMessage();
            }
    }


    /**
     * The class is static and holds the view only through a WeakReference, so a queued message
     * does not keep the view reachable; if the view has been collected, the tick is dropped.
     */
    public static class SeckillHandler extends Handler {
        private WeakReference<SeckillView> weakReference;

        public SeckillHandler(SeckillView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_MSG_SECKING:
                    if (weakReference != null) {
                        SeckillView view = weakReference.get();
                        if (view != null) {
                            view.countdownTime();
                        }
                    }

                    break;
                default:

                    break;
            }


        }
    }
}
