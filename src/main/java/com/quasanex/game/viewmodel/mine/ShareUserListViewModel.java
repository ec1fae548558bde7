/*
 * Loads one page of the shared-user list into the refreshable list that comes from
 * BaseRefreshRvViewModel. It sends the page number and a fixed offset of 10. A successful reply, a
 * missing reply or an error each ends in one baseRefreshLayout.resultLoadData call with the
 * inherited items list, so the refresh layout gets an answer on every path.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.ShareUserListBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareUserListViewModel extends BaseRefreshRvViewModel {

    public void loadPage(final int page)
    {
        Map<String,String> params = new HashMap<>();
        // The parameters are sent as strings, so page 3 becomes "3".
        params.put("page","" + page);
        params.put("offset","10");
        NetworkApi.getInstance().getShareUserList(params)
                .subscribe(new HttpResultCallBack<ListData<ShareUserListBean>>() {
                    @Override
                    public void onSuccess(ListData<ShareUserListBean> mShareUserListBean) {
                        handlePage(mShareUserListBean);
                    }

                    public void handlePage(ListData<ShareUserListBean> mShareUserListBean)
                    {
                        // A null reply or a null list counts as no data. An empty but non-null
                        // list still takes the first branch and goes through getPages.
                        if (mShareUserListBean != null && mShareUserListBean.getList() != null) {
                            baseRefreshLayout.resultLoadData(items,
                                    mShareUserListBean.getList(), getPages(mShareUserListBean));
                        } else {
                            // With no data, page - 1 is passed in place of getPages. For example,
                            // asking for page 3 and getting nothing passes 2.
                            baseRefreshLayout.resultLoadData(items,
                                    new ArrayList(), page - 1);
                        }
                    }


                    @Override
                    public void onError(int code, String msg) {
                        // On error, an empty list and null are passed as the third argument.
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
                    }
                });
    }
}
