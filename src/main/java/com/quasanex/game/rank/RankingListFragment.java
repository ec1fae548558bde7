/*
 * Shows one ranking category as a paged list of games headed by a collapsible explanation header.
 * loadData asks RankViewModel for a page by the classifyId and desc from the arguments. Dragging
 * down when item 1 is the first visible item posts showHeaderRunnable, which reveals the header
 * bean in adapter slot 0. hideHeaderRunnable hides it 2 seconds later. Both runnables share that
 * bean's show flag and are posted on recyclerView. Tracking tags come from the ranking type.
 */
package com.quasanex.game.rank;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.rank.bean.RankingHeaderBean;
import com.quasanex.game.rank.viewmodel.RankViewModel;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class RankingListFragment extends BaseCommonFragment<RankViewModel> {

    private RankViewModel viewModel;
    // 列表顶部继续下拉时显示榜单说明头部
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Only a LinearLayoutManager can report the first visible position, so other
                    // managers never reveal the header.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // distanceY is negative when the finger moves down, pulling content toward
                        // the top. The header only appears when item 1 is the first visible item.
                        if (firstVisItemPos == 1 && distanceY < 0) {
                            recyclerView.post(showHeaderRunnable);
                        }
                    }
                    // Returns the base result, so scroll moves are not consumed and the
                    // RecyclerView still scrolls.
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });

    @Keep
    public static RankingListFragment newInstance(IntentArgsBean argsBean){
        // A null argsBean gives no arguments; otherwise the bean is stored under
        // RouterConstants.ARG_KEY.
        RankingListFragment fragment = new RankingListFragment();
        if(argsBean!=null){
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(RankViewModel.class);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    protected void init() {
        super.init();
        // Feeds every touch on the list to the gesture detector; the return value is whatever the
        // detector reports.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter typeAdapter) {
        // Header beans use RankingHeaderViewBinder and game beans use GameItemViewBinder; a null
        // adapter registers nothing.
        if (typeAdapter != null) {
            typeAdapter.register(RankingHeaderBean.class, new RankingHeaderViewBinder());
            typeAdapter.register(GameDataBean.class, new GameItemViewBinder(8));
        }
    }

    @Override
    protected void loadData(int page) {
        // Nothing loads without a view model or arguments, since classifyId and desc come from the
        // arguments.
        if (viewModel != null && mArgsBean != null) {
            viewModel.loadRankingList(mArgsBean.getClassifyId(), mArgsBean.getDesc(), page);
        }
    }

    @Override
    protected int getDividerHeight() {
        // 0.8 dp converted to pixels for the current screen.
        return SizeUtils.dp2px(0.8f);
    }

    @Override
    protected String getPagetype() {
        // Without arguments the type is 0, which maps to "phb_non"; getAcCt yields the same tag.
        return tagForRankType(mArgsBean != null ? mArgsBean.getClassifyId() : 0);
    }

    @Override
    protected String getAcCt() {
        return tagForRankType(mArgsBean != null ? mArgsBean.getClassifyId() : 0);
    }

    private String tagForRankType(int rankingType) {
        // Ranking types 1 to 4 each have a tag; any other value, including 0, gets "phb_non".
        switch (rankingType) {
            case 1:
                return "phb_xz";
            case 2:
                return "phb_bt";
            case 3:
                return "phb_zk";
            case 4:
                return "phb_xp";
            default:
                return "phb_non";
        }
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.ng_bg_no_order;
    }

    // 显示头部，2秒后自动隐藏
    private Runnable showHeaderRunnable = new Runnable() {
        @Override
        public void run() {
            List<?> items = adapter.getItems();
            // Acts only while item 0 is a header bean that is currently hidden, so repeated pulls
            // while it is shown neither renotify nor restart the 2-second timer.
            if (items.size() > 0 && items.get(0) instanceof RankingHeaderBean) {
                RankingHeaderBean rankingHeaderBean = ((RankingHeaderBean) items.get(0));
                if(!rankingHeaderBean.isShow()){
                    rankingHeaderBean.setShow(true);
                    adapter.notifyItemChanged(0);
                    // Removing a pending hide before posting keeps only one hide scheduled, 2000
                    // ms after the header appears.
                    recyclerView.removeCallbacks(hideHeaderRunnable);
                    recyclerView.postDelayed(hideHeaderRunnable, 2000);
                }
            }
        }
    };

    private Runnable hideHeaderRunnable = new Runnable() {
        @Override
        public void run() {
            List<?> items = adapter.getItems();
            // Rechecks item 0 and the flag at run time, because the list may have changed during
            // the delay; an already hidden header is left untouched.
            if (items.size() > 0 && items.get(0) instanceof RankingHeaderBean) {
                RankingHeaderBean rankingHeaderBean = ((RankingHeaderBean) items.get(0));
                if(rankingHeaderBean.isShow()){
                    rankingHeaderBean.setShow(false);
                    adapter.notifyItemChanged(0);
                }
            }
        }
    };
}
