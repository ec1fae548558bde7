/*
 * Standalone list of server openings that uses the same binders as KaifuTypeFragment. String items
 * render as divider rows and ServerBean.ListBean items as server rows, and each page request goes
 * to ServerListViewModel.loadServersByType with this screen's type.
 */
package com.quasanex.game.ui.kaifu;

import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.binder.ItemGameDividerViewBinder;
import com.quasanex.game.binder.ServerItemViewBinder;
import com.quasanex.game.viewmodel.game.ServerListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class KaifuTypeActivity extends BaseCommonActivity<ServerListViewModel> {
    /**
     * type is private and nothing in this class assigns it, so this screen requests the type-0
     * list, matching the title set in initTitle.
     */
    private int type = 0;//0今日，1即将，2历史

    @Override
    protected void initTitle() {
        setTitleText("今日开服");
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        // type is set at declaration, so the binder receives 0 whenever the base class calls this
        // method.
        ServerItemViewBinder binder = new ServerItemViewBinder(type);
        adapter.register(String.class, new ItemGameDividerViewBinder());
        adapter.register(ServerBean.ListBean.class, binder);
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadServersByType(type, page);
    }


}
