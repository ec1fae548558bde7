/*
 * Declares the app's HTTP API as a Retrofit interface, one abstract method per server endpoint,
 * each marked as a GET with query parameters, a form-encoded POST, a multipart upload or a
 * streamed download. All but two methods return an RxJava Observable of the generic HttpResult
 * envelope, with the payload bean or a ListData page of beans as its type argument. The exceptions
 * are getPayType, which is parsed straight into PayTypeResult, and downloadImg, which returns a
 * raw Call. Several endpoints are declared more than once with different parameter sets or result
 * types; Java overload resolution or the method name picks which one is sent. The interface holds
 * no state, and every call builds an independent request.
 */
package com.quasanex.game.http;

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
import com.quasanex.game.mine.bean.TaskBean;
import com.quasanex.game.rank.bean.RankingCategoryBean;
import com.quasanex.game.sdk.channel.ChannelInitBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at run time. Calling a method only describes a request:
 * for the Observable methods the HTTP call is made when the Observable is subscribed, once per
 * subscription. Paths without a leading slash are resolved against the configured base URL; paths
 * starting with "/" are resolved against the host root.
 */
public interface ServerService {

    /**
     * Sends the credentials as form fields whose names contain a hyphen, encoded into the body by
     * Retrofit. A null argument drops that field from the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("app/user/login")
    Observable<HttpResult<LoginResultBean>> login(@Field("mem-username") String username, @Field("mem-password") String password);

    @FormUrlEncoded
    @POST("app/user/mobile/login")
    Observable<HttpResult<LoginResultBean>> phoneLogin(@FieldMap Map<String,String> map);

    /**
     * Registration shares its result type with the login methods, so the response is parsed into
     * the same LoginResultBean.
     */
    @FormUrlEncoded
    @POST("app/user/mobile/register")
    Observable<HttpResult<LoginResultBean>> phoneRegister(@FieldMap Map<String,String> map);

    /**
     * Takes no parameters; the result is a ListData page of H5SpecialBean entries rather than a
     * single bean.
     */
    @GET("app/home/h5")
    Observable<HttpResult<ListData<H5SpecialBean>>> getAppHomeH5();

    /**
     * 首页猜你喜欢
     * @param page
     * @param offset
     * @return
     */
    @GET("app/home/index")
    Observable<HttpResult<HomePageData>> homePage(@Query("page") int page, @Query("offset") int offset);

    /**
     * Both paging values are primitive ints, so they are always sent. For example, page=2 and
     * offset=20 yield app/home/v2/index?page=2&offset=20.
     */
    @GET("app/home/v2/index")
    Observable<HttpResult<HomeModuleDataBean>> getHomePageV2(@Query("page") int page, @Query("offset") int offset);


    /**
     * 首页折扣
     * @return
     */
    @GET("app/home/rate")
    Observable<HttpResult<HomePageData>> homePageDiscount();

    /**
     * Unlike the other home endpoints, which return HomePageData, this one yields a ListData of
     * GameBean.
     */
    @GET("app/home/top")
    Observable<HttpResult<ListData<GameBean>>> homePageJP();

    /**
     * Takes no query parameters and reuses HomePageData as its result type.
     */
    @GET("app/home/bt")
    Observable<HttpResult<HomePageData>> homePageBT();

    /**
     * Sends no parameters of its own; the server's LoginStatusBean answer depends only on what the
     * request carries outside this signature.
     */
    @GET("app/user/login/status")
    Observable<HttpResult<LoginStatusBean>> getLoginStatus();

    /**
     * All filters and paging come from the caller's map, each entry becoming a query parameter.
     */
    @GET("app/game/list")
    Observable<HttpResult<DataBean>> getGameList(
            @QueryMap Map<String, String> map);

    /**
     * Form-encoded login variant whose field set is left entirely to the caller's map; it yields
     * the same LoginResultBean as the password and phone logins.
     */
    @FormUrlEncoded
    @POST("app//user/loginoauth")
    Observable<HttpResult<LoginResultBean>> loginoauth(
            @FieldMap Map<String, String> map
    );

    /**
     * 游戏详情
     * @param game_id
     * @return
     */
    @GET("app/game/detail")
    Observable<HttpResult<GameBean>> getGameDetails(@Query("game_id") String game_id);

    /**
     * 获取专题游戏数据
     * @param page
     * @param subject_id
     * @param offset
     * @param get_discounts_count   是否获取折扣信息
     * @return
     */
    @GET("app/game/subject")
    Observable<HttpResult<SubjectDataBean>> getGameSubjects(@Query("page") int page, @Query("subject_id") int subject_id, @Query("offset") int offset, @Query("get_discounts_count") int get_discounts_count);

    /**
     * 获取专题游戏数据
     * @param page
     * @param subject_id
     * @param offset
     * @return
     */

    @GET("app/game/subject")
    Observable<HttpResult<SubjectDataBean>> getGameSubjects(@Query("page") int page, @Query("subject_id") int subject_id, @Query("offset") int offset);

