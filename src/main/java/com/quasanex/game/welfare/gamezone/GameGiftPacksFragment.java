/*
 * Shows a game's gift packs in a refreshable list, with a search box whose results appear in a
 * second list over it. Both lists use their own MultiTypeAdapter but share one
 * GameGiftPacksViewBinder. Data is requested through a GiftPacksDataModel created in onCreate.
 * init hands the model the refresh layout and main adapter, and the model answers searches through
 * cbHttpSearchGiftResult. A back press first closes an open search page and only otherwise leaves.
 * GetGiftEvent writes a received gift code into matching rows of both lists, and LoginEvent
 * reloads the first page.
 */
package com.quasanex.game.welfare.gamezone;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.FragmentGameGiftpacksBinding;
import com.quasanex.game.event.GetGiftEvent;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.util.dialog.base.SoftInputHelper;
import com.quasanex.game.welfare.WelfareFunTags;
import com.quasanex.game.welfare.WelfareModuleCfg;
import com.quasanex.game.welfare.gamezone.viewmodel.GiftPacksDataModel;

import java.lang.reflect.Method;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//游戏列表：礼包查询列表界面

@Keep
public class GameGiftPacksFragment extends BaseFragment<FragmentGameGiftpacksBinding>
        implements AdvRefreshListener, BaseUIView.IReqHttpDataListener, GiftPacksDataModel.IGiftPacksDataRspListener{

    /**
     * Module beans used only for reporting: one when a search finds results, one when it finds
     * nothing.
     */
    private BaseModuleBean mModuleSearchResult; // 搜索有结果时的模块
    private BaseModuleBean mModuleSearchNon; // 搜索无结果时的模块

    /**
     * Its visibility, together with that of mSearchNotFoundPage, is how the fragment tells that
     * the search page is open.
     */
    private RecyclerView mSearchResultRv;
    private MultiTypeAdapter mSearchResultAdapter;
    private LinearLayout mSearchNotFoundPage;
    /**
     * Filled from the description view's own text on the first non-empty search result and reused
     * after that, so later calls do not format already formatted text.
     */
    private String mSearchDescTemplate;

    EditText mSearchBox;
    private ImageView mSearchBtn;

    private BaseRefreshLayout mBaseRefresh;
    private MultiTypeAdapter mMultiTypeAdapter;
    private GameGiftPacksViewBinder mGameGiftPacksViewBinder;

    /**
     * Set in onCreate; the request methods check it for null so they do nothing if they run before
     * it exists.
     */
    private GiftPacksDataModel mGiftPacksDataModel;

    @Keep
    public static GameGiftPacksFragment newInstance(IntentArgsBean argsBean) {
        // When argsBean is null no arguments are set, and loadData, getPageData and actionSearch
        // skip their requests while mArgsBean is null.
        GameGiftPacksFragment fragment = new GameGiftPacksFragment();
        if(argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public GameGiftPacksFragment(){
        // Builds three reporting modules with ids 5301, 5302 and 5303 and type values 1, 2 and 3.
        mBaseModuleBean = WelfareModuleCfg.createModule("5301",
                "游戏礼包", Integer.parseInt("5301"), 1);

        mModuleSearchResult =  WelfareModuleCfg.createModule("5302",
                "游戏礼包搜索结果", Integer.parseInt("5302"), 2);

        mModuleSearchNon =  WelfareModuleCfg.createModule("5303",
                "游戏礼包搜索无结果", Integer.parseInt("5303"), 3);

        // 埋点
        WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_game_giftpacks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders ties the model to this fragment's lifecycle; the listener is set
        // again on every onCreate so callbacks reach the current instance.
        mGiftPacksDataModel = ViewModelProviders.of(this).get(GiftPacksDataModel.class);
        mGiftPacksDataModel.setGiftPacksDataRespListener(this);
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected View.OnClickListener topBarBackPressListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same path as the hardware back key, so both close the search page
                // before leaving.
                actionBackKey();

                WelfareFunTags.reportModuleExposure(getContext(), mBaseModuleBean, "返回", "TOP_BAR_BACK");
            }
        };
    }

    final void actionBackKey(){
        // Hides the keyboard first, then either closes the search page or, when none is open,
        // tells the listener to close and checks the back-key router target.
        closeKeyboard();

        if(!closeSearchPage()){
            // 只有搜索界面没有打开时，返回键才会退出界面
            if(mIFragmentListener != null) mIFragmentListener.onCloseRequested();
            checkBackKeyRouterTargetUrl();
        }
    }

    @Override
    protected String getTitle() {
        // The title comes from the intent arguments when present, otherwise from the base class.
        if (null != mArgsBean) {
            return mArgsBean.getTitle();
        }
        return super.getTitle();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Reports the module again each time the page becomes visible to the user.
        WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    protected String getAcCt() {
        return "gameGiftPacks";
    }

    @Override
    protected void init() {
        // Order matters: the view binder must exist before both adapters register it, and
        // initGiftsRvUI must give the model its refresh layout before loadData sends the first
        // request.
        initSearchUI();
        mGameGiftPacksViewBinder = new GameGiftPacksViewBinder(0, this);
        mGameGiftPacksViewBinder.setBaseModule(mBaseModuleBean);
        initGiftsRvUI();
        initSearchResultRvUI();
        loadData();
    }

    @Override
    public boolean onHardwareBackPress() {
        actionBackKey();

        WelfareFunTags.reportModuleExposure(getContext(), mBaseModuleBean, "返回", "SYSTEM_BACK");
        // Returning true consumes the press, so the host does not handle it as well.
        return true;
    }

    private void initSearchUI(){
        mSearchBox = bindingView.searchBarBinding.searchEditText;
        mSearchBtn = bindingView.searchBarBinding.searchButton;

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSearch();

                WelfareFunTags.reportModuleEvent(getContext(), mBaseModuleBean, "BTN_ACTION_SEARCH", mSearchBox.getText().toString());
            }
        });

        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves other
                // handling of the event in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    actionSearch();

                    WelfareFunTags.reportModuleEvent(getContext(), mBaseModuleBean, "IME_ACTION_SEARCH", mSearchBox.getText().toString());
                }
                return false;
            }
        });
    }

    final void actionSearch(){
        String wordKey = mSearchBox.getText().toString();
        // An empty keyword shows a toast and sends no request.
        if(TextUtils.isEmpty(wordKey)) {
            DialogFactory.toast("搜索词为空", DialogManager.ToastTime.SHORT);
            return;
        }

        // A search asks for page 1 with the keyword and 10 items, the same call loadData makes
        // with an empty keyword.
        if(mGiftPacksDataModel!=null && mArgsBean!=null) mGiftPacksDataModel.reqHttpGiftPacksList(1, mArgsBean.getSpecialId(), wordKey, 10);
    }

    private void initSearchResultRvUI(){
        mSearchResultRv = bindingView.searchResultRecyclerView;
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchResultAdapter = new MultiTypeAdapter();
        mSearchResultAdapter.register(GameDataBean.class, mGameGiftPacksViewBinder);
        mSearchResultRv.setAdapter(mSearchResultAdapter);

        mSearchNotFoundPage = bindingView.emptySearchResultLayout;
    }

    private void initGiftsRvUI() {
        RecyclerView giftsRecyclerView = bindingView.giftpacksRecyclerView;
        giftsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(GameDataBean.class, mGameGiftPacksViewBinder);
        giftsRecyclerView.setAdapter(mMultiTypeAdapter);

        // Wraps the refresh layout with an empty-state text and image; this fragment is its
        // listener, so paging calls come back through getPageData.
        mBaseRefresh = BaseRefreshLayoutFactory.create(bindingView.giftpacksRefreshLayout, "数据正在准备中~", R.mipmap.nogift);
        mBaseRefresh.setAdvRefreshListener(this);

        // The model fills the main list through this refresh layout and adapter.
        if(mGiftPacksDataModel!=null)mGiftPacksDataModel.setRefreshLayout(this.mBaseRefresh, mMultiTypeAdapter);
    }

    private void closeKeyboard(){
        // 如果键盘还在显示中，则把它关闭
        if(SoftInputHelper.InputMethodUtils.isShow(mSearchBox)) SoftInputHelper.InputMethodUtils.hide(mSearchBox);
    }
    private boolean closeSearchPage(){
        // Returns true when it closed something, which keeps actionBackKey from leaving the
        // fragment.
        if(mSearchNotFoundPage.getVisibility()==View.VISIBLE || mSearchResultRv.getVisibility()==View.VISIBLE){
            mSearchNotFoundPage.setVisibility(View.GONE);
            mSearchResultRv.setVisibility(View.GONE);
            bindingView.searchDescView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    protected void loadData() {
        if(mGiftPacksDataModel==null || mArgsBean==null) return;

        // Loads page 1 with no keyword and 10 items per page.
        mGiftPacksDataModel.reqHttpGiftPacksList(1, mArgsBean.getSpecialId(), "", 10);
    }

    @Override
    public void getPageData(int page){
        if(mGiftPacksDataModel==null || mArgsBean==null) return;

        mGiftPacksDataModel.reqHttpGiftPacksList(page, mArgsBean.getSpecialId(), "", 10);
    }

    @Keep
    @Override
    public void requestHttpData(String extraActionFlag, IntentArgsBean argsBean) {
        // extraActionFlag names a public method on the model that takes one long, and it is called
        // with the gift id of argsBean. A missing method, a null argsBean or a failure inside the
        // call is caught and only printed.
        if(TextUtils.isEmpty(extraActionFlag)) return;

        if (mGiftPacksDataModel == null) return;
        try {
            Method method = mGiftPacksDataModel.getClass().getMethod(extraActionFlag, long.class);
            method.invoke(mGiftPacksDataModel, argsBean.getGiftId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void cbHttpGetGiftResult(int retCode){

    }

    @Override
    public void cbHttpSearchGiftResult(List<GameDataBean> modelList) {
        // All three search views are hidden first, so each response starts from a closed state.
        mSearchNotFoundPage.setVisibility(View.GONE);
        mSearchResultRv.setVisibility(View.GONE);
        bindingView.searchDescView.setVisibility(View.GONE);

        // A null or empty list shows the not-found page instead of results.
        if(modelList!=null && modelList.size()>0){
            bindingView.searchDescView.setVisibility(View.VISIBLE);
            // The view's original text is kept as the format template, with the result count as its
            // argument.
            if(mSearchDescTemplate==null) mSearchDescTemplate = bindingView.searchDescView.getText().toString();
            // If the template holds one integer placeholder, three results put 3 in its place.
            String desc = String.format(mSearchDescTemplate, modelList.size());
            bindingView.searchDescView.setText(desc);

            mSearchResultRv.setVisibility(View.VISIBLE);
            // setItems replaces the previous search results, and notifyDataSetChanged redraws
            // every row.
            mSearchResultAdapter.setItems(modelList);
            mSearchResultAdapter.notifyDataSetChanged();

            WelfareFunTags.reportModuleClick(getContext(), mModuleSearchResult);
        } else {
            mSearchNotFoundPage.setVisibility(View.VISIBLE);

            WelfareFunTags.reportModuleClick(getContext(), mModuleSearchNon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGetGiftEvent(GetGiftEvent eventBus) {
        // Runs on the main thread, so adapter notifications are made from the UI thread.
        if(eventBus==null) return;
        try{
            GiftBean giftBean = eventBus.getGift();
            if (giftBean == null) return;

            // Both lists are updated because the same game can appear in the full list and in the
            // search results.
            if (mMultiTypeAdapter != null) refreshSpecifyItemData(mMultiTypeAdapter, giftBean);
            if (mSearchResultAdapter != null) refreshSpecifyItemData(mSearchResultAdapter, giftBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void refreshSpecifyItemData(MultiTypeAdapter adapter, GiftBean gift) throws Exception{
        // Finds the row whose game id matches, then the gift in it with the same gift id, stores
        // the code, refreshes only that row and stops at the first match.
        int gameid = gift.getGame_id();
        int giftid = gift.getGift_id();
        String giftcode = gift.getGift_code();

        if (adapter == null) return;
        List<GameDataBean> gameDataBeans = (List<GameDataBean>) adapter.getItems();
        if (gameDataBeans == null) return;

        // i 为当前条目在列表中的位置
        int i = 0;
        for(GameDataBean gameDataBean : gameDataBeans){
            // A row whose processed game id is empty is skipped, but i still advances so it stays
            // equal to the adapter position.
            String g_id = ResUtil.spiltStrPoint(gameDataBean.getGameid());
            if (TextUtils.isEmpty(g_id)){
                i++;
                continue;
            }
            // A non-numeric id throws NumberFormatException, which reaches the catch in
            // eventGetGiftEvent; a game with no matching gift moves on to the next row.
            if (Integer.parseInt(g_id) == gameid) {
                List<GiftBean> giftList = gameDataBean.getGiftList();
                for (GiftBean bean : giftList) {
                    if (bean.getGift_id() == giftid) {
                        bean.setGift_code(giftcode);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
            i++;
        }
    }

    // ★登录成功后需要刷新当前游戏礼包的领取状态
    @Subscribe
    public void loginEvent(LoginEvent loginEvent) {
        // Reloads page 1 only when the event says the user is logged in.
        if (loginEvent.loggedIn) getPageData(1);
    }

    @Override
    protected String getPagetype() {
        // Page type string returned to the base class.
        return "yslb";
    }
}
