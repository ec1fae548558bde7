/*
 * Loads the data behind the classify screen through NetworkApi. The category list comes back as a
 * LiveData, and paged game lists go into the inherited items and baseRefreshLayout. The game-type
 * list is held in a static Items that every instance shares and is reported through
 * IClassifyDataListener. Game types are only fetched while that static list is null. A success
 * caches the list as JSON in SPUtils, and a failure falls back to that cache or retries once. Call
 * setListener before loadGameTypes, because results that arrive while no listener is set are only
 * kept in the static items.
 */
package com.quasanex.game.classify.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.bean.GameClassData;
import com.quasanex.game.bean.GameClassify;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

public class ClassifyDataModel extends BaseRefreshRvViewModel {

    /**
     * Static, so every instance shares it and it outlives any one screen. Null means no fetch has
     * started, or the last attempt failed with no cache and no retry left. A non-null empty list
     * means a request was started but nothing has been added yet, or the server returned no types.
     */
    public static Items gameClassifyItems;
    private IClassifyDataListener listener;
    /**
     * Counts retries after a failure that found no usable cache. Each success resets it to 0, and
     * onError retries only while it is below 1, so at most one extra request follows a failure.
     */
    private int retryCount = 0;

    public void setListener(IClassifyDataListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a new LiveData right away and fills it later: the server list on success, or null on
     * error, so observers must handle a null value. If building or subscribing the request throws,
     * the exception is printed and the LiveData is never set.
     */
    public MutableLiveData<ListData<CategoryBean>> requestCategoryList() {
        MutableLiveData<ListData<CategoryBean>> liveData = new MutableLiveData<>();
        try {
            NetworkApi.getInstance().getClassifyCategoryList()
                    .subscribe(new HttpResultCallBack<ListData<CategoryBean>>() {
                        @Override
                        public void onSuccess(final ListData<CategoryBean> result) {
                            handleCategoryList(result);
                        }

                        public void handleCategoryList(ListData<CategoryBean> result) {
                            liveData.setValue(result);
                            LogUtil.logDebug("ClassifyDataModel", "reqClassifyCategoryList success");
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            liveData.setValue(null);
                            LogUtil.logDebug("ClassifyDataModel","reqClassifyCategoryList error " + errorCode + ", msg = " + msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveData;
    }

    /**
     * The static state picks one of three cases. Null starts a request. A non-empty list is
     * replayed to the listener at once. A non-null empty list means a request is in flight, so
     * nothing happens and that request's callback will notify the listener.
     */
    public void loadGameTypes() {
        if (gameClassifyItems == null) {
            // Assigned before the request is sent, so a second call made while it is pending takes
            // the empty branch and does not send a duplicate request.
            gameClassifyItems = new Items();
            NetworkApi.getInstance().getGameType()
                    .subscribe(new HttpResultCallBack<GameClassData>() {
                        @Override
                        public void onSuccess(final GameClassData result) {
                            handleGameTypes(result);
                        }

                        public void handleGameTypes(GameClassData result) {
                            try {
                                // Clearing the retry count on success gives a later failure its
                                // own retry.
                                retryCount = 0;
                                boolean hasSetDef = false;
                                if (result != null && result.getList() != null) {
                                    List<GameClassify> list = result.getList();
                                    // stop when the items are gone or already hold this list, so nothing is added twice
                                    if (gameClassifyItems == null || (!list.isEmpty() && gameClassifyItems.size() == list.size())) {
                                        return;
                                    }
                                    // Only the first element gets setFocusDef(true). For example,
                                    // a list of three types marks index 0 and leaves the other two
                                    // unchanged.
                                    for (GameClassify item : list) {
                                        if (!hasSetDef) {
                                            item.setFocusDef(true);
                                            hasSetDef = true;
                                        }
                                        gameClassifyItems.add(item);
                                    }
                                    // The server list, with the focus flag already set on its
                                    // first element, is serialised and stored under
                                    // spClassifyTypesCache so onError can read it back. An empty
                                    // JSON string is not written.
                                    String cache = JsonUtils.toJsonString(list);
                                    if (!TextUtils.isEmpty(cache)) {
                                        SPUtils.getInstance().put("spClassifyTypesCache", cache);
                                    }
                                }
                                // The listener is still called when the result or its list is
                                // null, and it receives the static items unchanged.
                                if (listener != null) {
                                    listener.onItemsLoaded(gameClassifyItems);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            try {
                                // On failure the cached JSON is read back. If it parses to a list,
                                // that list is appended to the static items and reported to the
                                // listener.
                                String cache = SPUtils.getInstance().getString("spClassifyTypesCache");
                                List<GameClassify> list = JsonUtils.jsonToList(cache, GameClassify[].class);
                                if (list != null) {
                                    gameClassifyItems.addAll(list);
                                    if (listener != null) {
                                        listener.onItemsLoaded(gameClassifyItems);
                                    }
                                } else {
                                    // Setting the list to null makes the recursive loadGameTypes
                                    // call take the fetch branch again. If that second request
                                    // also fails with no cache, retryCount is already 1, so the
                                    // listener gets null instead of another retry.
                                    gameClassifyItems = null;
                                    if (retryCount < 1) {
                                        retryCount++;
                                        loadGameTypes();
                                    } else {
                                        if (listener != null) {
                                            listener.onItemsLoaded(null);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else if (!gameClassifyItems.isEmpty() && listener != null) {
            listener.onItemsLoaded(gameClassifyItems);
        }
    }

    /**
     * Requests one page of 10 games for typeId. filterType 1 adds is_rate=2, filterType 2 adds
     * is_bt=2, and any other value sends no filter. Each result is passed to
     * baseRefreshLayout.resultLoadData together with the inherited items and a total page count.
     */
    public void loadGameList(final int page, int filterType, int typeId) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("offset", "10");
        params.put("type_id", Integer.toString(typeId));
        switch (filterType) {
            case 1:
                params.put("is_rate", "2");
                break;
            case 2:
                params.put("is_bt", "2");
                break;
        }

        NetworkApi.getInstance().getGameList(params)
                .subscribe(new HttpResultCallBack<DataBean>() {
                    @Override
                    public void onSuccess(final DataBean result) {
                        handleGameList(result);
                    }

                    public void handleGameList(DataBean result) {
                        try {
                            // Page 1 means a refresh, so the old rows are cleared before the new
                            // page is added.
                            if (page == 1) {
                                items.clear();
                            }

                            if (result != null && result.getList() != null
                                    && result.getList().size() > 0) {
                                // The total page count rounds count/10 up. For example, a count of
                                // 25 gives ceil(2.5) = 3, and a count of 20 gives 2.
                                int totalPage = (int) Math.ceil(result.getCount() * 1.0f / 10);
                                baseRefreshLayout.resultLoadData(items, result.getList(), totalPage);

                                // Chooses the tag passed to ZKYSdkHelper.setListPositionAndTag
                                // from the request params, along with the page and the page size
                                // of 10. This method never puts rank_type or server, so only the
                                // is_rate and is_bt checks can match here. Every other request
                                // ends in the last branch.
                                if (params != null && params.containsKey("rank_type") && "1".equals(params.get("rank_type"))) {
                                    //排行榜
                                    ZKYSdkHelper.setListPositionAndTag(result.getList(), "phsy", page, 10);
                                } else if (params != null && params.containsKey("is_rate") && "2".equals(params.get("is_rate"))) {
                                    //折扣游
                                    ZKYSdkHelper.setListPositionAndTag(result.getList(), "zksy", page, 10);
                                } else if (params != null && params.containsKey("is_bt") && "2".equals(params.get("is_bt"))) {
                                    //bt
                                    ZKYSdkHelper.setListPositionAndTag(result.getList(), "btsy", page, 10);
                                } else if (params != null && params.containsKey("server") && "2".equals(params.get("server"))) {
                                    ZKYSdkHelper.setListPositionAndTag(result.getList(), "btsy", page, 10);
                                } else {
                                    ZKYSdkHelper.setListPositionAndTag(result.getList(), "btsy", page, 10);
                                }
                            } else {
                                // A missing or empty list is reported as no rows with page - 1 as
                                // the total. For example, an empty page 3 reports 2, and an empty
                                // page 1 reports 0.
                                baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception while handling the result reports the same empty
                            // outcome as an empty page.
                            baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // A network error is reported the same way, with page - 1 as the total.
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                    }
                });
    }

    /**
     * Receives the shared static list from loadGameTypes. It receives null when a failure found no
     * cache and the one retry was already used.
     */
    public interface IClassifyDataListener {
        void onItemsLoaded(Items items);
    }
}