    /**
     * Posts the game id together with an int type; the server reply is parsed as LikeResult.
     */
    @FormUrlEncoded
    @POST("app/game/like")
    Observable<HttpResult<LikeResult>> h5GameLike(@Field("game_id") String game_id, @Field("type") int type);

    //开服表
    @GET("app/gameserver/list")
    Observable<HttpResult<ServerBean>> getServerList(@QueryMap Map<String, String> map);

    /**
     * Hits the same URL as getServerList but parses the body as DataBean. The caller chooses the
     * overload by the result type it needs, and the server response must fit that bean.
     */
    @GET("app/gameserver/list")
    Observable<HttpResult<DataBean>> getGameServerList(@QueryMap Map<String, String> map);

    /**
     * Query parameters come wholly from the map; the result is StartServerData rather than the
     * list beans of the neighbouring server endpoints.
     */
    @GET("app/gameserver/level")
    Observable<HttpResult<StartServerData>> getMoreOpenServer(
            @QueryMap Map<String, String> map
    );



    /**
     * Search criteria and paging travel as query parameters built from the map.
     */
    @GET("app/game/search")
    Observable<HttpResult<DataBean>> searchGame(
            @QueryMap Map<String, String> map
    );

    /**
     * Same URL as getGiftList but with caller-built parameters, and each entry is parsed as
     * H5GameGiftBean instead of GiftBean.
     */
    @GET("app/gift/list")
    Observable<HttpResult<ListData<H5GameGiftBean>>> getH5GiftList(
            @QueryMap Map<String, String> map
    );
    /**
     * Fixed four-parameter form of app/gift/list. A null gameId omits game_id from the query
     * string, while the three ints are always present.
     */
    @GET("app/gift/list")
    Observable<HttpResult<ListData<GiftBean>>> getGiftList(
            @Query("game_id") String gameId,
            @Query("gift_type") int gift_type,
            @Query("page")  int page,
            @Query("offset") int offset
    );

    //赠送激活码
    @FormUrlEncoded
    @POST("app/user/gift/add")
    Observable<HttpResult<GiftBean>> getGifts(
            @Field("gift_id")  String id,
            @Field("activity_id") int activity_id,
            @Field("challenge_data") String challenge_data,
            @Field("datagram") String datagram
    );

    /**
     * First of four overloads posting to the same endpoint as getGifts, differing only in which
     * optional fields they send. Java picks by argument types: getGift(5L, c, d) sends gift_id=5
     * plus challenge_data and datagram, and no activity field.
     */
    @FormUrlEncoded
    @POST("app/user/gift/add")
    Observable<HttpResult<GiftBean>> getGift(
            @Field("gift_id")  long id,
            @Field("challenge_data") String challenge_data,
            @Field("datagram") String datagram
    );

    /**
     * Adds activity_id. A call such as getGift(5L, 3, c, d) matches this overload because 3 is an
     * int, so it sends gift_id=5 and activity_id=3.
     */
    @FormUrlEncoded
    @POST("app/user/gift/add")
    Observable<HttpResult<GiftBean>> getGift(
            @Field("gift_id")  long id,
            @Field("activity_id") int activity_id,
            @Field("challenge_data") String challenge_data,
            @Field("datagram") String datagram
    );

    /**
     * Adds activity_method as a String in the same position where the previous overload takes an
     * int. getGift(5L, "x", c, d) therefore resolves here and sends no activity_id.
     */
    @FormUrlEncoded
    @POST("app/user/gift/add")
    Observable<HttpResult<GiftBean>> getGift(
            @Field("gift_id")  long id,
            @Field("activity_method") String activity_method,
            @Field("challenge_data") String challenge_data,
            @Field("datagram") String datagram
    );


    /**
     * The widest overload sends both activity_id and activity_method along with the id and the two
     * challenge fields.
     */
    @FormUrlEncoded
    @POST("app/user/gift/add")
    Observable<HttpResult<GiftBean>> getGift(
            @Field("gift_id")  long id,
            @Field("activity_id") int activity_id,
            @Field("activity_method") String activity_method,
            @Field("challenge_data") String challenge_data,
            @Field("datagram") String datagram
    );

    //获取礼包详情
    @GET("app/gift/detail")
    Observable<HttpResult<GiftDetailsBean>> getGiftDetails(@Query("gift_id") String gift_id);

    //一起玩列表
    @GET("app/game/playlist")
    Observable<HttpResult<PlayListBean>> getPlayTogetherList(
            @QueryMap Map<String, String> map
    );

    /**
     * Shares its URL with getPlayDetail; this form passes arbitrary query parameters and parses
     * the body as DataBean.
     */
    @GET("app/game/playdetail")
    Observable<HttpResult<DataBean>> getPlayTogetherDetail(
            @QueryMap Map<String, String> map
    );


    /**
     * Sends only gq_id and parses the same endpoint as PlayDetailBean. A null gq_id drops the
     * parameter from the query.
     */
    @GET("app/game/playdetail")
    Observable<HttpResult<PlayDetailBean>> getPlayDetail(
            @Query("gq_id") String gq_id
    );

