/*
 * Builds the home screen as one vertical list: a MultiTypeAdapter with one view binder per module
 * bean class sits in a RecyclerView inside a pull-to-refresh layout. HomeDataModel is bound to
 * both the layout and the adapter. The layout gets this fragment as its AdvRefreshListener, whose
 * getPageData asks the model for a page, and the model fills the adapter. The model reports back
 * through two listeners: one for the search bar's default key and module beans, and one for
 * floating windows chosen by config type, shown through FloatingPresenter instances. Login and
 * game-subscription events from EventBus start a fresh refresh.
 */
package com.quasanex.game.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.HomeSwitchTabViewBinder;
import com.quasanex.game.databinding.FragmentGameBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.SearchBarEvent;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.floating.GameRecommendFloatingView;
import com.quasanex.game.floating.NewUserFloatingView;
import com.quasanex.game.floating.PolicyFloatingView;
import com.quasanex.game.home.banner.HomeBannerBeanBinder;
import com.quasanex.game.home.banner.HomeBannerViewBinderV3;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.boutique.HomeBoutiqueBeanBinder;
import com.quasanex.game.home.boutique.HomeBoutiqueViewBinder;
import com.quasanex.game.home.functab.HomeTabBeanBinder;
import com.quasanex.game.home.functab.HomeTopTabViewBinder;
import com.quasanex.game.home.gamerecommend.HomeGRecommdBeanBinder;
import com.quasanex.game.home.gamerecommend.HomeGameRecommdViewBinderV3;
import com.quasanex.game.home.gamerecommend.ItemMoreGameViewBinderV3;
import com.quasanex.game.home.heavygame.HomeHeavyGameBeanBinder;
import com.quasanex.game.home.heavygame.HomeHeavyGameViewBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionBeanBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionContentBeanBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionContentViewBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionViewBinderV3;
import com.quasanex.game.home.hotsubject.HomeHotSubjectViewBinder;
import com.quasanex.game.home.hotsubject.HotSubjectBeanBinder;
import com.quasanex.game.home.newgame.HomeNewgameBeanBinder;
import com.quasanex.game.home.newgame.HomeNewgameViewBinderV3;
import com.quasanex.game.home.operation.HomeOperaBeanBiner;
import com.quasanex.game.home.operation.HomeOperaViewBinderV3;
import com.quasanex.game.home.viewmodel.HomeDataModel;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 V3 版本
 *
 */
