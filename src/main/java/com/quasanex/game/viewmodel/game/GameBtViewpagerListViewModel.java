/*
 * Fetches up to NetworkApi.MAX_PAGE_DEFAULT BT games in a single request and shows them as one
 * page. On success the caller's list is cleared and refilled, so the caller and the refresh layout
 * see the same games. On error it is left as it was.
 */
package com.quasanex.game.viewmodel.game;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The BT games, loaded whole into the list the caller keeps and shown as one page.
 */
public class GameBtViewpagerListViewModel extends BaseRefreshRvViewModel {

    public void showGames(final List<GameBean> gameList) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("offset", Integer.toString(NetworkApi.MAX_PAGE_DEFAULT));
        map.put("is_bt", "2");
        NetworkApi.getInstance().getGameList(map).subscribe(new HttpResultCallBack<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                gameList.clear();
                if (data != null && data.getList() != null) {
                    gameList.addAll(data.getList());
                }
                // A total of 1 page tells the layout there is no further page to load.
                baseRefreshLayout.resultLoadData(items, gameList, 1);
            }

            @Override
            public void onError(int code, String msg) {
                // A null count marks the failure, and the caller's list keeps its earlier content.
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }
}