    /**
     * Declared with a raw HttpResult, so no payload type is given; callers get the envelope
     * without a typed data bean.
     */
    @FormUrlEncoded
    @POST("app/comments/addCommentScore")
    Observable<HttpResult> addCommentScore(@Field("game_id") String game_id, @Field("comment") String comment, @Field("score") int score);


    /**
     * Overloads getCommentList by parameter list but targets the v8 path and yields Comment items.
     * The non-v8 overload takes explicit paging and yields GameComment.
     */
    @GET("app/v8/comments/list")
    Observable<HttpResult<ListData<Comment>>> getCommentList(@QueryMap Map<String, String> map);

    //评论列表
    @GET("app/comments/list")
    Observable<HttpResult<ListData<GameComment>>> getCommentList(@Query("game_id") String game_id ,@Query("page")int page, @Query("offset")int offset);



    //评论列表
    @GET("app/comments/list")
    Observable<HttpResult<ListData<GameComment>>> getCommentListByType(@Query("game_id") String game_id ,@Query("page")int page, @Query("offset")int offset, @Query("order_type")int order_type);

    /**
     * The payload is typed as a plain String rather than a bean.
     */
    @FormUrlEncoded
    @POST("app/game/feedback")
    Observable<HttpResult<String>> feedback(@FieldMap Map<String, String> map);


    /**
     * Like the other v2 page endpoints that follow, it returns the shared HomeModuleDataBean, so
     * one parser serves each module page.
     */
    @GET("app/search/v2/index")
    Observable<HttpResult<HomeModuleDataBean>> getSearchPageV2();

    /**
     * Welfare page variant of the shared HomeModuleDataBean response; it takes no parameters.
     */
    @GET("app/welfare/v2/index")
    Observable<HttpResult<HomeModuleDataBean>> getWelfarePageV2();

    /**
     * Pages through a materiel list selected by adv_id. For example, page=1, adv_id=7, offset=10
     * puts all three into the query string.
     */
    @GET("app/materiel/level/one/list")
    Observable<HttpResult<ListData<HomeMaterielDataBean>>> getCoinTaskListMorePage(@Query("page") int page, @Query("adv_id") int adv_id, @Query("offset") int offset);

    /**
     * Takes no paging parameters, so each call returns the same module-shaped page, in contrast
     * with the paged list above.
     */
    @GET("app/welfare/v2/signin/detail")
    Observable<HttpResult<HomeModuleDataBean>> getCoinTaskListFirstPage();



    /**
     * Returns the user-center page in the same HomeModuleDataBean shape as the home and welfare
     * pages.
     */
    @GET("app/userCenter/v2/index")
    Observable<HttpResult<HomeModuleDataBean>> getUserCenterPageData();

    /**
     * Task-center page, also parsed into HomeModuleDataBean and requested with no parameters.
     */
    @GET("app/taskCenter/v2/index")
    Observable<HttpResult<HomeModuleDataBean>> getTaskCenterListV2();

    /**
     * Lists the next level under a materiel, paged by page and offset, with the parent chosen by
     * materiel_id.
     */
    @GET("app/materiel/next/level/list")
    Observable<HttpResult<ListData<HomeMaterielDataBean>>> getNewActivityList(@Query("page") int page, @Query("materiel_id") int materiel_id, @Query("offset") int offset);


    /**
     * All three values are ints or a String and are posted as form fields; is_cancel travels
     * alongside opt_type, so the same call both sets and clears a vote.
     */
    @FormUrlEncoded
    @POST("app/comments/updown")
    Observable<HttpResult> commentUpDown(@Field("comment_id") String comment_id, @Field("opt_type") int opt_type, @Field("is_cancel") int is_cancel);

    //游戏分类数据
    @GET("app/game/gametype")
    Observable<HttpResult<GameClassData>> getGameType(@Query("page") int page, @Query("offset") int offset);

    //排行榜分类
    @GET("/app/game/ranking/types")
    Observable<HttpResult<ListData<RankingCategoryBean>>> getRankingCategory();

    //排行榜数据
    @GET("/app/game/ranking/list")
    Observable<HttpResult<ListData<GameDataBean>>> getRankingList(@Query("ranking_type") int rankingType, @Query("page") int page, @Query("offset") int offset);

    /**
     * Posts the mobile number and SMS type to the same endpoint as sendSmsAuthCode, without the
     * auth-code field.
     */
    @FormUrlEncoded
    @POST("app/sms/send")
    Observable<HttpResult<StatusBean>> sendSms(@Field("sms-mobile") String mobile, @Field("sms-type") String smsType);

    /**
     * Same endpoint as sendSms plus an sms-auth_code field. A null authCode omits the field, which
     * makes the request identical to sendSms.
     */
    @FormUrlEncoded
    @POST("app/sms/send")
    Observable<HttpResult<StatusBean>> sendSmsAuthCode(@Field("sms-mobile") String mobile,
                                                       @Field("sms-auth_code") String authCode,
                                                       @Field("sms-type") String smsType);

