/*
 * Holds one game as parsed from JSON with Gson, mapping keys to fields through @SerializedName or
 * the field name itself, and carries a subset of those fields across Android Parcels. The Parcel
 * constructor reads values back in exactly the order writeToParcel writes them, so both must
 * change together. Two getters build derived state lazily and keep it on the instance:
 * getItemStyle creates an empty style on first call, and getGameTags zips the tag name and color
 * lists into GameTag objects cached in gameTags, which getGameTagsWithColor then filters. The
 * nested classes are the JSON shapes for news, info links, video, description objects, images and
 * per-item display styling.
 */
package com.quasanex.game.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.http.ListData;
import com.quasanex.game.util.ResUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameBean extends ZkyBaseBean implements Parcelable {

    /**
     * Raw id as received; getGameid returns it only after passing it through ResUtil.spiltStrPoint
     * twice.
     */
    private String game_id;
    private String icon;
    private String game_name;
    private List<String> type;
    private String size;
    private String down_url;
    private String one_word;
    private String desc;
    private String version;
    private String package_name;
    private ArrayList<GameImage> image;

    private int gift_cnt;
    private String benefit_type;
    /**
     * Stored as the ListData wrapper from JSON, but getOpenSerList hands out only the inner list.
     */
    @SerializedName("serlist")
    private ListData<StartServerInfo> openSerList;
    private float rate;
    private int classify;
    private String app_hot_image;
    /**
     * Parallel to tagsColor by index; the two are paired only when getGameTags builds gameTags.
     */
    @SerializedName("tags_arr")
    private List<String> tagsName;
    @SerializedName("tags_color_arr")
    private List<String> tagsColor;
    @SerializedName("rebate_description")
    private String rebateDesc;
    /**
     * Written to and read from the parcel with writeList and readList, so a null here comes back
     * as an empty list after a round trip.
     */
    private List<Msg> news;
    private long down_cnt;
    private int is_bt;//是否是bt游戏
    private List<Info> infos;
    private float star_cnt;
    @SerializedName("vip_description")
    private Vip vipDesc;
    private String single_tag;//游戏专区——游戏标签
    private String fine_image;//游戏专区——编辑推荐图
    @SerializedName("rebate_description_obj")
    private Vip rebateDescObj;
    @SerializedName("game_score")
    private String gameScore;
    @SerializedName("coupon_list")
    private List<ShopGoodsBean> couponList;

    private Video video;
    @SerializedName("appointment_gift")
    private List<GiftBean> subscribeGameGifts;
    @SerializedName("gift_type_desc")
    private String giftTypeDesc;
    @SerializedName("gift_list")
    private List<GiftBean> giftList;
    @SerializedName("discounts_count")
    private int activityCount;
    /**
     * Not written to the parcel; filled by setItemStyle or created empty by getItemStyle.
     */
    private ItemStyle itemStyle;
    public int is_reservation;
    private long run_time;
    public String status;
    private String uc_id;
    private long client_id;
    /**
     * Nested list of the same type, so a GameBean can contain further GameBeans.
     */
    private ListData<GameBean> game_list;
    private String server_id;
    private String server_name;
    private String server_desc;
    private int start_time;
    @SerializedName("max_rebate_rate")
    private float maxRebateRate;

    public float getMaxRebateRate() {
        return maxRebateRate;
    }

    public void setMaxRebateRate(float maxRebateRate) {
        this.maxRebateRate = maxRebateRate;
    }

    /**
     * Never returns null: the first call stores a new ItemStyle whose fields are all null, so
     * later calls return that same object and changes made through it stay on this bean.
     */
    @NonNull
    public ItemStyle getItemStyle() {
        if (itemStyle == null) {
            itemStyle = new ItemStyle();
        }
        return itemStyle;
    }

    public void setItemStyle(ItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public List<Info> getInfos() {
        return infos;
    }

    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }

    public Vip getRebateDescObj() {
        return rebateDescObj;
    }

    public void setRebateDescObj(Vip rebateDescObj) {
        this.rebateDescObj = rebateDescObj;
    }

    public String getGameScore() {
        return gameScore;
    }

    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;
    }

    public List<ShopGoodsBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<ShopGoodsBean> couponList) {
        this.couponList = couponList;
    }

    public List<GiftBean> getSubscribeGameGifts() {
        return subscribeGameGifts;
    }

    public void setSubscribeGameGifts(List<GiftBean> subscribeGameGifts) {
        this.subscribeGameGifts = subscribeGameGifts;
    }

    public String getGiftTypeDesc() {
        return giftTypeDesc;
    }

    public void setGiftTypeDesc(String giftTypeDesc) {
        this.giftTypeDesc = giftTypeDesc;
    }

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftBean> giftList) {
        this.giftList = giftList;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getIs_reservation() {
        return is_reservation;
    }

    public void setIs_reservation(int is_reservation) {
        this.is_reservation = is_reservation;
    }

    /**
     * Accessor names differ from the field: these read and write run_time.
     */
    public long getRuntime() {
        return run_time;
    }

    public void setRuntime(long runtime) {
        this.run_time = runtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUc_id() {
        return uc_id;
    }

    public void setUc_id(String uc_id) {
        this.uc_id = uc_id;
    }

    public long getClient_id() {
        return client_id;
    }

    public void setClient_id(long client_id) {
        this.client_id = client_id;
    }

    public ListData<GameBean> getGame_list() {
        return game_list;
    }

    public void setGame_list(ListData<GameBean> game_list) {
        this.game_list = game_list;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getServer_desc() {
        return server_desc;
    }

    public void setServer_desc(String server_desc) {
        this.server_desc = server_desc;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public long getDown_cnt() {
        return down_cnt;
    }

    public void setDown_cnt(long down_cnt) {
        this.down_cnt = down_cnt;
    }

    /**
     * Builds the tag list once, pairing tagsName[i] with tagsColor[i]. When tagsColor is null or
     * shorter, the get throws, the empty catch swallows it, and that tag gets a null color; e.g.
     * names [a, b, c] with colors [red] yield (a, red), (b, null), (c, null). The result is cached
     * in gameTags, so later changes to tagsName or tagsColor are not seen unless setGameTags(null)
     * clears the cache. Returns null when tagsName is null and nothing has been set.
     */
    public List<GameTag> getGameTags() {
        if (gameTags == null && tagsName != null) {
            gameTags = new ArrayList<GameTag>();
            for (int i = 0; i < tagsName.size(); i++) {
                String color = null;
                try {
                    color = tagsColor.get(i);
                } catch (Exception e) {
                }
                gameTags.add(new GameTag(tagsName.get(i), color));
            }
        }

        return gameTags;
    }

    /**
     * Returns a new list holding only the tags whose color is non-empty, sharing the same GameTag
     * objects; null when getGameTags yields null, and an empty list when every color is missing or
     * empty.
     */
    public List<GameTag> getGameTagsWithColor() {
        if (gameTags == null) {
            getGameTags();
        }
        List<GameTag> list = null;
        if (gameTags != null) {
            list = new ArrayList<GameTag>();
            for (GameTag gameTag : gameTags) {
                if (!TextUtils.isEmpty(gameTag.getColor())) {
                    list.add(gameTag);
                }
            }
        }
        return list;
    }

    /**
     * Replaces the cache directly; while it is non-null, getGameTags returns it as is without
     * rebuilding from tagsName.
     */
    public void setGameTags(List<GameTag> gameTags) {
        this.gameTags = gameTags;
    }

    public List<String> getTagsName() {
        return tagsName;
    }

    public void setTagsName(List<String> tagsName) {
        this.tagsName = tagsName;
    }

    public List<String> getTagsColor() {
        return tagsColor;
    }

    public void setTagsColor(List<String> tagsColor) {
        this.tagsColor = tagsColor;
    }

    public float getRate() {
        return rate;
    }

    public int getIs_bt() {
        return is_bt;
    }

    public void setIs_bt(int is_bt) {
        this.is_bt = is_bt;
    }

    public String getSingle_tag() {
        return single_tag;
    }

    public void setSingle_tag(String single_tag) {
        this.single_tag = single_tag;
    }

    public String getFine_image() {
        return fine_image;
    }

    public void setFine_image(String fine_image) {
        this.fine_image = fine_image;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * The double pass through ResUtil.spiltStrPoint means the returned id can differ from the
     * string setGameid stored.
     */
    public String getGameid() {
        return ResUtil.spiltStrPoint(ResUtil.spiltStrPoint(game_id));
    }

    public void setGameid(String gameid) {
        this.game_id = gameid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGamename() {
        return game_name;
    }

    public void setGamename(String gamename) {
        this.game_name = gamename;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Reads and writes down_url; the accessor name does not match the JSON key.
     */
    public String getDownlink() {
        return down_url;
    }

    public void setDownlink(String downlink) {
        this.down_url = downlink;
    }

    public String getOneword() {
        return one_word;
    }

    public void setOneword(String oneword) {
        this.one_word = oneword;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackagename() {
        return package_name;
    }

    public void setPackagename(String packagename) {
        this.package_name = packagename;
    }

    public ArrayList<GameImage> getImage() {
        return image;
    }

    public void setImage(ArrayList<GameImage> image) {
        this.image = image;
    }

    public int getGiftcnt() {
        return gift_cnt;
    }

    public void setGiftcnt(int giftcnt) {
        this.gift_cnt = giftcnt;
    }

    public String getBenefit_type() {
        return benefit_type;
    }

    public void setBenefit_type(String benefit_type) {
        this.benefit_type = benefit_type;
    }

    /**
     * Null when no wrapper was parsed or set; otherwise whatever list the wrapper holds.
     */
    public List<StartServerInfo> getOpenSerList() {
        return openSerList == null ? null : openSerList.getList();
    }

    public void setOpenSerList(ListData<StartServerInfo> openSerList) {
        this.openSerList = openSerList;
    }

    public String getRebateDesc() {
        return rebateDesc;
    }

    public void setRebateDesc(String rebateDesc) {
        this.rebateDesc = rebateDesc;
    }

    public Vip getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(Vip vipDesc) {
        this.vipDesc = vipDesc;
    }

    public float getStar_cnt() {
        return star_cnt;
    }

    public int getClassify() {
        return classify;
    }

    public List<Msg> getNews() {
        return news;
    }

    /**
     * Reads the top-level app_hot_image key; Video.imgUrl is filled from the same key name, but
     * only inside the video object.
     */
    public String getHot_image() {
        return app_hot_image;
    }

    public GameBean() {
        super();
    }

    /**
     * Zero: no file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields below; video, vipDesc, rebateDescObj, couponList, both gift lists,
     * itemStyle, gameTags, gameScore, the server, status and reservation fields, maxRebateRate and
     * the rest are left out, so they are null or zero after a round trip. Any change in order here
     * must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.game_id);
        dest.writeString(this.icon);
        dest.writeString(this.game_name);
        dest.writeStringList(this.type);
        dest.writeString(this.size);
        dest.writeString(this.down_url);
        dest.writeString(this.one_word);
        dest.writeString(this.desc);
        dest.writeString(this.version);
        dest.writeString(this.package_name);
        dest.writeInt(this.gift_cnt);
        // Writes the unwrapped server list; a null wrapper is written as a null list marker.
        dest.writeList(this.openSerList == null ? null : this.openSerList.getList());
        dest.writeInt(this.classify);
        dest.writeString(this.app_hot_image);
        dest.writeString(this.rebateDesc);
        dest.writeString(this.benefit_type);
        // Msg and Info implement Serializable, so writeList stores each element as a serialized
        // value.
        dest.writeList(this.news);
        dest.writeList(this.infos);
        dest.writeInt(this.is_bt);
        dest.writeString(this.single_tag);
        dest.writeString(this.fine_image);

        dest.writeFloat(this.rate);
        // writeStringList keeps null apart from empty, and createStringArrayList restores null for
        // a null list.
        dest.writeStringList(this.tagsName);
        dest.writeStringList(this.tagsColor);

        dest.writeLong(this.down_cnt);
        dest.writeFloat(this.star_cnt);
    }

    /**
     * Reads in the same order writeToParcel writes. String lists read by createStringArrayList
     * keep a written null, while the lists filled by readList (server list, news, infos) come back
     * empty, because readList adds nothing when it meets a null marker.
     */
    protected GameBean(Parcel in) {
        this.game_id = in.readString();
        this.icon = in.readString();
        this.game_name = in.readString();
        this.type = in.createStringArrayList();
        this.size = in.readString();
        this.down_url = in.readString();
        this.one_word = in.readString();
        this.desc = in.readString();
        this.version = in.readString();
        this.package_name = in.readString();
        this.gift_cnt = in.readInt();
        // A fresh ListData is created and its list filled in place, so only the list is restored;
        // this relies on getList() of a new ListData returning a list that readList can add to.
        this.openSerList = new ListData<>();
        in.readList(this.openSerList.getList(), StartServerInfo.class.getClassLoader());
        this.classify = in.readInt();
        this.app_hot_image = in.readString();
        this.rebateDesc = in.readString();
        this.benefit_type = in.readString();
        this.news = new ArrayList<Msg>();
        in.readList(this.news, Msg.class.getClassLoader());
        this.infos = new ArrayList<Info>();
        in.readList(this.infos, Info.class.getClassLoader());
        this.is_bt = in.readInt();
        this.single_tag = in.readString();
        this.fine_image = in.readString();

        this.rate = in.readFloat();
        this.tagsName = in.createStringArrayList();
        this.tagsColor = in.createStringArrayList();

        this.down_cnt = in.readLong();
        this.star_cnt = in.readFloat();
    }

    /**
     * Required by Parcelable so the framework can rebuild instances; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel source) {
            return new GameBean(source);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };


    /**
     * JSON shape for one news entry; implements Serializable so writeToParcel can store it with
     * writeList.
     */
    public static class Msg implements Serializable {
        public String news_id;
        public String title;
        public String desc;
        @SerializedName("target_url")
        private String targetUrl;
        /**
         * Package-private and unannotated, so Gson fills it from the key view_url.
         */
        String view_url;

        public String getView_url() {
            return view_url;
        }

        public void setView_url(String view_url) {
            this.view_url = view_url;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Title plus a web address read from the keys title and web_url; Serializable for the same
     * writeList path as Msg.
     */
    public static class Info implements Serializable {
        public String title;
        @SerializedName("web_url")
        public String webUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    /**
     * Not Serializable and not parcelled, so it is present only on beans built from JSON or given
     * one through setVideo.
     */
    public static class Video {
        @SerializedName("app_hot_image")
        public String imgUrl;
        @SerializedName("app_hot_video")
        public String videoUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Title, content and link object; used here for both vip_description and
     * rebate_description_obj, and reused by GameRebateBean.
     */
    public static class Vip implements Serializable {
        String news_id;
        String title;
        String content;
        String view_url;

        public String getView_url() {
            return view_url;
        }

        public void setView_url(String view_url) {
            this.view_url = view_url;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Cache filled by getGameTags; not parcelled, so a bean rebuilt from a Parcel recomputes it
     * from tagsName on first use.
     */
    private List<GameTag> gameTags;

    /**
     * Name with an optional color string; color is null when no color existed at the same index.
     */
    public static class GameTag {
        public GameTag(String name, String color) {
            this.name = name;
            this.color = color;
        }

        private String name;
        private String color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class GameImage {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Display overrides for one list item. Every field is a boxed type or an array, so null means
     * no value was set and callers must check for null before unboxing; getItemStyle creates one
     * with all fields null.
     */
    public static class ItemStyle {
        private Integer backgroundColor;
        private Integer backgroundResId;
        private Integer oneWordTextColor;
        private Boolean isHideOneWordText;
        private Boolean isHideFlowLayout;
        private Integer gdvEndColor;
        private Integer gdvStartColor;
        private Float gdvStrokeWidth;
        private Integer gdvTextColor;
        private Boolean isHideSizeType;
        private Boolean isShowDividerLine;
        /**
         * No length check; setIconSize stores the caller's array reference itself, so later
         * changes to that array show through.
         */
        private int[] iconSize;
        private Integer radius;
        private Integer gameNameTextColor;
        public ItemStyle() {
        }

        public Integer getGameNameTextColor() {
            return gameNameTextColor;
        }

        public void setGameNameTextColor(Integer gameNameTextColor) {
            this.gameNameTextColor = gameNameTextColor;
        }

        public Integer getRadius() {
            return radius;
        }

        public void setRadius(Integer radius) {
            this.radius = radius;
        }

        public int[] getIconSize() {
            return iconSize;
        }

        public void setIconSize(int[] iconSize) {
            this.iconSize = iconSize;
        }

        public Boolean getShowDividerLine() {
            return isShowDividerLine;
        }

        public void setShowDividerLine(Boolean showDividerLine) {
            isShowDividerLine = showDividerLine;
        }

        public Boolean getHideSizeType() {
            return isHideSizeType;
        }

        public void setHideSizeType(Boolean hideSizeType) {
            isHideSizeType = hideSizeType;
        }

        public Boolean getHideFlowLayout() {
            return isHideFlowLayout;
        }

        public void setHideFlowLayout(Boolean hideFlowLayout) {
            isHideFlowLayout = hideFlowLayout;
        }

        public Boolean getHideOneWordText() {
            return isHideOneWordText;
        }

        public void setHideOneWordText(Boolean hideOneWordText) {
            isHideOneWordText = hideOneWordText;
        }

        public Integer getOneWordTextColor() {
            return oneWordTextColor;
        }

        public void setOneWordTextColor(Integer oneWordTextColor) {
            this.oneWordTextColor = oneWordTextColor;
        }

        public Integer getBackgroundResId() {
            return backgroundResId;
        }

        public void setBackgroundResId(Integer backgroundResId) {
            this.backgroundResId = backgroundResId;
        }

        public Integer getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public Integer getGdvStartColor() {
            return gdvStartColor;
        }

        public void setGdvStartColor(Integer gdvStartColor) {
            this.gdvStartColor = gdvStartColor;
        }

        public Integer getGdvEndColor() {
            return gdvEndColor;
        }

        public void setGdvEndColor(Integer gdvEndColor) {
            this.gdvEndColor = gdvEndColor;
        }

        public Float getGdvStrokeWidth() {
            return gdvStrokeWidth;
        }

        public void setGdvStrokeWidth(Float gdvStrokeWidth) {
            this.gdvStrokeWidth = gdvStrokeWidth;
        }

        public Integer getGdvTextColor() {
            return gdvTextColor;
        }

        public void setGdvTextColor(Integer gdvTextColor) {
            this.gdvTextColor = gdvTextColor;
        }
    }
}
