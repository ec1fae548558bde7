/*
 * Lists the user's tasks in a RecyclerView. loadData and getPageData show a loading overlay and
 * call getListData, which observes MineViewModel.loadTaskList(page) with this fragment as owner.
 * The callback fills the adapter and hides the overlay. notifyLogin reloads page 1 without showing
 * the overlay.
 */
package com.quasanex.game.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.databinding.FragmentMineTaskBinding;
import com.quasanex.game.mine.bean.TaskBean;
import com.quasanex.game.mine.viewmodel.MineViewModel;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Keep
public class MineTaskFragment extends BaseFragment<FragmentMineTaskBinding> implements AdvRefreshListener {
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private MineViewModel mMineViewModel;
    private ItemTaskViewBinder mItemTaskViewBinder;

    public static MineTaskFragment newInstance(IntentArgsBean intentArgsBean) {
        MineTaskFragment fragment = new MineTaskFragment();
        if (intentArgsBean != null) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, intentArgsBean);
            // Arguments are attached only when intentArgsBean is non-null.
            fragment.setArguments(args);
        }
        return fragment;
    }

    public MineTaskFragment() {
        super();
        mIsChildFragment = true;
    }

    @Override
    protected String getAcCt() {
        return "mineTabTask";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the fragment lives.
        mMineViewModel = ViewModelProviders.of(this).get(MineViewModel.class);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mine_task;
    }

    @Override
    protected void init() {
        LogUtil.logDebug(TAG, "getSelected init ");

        mItemTaskViewBinder = new ItemTaskViewBinder();
        mItemTaskViewBinder.setModule(mBaseModuleBean);
        mRecyclerView = bindingView.minePlayingRv;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(TaskBean.class, mItemTaskViewBinder);
        // Unlike the playing tab, the adapter is set directly on the RecyclerView, with no refresh
        // layout around it.
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    protected void loadData() {
        // The overlay is shown before the request, and the callback in getListData hides it.
        enableLoadingUi(true);
        getListData(1);
    }

    @Override
    public void getPageData(int page) {
        enableLoadingUi(true);
        getListData(page);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected String getPagetype() {
        return "wdTabTask";
    }

    @Override
    protected void onUserVisible() {
        MineFunTags.tagBlockShow(context, mBaseModuleBean);
    }

    private void getListData(int page) {
        // mMineViewModel is set in onCreate; until then no request is made.
        if (mMineViewModel == null) {
            return;
        }
        // Every call registers a new observer on the object returned for that page. A null or
        // empty result leaves the adapter as it was, but the overlay is still hidden.
        mMineViewModel.loadTaskList(page).observe(MineTaskFragment.this, (listData) -> {
            if (listData != null && listData.getList() != null && listData.getList().size() > 0) {
                // Page 1 replaces the whole list; a later page is appended to the earlier ones.
                if (page > 1) {
                    // Example: with 10 rows shown, a page 2 holding 3 tasks is copied after them,
                    // and the adapter gets a new list of 13.
                    List<Object> items = new ArrayList<>(mMultiTypeAdapter.getItems());
                    items.addAll(listData.getList());
                    mMultiTypeAdapter.setItems(items);
                } else {
                    mMultiTypeAdapter.setItems(listData.getList());
                }
                // setItems only swaps the list, so the whole view is refreshed here.
                mMultiTypeAdapter.notifyDataSetChanged();
            }
            enableLoadingUi(false);
        });
    }

    private void enableLoadingUi(boolean enable) {
        if (enable) {
            bindingView.dialogLoadingUi.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the overlay takes no layout space while hidden.
            bindingView.dialogLoadingUi.setVisibility(View.GONE);
        }
    }

    public void notifyLogin() {
        // Reloads the first page without showing the loading overlay.
        getListData(1);
    }
}
