/*
 * Shows a typed game list as a fragment created through newInstance with an arguments bean.
 * onCreate copies the bean into fields and logs a pageview unless the page is embedded as a child
 * page; loadData picks the request by typeId as the activity version does, but always sends
 * type_id. A special page, one with a nonzero specialId shown standalone, hides the base title bar
 * and draws its own collapsible header with a back button whose colors follow the scroll, fills
 * that header from each subject response, and may show a floating ad.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.floating.FloatingConstants;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.viewmodel.game.GameListViewModel;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 游戏列表页面，用作新游、必提等板块列表展示
 */
public class GameListFragment extends BaseCommonFragment<GameListViewModel> {

    private int typeId = 0; // 游戏类型
    private int specialId = 0; // 专题id
    private int classifyId; // 游戏类型id
    private String desc; // 游戏类型描述
    private String activityType; // 点击的活动类型值
    private boolean showFloatBtn; // 浮层按钮是否显示

    @Keep
    public static GameListFragment newInstance(IntentArgsBean bean) {
        // The bean is stored in the arguments under RouterConstants.ARG_KEY; with a null bean no
        // arguments are attached.
        GameListFragment fragment = new GameListFragment();
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, bean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgsBean comes from the base class; when it is null every field keeps its default, so
        // typeId 0 and specialId 0 make this a plain, non-special list.
        if (mArgsBean != null) {
            typeId = mArgsBean.getTypeId();
            specialId = mArgsBean.getSpecialId();
            classifyId = mArgsBean.getClassifyId();
            desc = mArgsBean.getDesc();
            activityType = mArgsBean.getActivityType();
            showFloatBtn = mArgsBean.isShowFloatBtn();
        }
        // The pageview event goes out only for standalone pages; typeId and specialId are sent as
        // strings, and specialId also serves as the event's id argument.
        if (mArgsBean != null && !mArgsBean.isOpenInChildPage()) {
            ZKYSdkHelper.sendEvent(context, "pageview", Integer.toString(specialId),
                new AcParam("" + typeId, classifyId, mArgsBean.getTitle(), "" + specialId));
        }
    }

    @Override
    protected boolean isReduceStatusBar() {
        // A special page draws its own top bar, so both the status-bar reduction and the base
        // title bar are off; otherwise they are on when there is no bean or the page is not a
        // child page.
        if (isSpecialPage()) {
            return false;
        }
        return mArgsBean == null || !mArgsBean.isOpenInChildPage();
    }

    @Override
    protected boolean isShowTitleBar() {
        if (isSpecialPage()) {
            return false;
        }
        return mArgsBean == null || !mArgsBean.isOpenInChildPage();
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(GameBean.class, new GameItemViewBinder(typeId));
        if (mArgsBean != null && mArgsBean.isOpenInChildPage()) {
            isPrepared = false;
        } else {
            isPrepared = true;
        }
    }

