/*
 * Builds the welfare page's list by loading server-configured modules, turning each into a binder
 * row, and paging extra recommended games onto the end. Page 1 fetches the module list, clears the
 * shared items, and rebuilds them through createWelfareModuleData, which dispatches on each
 * module's type code. Any later page fetches games for the recommendation subject id remembered
 * while parsing page 1, so page 1 must succeed before paging works. Sign-in helpers fetch gift
 * lists, claim a gift, then refresh the gift list and the user's coin balance. Results reach the
 * UI through the inherited refresh layout, the data listener, or returned LiveData objects.
 */
package com.quasanex.game.welfare.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.home.viewmodel.HomeDataModel;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.welfare.WelfareModuleCfg;
import com.quasanex.game.welfare.banner.WelfareBannerBeanBinder;
import com.quasanex.game.welfare.center.WelfareCenterBeanBinder;
import com.quasanex.game.welfare.functab.WelfareFunctabBeanBinder;
import com.quasanex.game.welfare.gamezone.WelfareGameZoneBeanBinder;
import com.quasanex.game.welfare.recommend.WelfareRecomdBeanBinder;
import com.quasanex.game.welfare.signincoin.WelfareSignInBeanBinder;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * View model for the welfare tab; items, baseRefreshLayout and mDataListener come from
 * BaseRefreshRvViewModel, and every network callback here writes into them or into this class's
 * three paging fields.
 */
@Keep
public final class WelfareDataModel extends BaseRefreshRvViewModel {
    private static final String TAG = WelfareDataModel.class.getSimpleName();

    //可加载更多数据最大页数，默认100
    private int mMaxPage = 100;
    /**
     * Subject id for the recommendation module, parsed from its first entry's jump target in
     * createRecommendData; it stays 0 until one parses, keeps the previous value if parsing fails,
     * and is sent on every page after the first.
     */
    private int mMoreRecommendSpecialId;
    /**
     * Batch of rows handed to the refresh layout as the latest result; it is reused, and each
     * reload or next page clears it before refilling.
     */
    private Items mAddDataItems = new Items();

    public WelfareDataModel() {
        super();
    }

    /**
     * 请求福利页模块数据
     *
     * @param pageIndex 设置页码，默认从1开始
     */
    public void reqWelfarePageModuleData(final int pageIndex) {
        // Only the first page reloads the module layout; any other index skips modules and
        // requests five more recommended games with request code 1 for the remembered subject id.
        if (pageIndex == 1) {
            NetworkApi.getInstance().getWelfarePageV2()
                    .subscribe(new HttpResultCallBack() {

                        @Override
                        public void onSuccess(Object bean) {
                            onModuleData((HomeModuleDataBean) bean);
                        }

                        public void onModuleData(HomeModuleDataBean bean) {
                        }

                        @Override
                        public void onError(int errCode, String msg) {

                            // On failure the current items and last batch are passed back with max
                            // page 1, which lets the layout end its refresh with no further
                            // paging.
                            baseRefreshLayout.resultLoadData(items,mAddDataItems, 1);
                        }

                        // The list overload does the real work: a null or empty list returns early
                        // and leaves the current items untouched, otherwise the page is rebuilt
                        // from scratch.
                        @Override
                        public void onSuccess(int code, List data) {
                            super.onSuccess(code, data);
                            if(data == null||data.size() ==0){
                                return;
                            }
                            // Both collections are cleared and the page limit goes back to 100, so
                            // rows or an end-of-list limit from an earlier session cannot survive
                            // a pull-to-refresh.
                            items.clear();
                            mAddDataItems.clear();
                            mMaxPage = 100;
                            createWelfareModuleData(data);
                            baseRefreshLayout.resultLoadData(items, mAddDataItems, mMaxPage);
                        }
                    });
        } else {
            requestRecommendData(pageIndex, mMoreRecommendSpecialId, 5, 1);
        }
    }

    /**
     * 请求推荐专题游戏数据
     *
     * @param page 页码
     * @param specialId 专题ID
     * @param pageSize 每页数量
     * @param requestCode 请求参数
     */
    public void requestRecommendData(final int page, int specialId, int pageSize, int requestCode) {
        NetworkApi.getInstance().getGameSubjects(page, specialId, pageSize, requestCode)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        onSubjectData((SubjectDataBean) bean);
                    }

                    public void onSubjectData(SubjectDataBean bean) {
                        // An empty page marks the end of paging by lowering mMaxPage to that page;
                        // for example if page 4 returns no games, mMaxPage becomes 4 and the
                        // layout gets an empty batch with limit 4.
                        if (bean == null || bean.getGame_list() == null || bean.getGame_list().size() <= 0) {
                            mMaxPage = page;
                            baseRefreshLayout.resultLoadData(items, new ArrayList(), page);
                            return;
                        }
                        // Each game in this page gets a list position and tag before the rows are
                        // added, using the page number and a count of 10.
                        ZKYSdkHelper.setListPositionAndTag(bean.getGame_list(), "btsy", page, 10);
                        addGameRecommendNextPageData(bean);
                    }

