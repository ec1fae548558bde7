/*
 * Shows a game's detail screen: a collapsing header (icon, tags, type, open-server, rebate and
 * subscribe sections) above an anchored list of intro, gift, voucher, info, comment and suggestion
 * items, with tabs that jump through that list. onCreate resolves the game id and module bean, and
 * init wires the views; the title bar must be set up before the list because the list needs the
 * app bar. loadData fetches the game, and bindGameData passes the result to the header, the list,
 * the download button and the floating views. Tabs are rebuilt whenever DetailsVModel calls back
 * with visibility, counts and tips. Clicks pass through an AspectJ join point and closure before
 * reaching handleViewClick, and EventBus events for login, subscription, coins, gifts and activity
 * re-entry update the same state.
 */
package com.quasanex.game.ui.game.details;

import android.app.SharedElementCallback;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.SafetyObserver;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.bean.StartServerInfo;
import com.quasanex.game.constants.ConstUI;
import com.quasanex.game.databinding.FragmentGameDetailsBinding;
import com.quasanex.game.databinding.TabItemDetailsBinding;
import com.quasanex.game.event.GetGiftEvent;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.OnActivityReenterEvent;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.event.TipsEvent;
import com.quasanex.game.event.UserCoinEvent;
import com.quasanex.game.floating.DownloadingGiftGetFloatingView;
import com.quasanex.game.floating.FloatingConstants;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.ui.game.details.beanbinder.CommentBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GameInfosBeanBinder;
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
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.view.dialog.GameCommentDialog;
import com.quasanex.game.view.dialog.InstallApkTipsDialog;
import com.quasanex.game.view.dialog.NewServiceDialog;
import com.quasanex.game.view.dialog.ShareDialog;
import com.quasanex.game.view.dialog.WebViewDialog;
import com.quasanex.game.view.widget.AnchorRecyclerView;
import com.quasanex.game.view.widget.CommonLoadingView;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.GameDetailsTitleBarView;
import com.quasanex.game.view.widget.GameTagView;
import com.quasanex.game.viewmodel.game.GameViewModel;
import com.quasanex.game.viewmodel.game.ShareInfoViewModel;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情
 */
public class GameDetailsFragment extends BaseFragment<FragmentGameDetailsBinding> implements View.OnClickListener {
    /**
     * Normalised id taken from the route arguments in onCreate; it stays null when the arguments
     * carry no id, and it is passed to every view-model request.
     */
    private String gameId;
    private DetailsVModel detailsViewModel;
    private GameViewModel gameViewModel;// 视图对象, 接口获取的数据
    private ShareInfoViewModel shareInfoViewModel;
    /**
     * Set in bindGameData before any other binding step, so the helpers that read the field rather
     * than their parameter see the current game; it is null until the first successful load, which
     * is why the click handlers check it.
     */
    private GameBean gameBean;// 在接口数据中获取
    /**
     * Filled asynchronously after the details load; a share click before that arrives passes null
     * to ShareDialog.
     */
    private ShareDetail shareDetail;
    private AppBarLayout appBarLayout;
    private AnchorRecyclerView contentRecyclerView;
    private MultiTypeAdapter mainAdapter;
    private ItemGameDescViewBinder gameDescBinder;
    private ItemVoucherViewBinder voucherBinder;
    private ItemGiftPacksViewBinder giftPacksBinder;
    private ItemCommentViewBinder commentBinder;

    /**
     * Latches after the first FlowLayout callback so tag heights are measured once; later layout
     * passes return early and keep the first values.
     */
    private boolean tagsLaidOut;
    /**
     * Height applied while tagsExpanded is false: line count times two plus 4dp, as computed in
     * bindGameTags.
     */
    private int expandedTagHeight;
    /**
     * Height applied while tagsExpanded is true, taken from the lastTopY reported by the
     * FlowLayout.
     */
    private int collapsedTagHeight;
    /**
     * Tab name from the route arguments that setTabTitles matches against the
     * DETAILS_TAB_TYPE_NAME entries to choose the tab selected first.
     */
    private String typeName;

    private MultiTypeAdapter giftAdapter;
    private Toolbar toolbar;
    private TextView subscribeButton;
    private TabLayout tabLayout;
    private BaseModuleBean moduleBean;
    /**
     * Set only when handleDownloadAutoStart takes the channel path; onDestroy reads it to decide
     * whether to post the tips event.
     */
    private boolean isChannelApk = false;
    private GameDetailsTitleBarView titleBarView;
    private RecyclerView giftRecyclerView;
    /**
     * Extras copied from the last activity re-enter event; the shared element callback consumes it
     * once and then clears it.
     */
    private Bundle reenterBundle;

