/*
 * Discount tab: a paged, pull-to-refresh list that mixes banners, new-server entries, ads, divider
 * lines and game rows. init builds the RecyclerView, wraps the layout's refresh view and registers
 * one binder per item class. It then binds a fragment-scoped HomePageDiscountViewModel to the
 * layout and the adapter. loadData starts loading through refreshLayout.refresh, and getPageData
 * forwards each requested page to loadDiscount. Clicks are routed through FilterAllRepeatAspect
 * with a closure, as in CommentActivity.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.BoldLineBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.LineBean;
import com.quasanex.game.bean.TjBannerTop;
import com.quasanex.game.bean.TjHomeAdBean;
import com.quasanex.game.bean.TjNewServer;
import com.quasanex.game.binder.BoldLineViewBinder;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.binder.LineViewBinder;
import com.quasanex.game.binder.TjHomeAdViewBinder;
import com.quasanex.game.binder.TjNewServerViewBinder;
import com.quasanex.game.binder.TjTopBannerViewBinder;
import com.quasanex.game.databinding.FragmentGameBtBinding;
import com.quasanex.game.viewmodel.game.HomePageDiscountViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 /*折扣*/

public class GameDiscountFragment extends BaseFragment<FragmentGameBtBinding> implements View.OnClickListener,AdvRefreshListener {
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_game_bt;
    }
    private RecyclerView recyclerView;
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private HomePageDiscountViewModel viewModel;

    @Override
    protected void init() {
        initViews();
    }
    private void initViews() {
        recyclerView = bindingView.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout);
        refreshLayout.setAdvRefreshListener(this);

        // MultiTypeAdapter needs a binder registered for every item class the view model adds. A
        // new bean type in the discount feed therefore needs a matching register call here.
        adapter = new MultiTypeAdapter();

        adapter.register(TjBannerTop.class, new TjTopBannerViewBinder());
        adapter.register(TjNewServer.class, new TjNewServerViewBinder(5));
        adapter.register(TjHomeAdBean.class, new TjHomeAdViewBinder());
        adapter.register(LineBean.class, new LineViewBinder());
        adapter.register(BoldLineBean.class, new BoldLineViewBinder());

        GameItemViewBinder viewBinder = new GameItemViewBinder(5);

        adapter.register(GameBean.class, viewBinder);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(HomePageDiscountViewModel.class);
        viewModel.bindLayout(refreshLayout, adapter);
    }

    @Override
    protected void loadData() {
        // Relies on init having run first; before that, refreshLayout is still null.
        refreshLayout.refresh();
    }

    @Override
    public void onClick(View view) {
        try {
            FilterAllRepeatAspect.aspectOf().aroundClick(new GameDiscountFragment$AjcClosure1(new Object[]{this, view, Factory.makeJP
                    (onClickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the closure leaves through rethrow unchanged,
            // without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    protected String getAcCt() {
        return null;
    }

    @Override
    protected String getPagetype() {
        return null;
    }

    @Override
    public void getPageData(int page) {
        viewModel.loadDiscount(page);
    }

    static final void onClickAdvice(GameDiscountFragment fragment, View view, JoinPoint joinPoint) {
    }

    /**
     * Must stay above the static block. Static initialisers run in textual order, so a "= null"
     * placed after the block would wipe the join point it sets.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDiscountFragment.java", GameDiscountFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.GameDiscountFragment", "android.view.View", "v", "", "void"), 110);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is erased, so nothing is checked at runtime and the throwable leaves as it
        // is. The RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (E) thrown;
    }
}
