/*
 * Shows a paged, pull-to-refresh list of game comments and serves as the hottest-comments tab.
 * onCreate gets the view model, and then init builds the comment binder, adapter and refresh
 * layout and hands the layout and adapter to that view model. loadData requests page 1 and
 * getPageData requests later pages. Each request asks for ten comments with a fourth argument of 1
 * and forwards the host's count listener. The newest-comments subclass overrides those two request
 * methods to change only that argument.
 */
package com.quasanex.game.ui.game.details;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GameComment;
import com.quasanex.game.databinding.FragmentMoreCommentSubBinding;
import com.quasanex.game.home.boutique.RvMarginDecoration;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.MultiTypeAdapter;

public class MoreCommentHotestFragment extends BaseFragment<FragmentMoreCommentSubBinding>
        implements AdvRefreshListener, BaseUIView.IReqHttpDataListener {
    protected BaseRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected DetailsVModel viewModel;
    protected GameCommentViewBinder commentBinder;
    /**
     * Read from the arguments in init, so it is null until init has run.
     */
    protected String gameId;
    private Rect marginRect;
    /**
     * Set by the host before loading; passed with every request so the host can show the comment
     * count.
     */
    protected DetailsVModel.ICommentDataListener commentListener;

    @Keep
    public static MoreCommentHotestFragment getInstance(IntentArgsBean argsBean) {
        MoreCommentHotestFragment fragment = new MoreCommentHotestFragment();
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public void setCommentListener(DetailsVModel.ICommentDataListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    protected String getAcCt() {
        return "more_comment_hotest";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_more_comment_sub;
    }

    @Override
    protected String getPagetype() {
        return "pagt_more_comment_hotest";
    }

    @Override
    public void requestHttpData(String requestCode, IntentArgsBean argsBean) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each tab instance gets its own DetailsVModel.
        viewModel = ViewModelProviders.of(this).get(DetailsVModel.class);
    }

    @Override
    protected void init() {
        commentBinder = new GameCommentViewBinder(viewModel);
        commentBinder.setModuleBean(mBaseModuleBean);
        recyclerView = bindingView.frgCommonRv;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        marginRect = new Rect();
        // A 12dp top margin above each item and no side or bottom margin; dp2px converts it for
        // the screen density.
        marginRect.set(0, DimensionUtil.dp2px(context, 12), 0, 0);
        RvMarginDecoration decoration = new RvMarginDecoration(marginRect);
        recyclerView.addItemDecoration(decoration);

        // items is inherited from BaseFragment, as it is not declared in this class.
        adapter = new MultiTypeAdapter(items);
        adapter.register(GameComment.class, commentBinder);

        // The text and image are what the refresh layout is given for showing when there is no
        // data.
        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.swipeRefreshRoot, "数据正在准备中~", R.mipmap.nogift);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setAdvRefreshListener(this);
        // Hands over the layout and adapter before any request, since loadData and getPageData
        // pass neither to reqGameCommentPage.
        viewModel.setRefreshLayout(refreshLayout, adapter);
        // Because gameId is only set here, requests must come after init.
        gameId = mArgsBean.getGameId();
    }

    @Override
    protected void loadData() {
        if (viewModel != null) {
            // The first load always asks for page 1 with a page size of 10; the fourth argument,
            // 1, is the only value the subclass changes.
            viewModel.reqGameCommentPage(gameId, 1, 10, 1, commentListener);
        }

    }

    @Override
    public void getPageData(int page) {
        if (viewModel != null) {
            // Called by the refresh layout through AdvRefreshListener with the page number to
            // fetch, using the same size and flag as the first load.
            viewModel.reqGameCommentPage(gameId, page, 10, 1, commentListener);
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        Log.w("lala", "onUserInvisible");
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        Log.w("lala", "onUserVisible");
    }
}