public class GameFragmentV3 extends BaseFragment<FragmentGameBinding> implements AdvRefreshListener,
        HomeSwitchTabViewBinder.SelectListener{

    private RecyclerView recyclerView;
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * Created lazily for config type 3 or for a login with auto-get enabled; refreshed in
     * onResume, detached and cleared in onDestroy.
     */
    private FloatingPresenter newUserFloatingPresenter;
    /**
     * Created lazily the first time a type 5 window is shown, then reused.
     */
    private FloatingPresenter recommendFloatingPresenter;

    /**
     * Assigned in initViews and null until then, which getPageData checks.
     */
    private HomeDataModel dataModel;
    /**
     * Kept so that module data of type "2008" (the type ModuleCfg calls more_games) can be passed
     * to the binder that draws GameBean rows.
     */
    private ItemMoreGameViewBinderV3 moreGameBinder;

    /**
     * Callbacks from HomeDataModel; the default search key is forwarded over EventBus as a
     * SearchBarEvent to whatever search bar subscribes.
     */
    private HomeDataModel.IReqHomeDataListener homeDataListener = new HomeDataModel.IReqHomeDataListener() {
        @Override
        public void onSearchDefaultKey(int searchMode, String searchKey) {
            EventBus.getDefault().post(new SearchBarEvent(searchKey, searchMode));
        }

        @Override
        public void onModuleData(BaseModuleBean bean) {
            if(bean == null){
                return;
            }
            // Only type "2008" is handled; any other module bean is ignored, as is one that
            // arrives before initViews creates the binder.
            if("2008".equals(bean.getType()) && moreGameBinder != null){
                moreGameBinder.setModuleBean(bean);
            }
        }
    };

    // 新用户弹窗已展示时，跳过隐私政策和游戏推荐弹窗
    private boolean newUserFloatingShown;

    /**
     * Routes each floating-window config from the model by its configType; null data is dropped
     * before the switch.
     */
    private FloatingPresenter.IFloatingDataTargetListener floatingTargetListener =
            new FloatingPresenter.IFloatingDataTargetListener() {
                @Override
                public void onTargetSelected(int configType, AdFloatingDataBean data) {
                    if(data == null){
                        return;
                    }
                    switch (configType){
                        case 1:
                            showFloatingUI(data);
                            break;
                        case 2:
                            showSecondLevelFloating(data);
                            break;
                        //新用户
                        case 3:
                            if(newUserFloatingPresenter == null){
                                newUserFloatingPresenter = new FloatingPresenter(new NewUserFloatingView(getContext()));
                            }
                            // Hands the config's activity method, target id and activity id to the
                            // new-user presenter.
                            newUserFloatingPresenter.handleEventWithId(data.getActivityMethod(),
                                    data.getTargetId(), data.getActivityId());

                            // Set after the call so that later type 4 and 5 configs see it.
                            newUserFloatingShown = true;
                            break;
                        //隐私政策
                        case 4:
                            if(!newUserFloatingShown) {
                                PolicyFloatingView.getInstance().showPrivacyPolicyWindow(getContext(), data);
                            }
                            // Only this case clears the flag, so order matters: configs 3, 4, 5
                            // skip the policy window but still show the recommendation, while 3,
                            // 5, 4 skip both.
                            newUserFloatingShown = false;
                            break;
                        //游戏推荐
                        case 5:
                            if(!newUserFloatingShown) {
                                if(recommendFloatingPresenter == null){
                                    recommendFloatingPresenter = new FloatingPresenter(new GameRecommendFloatingView(getContext()));
                                }
                                recommendFloatingPresenter.showGameRecommend(data);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Kept through code shrinking; attaches an empty arguments bundle.
     */
    @Keep
    public static GameFragmentV3 newInstance() {
        Bundle args = new Bundle();
        GameFragmentV3 fragment = new GameFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_game;
    }

    /**
     * initViews must run first because it assigns refreshLayout; the refresh then starts the
     * initial page load.
     */
    @Override
    protected void init() {
        initViews();
        //first reuqest
        if(refreshLayout != null){
            refreshLayout.refresh();
        }
    }

    /**
     * Wires the list, refresh layout, adapter and model; the binders are registered before the
     * model is bound to the adapter.
     */
    private void initViews(){
        recyclerView = bindingView.rv;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the list is dragged or settling and resumes once it
                // is idle, so no new images load during a scroll.
                switch (newState) {
                    //空闲状态
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageUtil.resumeRequests(GameFragmentV3.this);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageUtil.pauseRequests(GameFragmentV3.this);
                        break;
                }

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout);
        refreshLayout.setAdvRefreshListener(this);

        adapter = new MultiTypeAdapter();
        // Stable ids let the RecyclerView match rows across updates by id rather than by position.
        adapter.setHasStableIds(true);

        // 顶部轮播图
        adapter.register(HomeBannerBeanBinder.class, new HomeBannerViewBinderV3());
        // 功能分类tabs
        adapter.register(HomeTabBeanBinder.class, new HomeTopTabViewBinder());
        //运营位
        adapter.register(HomeOperaBeanBiner.class, new HomeOperaViewBinderV3());
        // 精品推荐.
        adapter.register(HomeBoutiqueBeanBinder.class, new HomeBoutiqueViewBinder());
        //新游首发
        adapter.register(HomeNewgameBeanBinder.class, new HomeNewgameViewBinderV3());
        //热门合集Title
        adapter.register(HomeHotCollectionBeanBinder.class, new HomeHotCollectionViewBinderV3());
        //热门合集内容.
        adapter.register(HomeHotCollectionContentBeanBinder.class, new HomeHotCollectionContentViewBinder());
        //热门专题
        adapter.register(HotSubjectBeanBinder.class, new HomeHotSubjectViewBinder());
        //游戏推荐
        adapter.register(HomeGRecommdBeanBinder.class, new HomeGameRecommdViewBinderV3());
        //重度游戏
        adapter.register(HomeHeavyGameBeanBinder.class, new HomeHeavyGameViewBinder());
        moreGameBinder = new ItemMoreGameViewBinderV3();
        adapter.register(GameBean.class, moreGameBinder);
        // ViewModelProviders scopes the model to this fragment, so the same instance survives
        // configuration changes.
        dataModel = ViewModelProviders.of(this).get(HomeDataModel.class);
        dataModel.bindRefreshLayout(refreshLayout, adapter);
        dataModel.setFloatingDataTargetListener(floatingTargetListener);
        dataModel.setReqHomeDataListener(homeDataListener);
        // Keeps up to 50 off-screen rows bound before they go to the recycled pool, so scrolling
        // back does not rebind them.
        recyclerView.setItemViewCacheSize(50);


    }

    /**
     * Handles config type 1 through the base class's floating presenter. When the presenter
     * reports status 1, which the log treats as already shown, nothing happens. A tap opens the
     * config's URL in the common web page, with its name and the current login token.
     */
    private void showFloatingUI(AdFloatingDataBean adFloatingDataBean) {
        if (mFloatingPresenter == null) {
            return;
        }
        if (mFloatingPresenter.getShowStatus() == 1) {
            LogUtil.logDebug(TAG, " showFloatingUI has been shown floatButton at level 1. return");
            return;
        }

        mFloatingPresenter.showFloatingIfMatch(adFloatingDataBean, null, bindingView.rv,
                new FloatingPresenter.IFloatingDataTargetListener() {
                    @Override
                    public void onTargetSelected(int which, AdFloatingDataBean data) {
                        AppManager.openCommonWebPage(context, "fc", data.getName(), data.getUrl(),
                                true, LoginControl.getToken());
                    }
                });

    }

    /**
     * Works like showFloatingUI but skips the status check. A tap runs the config's activity
     * method on its target, and the presenter is checked again at tap time.
     */
    private void showSecondLevelFloating(AdFloatingDataBean adFloatingDataBean) {
        if (mFloatingPresenter == null) {
            return;
        }
        mFloatingPresenter.showFloatingIfMatch(adFloatingDataBean, null, bindingView.rv,
                new FloatingPresenter.IFloatingDataTargetListener() {
                    @Override
                    public void onTargetSelected(int which, AdFloatingDataBean data) {
                        if(mFloatingPresenter != null){
                            mFloatingPresenter.handleEvent(data.getActivityMethod(), data.getTargetId());
                        }
                    }
                });
    }

    /**
     * Only logs; the first load comes from the refresh started in init.
     */
    @Override
    protected void loadData() {
        LogUtil.logDebug(TAG, " --- loadData ---");
    }

    /**
     * Fixed page-type string; HomeFragment falls back to the same value, and to the same activity
     * category below.
     */
    @Override
    public String getPagetype() {
        return "sy";
    }

    @Override
    public String getAcCt() {
        return "shouye";
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        LogUtil.logDebug(TAG, "--- onUserVisible ---");
    }

    @Override
    public void onDestroy() {
        // Drops the new-user presenter after detaching it, so a later login event builds a fresh
        // one.
        super.onDestroy();
        if(newUserFloatingPresenter != null){
            newUserFloatingPresenter.detach();
            newUserFloatingPresenter = null;
        }
    }

    @Override
    public void onResume() {
        // Lets an existing new-user window update its views on each resume; nothing happens if it
        // was never created.
        super.onResume();
        if(newUserFloatingPresenter != null){
            newUserFloatingPresenter.refreshViews();
        }
    }

    /**
     * Returning true asks the base class to add its floating button view.
     */
    @Override
    protected boolean isAddFloatingButtonView() {
        return true;
    }

    /**
     * Tab switches from HomeSwitchTabViewBinder need no action here.
     */
    @Override
    public void onTabSelected(int selectTabIndex) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Records the page in the base class's mCurPageNo and then asks the model to load it; a call
     * before initViews only records the number.
     */
    @Override
    public void getPageData(int pageNo) {
        LogUtil.logDebug(TAG, "getPageData pageNo " + pageNo);
        mCurPageNo = pageNo;
        if (dataModel != null) {
            dataModel.loadHomeData(pageNo);
        }
    }

    /**
     * With no thread mode set, EventBus delivers on the posting thread. Any login change refreshes
     * the whole list. If the user is now logged in and the saved SpNewUserWelfareAutoGet flag is
     * true (false when unset), the new-user presenter is created if needed and autoGetGifts is
     * called.
     */
    @Subscribe
    public void loginEvent(LoginEvent event) {
        LogUtil.logDebug(TAG, "loginEvent " + event.loggedIn);
        //刷新首页数据.
        refreshLayout.refresh();

        boolean autoGetGifts = SPUtils.getInstance().getBoolean("SpNewUserWelfareAutoGet", false);
        if(event.loggedIn && autoGetGifts){
            if(newUserFloatingPresenter == null){
                newUserFloatingPresenter = new FloatingPresenter(new NewUserFloatingView(getContext()));
            }
            newUserFloatingPresenter.autoGetGifts();
        }
    }

    /**
     * Delivered on the main thread; only a subscribe, not an unsubscribe, refreshes the list, and
     * only once refreshLayout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeGame(SubscribeGameEvent event) {
        if (event == null) {
            return;
        }

        LogUtil.logDebug(TAG, "onEventSubscribeGame curpageNo = " + mCurPageNo);
        if (event.subscribed) {
            if (refreshLayout != null)
                refreshLayout.refresh();
        }
    }

}
