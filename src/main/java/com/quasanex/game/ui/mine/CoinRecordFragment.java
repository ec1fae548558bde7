/*
 * Pages through the user's coin records, filtered by itgType, which the three title tabs set to
 * their index. init registers the row binder, creates the refresh layout and makes this fragment
 * its page listener. A tab tap or loadData calls refresh, and the layout then calls getPageData
 * for each page it wants. Each answer goes back through resultLoadData with items, the list the
 * adapter shows, so the layout fills it and learns how many pages exist.
 */
package com.quasanex.game.ui.mine;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.CoinRecordBean;
import com.quasanex.game.binder.CoinRecordItemViewBinder;
import com.quasanex.game.databinding.FragmentCoinRecordBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 金币记录：三个标题切换全部、获得、消耗（itg_type 0、1、2，初始为参数的 classifyId），分页加载。
 */
public class CoinRecordFragment extends BaseFragment<FragmentCoinRecordBinding> implements AdvRefreshListener {

    /**
     * Created in init; loadData, the tab clicks and getPageData all use it, so they rely on init
     * having run.
     */
    private BaseRefreshLayout baseRefreshLayout;
    private TextView[] titleViews;
    /**
     * 0, 1 or 2 from the tabs, or the classifyId argument at start; getPageData reads it at each
     * request.
     */
    private int itgType;

    @Keep
    public static CoinRecordFragment newInstance(IntentArgsBean argsBean) {
        CoinRecordFragment fragment = new CoinRecordFragment();
        if (argsBean != null) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_coin_record;
    }

    @Override
    protected void init() {
        // Without arguments the first tab, 0, stays selected.
        if (mArgsBean != null) {
            itgType = mArgsBean.getClassifyId();
        }
        bindingView.commonListLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(CoinRecordBean.class, new CoinRecordItemViewBinder());
        // The adapter and the refresh layout share items, so rows that resultLoadData adds appear
        // in the list.
        adapter.setItems(items);
        baseRefreshLayout = BaseRefreshLayoutFactory.create(bindingView.commonListLayout.refreshLayout,
                getString(R.string.coin_record_empty), R.mipmap.noresult);
        baseRefreshLayout.setAdvRefreshListener(this);
        baseRefreshLayout.setAdapter(adapter);
        // Array order is the itg_type order: tvTitle1 is 0, tvTitle2 is 1 and tvTitle3 is 2.
        titleViews = new TextView[]{bindingView.tvTitle1, bindingView.tvTitle2, bindingView.tvTitle3};
        for (int i = 0; i < titleViews.length; i++) {
            // Copied to a final local so each lambda keeps its own index.
            final int type = i;
            titleViews[i].setOnClickListener(v -> {
                itgType = type;
                showSelectedTitle();
                // Reloads through getPageData with the newly chosen type.
                baseRefreshLayout.refresh();
            });
        }
        showSelectedTitle();
        // Ready once the refresh layout exists, so the first initPrepare loads the first page.
        isPrepared = true;
    }

    /**
     * Gives the tab whose index equals itgType the theme color and the others gray; an itgType
     * outside 0 to 2 leaves all three gray.
     */
    private void showSelectedTitle() {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(getResources().getColor(i == itgType ? R.color.colorTheme : R.color.text_gray));
        }
    }

    @Override
    protected void loadData() {
        baseRefreshLayout.refresh();
    }

    @Override
    public void getPageData(final int page) {
        // page comes from the refresh layout. itgType is read as the request is made, so a tab
        // change applies from the next request on.
        NetworkApi.getInstance().userGoldList(page, itgType).subscribe(new HttpResultCallBack<ListData<CoinRecordBean>>() {
            @Override
            public void onSuccess(ListData<CoinRecordBean> data) {
                if (data == null || data.getList() == null) {
                    // An empty answer passes an empty list with page - 1 as the page count; for
                    // example, for page 3 the count becomes 2.
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                    return;
                }
                // Ten rows per page: a count of 25 gives 3 pages.
                baseRefreshLayout.resultLoadData(items, data.getList(), (int) Math.ceil(data.getCount() * 1.0f / 10));
            }

            @Override
            public void onError(int errorCode, String message) {
                // Null rows and a null page count, unlike the empty list given for an empty
                // answer.
                baseRefreshLayout.resultLoadData(items, null, null);
            }
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.coin_record);
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    protected String getAcCt() {
        return "jinbijilu";
    }

    @Override
    protected String getPagetype() {
        return "jbjl";
    }
}
