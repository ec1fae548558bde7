/*
 * Holds one gift or activity record as flat fields with getters and setters, and nothing else.
 * Fields marked @SerializedName take their JSON key from the annotation. The rest rely on Gson's
 * default naming, which makes the snake_case field name itself the key. The class keeps no logic,
 * so every rule on the values lives in the code that reads them.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Setters store whatever they are given. A remain_cnt above total_cnt, or an end_time earlier than
 * start_time, is not rejected or adjusted here.
 */
public class GiftBean {

    /**
     * 活动标题
     */
    private String title;
    /**
     * 游戏id：
     */
    private int game_id;
    /**
     * 礼包id：
     */
    private int gift_id;
    /**
     * 礼包码
     */
    private String gift_code;
    /**
     * 总数量
     */
    private int total_cnt;
    /**
     * 剩余数量
     */
    private int remain_cnt;
    /**
     * 活动内容
     */
    private String content;
    /**
     * 礼包图标
     */
    private String icon;
    /**
     * 开始时间
     */
    private long start_time;
    /**
     * 结束时间
     */
    private long end_time;
    /**
     * 适用范围 0全部，1苹果，2安卓
     */
    private String scope;
    /**
     * 是否限定新用户 0否 1是
     */
    private long condition;
    /**
     * need_vip, is_luxury and is_rmd are plain ints with no range check. Any number the JSON or a
     * caller supplies is kept as is.
     */
    private int need_vip;
    /**
     * 热门推荐   0表示非热门推荐   1表示是热门推荐
     */
    private int is_hot;
    private int is_luxury;
    private int is_rmd;
    /**
     * 点击数
     */
    private long hits_cnt;

    /**
     * 专属QQ群
     */
    private QQGroup qq_group;
    /**
     * 礼包描述
     */
    private String gift_desc;
    /**
     * 获取方式
     */
    private String get_way;
    /**
     * These ids are Strings while gift_id and game_id are ints, so comparing one kind of id with
     * the other needs an explicit conversion.
     */
    private String prize_id;
    private String budget_id;
    /**
     * 礼包的游戏图标
     */
    private String game_icon;

    /**
     * Returns the raw int. No accessor here turns it into a boolean, so each caller does its own
     * comparison against the auto value.
     */
    public int getAutoReceive() {
        return autoReceive;
    }

    public void setAutoReceive(int autoReceive) {
        this.autoReceive = autoReceive;
    }

    /**
     * 是否自动领取 1=自动,其他手动
     */
    @SerializedName("auto_receive")
    private int autoReceive;

    /**
     * The field is a raw Map, so callers must cast keys and values. With Gson's default object
     * handling, JSON numbers inside it arrive as Double rather than int.
     */
    public Map getStatusMap() {
        return statusMap;
    }

    public void setStatusMap(Map statusMap) {
        this.statusMap = statusMap;
    }

    public Map getStatusMappingText() {
        return statusMappingText;
    }

    public void setStatusMappingText(Map statusMappingText) {
        this.statusMappingText = statusMappingText;
    }

    /**
     * 状态对应的文本说明
     */
    @SerializedName("status_map")
    private Map statusMap;

    /**
     * 六六币状态对应的文本说明
     */
    private Map statusMappingText;

    /**
     * func is a free string. The field comment's values are not checked here, so callers must
     * compare exact text.
     */
    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    /**
     * 用来判断跳转活动还是竞赛或者试玩的字段  activity,contest,test
     */
    private String func;



    /**
     * 任务积分
     */
    private int integral;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * 领取自己所需6币
     */
    private int cost;

    /**
     * signInToday and signInBreak are pinned to "signin_today" and "signin_break" by their
     * annotations. The Java names can be renamed freely, but changing the annotation strings stops
     * these values being filled.
     */
    public int getSignInToday() {
        return signInToday;
    }

    public void setSignInToday(int signInToday) {
        this.signInToday = signInToday;
    }

    public int getSignInBreak() {
        return signInBreak;
    }

    public void setSignInBreak(int signInBreak) {
        this.signInBreak = signInBreak;
    }

    /**
     * 用户签到累计天数
     */
    @SerializedName("signin_today")
    private int signInToday;
    /**
     * 签到获得积分
     */
    @SerializedName("signin_break")
    private int signInBreak;

    public int getGolds() {
        return golds;
    }

    public void setGolds(int golds) {
        this.golds = golds;
    }

    public int getChest() {
        return chest;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }
    /**
     * golds and chest carry no annotation, so their JSON keys are the field names golds and chest.
     */
    private int golds;
    private int chest;

    /**
     * 活动id
     */
    @SerializedName("activity_id")
    private int activityId;

    /**
     * activityId is read from the key "activity_id". It stays 0 when the key is absent or when the
     * record is built through the long constructor.
     */
    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * giftIcon, icon and game_icon are three independent strings filled from "gift_icon", "icon"
     * and "game_icon". Setting one never changes the others.
     */
    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    @SerializedName("gift_icon")
    private String giftIcon;

