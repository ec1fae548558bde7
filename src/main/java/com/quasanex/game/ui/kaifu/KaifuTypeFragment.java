/*
 * One tab of the server-opening pager. The type stored by newInstance is read in onCreate, used to
 * configure the server row binder, and passed with each page number to
 * ServerListViewModel.loadServersByType. String entries render as divider rows and
 * ServerBean.ListBean entries as server rows.
 */
package com.quasanex.game.ui.kaifu;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.binder.ItemGameDividerViewBinder;
import com.quasanex.game.binder.ServerItemViewBinder;
import com.quasanex.game.view.widget.RecyDecoration;
import com.quasanex.game.viewmodel.game.ServerListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class KaifuTypeFragment extends BaseCommonFragment<ServerListViewModel> {

    private int type;//0今日，1即将，2历史

    public static KaifuTypeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        KaifuTypeFragment fragment = new KaifuTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to come from newInstance, which always sets the arguments that this
        // line reads.
        type = getArguments().getInt("type");
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        // The horizontal divider drawable is drawn between all rows, separate from the String
        // divider items in the data.
        recyclerView.addItemDecoration(new RecyDecoration(R.drawable.divider_hor));
        // Depends on onCreate having already set type, because the binder takes its type only
        // here.
        ServerItemViewBinder binder = new ServerItemViewBinder(type);
        adapter.register(String.class, new ItemGameDividerViewBinder());
        adapter.register(ServerBean.ListBean.class, binder);
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadServersByType(type, page);
    }

    @Override
    protected String getAcCt() {
        return "kf";
    }

    @Override
    protected String getPagetype() {
        return "Kaifu";
    }
}
