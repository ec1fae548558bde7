/*
 * Turns the home page's module list from the server into rows for a refreshable list and into
 * pop-up requests for a listener. loadHomeData is the entry point: page 1 goes through
 * requestHomePage, then showHomeData and createHomeData, which rebuild gameItems from each
 * module's type code, while later pages go through requestGameSubjects and showGameSubjects. Every
 * path ends in refreshLayout.resultLoadData with homeItems, the list the adapter was given in
 * bindRefreshLayout. Because the callbacks use refreshLayout, bindRefreshLayout must run before
 * loadHomeData. Successful module and category responses are cached as JSON in SPUtils and read
 * back when a request fails.
 */
package com.quasanex.game.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.game.R;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.floating.FloatLocalDataUtils;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.floating.PolicyFloatingView;
import com.quasanex.game.floating.bean.FloatingBean;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.banner.HomeBannerBeanBinder;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.home.boutique.HomeBoutiqueBeanBinder;
import com.quasanex.game.home.functab.HomeTabBeanBinder;
import com.quasanex.game.home.gamerecommend.HomeGRecommdBeanBinder;
import com.quasanex.game.home.heavygame.HomeHeavyGameBeanBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionBeanBinder;
import com.quasanex.game.home.hotcollection.HomeHotCollectionContentBeanBinder;
import com.quasanex.game.home.hotsubject.HotSubjectBeanBinder;
import com.quasanex.game.home.newgame.HomeNewgameBeanBinder;
import com.quasanex.game.home.operation.HomeOperaBeanBiner;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Holds the state shared across requests: the two item lists, the paging marker, the subject id
 * taken from the recommend module, and the request mode that gates the game-recommend pop-up.
 */
public class HomeDataModel extends ViewModel {

    private static final String TAG = "HomeDataModel";

    /**
     * Set only by bindRefreshLayout; requestHomePage, requestGameSubjects, showHomeData and
     * showGameSubjects call it without a null check.
     */
    private BaseRefreshLayout refreshLayout;
    /**
     * Starts at 100 and is passed as the page argument of resultLoadData. It is lowered to the
     * index of the first subject page that came back empty and is set back to 100 by each
     * page-1 load.
     */
    private int pageNum = 100;

    /**
     * The list instance given to the adapter; this class never adds to it, it only iterates it,
     * reads its size and passes it as the first argument of every resultLoadData call.
     */
    private Items homeItems = new Items();
    /**
     * Rows built from the latest response. createHomeData and showGameSubjects clear it before
     * refilling, so it never holds rows from two responses at once.
     */
    private Items gameItems = new Items();

    /**
     * Optional; each call on it is guarded by a null check, so leaving it unset only drops the
     * search-key and module callbacks.
     */
    private IReqHomeDataListener reqListener;

    //-1: inited. 0: refresh by user 1: start app
    private int requestMode = -1;

    /**
     * Stays 0 until a "2008" module carries a jump target whose specialId parameter parses as an
     * int. A failed parse keeps the earlier value, and it is passed to requestGameSubjects for
     * every page after the first.
     */
    private int specialId;

    /**
     * Optional receiver of pop-up candidates. createHomeData passes codes 1 to 5, depending on
     * which module type and branch produced the data.
     */
    private FloatingPresenter.IFloatingDataTargetListener floatingListener;

