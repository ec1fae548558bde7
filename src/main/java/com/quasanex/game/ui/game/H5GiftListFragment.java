/*
 * Lists H5 game gifts for the id in the fragment arguments and reloads the whole list when a gift
 * is taken.
 */
package com.quasanex.game.ui.game;

import android.os.Bundle;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.H5GameGiftBean;
import com.quasanex.game.binder.H5GiftViewBinder;
import com.quasanex.game.event.GetGiftEvent;
import com.quasanex.game.viewmodel.game.GiftListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

public class H5GiftListFragment extends BaseCommonFragment<GiftListViewModel> {

    @Override
    protected String getAcCt() {
        return null;
    }

    @Override
    protected String getPagetype() {
        return null;
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(H5GameGiftBean.class,new H5GiftViewBinder());
    }

    @Override
    protected void loadData(int page) {
        Bundle bundle = getArguments();
        String id = bundle.getString("ID");
        // The first argument is always passed empty; the id comes from the "ID" argument, which
        // must be present as in H5GameListFragment.
        viewModel.loadGiftList("",id,page);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // getGift only receives events once this fragment is on EventBus, and this flag is what
        // this class sets for that.
        return true;
    }

    @Subscribe
    public void getGift(GetGiftEvent event) {
        // Any GetGiftEvent triggers a full refresh of the list, not an update of one item.
        baseRefreshLayout.refresh();
    }
}
