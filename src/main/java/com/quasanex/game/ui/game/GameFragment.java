/*
 * Home game tab: a RecyclerView of home modules filled by HomeDataModel, a pull-to-refresh helper,
 * and a floating promotional button. setupContent, run from initView, sets up the list, the
 * refresh helper and one view binder per module bean class. It then gives HomeDataModel the
 * refresh helper, the adapter and two listeners. The refresh helper calls back into this fragment
 * as its AdvRefreshListener, and getPageData passes each page number on to the model. Module
 * results cache tags and feed the more-games binder. Floating data lazily creates a
 * FloatingPresenter, which onResume resumes and onDestroy releases.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.MVCSwipeRefreshHelper;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.HomeSwitchTabViewBinder;
import com.quasanex.game.databinding.FragmentGameBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.SearchBarEvent;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.banner.HomeBannerBeanBinder;
import com.quasanex.game.home.banner.HomeBannerViewBinder;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.functab.HomeTabBeanBinder;
import com.quasanex.game.home.functab.HomeTopTabViewBinder;
import com.quasanex.game.home.gamerecommend.HomeGRecommdBeanBinder;
import com.quasanex.game.home.gamerecommend.HomeGameRecommdViewBinder;
import com.quasanex.game.home.gamerecommend.ItemMoreGameViewBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionBeanBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionViewBinder;
import com.quasanex.game.home.newgame.HomeNewgameBeanBinder;
import com.quasanex.game.home.newgame.HomeNewgameViewBinder;
import com.quasanex.game.home.operation.HomeOperaBeanBiner;
import com.quasanex.game.home.operation.HomeOperaViewBinder;
import com.quasanex.game.home.viewmodel.HomeDataModel;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 玩游戏
 */