    @Keep
    public static GameDetailsFragment newInstance(IntentArgsBean argsBean) {
        // Arguments are attached only for a non-null argsBean, stored under
        // RouterConstants.ARG_KEY; with null the fragment has no arguments and onCreate leaves
        // gameId, typeName and moduleBean null.
        GameDetailsFragment gameDetailsFragment = new GameDetailsFragment();
        if (argsBean != null) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            gameDetailsFragment.setArguments(args);
        }
        return gameDetailsFragment;
    }

    /**
     * 是否使用eventBus
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isAddFloatingButtonView() {
        return true;
    }

    @Override
    public String getPagetype() {
        return "yxzq";
    }

    @Override
    protected boolean isIncludeBackBtn() {
        return false;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_game_details;
    }

    /**
     * Toggled by the tag expand icon; false means the tag area uses expandedTagHeight, true means
     * collapsedTagHeight.
     */
    private boolean tagsExpanded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The exit callback lets the activity remap shared elements when the user returns from
            // a gallery that moved to another item.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0 版本以上才有此方法
                getActivity().setExitSharedElementCallback(sharedElementCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mArgsBean != null) {
            String gameId = mArgsBean.getGameId();
            if (!TextUtils.isEmpty(gameId)) {
                // The raw id is passed through ResUtil.spiltStrPoint before use; the debug line
                // logs how long opening the page took from the start time in the arguments.
                this.gameId = ResUtil.spiltStrPoint(gameId);
                long costTime = System.currentTimeMillis() - mArgsBean.getStartTimes();
                LogUtil.logDebug("New-" + TAG, "log- 优化后新版本打开详情页花费时间 = " + costTime + "ms");
            }
            typeName = mArgsBean.getTypeName();
        }

        //模块对象
        try {
            // The module bean is built only for a non-empty id, with the id converted by
            // StringUtil.unStrToInt; every item binder and tracking call below receives it and
            // gets null otherwise.
            if (!TextUtils.isEmpty(gameId)) {
                moduleBean = ModuleCfg.createModule("1004", "游戏详情", StringUtil.unStrToInt(gameId), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after gameId is resolved, because GameViewModel is given the id here.
        initViewModels();
    }


    /**
     * 以下是实现SharedElementCallback方法，监听共享元素变化的统一方法。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Remaps only on a pending re-enter; without one the framework's default mapping
            // stands.
            if (reenterBundle != null) {
                int startPos = reenterBundle.getInt("extra_start_item_position");
                int currentPos = reenterBundle.getInt("extra_current_item_position");
                String currentTagName = reenterBundle.getString("tag_name");
                //如果位置发生了变化，我们需要指定新的共享元素
                if (startPos != currentPos) {
                    if (gameDescBinder != null && gameDescBinder.getPlayerView() != null) {
                        View sharedView = gameDescBinder.getPlayerView().findViewWithTag(currentTagName);
                        if (sharedView != null) {// may be null
                            names.clear();
                            names.add(sharedView.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(sharedView.getTransitionName(), sharedView);
                        }
                    }
                }
                // Cleared after one use so later transitions fall back to the default mapping
                // until a new re-enter event arrives.
                reenterBundle = null;
            }
        }
    };

    private void initViewModels() {
        detailsViewModel = ViewModelProviders.of(this).get(DetailsVModel.class);
        gameViewModel = ViewModelProviders.of(this).get(GameViewModel.class);
        // View models are scoped to this fragment, so they survive configuration changes with it.
        gameViewModel.setGameId(gameId);
        shareInfoViewModel = ViewModelProviders.of(this).get(ShareInfoViewModel.class);
        // DetailsVModel calls setTabTitles through this listener whenever it has tab visibility,
        // counts and tips ready.
        detailsViewModel.setAddTabListener(this::setTabTitles);
    }

    private void initRecyclerView() {
        contentRecyclerView = bindingView.anchorRecyclerView;
        // Depends on appBarLayout, which initTitleBar2 assigns, so init must call initTitleBar2
        // first.
        contentRecyclerView.setAppBarLayout(appBarLayout);
        // A cache of 100 item views keeps scrolled-off sections bound while tabs jump between
        // them.
        contentRecyclerView.setItemViewCacheSize(100);
        contentRecyclerView.setBackgroundColor(0xFFF7F7F7);
        mainAdapter = new MultiTypeAdapter();
        // Each bean class is registered with one binder, so DetailsVModel can add items of these
        // six types to the adapter it is given below.
        mainAdapter.setHasStableIds(false);
        //game desc
        gameDescBinder = new ItemGameDescViewBinder(moduleBean);
        mainAdapter.register(IntroBeanBinder.class, gameDescBinder);
        //gift packs
        giftPacksBinder = new ItemGiftPacksViewBinder();
        giftPacksBinder.setBaseModule(moduleBean);
        mainAdapter.register(GiftPacksBeanBinder.class, giftPacksBinder);
        //voucher
        voucherBinder = new ItemVoucherViewBinder(moduleBean);
        mainAdapter.register(VoucherBeanBinder.class, voucherBinder);
        //about game.
        mainAdapter.register(GameInfosBeanBinder.class, new ItemGameInfosViewBinder(moduleBean));
        //game comment
        commentBinder = new ItemCommentViewBinder(detailsViewModel);
        commentBinder.setBaseModule(moduleBean);
        mainAdapter.register(CommentBeanBinder.class, commentBinder);
        //guess u like.
        ItemGuessULikeViewBinder guessULikeBinder = new ItemGuessULikeViewBinder();
        guessULikeBinder.setBaseModule(moduleBean);
        mainAdapter.register(GuessULikeBean.class, guessULikeBinder);

        contentRecyclerView.setAdapter(mainAdapter);
        // DetailsVModel now owns adding and ordering items in this list.
        detailsViewModel.bindRecyclerView(contentRecyclerView, mainAdapter);
    }

    private void initTitleBar2() {
        titleBarView = bindingView.detailHeader.titleBarView;
        toolbar = bindingView.detailHeader.toolbar;
        int statusHeight = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Status bar height is added only from KitKat on; before that it stays 0.
            statusHeight = DimensionUtil.getStatusBarHeight(context);
        }
        //layout params and padding
        toolbar.getLayoutParams().height = DimensionUtil.dp2px(context, 36) + statusHeight;
        toolbar.setPadding(0, statusHeight, 0, 0);//顶部留空：给statusBar用
        appBarLayout = bindingView.appBarLayout;
        subscribeButton = bindingView.detailHeader.subscribeBinding.subscribeButton;
        subscribeButton.setOnClickListener(this);
        //subscribe gifts
        giftRecyclerView = bindingView.detailHeader.subscribeBinding.welfareList;
        // Subscribe gifts scroll horizontally in the header, separate from the main list.
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new MultiTypeAdapter();
        giftAdapter.register(GiftBean.class, new ItemSubscribeGiftView());
        giftRecyclerView.setAdapter(giftAdapter);
    }

    /**
     * 显示悬浮按钮规则
     */
    private void initFloatingPresenter() {
        // The presenter is set outside this file and may be null, in which case no floating ad is
        // shown.
        if (mFloatingPresenter == null) {
            return;
        }
        // When the presenter picks a target, the ad's activity method and target id are handed
        // back to the same presenter to handle.
        mFloatingPresenter.showFloatingIfMatch(FloatingConstants.floatingAd, "NewUserSignIn", bindingView.anchorRecyclerView, new FloatingPresenter.IFloatingDataTargetListener() {
            @Override
            public void onTargetSelected(int selectedTarget, AdFloatingDataBean adFloatingDataBean) {
                if (mFloatingPresenter != null) {
                    mFloatingPresenter.handleEvent(adFloatingDataBean.getActivityMethod(), adFloatingDataBean.getTargetId());
                }
            }
        });
    }

    /**
     * just bind gift floating view here.
     */
    private void bindGiftFloatingView(GameBean gameBean) {
        // The floating view gets the download button so it can react to downloads; getting a gift
        // through it clicks the floating button view when one exists.
        bindingView.giftFloatingView.setBaseData(moduleBean, gameBean);
        bindingView.giftFloatingView.addDownloadCallback(bindingView.downloadButton);
        bindingView.giftFloatingView.setCallback(new DownloadingGiftGetFloatingView.Callback() {
            @Override
            public void onGiftGet() {
                if (getFloatingButtonView() != null) {
                    getFloatingButtonView().performClick();
                }
            }
        });
    }

    /**
     * show install tipDialog -
     */
    private void showInstallTipsDialog(GameBean gameBean) {
        InstallApkTipsDialog dialog = InstallApkTipsDialog.newInstance();
        dialog.setBaseData(moduleBean, gameBean);
        // The dialog is wired to the download button and floating button view here rather than
        // shown directly.
        dialog.initEvent(getActivity(), bindingView.downloadButton, getFloatingButtonView());
    }

    @Override
    protected void init() {
        // Order matters: the title bar sets appBarLayout used by initRecyclerView, and
        // bindListeners needs titleBarView and toolbar.
        initTitleBar2();
        initRecyclerView();
        bindListeners();
        // Floating ad rules are applied only when FloatingConstants.floatingAd is set.
        if (FloatingConstants.floatingAd != null) {
            initFloatingPresenter();
        }
        isPrepared = true;
    }

    private void bindListeners() {
        if (titleBarView != null) {
            titleBarView.setOnBackClickListener(topBarBackPressListener());
            titleBarView.setOnShareClickListener(this);
        }
        bindingView.llComment.setOnClickListener(this);
        bindingView.loadingView.setLoadingHandler(new CommonLoadingView.LoadingHandler() {
            @Override
            public void doRequestData() {
                // The loading view's retry calls loadData again, re-running every request.
                loadData();
            }
        });
        bindingView.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Despite the names, totalScrollRange is the toolbar height and toolBarHeight is
                // the collapsing toolbar height; their difference is the offset at which the
                // header counts as collapsed.
                int totalScrollRange = toolbar.getHeight();
                int toolBarHeight = bindingView.detailHeader.collapsingToolbar.getHeight();
                // Alpha is the offset divided by that difference. Example: toolbar 180px and
                // collapsing area 480px give -300; an offset of -150 gives 255 × 0.5 = 127, a
                // half-opaque white toolbar, and 0 offset gives a transparent one.
                toolbar.setBackgroundColor(Color.argb(
                        (int) (255 * (verticalOffset / ((float) (totalScrollRange - toolBarHeight)))), 255// red
                        , 255// green
                        , 255// blue
                ));

                // The game name and icon in the title bar appear once the offset reaches the
                // collapsed point (-300 in the example) and hide again above it.
                if (verticalOffset <= (totalScrollRange - toolBarHeight)) {
                    if (titleBarView != null) {
                        titleBarView.setVisibleGameNameIc(View.VISIBLE);
                    }
                } else {
                    if (titleBarView != null) {
                        titleBarView.setVisibleGameNameIc(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * set tab titles and subtitles.
     *
     * @param tabVisible 某个tab是否显示
     * @param tabCounts  主txt下面的子txt内容
     * @param tabTips    tab上方的提示文案
     */
    @Keep
    private void setTabTitles(int[] tabVisible, int[] tabCounts, String[] tabTips) {
        // A null tabVisible leaves the existing tabs in place; otherwise it is indexed by title
        // position, so it needs at least as many entries as ConstUI.getGameDetailTabTitles
        // returns.
        if (tabVisible == null) {
            return;
        }
        String[] gameDetailTabTitles = ConstUI.getGameDetailTabTitles();//主tab 对外文案
        tabLayout = bindingView.tabLayout;
        // Tabs are rebuilt from scratch on every callback, so repeated calls do not duplicate
        // them.
        tabLayout.removeAllTabs();
        int titleLen = gameDetailTabTitles.length;//tab title size.
        for (int i = 0; i < titleLen; i++) {
            if (i > titleLen) {//remove invalid tab & data
                continue;
            }
            if (tabVisible[i] == 0) {//remove invalid tab.
                continue;
            }
            LogUtil.logDebug(TAG, " setTabTitles TabTitle name = " + gameDetailTabTitles[i]);
            TabItemDetailsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tab_item_details, null, false);
            binding.setSecondText(gameDetailTabTitles[i]);
            // Counts are optional per tab and may be shorter than the titles. Example: 150 shows
            // "99+", 42 shows "42", a negative value shows an empty string, and 0 leaves the third
            // text unset.
            if (tabCounts != null && i < tabCounts.length) {
                if (tabCounts[i] != 0) {
                    String counts = "";
                    try {
                        if (tabCounts[i] <= 0) {
                            counts = "";
                        } else if (tabCounts[i] > 99) {
                            counts = "99+";
                        } else {
                            counts = Integer.toString(tabCounts[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    binding.setThirdText(counts);
                }
            }
            // A non-empty tip is shown with the tips background; otherwise the tip view gets a
            // translucent background.
            if (tabTips != null && i < tabTips.length && !TextUtils.isEmpty(tabTips[i])) {
                binding.setFirstText(tabTips[i]);
                binding.firstTextView.setBackgroundResource(R.drawable.shape_game_detail_tab_tips);
            } else {
                binding.firstTextView.setBackgroundResource(R.color.translucent);
            }
            TabLayout.Tab tab = tabLayout.newTab();
            // The title is stored as the tab tag so the default-tab search below can match tabs by
            // name.
            tab.setTag(gameDetailTabTitles[i]);
            tab.setCustomView(binding.getRoot());
            tabLayout.addTab(tab);

            // Each tab that is added is reported once per rebuild.
            DetailsFunTags.trackModuleClickWithExtra(context, moduleBean, gameDetailTabTitles[i]);
        }
        // default selected tab by the jump type name
        int position = 0;
        // Each tab name is compared with the string resources and typeName with the matching
        // DETAILS_TAB_TYPE_NAME entry; the last matching tab wins, and with no match or no
        // typeName the first tab (0) is selected. Either of the two resource strings checked
        // against the fourth entry matches it.
        if (!TextUtils.isEmpty(typeName) && tabLayout != null) {
            int count = tabLayout.getTabCount();
            for (int index = 0; index < count; index++) {
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                String tabName = (String) tab.getTag();
                if (tabName.equals(context.getResources().getString(R.string.jianjie)) && RouterConstants.DETAILS_TAB_TYPE_NAME[0].equals(typeName)) {
                    position = index;
                }
                if (tabName.equals(context.getResources().getString(R.string.libao)) && RouterConstants.DETAILS_TAB_TYPE_NAME[1].equals(typeName)) {
                    position = index;
                }
                if (tabName.equals(context.getResources().getString(R.string.dajinquan)) && RouterConstants.DETAILS_TAB_TYPE_NAME[2].equals(typeName)) {
                    position = index;
                }
                String houdong = context.getResources().getString(R.string.houdong);
                String zixun = context.getResources().getString(R.string.zixun);
                if ((tabName.equals(houdong) || tabName.equals(zixun)) && RouterConstants.DETAILS_TAB_TYPE_NAME[3].equals(typeName)) {
                    position = index;
                }
                if (tabName.equals(context.getResources().getString(R.string.dianping)) && RouterConstants.DETAILS_TAB_TYPE_NAME[4].equals(typeName)) {
                    position = index;
                }
            }
        }
        LogUtil.logDebug("tag", "setTabTitles default selected ------ " + position);
        if (contentRecyclerView != null && tabLayout != null) {
            int size = tabLayout.getTabCount();
            if (size > 0) {
                // Three tabs or fewer are laid out fixed across the width; more keep the layout's
                // own mode.
                if (size <= 3) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
                contentRecyclerView.setBaseModule(moduleBean);
                // The list is bound to the tabs only when at least one tab exists, with position
                // as the initially selected tab.
                contentRecyclerView.setTabLayout(tabLayout, position);
            }
        }
    }

    /**
     * bind game data to views
     */
    private void bindGameData(GameBean g) {
        // Stored first because bindGameTypeAndStartTime reads the field rather than its parameter.
        this.gameBean = g;
        bindingView.setGameBean(g);
        if (commentBinder != null) {
            commentBinder.setTitle(g.getGamename());
        }
        bindTitleBarInfo(g);
        bindGameTypeAndStartTime(g);
        bindServerAndRebate(g);
        bindGameTags(g, false);
        if (detailsViewModel != null) {
            // Assumes the game's game_list is present; its list feeds the suggestion section.
            detailsViewModel.addGuessULikeData(g.getGame_list().getList());// 猜你喜欢数据
        }

        loadModules(g);

        //顶部下载区域的数据
        bindingView.downloadButton.setGameBean(g);
        bindSubscribeGifts(g);
        handleDownloadAutoStart(g);
        bindGiftFloatingView(g);
        // Runs last, after the download button has its game data, because the dialog is wired to
        // that button.
        showInstallTipsDialog(g);
    }

    private void bindGameTags(GameBean g, boolean animation) {
        FlowLayout flowTagsLayout = bindingView.detailHeader.tagFlow;
        flowTagsLayout.setIFlowLayoutListener(new FlowLayout.IFlowLayoutListener() {
            @Override
            public void cbFlowLayoutParams(int countLineNum, int lastTopY) {
                // The FlowLayout reports line height (countLineNum) and total height (lastTopY)
                // after layout. Example: line height 20 and 4dp = 12px give an expanded height of
                // 52; the arrow appears only if 52 + 20 = 72 is below lastTopY, meaning the tags
                // need more room.
                if (tagsLaidOut) {
                    return;
                }
                tagsLaidOut = true;
                //调整高度
                int layoutHeightV1 = countLineNum * 2 + SizeUtils.dp2px(4.0F);
                expandedTagHeight = layoutHeightV1;
                collapsedTagHeight = lastTopY;
                adjustFlowTagHeight(expandedTagHeight);
                LogUtil.logDebug(TAG, "getCountLineNum = " + flowTagsLayout.getCountLineNum() + ",  lineHeight = " + countLineNum + ", getLayoutHeight = " + lastTopY);
                if (layoutHeightV1 + countLineNum < lastTopY) {//needs show arrow.
                    bindingView.detailHeader.expandIcon.setVisibility(View.VISIBLE);
                    bindingView.detailHeader.expandIcon.setOnClickListener(GameDetailsFragment.this);
                }
            }
        });
        // Old tags are cleared and the arrow hidden before rebuilding; with no tags the method
        // stops here, leaving the area empty.
        flowTagsLayout.removeAllViews();
        bindingView.detailHeader.expandIcon.setVisibility(View.GONE);
        List<GameBean.GameTag> gameTags = g.getGameTags();
        if (gameTags == null) {
            return;
        }
        for (int i = 0, len = gameTags.size(); i < len; i++) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, SizeUtils.dp2px(4.0F), 0);
            GameTagView tagView = new GameTagView(context);
            tagView.setText(gameTags.get(i).getName());
            tagView.setColor(gameTags.get(i).getColor());
            tagView.setTextSize(10.0F);
            int paddingHorizontal = SizeUtils.dp2px(2.0F);
            int paddingVertical = paddingHorizontal / 2;
            tagView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            flowTagsLayout.addView(tagView, layoutParams);
        }
    }

    private void adjustFlowTagHeight(int height) {
        LogUtil.logDebug(TAG, "adjustFlowTagUIHeight height = " + height);
        ViewGroup.LayoutParams params = bindingView.detailHeader.tagFlow.getLayoutParams();
        // Changing the height through layout params triggers a new layout of the tag area.
        params.height = height;
        bindingView.detailHeader.tagFlow.setLayoutParams(params);
    }

    /**
     * bind game start and type data to views
     */
    private void bindGameTypeAndStartTime(GameBean g) {
        if (g != null) {
            // 开测时间
            if (g.getStart_time() > 0) {
                bindingView.detailHeader.releaseText.setText(g.getStart_time() + "首发");
                bindingView.detailHeader.releaseText.setVisibility(View.VISIBLE);
            } else {
                bindingView.detailHeader.releaseText.setVisibility(View.GONE);
            }
            // Types are joined with " · ". Example: ["RPG", "Card"] becomes "RPG · Card"; with no
            // types the single tag text is shown instead.
            if (gameBean.getType() != null && gameBean.getType().size() > 0) {
                LogUtil.logDebug(TAG, "getType size = " + gameBean.getType().size());
                StringBuilder types = new StringBuilder();
                int count = 0;
                int totalSize = gameBean.getType().size();
                if (totalSize == 0) {
                    return;
                }
                for (String str : gameBean.getType()) {
                    types.append(str);
                    count += 1;
                    if (count < totalSize) {
                        types.append(" · ");
                    }
                }
                bindingView.detailHeader.descText.setText(types.toString());
            } else {
                bindingView.detailHeader.descText.setText(g.getSingle_tag());
            }
        }
    }

    private void bindServerAndRebate(GameBean g) {
        // With no game both sections keep their current state.
        if (g == null) {
            return;
        }
        bindOpenServer(g);
        bindRebate(g);
    }

    private void bindTitleBarInfo(GameBean g) {
        if (titleBarView != null) {
            titleBarView.setGameIcon(g.getIcon());
            titleBarView.setTitleName(g.getGamename());
            // The name and icon start hidden; the app bar offset listener shows them when the
            // header collapses.
            titleBarView.setVisibleGameNameIc(View.GONE);
        }
    }

    /**
     * 处理渠道包及免费领礼包跳转过来的自动下载
     *
     * @param g - 游戏数据
     */
    private void handleDownloadAutoStart(GameBean g) {
        // The channel tag decides the path. When it is empty the download starts only if the route
        // arguments ask for it; otherwise only the entry source is tracked.
        if (StringUtils.isEmpty((CharSequence) SdkNativeConstant.channelTag)) {
            if (mArgsBean != null && mArgsBean.isDownloadGame()) {
                // Off Wi-Fi, both preference flags are set before the click so the download button
                // sees them.
                if (!NetworkUtils.isWifiConnected()) {
                    SPUtils.getInstance().put("show_download_no_wifi", true);
                    SPUtils.getInstance().put("sp4gDown", true);
                }
                bindingView.downloadButton.performClick();
                ZKYSdkHelper.trackBlockClick(context, g.getGameid(), new AcParam("jj", g.getPosition(), "from freeGetGift"));
            } else {
                ZKYSdkHelper.trackBlockClick(context, g.getGameid(), new AcParam("jj", g.getPosition(), "from local app"));
            }
            return;
        }
        // On the channel path the tag is cleared, so the auto download happens once per tag value;
        // isChannelApk keeps that fact for onDestroy.
        isChannelApk = true;
        SdkNativeConstant.channelTag = "";
        ZKYSdkHelper.trackBlockClick(context, g.getGameid(), new AcParam("jj", g.getPosition(), "from sem"));
        // The download is started only with a connection; without one just a tracking event is
        // sent.
        if (NetworkUtils.isConnected()) {
            if (!NetworkUtils.isWifiConnected()) {
                SPUtils.getInstance().put("show_download_no_wifi", true);
                SPUtils.getInstance().put("sp4gDown", true);
            }
            ZKYSdkHelper.trackBlockClick(context, g.getGameid(), new AcParam("jj", g.getPosition(), "download game performClick"));
            bindingView.downloadButton.performClick();
        } else {
            ZKYSdkHelper.trackBlockClick(context, g.getGameid(), new AcParam("jj", g.getPosition(), "not network"));
        }
    }

    /**
     * inject game intro data to the content recyclerView.
     */
    private void loadModules(GameBean gameBean) {
        if (gameBean == null) {
            return;
        }
        // Intro data goes in at list position 0, ahead of the other sections.
        detailsViewModel.addIntroData(0, gameBean);
    }

    private void bindOpenServer(GameBean data) {
        // Only the first open-server entry is shown; an empty or missing list hides the whole
        // section.
        if (data.getOpenSerList() != null && data.getOpenSerList().size() > 0) {
            StartServerInfo startServerInfo = data.getOpenSerList().get(0);
            if (startServerInfo != null) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                // The start time is in seconds and is multiplied by 1000 for Date; the text is
                // "MM-dd HH:mm" in the device's default zone followed by the server name.
                Date date = new Date(startServerInfo.getStart_time() * 1000L);
                String start = format.format(date);
                bindingView.detailHeader.openServerBinding.serverInfo.setText(start + " " + startServerInfo.getSer_name());

                ZKYSdkHelper.trackBlockShow(context, data.getGameid(), new AcParam("kaifuinfo", 0, "from user: " + data.getUc_id()));
            }
            // The click listener is attached even when the first entry is null, which leaves the
            // previous text in place.
            bindingView.detailHeader.openServerBinding.detailFuncEntryOpenServer.setOnClickListener(this);
        } else {
            bindingView.detailHeader.openServerBinding.getRoot().setVisibility(View.GONE);
        }
    }

    private void bindRebate(GameBean gameBean) {
        if (gameBean.getRebateDescObj() == null) {
            bindingView.detailHeader.rechargeBinding.getRoot().setVisibility(View.GONE);
        } else {
            String title = gameBean.getRebateDescObj().getTitle();
            float rate = gameBean.getMaxRebateRate();
            // A positive max rebate rate replaces the server's title with the formatted resource
            // string. Example: 0.5 becomes "50" in R.string.rebate_title.
            if (rate > 0) {
                String strRate = String.valueOf((int) (rate * 100));
                title = getString(R.string.rebate_title, strRate);
            }
            ResUtil.setTextHtmlStyle(bindingView.detailHeader.rechargeBinding.rebateDesc, title);
            bindingView.detailHeader.rechargeBinding.detailFuncEntryRechargeSee.setOnClickListener(this);
        }
    }

    private void bindSubscribeGifts(GameBean g) {
        List<GiftBean> subscribeGameGifts = g.getSubscribeGameGifts();
        // A missing or empty gift list hides the subscribe section, and the status and button are
        // then left untouched.
        if (subscribeGameGifts == null || subscribeGameGifts.size() == 0) {
            bindingView.detailHeader.subscribeBinding.rootLayout.setVisibility(View.GONE);
            return;
        }
        bindingView.detailHeader.subscribeBinding.rootLayout.setVisibility(View.VISIBLE);
        try {
            // The run time is formatted by StringUtil.formatTime6; a formatting failure is logged
            // and the previous description kept.
            String beginTime = StringUtil.formatTime6(g.getRuntime());
            bindingView.detailHeader.subscribeBinding.subscribeDesc.setText(beginTime);
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
        if (giftAdapter != null) {
            giftAdapter.setItems(g.getSubscribeGameGifts());
            giftAdapter.notifyDataSetChanged();
        }
        updateSubscribeButton(g.getStatus());

        HomeFunTags.reportModuleEventWithSuffix(context, FloatingFunTags.findModuleByType("1001"), "gameSubscribeBlock");
    }

    /**
     * Status arrives as text and is parsed as a double, so "4" and "4.0" both become 4. Text that
     * cannot be parsed becomes 0, which, like every status other than 4 and 5, leaves the button
     * unchanged.
     */
    private void updateSubscribeButton(String statusText) {
        TextView subscribeBtn = bindingView.detailHeader.subscribeBinding.subscribeButton;
        if (TextUtils.isEmpty(statusText)) {
            return;
        }
        int status = 0;
        try {
            status = (int) Double.parseDouble(statusText);
        } catch (Exception e) {
            // not a number: keep status 0
        }
        // Status 4 enables the button with "预约领取" and a listener; status 5 disables it with "已预约"
        // and removes the listener.
        if (status == 4) {
            subscribeBtn.setEnabled(true);
            subscribeBtn.setOnClickListener(this);
            subscribeBtn.setText("预约领取");
        } else if (status == 5) {
            subscribeBtn.setEnabled(false);
            subscribeBtn.setOnClickListener(null);
            subscribeBtn.setText("已预约");
        }
    }

    /**
     * reqLogin chooses whether a logged-out user is sent to LoginActivity; the login event handler
     * passes false, so it never reopens login.
     */
    private void subscribeGame(boolean reqLogin, int tabCount) {
        if (LoginControl.isLogin()) {
            if (gameViewModel == null) {
                return;
            }
            gameViewModel.subscribeGame5(gameId, tabCount).observe(this, data -> {
                // Response 200 shows the confirmation dialog and reports success. Response 300
                // only updates the button, the download button and the event. Any other value
                // changes nothing.
                if (data == 200) {
                    DialogFactory.showSpecifyLayoutOkDialog(context, R.layout.dialog_subscribe_info, new BaseLayer.OnClickListener() {
                        @Override
                        public void onClick(BaseLayer baseLayer, View view) {
                            baseLayer.dismiss();
                        }
                    });
                    // Status 5 is applied locally and to the download button, and a
                    // SubscribeGameEvent is posted for other listeners.
                    updateSubscribeButton("5");
                    bindingView.downloadButton.setReserveStatus(5);
                    EventBus.getDefault().post(new SubscribeGameEvent(true));

                    HomeFunTags.reportModuleEventWithSuffix(context, FloatingFunTags.findModuleByType("1001"), "gameSubscribe-success-" + gameId);
                } else if (data == 300) {
                    updateSubscribeButton("5");
                    bindingView.downloadButton.setReserveStatus(5);
                    EventBus.getDefault().post(new SubscribeGameEvent(true));
                }
            });
        } else if (reqLogin) {
            readyGo(LoginActivity.class);
        }

    }

    @Override
    protected void loadData() {
        // A null result and onEmpty both show the error state, and the retry handler calls
        // loadData again.
        gameViewModel.loadGameDetails().observe(this, new SafetyObserver<GameBean>() {
            @Override
            public void onDataChanged(GameBean data) {
                if (data == null) {
                    bindingView.loadingView.loadError();
                    return;
                }
                bindingView.loadingView.loadSuccess();
                bindGameData(data);//fill data to views.
                // Share info is requested only after the game loads and is stored for the share
                // click.
                shareInfoViewModel.getGameShareInfo(data.getGameid()).observe(GameDetailsFragment.this, shareDetail -> GameDetailsFragment.this.shareDetail = shareDetail);
                detailsViewModel.addGameInfosData(gameId, data);
            }

            @Override
            public void onEmpty() {
                bindingView.loadingView.loadError();
                // Game info data is still added with null so the list can handle the empty case.
                detailsViewModel.addGameInfosData(gameId, null);
            }
        });
        if (detailsViewModel != null) {
            // Gift, voucher and comment requests start at page 1 in parallel with the details
            // request, independent of its result.
            detailsViewModel.reqGiftPacksData(gameId, 1);// load gift pack data.
            detailsViewModel.reqCouponData(gameId, 1);// load voucher data.
            detailsViewModel.reqGameCommentData(false, gameId, 1, 5);// load comment data.
            if (!TextUtils.isEmpty(gameId)) {
                try {
                    // Play info is uploaded only for a logged-in user with a non-empty id;
                    // failures are printed and do not stop loading.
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
     * Static join point description for onClick, built once at class load by initJoinPoints;
     * onClick needs it before the first click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is not handled here: it is wrapped in a join point and closure and given
            // to FilterAllRepeatAspect.aroundClick, and handleViewClick runs only when the
            // closure's run is invoked.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            FilterAllRepeatAspect.getInstance().aroundClick(new GameDetailsFragment$AjcClosure1(new Object[]{this, v, joinPoint})
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is rethrown unchanged, including checked ones, since
            // onClick declares none.
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment.class);
        // Describes onClick as a public method-execution join point taking one View named v and
        // returning void.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.details.GameDetailsFragment", "android.view.View", "v", "", "void"), 1092);
    }

    /**
     * Dispatches by view id; the fragment arrives as a parameter because the closure calls this
     * statically. Ids with no case do nothing.
     */
    static final void handleViewClick(GameDetailsFragment gameDetailsFragment, View p1, JoinPoint joinPoint) {
        switch (p1.getId()) {
            case R.id.gamedetails_subscribe_btn: {
                // Login is requested if needed; reporting uses the game id only once the game has
                // loaded.
                gameDetailsFragment.subscribeGame(true, 0);
                if (gameDetailsFragment.gameBean != null) {// 预约按钮点击
                    String gameId = gameDetailsFragment.gameBean.getGameid();
                    HomeFunTags.reportModuleEventWithTitle(gameDetailsFragment.context, FloatingFunTags.findModuleByType("1001"), gameId, "gameSubscribe-btn");
                }
                return;
            }
            case R.id.detail_func_entry_open_server: // 开服提醒
                NewServiceDialog dialog = NewServiceDialog.newInstance();
                // The dialog reads the game id from gameBean, so this case expects the game to be
                // loaded; the listener is attached only by bindOpenServer after loading.
                dialog.setGameId(gameDetailsFragment.gameBean.getGameid());
                dialog.show(gameDetailsFragment.getFragmentManager(), "");
                if (gameDetailsFragment.gameBean != null) {
                    ZKYSdkHelper.trackBlockClick(gameDetailsFragment.context, gameDetailsFragment.gameBean.getGameid(), new AcParam("kaifuinfo", gameDetailsFragment.gameBean.getPosition(), ""));
                }
                break;
                default:
                break;
            case R.id.detail_title_bar_share:
                // Sharing needs login; logged-out users go to LoginActivity and no dialog is
                // shown.
                if (LoginControl.isLogin()) {
                    ShareDialog shareDialog = ShareDialog.newInstance(gameDetailsFragment.shareDetail, null);
                    shareDialog.show(gameDetailsFragment.getFragmentManager(), "");
                    if (gameDetailsFragment.gameBean != null) {
                        DetailsFunTags.trackModuleClickWithSource(gameDetailsFragment.context, gameDetailsFragment.moduleBean, gameDetailsFragment.gameBean.getGamename(), "分享");
                    }
                } else {
                    gameDetailsFragment.readyGo(LoginActivity.class);
                }
                break;
            case R.id.detail_func_entry_recharge_see: // 充值返利 -- 查看
                // Runs only when the loaded game has rebate info; AppManager.openRebate takes the
                // whole game bean.
                if (gameDetailsFragment.gameBean != null && gameDetailsFragment.gameBean.getRebateDescObj() != null) {
                    ZKYSdkHelper.trackBlockClick(gameDetailsFragment.context, gameDetailsFragment.gameBean.getGameid(), new AcParam("chongjifanli", gameDetailsFragment.gameBean.getPosition(), ""));
                    AppManager.openRebate(gameDetailsFragment.gameBean);
                }
                break;
            case R.id.detail_func_entry_vip:
                // Shows the VIP page in a web dialog using the URL and title from the game's VIP
                // description, only when that description exists.
                if (gameDetailsFragment.gameBean != null && gameDetailsFragment.gameBean.getVipDesc() != null) {
                    ZKYSdkHelper.trackBlockClick(gameDetailsFragment.context, gameDetailsFragment.gameBean.getGameid(), new AcParam("VIPinfo", gameDetailsFragment.gameBean.getPosition(), ""));
                    WebViewDialog webViewDialog = WebViewDialog.newInstance();
                    webViewDialog.setUrl(gameDetailsFragment.gameBean.getVipDesc().getView_url());
                    webViewDialog.setTitle(gameDetailsFragment.gameBean.getVipDesc().getTitle());
                    webViewDialog.show(gameDetailsFragment.getFragmentManager(), "");
                }
                break;
            case R.id.ll_comment:
                // Comments need login; the dialog shares this fragment's DetailsVModel.
                if (LoginControl.isLogin()) {    // 增加用户是否已登录判断
                    if (gameDetailsFragment.gameBean != null) {
                        DetailsFunTags.trackModuleClickWithSource(gameDetailsFragment.context, gameDetailsFragment.moduleBean, gameDetailsFragment.gameBean.getGamename(), "点评");
                        GameCommentDialog commentDialog = GameCommentDialog.newInstance();
                        commentDialog.setBaseData(gameDetailsFragment.moduleBean, gameDetailsFragment.detailsViewModel);
                        commentDialog.setGameBeen(gameDetailsFragment.gameBean);
                        commentDialog.show(gameDetailsFragment.getFragmentManager(), "GameCommentDialog");
                    }
                } else {
                    gameDetailsFragment.readyGo(LoginActivity.class);
                }
                break;
            case R.id.detail_game_info_tag_expend_ic: {// 标签展开或者收起
                // The icon turns 180 degrees when expanded and back to 0 when collapsed, and the
                // tag area switches between the two stored heights.
                gameDetailsFragment.tagsExpanded = !gameDetailsFragment.tagsExpanded;
                if (gameDetailsFragment.tagsExpanded) {
                    gameDetailsFragment.bindingView.detailHeader.expandIcon.setImageBitmap(ResUtil.rotateImg(gameDetailsFragment.context, R.mipmap.icon_news_fold_black, -180));
                    gameDetailsFragment.adjustFlowTagHeight(gameDetailsFragment.collapsedTagHeight);
                } else {
                    gameDetailsFragment.bindingView.detailHeader.expandIcon.setImageBitmap(ResUtil.rotateImg(gameDetailsFragment.context, R.mipmap.icon_news_fold_black, 0));
                    gameDetailsFragment.adjustFlowTagHeight(gameDetailsFragment.expandedTagHeight);
                }
                if (gameDetailsFragment.gameBean != null) {
                    DetailsFunTags.trackModuleClickWithSource(gameDetailsFragment.context, gameDetailsFragment.moduleBean, gameDetailsFragment.gameBean.getGamename(), "标签:伸缩");
                }
                break;
            }
        }
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The exit callback is removed from the activity so it no longer reaches this
            // destroyed fragment's views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElementCallback != null) {
                sharedElementCallback = null;
                getActivity().setExitSharedElementCallback((SharedElementCallback) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gameDescBinder != null) {
            gameDescBinder.releaseBanner();
        }
        Log.d(TAG, "onDestroy mIsChannelApk " + isChannelApk);
        if (isChannelApk) {
            // For a channel launch, the tips pref is set to 1 and a TipsEvent posted only when the
            // tips pref is still unset (-1) and the welfare pref has been set. Once it is 1, later
            // destroys skip this, so it happens at most once.
            if (SPUtils.getInstance().getInt("customize_showing_tab_tips", -1) == -1) {
                if (SPUtils.getInstance().getInt("key_welfare_tips", -1) != -1) {
                    SPUtils.getInstance().put("customize_showing_tab_tips", 1);
                    EventBus.getDefault().post(new TipsEvent(true));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event) {
        if (event == null) {
            return;
        }
        LogUtil.logDebug(TAG, "onEventLogin");
        // Only logins are handled. A game still in status 4 is subscribed without opening login
        // again; gifts and vouchers are reloaded and the voucher binder gets the user's coin
        // count.
        if (event.loggedIn) {
            if (gameBean != null) {
                if (TextUtils.isEmpty(gameBean.getStatus())) {
                    return;
                }
                int status = 0;
                try {
                    status = (int) Double.parseDouble(gameBean.getStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (status == 4) {
                    subscribeGame(false, 0);
                }
            }
            if (detailsViewModel != null) {
                detailsViewModel.reloadGiftAndVoucher(gameId);
            }
            if (voucherBinder != null) {
                voucherBinder.setCoinCouponPosition((int) LoginControl.getCoin());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeGame(SubscribeGameEvent event) {
        if (event == null) {
            return;
        }
        // Subscription from anywhere, including this fragment's own post, marks the button as
        // subscribed with status 5.
        if (event.subscribed) {
            updateSubscribeButton("5");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusUpdateUserCoinNumber(UserCoinEvent userCoinEvent) {
        if (userCoinEvent != null) {
            if (voucherBinder != null) {
                // The coin count is narrowed to int before the voucher binder positions the coin
                // coupon.
                voucherBinder.setCoinCouponPosition((int) userCoinEvent.getCoin());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGetGiftEvent(GetGiftEvent getGiftEvent) {
        if (getGiftEvent != null) {
            if (giftPacksBinder != null) {
                // The gift in the event is handed to the gift binder to update its code.
                giftPacksBinder.updateGiftCode(getGiftEvent.getGift());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventOnActivityReenter(OnActivityReenterEvent reenterEvent) {
        if (reenterEvent != null) {
            if (reenterEvent.getData() != null) {
                // The extras are copied into a new Bundle, which the shared element callback reads
                // on the next mapping.
                reenterBundle = new Bundle(reenterEvent.getData().getExtras());
            }
        }
    }

    @Override
    public String getAcCt() {
        return "yxzq";
    }

    /**
     * rethrows any throwable unchanged, without declaring or wrapping it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
