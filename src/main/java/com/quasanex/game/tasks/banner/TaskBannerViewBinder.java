/*
 * Binds a task banner row by reusing the welfare banner binding, then forcing the banner to full
 * width and 84 dp tall with zero top padding, and inflating each page from the seckill banner
 * layout. Each page with a nonzero end time shows a countdown. The countdown is started at most
 * once per page view, because a view that is already counting is left alone. Pages without an end
 * time hide the countdown view.
 */
package com.quasanex.game.tasks.banner;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.SeckillBean;
import com.quasanex.game.databinding.WelfareBannerBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ViewHelper;
import com.quasanex.game.view.widget.SeckillView;
import com.quasanex.game.welfare.banner.WelfareBannerBeanBinder;
import com.quasanex.game.welfare.banner.WelfareBannerViewBinder;

/**
 * @Description: 任务banner banner
 */
public class TaskBannerViewBinder extends WelfareBannerViewBinder {

    private static final String logTag = "TaskBannerViewBinder";

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<WelfareBannerBinding> holder, @NonNull WelfareBannerBeanBinder item) {
        // Does not call the parent's onBindViewHolder, so bindBanner is the only binding work done
        // for this row.
        this.bindBanner(holder, item);
    }

    @Override
    protected void bindBanner(@NonNull BaseViewHolder<WelfareBannerBinding> holder, @NonNull WelfareBannerBeanBinder item) {
        super.bindBanner(holder, item);
        // Runs after super.bindBanner, so this size and padding win over any the parent set; 84 dp
        // is converted to pixels for the current screen density.
        int height = DimensionUtil.dip2px(holder.getContext2(),84);
        ViewHelper.setSize(holder.getBinding().banner, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Reuses height for the top padding; 0 dp converts to 0 px, so the banner ends up with no
        // padding on any side.
        height = DimensionUtil.dip2px(holder.getContext2(),0);
        ViewHelper.setPadding(holder.getBinding().banner, 0, height, 0, 0);
    }

    @Override
    protected void onBannerItemBind(View view, HomeMaterielDataBean taskBanner, int position) {
        // A missing page view or bean leaves the page untouched.
        if(view == null || taskBanner == null) return;
        SeckillView seckillView = view.findViewById(R.id.item_seckill_view);

        long endTime = taskBanner.getEndTime();
        // An end time of 0 means the page has no countdown, so the seckill view is hidden and
        // nothing is started.
        if(endTime == 0L) {
            seckillView.setVisibility(View.GONE);
            return;
        }

        seckillView.setVisibility(View.VISIBLE);
        //已经开始倒计时了
        if(seckillView.isStarting()) return;

        // Reached only when the view is not yet counting, so this logs each new countdown start.
        LogUtil.logDebug(logTag, "seckill start position = "+position);
        //初始化倒计时
        seckillView.setVisibility(View.VISIBLE);
        SeckillBean seckillBean = new SeckillBean();
        // Empty title or introduction fall back to fixed default texts.
        seckillBean.setTitle(TextUtils.isEmpty(taskBanner.getTitle()) ? "秒杀活动" : taskBanner.getTitle());
        seckillBean.setSubTitle(TextUtils.isEmpty(taskBanner.getIntroduction()) ? "倒计时" : taskBanner.getIntroduction());
        // End time is treated as seconds and scaled to milliseconds, e.g. 90 becomes 90000.
        seckillBean.setTimeMs(taskBanner.getEndTime() * 1000L);
        seckillView.startCountDownTime(seckillBean);
    }

    @Override
    protected int getItemLayoutId() {
        // The page layout must contain item_seckill_view, since onBannerItemBind looks it up
        // without a null check.
        return R.layout.item_seckill_banner;
    }
}
