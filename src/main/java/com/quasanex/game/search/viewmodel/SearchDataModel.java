/*
 * Drives the search screen: it loads the search-home modules, runs keyword searches and
 * as-you-type guess searches, pages liked games into the no-results view, and reads and writes
 * search history through SearchGameHistoryUtil. Each network reply lands in an anonymous callback
 * that hands the data to a private show or handle method. That method either fills the inherited
 * items list through baseRefreshLayout or passes rows to the ISearchDataListener. The no-results
 * view depends on handleHomeModules having run first: showNotFound and showLikeGames return early
 * until a type 3004 module has set notFoundBean. Home rows are kept in the static cachedItems, so
 * they outlive any one instance.
 */
package com.quasanex.game.search.viewmodel;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.search.SearchFragment;
import com.quasanex.game.search.SearchFunTags;
import com.quasanex.game.search.SearchModuleCfg;
import com.quasanex.game.search.bean.ItemGuessGameBeanBinder;
import com.quasanex.game.search.bean.SearchGuessKeywordsBeanBinder;
import com.quasanex.game.search.bean.SearchHotTagsBeanBinder;
import com.quasanex.game.search.bean.SearchHotgameBeanBinder;
import com.quasanex.game.search.bean.SearchNotfoundBeanBinder;
import com.quasanex.game.search.bean.SearchRecommendBeanBinder;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.SearchGameHistoryUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

public class SearchDataModel extends BaseRefreshRvViewModel {

    /**
     * The tag is taken from SearchFragment, so this model's log lines appear under that fragment's
     * name.
     */
    private static final String logTag = SearchFragment.class.getSimpleName();

    /**
     * Reused one-element list that holds notFoundBean; it is emptied and refilled on every
     * no-results or liked-games display.
     */
    private Items notFoundItems = new Items();

    /**
     * Last liked-games page requested. Because it starts at 1, the first loadSubjects call asks
     * for page 2.
     */
    private int currentPage = 1;
    /**
     * Starts at 100 and is lowered to the first page that comes back empty. Once currentPage
     * reaches it, the cycle wraps back to page 1.
     */
    private int maxPage = 100;
    /**
     * Sent as the "offset" of every search request and used as the divisor when counting total
     * pages.
     */
    private int pageSize = 10;

    /**
     * Stays null until a reply to loadSearchHome contains a type 3004 module with materiel.
     */
    private SearchNotfoundBeanBinder notFoundBean;

    /**
     * True while a loadSubjects request is in flight; both the success and error callbacks reset
     * it.
     */
    private boolean loading = false;

    /**
     * May be null; every call site checks it before use.
     */
    private ISearchDataListener listener;
    public void setListener(ISearchDataListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it survives this instance. A new model can show it before its own home request
     * answers, and handleHomeModules compares it with each fresh reply.
     */
    public static Items cachedItems;

    /**
     * The same instance is handed to onGuessResult each time, so a receiver that keeps it will see
     * its contents replaced by the next guess.
     */
    private Items guessItems = new Items();


    /**
     * onGuessResult receives null both when a guess finds no games and when its request fails.
     */
    public interface ISearchDataListener{
        void onItemsUpdated(Items items);

        void onHasResult(boolean has);

        void onGuessResult(Items items);
    }

    /**
     * Shows cached home rows at once if there are any, then asks for fresh modules. The list form
     * of onSuccess feeds handleHomeModules, which may call onItemsUpdated a second time.
     */
    public void loadSearchHome(){
        if(cachedItems != null && cachedItems.size() > 0 && listener != null){
            listener.onItemsUpdated(cachedItems);
        }
        NetworkApi.getInstance()
                .getSearchPageV2()
                .subscribe(new HttpResultCallBack<HomeModuleDataBean>() {
                    @Override
                    public void onSuccess(int code, List datalist) {
                        super.onSuccess(code, datalist);
                        handleHomeModules(datalist);
                    }
                    @Override
                    public void onSuccess(HomeModuleDataBean result) {
                        handleHomeResult(result);
                    }

                    // Failure is only logged, so any cached rows already shown stay on screen.
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.logDebug(logTag, "reqSearchHomeRvData code = " + code +
                                ",msg" + msg);
                    }

                    public void handleHomeResult(final HomeModuleDataBean result) {

                    }
                });
    }