    /**
     * Every map entry is posted as a form field; the response is parsed into ChannelInitBean.
     */
    @FormUrlEncoded
    @POST("app/app/getch")
    Observable<HttpResult<ChannelInitBean>> getChannel(@FieldMap Map<String,String> map);

    //用户登出
    @FormUrlEncoded
    @POST("app/user/logout")
    Observable<HttpResult<LogoutResultBean>> logout(@FieldMap Map<String, String> map);


    /**
     * 首次启动接口
     */
    @FormUrlEncoded
    @POST("app/app/appinit")
    Observable<HttpResult<StartupResultBean>> appInit(@Field("open_cnt") int open_cnt);

    /**
     * 检查更新
     */
    @GET("app/app/checkupdate")
    Observable<HttpResult<StartupResultBean.UpdateInfo>> checkUpgrade();

    /**
     * Account registration with caller-built fields, parsed into LoginResultBean like the login
     * endpoints.
     */
    @FormUrlEncoded
    @POST("app/user/register")
    Observable<HttpResult<LoginResultBean>> userRegister(@FieldMap Map<String, String> map);

    /**
     * Posts the new password together with a verify_token string supplied by the caller.
     */
    @FormUrlEncoded
    @POST("app/findpwd/password/reset")
    Observable<HttpResult<StatusBean>> resetPwd(@Field("password") String password,
                                                @Field("verify_token") String verifyToken);

    /**
     * Posts the number, type and received code; the result is parsed as VerifyResult.
     */
    @FormUrlEncoded
    @POST("app/findpwd/sms/check")
    Observable<HttpResult<VerifyResult>> findPwdSmsCheck(@Field("sms-mobile") String mobile,
                                                         @Field("sms-type") String smsType,
                                                         @Field("sms-code") String smsCode);

    /**
     * Sends to the find-password SMS path, separate from app/sms/send, with the same mobile and
     * type field names.
     */
    @FormUrlEncoded
    @POST("app/findpwd/sms/send")
    Observable<HttpResult<StatusBean>> findPwdSendSms(@Field("sms-mobile") String mobile,
                                                      @Field("sms-type") String smsType);


    @Multipart
    @POST("app/asset/upload")
    Observable<HttpResult<UploadStatusBean>> upload(@Part List<MultipartBody.Part> parts);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("app/comments/like")
    Observable<HttpResult<StatusBean>> commentLike(@FieldMap Map<String, String> map);

    /**
     * 获取消息数目
     */
    @FormUrlEncoded
    @POST("app/user/msg/count")
    Observable<HttpResult<MessageCount>> getMsgCount(@Field("type") int type);


    /**
     * 获取消息列表
     */
    @GET("app/msg/list")
    Observable<HttpResult<ListData<MessageBean>>> getMsgList(@Query("page") int page, @Query("offset") int offset, @Query("type") int type);

    /**
     * 获取交易消息详情
     */
    @GET("app/msg/detail")
    Observable<HttpResult<MessageBean>> messageDetail(@Query("id") String id);


    /**
     * Shares its URL with getActivityDetails and getActivityList; this form adds game_id and
     * paging. A null game_id drops that parameter.
     */
    @GET("app/activity/v2/details")
    Observable<HttpResult<ListData<GiftBean>>> getActivityGiftList(@Query("activity_id") int activity_id, @Query("game_id") String game_id, @Query("page") int page, @Query("offset") int offset);

    /**
     * Paged gift list for the new-user sign-in activity, selected by activity_id.
     */
    @GET("app/activity/newuser/signin")
    Observable<HttpResult<ListData<GiftBean>>> getNewUserSigninGiftList(@Query("activity_id") int activity_id, @Query("page") int page, @Query("offset") int offset);

    /**
     * Sends only activity_id to app/activity/v2/details, with no paging parameters.
     */
    @GET("app/activity/v2/details")
    Observable<HttpResult<ListData<GiftBean>>> getActivityDetails(@Query("activity_id") int activity_id);


    /**
     * 新闻列表
     */
    @GET("app/news/list")
    Observable<HttpResult<ListData<NewsBean>>> getNewsList(@QueryMap Map<String, String> map);

    /**
     * 新闻详情
     */
    @GET("app/news/detail")
    Observable<HttpResult<NewDetailsBean>> getNewsDetail(@Query("news_id") String news_id);

    /**
     * Paged list of appointment games; each item is parsed as GameDataBean rather than GameBean.
     */
    @GET("app/game/appointment/list")
    Observable<HttpResult<ListData<GameDataBean>>> getSubscribeGameList(@Query("page") int page,
                                                                        @Query("offset") int offset);

    //首页专题礼包
    @GET("app/game/speciallist")
    Observable<HttpResult<SpecialBean>> specialList(@Query("page") int page,
                                                    @Query("offset") int offset,
                                                    @Query("classify") int classify);

