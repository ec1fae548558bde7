/*
 * Lists a game's gifts in a paged list run by BaseCommonFragment. GiftListViewModel fetches each
 * page for the game id read from the arguments.
 */
package com.quasanex.game.ui.game.details;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.binder.GiftViewBinder;
import com.quasanex.game.viewmodel.game.GiftListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class GiftFragment extends BaseCommonFragment<GiftListViewModel> {

    //游戏id
    private String gameId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null!=getArguments()){
            // Reads the key "gameid". With no arguments, gameId stays null and is passed on to the
            // view model as null.
            gameId = getArguments().getString("gameid");
        }
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        setupList();

        // Each GiftBean row is drawn by GiftViewBinder.
        adapter.register(GiftBean.class, new GiftViewBinder());
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadGiftPage(gameId,page);
    }

    @Override
    protected String getAcCt() {
        return "gift";
    }

    @Override
    protected String getPagetype() {
        return "gift";
    }



}
