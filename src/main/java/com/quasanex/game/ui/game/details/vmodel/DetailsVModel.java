/*
 * Builds the list of section items for a game details screen and tells a tab listener which
 * sections exist. Each add or req method puts one binder item into the shared mItems list and
 * marks its section's slot in tabLoaded. Intro, activities and info are added synchronously, while
 * gifts, coupons and comments arrive through network callbacks. notifyAdapter waits until every
 * slot of tabLoaded is set, then sorts the items by order number, refreshes the adapter and
 * reports tabVisible, tabCounts and tabTitles. Separate helpers page comments into the inherited
 * list and post or rate comments.
 */
package com.quasanex.game.ui.game.details.vmodel;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameComment;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.SpecifyDataBean;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.http.HttpResult;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.game.details.beanbinder.CoinCouponBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.CommentBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.CouponBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GameActivityBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GameInfosBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GiftPacksBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.GuessULikeBean;
import com.quasanex.game.ui.game.details.beanbinder.IntroBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.VoucherBeanBinder;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DetailsVModel extends BaseRefreshRvViewModel {


    /**
     * Sections of the details page. Each ordinal indexes the four tab arrays and is also the order
     * number that items are sorted by, so INTRO sorts first and COMMENT sorts last.
     */
    enum EnumTab {
        INTRO,
        GIFTPACKS,
        VOUCHER,
        ACTIVITIES,
        COMMENT
    }
    private static final String logTag = DetailsVModel.class.getSimpleName();
    private IAddTabListener mAddTabListener;
    private Items mItems = new Items();
    /**
     * 1 when the section has an item in mItems, else 0. The listener receives this array itself,
     * not a copy.
     */
    private int[] tabVisible = new int[EnumTab.values().length];
    /**
     * Item counts per section. Only gifts, vouchers and comments ever set a value, and each uses
     * its own rule for what it counts.
     */
    private int[] tabCounts = new int[EnumTab.values().length];
    /**
     * Optional label per section. It stays null unless the intro discount or the voucher price
     * total fills it in.
     */
    private String[] tabTitles = new String[EnumTab.values().length];
    /**
     * 1 once a section's load has finished, whether it succeeded or failed. Nothing resets these
     * to 0, so after all five slots are set, every later notifyAdapter call refreshes at once.
     */
    private int[] tabLoaded = new int[EnumTab.values().length];
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;

    public void setAddTabListener(IAddTabListener mAddTabListener) {
        this.mAddTabListener = mAddTabListener;
    }


    /**
     * Call this before data arrives. If the adapter is null, notifyAdapter skips the refresh and
     * only reports the tabs.
     */
    public void bindRecyclerView(RecyclerView recyclerView, MultiTypeAdapter adapter){

        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
        // The adapter is given mItems itself, so later additions become visible on the next
        // notifyDataSetChanged.
        this.mAdapter.setItems(mItems);
    }


    /**
     * 添加游戏详情的基本内容
     * @param gameBean
     *
     */
    public void addIntroData(int index, GameBean gameBean){
        // Synchronous. It marks INTRO loaded on every path, including a null bean, so the wait in
        // notifyAdapter can finish.
        LogUtil.logDebug(logTag,"addIntroDataToRv begin");
        if (gameBean == null){
            tabLoaded[EnumTab.INTRO.ordinal()] = 1;
            notifyAdapter();
            return;
        }
        List<String> tagList = new ArrayList<>();
        // gameBean.getImage() must be non-null here. Null image entries are skipped when the URL
        // tags are collected.
        for (GameBean.GameImage gameImage : gameBean.getImage()) {
            if (gameImage != null){
                tagList.add(gameImage.getUrl());
            }
        }
        // tagList is built just above and is never null, so only a non-empty description decides
        // whether the intro item is added.
        if (!TextUtils.isEmpty(gameBean.getDesc()) && tagList != null) {
            IntroBeanBinder introItemBean =
                    new IntroBeanBinder();
            introItemBean.setOrderNum(EnumTab.INTRO.ordinal());
            introItemBean.setTitle(gameBean.getDesc());
            introItemBean.setTags(tagList);
            introItemBean.setBrief(gameBean.getOneword());
            introItemBean.setVideo(gameBean.getVideo());
            introItemBean.setImages(gameBean.getImage());
            if(gameBean.getVipDesc()!= null){
                introItemBean.setDetail(gameBean.getVipDesc().getContent());
            }
            if (mItems != null) {
                LogUtil.logDebug(logTag, "add TabTitle intro add ");
                // Inserted at the caller's index, which must lie between 0 and the current size.
                // sortItems later moves it first anyway because its order number is 0.
                mItems.add(index,introItemBean);
                tabVisible[EnumTab.INTRO.ordinal()] = 1;
                // The title is set only when the discount text is non-empty. For example, a result
                // of "5" gives the label "5折".
                if(!TextUtils.isEmpty(ResUtil.calDiscount(gameBean.getRate()))) {
                    tabTitles[EnumTab.INTRO.ordinal()] = ResUtil.calDiscount(gameBean.getRate()) + "折";
                }
                LogUtil.logDebug(logTag, "add TabTitle mTabDataArrays[EnumTab.INTRO.ordinal()] =  " + tabVisible[EnumTab.INTRO.ordinal()]);
            }
        }
        LogUtil.logDebug(logTag,"addIntroDataToRv success");
        tabLoaded[EnumTab.INTRO.ordinal()] = 1;
        notifyAdapter();
    }


    /**
     * 添加 猜你所喜欢
     * @param guessULike
     */
    public void addGuessULikeData(List<GameBean> guessULike) {
        LogUtil.logDebug(logTag,"add guesslike  begin");

        // Touches no tab slot and no tabLoaded entry. notifyAdapter therefore refreshes only if
        // every section has already loaded.
        if(guessULike != null && guessULike.size() > 0) {
            GuessULikeBean item = new GuessULikeBean();
            // Five sections plus one gives 6, which is above every ordinal, so sorting always
            // places this item last.
            item.setOrderNum(EnumTab.values().length +1);
            item.setItemTitle("这个游戏的玩家也喜欢");
            item.setLikeGames(guessULike);
            item.setCount(guessULike.size());
            if (mItems != null) {
                mItems.add(item);
            }
            notifyAdapter();
        }
    }

    /**
     * 添加活动数据
     * @param gameId
     * @param gameBean
     */
    public void addActivitiesData(String gameId, GameBean gameBean){

        // A null bean or an empty news list adds nothing but still marks ACTIVITIES loaded below.
        if (gameBean != null) {
            List<GameBean.Msg> activities = gameBean.getNews();
            if (activities != null && activities.size() > 0) {
                GameActivityBeanBinder activityItem = new GameActivityBeanBinder();
                activityItem.setOrderNum(EnumTab.ACTIVITIES.ordinal());
                activityItem.setGameId(gameId);
                activityItem.setItemTitle("热门活动");
                activityItem.setActivities(activities);
                if (mItems != null) {
                    mItems.add(activityItem);
                    tabVisible[EnumTab.ACTIVITIES.ordinal()] = 1;
                }
            }
        }

        // Shares the ACTIVITIES slot with addGameInfosData, so either call alone completes that
        // slot.
        tabLoaded[EnumTab.ACTIVITIES.ordinal()] = 1;

        notifyAdapter();

    }

    /**
     * 添加资讯数据
     * @param gameId
     * @param gameBean
     */
    public void addGameInfosData( String gameId, GameBean gameBean){
         // Synchronous. Info items go under the ACTIVITIES tab rather than a tab of their own.
         LogUtil.logDebug(logTag,"addGameInfosDataToRv");
        if (gameBean != null) {
            List gameInfos = gameBean.getInfos();
            LogUtil.logDebug(logTag,"addGameInfosDataToRv"+(gameInfos == null ? 0 : gameInfos.size()));
            if (gameInfos != null && gameInfos.size() > 0) {
                GameInfosBeanBinder gameInfosItem = new GameInfosBeanBinder();
                // Uses the same order number as the activity item. Collections.sort is stable, so
                // the two keep the order in which they were added.
                gameInfosItem.setOrderNum(EnumTab.ACTIVITIES.ordinal());
                gameInfosItem.setGameId(gameId);
                gameInfosItem.setGameName(gameBean.getGamename());
                gameInfosItem.setItemTitle("资讯");
                gameInfosItem.setInfos(gameInfos);
                if (mItems != null) {
                    mItems.add(gameInfosItem);
                    tabVisible[EnumTab.ACTIVITIES.ordinal()] = 1;
                }
            }
        }
        LogUtil.logDebug(logTag,"addGameInfosDataToRv success");
        tabLoaded[EnumTab.ACTIVITIES.ordinal()] = 1;
        notifyAdapter();

    }

    /**
     * 添加礼包数据
     * @param gameId
     */
    public void reqGiftPacksData(String gameId, final int minNum){
        // Asynchronous. The success and error callbacks both mark GIFTPACKS loaded, so a failed
        // request never blocks the other sections.
        LogUtil.logDebug(logTag,"reqGiftPacksDataToRv");
        NetworkApi.getInstance().getGiftList(gameId,0,minNum).subscribe(new HttpResultCallBack<ListData<GiftBean>>() {

            @Override
            public void onSuccess(ListData<GiftBean> data) {
                handleGiftData(data);
            }
            public void handleGiftData(ListData<GiftBean> data){
                LogUtil.logDebug(logTag,"reqGiftPacksDataToRv success");
                int count;
                if (data != null) {
                    List<GiftBean> allGifts = data.getList();
                    if (allGifts != null && allGifts.size() > 0) {
                        // 按每页10条计算的页数
                        count = (int) Math.ceil(data.getCount() * 1.0f / 10);
                        GiftPacksBeanBinder giftPacksItem = new GiftPacksBeanBinder();
                        giftPacksItem.setGameId(gameId);
                        giftPacksItem.setOrderNum(EnumTab.GIFTPACKS.ordinal());
                        giftPacksItem.setGiftPacks(allGifts);
                        giftPacksItem.setItemTitle(TextUtils.isEmpty(data.getGift_title()) ? "免费领礼包" : data.getGift_title());
                        giftPacksItem.setItemIconUrls(data.getGiftIcons());
                        giftPacksItem.setTargetUrl(data.getTargetUrl());
                        // Appended with no null check on mItems. Its position is fixed later by
                        // the sort in notifyAdapter.
                        mItems.add(giftPacksItem);
                        tabVisible[EnumTab.GIFTPACKS.ordinal()] = 1;
                        // Counts the gifts in this response, not the total that data.getCount()
                        // reports.
                        tabCounts[EnumTab.GIFTPACKS.ordinal()] = allGifts.size();
                    }
                }
                tabLoaded[EnumTab.GIFTPACKS.ordinal()] = 1;
                notifyAdapter();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.logDebug(logTag,"reqGiftPacksDataToRv error");
                // Marks the section done on failure too, so the tabs and adapter still refresh
                // once the other sections finish.
                tabLoaded[EnumTab.GIFTPACKS.ordinal()] = 1;

                notifyAdapter();
            }


        });



    }

    /**
     *
     * @param gameId
     * @param minNum
     */
    public void reqCouponData(String gameId, final int minNum){
        // Asynchronous coupon request. The discounts are grouped into a free group and a coin
        // group inside a single VOUCHER item.
        LogUtil.logDebug(logTag,"reqCouponDataToRv");
        NetworkApi.getInstance().getSpecialList(gameId,minNum).subscribe(new HttpResultCallBack<SpecifyDataBean>() {

            @Override
            public void onSuccess(SpecifyDataBean data) {
                handleCouponData(data);
            }


            public void handleCouponData(SpecifyDataBean specifyDataBean){
                if (specifyDataBean != null) {
                    if (specifyDataBean.getDiscounts() != null && specifyDataBean.getDiscounts().size() > 0) {
                        List<ShopGoodsBean> freeCoupons = null;
                        List<ShopGoodsBean> myCoupons = null;
                        // Each discount is sorted by its integral value: 0 goes to the free group,
                        // anything else to the coin group. For example, integrals 0, 50 and 0 give
                        // two free coupons and one coin coupon.
                        for (ShopGoodsBean bean : specifyDataBean.getDiscounts()) {
                            if (bean.getIntegral() == 0) {
                                if (freeCoupons == null) {
                                    freeCoupons = new ArrayList<>();
                                }
                                freeCoupons.add(bean);
                            } else {
                                if (myCoupons == null) {
                                    myCoupons = new ArrayList<>();
                                }
                                myCoupons.add(bean);
                            }
                        }
                        if (myCoupons == null && freeCoupons == null) {
                            return;
                        }
                        // One VOUCHER item holds both groups as nested binders. Those nested
                        // binders are never placed in mItems themselves.
                        VoucherBeanBinder couponsItem = new VoucherBeanBinder();
                        List<CouponBeanBinder> coupons = new ArrayList<>();
                        couponsItem.setOrderNum(EnumTab.VOUCHER.ordinal());
                        if (freeCoupons != null) {
                            CouponBeanBinder couponSubBean = new CouponBeanBinder();
                            // The free group gets sub-order 0 and is added before the coin group,
                            // which gets 1.
                            couponSubBean.setOrderNum(0);
                            couponSubBean.setGameId(gameId);
                            couponSubBean.setCoupons(freeCoupons);
                            couponSubBean.setItemTitle(TextUtils.isEmpty(specifyDataBean.getTitleFreeCoupon()) ? "免费领券" : specifyDataBean.getTitleFreeCoupon());
                            couponSubBean.setTargetUrl(specifyDataBean.getFreeCouponTargetUrl());
                            coupons.add(couponSubBean);
                            // The count accumulates from the binder's starting value. With two
                            // free and one coin coupon it grows by 2 and then by 1.
                            couponsItem.setCount(couponsItem.getCount() + freeCoupons.size());
                        }
                        if (myCoupons != null) {
                            CoinCouponBeanBinder coinCouponSubBean = new CoinCouponBeanBinder();
                            coinCouponSubBean.setOrderNum(1);
                            coinCouponSubBean.setGameId(gameId);
                            coinCouponSubBean.setCoupons(myCoupons);
                            coinCouponSubBean.setItemTitle(TextUtils.isEmpty(specifyDataBean.getTitleCoinCoupon()) ? "金币兑换" : specifyDataBean.getTitleCoinCoupon());
                            coinCouponSubBean.setTargetUrl(specifyDataBean.getCoinCouponTargetUrl());
                            coupons.add(coinCouponSubBean);
                            couponsItem.setCount(couponsItem.getCount() + myCoupons.size());
                        }
                        couponsItem.setCoupons(coupons);
                        mItems.add(couponsItem);
                        tabVisible[EnumTab.VOUCHER.ordinal()] = 1;
                        // The tab count is every discount in the response, which equals the two
                        // group sizes added together.
                        tabCounts[EnumTab.VOUCHER.ordinal()] = specifyDataBean.getDiscounts().size();
                        if(specifyDataBean.getMarketPriceTotal() > 0) {
                            // When the total is positive it replaces the tab title, prefixed with
                            // a yuan sign.
                            tabTitles[EnumTab.VOUCHER.ordinal()] = "¥" + specifyDataBean.getMarketPriceTotal();
                        }
                    }
                }
                LogUtil.logDebug(logTag,"reqCouponDataToRv success");
                tabLoaded[EnumTab.VOUCHER.ordinal()] = 1;
                notifyAdapter();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.logDebug(logTag,"reqCouponDataToRv error");
                // A failed request still completes the VOUCHER slot.
                tabLoaded[EnumTab.VOUCHER.ordinal()] = 1;

                notifyAdapter();
            }


        });

    }

    /**
     * 点评
     * @param gameId
     * @param page
     * @param pageSize
     */
    public void reqGameCommentData(final boolean isUpdate, String gameId, int page, final int pageSize){

        // Asynchronous. With isUpdate false it adds a new comment section; with isUpdate true it
        // refreshes the comments of an existing one.
        LogUtil.logDebug(logTag,"reqGameCommentDataToRv");
        NetworkApi.getInstance().getCommentsList(gameId, page, pageSize).subscribe(new HttpResultCallBack<ListData<GameComment>>() {

            @Override
            public void onSuccess(ListData<GameComment> data) {
                handleCommentData(data);
            }
            public void handleCommentData(ListData<GameComment> data){
                int count;
                if (data != null) {
                    List<GameComment> commentList = data.getList();
                    if (commentList != null && commentList.size() > 0) {
                        // 按每页10条计算的页数
                        count = (int) Math.ceil(data.getCount() * 1.0f / 10);
                        // Finds the first CommentBeanBinder in the adapter's list, swaps in the
                        // new comments and refreshes only that row. The early return skips the
                        // tabLoaded update and notifyAdapter. If no comment item exists, the code
                        // falls through to them.
                        if(isUpdate) {
                            LogUtil.logDebug(logTag, "update comment");
                            if (mAdapter != null) {
                                int index = 0;
                                List tempItems = mAdapter.getItems();
                                if(tempItems != null){
                                    // The cast requires every adapter item to be a
                                    // BaseItemBeanBinder.
                                    for (BaseItemBeanBinder item: (List<BaseItemBeanBinder>) tempItems) {
                                        if(item instanceof CommentBeanBinder){
                                            CommentBeanBinder commentBinder =(CommentBeanBinder) item;
                                            commentBinder.setComments(commentList);
                                            mAdapter.notifyItemChanged(index);
                                            return;
                                        }
                                        index++;
                                    }
                                }
                            }
                        }else {
                            LogUtil.logDebug(logTag, "add comment");
                            CommentBeanBinder commentItem = new CommentBeanBinder();
                            commentItem.setOrderNum(EnumTab.COMMENT.ordinal());
                            commentItem.setGameId(gameId);
                            commentItem.setItemTitle(TextUtils.isEmpty(data.getGift_title()) ? "玩家点评" : data.getGift_title());
                            commentItem.setTargetUrl(data.getTargetUrl());
                            commentItem.setComments(commentList);
                            // The position is set to the total comment count from the server.
                            commentItem.setPosition(data.getCount());
                            mItems.add(commentItem);
                            tabVisible[EnumTab.COMMENT.ordinal()] = 1;
                            // Unlike gifts, this tab count is the server total and not the number
                            // of comments in this page.
                            tabCounts[EnumTab.COMMENT.ordinal()] = data.getCount();
                        }
                    }
                }

                LogUtil.logDebug(logTag,"reqGameCommentDataToRv success");
                // Also reached when the list is empty or null, and when an update finds no comment
                // item.
                tabLoaded[EnumTab.COMMENT.ordinal()] = 1;

                notifyAdapter();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.logDebug(logTag,"reqGameCommentDataToRv error");
                tabLoaded[EnumTab.COMMENT.ordinal()] = 1;
                notifyAdapter();
            }


        });

    }

    /**
     * 所有请求完成后刷新Adapter
     */

    private void notifyAdapter() {

        LogUtil.logDebug(logTag,"----- notifyAddtoUIAdapter entry ------");
        // Returns while any section is still loading. The first four completions only record their
        // state, and the fifth one triggers the refresh.
        for (int item : tabLoaded) {
            LogUtil.logDebug(logTag,"notifyAddtoUIAdapter request network state = " + item);
            if (item == 0) {
                return;
            }
        }
        LogUtil.logDebug(logTag,"----- notifyAddtoUIAdapter start ------ ");
        // Sorts mItems in place by order number. Items with equal numbers keep the order they were
        // added in.
        sortItems(mItems);
        if (this.mAdapter != null) {
            this.mAdapter.setItems(mItems);
            // Calling notifyDataSetChanged while the RecyclerView is computing a layout throws
            // IllegalStateException. Posting the call defers it until that layout pass has
            // finished.
            if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                mAdapter.notifyDataSetChanged();
            }


        }

        LogUtil.logDebug(logTag,"----- notifyAddtoUIAdapter end  ------ ");

        // The listener receives the live arrays that this model keeps changing.
        if (mAddTabListener != null) {
            mAddTabListener.onTabsUpdated(tabVisible, tabCounts, tabTitles);
        }
    }


    /**
     *
     * 重新更新礼包和特权
     */
    public void reloadGiftAndVoucher(String gameId){
        // With an empty list nothing is removed and nothing is requested again.
        if(mItems == null||mItems.size() == 0 ){
            return;
        }
        Items tmpItems = new Items();
        int length = mItems.size();
        boolean hasGift= false;
        boolean hasVoucher= false;
        // Keeps every item except those whose order number is GIFTPACKS or VOUCHER, and notes
        // which of those two sections were present.
        for(int i = 0; i < length; i++ ){
            BaseItemBeanBinder itemBeanBinder = (BaseItemBeanBinder) mItems.get(i);
            if(itemBeanBinder.getOrderNum() == EnumTab.GIFTPACKS.ordinal()){
                hasGift = true;
            }else if(itemBeanBinder.getOrderNum() == EnumTab.VOUCHER.ordinal()){
                hasVoucher = true;
            }else{
                tmpItems.add(mItems.get(i));
            }
        }
        // Only sections that were present are requested again, each with minNum 1. Their
        // tabVisible, tabCounts and tabTitles entries are not cleared here. Because every
        // tabLoaded slot is already 1, each callback refreshes the list as soon as it arrives.
        if(hasGift || hasVoucher){
            // Clearing and refilling keeps the same Items instance that the adapter holds.
            mItems.clear();
            mItems.addAll(tmpItems);
            tmpItems.clear();
            if (mAdapter != null) {
                // Refreshes immediately, so the old sections disappear before the new responses
                // come back.
                mAdapter.notifyDataSetChanged();
            }
            if(hasGift) {
                reqGiftPacksData(gameId, 1);
            }
            if(hasVoucher) {
                reqCouponData(gameId, 1);
            }
        }
    }

    /**
     * 在本地插入一条刚提交的点评
     */
    public void insertCommentInClient(String gameId, String content, int score) {
        // Does nothing until an adapter is bound. The new comment is shown only on the client
        // side.
        if (mAdapter != null) {
            LogUtil.logDebug(logTag, "insertCommentInClient");
            GameComment comment = new GameComment();
            // A game id that is not numeric leaves that field unset, and the comment is still
            // inserted.
            try {
                comment.setUcGameId(Integer.parseInt(gameId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            comment.setNickName(LoginControl.getNickname());
            comment.setAvatar(LoginControl.getAvatar());
            // The time is stored in seconds since the epoch.
            comment.setCreateTime(System.currentTimeMillis() / 1000L);
            comment.setComment(content);
            comment.setScore(score);
            List tempItems = mAdapter.getItems();
            if (tempItems != null) {
                int index = 0;
                for (BaseItemBeanBinder item : (List<BaseItemBeanBinder>) tempItems) {
                    if (item instanceof CommentBeanBinder) {
                        CommentBeanBinder commentBinder = (CommentBeanBinder) item;
                        List<GameComment> comments = commentBinder.getComments();
                        // The comment goes to the top of the first comment item's list, which must
                        // be non-null and modifiable. With no comment section, nothing is
                        // inserted, and the tab counts are not changed either way.
                        comments.add(0, comment);
                        commentBinder.setComments(comments);
                        mAdapter.notifyItemChanged(index);
                        return;
                    }
                    index++;
                }
            }
        }
    }



    /**
     * 游戏排版顺序问题
     * @param items
     *
     */

    private void sortItems(Items items) {
        // subList over the whole range is a view of mItems, so sorting it reorders mItems itself.
        List<Object> itemsLists = items.subList(0, items.size());
        new SortDetailsTabOrder<Object>().sort(itemsLists);
    }

    /**
     * 提交游戏信息给服务器
     * @param type
     * @param gameId
     * @param packageNames
     * @throws Exception
     */
    public static void uploadUserPlayGameInfo2(int type, String gameId, String packageNames) throws Exception {
        // An empty game id, or an empty result from spiltStrPoint, sends 0. A non-numeric result
        // throws NumberFormatException to the caller before any request is made.
        int gameIdInt = 0;
        if (!TextUtils.isEmpty(gameId)) {
            String tmp = ResUtil.spiltStrPoint(gameId);
            if (!TextUtils.isEmpty(tmp)) {
                gameIdInt = Integer.parseInt(tmp);
            }
        }

        // The outcome is only logged.
        NetworkApi.getInstance().uploadUserPlayGameInfo(type, gameIdInt, packageNames).subscribe(new HttpResultStatusCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.logDebug(logTag, "onSuccess upload user play game info");

            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.logDebug(logTag, "onError upload user play game info");
            }


        });

    }

    public void reqGameCommentPage(String gameId, int page, int pageSize, int type, final
            ICommentDataListener dataListener){
        // Results go to the inherited baseRefreshLayout and items fields, not to mItems, so this
        // paging path does not touch the tab sections.
        LogUtil.logDebug(logTag,"reqGameCommentDataToRv2 "+page);
        NetworkApi.getInstance().getCommentsListByType(gameId, page, pageSize, type)
                .subscribe(new HttpResultCallBack<ListData<GameComment>>() {

                    @Override
                    public void onSuccess(ListData<GameComment> data) {
                        handleCommentPage(data);
                    }
                    public void handleCommentPage(ListData<GameComment> data){
                        if (data != null) {
                            List<GameComment> commentList = data.getList();
                            // A non-null but empty list still takes this branch and reports its
                            // count.
                            if (commentList != null ) {
                                // 按每页10条计算的页数
                                int count = (int) Math.ceil(data.getCount() * 1.0f / 10);
                                if(dataListener != null){
                                    dataListener.onCountReceived(data.getCount());
                                }
                                baseRefreshLayout.resultLoadData(items, commentList, count);
                            }else{
                                // On a null list, a null response or an error, an empty list is
                                // passed with page-1 as the count, and the listener receives 0.
                                // For example, a request for page 3 passes 2.
                                baseRefreshLayout.resultLoadData(items, new ArrayList(),page-1);
                                if(dataListener != null){
                                    dataListener.onCountReceived(0);
                                }
                            }
                        }else{
                            baseRefreshLayout.resultLoadData(items, new ArrayList(),page-1);
                            if(dataListener != null){
                                dataListener.onCountReceived(0);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        baseRefreshLayout.resultLoadData(items, new ArrayList(),page-1);
                        if(dataListener != null){
                            dataListener.onCountReceived(0);
                        }
                    }


                });

    }
    /**
     * Returns the request Observable without subscribing to it, so subscription and result
     * handling are left to the caller.
     */
    public Observable<HttpResult> addCommentScore2(String gameId, String score, int fromType) {
        return NetworkApi.getInstance().addCommentScore(gameId, score, fromType);
    }

    /**
     * Like addCommentScore2, it hands the Observable back to the caller without subscribing.
     */
    public Observable<HttpResult> commentUpDown2(String pointId, int fromType, int gameId) {
        return NetworkApi.getInstance().commentUpDown(pointId, fromType, gameId);
    }


    /**
     * Each array is indexed by EnumTab ordinal.
     */
    public interface IAddTabListener {
        void onTabsUpdated(int[] tabs, int[] counts, String[] tabTitles);
    }

    /**
     * Receives the server's total comment count, or 0 on an empty response or an error.
     */
    public interface ICommentDataListener {
        void onCountReceived(int count);
    }
}
