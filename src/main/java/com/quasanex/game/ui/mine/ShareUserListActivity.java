/*
 * Paged list of shared users built on BaseCommonActivity with ShareUserListViewModel.
 * ShareUserListBean rows use ShareUserListViewBinder, and each page number goes unchanged to
 * loadPage.
 */
package com.quasanex.game.ui.mine;

import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.ShareUserListBean;
import com.quasanex.game.binder.ShareUserListViewBinder;
import com.quasanex.game.viewmodel.mine.ShareUserListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class ShareUserListActivity extends BaseCommonActivity<ShareUserListViewModel> {
    @Override
    protected void initTitle() {
        // The title is fixed; no intent arguments are read.
        setTitleText("分享用户列表");
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(ShareUserListBean.class, new ShareUserListViewBinder());
    }

    @Override
    protected void loadData(int pageNo) {
        viewModel.loadPage(pageNo);
    }
}