    @Override
    protected void init() {
        super.init();
        // The header stays hidden unless this is a special page.
        bindingView.layoutHeader.setVisibility(View.GONE);
        if (isSpecialPage()) {
            // 专题相关展示
            bindingView.ivBack.setVisibility(View.VISIBLE);
            bindingView.ivBack.setOnClickListener(topBarBackPressListener());
            bindingView.topBarLayout.setVisibility(View.VISIBLE);
            bindingView.layoutHeader.setVisibility(View.VISIBLE);
            bindingView.tvTitle.setVisibility(View.VISIBLE);
            bindingView.tvTitle.setText(getTitle());
            bindingView.appBarLayout
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout,
                        int i) {
                        // 头图高度减去appBar的偏移值，得出tabBar滚动的y值
                        int collapsedY = bindingView.ivHeaderBg.getHeight() - Math.abs(i);
                        LogUtil.logDebug(TAG, "appbar onOffsetChanged collapsedY = " + collapsedY);
                        boolean isTop = collapsedY <= mStatusBarHeight;
                        if (isTop) {
                            // 到达顶部
                            LogUtil.logDebug(TAG, "tabBar 到达顶部");
                            bindingView.ivBack.setBackgroundResource(R.mipmap.n_toolbar_return_icon_dark);
                            bindingView.toolbar.setBackgroundColor(
                                context.getResources().getColor(R.color.colorWhite));
                        } else {
                            // 还没到顶部
                            LogUtil.logDebug(TAG, "tabBar 还没到达顶部");
                            bindingView.ivBack.setBackgroundResource(R.mipmap.n_toolbar_return_icon_tint);
                            bindingView.toolbar.setBackgroundColor(
                                context.getResources().getColor(R.color.translucent));
                        }
                    }
                });
            // 设置浮层广告相关的数据
            if (!TextUtils.isEmpty(activityType)
                && FloatingConstants.floatingAd != null) {
                showFloatingAd();
            }
        }
    }

    /**
     * Only acts on special pages. A non-null subject fills the header image, title and
     * description, keeping the existing title when the name is empty and hiding the description
     * when it is empty; a null subject falls back to the bean description with the title hidden,
     * and does nothing if that is empty too.
     */
    protected void showTopicHeader(SubjectDataBean subjectBean) {
        if (isSpecialPage()) {
            if (subjectBean != null) {
                ImageUtil.loadImage(bindingView.ivHeaderBg, subjectBean.getImage());
                if (!TextUtils.isEmpty(subjectBean.getTopic_name())) {
                    bindingView.tvTitle.setText(subjectBean.getTopic_name());
                }
                if (!TextUtils.isEmpty(subjectBean.getTopic_desc())) {
                    bindingView.tvDesc.setText(subjectBean.getTopic_desc());
                    bindingView.tvDesc.setVisibility(View.VISIBLE);
                } else {
                    bindingView.tvDesc.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(desc)) {
                bindingView.layoutHeader.setVisibility(View.VISIBLE);
                bindingView.tvTitle.setVisibility(View.GONE);
                bindingView.tvDesc.setText(desc);
            }
        }
    }

    @Override
    protected void loadData(int page) {
        // 开服热点,拼团列表不需要分类 ID参数
        switch (typeId) {
            case 2:
                viewModel.loadOpenServerGames(page);
                break;
            case 6:
            case 7:
                // 专题页面，唯一查询条件 专题id
                viewModel.loadSubjectGames(page, specialId, 10)
                    .observe(this, new Observer<SubjectDataBean>() {
                        @Override
                        public void onChanged(@Nullable SubjectDataBean bean) {
                            showTopicHeader(bean);
                        }
                    });
                break;
            default:
                Map<String, String> map = new HashMap();
                map.put("page", "" + page);
                map.put("offset", "" + 10);
                // Unlike the activity, type_id is always sent, as "0" when no classify id was
                // given.
                map.put("type_id", Integer.toString(classifyId));
                switch (typeId) {
                    case 4:
                        // 是否必提条件
                        map.put("is_bt", "2");
                        break;
                    case 5:
                        // 是否折扣条件
                        map.put("is_rate", "2");
                        break;
                    default:
                        break;
                }
                viewModel.loadGameList(page, map);
                break;
        }
    }

    @Override
    protected String getPagetype() {
        // Codes match the activity, but any other typeId is returned as its own number, e.g. 9
        // gives "9", rather than the base-class value.
        if (mArgsBean != null) {typeId = mArgsBean.getTypeId();}
        switch (typeId) {
            case 2:
                return "jrxf";
            case 3:
                return "phb";
            case 4:
                return "bt";
            case 5:
                return "zk";
            case 6:
                return "ptp";
            case 7:
                return "hj";
            default:
                return "" + typeId;
        }
    }

    @Override
    protected String getAcCt() {
        // Same mapping as getPagetype, with the same numeric fallback.
        if (mArgsBean != null) {typeId = mArgsBean.getTypeId();}

        switch (typeId) {
            case 2:
                // 开服热点
                return "kaifu";
            case 3:
                // 热门游戏
                return "top";
            case 4:
                // 必提专区
                return "biti";
            case 5:
                // 折扣专区
                return "zhekou";
            case 6:
                // 拼团专题
                return "topic";
            case 7:
                return "heji";
            default:
                return "" + typeId;
        }
    }

    @Override
    protected String getTitle() {
        if (mArgsBean != null) {
            return mArgsBean.getTitle();
        }
        return "";
    }

    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 设置浮层广告相关的数据
     */
    private void showFloatingAd() {
        // Reads the shared static ad data from FloatingConstants, not from this page's arguments.
        AdFloatingDataBean bean = FloatingConstants.floatingAd;
        // No presenter, no ad data or no activity type means nothing is shown.
        if (mFloatingPresenter == null || bean == null
            || TextUtils.isEmpty(activityType)) {
            return;
        }
        // The presenter matches the ad against activityType; when a target is picked, its activity
        // method and target id are passed to handleEvent.
        mFloatingPresenter
            .showFloatingIfMatch(FloatingConstants.floatingAd, activityType,
                recyclerView,
                new FloatingPresenter.IFloatingDataTargetListener() {
                    @Override
                    public void onTargetSelected(int index, AdFloatingDataBean bean) {
                        if (mFloatingPresenter != null) {
                            mFloatingPresenter
                                .handleEvent(bean.getActivityMethod(), bean.getTargetId());
                        }
                    }
                });
        // With the float button turned off, the button is hidden and the ad's event is handled at
        // once with the global bean, without waiting for a selection.
        if (!showFloatBtn && mFloatingPresenter != null) {
            // 浮层按钮不显示时，隐藏按钮并直接处理浮层活动
            mFloatingPresenter.hideButton();
            mFloatingPresenter
                .handleEvent(bean.getActivityMethod(), bean.getTargetId());
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isSpecialPage() {
        // Needs a nonzero specialId and a bean not opened as a child page; init, showTopicHeader
        // and both bar methods branch on this.
        return specialId != 0 && mArgsBean != null && !mArgsBean
            .isOpenInChildPage();
    }

    @Override
    protected boolean isAddFloatingButtonView() {
        // Always true, so the floating button view is requested for every list, special or not.
        return true;
    }
}
