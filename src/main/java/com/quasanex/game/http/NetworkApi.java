/*
 * Wraps a Retrofit-generated ServerService in a single shared instance that the app uses to reach
 * its backend. Most public methods put the caller's values straight into a ServerService call or
 * into a HashMap or TreeMap first, leaving optional fields out when they are empty or -1. They
 * then pass the Observable through setThread, so the request runs on the RxJava IO scheduler and
 * the result arrives on the Android main thread. Paged calls mostly use the static offset of 10 as
 * the page size. getWebUrlWithParam works apart from Retrofit: it builds a signed GET URL for web
 * pages from device info, the caller's parameters and BaseRequestInterceptor's signing step. The
 * API base comes from SdkNativeConstant and is fixed into Retrofit when the instance is first
 * built.
 */
package com.quasanex.game.http;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.quasanex.game.bean.AccountBuyResult;
import com.quasanex.game.bean.AccountGoodsListBean;
import com.quasanex.game.bean.AccountPayResult;
import com.quasanex.game.bean.AccountSellData;
import com.quasanex.game.bean.ApplyRecordBean;
import com.quasanex.game.bean.ApplyRecordDetailBean;
import com.quasanex.game.bean.Avatar;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.bean.ChargeRecordBean;
import com.quasanex.game.bean.CoinRecordBean;
import com.quasanex.game.bean.Comment;
import com.quasanex.game.bean.ConsumeRecordBean;
import com.quasanex.game.bean.DataBean;
import com.quasanex.game.bean.DealAccountGoodsBean;
import com.quasanex.game.bean.GameAccountListBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameClassData;
import com.quasanex.game.bean.GameComment;
import com.quasanex.game.bean.GameDownResult;
import com.quasanex.game.bean.GameRebateBean;
import com.quasanex.game.bean.GameSubAccountDataBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.GiftDetailsBean;
import com.quasanex.game.bean.GiftPopup;
import com.quasanex.game.bean.H5GameGiftBean;
import com.quasanex.game.bean.HelpInfoBean;
import com.quasanex.game.bean.HomePageData;
import com.quasanex.game.bean.InviteRewardBean;
import com.quasanex.game.bean.LikeResult;
import com.quasanex.game.bean.LoginResultBean;
import com.quasanex.game.bean.LoginStatusBean;
import com.quasanex.game.bean.LogoutResultBean;
import com.quasanex.game.bean.MessageBean;
import com.quasanex.game.bean.MessageCount;
import com.quasanex.game.bean.NewDetailsBean;
import com.quasanex.game.bean.NewsBean;
import com.quasanex.game.bean.PayTypeResult;
import com.quasanex.game.bean.PlayDetailBean;
import com.quasanex.game.bean.PlayListBean;
import com.quasanex.game.bean.QueryOrder;
import com.quasanex.game.bean.RebateAmountBean;
import com.quasanex.game.bean.RebateListBean;
import com.quasanex.game.bean.RebateServerDataBean;
import com.quasanex.game.bean.RechargeRecordBean;
import com.quasanex.game.bean.RoleServerBean;
import com.quasanex.game.bean.SaleDataBean;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.bean.ShareResultBean;
import com.quasanex.game.bean.ShareUserListBean;
import com.quasanex.game.bean.SignInResultBean;
import com.quasanex.game.bean.SpecialBean;
import com.quasanex.game.bean.SpecifyDataBean;
import com.quasanex.game.bean.StartServerData;
import com.quasanex.game.bean.StartupResultBean;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.bean.UploadStatusBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.bean.UserOrderListBean;
import com.quasanex.game.bean.UserSignResultBean;
import com.quasanex.game.bean.VerifyResult;
import com.quasanex.game.bean.index.H5SpecialBean;
import com.quasanex.game.bean.shop.ExchangeDetail;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.bean.shop.ExchangeRule;
import com.quasanex.game.bean.shop.ItgBean;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.bean.shop.ShopGoodsDetail;
import com.quasanex.game.bean.shop.WelfareOrderBean;
import com.quasanex.game.bean.task.HomeIntegralTaskData;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.http.interceptor.BaseRequestInterceptor;
import com.quasanex.game.mine.bean.TaskBean;
import com.quasanex.game.rank.bean.RankingCategoryBean;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.sdk.channel.ChannelInitBean;
import com.quasanex.game.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkApi {
    public static final int MAX_PAGE_DEFAULT = 100;
    /**
     * Page size used by most paged requests below, which send it as their offset argument. A few
     * methods, such as specialList, specialMoreList and getCommentList, take their own offset
     * parameter, which shadows this constant, so the caller's value is sent instead.
     */
    public static final int offset = 10;

    public static final String API_TARGET_USER_CENTER = "user_center";

    public static final String API_ACTIVITY_METHOD_TASK_SIGN_IN = "ThirtyDaysSignIn";
    public static final String API_ACTIVITY_METHOD_TASK_TRIAL_GAME = "TryGame";
    public static final String API_ACTIVITY_METHOD_TASK_OPEN_SIGN_IN_REMIND = "OpenSignInRemind";
    public static final String API_ACTIVITY_METHOD_INVITE_FRIENDS_LOTTERY = "InviteFriendsLottery";
    public static final String API_ACTIVITY_METHOD_COIN_MARKET_LOTTERY_OPEN_BOX = "OpenTreasureChest";
    public static final String SPLIT_SIGNAL = "_";
    //爱吉仕盾
    public static final int AEGIS_RISK = 1021;

    //交易协议
    public static String deal_agreement = "account/deal/agreement";
    //注册协议
    public static String agreement_regagreement = "app/reg/agreement";
    //红利网页
    public static String ptb_recharge = "app/wap/ptb/recharge";

    //折扣率说明
    public static String rebate_explain = "rebate/explain";

    //用户协议内嵌网页
    public static String policy_privacy_statement = "app/user/agreement";
    //签到网页
    public static String web_sign = "wapapp/wap/user/sign";

    /**
     * These relative paths, like the commented ones above, have no leading slash because
     * getUrl(path) appends them directly to the base. They are static and not final, so
     * reassigning one changes every URL built from it afterwards.
     */
    public static String roleid_explain = "roleid/explain";

    public static String home_h5 = "home/h5";

    public static String identifyIndex = "wap/identify/index";

    public static String msgDetail = "msg/detail";

    public static String news_detail = "app/news/detail";

    /**
     * Builds the one ServerService proxy. The base URL is read from SdkNativeConstant here and
     * then stays fixed for the instance. Calls go through the shared OkHttp client from
     * HttpClientUtils, the RxJava2 adapter lets interface methods return Observable, and Gson uses
     * the parser held by JsonHolder. Retrofit rejects a base URL whose path does not end in "/",
     * so a bad apiHost/apiPath pair fails here, on the first getInstance call.
     */
    private NetworkApi() {
        serverService = new Retrofit.Builder()
                .baseUrl(getUrl())
                .client(HttpClientUtils.getInstance().getHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(JsonHolder.getInstance().getJsonParser()))
                .build()
                .create(ServerService.class);
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so runs the constructor, only when
     * getInstance first reads instance. Class initialisation makes that happen once, even when
     * several threads call getInstance at the same time.
     */
    private static class SingletonHolder {
        private static NetworkApi instance = new NetworkApi();
    }

    public static NetworkApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Retrofit-generated proxy. Its Observable results are cold and its Call results run only on
     * execute or enqueue, so calling a ServerService method in this class builds a request without
     * sending it.
     */
    private final ServerService serverService;

    /**
     * 获取完整的web请求URL
     */
    public String getWebUrlWithParam(String method, String targetUrl, Map<String, String> mapParams) {
        // A null or empty target comes back unchanged, so the caller gets the same null or ""
        // instead of a bare base URL with parameters.
        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }

        // The TreeMap keeps keys sorted. Device info from PhoneInfoMap goes in first and caller
        // parameters second, so a caller key with the same name replaces the device value.
        TreeMap<String, String> map = new TreeMap<>();
        map.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        if (mapParams != null) {
            map.putAll(mapParams);
        }
        // The "format" key is removed whether it came from device info or from the caller, so it
        // is not passed to the signing step.
        if (map.containsKey("format")) {
            map.remove("format");
        }
        // The signer gets the HTTP method, the target and the merged map. The map it returns, not
        // the merged one, supplies every query pair written below.
        Map<String, String> mapAll = BaseRequestInterceptor.getSignParamMap(method, targetUrl, map);

        StringBuilder sb = new StringBuilder();
        // Absolute targets that start with "http" are used as they are. Anything else is joined to
        // the API base by getUrl(path); for example, "msg/detail" becomes the base followed by
        // "msg/detail".
        sb.append(targetUrl.startsWith("http") ? targetUrl : NetworkApi.getInstance().getUrl(targetUrl));
        // The separator depends on the target: a target that already carries a query gets "&",
        // otherwise "?".
        if (targetUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // Keys are written raw and values through Uri.encode, each pair followed by "&", in the
        // returned map's iteration order. Example: target "app/news/detail" with pairs id=5 and
        // t=a b gives base + "app/news/detail?id=5&t=a%20b&" before trimming.
        for (Map.Entry<String, String> entry : mapAll.entrySet()) {
            sb.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
        }
        String urlParam = sb.toString();

        // The last "&" is cut off. If the signed map is empty, the builder ends with the
        // separator. With "&" (the target already had a query) the result is the full target URL
        // alone; with "?" the string does not end in "&", so an empty string is returned.
        String url = urlParam.endsWith("&") ? urlParam.substring(0, urlParam.lastIndexOf("&")) : "";
        LogUtils.d("url", url);
        return url;
    }

    /**
     * 获取完整的web请求URL
     */
    public String getWebUrlWithParam(String method, String targetUrl) {
        // Same as the three-argument form with no caller parameters, so only device info and the
        // target reach the signer.
        return getWebUrlWithParam(method, targetUrl, null);
    }

    /**
     * Read on every call, so the string built here and the base fixed into Retrofit at
     * construction can differ if SdkNativeConstant's values change later.
     */
    private String getUrl() {
        return SdkNativeConstant.apiHost + SdkNativeConstant.apiPath;
    }

    /**
     * Plain concatenation with no separator added. The base already ends in "/" (Retrofit requires
     * it), so a path starting with "/" would produce a double slash.
     */
    public String getUrl(String path) {
        return getUrl() + path;
    }

    public static String getImageUrl(String path) {
        if (!TextUtils.isEmpty(path) && !path.contains("http")) {
            return "http:" + path;
        }

        return path;
    }

    //app初始化
    public Observable<HttpResult<StartupResultBean>> appInit(int channel) {
        return setThread(serverService.appInit(channel));
    }

    //渠道
    public Observable<HttpResult<ChannelInitBean>> getChannel(Map<String, String> map) {
        // The map is built entirely by the caller and passed through; nothing is added at this
        // layer.
        return setThread(serverService.getChannel(map));
    }

    //（启屏）下载图片
    public Call<ResponseBody> downSplash(String url) {
        // Returns the raw Retrofit Call instead of an Observable, so it does not go through
        // setThread. The caller picks execute or enqueue, which decides the thread, and reads and
        // closes the ResponseBody stream itself.
        return serverService.downloadImg(url);
    }

    //上传错误日志
    public Observable<HttpResult<StatusBean>> uploadErrorLog(String msg) {
        // Sorted map with two entries: the report time, taken from the current clock, formatted by
        // StringUtil.formatTime and prefixed with "time:"; and the message text exactly as given.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("crash-active", "time:" + StringUtil.formatTime(System.currentTimeMillis()));
        map.put("crash-msg", msg);
        return setThread(serverService.uploadErrorLog(map));
    }

    //积分任务
    public Observable<HttpResult<HomeIntegralTaskData>> getHomeIntegralTaskData() {
        return setThread(serverService.getHomeIntegralTask());
    }

    //热门精选（首页）
    public Observable<HttpResult<HomePageData>> homePage(int page) {
        // The page number comes from the caller; the page size here is always the class offset of
        // 10.
        return setThread(serverService.homePage(page, offset));
    }

    //爆款(首页)
    public Observable<HttpResult<HomePageData>> homePageBT() {
        return setThread(serverService.homePageBT());
    }

    //折扣(首页)
    public Observable<HttpResult<HomePageData>> homePageDiscount() {
        return setThread(serverService.homePageDiscount());
    }

    //极品(首页)
    public Observable<HttpResult<ListData<GameBean>>> homePageJP() {
        return setThread(serverService.homePageJP());
    }

    //兑换商品详情
    public Observable<HttpResult<ExchangeDetail>> getExchangeDetail(String id) {
        return setThread(serverService.getExchangeDetail(id));
    }

    //兑换规则
    public Observable<HttpResult<ExchangeRule>> getExchangeRule() {
        return setThread(serverService.getExchangeRule());
    }

    //专题listdata
    public Observable<HttpResult<SpecialBean>> specialList(int page, int offset, int hot) {
        // This offset parameter shadows the class constant, so the caller chooses the page size;
        // specialMoreList below does the same.
        return setThread(serverService.specialList(page, offset, hot));
    }

    //专题详情dataBean
    public Observable<HttpResult<DataBean>> specialMoreList(int page, int offset, String id) {
        return setThread(serverService.specialMoreList(page, offset, id));
    }

    //login
    public Observable<HttpResult<LoginResultBean>> login(final String username, final String password) {
        // Username and password go to ServerService exactly as received; nothing here trims or
        // transforms them.
        return setThread(serverService.login(username, password));
    }

    //三方授权登录
    public Observable<HttpResult<LoginResultBean>> loginoauth(final Map<String, String> map) {
        return setThread(serverService.loginoauth(map));
    }

    //logout
    public Observable<HttpResult<LogoutResultBean>> logout() {
        // Passes a new empty TreeMap, so this layer adds no parameters to the logout request.
        return setThread(serverService.logout(new TreeMap<String, String>()));
    }

    //网游列表 游戏tab
    public Observable<HttpResult<DataBean>> getGameList(Map<String, String> map) {
        // The caller builds the whole parameter map, paging keys included; unlike the methods that
        // build their own maps, this one adds no offset. The same applies to the other map-taking
        // methods that follow.
        return setThread(serverService.getGameList(map));
    }

    //全部开服页面
    public Observable<HttpResult<StartServerData>> getMoreOpenServer(Map<String, String> map) {
        return setThread(serverService.getMoreOpenServer(map));
    }

    //游戏详情底部一起玩接口
    public Observable<HttpResult<PlayListBean>> getPlayTogetherList(Map<String, String> map) {
        return setThread(serverService.getPlayTogetherList(map));
    }

    //游戏（页面合并）中的开服
    public Observable<HttpResult<DataBean>> getGameServerList(Map<String, String> map) {
        return setThread(serverService.getGameServerList(map));
    }

    public Observable<HttpResult<ServerBean>> getServerList(Map<String, String> map) {
        return setThread(serverService.getServerList(map));
    }

    //APP首页H5专题
    public Observable<HttpResult<ListData<H5SpecialBean>>> getHomeH5Data() {
        return setThread(serverService.getAppHomeH5());
    }

    //账号出售
    public Observable<HttpResult<AccountSellData>> getAccountSell() {
        return setThread(serverService.getAccountSell());
    }

    //账号购买
    public Observable<HttpResult<ListData<AccountGoodsListBean>>> getAccountGoodsList(int page, int sort_type, String keyWords, String gameId,
                                                                                      int isLike, int status, int isMeSell) {
        // Builds the filter map. For the int filters, -1 means "not set"; for the strings, null or
        // empty means "not set". Only page and offset are always sent, so a real value of -1 can
        // never be sent for sort_type, is_like, status or is_me_sell.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("offset", offset + "");
        if (-1 != sort_type) {
            map.put("sort_type", sort_type + "");
        }
        if (!TextUtils.isEmpty(keyWords)) {
            map.put("keyword", keyWords);
        }
        if (!TextUtils.isEmpty(gameId)) {
            map.put("game_id", gameId);
        }
        if (-1 != isLike) {
            map.put("is_like", isLike + "");
        }
        if (-1 != status) {
            map.put("status", status + "");
        }
        if (-1 != isMeSell) {
            map.put("is_me_sell", isMeSell + "");
        }

        return setThread(serverService.getAccountGoodsList(map));
    }

    /**
     * Convenience overload that adds only is_like=2. For example, page 3 sends page=3, offset=10,
     * is_like=2.
     */
    public Observable<HttpResult<ListData<AccountGoodsListBean>>> getAccountGoodsList(int page) {
        return getAccountGoodsList(page, -1, null, null, 2, -1, -1);
    }

    /**
     * Filters by the given status and sends is_me_sell=2; is_like is left out because -1 is passed
     * for it.
     */
    public Observable<HttpResult<ListData<AccountGoodsListBean>>> getAccountGoodsListByStatus(int page, int status) {
        return getAccountGoodsList(page, -1, null, null, -1, status, 2);
    }

    public Observable<HttpResult<ListData<AccountGoodsListBean>>> getAccountGoodsListByGameId(int page, String gameId) {
        // gameId + "" turns a null gameId into the text "null". That text is not empty, so it is
        // sent as game_id; an empty gameId stays empty and is left out.
        return getAccountGoodsList(page, -1, null, gameId + "", -1, -1, -1);
    }

    /**
     * Builds its own map instead of delegating. sort_type is sent even when it is -1, status is
     * fixed at "2", and no keyword, game, like or seller filter is included.
     */
    public Observable<HttpResult<ListData<AccountGoodsListBean>>> getAccountGoodsList(int page, int sort_type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("offset", offset + "");
        map.put("sort_type", sort_type + "");
        map.put("status", "2");

        return setThread(serverService.getAccountGoodsList(map));
    }

    //交易记录列表
    public Observable<HttpResult<SaleDataBean>> getUserAccountOrderList(int page, int type) {
        return setThread(serverService.getUserAccountOrderList(page, offset, type));
    }

    //账号详情
    public Observable<HttpResult<DealAccountGoodsBean>> getAccountRead(int id) {
        return setThread(serverService.getAccountRead(id));
    }

    //账号列表
    public Observable<HttpResult<GameSubAccountDataBean>> getGameAccountList(int page) {
        // Only the page goes to ServerService; this call passes no offset.
        return setThread(serverService.getGameAccountList(page));
    }

    //用户信息
    public Observable<HttpResult<UserInfoResultBean>> getUserInfo() {
        return setThread(serverService.getUserInfo());
    }

    //代玩详情
    public Observable<HttpResult<PlayDetailBean>> getPlayDetail(String id) {
        return setThread(serverService.getPlayDetail(id));
    }

    //发送短信
    public Observable<HttpResult<StatusBean>> sendSms(String mobile, String type) {
        // sendSmsAuthCode below adds a ver_code to the same mobile and type, and calls a separate
        // ServerService method.
        return setThread(serverService.sendSms(mobile, type));
    }

    //发送短信(后台设置)
    public Observable<HttpResult<StatusBean>> sendSmsAuthCode(String mobile, String type, String ver_code) {
        return setThread(serverService.sendSmsAuthCode(mobile, type, ver_code));
    }

    //发送短信
    public Observable<HttpResult<StatusBean>> findPwdSendSms(String userName, String type) {
        // Keyed by user name instead of mobile number. findPwdSmsCheck then checks the code with
        // scenes and type.
        return setThread(serverService.findPwdSendSms(userName, type));
    }

    //验证短信
    public Observable<HttpResult<VerifyResult>> findPwdSmsCheck(String scenes, String type, String code) {
        return setThread(serverService.findPwdSmsCheck(scenes, type, code));
    }

    //发送邮件
    public Observable<HttpResult<StatusBean>> sendEmail(String email, String type) {
        return setThread(serverService.sendEmail(email, type));
    }

    //解绑手机
    public Observable<HttpResult<StatusBean>> unbindMobile(String mobile, String ver_code) {
        return setThread(serverService.unbindMobile(mobile, ver_code));
    }

    //绑定手机
    public Observable<HttpResult<StatusBean>> bindMobile(String mobile, String ver_code) {
        return setThread(serverService.bindMobile(mobile, ver_code));
    }

    //解绑邮箱
    public Observable<HttpResult<StatusBean>> unbindEmail(String email, String ver_code) {
        return setThread(serverService.unbindEmail(email, ver_code));
    }

    //绑定邮箱
    public Observable<HttpResult<StatusBean>> bindEmail(String email, String ver_code) {
        return setThread(serverService.bindEmail(email, ver_code));
    }

    //分类游戏
    public Observable<HttpResult<GameClassData>> getGameType() {
        // Page 1 and Integer.MAX_VALUE are fixed as page and size, so callers get no paging
        // control for categories.
        return setThread(serverService.getGameType(1, Integer.MAX_VALUE));
    }

    //搜索游戏
    public Observable<HttpResult<DataBean>> searchGame(Map<String, String> map) {
        return setThread(serverService.searchGame(map));
    }

    /**
     * 分享接口
     *
     * @param type 分享类型
     */
    public Observable<HttpResult<ShareDetail>> getShareInfo(String targetId, String type) {
        return setThread(serverService.getShareInfo(targetId, type));
    }

    //返利金额
    public Observable<HttpResult<RebateAmountBean>> getRebateAmount(String game_id, String role_id, String Server_id) {
        // The three ids are passed as Strings, unchanged and in this order: game, role, server.
        return setThread(serverService.getRebateAmount(game_id, role_id, Server_id));
    }

    //返利游戏角色服务器信息
    public Observable<HttpResult<RebateServerDataBean>> getRebateServerInfo(String game_id) {
        return setThread(serverService.getRebateServerDataInfo(game_id));
    }

    //充值记录
    public Observable<HttpResult<ListData<RechargeRecordBean>>> getRechargeRecordDataInfo(int page) {
        return setThread(serverService.getRechargeRecordDataInfo(page, offset));
    }

    //消费记录
    public Observable<HttpResult<ListData<ConsumeRecordBean>>> getConsumeRecordDataInfo(int page) {
        return setThread(serverService.getConsumeRecordDataInfo(page, offset));
    }

    //礼包
    public Observable<HttpResult<ListData<GiftBean>>> getUserGiftList(int page) {
        return setThread(serverService.getUserGiftList(page, offset));
    }

    //游戏礼包列表
    public Observable<HttpResult<ListData<GiftBean>>> getGiftList(String gameId, int page, int time_sort) {
        // ServerService takes offset last, after gameId, page and time_sort.
        return setThread(serverService.getGiftList(gameId, page, time_sort, offset));
    }

    //弹窗礼包
    public Observable<HttpResult<GiftPopup>> noviceGift() {
        return setThread(serverService.noviceGift());
    }

    //专题礼包列表
    public Observable<HttpResult<SpecifyDataBean>> getSpecialList(String id, int page) {
        return setThread(serverService.getSpecialList(id, page, offset));
    }


    //H5游戏礼包列表
    public Observable<HttpResult<ListData<H5GameGiftBean>>> getH5GiftList(int page, String game_id, String classify) {
        // classify is always sent; classify + "" writes the text "null" when classify is null.
        // game_id is added only when it is not empty.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("offset", offset + "");
        map.put("classify", classify + "");
        if (!TextUtils.isEmpty(game_id)) {
            map.put("game_id", game_id);
        }
        return setThread(serverService.getH5GiftList(map));
    }

    //激活码申请记录
    public Observable<HttpResult<ListData<ApplyRecordBean>>> getApplyRecordList(int page) {
        return setThread(serverService.getApplyRecordList(page, offset));
    }

    //激活码申请记录详情
    public Observable<HttpResult<ListData<ApplyRecordDetailBean>>> getApplyRecordDetail(String id) {
        return setThread(serverService.getApplyRecordDetail(id));
    }

    //邀请奖励列表
    public Observable<HttpResult<ListData<InviteRewardBean>>> getInviteRewardList(int page) {
        return setThread(serverService.getInviteRewardList(page, offset));
    }

    //获取游戏详情
    public Observable<HttpResult<GameBean>> getGameDetails(String id) {
        return setThread(serverService.getGameDetails(id));
    }

    //获取返利信息
    public Observable<HttpResult<GameRebateBean>> getGameRebate(String id) {
        return setThread(serverService.getGameRebate(id));
    }

    //评论列表
    public Observable<HttpResult<ListData<Comment>>> getCommentList(String id, int page, int offset) {
        // Here offset is the caller's argument, not the class constant, and type_name is always
        // "game".
        Map<String, String> map = new HashMap<>();
        map.put("object_id", id);
        map.put("page", page + "");
        map.put("offset", offset + "");
        map.put("type_name", "game");
        return setThread(serverService.getCommentList(map));
    }

    //消息列表
    public Observable<HttpResult<ListData<MessageBean>>> getMsgList(int page, int type) {
        return setThread(serverService.getMsgList(page, offset, type));
    }

    public Observable<HttpResult<StatusBean>> commentLike(String gameId, String objectId,String type){
        // objectId is sent under the key comment_id; all three values go in as given, with no
        // empty checks.
        Map<String,String> map = new HashMap<>();
        map.put("game_id",gameId);
        map.put("comment_id",objectId);
        map.put("type",type);
        return setThread(serverService.commentLike(map));
    }
    //获取礼包详情
    public Observable<HttpResult<GiftDetailsBean>> getGiftDetails(String id) {
        return setThread(serverService.getGiftDetails(id));
    }

    //获取返利订单
    public Observable<HttpResult<ListData<RebateListBean>>> getUserRebateList(int page) {
        // The map holds Integer values, not strings, to match the ServerService method for this
        // call; getUserOrderList does the same.
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        map.put("offset", offset);
        return setThread(serverService.getUserRebateList(map));
    }

    //意见反馈
    public Observable<HttpResult<String>> feedback(String content, String linkman) {
        // content is always sent; linkman only when it is not empty.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        if (!TextUtils.isEmpty(linkman)) {
            map.put("linkman", linkman);
        }
        return setThread(serverService.feedback(map));
    }

    //用户名注册
    public Observable<HttpResult<LoginResultBean>> userRegister(final String userName, final String password) {
        // Credentials go under the keys mem-username and mem-password; phoneRegister uses the same
        // mem-password key.
        Map<String, String> map = new HashMap<>();
        map.put("mem-username", userName);
        map.put("mem-password", password);
        return setThread(serverService.userRegister(map));
    }

    //手机注册 或 登录
    public Observable<HttpResult<LoginResultBean>> phoneRegister(final String phone, final String pass,
                                                                 String type, String mem_code) {
        // Sends the SMS code and a password together; phoneLogin below sends the same three sms-*
        // keys without mem-password.
        Map<String, String> map = new HashMap<>();
        map.put("sms-mobile", phone);
        map.put("sms-type", type);
        map.put("sms-code", mem_code);
        map.put("mem-password", pass);
        return setThread(serverService.phoneRegister(map));
    }

    //验证码登录
    public Observable<HttpResult<LoginResultBean>> phoneLogin(final String phone,
                                                              String type, String sms_code) {
        Map<String, String> map = new HashMap<>();
        map.put("sms-mobile", phone);
        map.put("sms-type", type);
        map.put("sms-code", sms_code);
        return setThread(serverService.phoneLogin(map));
    }


    //领取礼包
    public Observable<HttpResult<GiftBean>> getGift(long id, String gameId, String serverId) {
        // The four getGift overloads pick their ServerService counterpart by Java overload
        // resolution on parameter types. A call shaped (long, String, String, String) reaches the
        // activation-code form, while (long, int, String, String) reaches the is_pt gift form, so
        // changing an argument's type changes which method is called.
        return setThread(serverService.getGift(id, gameId, serverId));
    }

    public Observable<HttpResult<GiftBean>> getGift(long id, int is_pt, String gameId, String serverId) {
        return setThread(serverService.getGift(id, is_pt, gameId, serverId));
    }

    //领取激活码
    public Observable<HttpResult<GiftBean>> getGift(long activationId, String activationCode, String gameId, String serverId) {
        return setThread(serverService.getGift(activationId, activationCode, gameId, serverId));
    }

    //领取激活码
    public Observable<HttpResult<GiftBean>> getGift(long activationId, int is_pt, String activationCode, String gameId, String serverId) {
        return setThread(serverService.getGift(activationId, is_pt, activationCode, gameId, serverId));
    }

    //单个礼包
    public Observable<HttpResult<GiftBean>> getGifts(String id, int is_pt, String gameId, String serverId) {
        // Unlike getGift, the id here is a String.
        return setThread(serverService.getGifts(id, is_pt, gameId, serverId));
    }

    //游戏评论提交
    public Observable<HttpResult<StatusBean>> gameComment(String id, String type, String comment, String parentId, int star) {
        // parent_id is sent only when it is not empty. star_cnt is sent only for 0 to 10
        // inclusive; -1 or 11, for example, leaves the rating out of the request.
        Map<String, String> map = new HashMap<>();
        map.put("object_id", id);
        map.put("type_name", type);
        map.put("content", comment);
        if (!TextUtils.isEmpty(parentId)) {
            map.put("parent_id", parentId);
        }
        if (star <= 10 && star >= 0) {
            map.put("star_cnt", star + "");
        }
        return setThread(serverService.gameComment(map));
    }

    //修改昵称
    public Observable<HttpResult<StatusBean>> updateNickName(String nickName) {
        return setThread(serverService.updateNickName(nickName));
    }

    //游戏接口
    public Observable<HttpResult<ListData<GameAccountListBean>>> getAccountGameList(int page, int is_seft) {
        // The flag is sent under is_seft here, while getAllAccountGameList below uses is_mine;
        // both methods send it on every call.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("offset", offset + "");//每页多少条数据
        map.put("is_seft", is_seft + "");//是否只是自己上架的游戏，非必传
        return setThread(serverService.getAccountGameList(map));
    }

    public Observable<HttpResult<ListData<GameAccountListBean>>> getAllAccountGameList(int page, int is_mine) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("offset", offset + "");//每页多少条数据
        map.put("is_mine", is_mine + "");//是否只是自己上架的游戏，非必传
        return setThread(serverService.getAllAccountGameList(map));
    }

    //游戏角色服务器列表
    public Observable<HttpResult<ListData<RoleServerBean>>> getRoleServerList(String gameId) {
        return setThread(serverService.getRoleServerList(gameId));
    }

    //账号点赞
    public Observable<HttpResult<StatusBean>> accountLike(String id, int type) {
        return setThread(serverService.accountLike(id, type));
    }

    /**
     * 取消订单
     */
    public Observable<HttpResult<StatusBean>> goodsOrderCancel(String uuid) {
        // Keyed by order uuid; orderCancel further down takes a roleId and calls a different
        // ServerService method.
        return setThread(serverService.goodsOrderCancel(uuid));
    }

    //账号出售接口
    public Observable<HttpResult<StatusBean>> accountSell(String roleId, String memId, String title, String description, String price, String ver_code, String mobile,
                                                          String serverId, String serverName, String content) {
        // Every argument goes in as given, with no empty checks. accountEdit below sends the same
        // set, except that goods_id takes the place of mg_mem_id.
        Map<String, String> map = new HashMap<>();
        map.put("mg_role_id", roleId);
        map.put("mg_mem_id", memId);
        map.put("title", title);
        map.put("description", description);
        map.put("price", price);
        map.put("sms-code", ver_code);
        map.put("sms-type", "4");//账号出售
        map.put("sms-mobile", mobile);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("image", content);

        return setThread(serverService.accountSell(map));
    }

    //账号出售账号修改接口
    public Observable<HttpResult<StatusBean>> accountEdit(String goodsId, String roleId, String title, String description, String price, String ver_code, String mobile,
                                                          String serverId, String serverName, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("mg_role_id", roleId);
        map.put("goods_id", goodsId);
        map.put("title", title);
        map.put("description", description);
        map.put("price", price);
        map.put("sms-code", ver_code);
        map.put("sms-type", "4");//账号出售
        map.put("sms-mobile", mobile);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("image", content);

        return setThread(serverService.accountEdit(map));
    }


    /**
     * 上传文件。
     *
     * @param filetype 上传类型
     * @param app      业务名称
     * @param id       缩略图尺寸
     * @param url      文件路径
     */
    public Observable<HttpResult<UploadStatusBean>> upload(String filetype, String app, String id, String url) {
        // Builds the multipart parts: three text fields, each with an empty filename, then the
        // file. If nothing exists at url, the file part is skipped and the request still goes out
        // with only the three text fields.
        List<MultipartBody.Part> list = new ArrayList<>();
        // 文件类型
        list.add(MultipartBody.Part.createFormData("filetype", "",
                RequestBody.create(MediaType.parse("multipart/form-data"), filetype)));
        // 归属
        list.add(MultipartBody.Part.createFormData("app", "",
                RequestBody.create(MediaType.parse("multipart/form-data"), app)));
        // 缩略图
        list.add(MultipartBody.Part.createFormData("id", "",
                RequestBody.create(MediaType.parse("multipart/form-data"), id)));
        // 文件流
        File file = new File(url);
        if (file.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            list.add(MultipartBody.Part.createFormData("file", file.getName(), requestFile));
        }
        return setThread(serverService.upload(list));
    }

    //交易列表
    public Observable<HttpResult<ListData<UserOrderListBean>>> getUserOrderList(int page, int type) {
        // The type argument is sent under the key status.
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        map.put("offset", offset);
        map.put("status", type);
        return setThread(serverService.getUserOrderList(map));
    }

    /**
     * 修改头像接口
     *
     * @param avatar user avatar
     */
    public Observable<HttpResult<Avatar>> userAvatarUpdate(String avatar) {
        return setThread(serverService.userAvatarUpdate(avatar));
    }

    /**
     * 修改密码接口
     *
     * @param oldPass old pass
     * @param newPass new pass
     */
    public Observable<HttpResult<StatusBean>> userPasswdUpdate(String oldPass, String newPass) {
        return setThread(serverService.userPasswdUpdate(oldPass, newPass));
    }

    //签到列表
    public Observable<HttpResult<SignInResultBean>> userSignList() {
        return setThread(serverService.userSignList());
    }

    //签到
    public Observable<HttpResult<UserSignResultBean>> userSignAdd() {
        return setThread(serverService.userSignAdd());
    }

    //游豆列表
    public Observable<HttpResult<ListData<CoinRecordBean>>> userGoldList(int page, int itg_type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("offset", offset + "");//每页多少条数据
        map.put("itg_type", itg_type + "");//操作类型
        return setThread(serverService.userGoldList(map));
    }

    //红利列表
    public Observable<HttpResult<ListData<ChargeRecordBean>>> userRechargeList(int page) {
        return setThread(serverService.userRechargeList(page, offset));
    }

    //消费记录列表
    public Observable<HttpResult<ListData<ChargeRecordBean>>> userConsumeList(int page) {
        return setThread(serverService.userConsumeCsList(page, offset));
    }

    //资讯列表
    public Observable<HttpResult<ListData<NewsBean>>> getNewsList(Map<String, String> map) {
        return setThread(serverService.getNewsList(map));
    }

    //分享用户列表
    public Observable<HttpResult<ListData<ShareUserListBean>>> getShareUserList(Map<String, String> map) {
        return setThread(serverService.getShareUserList(map));
    }

    //下载游戏
    public Observable<HttpResult<GameDownResult>> getDownUrl(String gameId) {
        return setThread(serverService.getGameDownUrl(gameId));
    }

    //返利申请
    public Observable<HttpResult<StatusBean>> applyRebate(Map<String, String> map) {
        return setThread(serverService.applyRebate(map));
    }

    //支付方式
    public Observable<PayTypeResult> getPayType() {
        // The response type is PayTypeResult itself, not wrapped in HttpResult, so its fields are
        // read directly.
        return setThread(serverService.getPayType());
    }

    //账号购买
    public Observable<HttpResult<AccountBuyResult>> accountBuy(String accountId) {
        return setThread(serverService.accountBuy(accountId));
    }

    //账号购买支付
    public Observable<HttpResult<AccountPayResult>> accountPay(String goodsOrderId, String payId, String ptbUserId) {
        return setThread(serverService.accountPay(goodsOrderId, payId, ptbUserId));
    }


    //取消订单
    public Observable<HttpResult<StatusBean>> orderCancel(String roleId) {
        return setThread(serverService.orderCancel(roleId));
    }

    //轮询查询订单是否成功
    public Observable<HttpResult<QueryOrder>> queryOrder(String uuid) {
        return setThread(serverService.queryOrder(uuid));
    }

    //重置密码
    public Observable<HttpResult<StatusBean>> resetPwd(String userName, String pass) {
        return setThread(serverService.resetPwd(userName, pass));
    }

    public Observable<HttpResult<ShareResultBean>> notifyShareOk(String shareId, String url, String type) {
        return setThread(serverService.notifyShareOk(shareId, url, type));
    }

    public Observable<HttpResult<ListData<ShopGoodsBean>>> shopGoodsList(int page, int goodsType, int sort) {
        // ServerService takes offset last here, while searchGoodsList below puts it before name.
        // These are plain ints and Strings, so an argument order that does not match the interface
        // can still compile.
        return setThread(serverService.shopGoodsList(page, goodsType, sort, offset));
    }

    //搜索商品
    public Observable<HttpResult<ListData<ShopGoodsBean>>> searchGoodsList(int page, int goodsType, String name) {
        return setThread(serverService.searchGoodsList(page, goodsType, offset, name));
    }

    //商品详情
    public Observable<HttpResult<ShopGoodsDetail>> getShopGoodsDetail(String goodsId) {
        return setThread(serverService.getGoodsDetail(goodsId));
    }

    //删除 消息
    public Observable<HttpResult<String>> msgDel(String msgId) {
        return setThread(serverService.userMsgDel(msgId));
    }

    //消息统计数量
    public Observable<HttpResult<MessageCount>> getMsgCount() {
        // The argument to ServerService is fixed at 0; callers cannot choose it.
        return setThread(serverService.getMsgCount(0));
    }

    //积分兑换成红利
    public Observable<HttpResult<StatusBean>> exchangePtb(String ptb) {
        return setThread(serverService.exchangePtb(ptb));
    }

    //积分交易记录，获取福利币订单列表
    public Observable<HttpResult<ListData<WelfareOrderBean>>> getScoreRecord(int page) {
        return setThread(serverService.getScoreRecord(page, offset));
    }

    //福利币记录
    public Observable<HttpResult<ListData<ItgBean>>> getUserItgList(int page, int status) {
        // status comes before offset in the ServerService call. Both are ints, so their order must
        // match the interface.
        return setThread(serverService.getUserItgList(page, status, offset));
    }

    //兑换商品
    public Observable<HttpResult<ExchangeResult>> exchangeGoods(int goodsId, int num, String ptbUsername, String linkman) {
        // goodsId and num are ints; ptbUsername and linkman are passed as Strings without checks.
        return setThread(serverService.exchangeGoods(goodsId, num, ptbUsername, linkman));
    }

    //点赞
    public Observable<HttpResult<LikeResult>> h5LikeResult(String gameId, int type) {
        return setThread(serverService.h5GameLike(gameId, type));
    }

    //帮助中心
    public Observable<HttpResult<HelpInfoBean>> getHelpInfo() {
        return setThread(serverService.getHelpInfo());
    }

    //资讯详情
    public Observable<HttpResult<NewDetailsBean>> getNewsDetail(String id) {
        return setThread(serverService.getNewsDetail(id));
    }

    //消息详情
    public Observable<HttpResult<MessageBean>> messageDetail(String id) {
        return setThread(serverService.messageDetail(id));
    }

    /**
     * Each Observable-returning method above passes its request through here.
     * subscribeOn(Schedulers.io()) runs the request on the IO pool once subscribed, and
     * observeOn(AndroidSchedulers.mainThread()) delivers results and errors on the main thread, so
     * subscribers may update views. Nothing is sent until someone subscribes.
     */
    private <T> Observable<T> setThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取游戏专题
     *
     * @param page     页码
     * @param pageSize 页大小
     * @param hot      0 最新  1热门
     */
    public Observable<HttpResult<SubjectDataBean>> getGameSubjects(int page, int pageSize, int hot) {
        return setThread(serverService.getGameSubjects(page, pageSize, hot));
    }

    /**
     * 获取游戏专题
     *
     * @param page     页码
     * @param pageSize 页大小
     * @param hot      0 最新  1热门
     * @param type     类型
     */
    public Observable<HttpResult<SubjectDataBean>> getGameSubjects(int page, int pageSize, int hot, int type) {
        return setThread(serverService.getGameSubjects(page, pageSize, hot, type));
    }

    /**
     * 判断登录是否有效
     */
    public Observable<HttpResult<LoginStatusBean>> getLoginStatus() {
        return setThread(serverService.getLoginStatus());
    }

    /**
     * 获取新用户签到礼包
     *
     * @param page     页码
     * @param pageSize 页大小
     */
    public Observable<HttpResult<ListData<GiftBean>>> getNewUserSigninGiftList(int page, int pageSize) {
        // Sends the caller's pageSize and the class offset as separate ints, second and third
        // after page.
        return setThread(serverService.getNewUserSigninGiftList(page, pageSize, offset));
    }

    /**
     * 首页模块化接口
     *
     * @param type     模块化类型
     */
    public Observable<HttpResult<HomeModuleDataBean>> getHomePageV2(int type) {
        // Only the module type and the class offset are sent; there is no page argument.
        return setThread(serverService.getHomePageV2(type, offset));
    }

    /**
     * 筛选页模块化接口
     */
    public Observable<HttpResult<HomeModuleDataBean>> getSearchPageV2() {
        return setThread(serverService.getSearchPageV2());
    }

    /**
     * 搜索词点击统计
     *
     * @param keyword       搜索词
     * @param classifyciton 搜索词所属模块化内容ID
     */
    public Observable<HttpResult> uploadSearchKey(String keyword, String classifyciton) {
        // Raw HttpResult with no type argument, so the data is not mapped to a specific bean.
        // uploadUserPlayGameInfo, uploadAegisSecurityData, addCommentScore, commentUpDown and
        // getTask return the same raw form.
        return setThread(serverService.uploadSearchKey(keyword, classifyciton));
    }

    /**
     * 礼包类型 ICON
     */
    public Observable<HttpResult<HomeModuleDataBean>> getWelfarePageV2() {
        return setThread(serverService.getWelfarePageV2());
    }

    /**
     * 活动中心
     *
     * @param id 礼包通道ID
     */
    public Observable<HttpResult<ListData<GiftBean>>> getActivityDetailsV2(int id) {
        return setThread(serverService.getActivityDetails(id));
    }

    /**
     * 礼包中心
     *
     * @param page     页码
     * @param pageSize 页大小
     */
    public Observable<HttpResult<SubjectDataBean>> getGiftPacksListV2(int page, int pageSize, String time_sort, String price_sort, int hot_discount) {
        // time_sort and price_sort are Strings, while hot_discount is an int; all go through
        // unchanged.
        return setThread(serverService.getGiftPacksList(page, pageSize, time_sort, price_sort, hot_discount));
    }

    /**
     * 新任务中心
     */
    public Observable<HttpResult<HomeModuleDataBean>> getCoinTaskListFirstPage() {
        return setThread(serverService.getCoinTaskListFirstPage());
    }

    /**
     * 新任务中心二级页面
     *
     * @param channelId 渠道Id
     * @param page      页码
     * @param pageSize  分页大小
     */
    public Observable<HttpResult<ListData<HomeMaterielDataBean>>> getCoinTaskListMorePage(int channelId, int page, int pageSize) {
        return setThread(serverService.getCoinTaskListMorePage(channelId, page, pageSize));
    }

    /**
     * 加载 新游试玩
     *
     * @param channelId 渠道Id
     * @param page      页码
     * @param pageSize  分页大小
     */
    public Observable<HttpResult<ListData<HomeMaterielDataBean>>> getNewActivityList(int channelId, int page, int pageSize) {
        // Same parameter shape as getCoinTaskListMorePage above, but calls a different
        // ServerService method.
        return setThread(serverService.getNewActivityList(channelId, page, pageSize));
    }

    /**
     * 新游试玩 以及 赚取福币任务详情
     *
     * @param channelId 渠道Id
     * @param page      页码
     * @param pageSize  分页大小
     */
    public Observable<HttpResult<ListData<GiftBean>>> getActivityGiftList(int channelId, String mtId, int page, int pageSize) {
        // mtId is a String, while channelId, page and pageSize are ints.
        return setThread(serverService.getActivityGiftList(channelId, mtId, page, pageSize));
    }

    /**
     * 订阅与取消订阅游戏
     *
     * @param gameId     游戏id
     * @param subscribed 1订阅；0取消订阅
     */
    public Observable<HttpResult<StatusBean>> subscribeGame(String gameId, int subscribed) {
        return setThread(serverService.subscribeGame(gameId, subscribed));
    }

    /**
     * 已订阅游戏列表
     *
     * @param page     页码
     * @param pageSize 分页大小
     */
    public Observable<HttpResult<ListData<GameDataBean>>> getSubscribeGameList(int page, int pageSize) {
        return setThread(serverService.getSubscribeGameList(page, pageSize));
    }

    /**
     * 游戏评论列表接口
     *
     * @param id       游戏Id
     * @param page     页码
     * @param pageSize 页大小
     */
    public Observable<HttpResult<ListData<GameComment>>> getCommentsList(String id, int page, int pageSize) {
        // Calls the ServerService getCommentList overload that takes id, page and size, not the
        // map-based one used by getCommentList above, and yields GameComment items instead of
        // Comment.
        return setThread(serverService.getCommentList(id, page, pageSize));
    }

    /**
     * @param id       游戏Id
     * @param page     页码
     * @param pageSize 页大小
     * @param type     排序类型
     */
    public Observable<HttpResult<ListData<GameComment>>> getCommentsListByType(String id, int page, int pageSize, int type) {
        return setThread(serverService.getCommentListByType(id, page, pageSize, type));
    }

    /**
     * 用户中心页模块化接口
     */
    public Observable<HttpResult<HomeModuleDataBean>> getMinePageData() {
        return setThread(serverService.getUserCenterPageData());
    }

    /**
     * 用户中心任务中心列表数据
     */
    public Observable<HttpResult<ListData<TaskBean>>> getUserCenterTaskList(int page, int pageSize) {
        return setThread(serverService.getUserCenterTaskList(page, pageSize));
    }

    /**
     * 上传用户登录退出时间结口
     *
     * @param type the form's type field
     * @param gameId 游戏id
     * @param packageNames the form's package_names field
     */
    public Observable<HttpResult> uploadUserPlayGameInfo(int type, int gameId, String packageNames) {
        // packageNames is passed through as a string unchanged.
        return setThread(serverService.uploadPlayGame(type, gameId, packageNames));
    }

    /**
     * 检查版本升级
     */
    public Observable<HttpResult<StartupResultBean.UpdateInfo>> checkUpgrade() {
        return setThread(serverService.checkUpgrade());
    }

    /**
     * 上传爱吉仕盾安全检测数据
     */
    public Observable<HttpResult> uploadAegisSecurityData(String privateData, int status) {
        return setThread(serverService.uploadAegisSecurityData(privateData, status));
    }

    /**
     * 评论评分接口
     */
    public Observable<HttpResult> addCommentScore(String gameId, String id, int score) {
        return setThread(serverService.addCommentScore(gameId, id, score));
    }

    /**
     * 评论顶踩接口
     */
    public Observable<HttpResult> commentUpDown(String id, int action, int isGame) {
        return setThread(serverService.commentUpDown(id, action, isGame));
    }

    /**
     * 获取安装apk图片列表
     */
    public Observable<HttpResult<ListData<String>>> getInstallApkImageList() {
        return setThread(serverService.getInstallApkImageList());
    }

    /**
     * 获取榜单分类列表
     */
    public Observable<HttpResult<ListData<RankingCategoryBean>>> getRankingCategory() {
        return setThread(serverService.getRankingCategory());
    }

    /**
     * 获取榜单列表
     *
     * @param id   分类ID
     * @param page 页码
     * @param hot  页大小
     */
    public Observable<HttpResult<ListData<GameDataBean>>> getRankingList(int id, int page, int hot) {
        return setThread(serverService.getRankingList(id, page, hot));
    }

    /**
     * 首页分类按钮分类点击
     */
    public Observable<HttpResult<ListData<CategoryBean>>> getClassifyCategoryList() {
        return setThread(serverService.getClassifyCategoryList());
    }

    /**
     * 任务福币中心分类列表
     */
    public Observable<HttpResult<ListData<CategoryBean>>> getMyTaskCategoryList() {
        return setThread(serverService.getMyTaskCategory());
    }

    /**
     * 底部立即试玩
     *
     * @param gameId 游戏id
     * @param page   页码
     * @param hot    页大小
     */
    public Observable<HttpResult<ListData<GiftBean>>> getActivityList(String gameId, int page, int hot) {
        return setThread(serverService.getActivityList(gameId, page, hot));
    }

    /**
     * 领取任务
     *
     * @param mt_id 任务分类ID
     */
    public Observable<HttpResult> getTask(int mt_id, String type, String hot) {
        // mt_id is an int, while type and hot go as Strings; getMyTaskList below takes hot and
        // type as ints.
        return setThread(serverService.getTask(mt_id, type, hot));
    }

    /**
     * 我的任务列表
     *
     * @param page 页码
     */
    public Observable<HttpResult<ListData<GiftBean>>> getMyTaskList(int page, int hot, int type) {
        // hot is passed before type; both are ints, so swapping them still compiles.
        return setThread(serverService.getMyTaskList(page, hot, type));
    }

    /**
     * 活动中心详情
     *
     * @param activityId 活动ID
     */
    public Observable<HttpResult<GiftBean>> getTaskDetailsData(int activityId) {
        return setThread(serverService.getTaskDetailsData(activityId));
    }

    /**
     * 任务中心列表
     */
    public Observable<HttpResult<HomeModuleDataBean>> getTaskCenterListV2() {
        return setThread(serverService.getTaskCenterListV2());
    }

    /**
     * 奖励列表
     *
     * @param page 页码
     * @param hot  页大小
     */
    public Observable<HttpResult<ListData<AwardBean>>> getAwardList(int page, int hot) {
        return setThread(serverService.getAwardList(page, hot));
    }

    /**
     * 奖励详情
     *
     * @param id 奖励ID
     */
    public Observable<HttpResult<AwardBean>> getAwardDetails(long id) {
        return setThread(serverService.getAwardDetails(id));
    }

    /**
     * 首页资源位分类
     */
    public Observable<HttpResult<ListData<CategoryBean>>> getHomePageCategory() {
        return setThread(serverService.getHomePageCategory());
    }

    private static String getDevTestUrl() {
        //测试地址(开发环境)
        return "http://203.0.113.10:8080";
    }

    private static String getTestUrl() {
        return "http://docapi.example/mock/PROJECT_ID/";
    }
}
