/*
 * Lists games by type1, is_bt and a subtype chosen elsewhere, with settings read from the
 * arguments in onCreate. EventBus events drive reloads: a select event sets the subtype and
 * reloads page 1, and a begin-to-refresh event releases a held first load.
 */
package com.quasanex.game.ui.game;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.event.GameTypeBeginToRefreshEvent;
import com.quasanex.game.event.GameTypeSelectEvent;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameTypeFragment extends BaseCommonFragment<GameListViewModel> {

    private String type1 ;
    private String selectedType;
    private int isBt;
    private int gameShowType;
    /**
     * While true, loadData does nothing, so the first load waits for a
     * GameTypeBeginToRefreshEvent.
     */
    private boolean holdOn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            type1 = getArguments().getString("type1");
            isBt = getArguments().getInt("is_bt");
            gameShowType = getArguments().getInt("game_show_type");
            holdOn = getArguments().getBoolean("holdon",false);
        }

        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // created life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(GameBean.class,new GameItemViewBinder(gameShowType));

    }

    @Override
    protected void loadData(int page) {
        if(!holdOn){
            viewModel.loadGamesByType(type1,isBt,selectedType,page);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeginToRefreshEvent(GameTypeBeginToRefreshEvent event){
        // Only the first begin event after a hold loads page 1; later ones are ignored.
        if(holdOn){
            holdOn = false;
            loadData(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(GameTypeSelectEvent event){
        // The subtype is stored even while holdOn is true, but no request runs until the begin
        // event, which then uses it.
        selectedType = event.gameType;
        loadData(1);
    }

}