    //更多专题礼包
    @GET("app/game/special/games")
    Observable<HttpResult<DataBean>> specialMoreList(@Query("page") int page,
                                                     @Query("offset") int offset,
                                                     @Query("topic_id") String topic_id);


    /**
     * 预约游戏
     */
    @GET("app/game/appointment")
    Observable<HttpResult<StatusBean>> subscribeGame(@Query("game_id") String game_id,
                                                     @Query("is_down") int is_down);

    //用户中心任务列表
    @GET("app/usercenter/welfare/list")
    Observable<HttpResult<ListData<TaskBean>>> getUserCenterTaskList(@Query("page") int page,
                                                                     @Query("offset") int offset);

    //积分商品列表
    @FormUrlEncoded
    @POST("app/shop/goods/list")
    Observable<HttpResult<ListData<ShopGoodsBean>>> shopGoodsList(@Field("is_real") int is_real,
                                                                  @Field("free") int free,
                                                                  @Field("page") int page,
                                                                  @Field("offset") int offset);
    //搜索积分商品
    @FormUrlEncoded
    @POST("app/shop/goods/list")
    Observable<HttpResult<ListData<ShopGoodsBean>>> searchGoodsList(@Field("is_real") int is_real,
                                                                    @Field("page") int page,
                                                                    @Field("offset") int offset,
                                                                    @Field("keywords") String keywords);

    //积分商品详情
    @FormUrlEncoded
    @POST("app/shop/goods/detail")
    Observable<HttpResult<ShopGoodsDetail>> getGoodsDetail(@Field("goods_id") String goods_id);

    //用户积分变动记录
    @GET("app/user/itg/list")
    Observable<HttpResult<ListData<ItgBean>>> getUserItgList(@Query("itg_type") int itg_type,
                                                             @Query("page") int page,
                                                             @Query("offset") int offset);


    /**
     * Posts a single nickname field; the server reply is parsed as StatusBean.
     */
    @FormUrlEncoded
    @POST("app/user/nickname/update")
    Observable<HttpResult<StatusBean>> updateNickName(@Field("nickname") String nickname);


    //积分订单列表
    @FormUrlEncoded
    @POST("app/shop/goods/exchange_list")
    Observable<HttpResult<ListData<WelfareOrderBean>>> getScoreRecord(@Field("page") int page,
                                                                      @Field("offset") int offset);


    /**
     * Takes no parameters and returns the user details bean.
     */
    @GET("app/user/detail")
    Observable<HttpResult<UserInfoResultBean>> getUserInfo();

    /**
     * Posts the avatar value as a form string and returns the updated Avatar bean.
     */
    @FormUrlEncoded
    @POST("app/user/avatar/update")
    Observable<HttpResult<Avatar>> userAvatarUpdate(@Field("avatar") String avatar);

    /**
     * Sends the old and new passwords together in one form body as oldpwd and newpwd.
     */
    @FormUrlEncoded
    @POST("app/user/passwd/update")
    Observable<HttpResult<StatusBean>> userPasswdUpdate(
            @Field("oldpwd") String old,
            @Field("newpwd") String newPwd);

    /**
     * 用户充值记录
     * @param page
     * @param offset
     * @return
     */
    @FormUrlEncoded
    @POST("app/ptb/recharge/record_list")
    Observable<HttpResult<ListData<ChargeRecordBean>>> userRechargeList(@Field("page") int page, @Field("offset") int offset);

    /**
     * Parses consume records into the same ChargeRecordBean element type used by userRechargeList,
     * so one item layout serves both lists.
     */
    @FormUrlEncoded
    @POST("app/ptb/consume/record_list")
    Observable<HttpResult<ListData<ChargeRecordBean>>> userConsumeCsList(@Field("page") int page, @Field("offset") int offset);


    /**
     * Posts the message id; the payload is typed as a String.
     */
    @FormUrlEncoded
    @POST("app/msg/del")
    Observable<HttpResult<String>> userMsgDel(@Field("id") String id);

    /**
     * Every map entry becomes a form field; results are a page of CoinRecordBean.
     */
    @FormUrlEncoded
    @POST("app/user/gold/record")
    Observable<HttpResult<ListData<CoinRecordBean>>> userGoldList(@FieldMap Map<String, String> map);

    /**
     * Binding and unbinding a phone send the same two fields to sibling paths; the code is
     * collected by the caller beforehand.
     */
    @FormUrlEncoded
    @POST("app//user/phone/bind")
    Observable<HttpResult<StatusBean>> bindMobile(
            @Field("mobile") String mobile,
            @Field("code") String code
    );

    /**
     * Same mobile and code fields as bindMobile, sent to the unbind path.
     */
    @FormUrlEncoded
    @POST("app//user/phone/unbind")
    Observable<HttpResult<StatusBean>> unbindMobile(
            @Field("mobile") String mobile,
            @Field("code") String code
    );

    /**
     * Email counterpart of bindMobile, posting email and code fields.
     */
    @FormUrlEncoded
    @POST("app//user/mail/bind")
    Observable<HttpResult<StatusBean>> bindEmail(
            @Field("email") String email,
            @Field("code") String code
    );

