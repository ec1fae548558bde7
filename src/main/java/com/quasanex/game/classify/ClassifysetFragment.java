/*
 * Game classify screen with a left list of game types, a row of condition tabs on top and a paged,
 * refreshable game list. loadData requests the condition categories, which build the top tabs
 * once, and the game types, which arrive in onItemsLoaded and fill the left list. Choosing a type
 * or a condition tab updates classifyId or selectedTabIndex. reloadIfChanged refreshes only when
 * that pair differs from the last loaded pair, and the refresh layout then calls getPageData,
 * which passes the page, tab index and type id to ClassifyDataModel.
 */
package com.quasanex.game.classify;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameClassify;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.classify.viewmodel.ClassifyDataModel;
import com.quasanex.game.databinding.FragmentClassBinding;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.widget.CommonLoadingView;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏分类界面
 */

public class ClassifysetFragment extends BaseFragment<FragmentClassBinding> implements AdvRefreshListener, ClassifyDataModel.IClassifyDataListener {
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter gameAdapter;
    private MultiTypeAdapter categoryAdapter;
    private ClassifyDataModel dataModel;

    /**
     * Set by the first non-null category list, so the tabs are added only once.
     */
    private boolean topTabsShown;
    /**
     * These and loadedClassId hold the pair last sent to refresh. Starting at -1 makes the first
     * reloadIfChanged always refresh.
     */
    private int loadedTabIndex = -1;
    private int loadedClassId = -1;
    private ClassifyLeftTabViewBinder leftTabBinder;
    private int selectedTabIndex = 0;
    /**
     * Type id of the selected left tab. A value of 0 means none is chosen yet, and
     * syncTabSelection then takes the first type's id.
     */
    private int classifyId = 0;
    @Keep
    public static ClassifysetFragment newInstance() {

        return new ClassifysetFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The ViewModel is scoped to this fragment, which also registers itself as the data
        // listener.
        dataModel = ViewModelProviders.of(this).get(ClassifyDataModel.class);
        dataModel.setListener(this);
        // The starting type id comes from the argument bean when one is present.
        if(getArgsBean() != null){
            classifyId = getArgsBean().getClassifyId();
        }
    }

    @Override
    protected void init() {
        initLeftList();
        initGameList();
        isPrepared = true;
    }

    private void showTopTabs(List<CategoryBean> categoryBeanList){
        if(categoryBeanList == null){
            return;
        }
        if(topTabsShown){
            return;
        }
        topTabsShown = true;
        LogUtil.logDebug(TAG, "initTopTabView size = " + categoryBeanList.size());

        for (CategoryBean categoryBean : categoryBeanList) {
            bindingView.conditionsTabLayout.addNewTab(categoryBean.getTitle());
        }

        // While the game list is loading, tab changes are ignored. The click is still reported,
        // with the position as both the block id and the content.
        bindingView.conditionsTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(refreshLayout!=null){
                    if(!refreshLayout.isLoading()){
                        selectedTabIndex = position;
                        reloadIfChanged();
                    }else {
                        LogUtil.logDebug(TAG, " onTabSelect is loading");
                    }
                }
                ClassifyFunTags.trackModuleEvent(getContext(), ClassifyModuleCfg.conditionMenuModule(),
                        Integer.toString(position), position + "");
            }

