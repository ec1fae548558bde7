/*
 * Shows the user's gift packs in a RecyclerView wrapped by a refresh layout. onCreate obtains the
 * models, init builds the adapter and views, and loadData or getPageData asks GiftPacksDataModel
 * for a page, which it delivers into the refresh layout and adapter it was given in init. A
 * GetGiftEvent writes a received gift code into the matching list item and redraws that row. A
 * login reloads page 1. On resume the list is published to an activity-scoped
 * NestedScrollViewModel.
 */
package com.quasanex.game.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.FragmentMinePlayingBinding;
import com.quasanex.game.event.GetGiftEvent;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.mine.bean.PlayingHeaderBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.view.widget.nestedscrollview.NestedScrollViewModel;
import com.quasanex.game.welfare.gamezone.GameGiftPacksViewBinder;
import com.quasanex.game.welfare.gamezone.viewmodel.GiftPacksDataModel;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePlayingFragment extends BaseFragment<FragmentMinePlayingBinding> implements AdvRefreshListener, BaseUIView.IReqHttpDataListener {

    private BaseRefreshLayout refreshLayout;
    private GiftPacksDataModel giftPacksModel;
    private MultiTypeAdapter adapter;
    private GameGiftPacksViewBinder giftPacksBinder;
    private RecyclerView recyclerView;
    private NestedScrollViewModel nestedScrollViewModel;

    public MinePlayingFragment() {
        super();
        // Set in the constructor, so the flag already holds before any lifecycle method of the
        // base class runs.
        mIsChildFragment = true;
    }

    @Override
    protected String getAcCt() {
        return "mineTabPlaying";
    }

    @Keep
    public static MinePlayingFragment newInstance(IntentArgsBean argsBean) {
        MinePlayingFragment fragment = new MinePlayingFragment();
        // When argsBean is null, no arguments Bundle is attached, so getArguments() stays null.
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // giftPacksModel is scoped to this fragment. nestedScrollViewModel comes from the
        // activity, so any other fragment that asks the same activity for it shares one instance.
        giftPacksModel = ViewModelProviders.of(this).get(GiftPacksDataModel.class);
        nestedScrollViewModel = ViewModelProviders.of(getActivity()).get(NestedScrollViewModel.class);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mine_playing;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void requestHttpData(String url, IntentArgsBean intentArgsBean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // recyclerView is assigned only in init, so a resume before the views are built skips
        // publishing it.
        if (recyclerView != null) {
            nestedScrollViewModel.getSelectedChildVpRvMld().setValue(recyclerView);
        }
    }

    @Override
    protected void init() {

        LogUtil.logDebug(TAG, "getSelected init ");

        giftPacksBinder = new GameGiftPacksViewBinder(1, this);
        giftPacksBinder.setBaseModule(mBaseModuleBean);

        recyclerView = bindingView.playingRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MultiTypeAdapter();
        // Each item class is mapped to its binder. Header items use PlayingHeaderViewBinder and
        // GameDataBean items use the gift-pack binder.
        adapter.register(PlayingHeaderBean.class, new PlayingHeaderViewBinder());
        adapter.register(GameDataBean.class, giftPacksBinder);

        // Wraps the layout with the empty-state text and image shown when there is nothing to
        // display.
        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout, "数据正在准备中~", R.mipmap.nogift);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setAdvRefreshListener(this);
        // The data model receives both the layout and the adapter, so the page requests below
        // depend on init having run first.
        giftPacksModel.setRefreshLayout(refreshLayout, adapter);

        recyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    protected void loadData() {
        if (giftPacksModel != null) {
            // Requests page 1 with the same fixed arguments that getPageData uses for later pages.
            giftPacksModel.reqHttpGiftPacksList(1, 0, "", NetworkApi.API_TARGET_USER_CENTER, 10);
        }
    }

    @Override
    public void getPageData(int page) {
        if (giftPacksModel != null) {
            giftPacksModel.reqHttpGiftPacksList(page, 0, "", NetworkApi.API_TARGET_USER_CENTER, 10);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected String getPagetype() {
        return "wdTabPlaying";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGetGiftEvent(GetGiftEvent getGiftEvent) {

        if (getGiftEvent == null) {
            return;
        }

        GiftBean giftBean;

        try {
            giftBean = getGiftEvent.getGift();
            if (giftBean == null) {
                return;
            }

            int gameId = giftBean.getGame_id();
            int giftId = giftBean.getGift_id();
            String code = giftBean.getGift_code();

            if (adapter == null) {
                return;
            }

            List<GameDataBean> listGamedata = (List<GameDataBean>) adapter.getItems();
            if (listGamedata != null) {

                // pos counts every item visited, including skipped ones, so it stays equal to the
                // adapter position of the current item.
                int pos = 0;

                for (GameDataBean gamedataBean : listGamedata) {

                    // An item whose id comes back empty from ResUtil.spiltStrPoint is skipped. A
                    // non-numeric id makes parseInt throw, which the catch below prints.
                    String mgameId = ResUtil.spiltStrPoint(gamedataBean.getGameid());
                    if (TextUtils.isEmpty(mgameId)) {
                        pos++;
                        continue;
                    }
                    int id = Integer.parseInt(mgameId);

                    // Example: items A with id "12" and B with id "34", and a gift for game 34
                    // with gift id 7. A is skipped (pos becomes 1), B matches, gift 7 takes the
                    // code, and row 1 is redrawn.
                    if (id == gameId) {

                        List<GiftBean> listGift = gamedataBean.getGiftList();
                        for (GiftBean bean : listGift) {

                            if (bean.getGift_id() == giftId) {
                                bean.setGift_code(code);
                                adapter.notifyItemChanged(pos);
                                // Stops at the first matching gift, so at most one row is
                                // refreshed for each event.
                                return;
                            }

                        }
                    }

                    pos++;
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        // Only a login (not a logout) triggers a reload of the first page.
        if (event.loggedIn) {
            getPageData(1);
        }
    }

    @Override
    protected void onUserVisible() {
        // Reports this module's display each time the page becomes visible to the user.
        MineFunTags.tagBlockShow(context, mBaseModuleBean);
    }
}