    /**
     * Same fields as bindEmail, posted to the unbind path.
     */
    @FormUrlEncoded
    @POST("app//user/mail/unbind")
    Observable<HttpResult<StatusBean>> unbindEmail(
            @Field("email") String email,
            @Field("code") String code
    );

    /**
     * Requests an email code with a caller-supplied type string, mirroring sendSms for email.
     */
    @FormUrlEncoded
    @POST("app//mail/send")
    Observable<HttpResult<StatusBean>> sendEmail(
            @Field("email") String email,
            @Field("type") String type
    );


    /**
     * Posts a datagram string with an int scene; the raw HttpResult declares no payload type.
     */
    @FormUrlEncoded
    @POST("app/aegis/activity")
    Observable<HttpResult> uploadAegisSecurityData(@Field("datagram") String datagram, @Field("scene") int scene);


    /**
     * Comment submission on the v8 path with caller-built fields; compare addCommentScore, which
     * uses fixed fields on the older path.
     */
    @FormUrlEncoded
    @POST("app/v8/comments/add")
    Observable<HttpResult<StatusBean>> gameComment(
            @FieldMap Map<String, String> map
    );

    //返利游戏列表
    @GET("app/user/rebate/list")
    Observable<HttpResult<ListData<RebateListBean>>> getUserRebateList(@QueryMap Map<String, Integer> params);

    //返利游戏角色区服列表
    @FormUrlEncoded
    @POST("app/user/server/list")
    Observable<HttpResult<ListData<RoleServerBean>>> getRoleServerList(@Field("mg_mem_id") String mg_mem_id);

    //申请返利
    @FormUrlEncoded
    @POST("app/user/rebate/add")
    Observable<HttpResult<StatusBean>> applyRebate(@FieldMap Map<String, String> params);

    //返利记录
    @GET("app/user/rebate/rlist")
    Observable<HttpResult<ListData<ApplyRecordBean>>> getApplyRecordList(@Query("page") int page, @Query("offset") int offset);

    //返利记录详情
    @FormUrlEncoded
    @POST("app/user/rebate/orderdetail")
    Observable<HttpResult<ListData<ApplyRecordDetailBean>>> getApplyRecordDetail(@Field("rebate_id") String orderId);

    //我的福利之账号下的游戏列表
    @FormUrlEncoded
    @POST("app/user/account/game/list")
    Observable<HttpResult<ListData<GameAccountListBean>>> getAccountGameList(@FieldMap Map<String, String> map);

    /**
     * Same caller-built fields as getAccountGameList but on the path without the user segment.
     */
    @FormUrlEncoded
    @POST("app/account/game/list")
    Observable<HttpResult<ListData<GameAccountListBean>>> getAllAccountGameList(
            @FieldMap Map<String, String> map
    );

    //获取账号类型
    @GET("app/user/account/list")
    Observable<HttpResult<GameSubAccountDataBean>> getGameAccountList(@Query("game_id") int game_id);

    //获取返利游戏开服角色列表
    @GET("app/user/rebate/roles_info")
    Observable<HttpResult<RebateServerDataBean>> getRebateServerDataInfo(@Query("game_id") String game_id);

     //消费记录
    @GET("app/sdk/order/list")
    Observable<HttpResult<ListData<ConsumeRecordBean>>> getConsumeRecordDataInfo(@Query("page") int page, @Query("offset") int offset);

    //充值记录
    @GET("app/ptb/recharge/record_list")
    Observable<HttpResult<ListData<RechargeRecordBean>>> getRechargeRecordDataInfo(@Query("page") int page, @Query("offset") float offset);
    //推广返利信息
    @GET("app/user/share/memlist")
    Observable<HttpResult<ListData<InviteRewardBean>>> getInviteRewardList(@Query("page") int page, @Query("offset") int offset);

    //返利总额度
    @GET("app/user/rebate/get_amount")
    Observable<HttpResult<RebateAmountBean>> getRebateAmount(@Query("game_id") String game_id, @Query("start_date") String start_date, @Query("end_date") String end_date);

    //游戏返利不规则区服
    @GET("app/rebate/game/info")
    Observable<HttpResult<GameRebateBean>> getGameRebate(@Query("game_id") String game_id);

    //奖品信息
    @GET("/app/user/award/details")
    Observable<HttpResult<AwardBean>> getAwardDetails(@Query("id") long id);

    //奖品记录
    @GET("app/user/award/list")
    Observable<HttpResult<ListData<AwardBean>>> getAwardList(@Query("page") int page, @Query("offset") int offset);

    //帮助信息
    @GET("app/help/index")
    Observable<HttpResult<HelpInfoBean>> getHelpInfo();

    /**
     * The same memlist resource is read by getInviteRewardList with GET and explicit paging. This
     * form POSTs caller fields and parses the items as ShareUserListBean instead.
     */
    @FormUrlEncoded
    @POST("app//user/share/memlist")
    Observable<HttpResult<ListData<ShareUserListBean>>> getShareUserList(@FieldMap Map<String, String> map);

