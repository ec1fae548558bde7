/*
 * Fetches one page of invite rewards and hands it, with the shared items list, to
 * baseRefreshLayout.resultLoadData.
 */
package com.quasanex.game.viewmodel.game;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.InviteRewardBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

/**
 * The rewards earned by inviting friends, page by page.
 */
public class InviteRewardViewModel extends BaseRefreshRvViewModel {

    public void loadInviteRewards(final int page) {
        NetworkApi.getInstance().getInviteRewardList(page).subscribe(new HttpResultCallBack<ListData<InviteRewardBean>>() {
            @Override
            public void onSuccess(ListData<InviteRewardBean> data) {
                // With a list, the page value comes from getPages(data). Without one, page - 1 is
                // passed, so an empty answer for page 4 reports 3.
                if (data != null && data.getList() != null) {
                    baseRefreshLayout.resultLoadData(items, data.getList(), getPages(data));
                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request passes an empty list and null as the page value.
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }
}
