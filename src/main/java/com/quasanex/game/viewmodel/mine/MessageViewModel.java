/*
 * Pages a user's messages of one type into items through baseRefreshLayout, and deletes single
 * messages on the server. After a delete succeeds, the message is removed from items and the
 * adapter is told of that position, so the list updates without a reload.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.MessageBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

/**
 * The user's messages of one type, page by page; a deleted message leaves the list at once.
 */
public class MessageViewModel extends BaseRefreshRvViewModel {

    public void loadMessages(final int page, int type) {
        NetworkApi.getInstance().getMsgList(page, type).subscribe(new HttpResultCallBack<ListData<MessageBean>>() {
            @Override
            public void onSuccess(ListData<MessageBean> data) {
                if (data != null && data.getList() != null) {
                    // With a list, the page value comes from getPages(data). A missing list passes
                    // page - 1, for example 1 for an empty page 2.
                    baseRefreshLayout.resultLoadData(items, data.getList(), getPages(data));
                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }

    public void deleteMessage(final MessageBean message, int type) {
        NetworkApi.getInstance().msgDel(message.getId()).subscribe(new HttpResultCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // indexOf matches by equals. A message no longer in items gives -1 and is skipped,
                // so a repeated delete cannot remove another row.
                int position = items.indexOf(message);
                if (position >= 0) {
                    // items changes before notifyItemRemoved, so the adapter sees the new size
                    // when it is notified.
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }

            // On failure the message stays in the list and nothing is shown.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