public class GameFragment extends BaseFragment<FragmentGameBinding>
        implements AdvRefreshListener, HomeSwitchTabViewBinder.SelectListener {
    /**
     * Shared with dataModel through init, and refreshed by both loadData and loginEvent.
     */
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private HomeDataModel dataModel;
    /**
     * Null until the first non-null floating data arrives, and null again after onDestroy, so
     * every use outside the listener checks it first.
     */
    private FloatingPresenter floatingPresenter;
    /**
     * Kept as a field so homeDataListener can pass module data to the same binder instance that is
     * registered for GameBean items.
     */
    private ItemMoreGameViewBinder moreGameBinder;
    private RecyclerView recyclerView;

    /**
     * Arguments are an empty Bundle, so the fragment needs no input to be created.
     */
    public static GameFragment newInstance() {
        Bundle args = new Bundle();
        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        setupContent();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void setupContent() {
        recyclerView = ((FragmentGameBinding)binding).rvHome;
        // ImageUtil is paused for this fragment while the list is dragged or settling, and resumed
        // once scrolling reaches idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageUtil.resume(GameFragment.this);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageUtil.pause(GameFragment.this);
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // Passing this fragment as the listener routes the helper's page requests to getPageData
        // and onRefreshPage.
        refreshLayout = new MVCSwipeRefreshHelper(((FragmentGameBinding)binding).refreshLayout);
        refreshLayout.setAdvRefreshListener(this);
        
        // Each module bean class is mapped to its own view binder, so the adapter picks the row
        // layout from the class of each list item.
        adapter = new MultiTypeAdapter();
        adapter.setHasStableIds(true);
        adapter.register(HomeBannerBeanBinder.class, new HomeBannerViewBinder());
        adapter.register(HomeTabBeanBinder.class, new HomeTopTabViewBinder());
        adapter.register(HomeOperaBeanBiner.class, new HomeOperaViewBinder());
        adapter.register(HomeNewgameBeanBinder.class, new HomeNewgameViewBinder());
        adapter.register(HomeHotCollectionBeanBinder.class,new HomeHotCollectionViewBinder());
        adapter.register(HomeGRecommdBeanBinder.class, new HomeGameRecommdViewBinder());
        moreGameBinder = new ItemMoreGameViewBinder();
        adapter.register(GameBean.class, moreGameBinder);

        // ViewModelProviders.of(this) scopes the model to this fragment, so repeated lookups
        // within the fragment's lifetime return the same HomeDataModel.
        dataModel = ViewModelProviders.of(this).get(HomeDataModel.class);
        dataModel.init(refreshLayout, adapter);
        dataModel.setFloatingDataListener(floatingDataListener);
        dataModel.setHomeDataListener(homeDataListener);
        // Keeps up to 50 off-screen item views ready for rebinding, instead of RecyclerView's
        // default of 2.
        recyclerView.setItemViewCacheSize(50);
    }

    /**
     * Errors produce no UI here. They are posted to the default EventBus as a SearchBarEvent
     * carrying the message and code.
     */
    private HomeDataModel.IReqHomeDataListener homeDataListener = new HomeDataModel.IReqHomeDataListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            EventBus.getDefault().post(new SearchBarEvent(errorMsg, errorCode));
        }

        @Override
        public void onSuccess(BaseModuleBean moduleBean) {
            // A null module is ignored, so neither tags nor more-games data are touched.
            if (moduleBean == null) {
                return;
            }
            //缓存Tag
            HomeFunTags.saveTags(context, moduleBean);
            //缓存更多游戏数据用于显示更多
            if ("2008".equals(moduleBean.getType())) {
                if (null != moreGameBinder) {
                    moreGameBinder.setMoreData(moduleBean);
                }
            }
        }
    };
    /**
     * The type selects the button behaviour. Type 1 opens a web page on click, and type 2 hands
     * the target to the presenter. Any other type only makes sure the presenter exists.
     */
    private FloatingPresenter.IFloatingDataTargetListener floatingDataListener = new FloatingPresenter.IFloatingDataTargetListener() {
        @Override
        public void onFloatingData(int type, final AdFloatingDataBean data) {
            if (data == null) {
                return;
            }
            // Built on the first non-null data using the binding's floating container. Later
            // callbacks reuse the same presenter.
            if (floatingPresenter == null) {
                floatingPresenter = new FloatingPresenter(((FragmentGameBinding)binding).flFloating);
            }
            switch (type) {
                //H5领取
                case 1:
                    // If the presenter already reports level 1, the call returns early and the
                    // button is not shown a second time.
                    if (floatingPresenter != null && floatingPresenter.getLevel() == 1) {
                        LogUtil.log(tag, " showFloatingUI has been shown floatButton at level 1. return");
                        return;
                    }
                    floatingPresenter.show(data, new FloatingPresenter.IFloatingListener() {
                        @Override
                        public void onStatus(int status, long remainingTime, int timeStamp) {

                        }

                        @Override
                        public void onClick(int level, View view) {
                            // Click tracking runs only when ModuleCfg has module "2009". The web
                            // page opens either way.
                            BaseModuleBean tags = ModuleCfg.getModule("2009");
                            if(tags != null){
                                HomeFunTags.trackModule(context, tags);
                                HomeFunTags.trackClick(context, "" + data.getTargetId(), tags.getType(), tags.getId(), data.getActivityMethod());
                            }
                            // Opens the data's URL titled with its name, passing the current login
                            // token from LoginControl.
                            AppManager.openWebPage(view.getContext(),"fc", data.getName(), data.getUrl(), true, LoginControl.getToken());
                        }
                    });
                    break;
                // 新用户注册领取礼包
                case 2:
                    // show returns a level, which is only written to the log here.
                    int level = floatingPresenter.show(data, new FloatingPresenter.IFloatingListener() {
                        @Override
                        public void onStatus(int status, long remainingTime, int timeStamp) {

                        }

                        @Override
                        public void onClick(int level, View view) {
                            BaseModuleBean tags = ModuleCfg.getModule("2009");
                            if(tags != null){
                                HomeFunTags.trackModule(context, tags);
                                HomeFunTags.trackClick(context, "" + data.getTargetId(), tags.getType(), tags.getId(), data.getActivityMethod());
                            }
                            // Checked because onDestroy can null the presenter before the button
                            // is clicked.
                            if (floatingPresenter != null) {
                                floatingPresenter.handleTarget(data.getActivityMethod(), data.getTargetId());
                            }
                        }
                    });
                    LogUtil.log(tag, "newUserSignIn float level = " + level);
            }
        }
    };

    /**
     * Any LoginEvent reloads the whole list, whether it reports a login or a logout.
     */
    @Subscribe
    public void loginEvent(LoginEvent event) {
        refreshLayout.refresh();

    }
    /**
     * The first load goes through the same refresh path as a user pull-to-refresh.
     */
    @Override
    protected void loadData() {
        refreshLayout.refresh();
        LogUtil.log(tag, " --- loadData ---");
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        LogUtil.log(tag, "--- onUserVisible ---");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release comes before nulling, so onResume skips the old presenter and a later floating
        // callback builds a fresh one.
        if (floatingPresenter != null) {
            floatingPresenter.release();
            floatingPresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (floatingPresenter != null) {
            floatingPresenter.onResume();
        }
    }

    /**
     * Does nothing until setupContent has assigned dataModel. Otherwise the page number goes to
     * the model unchanged.
     */
    @Override
    public void getPageData(int pageNo) {
        LogUtil.log(tag, "getPageData pageNo " + pageNo);
        if (dataModel != null) {
            dataModel.loadPage(pageNo);
        }
    }

    @Override
    public void onRefreshPage(int pageNo) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public String getPageCode() {
        return "sy";
    }

    @Override
    public String getPageName() {
        return "shouye";
    }
}
