/*
 * Lists H5 games for an id passed in the launch intent, with the title also taken from the intent.
 */
package com.quasanex.game.ui.game;

import android.content.Intent;

import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class H5GameListActivity extends BaseCommonActivity<GameListViewModel> {
    private String id,title;
    @Override
    protected void initTitle() {
        Intent intent = getIntent();
        if(intent != null){
            // id is set only here; loadData passes it as is, so it is null if initTitle has not
            // run.
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            setTitleText(title);
        }
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(GameBean.class,new GameItemViewBinder());
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadH5Games(page,id);
    }

}
