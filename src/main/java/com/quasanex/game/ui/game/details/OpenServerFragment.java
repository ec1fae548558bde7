/*
 * Sets up a two-column grid that renders StartServerInfo entries through
 * StartServerInfoViewBinder. The adapter is given a new, empty Items list on init, and loadData
 * adds nothing to it.
 */
package com.quasanex.game.ui.game.details;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.StartServerInfo;
import com.quasanex.game.binder.StartServerInfoViewBinder;
import com.quasanex.game.databinding.FragmentOpenServerBinding;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class OpenServerFragment extends BaseFragment<FragmentOpenServerBinding> {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Items items;

    @Override
    protected String getAcCt() {
        // Returns null for both tracking names, the action here and the page type below.
        return null;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_open_server;
    }

    @Override
    protected String getPagetype() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView = bindingView.rvServer;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        int padding = DimensionUtil.dp2px(context, 10);
        // Applies 10dp padding on all four sides, converted for the screen density.
        recyclerView.setPadding(padding, padding, padding, padding);
        adapter = new MultiTypeAdapter();
        adapter.register(StartServerInfo.class, new StartServerInfoViewBinder());
        recyclerView.setAdapter(adapter);
        // The list is attached after the binder is registered and starts empty.
        items = new Items();
        adapter.setItems(items);
    }
}