                    @Override
                    public void onError(int errCode, String msg) {

                        // A failed page sends an empty batch with the current page as the limit,
                        // without changing mMaxPage.
                        baseRefreshLayout.resultLoadData(items,new ArrayList(),page);
                    }
                });
    }


    /**
     * 将推荐游戏分页数据添加到集合中
     *
     * @param bean 专题游戏数据
     */
    private void addGameRecommendNextPageData(SubjectDataBean bean) {
        // Each GameBean is copied into a fresh list, then the shared batch is replaced with it, so
        // the layout receives only this page's games and appends them after the existing items.
        List _items = new ArrayList();
        for (GameBean gameBean : bean.getGame_list()) {
            _items.add(gameBean);
        }
        mAddDataItems.clear();
        mAddDataItems.addAll(_items);
        baseRefreshLayout.resultLoadData(items,mAddDataItems, mMaxPage);
    }

    /**
     * 签到领金币的礼物信息
     *
     * @param id 活动ID
     */
    public void httpReqWelfareSignInListData(final int id) {
        // Loads the gift list for activity id and forwards it to the data listener under the key
        // "httpReqWelfareSignInListData" with the total count.
        NetworkApi.getInstance().getActivityDetailsV2(id)
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onSuccess(Object bean) {
                        onGiftData((ListData<GiftBean>) bean);
                    }

                    public void onGiftData(ListData<GiftBean> bean) {

                        // Nothing is delivered when the response is empty or no listener is
                        // attached; the listener sees only non-empty lists.
                        if (bean == null || bean.getList() == null || bean.getList().size() <= 0 || mDataListener == null) {
                            return;
                        }
                        mDataListener.onDataLoaded("httpReqWelfareSignInListData", bean.getCount(), bean.getList());
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // Errors are shown to the user as a short toast carrying the server
                        // message.
                        DialogFactory.toast(msg, DialogManager.ToastTime.SHORT);
                    }
                });
    }

    /**
     * Same request as httpReqWelfareSignInListData, but the result goes into a LiveData returned
     * at once; it is set only for a non-empty list, and on error or an empty list observers never
     * get a value.
     */
    public MutableLiveData<ListData<GiftBean>> httpReqWelfareSigninCoinData(final int id) {
        final MutableLiveData<ListData<GiftBean>> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getActivityDetailsV2(id)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        onGiftData((ListData<GiftBean>) bean);
                    }

                    public void onGiftData(ListData<GiftBean> bean) {
                        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                            return;
                        }
                        liveData.setValue(bean);
                    }

                    @Override
                    public void onError(int errCode, String msg) {

                    }
                });
        return liveData;
    }

    /**
     * 领取礼物
     *
     * @param giftId 礼物ID
     * @param id 活动ID
     */
    public void httpPostWelfareSignIn(long giftId, final int id) {
        // Claims gift giftId in activity id; on success the gift list is reloaded so its state
        // refreshes, and the user info is reloaded so the coin balance updates.
        NetworkApiAegis.reqHttpGiftGet(giftId, id, null, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object data) {
                httpReqWelfareSignInListData(id);
                // The returned LiveData is not observed here; the call still matters because its
                // callback writes the new coin count through LoginControl.setCoin.
                getUserInfo();
                DialogFactory.toast("签到成功", DialogManager.ToastTime.SHORT);
            }

            @Override
            public void cbFailed(int code, String error) {
                // The failure toast shows the server code and error text inside brackets after the
                // fixed message.
                DialogFactory.toast("签到失败【" + code + " : " + error + "]", DialogManager.ToastTime.SHORT);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public MutableLiveData<UserInfoResultBean> getUserInfo() {
        // A fresh LiveData is created per call, so each caller observes only its own request.
        final MutableLiveData<UserInfoResultBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getUserInfo()
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onSuccess(Object bean) {
                        onUserInfo((UserInfoResultBean) bean);
                    }

                    public void onUserInfo(UserInfoResultBean bean) {

                        // The value is posted even when the bean is null, and onError also posts
                        // null, so observers receive null in both cases and must check it; the
                        // coin balance is stored only for a non-null bean.
                        liveData.setValue(bean);
                        if (bean != null) {
                            LoginControl.setCoin(bean.getMy_integral());
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * 构造福利数据及分页数据
     *
     * @param list 模块数据列表
     */
    private void createWelfareModuleData(List<HomeModuleDataBean> list) {
        // The batch is cleared again here because this method can be entered without the caller
        // clearing it; a null list leaves the batch empty and the module registry unchanged.
        mAddDataItems.clear();
        if (list == null) {
            return;
        }
        //缓存模块数据
        WelfareModuleCfg.clearModules();
        for (HomeModuleDataBean bean : list) {
            // Every module is registered before its type is checked, so modules with unknown types
            // or no materiel still appear in the registry even though they add no row.
            createLocalBaseModuleData(bean);
            String type = bean.getType();
            //构造对应的数据结构
            if ("5001".equals(type)) {
                try {
                    WelfareBannerBeanBinder binder = createBannerData(bean);
                    if (binder != null) {
                        mAddDataItems.add(binder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("5002".equals(type)) {
                try {
                    WelfareFunctabBeanBinder binder = createFuncTabData(bean);
                    if (binder != null) {
                        mAddDataItems.add(binder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("5005".equals(type)) {
                try {
                    WelfareCenterBeanBinder binder = createCenterData(bean);
                    if (binder != null) {
                        mAddDataItems.add(binder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("5003".equals(type)) {
                try {
                    WelfareSignInBeanBinder binder = createSignInData(bean);
                    if (binder != null) {
                        mAddDataItems.add(binder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("5004".equals(type)) {
                try {
                    WelfareGameZoneBeanBinder binder = createGameZoneData(bean);
                    if (binder != null) {
                        mAddDataItems.add(binder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if ("5006".equals(type)) {
                try {
                    WelfareRecomdBeanBinder binder = createRecommendData(bean);
                    if (binder != null) {
                        //添加描述数据
                        WelfareRecomdBeanBinder recomdBeanBinder = addRecommendDataTitleOnly(binder);
                        mAddDataItems.add(recomdBeanBinder);
                        mAddDataItems.addAll(binder.getGameList());

                        //回调监听
                        if (mDataListener == null) {
                            // With no listener attached, the loop moves on after adding the rows;
                            // otherwise the listener is told about the raw recommendation module.
                            continue;
                        }
                        mDataListener.onModuleBeanLoaded(bean);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 添加精品推荐文字模块信息
     *
     * @param binder 原模块数据
     * @return 仅含标题信息的模块数据
     */
    private WelfareRecomdBeanBinder addRecommendDataTitleOnly(WelfareRecomdBeanBinder binder) {
        // The header copy carries title, order, type, id and subject fields but no game list; its
        // subject id comes from mMoreRecommendSpecialId, which createRecommendData has just
        // updated for this module.
        WelfareRecomdBeanBinder beanBinder = new WelfareRecomdBeanBinder();
        beanBinder.setTitle(binder.getTitle());
        beanBinder.setOrderNum(binder.getOrderNum());
        beanBinder.setType(binder.getType());
        beanBinder.setId(binder.getId());
        beanBinder.setSpecialId(mMoreRecommendSpecialId);
        beanBinder.setSpecialName(binder.getSpecialName());
        return beanBinder;
    }

    /**
     * 游戏专区模块
     */
    private WelfareGameZoneBeanBinder createGameZoneData(HomeModuleDataBean bean) throws Exception {
        // A module with no materiel entries yields no row; a missing title falls back to a fixed
        // default, and the same pattern repeats in the banner, function-entry, center and sign-in
        // builders below.
        if (bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0) {
            return null;
        }
        WelfareGameZoneBeanBinder binder = new WelfareGameZoneBeanBinder();

        binder.setOrderNum(bean.getOrderNum());
        binder.setType(bean.getType());
        binder.setId(bean.getId());
        String title = TextUtils.isEmpty(bean.getTitle()) ? "游戏专属" : bean.getTitle();
        binder.setTitle(title);
        // Materiel entries are parsed by HomeDataModel's shared parser, so the welfare rows use
        // the same materiel format as the home page.
        binder.setMaterielList(HomeDataModel.parseMaterielList(bean));
        return binder;
    }

    /**
     * 构造本地主页模块数据
     */
    private void createLocalBaseModuleData(BaseModuleBean bean) {
        // Only order, id, type and title are copied into a plain BaseModuleBean before
        // registering, so the registry keeps no materiel data.
        BaseModuleBean moduleBean = new BaseModuleBean();
        moduleBean.setOrderNum(bean.getOrderNum());
        moduleBean.setId(bean.getId());
        moduleBean.setType(bean.getType());
        moduleBean.setTitle(bean.getTitle());
        WelfareModuleCfg.registerModule(moduleBean);
    }

    /**
     * 构造福利-顶部Banner数据
     */
    private WelfareBannerBeanBinder createBannerData(HomeModuleDataBean bean) throws Exception {
        if (bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0) {
            return null;
        }
        WelfareBannerBeanBinder binder = new WelfareBannerBeanBinder();

        binder.setOrderNum(bean.getOrderNum());
        binder.setType(bean.getType());
        binder.setId(bean.getId());
        String title = TextUtils.isEmpty(bean.getTitle()) ? "福利banner" : bean.getTitle();
        binder.setTitle(title);
        binder.setMaterielList(HomeDataModel.parseMaterielList(bean));
        return binder;
    }

    /**
     * 构造福利-功能入口数据
     */
    private WelfareFunctabBeanBinder createFuncTabData(HomeModuleDataBean bean) throws Exception {
        if (bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0) {
            return null;
        }
        WelfareFunctabBeanBinder binder = new WelfareFunctabBeanBinder();

        binder.setOrderNum(bean.getOrderNum());
        binder.setType(bean.getType());
        binder.setId(bean.getId());
        String title = TextUtils.isEmpty(bean.getTitle()) ? "功能入口" : bean.getTitle();
        binder.setTitle(title);
        binder.setMaterielList(HomeDataModel.parseMaterielList(bean));
        return binder;
    }

    /**
     * 构造福利-福利中心数据
     */
    private WelfareCenterBeanBinder createCenterData(HomeModuleDataBean bean) throws Exception {
        if (bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0) {
            return null;
        }
        WelfareCenterBeanBinder binder = new WelfareCenterBeanBinder();

        binder.setOrderNum(bean.getOrderNum());
        binder.setType(bean.getType());
        binder.setId(bean.getId());
        String title = TextUtils.isEmpty(bean.getTitle()) ? "福利中心" : bean.getTitle();
        binder.setTitle(title);
        binder.setMaterielList(HomeDataModel.parseMaterielList(bean));
        return binder;
    }

    /**
     * 构造福利-签到领金币数据
     */
    private WelfareSignInBeanBinder createSignInData(HomeModuleDataBean bean) throws Exception {
        if (bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0) {
            return null;
        }
        WelfareSignInBeanBinder binder = new WelfareSignInBeanBinder();

        binder.setOrderNum(bean.getOrderNum());
        binder.setType(bean.getType());
        binder.setId(bean.getId());
        String title = TextUtils.isEmpty(bean.getTitle()) ? "签到领金币" : bean.getTitle();
        binder.setTitle(title);
        binder.setMaterielList(HomeDataModel.parseMaterielList(bean));
        return binder;
    }

    /**
     * 构造福利-精品推荐数据
     */
    private WelfareRecomdBeanBinder createRecommendData(HomeModuleDataBean bean) throws Exception {
        if (bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0) {
            return null;
        }
        // Only the first parsed materiel entry is used; its jump target supplies the subject id
        // for paging and its games fill the initial list.
        List<HomeMaterielDataBean> materielList = HomeDataModel.parseMaterielList(bean);
        if (materielList == null || materielList.size() == 0) {
            return null;
        }
        HomeMaterielDataBean homeMaterielDataBean = materielList.get(0);
        if (homeMaterielDataBean == null) {
            return null;
        }
        //构造精品推荐子页面ID
        String jumpTarget = homeMaterielDataBean.getJumpTarget();
        // The subject id is read as a URL parameter of the jump target; if it is missing or not an
        // integer, mMoreRecommendSpecialId keeps its earlier value.
        String specialId = RouterManager.getInstance().getUrlParamsValue(jumpTarget, RouterConstants.ROUTER_URL_PARAMS_OPT_SPECIALID_I);
        if (!TextUtils.isEmpty(specialId)) {
            try {
                mMoreRecommendSpecialId = Integer.parseInt(specialId);
            } catch (Exception e) {
                LogUtil.logDebug(TAG, e.getMessage());
            }
        }
        //游戏列表
        List<GameBean> gameList = new ArrayList<>();
        List<GameDataBean> gameBeanList = homeMaterielDataBean.getGameList();
        if (gameBeanList != null) {
            for (GameDataBean gameDataBean : gameBeanList) {
                // Each GameDataBean is added to a List<GameBean>, which works because GameDataBean
                // is a subtype of GameBean; a null game list gives an empty list rather than null.
                gameList.add(gameDataBean);
            }
        }
        WelfareRecomdBeanBinder binder = new WelfareRecomdBeanBinder();
        String title = TextUtils.isEmpty(bean.getTitle()) ? "为你推荐" : bean.getTitle();
        binder.setTitle(title);
        binder.setType(bean.getType());
        binder.setOrderNum(bean.getOrderNum());
        binder.setSpecialId(mMoreRecommendSpecialId);
        // The subject name and row id come from the materiel entry, not from the module, while
        // title, type and order come from the module itself.
        binder.setSpecialName(homeMaterielDataBean.getTitle());
        binder.setId(homeMaterielDataBean.getId());
        binder.setGameList(gameList);
        return binder;
    }
}