    /**
     * Reports a completed share with three string fields; a null argument omits its field.
     */
    @FormUrlEncoded
    @POST("app/share/notify")
    Observable<HttpResult<ShareResultBean>> notifyShareOk(@Field("to_target") String to_target, @Field("share_type") String share_type, @Field("share_id") String share_id);

    //我的礼包
    @GET("app/user/gift/list")
    Observable<HttpResult<ListData<GiftBean>>> getUserGiftList(@Query("page") int page, @Query("offset") int offset);


    /**
     * Takes no parameters; the single GiftPopup result is not wrapped in ListData.
     */
    @GET("app/home/gift")
    Observable<HttpResult<GiftPopup>> noviceGift();

    /**
     * Although it records a sign-in, it is declared as a GET with no parameters.
     */
    @GET("app/user/sign/add")
    Observable<HttpResult<UserSignResultBean>> userSignAdd();

    /**
     * Returns the sign-in state as a single SignInResultBean.
     */
    @GET("app/user/sign/list")
    Observable<HttpResult<SignInResultBean>> userSignList();


    /**
     * Both parameters are strings; a null share_type omits it from the query.
     */
    @GET("app/share/detail")
    Observable<HttpResult<ShareDetail>> getShareInfo(@Query("game_id") String game_id, @Query("share_type") String share_type);

    //首页分类标签
    @GET("/app/home/page/tags")
    Observable<HttpResult<ListData<CategoryBean>>> getHomePageCategory();

    /**
     * The leading slash makes the path resolve from the host root, so any path segment in the base
     * URL is dropped for this request.
     */
    @GET("/app/game/major/cate")
    Observable<HttpResult<ListData<CategoryBean>>> getClassifyCategoryList();

    /**
     * Root-relative path returning task categories in the same CategoryBean shape used by the home
     * and classify tabs.
     */
    @GET("/app/trygame/userTaskTypes")
    Observable<HttpResult<ListData<CategoryBean>>> getMyTaskCategory();

    /**
     * Posts an int gift_id with the same challenge_data and datagram pair that the gift-claim
     * methods send; the payload type is undeclared.
     */
    @FormUrlEncoded
    @POST("/app/trygame/getTask")
    Observable<HttpResult> getTask(@Field("gift_id") int gift_id,
                                           @Field("challenge_data") String challengeData,
                                           @Field("datagram") String datagram);

    /**
     * Paged task list filtered by type; each item reuses GiftBean.
     */
    @GET("/app/trygame/UserTaskList")
    Observable<HttpResult<ListData<GiftBean>>> getMyTaskList(@Query("type") int type,
                                                                 @Query("page") int page,
                                                                 @Query("offset") int offset);

    /**
     * Fetches one task by an int gift_id and parses it as a single GiftBean.
     */
    @FormUrlEncoded
    @POST("/app/trygame/taskDetails")
    Observable<HttpResult<GiftBean>> getTaskDetailsData(@Field("gift_id") int gift_id);

    /**
     * Game-specific paged list returned as SpecifyDataBean.
     */
    @GET("/app/game/special")
    Observable<HttpResult<SpecifyDataBean>> getSpecialList(@Query("game_id") String game_id,
                                                               @Query("page") int page,
                                                               @Query("offset") int offset);

    // 专属礼包
    @GET("app/Game/v2/exclusive/gift/list")
    Observable<HttpResult<SubjectDataBean>> getGiftPacksList(@Query("page") int page,
                                                                 @Query("subject_id") int subject_id,
                                                                 @Query("keywords") String keywords,
                                                                 @Query("target") String target,
                                                                 @Query("offset") int offset);


    /**
     * Posts a wanted game name with a mobile number; the raw HttpResult carries no typed payload.
     */
    @FormUrlEncoded
    @POST("app/upload/want/game")
    Observable<HttpResult> uploadSearchKey(@Field("game_name") String game_name, @Field("mobile") String mobile);


    /**
     * Crash data is sent as form fields from the caller's map.
     */
    @FormUrlEncoded
    @POST("app/app/crash")
    Observable<HttpResult<StatusBean>> uploadErrorLog(@FieldMap Map<String, String> map);

    @Streaming
    @GET
    Call<ResponseBody> downloadImg(@Url String url);

    /**
     * Returns AccountSellData, the same type as getAccountSell.
     */
    @GET("app/account/goods/game/list")
    Observable<HttpResult<AccountSellData>> getPlayedGameList();

    /**
     * The response is not wrapped in HttpResult, so PayTypeResult must itself match the whole JSON
     * body.
     */
    @GET("app/account/pay/payway")
    Observable<PayTypeResult> getPayType();

    /**
     * The count is posted as a String field rather than an int.
     */
    @FormUrlEncoded
    @POST("app/shop/goods/exchange_ptb")
    Observable<HttpResult<StatusBean>> exchangePtb(@Field("ptb_cnt") String ptb_cnt);

