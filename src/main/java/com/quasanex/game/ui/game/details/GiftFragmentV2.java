/*
 * Shows a game's gift list in a refreshable, paged RecyclerView and lets the user claim a gift.
 * onCreate reads the game id and creates the view model. init builds the refresh layout, the
 * adapter and the gift binder. The two network loaders feed each result page into refreshLayout
 * together with the shared items list. Claiming a gift calls the view model and, once its result
 * is observed, reloads the first page.
 */
package com.quasanex.game.ui.game.details;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.binder.GiftViewBinder;
import com.quasanex.game.databinding.FragmentBingoJiaoyiBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.viewmodel.game.GetGiftViewModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GiftFragmentV2 extends BaseFragment<FragmentBingoJiaoyiBinding> implements AdvRefreshListener {
    private String gameId;
    /**
     * Stays 1 only when there are no arguments; with arguments but no "type" key, Bundle.getInt
     * returns 0.
     */
    private int type = 1;
    private BaseRefreshLayout refreshLayout;

    /**
     * Backing list for adapter. It is also passed to every resultLoadData call, so the refresh
     * layout updates the same list the adapter shows.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;

    private GetGiftViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            gameId = getArguments().getString("game_id");
            type = getArguments().getInt("type");
        }
        // Created in onCreate so it already exists when init wires the claim listener to it.
        viewModel = ViewModelProviders.of(this).get(GetGiftViewModel.class);
    }

    @Override
    protected void init() {
        // The empty state shows the text "暂无礼包" and the nogift image.
        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refresh,
                "暂无礼包",
                R.mipmap.nogift);

        bindingView.rvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MultiTypeAdapter(items);

        GiftViewBinder binder = new GiftViewBinder();
        // Every value the claim LiveData emits triggers a reload of page 1, for as long as this
        // fragment's lifecycle allows observing.
        binder.setGetGiftListener(giftId -> viewModel.loadGift(giftId).observe(GiftFragmentV2.this, bean -> loadData()));
        adapter.register(GiftBean.class, binder);

        refreshLayout.setAdvRefreshListener(this);
        refreshLayout.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Always asks for page 1; the second argument is fixed at 0 here and in getPageData.
        NetworkApi.getInstance()
                .getGiftList(gameId, 0, 1)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast without a check, so the API must deliver a ListData
                        // of GiftBean.
                        handleGiftList((ListData<GiftBean>) result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error an empty page is reported with 0 as the last argument, whereas
                        // success and missing data both pass 1.
                        refreshLayout.resultLoadData(items,
                                new ArrayList(),
                                0);
                    }

                    public void handleGiftList(ListData<GiftBean> listData){
                        if (null != listData && null != listData.getList()) {
                            Items newitems = new Items();
                            newitems.addAll(listData.getList());

                            refreshLayout.resultLoadData(items,
                                    newitems,
                                    1);

                            //预取礼包信息
                            prefetchGifts(listData.getList());
                        } else {
                            // A null result or a null list is reported as an empty page, not as an
                            // error.
                            refreshLayout.resultLoadData(items,
                                    new ArrayList(),
                                    1);
                        }
                    }
                });

    }

    private void prefetchGifts(List<GiftBean> list){
        List taskList = new ArrayList<>();
        for(GiftBean bean : list){
            taskList.add(NetworkApi.getInstance().getGift(bean.getGift_id(),null,null));
        }
    }

    @Override
    public void getPageData(int page) {
        // Same request and handling as loadData but for the given page, and without the prefetch
        // step.
        NetworkApi.getInstance()
                .getGiftList(gameId, 0, page)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        handleGiftList((ListData<GiftBean>) result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.resultLoadData(items,
                                new ArrayList(),
                                0);
                    }

                    public void handleGiftList(ListData<GiftBean> listData){
                        if (null != listData && null != listData.getList()) {
                            Items newitems = new Items();
                            newitems.addAll(listData.getList());

                            refreshLayout.resultLoadData(items,
                                    newitems,
                                    1);
                        } else {
                            refreshLayout.resultLoadData(items,
                                    new ArrayList(),
                                    1);
                        }
                    }
                });
    }

    @Override
    protected String getAcCt() {
        return "yxzq";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_bingo_jiaoyi;
    }

    @Override
    public String getPagetype() {
        return "zqlibao";
    }
}