    /**
     * The adapter and the layout end up sharing homeItems, so later resultLoadData calls act on
     * the list the adapter already shows.
     */
    public void bindRefreshLayout(BaseRefreshLayout refreshLayout,
                                  MultiTypeAdapter adapter) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setAdapter(adapter);
        adapter.setItems(homeItems);
    }

    public void setReqHomeDataListener(IReqHomeDataListener reqListener) {
        this.reqListener = reqListener;
    }

    public void setFloatingDataTargetListener(FloatingPresenter.IFloatingDataTargetListener floatingListener) {
        this.floatingListener = floatingListener;
    }

    /**
     * Example: the first call with pageIndex 1 moves requestMode from -1 to 1, any later page-1
     * call sets it to 0, and pageIndex 3 becomes requestGameSubjects(3, specialId, 5) with a fixed
     * page size of 5.
     */
    public void loadHomeData(int pageIndex) {
        if (pageIndex == 1) {
            if (requestMode == -1) {
                requestMode = 1;
            } else {
                requestMode = 0;
            }

            // Clears any empty-page index left by an earlier subject request, so the page-1 result
            // is reported with 100 again.
            pageNum = 100;
            requestHomePage(1);
        } else {
            requestGameSubjects(pageIndex, specialId, 5);
        }
    }

    /**
     * On success the list is rendered and then stored. On error the last stored copy is rendered
     * instead, so an offline start still shows the previous layout.
     */
    private void requestHomePage(final int pageNo) {
        NetworkApi.getInstance().getHomePageV2(pageNo)
                .subscribe(new HttpResultCallBack<HomeModuleDataBean>() {

                    // Left empty because the response arrives through the list overload below.
                    @Override
                    public void onSuccess(HomeModuleDataBean data) {
                        // the home page is delivered as a list
                    }

                    @Override
                    public void onSuccess(int code, List<HomeModuleDataBean> data) {
                        super.onSuccess(code, data);
                        // Rendering comes before caching, so an exception from
                        // JsonUtils.toJsonString cannot stop the list from being shown.
                        showHomeData(data);

                        String jsonCache = JsonUtils.toJsonString(data);
                        // An empty serialisation is not written, so the last good cache is kept.
                        if (!TextUtils.isEmpty(jsonCache)) {
                            SPUtils.getInstance().put("spHomePageCache", jsonCache);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.logDebug(TAG, "getHomePageV2 code = " + code + ", msg = " + msg);
                        // Reads back the JSON saved on the last success and parses it as an array
                        // of modules.
                        List<HomeModuleDataBean> dataList = JsonUtils.jsonToList(
                                SPUtils.getInstance().getString("spHomePageCache"), HomeModuleDataBean[].class);

                        if (dataList != null) {
                            showHomeData(dataList);
                        } else {
                            // With nothing cached, the layout is told the load finished, with null
                            // rows and a null page, and gameItems is left as it was.
                            refreshLayout.resultLoadData(homeItems, null, null);
                        }
                    }
                });
    }

    /**
     * Loads one page of games for a subject. An empty or missing list records its page index in
     * pageNum, while an error reports an empty page without changing pageNum.
     */
    public void requestGameSubjects(final int pageIndex, int specialId, final int pageSize) {
        NetworkApi.getInstance().getGameSubjects(pageIndex, specialId, pageSize)
                .subscribe(new HttpResultCallBack<SubjectDataBean>() {

                    @Override
                    public void onSuccess(SubjectDataBean data) {
                        if (data == null || data.getGame_list() == null
                                || data.getGame_list().size() <= 0) {
                            // Example: page 4 returns no games, so pageNum becomes 4, and later
                            // resultLoadData calls from this class pass 4 until the next page-1
                            // load restores 100.
                            pageNum = pageIndex;
                            refreshLayout.resultLoadData(homeItems, new ArrayList(), pageIndex);
                        } else {
                            // The games are passed to ZKYSdkHelper with the tag "btsy", the page
                            // index and the page size before they are turned into rows.
                            ZKYSdkHelper.setListPositionAndTag(data.getGame_list(), "btsy", pageIndex, pageSize);
                            showGameSubjects(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors report an empty list for the same page index but leave pageNum
                        // unchanged.
                        refreshLayout.resultLoadData(homeItems, new ArrayList(), pageIndex);
                    }
                });
    }

    /**
     * Exceptions from createHomeData are swallowed, so the layout is always told the load ended.
     * After a failure, gameItems holds the rows built before the exception.
     */
    private void showHomeData(List<HomeModuleDataBean> dataList) {
        try {
            createHomeData(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a page-1 load pageNum is 100 here, because loadHomeData reset it before the
        // request.
        refreshLayout.resultLoadData(homeItems, gameItems, pageNum);
    }

    /**
     * 创建首页模块数据
     *
     * @param dataList ：首页模块服务端返回结果
     */
    private void createHomeData(List<HomeModuleDataBean> dataList) {
        // Cleared before the empty check, so a null or empty response reports no rows rather than
        // the previous ones.
        gameItems.clear();
        // An empty response returns here, so the appointment module at the end of the method is
        // not registered for it.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        LogUtil.logDebug(TAG, "createHomeData size = " + dataList.size());
        // Modules are handled in server order, so rows appear in that order. Unknown type codes
        // are ignored, and most branches catch their own exceptions so one bad module does not
        // stop the rest.
        for (HomeModuleDataBean moduleDataBean : dataList) {
            if (moduleDataBean == null) {
                continue;
            }

            String type = moduleDataBean.getType();
            // The resolved name is used only in the log line below.
            String moduleName = ModuleCfg.getModuleName(type);
            LogUtil.logDebug(TAG, "createHomeData type = " + type + ", moduleName = " + moduleName);

            // Adds no row; the module only supplies the default search key, reported with position
            // 0.
            if ("2000".equals(type)) {
                LogUtil.logDebug(TAG, "SEARCH default key " + moduleDataBean.getSearchDefKey());
                if (reqListener != null) {
                    reqListener.onSearchDefaultKey(0, moduleDataBean.getSearchDefKey());
                }
            } else if ("2001".equals(type)) {
                try {
                    // This and the branches for "2002", "2014", "2003", "2004", "2005" and "2007"
                    // follow one pattern: a null builder result adds nothing, and an exception is
                    // logged and skipped.
                    HomeBannerBeanBinder bannerBinder = createBannerBinder(moduleDataBean);
                    if (bannerBinder != null) {
                        gameItems.add(bannerBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2002".equals(type)) {
                try {
                    HomeTabBeanBinder tabBeanBinder = createTabBinder(moduleDataBean);
                    if (tabBeanBinder != null) {
                        gameItems.add(tabBeanBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2014".equals(type)) {
                try {
                    HomeHeavyGameBeanBinder heavyBinder = createHeavyGameBinder(moduleDataBean);
                    if (heavyBinder != null) {
                        gameItems.add(heavyBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2003".equals(type)) {
                try {
                    HomeOperaBeanBiner operaBeanBiner = createOperaBinder(moduleDataBean);
                    if (operaBeanBiner != null) {
                        gameItems.add(operaBeanBiner);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2004".equals(type)) {
                try {
                    HomeBoutiqueBeanBinder boutiqueBinder = createBoutiqueBinder(moduleDataBean);
                    if (boutiqueBinder != null) {
                        gameItems.add(boutiqueBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2005".equals(type)) {
                try {
                    HomeNewgameBeanBinder newGameBinder = createNewGameBinder(moduleDataBean);
                    if (newGameBinder != null) {
                        gameItems.add(newGameBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2006".equals(type)) {
                try {
                    HomeHotCollectionBeanBinder hotCollBinder = createHotCollectionBinder(moduleDataBean);
                    if (hotCollBinder != null) {
                        // Example: a hot-collection module with 3 materiels adds 4 rows, the
                        // header binder followed by one content row per materiel, each keeping
                        // that materiel's order number, title, id and type.
                        List<HomeHotCollectionContentBeanBinder> contentBinders = new ArrayList<>();
                        List<HomeMaterielDataBean> dataBeanList = hotCollBinder.getMaterielList();

                        // If parseMaterielList returned null this loop throws, the catch below
                        // logs it, and the module adds no rows.
                        for (HomeMaterielDataBean dataBean : dataBeanList) {
                            HomeHotCollectionContentBeanBinder binder = new HomeHotCollectionContentBeanBinder();
                            binder.setOrderNum(dataBean.getOrderNum());
                            binder.setTitle(dataBean.getTitle());
                            binder.setId(dataBean.getId());
                            binder.setType(dataBean.getType());
                            binder.setMaterielData(dataBean);
                            contentBinders.add(binder);
                        }

                        //构建热门合集的布局
                        hotCollBinder.setMaterielList(null);
                        // The header's list was cleared first, so the materiels are shown only
                        // through the content rows added next.
                        gameItems.add(hotCollBinder);
                        gameItems.addAll(contentBinders);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2007".equals(type)) {
                try {
                    HotSubjectBeanBinder subjectBeanBinder = createHotSubjectBinder(moduleDataBean);
                    if (subjectBeanBinder != null) {
                        gameItems.add(subjectBeanBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2008".equals(type)) {
                try {
                    HomeGRecommdBeanBinder grcBeanBinder = createGRecommendBinder(moduleDataBean);
                    if (grcBeanBinder != null) {
                        //单独构建一个grcBeanBinder，用于抬头的布局
                        HomeGRecommdBeanBinder subBinder = copyGRecommendBinder(grcBeanBinder);
                        // The header copy carries no games; the games follow as separate rows.
                        // Example: a recommend module with 6 games adds 7 rows.
                        gameItems.add(subBinder);

                        gameItems.addAll(grcBeanBinder.getGames());
                        if (reqListener != null) {
                            // Called only after the rows were added, and only when a binder was
                            // built.
                            reqListener.onModuleData(moduleDataBean);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("2009".equals(type)) {
                try {
                    // Adds no row. The page type parsed from the jump target picks the listener
                    // code, 2 or 1, and any other page type is dropped.
                    AdFloatingDataBean floatingDataBean = buildActivityFloating(moduleDataBean);

                    if (floatingDataBean == null) {
                        // Inside the try, continue moves on to the next module without reaching
                        // the listener.
                        continue;
                    }

                    //H5专题活动和活动
                    if (RouterConstants.ROUTER_PAGE_ACTIVITY_FLOATING.equals(floatingDataBean.getTypeName())) {
                        if (floatingListener != null) {
                            floatingListener.onTargetSelected(2, floatingDataBean);
                        }
                    } else if (RouterConstants.ROUTER_PAGE_ACTIVITY_H5.equals(floatingDataBean.getTypeName())) {
                        if (floatingListener != null) {
                            floatingListener.onTargetSelected(1, floatingDataBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("2010".equals(type)) {
                //新用户福利
                String localData = SPUtils.getInstance().getString("SpNewUserWelfareWin");
                // The stored flag is only read here; when it equals "2010" the whole module is
                // skipped before any pop-up data is built.
                LogUtil.logDebug("resetNewUserWelfareLocalData ", localData);

                if ("2010".equals(localData)) {
                    //新用户福利弹窗已经显示过，跳过
                    LogUtil.logDebug(TAG, " Already show the new user float window in before. continue");
                    continue;
                }

                try {
                    // A non-null result goes to the listener with code 3 and is then registered
                    // with FloatingFunTags.
                    AdFloatingDataBean floatingDataBean = buildFloatingFromMaterial(moduleDataBean);
                    if (floatingDataBean == null) {
                        continue;
                    }

                    if (floatingListener != null) {
                        floatingListener.onTargetSelected(3, floatingDataBean);
                    }

                    // Gives the module a title before it is registered, for the case where the
                    // server sent none.
                    if (moduleDataBean != null && TextUtils.isEmpty(moduleDataBean.getTitle())) {
                        moduleDataBean.setTitle("NewUserWelfareWindow");
                    }
                    FloatingFunTags.addModule(moduleDataBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("2011".equals(type)) {
                // This branch has no try block. A module with no materiel list disables the stored
                // policy record, saves it, and shows nothing.
                if (moduleDataBean == null || moduleDataBean.getMaterielList() == null) {
                    FloatingBean floatingBean = PolicyFloatingView.getInstance().getLocalUserPolicyData();
                    if (floatingBean != null) {
                        floatingBean.setEnabled(false);
                        PolicyFloatingView.getInstance().putToLocalUserPolicyData(floatingBean);
                    }

                    continue;
                }

                //用户协议和隐私政策
                boolean isOpen = false;
                FloatingBean policyFloatingData = PolicyFloatingView.getInstance()
                        .getLocalUserPolicyData();

                // Example: no stored record means a new record is saved with shownInWindow false
                // and the pop-up opens. A dismissed record keeps it closed, a record not yet
                // agreed follows its enabled flag, and an agreed record stays closed.
                if (policyFloatingData != null) {
                    if (policyFloatingData.isDismissed()) {
                        LogUtil.logDebug("LocalUserPolicy", "skip policy window show");
                    } else if (!policyFloatingData.isAgreed()) {
                        isOpen = policyFloatingData.getEnabled();
                    } else {
                        isOpen = false;
                    }
                } else {
                    FloatingBean floatingBean = new FloatingBean();
                    floatingBean.setShownInWindow(false);
                    PolicyFloatingView.getInstance().putToLocalUserPolicyData(floatingBean);

                    isOpen = true;
                }

                //弹出用户协议和隐私政策的弹窗
                if (isOpen) {
                    // The title defaults before it is read below, because the listener receives
                    // only that title as the type name.
                    if (moduleDataBean != null
                            && TextUtils.isEmpty(moduleDataBean.getTitle())) {
                        moduleDataBean.setTitle("用户协议和隐私政策");
                    }

                    if (floatingListener != null) {
                        AdFloatingDataBean floatingDataBean = new AdFloatingDataBean();
                        floatingDataBean.setTypeName(moduleDataBean.getTitle());
                        // Only the title is set on the pop-up data, under code 4.
                        floatingListener.onTargetSelected(4, floatingDataBean);
                    }

                    FloatingFunTags.addModule(moduleDataBean);
                }

            } else if ("2012".equals(type)) {
                //游戏推荐弹窗
                try {
                    // Runs only when requestMode is 1, the first page-1 load of this instance, so
                    // user refreshes never show this pop-up again.
                    if (requestMode != 1) {
                        continue;
                    }

                    AdFloatingDataBean floatingDataBean = buildFloatingFromMaterial(moduleDataBean);
                    if (floatingDataBean != null && floatingDataBean.getGameBeanObj() != null) {
                        // A game id already in the local records skips the pop-up and the module
                        // registration.
                        if (FloatLocalDataUtils.isExistGameRecommendLocalRecords(
                                floatingDataBean.getGameBeanObj().getGameid())) {
                            continue;
                        }

                        if (floatingListener != null) {
                            floatingListener.onTargetSelected(5, floatingDataBean);
                        }

                        if (moduleDataBean != null
                                && TextUtils.isEmpty(moduleDataBean.getTitle())) {
                            moduleDataBean.setTitle("游戏推荐");
                        }
                        FloatingFunTags.addModule(moduleDataBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //单独构建"预约"模块
        BaseModuleBean preModuleBean = ModuleCfg.createModule("1001", "游戏预约",
                Integer.parseInt("1001"), 2);
        // Registered after the loop on every non-empty response, with the id parsed from the same
        // "1001" string, whatever modules arrived.
        FloatingFunTags.addModule(preModuleBean);

        LogUtil.logDebug(TAG, "-------- end of createHomeData ------- ");
    }

    /**
     * Returns null for a missing module or an empty raw list. Unlike the sibling builders, it
     * copies the module title without a default.
     */
    private HomeHeavyGameBeanBinder createHeavyGameBinder(HomeModuleDataBean data) {
        if (data == null) {
            return null;
        }

        List<?> materielDataList = data.getMaterielList();
        if (materielDataList == null || materielDataList.size() == 0) {
            return null;
        }

        HomeHeavyGameBeanBinder newGameBinder = new HomeHeavyGameBeanBinder();
        newGameBinder.setId(data.getId());
        newGameBinder.setTitle(data.getTitle());
        newGameBinder.setOrderNum(data.getOrderNum());
        newGameBinder.setType(data.getType());
        newGameBinder.setMaterielList(parseMaterielList(data));

        return newGameBinder;
    }

    /**
     * Same pattern as createHeavyGameBinder, but an empty title falls back to a fixed one.
     */
    private HotSubjectBeanBinder createHotSubjectBinder(HomeModuleDataBean data) {
        if (data == null) {
            return null;
        }

        List<?> materielDataList = data.getMaterielList();
        if (materielDataList == null || materielDataList.size() == 0) {
            return null;
        }

        HotSubjectBeanBinder newGameBinder = new HotSubjectBeanBinder();
        newGameBinder.setId(data.getId());
        newGameBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "热门题材" : data.getTitle());
        newGameBinder.setOrderNum(data.getOrderNum());
        newGameBinder.setType(data.getType());
        newGameBinder.setMaterielList(parseMaterielList(data));

        return newGameBinder;
    }

    /**
     * Same pattern, with its own fallback title.
     */
    private HomeNewgameBeanBinder createNewGameBinder(HomeModuleDataBean data) throws Exception {
        if (data == null) {
            return null;
        }

        List<?> materielDataList = data.getMaterielList();
        if (materielDataList == null || materielDataList.size() == 0) {
            return null;
        }

        HomeNewgameBeanBinder newGameBinder = new HomeNewgameBeanBinder();
        newGameBinder.setId(data.getId());
        newGameBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "新游上线" : data.getTitle());
        newGameBinder.setOrderNum(data.getOrderNum());
        newGameBinder.setType(data.getType());
        newGameBinder.setMaterielList(parseMaterielList(data));

        return newGameBinder;
    }

    /**
     * Normalises each game id with ResUtil.spiltStrPoint and moves the rounded-bottom background
     * to the page's last game. It then replaces gameItems with only this page's games and reports
     * them with the current pageNum.
     */
    private void showGameSubjects(SubjectDataBean dataBean) {
        List<GameBean> gameBeanList = new ArrayList<>();
        for (GameBean item : dataBean.getGame_list()) {
            item.setGameid(ResUtil.spiltStrPoint(item.getGameid()));
            gameBeanList.add(item);
        }

        HomeGRecommdBeanBinder subBinder = new HomeGRecommdBeanBinder();
        subBinder.setSpecialId(specialId);
        subBinder.setGames(gameBeanList);

        //更新列表底部游戏的背景
        updateBottomBackground(gameBeanList);

        // Redraws one row at the last position of homeItems, whose background
        // updateBottomBackground may have cleared.
        refreshLayout.notifyItemRangeChanged(homeItems.size() - 1, 1);

        gameItems.clear();
        // gameItems holds only this page, not earlier ones, so resultLoadData is given just the
        // new rows.
        gameItems.addAll(gameBeanList);
        refreshLayout.resultLoadData(homeItems, gameItems, pageNum);
    }

    /**
     * Clears the background of every GameBean already in homeItems, then sets the rounded-bottom
     * drawable on the last entry of the new list. Example: with 5 games, the game at index 4 gets
     * it. An empty list changes nothing.
     */
    private void updateBottomBackground(List<GameBean> gameBeanList) {
        if (gameBeanList == null || gameBeanList.size() == 0) {
            return;
        }

        for (Object item : homeItems) {
            if (item instanceof GameBean) {
                ((GameBean) item).getItemStyle().setBackgroundResId(null);
            }
        }

        //最后一个游戏使用底部圆角背景
        GameBean gameBean = gameBeanList.get(gameBeanList.size() - 1);

        gameBean.getItemStyle().setBackgroundResId(R.drawable.shape_round8_bottom_white);
    }

    /**
     * 手动拷贝出单独的节点数据作为抬头数据
     */
    private HomeGRecommdBeanBinder copyGRecommendBinder(HomeGRecommdBeanBinder dataBinder) {
        //单独构建一个grcBeanBinder，用于抬头的布局
        HomeGRecommdBeanBinder subBinder = new HomeGRecommdBeanBinder();
        // Copies the header fields but not the games, so this binder renders only the heading.
        // specialId comes from the field that createGRecommendBinder has just updated.
        subBinder.setTitle(dataBinder.getTitle());
        subBinder.setOrderNum(dataBinder.getOrderNum());
        subBinder.setType(dataBinder.getType());
        subBinder.setId(dataBinder.getId());
        subBinder.setSpecialId(specialId);
        subBinder.setSubtitle(dataBinder.getSubtitle());
        return subBinder;
    }

    /**
     * Uses only the first materiel. It takes the subject id from that materiel's jump target into
     * the specialId field, then wraps the materiel's games in one binder. A null first materiel
     * returns null.
     */
    private HomeGRecommdBeanBinder createGRecommendBinder(HomeModuleDataBean data) throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        List<HomeMaterielDataBean> materielList = parseMaterielList(data);

        if (materielList == null || materielList.size() == 0) {
            //没有游戏推荐
            return null;
        }

        //获取跳转链接中属于专题的id_i编码信息
        HomeMaterielDataBean materielDataBean = materielList.get(0);
        if (materielDataBean == null) {
            return null;
        }

        String jumpTarget = materielDataBean.getJumpTarget();
        // Example: a jump target whose specialId parameter is "12" sets specialId to 12, while a
        // non-numeric value is logged and the old id kept.
        String jumpSpecialId_str = RouterManager.getInstance().getUrlParamsValue(jumpTarget,
                RouterConstants.ROUTER_URL_PARAMS_OPT_SPECIALID_I);
        if (!TextUtils.isEmpty(jumpSpecialId_str)) {
            try {
                specialId = Integer.parseInt(jumpSpecialId_str);
            } catch (Exception e) {
                LogUtil.logDebug(TAG, e.getMessage());
            }
        }

        List<GameBean> gameBeanList = new ArrayList<>();
        // A null game list gives a header with no games rather than null. GameDataBean items go
        // into a GameBean list, so GameDataBean is a subtype of GameBean.
        List<GameDataBean> dataBeanList = materielDataBean.getGameList();
        if (dataBeanList != null) {
            for (GameDataBean item : dataBeanList) {
                item.setGameid(ResUtil.spiltStrPoint(item.getGameid()));
                gameBeanList.add(item);
            }
        }

        //更新列表底部游戏的背景
        updateBottomBackground(gameBeanList);

        //构建抬头信息的数据
        HomeGRecommdBeanBinder binder = new HomeGRecommdBeanBinder();
        binder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "更多推荐" : data.getTitle());
        binder.setType(data.getType());
        binder.setOrderNum(data.getOrderNum());
        binder.setSpecialId(specialId);
        // Unlike the other builders, the subtitle and id come from the first materiel rather than
        // from the module.
        binder.setSubtitle(materielDataBean.getTitle());
        binder.setId(materielDataBean.getId());
        binder.setGames(gameBeanList);
        return binder;
    }

    /**
     * Returns null for a missing module or an empty raw list; otherwise it copies the module
     * fields and gives an empty title a fixed fallback.
     */
    private HomeBannerBeanBinder createBannerBinder(HomeModuleDataBean data) throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        HomeBannerBeanBinder bannerBinder = new HomeBannerBeanBinder();
        bannerBinder.setOrderNum(data.getOrderNum());
        bannerBinder.setType(data.getType());
        bannerBinder.setId(data.getId());
        bannerBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "首页banner" : data.getTitle());
        bannerBinder.setMaterielList(parseMaterielList(data));
        return bannerBinder;
    }

    /**
     * Same pattern as createBannerBinder, with its own fallback title.
     */
    private HomeTabBeanBinder createTabBinder(HomeModuleDataBean data) throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        HomeTabBeanBinder tabBinder = new HomeTabBeanBinder();
        tabBinder.setOrderNum(data.getOrderNum());
        tabBinder.setType(data.getType());
        tabBinder.setId(data.getId());
        tabBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "功能入口" : data.getTitle());
        tabBinder.setMaterielList(parseMaterielList(data));
        return tabBinder;
    }

    /**
     * Same pattern; createHomeData later splits its materiel list into separate content rows.
     */
    private HomeHotCollectionBeanBinder createHotCollectionBinder(HomeModuleDataBean data)
            throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        HomeHotCollectionBeanBinder hotCollBinder = new HomeHotCollectionBeanBinder();
        hotCollBinder.setOrderNum(data.getOrderNum());
        hotCollBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "热门合集" : data.getTitle());
        hotCollBinder.setId(data.getId());
        hotCollBinder.setType(data.getType());
        hotCollBinder.setMaterielList(parseMaterielList(data));
        return hotCollBinder;
    }

    /**
     * Same pattern, with its own fallback title.
     */
    private HomeOperaBeanBiner createOperaBinder(HomeModuleDataBean data) throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        HomeOperaBeanBiner operaBinder = new HomeOperaBeanBiner();
        operaBinder.setOrderNum(data.getOrderNum());
        operaBinder.setId(data.getId());
        operaBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "运营位" : data.getTitle());
        operaBinder.setType(data.getType());
        operaBinder.setMaterielList(parseMaterielList(data));
        return operaBinder;
    }

    /**
     * Reads the first materiel's jump target and requires both it and its page type to be
     * non-empty. It takes the activity type, activity id, web URL and web title from the URL
     * parameters. Integer.parseInt throws when the activity id is missing or not numeric, and
     * createHomeData's catch then skips the module.
     */
    private AdFloatingDataBean buildActivityFloating(HomeModuleDataBean data) throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        // If parseMaterielList returns null this throws, and the caller's catch handles it.
        HomeMaterielDataBean materielDataBean = parseMaterielList(data).get(0);
        if (materielDataBean == null) {
            return null;
        }

        String image = materielDataBean.getIcon();
        String jumpTarget = materielDataBean.getJumpTarget();
        if (TextUtils.isEmpty(jumpTarget)) {
            return null;
        }

        Map<String, String> resultMap = RouterManager.getInstance().getUrlParams(jumpTarget);
        String pageType = RouterManager.getInstance().getUrlParamsPageType(resultMap);
        if (TextUtils.isEmpty(pageType)) {
            return null;
        }

        String activityMethod_str = resultMap.get(RouterConstants.ROUTER_URL_PARAMS_OPT_ACTIVITY_TYPE_S);
        String activityId_str = resultMap.get(RouterConstants.ROUTER_URL_PARAMS_OPT_ACTIVITY_ID_I);
        String webUrl = resultMap.get(RouterConstants.ROUTER_URL_PARAMS_FIX_WEBURL);
        String webTitle = resultMap.get(RouterConstants.ROUTER_URL_PARAMS_FIX_WEBTITLE);

        AdFloatingDataBean floatingDataBean = new AdFloatingDataBean();
        floatingDataBean.setShowStatus(1);
        floatingDataBean.setActivityMethod(activityMethod_str);
        floatingDataBean.setTargetId(Integer.parseInt(activityId_str));
        floatingDataBean.setName(webTitle);
        floatingDataBean.setUrl(webUrl);
        floatingDataBean.setImage(image);
        floatingDataBean.setTypeName(pageType);
        return floatingDataBean;
    }

    /**
     * Copies the first materiel's fields directly, with no URL parsing. The type name is the
     * activity type, and the game bean is what the "2012" branch checks against its local records.
     */
    private AdFloatingDataBean buildFloatingFromMaterial(HomeModuleDataBean data) throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        HomeMaterielDataBean materielDataBean = parseMaterielList(data).get(0);
        if (materielDataBean == null) {
            return null;
        }

        AdFloatingDataBean floatingDataBean = new AdFloatingDataBean();
        floatingDataBean.setUrl(materielDataBean.getJumpTarget());
        floatingDataBean.setShowStatus(1);
        floatingDataBean.setActivityMethod(materielDataBean.getActivityType());
        floatingDataBean.setActivityId(materielDataBean.getActivityId());
        floatingDataBean.setTargetId(materielDataBean.getSubjectId());
        floatingDataBean.setTypeName(materielDataBean.getActivityType());
        floatingDataBean.setImage(materielDataBean.getPic());
        floatingDataBean.setDownloadBtnImg(materielDataBean.getBgPicture());
        floatingDataBean.setSubscribeBtnImg(materielDataBean.getIcon());
        floatingDataBean.setGameBeanObj(materielDataBean.getGameDataBean());
        return floatingDataBean;
    }

    /**
     * Only the first parsed materiel is checked for null, but the whole list goes into the binder.
     */
    private HomeBoutiqueBeanBinder createBoutiqueBinder(HomeModuleDataBean data) throws Exception {
        if (data == null || data.getMaterielList() == null
                || data.getMaterielList().size() == 0) {
            return null;
        }

        List<HomeMaterielDataBean> materielDataList = parseMaterielList(data);
        HomeMaterielDataBean materielDataBean = materielDataList.get(0);
        if (materielDataBean == null) {
            return null;
        }

        HomeBoutiqueBeanBinder boutiqueBinder = new HomeBoutiqueBeanBinder();
        boutiqueBinder.setId(data.getId());
        boutiqueBinder.setOrderNum(data.getOrderNum());
        boutiqueBinder.setTitle(TextUtils.isEmpty(data.getTitle()) ? "精品推荐" : data.getTitle());
        boutiqueBinder.setType(data.getType());
        boutiqueBinder.setMaterielDataList(materielDataList);
        return boutiqueBinder;
    }

    /**
     * 根据模块对象解析出单个模块的数据列表
     *
     * @param moduleData 首页模块对象
     * @return List<HomeMaterielDataBean>
     */
    public static List<HomeMaterielDataBean> parseMaterielList(HomeModuleDataBean moduleData) {
        // Converts the raw materiel list to typed beans and stamps each with the module type. Each
        // embedded game gets the module type as its tag and the materiel id as its slot id, and
        // games in a game list also get their index. Example: materiel id 37 with 3 games gives
        // slot id "37" and positions 0, 1 and 2.
        List<HomeMaterielDataBean> dataBeanList =
                JsonUtils.convertList(moduleData.getMaterielList(), HomeMaterielDataBean[].class);
        if (dataBeanList != null) {
            for (HomeMaterielDataBean item : dataBeanList) {
                item.setType(moduleData.getType());

                if (item.getGameDataBean() != null) {
                    GameDataBean dataBean = item.getGameDataBean();
                    dataBean.setTag(moduleData.getType());
                    dataBean.setSlotId("" + item.getId());
                }

                if (item.getGameList() != null) {
                    for (int pos = 0; pos < item.getGameList().size(); pos++) {
                        GameDataBean dataBean = item.getGameList().get(pos);
                        dataBean.setTag(moduleData.getType());
                        dataBean.setPosition(pos);
                        dataBean.setSlotId("" + item.getId());
                    }
                }

            }
        }
        return dataBeanList;
    }

    /**
     * Each call returns a new LiveData. A non-empty server list is published and cached, while an
     * empty reply or an error publishes the cached or built-in list instead. setValue, not
     * postValue, is used, which LiveData accepts only on the main thread.
     */
    public MutableLiveData<List<CategoryBean>> getHomeCategories() {
        final MutableLiveData<List<CategoryBean>> liveData = new MutableLiveData<>();

        try {
            NetworkApi.getInstance()
                    .getHomePageCategory()
                    .subscribe(new HttpResultCallBack<ListData<CategoryBean>>() {
                        @Override
                        public void onSuccess(ListData<CategoryBean> data) {
                            try {
                                if (data == null || data.getList() == null || data.getList().size() <= 0) {
                                    List<CategoryBean> cachedList = loadCachedCategories();
                                    if (cachedList != null) {
                                        liveData.setValue(cachedList);
                                    } else {
                                        liveData.setValue(null);
                                    }

                                } else {
                                    //显示服务端返回的categories数据
                                    liveData.setValue(data.getList());

                                    // Only a non-empty serialisation replaces the stored tab
                                    // cache.
                                    String jsonCache = JsonUtils.toJsonString(data.getList());
                                    if (!TextUtils.isEmpty(jsonCache)) {
                                        SPUtils.getInstance().put("spHomePageTabCache", jsonCache);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.logWarning(TAG, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // The same fallback as an empty reply; null is published only when the
                            // stored JSON cannot be parsed into a list.
                            List<CategoryBean> cachedList = loadCachedCategories();

                            if (cachedList != null) {
                                liveData.setValue(cachedList);
                            } else {
                                liveData.setValue(null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return liveData;
    }

    /**
     * When no tab cache is stored, the built-in JSON is saved first, so every later fallback reads
     * it from preferences. The warning is logged on both fallback paths, including an empty
     * success.
     */
    private List<CategoryBean> loadCachedCategories() {
        LogUtil.logWarning(TAG, "Error response. to read local cache tab data ");
        String cacheTab = SPUtils.getInstance().getString("spHomePageTabCache");
        if (TextUtils.isEmpty(cacheTab)) {
            cacheTab = defaultCategoryJson();
            SPUtils.getInstance().put("spHomePageTabCache", cacheTab);
        }

        return JsonUtils.jsonToList(cacheTab, CategoryBean[].class);
    }

    /**
     * A fixed JSON array of category entries, each with title, target_url, selected and prompt
     * fields. Only the first entry has selected set to 1, and loadCachedCategories parses it as
     * CategoryBean.
     */
    private String defaultCategoryJson() {
        return "[{\"title\":\"推荐\",\"target_url\":\"zkyandroid:\\/\\/zkylaunch" +
                ".app\\/?zkyPageType=home&specialId_i=0&gameId_i=0&activityId_i=0&classifyId_" +
                "i=0&zkyWebUrl=&zkyWebTitle=\",\"selected\":1," +
                "\"prompt\":\"\"},{\"title\":\"排行\",\"target_url\":\"zkyandroid:\\/\\/zkylaunch" +
                ".app\\/?zkyPageType=rank&specialId_i=0&gameId_i=0&activityId_i=0&classifyId_i=1" +
                "&zkyWebUrl=&zkyWebTitle=\",\"selected\":0," +
                "\"prompt\":\"\"},{\"title\":\"折扣\",\"target_url\":\"zkyandroid:\\/\\/zkylaunch" +
                ".app\\/?zkyPageType=game_list&typeId_i=5&specialId_i=0&gameId_i=0&activityId_i=0&classifyId_" +
                "i=0&zkyWebUrl=&zkyWebTitle=\",\"selected\":0,\"prompt\":\"\"},{\"title\":\"BT\"," +
                "\"target_url\":\"zkyandroid:\\/\\/zkylaunch" +
                ".app\\/?zkyPageType=game_list&typeId_i=4&specialId_i=0&gameId_i=0&activityId_i=0&classifyId_" +
                "i=0&zkyWebUrl=&zkyWebTitle=\",\"selected\":0,\"prompt\":\"\"}," +
                "{\"title\":\"新服\",\"target_url\":\"zkyandroid:\\/\\/zkylaunch" +
                ".app\\/?zkyPageType=game_list&typeId_i=2&specialId_i=0&gameId_i=0&activityId_i=0" +
                "&classifyId_" +
                "i=0&zkyWebUrl=&zkyWebTitle=\",\"selected\":0,\"prompt\":\"\"},{\"title\":\"预约\"," +
                "\"target_url\":\"zkyandroid:\\/\\/zkylaunch.app\\/?zkyPageType=special_details&specialId_" +
                "i=10102&gameId_i=0&activityId_i=0&classifyId_i=0&zkyWebUrl=&zkyWebTitle=&typeId_i=6\"," +
                "\"selected\":0," +
                "\"prompt\":\"\"}]";
    }

    /**
     * 请求首页数据的监听器
     */
    public interface IReqHomeDataListener {

        /**
         * This class always passes 0 as the position.
         */
        void onSearchDefaultKey(int position, String searchKey);

        /**
         * Receives the raw "2008" module once its rows have been built.
         */
        void onModuleData(BaseModuleBean bean);
    }
}
