/*
 * Binds the welfare center section of a multitype list: a title and up to three cards filled from
 * the item's materiel list at indices 0, 1 and 2, each card hidden when the list is too short. The
 * first entry also supplies an end time for a countdown. countdownTime writes the remaining days,
 * hours, minutes and seconds into text views saved from the last bound holder, then posts a
 * delayed message to SeckillHandler, whose handleMessage calls countdownTime again. onStop,
 * onResume and onDestroy pause, restart and end that loop. Card clicks go to the numbered listener
 * classes, which read this binder's web URL and title fields.
 */
package com.quasanex.game.welfare.center;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.WelfareCenterBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 福利中心
 */
@Keep
public class WelfareCenterViewBinder
        extends ItemViewBinder<WelfareCenterBeanBinder, BaseViewHolder<WelfareCenterBinding>> {
    private static final String TAG = WelfareCenterViewBinder.class.getSimpleName();

    @NonNull
    @Override
    protected BaseViewHolder<WelfareCenterBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                      @NonNull ViewGroup parent) {
        // Passing false leaves attaching the inflated root to the list.
        WelfareCenterBinding centerBinding = DataBindingUtil.inflate(inflater, R.layout.welfare_center, parent, false);
        return new BaseViewHolder<>(centerBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<WelfareCenterBinding> holder,
                                    @NonNull WelfareCenterBeanBinder item) {
        // An empty or missing list hides the whole section and returns before the countdown fields
        // change, so a countdown that is already running keeps ticking.
        if (item == null || item.getMaterielList() == null || item.getMaterielList().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        // An empty title leaves whatever text the reused view already showed.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.getBinding().tvTitle.setText(item.getTitle());
        }
        // These fields are shared by the binder, so after several binds the countdown writes into
        // the views of the most recently bound holder.
        mTvSeckillDay = holder.getBinding().includeSeckill.tvSeckillDay;
        mTvSeckillHour = holder.getBinding().includeSeckill.tvSeckillHour;
        mTvSeckillMinute = holder.getBinding().includeSeckill.tvSeckillMinute;
        mTvSeckillSecond = holder.getBinding().includeSeckill.tvSeckillSecond;
        ResUtil.setNumberFontStyle(holder.getContext(), mTvSeckillDay);
        ResUtil.setNumberFontStyle(holder.getContext(), mTvSeckillHour);
        ResUtil.setNumberFontStyle(holder.getContext(), mTvSeckillMinute);
        ResUtil.setNumberFontStyle(holder.getContext(), mTvSeckillSecond);
        List materielList = item.getMaterielList();
        final int materielSize = materielList.size();
        /* 折扣游戏 */
        if (materielSize >= 1) {
            // A null first entry returns here, leaving the second and third cards with whatever
            // visibility and listener an earlier bind gave them.
            final HomeMaterielDataBean dataBean = (HomeMaterielDataBean) materielList.get(0);
            if (dataBean == null) {
                return;
            }

            final String jumpTarget = dataBean.getJumpTarget();
            // End time arrives in seconds; the long literal keeps the product in long arithmetic,
            // e.g. 3,000,000 s becomes 3,000,000,000 ms, beyond the int range.
            mSeckillEndTimeMs = dataBean.getEndTime() * 1000L;
            // Shows the remaining time at once and schedules the next tick; an end time that has
            // already passed shows zeros instead.
            countdownTime();

            // Reads the web URL and title from the jump target's URL parameters. Only non-empty
            // values replace the fields, so a missing parameter keeps the default or the value
            // from an earlier bind.
            String zkyWebUrl = RouterManager.getInstance().getUrlParamsValue(jumpTarget, RouterConstants.ROUTER_URL_PARAMS_FIX_WEBURL);
            String zkyWebTitle = RouterManager.getInstance().getUrlParamsValue(jumpTarget, RouterConstants.ROUTER_URL_PARAMS_FIX_WEBTITLE);
            if (!TextUtils.isEmpty(zkyWebUrl)) {
                mSeckillWebUrl = zkyWebUrl;
                // The same URL is also copied into SeckillFragment's static field.
                SeckillFragment.sSeckillUrl = mSeckillWebUrl;
            }
            if (!TextUtils.isEmpty(zkyWebTitle)) {
                mSeckillWebTitle = zkyWebTitle;
            }
            holder.getBinding().includeSeckill.setBean((HomeMaterielDataBean) materielList.get(0));
            setDescTextColorStyle(holder.getBinding().includeSeckill.tvDesc, ((HomeMaterielDataBean) materielList.get(0)).getIntroduction());
            holder.getBinding().includeSeckill.getRoot().setVisibility(View.VISIBLE);
            // The listener captures jumpTarget and dataBean now, but it reads mSeckillWebUrl and
            // mSeckillWebTitle when clicked.
            holder.getBinding().includeSeckill.getRoot().setOnClickListener(
                    new WelfareCenterViewBinder$1(this, item, jumpTarget, dataBean));

        } else {
            holder.getBinding().includeSeckill.getRoot().setVisibility(View.GONE);
        }

        /* 限时新品 */
        if (materielSize >= 2) {
            final HomeMaterielDataBean dataBean = (HomeMaterielDataBean) materielList.get(1);
            if (dataBean == null) {
                return;
            }
            // Every bind with a second entry overwrites NewActivityFragment's static id.
            NewActivityFragment.sMaterielId = dataBean.getId();
            holder.getBinding().includeNewActivity.setBean(dataBean);
            setDescTextColorStyle(holder.getBinding().includeNewActivity.tvDesc, dataBean.getIntroduction());
            holder.getBinding().includeNewActivity.getRoot().setVisibility(View.VISIBLE);
            holder.getBinding().includeNewActivity.getRoot().setOnClickListener(
                    new WelfareCenterViewBinder$2(this, dataBean, item));
        } else {
            holder.getBinding().includeNewActivity.getRoot().setVisibility(View.GONE);
        }

        /* 热门活动 */
        if (materielSize >= 3) {
            holder.getBinding().includeHotActivity.setBean((HomeMaterielDataBean) materielList.get(2));
            setDescTextColorStyle(holder.getBinding().includeHotActivity.tvDesc, ((HomeMaterielDataBean) materielList.get(2)).getIntroduction());
            holder.getBinding().includeHotActivity.getRoot().setVisibility(View.VISIBLE);
            // The whole list goes to the listener, which reads index 2 again at click time.
            holder.getBinding().includeHotActivity.getRoot().setOnClickListener(
                    new WelfareCenterViewBinder$3(this, item, materielList));
        } else {
            holder.getBinding().includeHotActivity.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Countdown end in epoch milliseconds; 0 means none is set, and countdownTime then only resets
     * the display.
     */
    private long mSeckillEndTimeMs = 0;

    /**
     * A null or empty description leaves the view's existing text untouched; any other value goes
     * to ResUtil.setTextHtmlStyle.
     */
    private void setDescTextColorStyle(TextView textView, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            ResUtil.setTextHtmlStyle(textView, desc);
        }
    }

    /**
     * 页面注销时，remove掉handler的回调，防止委托类被引用，造成内存泄露
     */
    public void onDestroy() {
        // Nulling the handler stops countdownTime from scheduling more ticks, though a later call
        // still updates the views once.
        if (mSeckillHandler != null) {
            mSeckillHandler.removeMessages(HANDLER_MSG_SECKING);
            mSeckillHandler = null;
        }
    }

    public void onStop() {
        if (mSeckillHandler != null) {
            // Drops pending ticks but keeps the handler, so onResume can restart the loop.
            mSeckillHandler.removeMessages(HANDLER_MSG_SECKING);
        }
    }

    public void onResume() {
        // Recomputes immediately instead of waiting a second for the next tick.
        countdownTime();
    }

    /**
     * One tick: with an end time still ahead it writes the remaining time and posts the next tick
     * 1000 ms later; otherwise it shows zeros and posts nothing, which ends the loop.
     */
    private void countdownTime() {
        boolean resetCountDown = true;
        if (mSeckillEndTimeMs != 0) {
            long nowTime = System.currentTimeMillis();
            if (mSeckillEndTimeMs - nowTime > 0) {
                resetCountDown = false;
                countdown();
                if (mSeckillHandler != null) {
                    // Skipped once onDestroy has set the handler to null.
                    mSeckillHandler.sendEmptyMessageDelayed(HANDLER_MSG_SECKING, 1000);
                }
            }
        }

        if (resetCountDown) {
            resetSeckillTime();
        }
    }

    /**
     * Only the day view is checked because onBindViewHolder sets all four views together. The day
     * view shows zero days in the same form that countdown uses.
     */
    public void resetSeckillTime() {
        if (mTvSeckillDay != null) {
            mTvSeckillDay.setText(0 + "天");
            mTvSeckillHour.setText("00");
            mTvSeckillMinute.setText("00");
            mTvSeckillSecond.setText("00");
        }
    }

    /**
     * Message code for a countdown tick, used both to post ticks and to remove pending ones.
     */
    private static final int HANDLER_MSG_SECKING = 0x1001;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * binder, so ticks run on that thread.
     */
    private SeckillHandler mSeckillHandler = new SeckillHandler(this);

    @Keep
    public static class SeckillHandler extends Handler {
        /**
         * Pending messages reach the binder only through this weak reference.
         */
        private WeakReference<WelfareCenterViewBinder> weakReference;

        public SeckillHandler(WelfareCenterViewBinder viewBinder) {
            weakReference = new WeakReference<>(viewBinder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_SECKING:
                    if (weakReference != null) {
                        WelfareCenterViewBinder viewBinder = weakReference.get();
                        if (viewBinder != null) {
                            // If the binder was already collected, the message is dropped and the
                            // loop stops.
                            viewBinder.countdownTime();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Set in onBindViewHolder; they stay null until the first bind with a non-empty list, which
     * resetSeckillTime checks through the day view.
     */
    private TextView mTvSeckillDay;
    private TextView mTvSeckillHour;
    private TextView mTvSeckillMinute;
    private TextView mTvSeckillSecond;

    /**
     * 倒计时计算
     */
    private void countdown() {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.YEAR, 2017);
        startTime.set(Calendar.MONTH, 9);
        startTime.set(Calendar.DAY_OF_MONTH, 16);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        long start_time = new Date(System.currentTimeMillis()).getTime();
        long end_time = mSeckillEndTimeMs;
        // Integer division truncates the remaining time to whole seconds.
        long reminder_time = (end_time - start_time) / 1000;
        LogUtil.logDebug(TAG, "startTime = " + start_time + ", endTime = " + end_time + ", remainingTime = " + reminder_time);
        try {
            // Splits whole seconds into parts, e.g. 93784 s gives 1 day, 2 h, 3 min, 4 s and shows
            // 1天, 02, 03, 04.
            long min = (reminder_time / 60) % 60;
            long hour = (reminder_time / 60 / 60) % 24;
            // Days have no upper cap, so 40 days shows as 40天.
            int day = (int) (reminder_time / 60 / 60 / 24);
            long second = reminder_time % 60;
            LogUtil.logDebug(TAG, "-----> days = " + day + ", hours = " + hour + ", minute = " + min + ", seconds = " + second + ", second = " + second);
            mTvSeckillDay.setText(day + "天");
            // Values below 10 get a leading zero, so hours, minutes and seconds always show two
            // digits.
            if (hour >= 10) {
                mTvSeckillHour.setText("" + hour);
            } else {
                mTvSeckillHour.setText("0" + hour);
            }
            if (min >= 10) {
                mTvSeckillMinute.setText("" + min);
            } else {
                mTvSeckillMinute.setText("0" + min);
            }
            if (second >= 10) {
                mTvSeckillSecond.setText("" + second);
            } else {
                mTvSeckillSecond.setText("0" + second);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Default web URL for all three listeners until a bind finds a non-empty URL parameter in the
     * first entry's jump target.
     */
    String mSeckillWebUrl = "http://a.welfare.example/zky";
    /**
     * Stays null until a bind finds a non-empty title parameter.
     */
    String mSeckillWebTitle;
}