    /**
     * 加载换一批我感兴趣的游戏列表
     */
    public void loadSubjects(int requestType, final int gameType) {
        // A call made while a request is in flight is dropped, so repeated taps cannot request
        // pages out of order.
        if(loading){
            return;
        }
        loading = true;
        // Wrap-around example: when page 5 comes back empty, maxPage becomes 5 and currentPage
        // stays 5. On the next call, 5 >= 5 resets currentPage to 0, so page 1 is requested.
        if (currentPage >= maxPage) {
            currentPage = 0;
        }
        // The page is fixed in a final local so the callback knows which page it asked for.
        // currentPage moves forward before the reply arrives, so a failed page is skipped on the
        // next call.
        final int nextPage = currentPage + 1;
        currentPage = nextPage;
        NetworkApi.getInstance()
                .getGameSubjects(nextPage, requestType, gameType)
                .subscribe(new HttpResultCallBack<SubjectDataBean>() {
                    @Override
                    public void onSuccess(SubjectDataBean result) {
                        handleSubjects(result);
                    }

                    public void handleSubjects(final SubjectDataBean result) {
                        // An empty page marks the end of the cycle and leaves the no-results view
                        // showing its current games.
                        if (result == null || result.getGame_list() == null
                                || result.getGame_list().size() <= 0) {
                            maxPage = nextPage;
                        } else {
                            ZKYSdkHelper.setListPositionAndTag(result.getGame_list(), "3004",
                                    nextPage, pageSize);
                            showLikeGames(result.getGame_list(), nextPage);
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        loading = false;
                    }
                });
    }

    /**
     * Shows a toast on success and on failure; the failure toast carries the server's code and
     * message.
     */
    public void uploadSearchKey2(String scrnm, String msg) {
        NetworkApi.getInstance()
                .uploadSearchKey(scrnm, msg)
                .subscribe(new HttpResultStatusCallBack() {
                    @Override
                    public void onSuccess() {
                        DialogFactory.toast("提交成功", DialogManager.ToastTime.SHORT);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        DialogFactory.toast(code + " :" + msg, DialogManager.ToastTime.SHORT);
                    }
                });
    }

    /**
     * Always requests page 1 with pageSize entries. Each non-null game returned is reported
     * through SearchFunTags under the module looked up as 30012, which createSearchResultModule
     * registers.
     */
    public void loadGuessResult(final String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("page", "" + 1);
        map.put("offset", Integer.toString(pageSize));
        NetworkApi.getInstance()
                .searchGame(map)
                .subscribe(new HttpResultCallBack<DataBean>() {
                    @Override
                    public void onSuccess(DataBean result) {
                        handleGuessResult(result);
                    }

                    public void handleGuessResult(final DataBean result) {
                        LogUtil.logDebug(logTag, " GuessInputEventThread success ");
                        // A missing or empty list is reported as null, the same signal used for a
                        // network error.
                        if (result == null || result.getList() == null
                                || result.getList().size() <= 0) {
                            if(listener != null){
                                listener.onGuessResult(null);
                            }
                        } else {
                            showGuessResult(result, 1);
                            for (GameBean bean : result.getList()) {
                                if(bean != null){
                                    SearchFunTags.searchResult(AppManager.getTopActivity(), SearchModuleCfg
                                            .getModule("30012"), keywords,
                                            bean.getGamename(), bean.getSlotId());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.logDebug(logTag, " GuessInputEventThread error ");
                        if(listener != null){
                            listener.onGuessResult(null);
                        }
                    }
                });
    }

    /**
     * The page number is sent as given. An empty reply and a failed request both end in
     * showNotFound with that page.
     */
    public void loadSearchPage(final int page, final String keywords) {
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("page", "" + page);
        map.put("offset", Integer.toString(pageSize));
        NetworkApi.getInstance()
                .searchGame(map)
                .subscribe(new HttpResultCallBack<DataBean>() {
                    @Override
                    public void onSuccess(DataBean result) {
                        handleSearchResult(result);
                    }


                    public void handleSearchResult(DataBean result) {
                        if(result == null || result.getList() == null || result.getList().size() <= 0){
                            showNotFound(keywords, page);
                        }else {
                            showSearchResult(result, page);
                            for (GameBean bean : result.getList()) {
                                if(bean != null){
                                    SearchFunTags.searchResult(AppManager.getTopActivity(), SearchModuleCfg
                                            .getModule("30012"),
                                            keywords, bean.getGamename(), bean.getSlotId());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showNotFound(keywords, page);
                    }
                });
    }

    /**
     * Returns false only if getting the history helper or clearing it throws. The top activity
     * serves as the context.
     */
    public boolean clearSearchHistory() {
        try{
            SearchGameHistoryUtil.getInstance(AppManager.getTopActivity()).clearHistory();
            return true;
        }catch (Exception e){
             return false;
        }
    }

    public void saveSearchHistory(String keywords) {
        SearchGameHistoryUtil.getInstance(AppManager.getTopActivity()).saveKeyword(keywords);
    }

    public List<String> getSearchHistory() {
        return SearchGameHistoryUtil.getInstance(AppManager.getTopActivity()).getHistory();
    }

    /**
     * Integer division is avoided by the cast. For example, count 23 with pageSize 10 gives
     * ceil(2.3) = 3 pages, where integer division would give 2.
     */
    private void showSearchResult(DataBean dataBean, int page) {
        int totalPage = (int) Math.ceil((double) dataBean.getCount() / pageSize);
        baseRefreshLayout.resultLoadData(items, dataBean.getList(), totalPage);

        ZKYSdkHelper.setListPositionAndTag(dataBean.getList(), "3000", page, pageSize);
        if(listener != null){
            listener.onHasResult(true);
        }
    }

    /**
     * Does nothing until notFoundBean exists. Otherwise it stores the keyword on the bean and
     * passes page - 1 as the page total, so a miss on page 1 passes 0.
     */
    private void showNotFound(String keywords, int page) {
        if (notFoundBean == null) {
            return;
        }
        notFoundBean.setSearchKey(keywords);
        // Both lists are emptied before the bean is added again, so it never appears twice.
        items.clear();
        notFoundItems.clear();
        notFoundItems.add(notFoundBean);
        baseRefreshLayout.resultLoadData(items, notFoundItems, page - 1);
        if(listener != null){
            listener.onHasResult(false);
        }
    }

    /**
     * Ignored until notFoundBean exists, and also ignored for an empty page. Otherwise the new
     * games go into the bean's materiel and the single no-results row is shown again, with the
     * current page passed as the total.
     */
    private void showLikeGames(List<GameDataBean> gameList, int page) {
        if (notFoundBean == null || gameList == null || gameList.size() == 0) {
            return;
        }
        HomeMaterielDataBean likeGameMateriel = notFoundBean.getLikeGameMateriel();
        // If the bean has no materiel, the row is shown again without any game list.
        if (likeGameMateriel != null) {
            likeGameMateriel.setGameList(gameList);
        }
        notFoundBean.setLikeGameMateriel(likeGameMateriel);
        items.clear();
        notFoundItems.clear();
        notFoundItems.add(notFoundBean);
        baseRefreshLayout.resultLoadData(items, notFoundItems, page );
    }

    /**
     * The first game becomes a full-game row, and each later non-null game becomes a keyword row
     * that shares the reply's highlight words. For games A, B and C the rows are [game A, keyword
     * B, keyword C].
     */
    private void showGuessResult(DataBean dataBean, int page) {
        guessItems.clear();
        if (dataBean != null) {
            String[] highkw = dataBean.getSkw();
            List<GameBean> list = dataBean.getList();
            int size = list.size();
            if(list != null && size > 0){
                for (int i = 0; i < size; i++) {
                    if(i == 0){
                        ItemGuessGameBeanBinder item = new ItemGuessGameBeanBinder();
                        item.setValue(list.get(0));
                        guessItems.add(item);
                    }else{
                        GameBean game = list.get(i);
                        if(game != null){
                            SearchGuessKeywordsBeanBinder item = new SearchGuessKeywordsBeanBinder();
                            item.setHighLightKw(highkw);
                            item.setResultKw(game.getGamename());
                            guessItems.add(item);
                        }
                    }
                }
            }
            if(listener != null){
                LogUtil.logDebug(logTag, "resultGuessRvData ");
                listener.onGuessResult(guessItems);
            }
        }else {
            if(listener != null){
                listener.onGuessResult(null);
            }
        }
    }

    /**
     * Walks the modules in reply order and registers each one through registerModule. Types 3001
     * to 3003 become home rows when they have materiel. Type 3000 is also added as-is with no row,
     * and 3004 sets notFoundBean. Any other type is only registered and not reported. The two
     * virtual modules are added after the loop.
     */
    private void handleHomeModules(List<HomeModuleDataBean> datalist) {
        if(datalist == null){
            return;
        }
        Items homeItems = new Items();
        SearchModuleCfg.clearModules();
        for (HomeModuleDataBean item : datalist) {
            String type = item.getType();
            registerModule(item);
            if ("3000".equals(type)) {
                SearchModuleCfg.addModule(item);
                reportModule(item);
            } else if ("3001".equals(type)) {
                SearchHotgameBeanBinder itemBinder = buildHotGameBinder(item);
                if (itemBinder != null) homeItems.add(itemBinder);
                reportModule(item);
            } else if ("3002".equals(type)) {
                SearchHotTagsBeanBinder itemBinder = buildHotTagsBinder(item);
                if (itemBinder != null) homeItems.add(itemBinder);
                reportModule(item);
            } else if ("3003".equals(type)) {
                SearchRecommendBeanBinder itemBinder = buildRecommendBinder(item);
                if (itemBinder != null) homeItems.add(itemBinder);
                reportModule(item);
            } else if ("3004".equals(type)) {
                // A reply without a 3004 module leaves the previous bean in place. A 3004 module
                // without materiel sets it to null, which disables showNotFound and showLikeGames.
                notFoundBean = buildNotFoundBinder(item);
                reportModule(item);
            }
        }

        //虚拟两个模块---统计使用
        createHistoryModule();
        createSearchResultModule();


        if(cachedItems != null && cachedItems.equals(homeItems)){
            // Only an equal list counts as unchanged. The binders compare as objects, so a fresh
            // answer with any module replaces the cache even when the count is the same.
            LogUtil.logDebug(logTag, "same with data no update");
        }else {
            LogUtil.logDebug(logTag, "new data update");
            // The old list is the instance earlier passed to onItemsUpdated, so clearing it also
            // empties it for any receiver still holding it.
            if (cachedItems != null) {
                cachedItems.clear();
            }
            cachedItems = homeItems;
            if (listener != null) {
                listener.onItemsUpdated(cachedItems);
            }
        }
    }


    /**
     * Registers a fixed module using 30010 as type, id and order, and returns it. Each call adds
     * another copy to SearchModuleCfg.
     */
    public static BaseModuleBean createHistoryModule(){
        BaseModuleBean module = new BaseModuleBean();
        module.setTitle("搜索历史");
        module.setType("30010");
        module.setId(30010);
        module.setOrderNum(30010);
        SearchModuleCfg.addModule(module);
        return module;
    }

    /**
     * Same as createHistoryModule but uses 30012. That is the module looked up when search and
     * guess results are reported.
     */
    public static BaseModuleBean createSearchResultModule(){
        BaseModuleBean module = new BaseModuleBean();
        module.setTitle("联想搜索结果页");
        module.setType("30012");
        module.setId(30012);
        module.setOrderNum(30012);
        SearchModuleCfg.addModule(module);
        return module;
    }

    /**
     * Registers a copy that carries only order, id, type and title; the materiel list is left out.
     */
    private void registerModule(BaseModuleBean item){
        BaseModuleBean module = new BaseModuleBean();
        module.setOrderNum(item.getOrderNum());
        module.setId(item.getId());
        module.setType(item.getType());
        module.setTitle(item.getTitle());
        SearchModuleCfg.addModule(module);
    }

    /**
     * Returns null when the module has no usable first materiel, so no row is added. Unlike the
     * tags and recommend binders, the id and title both come from the materiel.
     */
    private SearchHotgameBeanBinder buildHotGameBinder(HomeModuleDataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        HomeMaterielDataBean itemData = getFirstMateriel(dataBean);
        if (itemData == null) {
            return null;
        }
        SearchHotgameBeanBinder binder = new SearchHotgameBeanBinder();
        binder.setGameList(itemData.getGameList());
        binder.setTitle(itemData.getTitle());
        binder.setId(itemData.getId());
        binder.setType(dataBean.getType());
        binder.setOrderNum(dataBean.getOrderNum());
        return binder;
    }

    /**
     * Returns null without a first materiel. Id, order and type come from the module, and the
     * title and games come from the materiel.
     */
    private SearchHotTagsBeanBinder buildHotTagsBinder(HomeModuleDataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        HomeMaterielDataBean itemData = getFirstMateriel(dataBean);
        if (itemData == null) {
            return null;
        }

        SearchHotTagsBeanBinder binder = new SearchHotTagsBeanBinder();
        //模块赋值 start
        binder.setId(dataBean.getId());
        binder.setOrderNum(dataBean.getOrderNum());
        binder.setType(dataBean.getType());
        //模块赋值 end
        binder.setTitle(itemData.getTitle());
        binder.setListGame(itemData.getGameList());
        return binder;
    }

    /**
     * Built the same way as the hot-tags binder; returns null when there is no first materiel.
     */
    private SearchRecommendBeanBinder buildRecommendBinder(HomeModuleDataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        HomeMaterielDataBean itemData = getFirstMateriel(dataBean);
        if (itemData == null) {
            return null;
        }
        SearchRecommendBeanBinder binder = new SearchRecommendBeanBinder();
        //模块赋值 start
        binder.setId(dataBean.getId());
        binder.setOrderNum(dataBean.getOrderNum());
        binder.setType(dataBean.getType());
        //模块赋值 end
        binder.setTitle(itemData.getTitle());
        binder.setGameList(itemData.getGameList());
        return binder;
    }

    /**
     * Gives the binder the fixed type 30011 instead of the module's 3004, and takes id and order
     * from the materiel. It keeps the materiel itself so that showLikeGames can later replace its
     * game list.
     */
    private SearchNotfoundBeanBinder buildNotFoundBinder(HomeModuleDataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        HomeMaterielDataBean itemData = getFirstMateriel(dataBean);
        if (itemData == null) {
            return null;
        }
        SearchNotfoundBeanBinder binder = new SearchNotfoundBeanBinder();
        binder.setTitle("搜索无结果记录页");

        binder.setType("30011");
        binder.setId(itemData.getId());//素材的id
        binder.setOrderNum(itemData.getOrderNum());
        binder.setLikeGameMateriel(itemData);
        return binder;
    }

    /**
     * Converts the raw materiel list through JsonUtils and keeps only the first element. It
     * returns null if the list is missing or empty, if the conversion yields nothing, or if that
     * first element is null.
     */
    private HomeMaterielDataBean getFirstMateriel(HomeModuleDataBean dataBean) {
        List materielList = dataBean.getMaterielList();
        if (materielList == null || materielList.size() == 0) {
            return null;
        }
        List<HomeMaterielDataBean> tempList = JsonUtils.convertList(materielList,
                HomeMaterielDataBean[].class);
        if (tempList == null || tempList.size() == 0) {
            return null;
        }
        HomeMaterielDataBean itemData = tempList.get(0);
        if (itemData == null) {
            return null;
        }
        return itemData;
    }

    /**
     * Reports a module block through SearchFunTags.showBlock using the top activity. It is called
     * only for types 3000 to 3004.
     */
    private void reportModule(BaseModuleBean item) {
        SearchFunTags.showBlock(AppManager.getTopActivity(), item);
    }
}
