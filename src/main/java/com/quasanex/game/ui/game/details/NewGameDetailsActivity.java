/*
 * Shows one game's details page: a collapsing header with game info, open servers, tags and
 * subscription gifts, a tab bar, and an anchored list of intro, gift, voucher, activity, comment
 * and suggestion sections. onCreate reads the game id and requested tab from the launch arguments,
 * then builds the view models, the views, the listeners and finally the observers; later steps use
 * fields the earlier ones set. GameViewModel delivers the GameBean to setGameData, which fills the
 * header and feeds DetailsVModel, whose tab listener rebuilds the tabs through setTabTitles.
 * Clicks pass through onClick into a closure given to FilterAllRepeatAspect before handleViewClick
 * runs, and EventBus handlers for login, subscription, coins and gifts refresh the subscribe
 * button and list binders.
 */
package com.quasanex.game.ui.game.details;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.base.SafetyObserver;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.bean.StartServerInfo;
import com.quasanex.game.constants.ConstUI;
import com.quasanex.game.databinding.ActivityNewGameDetailsBinding;
import com.quasanex.game.databinding.TabItemDetailsBinding;
import com.quasanex.game.event.GetGiftEvent;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.event.TipsEvent;
import com.quasanex.game.event.UserCoinEvent;
import com.quasanex.game.floating.FloatingConstants;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.ui.game.details.beanbinder.CommentBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GameActivityBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GiftPacksBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GuessULikeBean;
import com.quasanex.game.ui.game.details.beanbinder.IntroBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.VoucherBeanBinder;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StatusBarUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.view.dialog.GameCommentDialog;
import com.quasanex.game.view.dialog.NewServiceDialog;
import com.quasanex.game.view.dialog.ShareDialog;
import com.quasanex.game.view.widget.AnchorRecyclerView;
import com.quasanex.game.view.widget.CommonLoadingView;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.GameTagView;
import com.quasanex.game.view.widget.MarqueeView;
import com.quasanex.game.view.widget.StartServerView;
import com.quasanex.game.viewmodel.game.GameViewModel;
import com.quasanex.game.viewmodel.game.ShareInfoViewModel;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * 改版后游戏详情界面
 */
public class NewGameDetailsActivity extends BaseActivity<ActivityNewGameDetailsBinding> implements View.OnClickListener {

    /**
     * Static description of the onClick execution, built once by initJoinPoints and reused for
     * every JoinPoint that onClick creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Starts as an empty GameBean so bindings and click handlers have an object before the detail
     * request answers; setGameData replaces it with the loaded game.
     */
    private GameBean gameBean = new GameBean();
    /**
     * Toolbar state read by the AppBarLayout offset listener: 2 means dark icons with the game
     * name shown, 1 means tint icons with an empty title; each switch happens once per threshold
     * crossing rather than on every offset.
     */
    int toolbarStyle = 1;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private DetailsVModel detailsViewModel;
    private GameViewModel gameViewModel;
    /**
     * Stays null when spiltStrPoint gives an empty result, and is handed in that state to the
     * binders, the tabs and the comment dialog.
     */
    private BaseModuleBean baseModule; // 埋点模型
    private String gameId; // 游戏ID
    private String tabTypeName; // 指定的版块名字
    /**
     * Defaults to 0; onCreate sets it to the position in RouterConstants.DETAILS_TAB_TYPE_NAME,
     * and setTabTitles later remaps it to the position of the matching tab actually shown.
     */
    private int tabIndex; // 指定打开的版块索引
    private String[] tabTitles;

    private MultiTypeAdapter detailsAdapter;
    private MultiTypeAdapter giftAdapter;

    private AnchorRecyclerView anchorRecyclerView; // 主页面列表
    private RecyclerView giftRecyclerView; // 订阅礼包列表

    private ShareInfoViewModel shareInfoViewModel;
    private ShareDetail shareDetail;// 分享信息

    private TextView discountText; // 折扣
    private TextView downCountLayout; // 游戏下载数
    private TextView downCountText; // 游戏下载数
    private LinearLayout serverListLayout; // 开服信息
    private LinearLayout serverTitleLayout; // 开服信息
    /**
     * Stays 0 below API 19, so the toolbar then gets neither extra height nor top padding.
     */
    private int statusBarHeight;

    private TextView subscribeButton;

    private FloatingPresenter floatingPresenter; // 悬浮入口

    private ItemVoucherViewBinder voucherBinder;
    private ItemGiftPacksViewBinder giftPacksBinder;

