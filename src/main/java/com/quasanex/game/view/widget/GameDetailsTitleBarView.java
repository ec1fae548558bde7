/*
 * Title bar for the game details screen. It inflates its layout through the base view and shows
 * the game's name and icon. It also lets the host set click handlers for the back,
 * customer-service and share buttons. initView gives the customer-service button a default handler
 * that opens an in-app web view. Any listener set later through setOnCustomerClickListener
 * replaces that default, because a view keeps only one click listener.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ViewGamedetailTitleBarBinding;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.ImageUtil;

/**
 * 游戏详情的Title View
 */
public class GameDetailsTitleBarView extends BaseUIView<ViewGamedetailTitleBarBinding> {
    /**
     * Kept by initView so the default customer-service listener can open the web view from this
     * context when clicked.
     */
    Context mContext;

    public GameDetailsTitleBarView(Context context) {
        super(context);
    }

    public GameDetailsTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameDetailsTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GameDetailsTitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mContext = context;
        // 默认点击客服按钮打开客服网页
        bindingView.customerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentArgsBean intentArgsBean = new IntentArgsBean();
                intentArgsBean.setWebTitle("客服");
                // The URL is read from SharedPreferences at click time, not at setup, so a value
                // stored later is still used.
                intentArgsBean.setWebUrl(SPUtils.getInstance().getString("kefu_url"));
                intentArgsBean.setPageType("kefu");
                intentArgsBean.setCookiesEnable(true);
                AppManager.openCommonWebView(mContext, intentArgsBean);
            }
        });
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_gamedetail_title_bar;
    }

    /**
     * 设置游戏名称
     */
    public void setTitleName(String gameName) {
        bindingView.titleNameView.setText(gameName);
        // Selecting the title is what lets a marquee-ellipsized TextView scroll a name too long to
        // fit.
        bindingView.titleNameView.setSelected(true);
    }

    /**
     * 设置游戏图标
     */
    public void setGameIcon(String gameIcon){
        ImageUtil.loadImage(bindingView.gameIconView,gameIcon);
    }

    /**
     * 监听页面返回事件
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        bindingView.backView.setOnClickListener(listener);
    }

    /**
     * 监听客服点击
     */
    public void setOnCustomerClickListener(View.OnClickListener listener) {

        // This overrides the default web-view handler installed in initView.
        bindingView.customerServiceView.setOnClickListener(listener);
    }

    /**
     * 监听分享点击
     */
    public void setOnShareClickListener(View.OnClickListener listener) {
        bindingView.shareView.setOnClickListener(listener);
    }

    /**
     * 设置游戏名称和图标的可见性
     */
    public void setVisibleGameNameIc(int visiable){
        // Takes a View visibility constant and applies it to the name and the icon together.
        bindingView.titleNameView.setVisibility(visiable);
        bindingView.gameIconView.setVisibility(visiable);
    }
}