            @Override
            public void onTabReselect(int position) {
                if(refreshLayout!=null){
                    if(!refreshLayout.isLoading()){
                        selectedTabIndex = position;
                        reloadIfChanged();
                        bindingView.conditionsTabLayout.todoSelectedTab(position);
                    }else {
                        LogUtil.logDebug(TAG, " onTabReselect is loading");
                    }
                }
                ClassifyFunTags.trackModuleEvent(getContext(), ClassifyModuleCfg.conditionMenuModule(),
                        Integer.toString(position), position + "");
            }
        });

        // The condition menu show is reported only here, so it happens once, when the tabs are
        // first built.
        ClassifyFunTags.trackModule(context, ClassifyModuleCfg.conditionMenuModule());
    }

    private void initLeftList() {
        bindingView.leftTabRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new MultiTypeAdapter();
        // Stable ids come from the binder's getItemId, which uses each type's id.
        categoryAdapter.setHasStableIds(true);
        leftTabBinder = new ClassifyLeftTabViewBinder();
        leftTabBinder.setTabListener(new ClassifyLeftTabViewBinder.IClassifyTabListener(){

            @Override
            public void onTabSelected(View view, GameClassify classification) {
                if(refreshLayout==null){
                    return;
                }
                // While the game list is loading, a left tab click is dropped and the highlight
                // does not move.
                if(!refreshLayout.isLoading()){
                    classifyId = classification.getType_id();
                    reloadIfChanged();
                    // The highlight moves after the reload is triggered. reloadIfChanged does
                    // nothing if this type is already loaded.
                    leftTabBinder.selectTab(view, classification);
                }
            }
        });
        categoryAdapter.register(GameClassify.class, leftTabBinder);
        bindingView.leftTabRecyclerView.setAdapter(categoryAdapter);

        // A retry from the loading view requests the game types again.
        bindingView.leftTabLoadingView.setLoadingHandler(new CommonLoadingView.LoadingHandler(){
            @Override
            public void doRequestData() {
                dataModel.loadGameTypes();
            }
        });
    }

    private void initGameList() {
        bindingView.gamesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        gameAdapter = new MultiTypeAdapter();
        GameItemViewBinder itemViewBinder = new GameItemViewBinder();
        gameAdapter.register(GameBean.class, itemViewBinder);

        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.gamesRefreshLayout);
        refreshLayout.setAdvRefreshListener(this);
        dataModel.setRefreshLayout(refreshLayout, gameAdapter);

        bindingView.gamesRecyclerView.setItemViewCacheSize(50);
    }


    /**
     * For example, with loaded pair (5,0), choosing type 7 gives (7,0), so it refreshes and
     * records that pair. Choosing type 7 again changes nothing.
     */
    private void reloadIfChanged(){
        if((classifyId != loadedClassId) || (selectedTabIndex != loadedTabIndex)){
            loadedClassId = classifyId;
            loadedTabIndex = selectedTabIndex;
            refreshLayout.refresh();
        }
    }

    @Override
    public void getPageData(int curPageNo) {
        // The page number is saved so a subscribe event can reload the same page.
        mCurPageNo = curPageNo;
        if (dataModel != null) {
            dataModel.loadGameList(curPageNo, selectedTabIndex, classifyId);
        }
    }

    @Override
    protected void loadData() {
        // mIsDataLoading stops overlapping loads. onItemsLoaded clears it whether or not items
        // arrived.
        if (mIsDataLoading)
            return;
        mIsDataLoading = true;
        // The category result is observed with this fragment as the lifecycle owner. Null counts
        // as a failure and is reported as one.
        dataModel.requestCategoryList().observe(this, httpContentData -> {
            if(httpContentData != null){
                showTopTabs(httpContentData.getList());
                ClassifyFunTags.trackModuleValue(context, ClassifyModuleCfg.conditionMenuModule(),
                        "getCategoryDataSuccess");
            }else {
                ClassifyFunTags.trackModuleValue(context, ClassifyModuleCfg.conditionMenuModule(),
                        "getCategoryDataFailed");
            }
        });
        // Game types load separately, and their result comes back through onItemsLoaded.
        dataModel.loadGameTypes();
    }


    @Override
    public void onItemsLoaded(Items items) {
        mIsDataLoading = false;
        // The container is given to the binder only after the items are set, which enables
        // clickTab and highlight resets.
        if (items != null && categoryAdapter != null) {
            bindingView.leftTabLoadingView.loadSuccess();
            categoryAdapter.setItems(items);
            categoryAdapter.notifyDataSetChanged();
            if(leftTabBinder!=null){
                leftTabBinder.setTabContainer(bindingView.leftTabRecyclerView);
            }
        }else {
            // With null items or no adapter, the loading view shows its error state, from which
            // doRequestData can retry.
            bindingView.leftTabLoadingView.loadError();
        }
        // Selection is synced even after an error. Without a container the click step does
        // nothing, but reloadIfChanged still runs.
        syncTabSelection();

        if(items!=null && items.size()>0){
            ClassifyFunTags.trackModule(context, ClassifyModuleCfg.classifyMenuModule());
        }
    }


    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Re-applies the selection every time the page becomes visible, for example after
        // setTabClassId.
        syncTabSelection();
    }

    /**
     * Finds the position of classifyId in the model's static type list and clicks that tab,
     * falling back to position 0 when the id is absent. For example, classifyId 0 with types [12,
     * 15] sets classifyId to 12 and clicks position 0, while classifyId 15 clicks position 1. The
     * click may itself reload through the tab listener. The final reloadIfChanged covers the cases
     * the click does not reach, such as an unset container.
     */
    private void syncTabSelection() {
        if (leftTabBinder != null) {
            int index = 0;
            if (ClassifyDataModel.gameClassifyItems != null) {
                int count = ClassifyDataModel.gameClassifyItems.size();
                for (int start=0; start < count; start++) {
                    GameClassify item = (GameClassify) ClassifyDataModel.gameClassifyItems.get(start);
                    if (item != null) {
                        if(start == 0 && classifyId == 0){
                            classifyId = item.getType_id();
                        }
                        if (item.getType_id()==classifyId) {
                            index = start;
                            break;
                        }
                    }
                }
            }
            leftTabBinder.clickTab(index);
        }
        reloadIfChanged();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public String getAcCt() {
        return "category";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public String getPagetype() {
        return "fl";
    }

    /**
     * Selects the type with this id (0: the first type); before the views exist, the first load does.
     */
    @Override
    public void setTabClassId(int classifyId) {
        this.classifyId = classifyId;
        // refreshLayout is set in init, so a non-null value means the views exist.
        if (refreshLayout != null) {
            syncTabSelection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeGame(SubscribeGameEvent event){
        if(event == null){
            return;
        }
        LogUtil.logDebug(TAG, "onEventSubscribeGame curpageNo = " + mCurPageNo);
        // Only subscribe events reload, and they fetch the page that was last requested.
        if(event.subscribed){
            getPageData(mCurPageNo);
        }
    }
}