    /**
     * Set only when the page opened with a non-empty SdkNativeConstant.semFrom; onDestroy uses it
     * to decide whether to post the tab tips event.
     */
    private boolean isChannelApk = false;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point from a Factory bound to this class; the signature strings
     * describe onClick(View v) returning void, matching the method that uses it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NewGameDetailsActivity.java", NewGameDetailsActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.details.NewGameDetailsActivity", "android.view.View",
                        "v", "", "void"), 852);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests a translucent status bar before super.onCreate and setContentView run.
        StatusBarCompat.translucentStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game_details);

        // 全透明状态栏
        StatusBarUtil.setTransparentStatusBar(this, false);
        // 游戏标题栏
        toolbar = binding.viewTopContent.toolbar;
        // The status bar can only be made translucent from API 19, so only then is its height
        // added to the toolbar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = DimensionUtil.getStatusBarHeight(context);
        }
        // Example: at density 3 the 36dp bar is 108px; with a 72px status bar the height is 180px,
        // and the 72px top padding keeps the icons below the status bar.
        toolbar.getLayoutParams().height = DimensionUtil.dp2px(context, 36) + statusBarHeight;
        toolbar.setPadding(0, statusBarHeight, 0, 0);

        // 上一个页面传递的参数
        if (getArgsBean() != null) {
            gameId = getArgsBean().getGameId();
            tabTypeName = getArgsBean().getTypeName();
            if (!TextUtils.isEmpty(tabTypeName)) {
                // Maps the requested tab name to its index in DETAILS_TAB_TYPE_NAME; with no match
                // tabIndex keeps 0. This index counts every section, so setTabTitles later remaps
                // it to the tabs actually visible.
                for (int i = 0; i < RouterConstants.DETAILS_TAB_TYPE_NAME.length; i++) {
                    if (RouterConstants.DETAILS_TAB_TYPE_NAME[i].equals(tabTypeName)) {
                        tabIndex = i;
                        LogUtil.logDebug(tag, "specify tab mTabTypeSpecify= " + tabTypeName + ", index = " + tabIndex);
                        break;
                    }
                }
            }
            // Logs how long the page took to open, measured from the start time carried in the
            // arguments.
            LogUtil.logDebug("Old-GameDetailsActivity", "log- 旧版本打开详情页花费时间 = " + (System.currentTimeMillis() - getArgsBean().getStartTimes()) + "ms");
        }
        // Binds the placeholder GameBean so the layout has a data object before the network result
        // arrives.
        if (getIntent() != null && gameBean != null) {
            binding.setGameBean(gameBean);
        }

        // Only a non-empty result creates the tracking module, parsed as an int and paired with
        // tabIndex; otherwise baseModule stays null for everything that receives it.
        String spiltResult = ResUtil.spiltStrPoint(gameId);
        if (!TextUtils.isEmpty(spiltResult)) {
            // 埋点，游戏详情页
            baseModule = ModuleCfg.createModule("1004", "游戏详情", Integer.parseInt(spiltResult), tabIndex);
        }
        LogUtil.logDebug(tag, "details tab mTabTypeSpecify= " + tabTypeName + ", index = " + tabIndex);

        // View models come before the views because initRecyclerAdapters gives detailsViewModel to
        // the comment binder and binds the list to it; baseModule must also already be set, since
        // the binders take it at construction.
        initViewModels();

        initViews();

        bindClickListeners();// 监听点击事件

        // Observing starts last, once every view and adapter the callbacks touch has been bound.
        observeGameData();
    }

    private void initViewModels() {
        // All three view models are scoped to this activity through ViewModelProviders, so they
        // outlive configuration changes and are shared with anything else asking from this
        // activity.
        detailsViewModel = ViewModelProviders.of(this).get(DetailsVModel.class);
        gameViewModel = ViewModelProviders.of(this).get(GameViewModel.class);
        // loadGameDetails takes no id, so setGameId has to run before observeGameData asks for the
        // details.
        gameViewModel.setGameId(gameId);
        shareInfoViewModel = ViewModelProviders.of(this).get(ShareInfoViewModel.class);

        // The listener drops the titles DetailsVModel passes in; setTabTitles rebuilds the tabs
        // from ConstUI titles using only the visibility flags and counts.
        detailsViewModel.setAddTabListener(new DetailsVModel.IAddTabListener() {
            @Override
            public void onTabsUpdated(int[] visibleFlags, int[] numCounts, String[] tabTitles) {
                setTabTitles(visibleFlags, numCounts);
            }
        });
    }

    private void initViews() {
        // 导航栏
        bindHeaderViews();

        // 内容列表
        initRecyclerAdapters();

        // 悬浮的广告
        if (FloatingConstants.floatingAd != null) {
            // showFloatingAd reads the static field again and repeats the null check itself.
            showFloatingAd();
        }
    }

    /**
     * 设置版块标题和数量
     */
    @Keep
    private void setTabTitles(int[] tabs,
                              int[] counts) {
        // A null flag array leaves the current tabs untouched.
        if (tabs == null) {
            return;
        }
        // Flags and counts are matched to these ConstUI titles by index, so the flag array needs
        // at least as many entries as there are titles.
        tabTitles = ConstUI.getGameDetailTabTitles();
        tabLayout = binding.tabLayoutBar;

        // Removing every tab first makes each listener callback rebuild the bar rather than append
        // to it.
        tabLayout.removeAllTabs();
        int tabSize = tabTitles.length;
        for (int i = 0; i < tabSize; i++) {
            if (i > tabSize) {
                continue;
            }
            // A zero flag hides that section's tab; any other value shows it.
            if (tabs[i] == 0) {
                continue;
            }
            LogUtil.logDebug(tag," setTabTitles TabTitle name = "+tabTitles[i]);
            TabItemDetailsBinding tabBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                    R.layout.tab_item_details, null, false);
            // Counts are optional: a null or short array, or a zero count, gives the title alone.
            // Example: flags {1,1,0} with counts {0,3,5} gives a plain first tab, a second tab
            // with 3 beside it, and no third tab.
            if (counts != null && i < counts.length && counts[i] != 0) {
                tabBinding.setSecondText(tabTitles[i]);
                tabBinding.setThirdText(Integer.toString(counts[i]));
            } else {
                tabBinding.setSecondText(tabTitles[i]);
            }

            TabLayout.Tab tab = tabLayout.newTab();
            // The title is stored as the tab's tag so the remapping below can find tabs by name
            // after hidden tabs have shifted positions.
            tab.setTag(tabTitles[i]);
            tab.setCustomView(tabBinding.getRoot());
            tabLayout.addTab(tab);

            // 埋点tab曝光
            DetailsFunTags.trackModuleClickWithExtra(this, baseModule, tabTitles[i]);
        }

        // app内指定跳转版块
        if (!TextUtils.isEmpty(tabTypeName) && tabLayout != null) {
            // Hidden tabs shift positions, so each tag is compared with the five title resources,
            // and when the requested name equals the DETAILS_TAB_TYPE_NAME entry paired with that
            // title, tabIndex becomes the tab's real position. Example: with the libao title's tab
            // shown first and the entry at index 1 requested, tabIndex becomes 0.
            int tabCount = tabLayout.getTabCount();
            String resultName;
            for (int i = 0; i < tabCount; i++) {
                resultName = (String) tabLayout.getTabAt(i).getTag();
                if (resultName.equals(context.getResources().getString(R.string.jianjie))){
                    if (RouterConstants.DETAILS_TAB_TYPE_NAME[0].equals(tabTypeName)) {
                        tabIndex = i;
                    }
                }
                if (resultName.equals(context.getResources().getString(R.string.libao))){
                    if (RouterConstants.DETAILS_TAB_TYPE_NAME[1].equals(tabTypeName)) {
                        tabIndex = i;
                    }
                }
                if (resultName.equals(context.getResources().getString(R.string.dajinquan))){
                    if (RouterConstants.DETAILS_TAB_TYPE_NAME[2].equals(tabTypeName)) {
                        tabIndex = i;
                    }
                }
                if (resultName.equals(context.getResources().getString(R.string.houdong))){
                    if (RouterConstants.DETAILS_TAB_TYPE_NAME[3].equals(tabTypeName)) {
                        tabIndex = i;
                    }
                }
                if (resultName.equals(context.getResources().getString(R.string.dianping))){
                    if (RouterConstants.DETAILS_TAB_TYPE_NAME[4].equals(tabTypeName)) {
                        tabIndex = i;
                    }
                }
            }
        }

        LogUtil.logDebug("tag", "setTabTitles default selected ------ " + tabIndex);
        // The list receives the tabs and the chosen index only here, so linking tabs to sections
        // waits until tab data has arrived.
        if (anchorRecyclerView != null) {
            anchorRecyclerView.setBaseModule(baseModule);
            anchorRecyclerView.setTabLayout(tabLayout, tabIndex);
        }
    }

    private void initRecyclerAdapters() {
        anchorRecyclerView = binding.detailsContentRv;
        // appBarLayout must already be assigned by bindHeaderViews, otherwise the list receives
        // null.
        anchorRecyclerView.setAppBarLayout(appBarLayout);
        // A cache of 100 keeps off-screen section views alive instead of rebinding them as the
        // list scrolls between anchors.
        anchorRecyclerView.setItemViewCacheSize(100);
        detailsAdapter = new MultiTypeAdapter();
        detailsAdapter.setHasStableIds(false);
        // MultiTypeAdapter picks the binder by item class, so each section bean type is registered
        // here once.
        detailsAdapter.register(IntroBeanBinder.class, new ItemIntroViewBinder(baseModule));
        // The gift and voucher binders are kept in fields so the EventBus handlers can push new
        // gift codes and coin totals into them.
        giftPacksBinder = new ItemGiftPacksViewBinder();
        giftPacksBinder.setBaseModule(baseModule);
        detailsAdapter.register(GiftPacksBeanBinder.class, giftPacksBinder);
        voucherBinder = new ItemVoucherViewBinder(baseModule);
        detailsAdapter.register(VoucherBeanBinder.class, voucherBinder);
        detailsAdapter.register(GameActivityBeanBinder.class, new ItemGameActivityViewBinder());
        ItemCommentViewBinder binder = new ItemCommentViewBinder(detailsViewModel);
        detailsAdapter.register(CommentBeanBinder.class, binder);
        detailsAdapter.register(GuessULikeBean.class, new ItemGuessULikeViewBinder());
        anchorRecyclerView.setAdapter(detailsAdapter);
        // DetailsVModel gets both list and adapter and fills them as each section's data arrives.
        detailsViewModel.bindRecyclerView(anchorRecyclerView, detailsAdapter);
    }

    private void bindHeaderViews() {
        appBarLayout = binding.appBarLayout;
        serverTitleLayout = binding.viewTopContent.serverTitleLayout;
        serverListLayout = binding.viewTopContent.serverListLayout;
        downCountLayout = binding.viewTopContent.downCountLayout;
        downCountText = binding.viewTopContent.downCountText;
        discountText = binding.viewTopContent.discountText;


        // 订阅礼包
        subscribeButton = binding.viewTopContent.giftBlock.subscribeButton;
        // The subscribe button is wired here first; updateSubscribeButton later re-attaches or
        // clears its listener according to status.
        subscribeButton.setOnClickListener(this);
        giftRecyclerView = binding.viewTopContent.giftBlock.giftRecyclerView;
        // Horizontal list of subscription gifts, filled by showSubscribeGifts.
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new MultiTypeAdapter();
        giftAdapter.register(GiftBean.class, new ItemSubscribeGiftView());
        giftRecyclerView.setAdapter(giftAdapter);

    }

    /**
     * 悬浮广告事件
     */
    private void showFloatingAd() {
        // The ad comes from the static FloatingConstants.floatingAd; null means nothing is shown.
        final AdFloatingDataBean adFloatingDataBean = FloatingConstants.floatingAd;
        if (null == adFloatingDataBean) return;

        // The image is made visible and the presenter created before the activityMethod check, so
        // the view stays visible even when no target listener is attached below.
        binding.ivAdvFloating.setVisibility(View.VISIBLE);
        // Created once and reused; onResume refreshes it and onDestroy detaches it.
        if (null == floatingPresenter) {
            floatingPresenter = new FloatingPresenter(binding.ivAdvFloating);
        }
        String activityMethod = adFloatingDataBean.getActivityMethod();
        if (activityMethod == null) {
            return;
        }
        // Only the NewUserSignIn method gets showFloating with a target listener; any other value
        // leaves the presenter without one.
        if ("NewUserSignIn".equals(activityMethod)) {
            floatingPresenter.showFloating(adFloatingDataBean, new FloatingPresenter.IFloatingDataTargetListener() {
                @Override
                public void onTargetSelected(int curIndex, AdFloatingDataBean adFloatingDataBean) {
                    // Each selected target is reported first, then passed to the presenter with
                    // its method and target id.
                    HomeFunTags.reportAcEventSimple(context, Integer.toString(adFloatingDataBean.getTargetId()),
                            adFloatingDataBean.getActivityMethod(), 0, "fc");
                    if (floatingPresenter != null) {
                        floatingPresenter.handleEvent(adFloatingDataBean.getActivityMethod(), adFloatingDataBean.getTargetId());
                    }
                }
            });
        }
    }

    private void bindClickListeners() {
        binding.viewTopContent.shareIcon.setOnClickListener(this); // 分享
        binding.viewTopContent.backIcon.setOnClickListener(this); // 返回
        binding.viewTopContent.downloadIcon.setOnClickListener(this); // 下载管理
        binding.viewTopContent.activityLayout.setOnClickListener(this);   // 咨询跳转
        binding.viewTopContent.serverTitleLayout.setOnClickListener(this); // 开服
        binding.viewTopContent.vipLayout.setOnClickListener(this); // vip
        binding.llComment.setOnClickListener(this);

        binding.commonLoadingView.setLoadingHandler(new CommonLoadingView.LoadingHandler() {
            @Override
            public void doRequestData() {
                retryLoad();
            }
        });

        // Fades the toolbar in and swaps icon sets as the header collapses.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout offsets are 0 when fully expanded and grow negative as it
                // collapses; totalOffset, the toolbar height minus the title bar height, is the
                // threshold.
                int totalOffset = toolbar.getHeight() - binding.viewTopContent.titleBar.getHeight();
                // Example: a 180px toolbar and 300px title bar give totalOffset -120; at offset
                // -60 the alpha is -60 / -120 * 255 = 127, half-white, and at offset 0 it is 0,
                // fully clear.
                if (verticalOffset > totalOffset) {
                    toolbar.setBackgroundResource(R.color.colorWhite);
                    toolbar.setBackgroundColor(Color.argb((int) ((float) verticalOffset / (float) (toolbar.getHeight() - binding.viewTopContent.titleBar.getHeight()) * 255), 255, 255, 255));
                }
                // Beyond the threshold while in style 1, switches to dark icons and the game name;
                // setting style 2 keeps this from repeating on every further offset.
                if (verticalOffset < totalOffset && toolbarStyle == 1) {
                    binding.viewTopContent.backIcon.setImageResource(R.mipmap.n_toolbar_return_icon_dark);
                    binding.viewTopContent.shareIcon.setImageResource(R.mipmap.n_navbar_share_icon_tint_dark);
                    binding.viewTopContent.downloadIcon.setImageResource(R.mipmap.n_navbar_download_icon_dark);
                    binding.viewTopContent.titleText.setText(gameBean.getGamename());
                    toolbarStyle = 2;
                }
                // Back above the threshold, style 2 returns to tint icons and an empty title and
                // resets to style 1; an offset exactly equal to totalOffset changes neither style.
                if (toolbarStyle == 2) {
                    if (verticalOffset > totalOffset) {
                        binding.viewTopContent.backIcon.setImageResource(R.mipmap.n_toolbar_return_icon_tint);
                        binding.viewTopContent.shareIcon.setImageResource(R.mipmap.n_navbar_share_icon_tint);
                        binding.viewTopContent.titleText.setText("");
                        binding.viewTopContent.downloadIcon.setImageResource(R.mipmap.n_navbar_download_icon_tint);
                        toolbarStyle = 1;
                    }
                }
            }
        });

        binding.viewTopContent.infoButton.setOnClickListener(this);
        // 资讯
        binding.viewTopContent.activityMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Positions are checked against the news list read from gameBean at click time, so
                // they follow the latest setGameData.
                if (position < gameBean.getNews().size()) {
                    AppManager.openWebPage(context, "活动详情", gameBean.getNews().get(position).getView_url());
                }
            }
        });
    }


    /**
     * 监听游戏详情信息
     */
    private void observeGameData() {
        // onDataChanged receives the loaded game and onEmpty covers the no-data case; the observer
        // is bound to this activity's lifecycle.
        gameViewModel.loadGameDetails().observe(this, new SafetyObserver<GameBean>() {
            @Override
            public void onDataChanged(GameBean value) {
                binding.commonLoadingView.loadSuccess();
                // setGameData must come before observeShareInfo, which reads the game id from the
                // field setGameData assigns.
                setGameData(value);
                // 拿到游戏数据后获取分享相关数据
                observeShareInfo();
                detailsViewModel.addActivitiesData(gameId, value);
            }

            @Override
            public void onEmpty() {
                binding.commonLoadingView.loadError();
                // Even with no game, the activities section is fed, with null as the game.
                detailsViewModel.addActivitiesData(gameId, null);
            }
        });
        // 其它版块数据一起请求
        if (detailsViewModel != null) {
            // 礼包信息
            detailsViewModel.reqGiftPacksData(gameId, 1);
            // 抵用券信息
            detailsViewModel.reqCouponData(gameId, 1);
            // 游戏评论
            detailsViewModel.reqGameCommentData(false, gameId, 1, 5);
            // The gift, coupon and comment requests above start at page 1 alongside the detail
            // request. Play info is uploaded only for a non-empty id and a logged-in user, and any
            // exception there is printed and swallowed so the page keeps loading.
            if (!TextUtils.isEmpty(gameId)) {
                try {
                    if (LoginControl.isLogin()) {
                        DetailsVModel.uploadUserPlayGameInfo2(1, gameId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取分享相关数据
     */
    private void observeShareInfo() {
        // Runs once the game arrives and stores the result in shareDetail; the share click passes
        // that field, which is null until this answers.
        shareInfoViewModel.getGameShareInfo(gameBean.getGameid()).observe(this, new Observer<ShareDetail>() {
            @Override
            public void onChanged(@Nullable ShareDetail shareDetail) {
                NewGameDetailsActivity.this.shareDetail = shareDetail;
            }
        });
    }

    @Keep
    private void setGameData(GameBean gameBean) {
        // Replaces the placeholder and rebinds, so later reads of the field by the toolbar title,
        // tag renderers and clicks see this game.
        this.gameBean = gameBean;
        binding.setGameBean(gameBean);

        handleGameList(gameBean.getGame_list().getList());

        downCountLayout.setVisibility(View.VISIBLE);
        // The count is shown with the suffix 人下载, e.g. 1520 becomes 1520人下载.
        downCountText.setText(gameBean.getDown_cnt() + "人下载");


        // 加载tab
        loadTabData(gameBean);

        // 加载活动信息
        showNewsList(gameBean);

        // 标签
        if (gameBean.getIs_bt() == 2) { // 是bt游戏
            // is_bt 2 marks a bt game; bt games hide the discount, others show it and hide the VIP
            // layout and activity divider.
            showBtTags();
        } else {// 非bt游戏
            showNonBtTags();
        }
        showVipInfo(gameBean);

        // 下载信息
        binding.gameDownView.setGameBean(gameBean);

        // 开服时间
        showOpenServers(gameBean);

        // 若vip和活动都不显示，隐藏信息块
        if (binding.viewTopContent.vipLayout.getVisibility() == View.GONE && binding.viewTopContent.activityLayout.getVisibility() == View.GONE) {
            // This check has to follow showNewsList and the tag step, which do the hiding; since
            // showNewsList always leaves activityLayout gone, the whole action block is hidden
            // whenever vipLayout is gone.
            binding.viewTopContent.actionLayout.setVisibility(View.GONE);
        }
        // 预约
        if (gameBean.getIs_reservation() == 2) {
            // Only is_reservation 2 hides the reservation view; other values leave its visibility
            // unchanged.
            binding.viewTopContent.reservationView.setVisibility(View.GONE);
        }

        // Runs after gameDownView has this game, so a simulated download click acts on it.
        handleDownloadIntent(gameBean);
        showSubscribeGifts(gameBean);
    }

    /**
     * 显示vip
     */
    private void showVipInfo(GameBean gameBean) {
        // Only a present VIP description sets the text and reports a show event.
        if (gameBean.getVipDesc() != null) {
            binding.viewTopContent.vipText.setText(gameBean.getVipDesc().getTitle());

            // vip Ac参数上传
            AcParam acParam = new AcParam("VIPinfo", 0, "from user: " + gameBean.getUc_id());
            ZKYSdkHelper.reportShow(this, gameBean.getGameid(), acParam);
        }
    }

    /**
     * 显示活动信息
     */
    private void showNewsList(GameBean gameBean) {
        if (gameBean.getNews() != null && gameBean.getNews().size() > 0) {
            List<String> titleList = new ArrayList<>();
            // Titles are collected in news order, the same order the marquee click handler
            // indexes.
            for (GameBean.Msg msg : gameBean.getNews()) {
                titleList.add(msg.title);
            }
            binding.viewTopContent.activityMarquee.startWithList(titleList);

            AcParam acParam = new AcParam("zxhd", 0, "from user: " + gameBean.getUc_id());
            ZKYSdkHelper.reportShow(this, gameBean.getGameid(), acParam);
        } else {
            binding.viewTopContent.activityLayout.setVisibility(View.GONE);
            binding.viewTopContent.activityDivider.setVisibility(View.GONE);
        }
        // 先隐藏
        binding.viewTopContent.activityLayout.setVisibility(View.GONE);
        binding.viewTopContent.activityDivider.setVisibility(View.GONE);
    }

    /**
     * 处理从资源接入进来的打开下载管理类事件
     */
    private void handleDownloadIntent(GameBean gameBean) {
        // Three entry paths: a non-empty SdkNativeConstant.semFrom, a downloadConfig asking for a
        // download, or a normal open; each reports which one it was.
        if (!StringUtils.isEmpty((CharSequence) SdkNativeConstant.semFrom)) {
            // 校验渠道
            isChannelApk = true;
            // semFrom is cleared at once, so one value triggers the automatic download only once,
            // not on the next details page.
            SdkNativeConstant.semFrom = "";
            ZKYSdkHelper.reportAction(this, gameBean.getGameid(),
                    new AcParam("jj", gameBean.getPosition(),  "from sem"));

            if (NetworkUtils.isConnected()) {
                // On a connected but non-Wi-Fi network, the two preference flags are written
                // before the simulated click starts the download.
                if (!NetworkUtils.isWifiConnected()) {
                    SPUtils.getInstance().put("show_download_no_wifi", true);
                    SPUtils.getInstance().put("sp4gDown", true);
                }
                // ac上传
                ZKYSdkHelper.reportAction(this, gameBean.getGameid(),
                        new AcParam("jj", gameBean.getPosition(), "download game performClick"));

                // The download starts by clicking the download text inside gameDownView, so it
                // runs through that view's own click handling.
                binding.gameDownView.findViewById(R.id.id_game_down_text).performClick();
            } else {
                // Without a passing NetworkUtils.isConnected() check, nothing is downloaded and only this
                // report is sent.
                ZKYSdkHelper.reportAction(this, gameBean.getGameid(), new AcParam("jj", gameBean.getPosition(), "not network"));
            }

        } else if (downloadConfig != null && downloadConfig.isDownloadGame()) {
            // On this path the flags are written whenever Wi-Fi is not connected, and the click is
            // made with no connectivity check.
            if (!NetworkUtils.isWifiConnected()) {
                SPUtils.getInstance().put("show_download_no_wifi", true);
                SPUtils.getInstance().put("sp4gDown", true);
            }
            binding.gameDownView.findViewById(R.id.id_game_down_text).performClick();
            ZKYSdkHelper.reportAction(this, gameBean.getGameid(),
                    new AcParam("jj", gameBean.getPosition(), "from freeGetGift"));

        } else {
            ZKYSdkHelper.reportAction(this, gameBean.getGameid(), new AcParam("jj", gameBean.getPosition(), "from local app"));
        }
    }


    private void handleGameList(List<GameBean> list) {
    }

    /**
     * 加载tab信息
     */
    private void loadTabData(GameBean gameBean) {
        detailsViewModel.addIntroData(0, gameBean);
    }


    /**
     * 显示开服
     */
    private void showOpenServers(GameBean gameBean) {
        // A null or empty server list hides the title, list and divider.
        if (gameBean.getOpenSerList() != null&&gameBean.getOpenSerList().size()>0) {
            serverListLayout.setVisibility(View.VISIBLE);
            serverTitleLayout.setVisibility(View.VISIBLE);
            binding.viewTopContent.serverDivider.setVisibility(View.VISIBLE);
            // Old rows are removed so a repeated setGameData does not stack them.
            serverListLayout.removeAllViews();

            // At most three servers are shown: 5 servers give showNum 3, 2 give 2.
            int showNum = gameBean.getOpenSerList().size() <= 3 ? gameBean.getOpenSerList().size() : 3;
            List<StartServerInfo> showList = gameBean.getOpenSerList().subList(0, showNum);
            for (StartServerInfo startServerInfo : showList) {
                // start_time is in seconds and is multiplied by 1000L, a long, so the milliseconds
                // for Date are computed in long arithmetic; e.g. 3600 becomes 3600000.
                // SimpleDateFormat formats in the device's default time zone.
                String text = new SimpleDateFormat("MM-dd HH:mm").format(new Date(startServerInfo.getStart_time() * 1000L));
                StartServerView startServerView = new StartServerView(context, text, startServerInfo.getSer_name());
                serverListLayout.addView(startServerView);
            }
            AcParam acParam = new AcParam("kaifuinfo", 0, "from user: " + gameBean.getUc_id());
            ZKYSdkHelper.reportShow(this, gameBean.getGameid(), acParam);
        } else {
            serverListLayout.setVisibility(View.GONE);
            serverTitleLayout.setVisibility(View.GONE);
            binding.viewTopContent.serverDivider.setVisibility(View.GONE);
        }
    }

    private void showSubscribeGifts(GameBean gameBean) {
        // With no gifts, the whole block is hidden and the status update and report are skipped.
        if (gameBean.getSubscribeGameGifts() == null || gameBean.getSubscribeGameGifts().size() == 0) {
            binding.viewTopContent.giftBlock.giftBlockLayout.setVisibility(View.GONE);
            return;
        }
        binding.viewTopContent.giftBlock.giftBlockLayout.setVisibility(View.VISIBLE);
        try {
            // A runtime that formatTime6 cannot format is only logged; the block still shows,
            // without the updated time.
            binding.viewTopContent.giftBlock.runtimeText.setText(StringUtil.formatTime6(gameBean.getRuntime()));
        } catch (Exception e) {
            LogUtil.logDebug(tag, e.getMessage());
        }
        if (giftAdapter != null) {
            giftAdapter.setItems(gameBean.getSubscribeGameGifts());
            giftAdapter.notifyDataSetChanged();
        }
        // The button follows the game's status string; see updateSubscribeButton.
        updateSubscribeButton(gameBean.getStatus());
        HomeFunTags.reportModuleEventWithSuffix(context,
                FloatingFunTags.findModuleByType("1001"), "gameSubscribeBlock");
    }

    private void updateSubscribeButton(String status) {
        TextView subscribeBtn = binding.viewTopContent.giftBlock.subscribeButton;
        // An empty status leaves the button as it is.
        if (TextUtils.isEmpty(status)) return;
        int downStatus;
        try {
            // Status is parsed as a double and truncated, so 4, 4.0 and 4.9 all give 4;
            // unparseable text gives 0, which matches neither branch.
            downStatus = (int) Double.parseDouble(status);
        } catch (Exception e) {
            downStatus = 0;
        }
        // 4 enables the button with this activity as listener; 5 disables it, drops the listener
        // and shows 已预约; any other value leaves it unchanged.
        if (downStatus == 4) {
            subscribeBtn.setEnabled(true);
            subscribeBtn.setOnClickListener(this);
            subscribeBtn.setText("预约领取");
        } else if (downStatus == 5) {
            subscribeBtn.setEnabled(false);
            subscribeBtn.setOnClickListener(null);
            subscribeBtn.setText("已预约");
        }
    }

    /**
     * bt游戏显示
     */
    private void showBtTags() {
        discountText.setVisibility(View.GONE);
        renderGameTags(context, binding.viewTopContent.tagLayout, gameBean.getGameTags());
    }

    /**
     * 非bt游戏显示
     */
    private void showNonBtTags() {
        discountText.setVisibility(View.VISIBLE);
        ResUtil.setGameDiscountTextView(discountText, gameBean.getRate());
        binding.viewTopContent.vipLayout.setVisibility(View.GONE);
        binding.viewTopContent.activityDivider.setVisibility(View.GONE);
        renderGameTags(context, binding.viewTopContent.tagLayout, gameBean.getGameTags());
    }


    /**
     * 渲染游戏标签
     */
    private void renderGameTags(Context context, FlowLayout flowLayout, List<GameBean.GameTag> gameTags) {
        // Clearing first means a null list leaves no tags at all.
        flowLayout.removeAllViews();
        if (gameTags == null) {
            return;
        }

        // Shows at most six tags, each with a 5dp right margin.
        for (int i = 0; i < gameTags.size() && i < 6; i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, SizeUtils.dp2px(5.0F), 0);

            GameTagView gameTagView = new GameTagView(context);
            gameTagView.setText(gameTags.get(i).getName());
            gameTagView.setColor(gameTags.get(i).getColor());

            flowLayout.addView(gameTagView, params);
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void retryLoad() {
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }


    private int[] classColorIds1 = {R.color.class_color1, R.color.class_color2, R.color.class_color3,
            R.color.class_color4, R.color.class_color5, R.color.class_color6};
    private int[] classColorIds2 = {R.color.class_color7, R.color.class_color8, R.color.class_color9,
            R.color.class_color10, R.color.class_color11, R.color.class_color12};

    /***************事件处理******************/
    static final void handleViewClick(NewGameDetailsActivity activity, View v, JoinPoint joinPoint) {
        // Reached only through the closure built in onClick, once FilterAllRepeatAspect lets the
        // click proceed; it is static and takes the activity as a parameter because the closure
        // calls it that way. Ids matching no case do nothing.
        switch (v.getId()) {
            case R.id.iv_share: // 分享
                // Sharing needs login, otherwise LoginActivity opens; the dialog receives
                // shareDetail, which may still be null.
                if (LoginControl.isLogin()) {
                    ShareDialog.newInstance(activity.shareDetail, null)
                            .show(activity.getSupportFragmentManager(), "");
                } else {
                    activity.openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_top_back: // 返回
                // From Lollipop the exit goes through finishAfterTransition so a return transition
                // can play.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.finishAfterTransition();
                } else {
                    activity.finish();
                }
                break;
            case R.id.iv_download: // app下载统计
                if (activity.gameBean != null) {
                    AcParam acParam = new AcParam("jj", activity.gameBean.getPosition(), activity.gameBean.getGamename());
                    ZKYSdkHelper.reportAction(activity, activity.gameBean.getGameid(), acParam);
                }
                // The download manager opens whether or not gameBean is set.
                AppManager.openDownloadManager(null);
                break;
            case R.id.ll_activity:
                // A tap on the activity row is forwarded to the marquee's own click.
                activity.binding.viewTopContent.activityMarquee.performClick();
                if (activity.gameBean != null) {
                    ZKYSdkHelper.reportAction(activity.context, activity.gameBean.getGameid(), new AcParam("zxhd", activity.gameBean.getPosition(), ""));
                }
                break;
            case R.id.ll_server_title:
                NewServiceDialog newServiceDialog = NewServiceDialog.newInstance();
                newServiceDialog.setGameId(activity.gameBean.getGameid());
                newServiceDialog.show(activity.getSupportFragmentManager(), "");
                if (activity.gameBean != null) {
                    ZKYSdkHelper.reportAction(activity.context, activity.gameBean.getGameid(), new AcParam("kaifuinfo", activity.gameBean.getPosition(), ""));
                }
                break;
            case R.id.ll_vip:
                // VIP needs a description, because its view_url is the page opened.
                if (activity.gameBean != null && activity.gameBean.getVipDesc() != null) {
                    // vip Ac参数上传
                    AcParam acParam = new AcParam("VIPinfo", activity.gameBean.getPosition(), "");
                    ZKYSdkHelper.reportAction(activity.context, activity.gameBean.getGameid(), acParam);
                    AppManager.openWebPage(activity.context, "Vip详情", activity.gameBean.getVipDesc().getView_url());
                }
                break;
            case R.id.ll_comment:
                GameCommentDialog dialog = GameCommentDialog.newInstance();
                // The comment dialog shares this page's tracking module and DetailsVModel.
                dialog.setBaseData(activity.baseModule, activity.detailsViewModel);
                dialog.setGameBeen(activity.gameBean);
                dialog.show(activity.getSupportFragmentManager(), "GameCommentDialog");
                break;
            case R.id.gamedetails_subscribe_btn:
                // Passing true lets subscribeGame open the login screen when no user is logged in.
                activity.subscribeGame(true, 0);
                if (activity.gameBean != null) {
                    HomeFunTags.reportModuleEventWithTitle(activity.context,
                            FloatingFunTags.findModuleByType("1001"),
                            activity.gameBean.getGameid(), "gameSubscribe-btn");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds a JoinPoint for this click; the closure array order activity, view, join
            // point must match what NewGameDetailsActivity$AjcClosure1.run reads back.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] closureState = {this, v, joinPoint};
            // 经切面过滤重复点击后再执行 handleViewClick
            aspect.aroundClick(new NewGameDetailsActivity$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, propagates unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    private void subscribeGame(boolean isLogin, int type) {
        // Logged in, it subscribes through GameViewModel with the given type; otherwise isLogin
        // decides whether the login screen opens, which is why the login-event path passes false.
        if (LoginControl.isLogin()) {
            if (gameViewModel != null) {
                gameViewModel.subscribeGame5(gameId, type).observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer code) {
                        // 200 shows the confirm dialog, sets button and download view to status 5,
                        // posts SubscribeGameEvent and reports success; 300 makes the same status
                        // updates and post without dialog or report.
                        if (code == 200) {
                            DialogFactory.showSpecifyLayoutOkDialog(context, R.layout.dialog_subscribe_info, new BaseLayer.OnClickListener() {
                                @Override
                                public void onClick(BaseLayer baseDialog, View v) {
                                    baseDialog.dismiss();
                                }
                            });
                            updateSubscribeButton("5");
                            binding.gameDownView.setDownStatus(5);

                            EventBus.getDefault().post(new SubscribeGameEvent(true));

                            HomeFunTags.reportModuleEventWithSuffix(context,
                                    FloatingFunTags.findModuleByType("1001"), "gameSubscribe-success-" + gameId);
                        } else if (code == 300) {
                            updateSubscribeButton("5");
                            binding.gameDownView.setDownStatus(5);
                            EventBus.getDefault().post(new SubscribeGameEvent(true));
                        }
                    }
                });
            }
        } else {
            if (isLogin) {
                AppManager.startActivityByClass(this, LoginActivity.class);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        if (event == null) {
            return;
        }
        LogUtil.logDebug(tag, "onEventLogin");
        // After a login, a game with status 4 is subscribed without another login prompt, then
        // gift and voucher data reload and the coin total goes to the voucher binder.
        if (event.loggedIn) {
            if (gameBean != null) {
                if (TextUtils.isEmpty(gameBean.getStatus())) {
                    return;
                }
                int downStatus;
                try {
                    // Same parsing as updateSubscribeButton: 4.0 also gives 4 and unparseable text
                    // gives 0.
                    downStatus = (int) Double.parseDouble(gameBean.getStatus());
                } catch (Exception e) {
                    downStatus = 0;
                }
                if (downStatus == 4) {
                    subscribeGame(false, 0);
                }
            }

            if (detailsViewModel != null) {
                detailsViewModel.reloadGiftAndVoucher(gameId);
            }
            if (voucherBinder != null) {
                // The coin value is cast to int before reaching the voucher binder.
                voucherBinder.setCoinCouponPosition((int) LoginControl.getCoin());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeGame(SubscribeGameEvent event) {
        if (event == null) {
            return;
        }
        // Only a subscribed event changes the button; a false flag is ignored.
        if (event.subscribed) {
            updateSubscribeButton("5");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusUpdateUserCoinNumber(UserCoinEvent userCoinEvent) {
        if (userCoinEvent == null) return;
        if (voucherBinder != null) {
            // The coin value from the event is cast to int; nothing happens before the voucher
            // binder exists.
            voucherBinder.setCoinCouponPosition((int) userCoinEvent.getCoin());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGetGiftEvent(GetGiftEvent event) {
        if (event != null && giftPacksBinder != null) {
            // Passes the received gift to the gift binder so it can update that gift's code.
            giftPacksBinder.updateGiftCode(event.getGift());
        }
    }/***************事件处理end******************/


    @Override
    public String getPageName() {
        return "yxzq";
    }

    @Override
    public String getPageId() {
        return "yxzq";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The presenter refreshes its views each time the page returns to the foreground.
        if (floatingPresenter != null) {
            floatingPresenter.refreshViews();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
     
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingPresenter != null) {
            // Detaches the floating presenter before the page goes away.
            floatingPresenter.detach();
        }
        // tab红点提示处理
        Log.d(tag,"mIsChannelApk "+isChannelApk);
        // The tips event fires at most once: only after a semFrom entry, while
        // customize_showing_tab_tips is still unset (-1) and key_welfare_tips has been set;
        // writing 1 makes later destroys skip it.
        if (isChannelApk && SPUtils.getInstance().getInt("customize_showing_tab_tips", -1) == -1
                && SPUtils.getInstance().getInt("key_welfare_tips", -1) != -1) {
            SPUtils.getInstance().put("customize_showing_tab_tips", 1);
            EventBus.getDefault().post(new TipsEvent(true));
        }
    }

    /**
     * Throws the given Throwable through an unchecked generic cast; with T inferred as
     * RuntimeException at the call site, checked exceptions escape without a throws clause, and
     * the RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