    /**
     * package_names is one String field, so several names must be joined by the caller before the
     * call.
     */
    @FormUrlEncoded
    @POST("app/userCenter/upload/playGame")
    Observable<HttpResult> uploadPlayGame(@Field("type") int type,
                                          @Field("game_id") int game_id,
                                          @Field("package_names") String package_names);

    //积分任务 签到
    @GET("app/integral/task/home")
    Observable<HttpResult<HomeIntegralTaskData>> getHomeIntegralTask();

    //积分兑换礼品
    @FormUrlEncoded
    @POST("app/shop/goods/exchange")
    Observable<HttpResult<ExchangeResult>> exchangeGoods(@Field("goods_id") int id,
                                                         @Field("num") int num,
                                                         @Field("challenge_data") String challengeData,
                                                         @Field("datagram") String datagram);

    //兑换详情
    @FormUrlEncoded
    @POST("app/shop/goods/exchange_detail")
    Observable<HttpResult<ExchangeDetail>> getExchangeDetail(@Field("order_id") String order_id);

    //兑换规则
    @GET("app/shop/goods/exchange_rule")
    Observable<HttpResult<ExchangeRule>> getExchangeRule();

    //交易平台
    //获取商品列表
    @GET("app/account/goods/list")
    Observable<HttpResult<ListData<AccountGoodsListBean>>> getAccountGoodsList(@QueryMap Map<String, String> params);

    //交易平台
    //获取交易条件
    @GET("app/account/deal/index")
    Observable<HttpResult<AccountSellData>> getAccountSell();

    //交易平台
    //购买
    @FormUrlEncoded
    @POST("app/account/goods/buy")
    Observable<HttpResult<AccountBuyResult>> accountBuy(@Field("goods_id") String id);

    //交易平台
    //支付
    @FormUrlEncoded
    @POST("app/account/goods/pay")
    Observable<HttpResult<AccountPayResult>> accountPay(@Field("order_id") String payOrderId,
                                                        @Field("payway") String payWay,
                                                        @Field("pay_token") String payToken);


    //交易平台
    //取消订单
    @FormUrlEncoded
    @POST("app/account/order/cancel")
    Observable<HttpResult<StatusBean>> orderCancel(@Field("order_id") String id);

    //交易平台
    //查询交易的支付结果
    @FormUrlEncoded
    @POST("app/account/order/query")
    Observable<HttpResult<QueryOrder>> queryOrder(@Field("order_id") String id);

    /**
     * 我的－我的卖号
     */
    @GET("app/account/order/list")
    Observable<HttpResult<SaleDataBean>> getUserAccountOrderList(@Query("page") int page, @Query("offset") float offset, @Query("status") int status);

    /**
     * is_like is an int flag posted with the goods id; the reply is parsed as StatusBean.
     */
    @FormUrlEncoded
    @POST("app/user/goods/like")
    Observable<HttpResult<StatusBean>> accountLike(@Field("goods_id") String id,
                                                   @Field("is_like") int isLike);

    /**
     * Listing edits are sent as caller-built fields; compare accountSell on the sibling sell path.
     */
    @FormUrlEncoded
    @POST("app/account/goods/edit")
    Observable<HttpResult<StatusBean>>  accountEdit(@FieldMap Map<String, String> map);

    /**
     * Submits a new listing from the map's fields and returns StatusBean.
     */
    @FormUrlEncoded
    @POST("app/account/goods/sell")
    Observable<HttpResult<StatusBean>> accountSell(@FieldMap Map<String, String> map);

    //取消出售
    @FormUrlEncoded
    @POST("app/account/goods/cancel")
    Observable<HttpResult<StatusBean>> goodsOrderCancel(@Field("goods_id") String id);

    /**
     * Takes goods_id as an int here, whereas the other goods endpoints pass it as a String.
     */
    @GET("app/account/goods/detail")
    Observable<HttpResult<DealAccountGoodsBean>> getAccountRead(@Query("goods_id") int goodsId);

    /**
     * POSTs the game id and returns a GameDownResult.
     */
    @FormUrlEncoded
    @POST("app/game/down")
    Observable<HttpResult<GameDownResult>> getGameDownUrl(@Field("game_id") String game_id);

    /**
     * Items are plain strings in a ListData page.
     */
    @GET("app/user/guide/imgs")
    Observable<HttpResult<ListData<String>>> getInstallApkImageList();

    //**************************************用户订单列表*********************************
    @FormUrlEncoded
    @POST("app/user/order/list")
    Observable<HttpResult<ListData<UserOrderListBean>>> getUserOrderList(@FieldMap Map<String, Integer> map);

    /**
     * Third declaration on app/activity/v2/details, selecting by activity_method instead of
     * activity_id, with page and offset always sent.
     */
    @GET("app/activity/v2/details")
    Observable<HttpResult<ListData<GiftBean>>> getActivityList(@Query("activity_method") String activity_method,
                                                               @Query("page") int page,
                                                               @Query("offset") int offset);
}