    /**
     * Returns the stored int unchanged. Values other than the two listed in the field comment are
     * passed straight through.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 抢光状态，0=未抢，1=已抢
     */
    private int status;

    public String getGiftText() {
        return giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    @SerializedName("gift_text")
    private String giftText;

    public String getGift_desc() {
        return gift_desc;
    }

    public void setGift_desc(String gift_desc) {
        this.gift_desc = gift_desc;
    }

    public String getGet_way() {
        return get_way;
    }

    public void setGet_way(String get_way) {
        this.get_way = get_way;
    }


    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public String getBudget_id() {
        return budget_id;
    }

    public void setBudget_id(String budget_id) {
        this.budget_id = budget_id;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }



    /**
     * Gson can use this no-argument constructor to create the object. Every field then starts at
     * its Java default (0 or null) until the JSON or a setter fills it.
     */
    public GiftBean() {
    }

    /**
     * Arguments are positional and their order differs from the field order: gift_id comes before
     * game_id. Because several neighbouring parameters share a type, swapping gift_id and game_id,
     * or two adjacent Strings, still compiles and silently stores them in the wrong fields. Fields
     * outside the list, such as autoReceive, status, func, cost, dead_time, gift_type and
     * game_name, stay at their defaults.
     */
    public GiftBean(int gift_id, int game_id, String title, int total_cnt, int remain_cnt, String content, String icon, long start_time, long end_time,
                    String gift_code, String scope, long condition, int need_vip, int is_hot, int is_luxury, int is_rmd, long hits_cnt, QQGroup qq_group, String gift_desc, String get_way
                    , String prize_id, String budget_id) {
        this.gift_id = gift_id;
        this.game_id = game_id;
        this.title = title;
        this.total_cnt = total_cnt;
        this.remain_cnt = remain_cnt;
        this.content = content;
        this.icon = icon;
        this.start_time = start_time;
        this.end_time = end_time;
        this.gift_code = gift_code;
        this.scope = scope;
        this.condition = condition;
        this.need_vip = need_vip;
        this.is_hot = is_hot;
        this.is_luxury = is_luxury;
        this.is_rmd = is_rmd;
        this.hits_cnt = hits_cnt;
        this.qq_group = qq_group;
        this.gift_desc = gift_desc;
        this.get_way = get_way;
        this.prize_id = prize_id;
        this.budget_id = budget_id;
    }

    /**
     * dead_time is a long kept apart from end_time. Neither is converted or compared with the
     * other here.
     */
    public long getDead_time() {
        return dead_time;
    }

    public void setDead_time(long dead_time) {
        this.dead_time = dead_time;
    }

    private long dead_time;

    /**
     * gift_type and game_name have no annotation, so their keys are "gift_type" and "game_name".
     */
    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    private int gift_type;
    private String game_name;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal_cnt() {
        return total_cnt;
    }

    public void setTotal_cnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }

    public int getRemain_cnt() {
        return remain_cnt;
    }

    public void setRemain_cnt(int remain_cnt) {
        this.remain_cnt = remain_cnt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getGift_code() {
        return gift_code;
    }

    public void setGift_code(String gift_code) {
        this.gift_code = gift_code;
    }


    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getCondition() {
        return condition;
    }

    public void setCondition(long condition) {
        this.condition = condition;
    }

    public int getNeed_vip() {
        return need_vip;
    }

    public void setNeed_vip(int need_vip) {
        this.need_vip = need_vip;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_luxury() {
        return is_luxury;
    }

    public void setIs_luxury(int is_luxury) {
        this.is_luxury = is_luxury;
    }

    public int getIs_rmd() {
        return is_rmd;
    }

    public void setIs_rmd(int is_rmd) {
        this.is_rmd = is_rmd;
    }

    public long getHits_cnt() {
        return hits_cnt;
    }

    public void setHits_cnt(long hits_cnt) {
        this.hits_cnt = hits_cnt;
    }

    public QQGroup getQq_group() {
        return qq_group;
    }

    public void setQq_group(QQGroup qq_group) {
        this.qq_group = qq_group;
    }

    /**
     * appPackageName is filled from the key "package_name".
     */
    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @SerializedName("package_name")
    private String appPackageName;

    /**
     * trialProgress comes from the key "progress" and is a String, so a numeric progress value is
     * held as text.
     */
    public String getTrialProgress() {
        return trialProgress;
    }

    public void setTrialProgress(String trialProgress) {
        this.trialProgress = trialProgress;
    }

    @SerializedName("progress")
    private String trialProgress;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * tips has no annotation and no documented format; it is stored exactly as received.
     */
    private String tips;
    /**
     * 活动名字
     */
    @SerializedName("activity_method")
    private String activityName;

    /**
     * activityName is filled from the key "activity_method", not from one matching its own name.
     */
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
