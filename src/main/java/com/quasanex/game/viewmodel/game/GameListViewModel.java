/*
 * Builds query maps or requests for several kinds of game list. They all pass through loadGames
 * or, for subjects, their own callback, and both end in showPage. showPage hands the page to the
 * base class's refresh layout with a page count of ceil(count / pageSize), so each route must pass
 * the page size its request used. An empty answer reports page - 1 as the count and an error
 * reports null.
 */
package com.quasanex.game.viewmodel.game;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.drakeet.multitype.MultiTypeAdapter;

import com.quasanex.game.http.HttpResult;

/**
 * Paged game lists: by query, open servers, subjects, specials, H5 games and rankings. Each page
 * goes to the refresh layout with the page count for its page size.
 */
public class GameListViewModel extends BaseRefreshRvViewModel {

    public void bindRefreshLayout(BaseRefreshLayout baseRefreshLayout, MultiTypeAdapter adapter) {
        // Every callback here writes to baseRefreshLayout and items, so the layout is bound before
        // the first load.
        setRefreshLayout(baseRefreshLayout, adapter);
    }

    /**
     * The page size is the "offset" the caller put in the map.
     */
    public void requestGameList(int page, Map<String, String> map) {
        // The offset value must be a decimal number. When it is absent, the default
        // NetworkApi.offset is assumed, the same value pageMap sends.
        int pageSize = map.containsKey("offset") ? Integer.parseInt(map.get("offset")) : NetworkApi.offset;
        loadGames(NetworkApi.getInstance().getGameList(map), page, pageSize);
    }

    public void loadGameList(int page, Map<String, String> map) {
        requestGameList(page, map);
    }

    public void loadOpenServerGames(int page) {
        // Only page and offset are sent for open servers.
        loadGames(NetworkApi.getInstance().getGameServerList(pageMap(page)), page, NetworkApi.offset);
    }

    /**
     * 0 all, 1 discount, 2 BT games.
     */
    public void loadRankList(int type, int page) {
        Map<String, String> map = pageMap(page);
        // Any type other than 1 or 2 sends no filter, giving the full ranking.
        if (type == 1) {
            map.put("is_rate", "2");
        } else if (type == 2) {
            map.put("is_bt", "2");
        }
        loadGameList(page, map);
    }

    public void loadRankList(int page) {
        loadRankList(0, page);
    }

    public void loadSpecialList(int page, String specialId) {
        loadGames(NetworkApi.getInstance().specialMoreList(page, NetworkApi.offset, specialId), page, NetworkApi.offset);
    }

    /**
     * The H5 games of one topic.
     */
    public void loadH5Games(int page, String topicId) {
        // Same request as a special list, with the topic id in place of the special id.
        loadSpecialList(page, topicId);
    }

    public void loadGamesByType(String type, int isBt, String selectedType, int page) {
        Map<String, String> map = pageMap(page);
        map.put("type", type);
        map.put("is_bt", Integer.toString(isBt));
        // type_id is sent only when given.
        if (selectedType != null) {
            map.put("type_id", selectedType);
        }
        loadGameList(page, map);
    }

    /**
     * The subject itself is delivered to the caller, its games to the list.
     */
    public MutableLiveData<SubjectDataBean> loadSubjectGames(final int page, int subjectId, final int pageSize) {
        final MutableLiveData<SubjectDataBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getGameSubjects(page, subjectId, pageSize)
                .subscribe(new HttpResultCallBack<SubjectDataBean>() {
                    @Override
                    public void onSuccess(SubjectDataBean data) {
                        // The subject is delivered first, even when it carries no games; on error
                        // the LiveData gets null.
                        liveData.setValue(data);
                        if (data != null && data.getGame_list() != null) {
                            // Uses the caller's pageSize, the same one sent with the request.
                            showPage(data.getGame_list(), data.getCount(), pageSize);
                        } else {
                            baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        liveData.setValue(null);
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
                    }
                });
        // Observers see the subject once one of the callbacks sets the value.
        return liveData;
    }

    private Map<String, String> pageMap(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", Integer.toString(page));
        map.put("offset", Integer.toString(NetworkApi.offset));
        return map;
    }

    private void loadGames(Observable<HttpResult<DataBean>> request, final int page, final int pageSize) {
        request.subscribe(new HttpResultCallBack<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (data != null && data.getList() != null) {
                    showPage(data.getList(), data.getCount(), pageSize);
                } else {
                    // page - 1 as the total tells the layout that the requested page is past the
                    // end.
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }

    private void showPage(List list, int count, int pageSize) {
        // For count 45 and pageSize 20 this is ceil(2.25) = 3; a count of 0 gives 0 pages.
        baseRefreshLayout.resultLoadData(items, list, (int) Math.ceil(count * 1f / pageSize));
    }
}
