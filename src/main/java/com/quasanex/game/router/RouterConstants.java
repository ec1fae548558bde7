/*
 * Defines the string keys that name routable pages and URL parameters, and builds three lookup
 * tables from them. The first table is the array of main tab keys. The second maps child page keys
 * to fragment class names. The third maps every page key to the Activity class that hosts it.
 * registerRouterActivityCfg reads the first two tables, so registerMainTabFragments and
 * registerChildFragments must run before it. The result sends "H5" to CommonWebViewActivity and
 * every other key to MainActivity.
 */
package com.quasanex.game.router;

import android.app.Activity;

import com.quasanex.game.MainActivity;
import com.quasanex.game.rank.RankingFragment;
import com.quasanex.game.search.SearchFragment;
import com.quasanex.game.tasks.TaskDetailFragment;
import com.quasanex.game.tasks.TrialRewardFragment;
import com.quasanex.game.tasks.award.AwardDetailsFragment;
import com.quasanex.game.tasks.award.MyAwardFragment;
import com.quasanex.game.tasks.gametask.MyTaskFragment;
import com.quasanex.game.ui.game.DownloadManageFragment;
import com.quasanex.game.ui.game.GameListFragment;
import com.quasanex.game.ui.game.InviteFriendsFragmentV2;
import com.quasanex.game.ui.game.details.GameDetailsFragment;
import com.quasanex.game.ui.game.details.MoreCommentFragment;
import com.quasanex.game.ui.game.details.RebateFragment;
import com.quasanex.game.ui.mine.CoinRecordFragment;
import com.quasanex.game.ui.mine.MyGiftFragment;
import com.quasanex.game.ui.webview.CommonWebViewActivity;
import com.quasanex.game.ui.webview.CommonWebViewFragment;
import com.quasanex.game.welfare.center.WelfareCenterFragment;
import com.quasanex.game.welfare.gamezone.GameGiftPacksFragment;
import com.quasanex.game.welfare.signincoin.WelfareSignInFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The class itself never calls its register methods; until they run, the three protected fields
 * stay null.
 */
public class RouterConstants {

    /**
     * Codes 1 to 8, each distinct; they share number space with the detail codes below, so a value
     * of 1 means GAME in one set and DETAIL_ACTIVITY in the other.
     */
    public static final int GAME = 1;
    public static final int KAIFU = 2;
    public static final int HOT = 3;
    public static final int BT = 4;
    public static final int DISCOUNT = 5;
    public static final int SPECIAL_TOPIC = 6;
    public static final int HOT_COLLECTION = 7;
    public static final int RANK = 8;

    public static final int DETAIL_INTRO = 0;
    public static final int DETAIL_ACTIVITY = 1;
    public static final int DETAIL_GIFT = 2;

    /**
     * These two keys go straight into mRouterMaps in registerRouterActivityCfg; neither appears in
     * the tab or fragment tables, so no later put overwrites them.
     */
    public static final String ROUTER_PAGE_ACTIVITY_FLOATING = "activity";
    public static final String ROUTER_PAGE_ACTIVITY_H5 = "H5";

    public static final String ARG_KEY = "JUMP_TARGET_BUNDLE_ARGS";

    /**
     * Five tab names whose array index gives each one's position; callers look names up by index,
     * so reordering entries changes which name an index returns.
     */
    public static final String[] DETAILS_TAB_TYPE_NAME = {"intro", "giftpack", "coupon", "activity", "comment"};

    /**
     * The four main tab keys, stored in this order by registerMainTabFragments.
     */
    public static final String ROUTER_PAGE_HOME = "home";
    public static final String ROUTER_PAGE_CLASSIFY = "classify";
    public static final String ROUTER_PAGE_WELFARE = "welfare";
    public static final String ROUTER_PAGE_MINE = "mine";

    /**
     * Each of these twenty keys is registered in registerChildFragments; all are distinct, and
     * "wv_H5" differs from the activity key "H5".
     */
    public static final String ROUTER_PAGE_FRAG_WELFARE_CENTER = "welfareCenter";
    public static final String ROUTER_PAGE_FRAG_WELFARE_SIGNIN = "welfareSignIn";
    public static final String ROUTER_PAGE_FRAG_WELFARE_GIFTPACKS = "gameGift";
    public static final String ROUTER_PAGE_FRAG_GAME_DETAILS = "game_details";
    public static final String ROUTER_PAGE_FRAG_RANK = "rank";
    public static final String ROUTER_PAGE_FRAG_TRAIL_REWARD = "trial_reward";
    public static final String ROUTER_PAGE_FRAG_MY_TASK = "my_task";
    public static final String ROUTER_PAGE_FRAG_TASK_DETAIL = "task_detail";
    public static final String ROUTER_PAGE_FRAG_GAMELIST = "game_list";
    public static final String ROUTER_PAGE_FRAG_SPECIAL_DETAILS = "special_details";
    public static final String ROUTER_PAGE_FRAG_SEARCH = "search";
    public static final String ROUTER_PAGE_FRAG_MORE_COMMENT = "more_comment";
    public static final String ROUTER_PAGE_FRAG_WEBVIEW_H5 = "wv_H5";
    public static final String ROUTER_PAGE_FRAG_INVITE_FRIENDS = "invite";
    public static final String ROUTER_PAGE_FRAG_MY_GIFT = "gift";
    public static final String ROUTER_PAGE_FRAG_COIN_RECORD = "coin_record";
    public static final String ROUTER_PAGE_FRAG_GAME_DOWNLOAD_MANAGER = "game_download_manager";
    public static final String ROUTER_PAGE_FRAG_MY_AWARD = "my_award";
    public static final String ROUTER_PAGE_FRAG_AWARD_DETAILS = "award_details";
    public static final String ROUTER_PAGE_FRAG_REBATE = "rebate";

    /**
     * Each key string ends with the same letter as its constant's suffix: _s, _i or _b.
     */
    public static final String ROUTER_URL_PARAMS_OPT_TYPES_S = "type_s";
    public static final String ROUTER_URL_PARAMS_OPT_ACTIVITY_TYPE_S = "activityType_s";
    public static final String ROUTER_URL_PARAMS_OPT_ACTIVITY_ID_I = "activityId_i";
    public static final String ROUTER_URL_PARAMS_OPT_PAGE_TITLE_S = "title_s";
    public static final String ROUTER_URL_PARAMS_OPT_DEFAULT_KEY_S = "defaultKey_s";
    public static final String ROUTER_URL_PARAMS_OPT_CLASSIFYID_I = "classifyId_i";
    public static final String ROUTER_URL_PARAMS_OPT_SPECIALID_I = "specialId_i";
    public static final String ROUTER_URL_PARAMS_OPT_GAMEID_I = "gameId_i";
    public static final String ROUTER_URL_PARAMS_OPT_TYPEID_I = "typeId_i";
    public static final String ROUTER_URL_PARAMS_OPT_DOWNLOAD_B = "download_b";
    public static final String ROUTER_URL_PARAMS_OPT_SHOW_FLOAT_BTN_B = "showFloat_b";

    /**
     * Fixed keys share the "zky" prefix; paddingParams_i sits in this block but keeps the
     * optional-key naming.
     */
    public static final String ROUTER_URL_PARAMS_FIX_PAGETYPE = "zkyPageType";
    public static final String ROUTER_URL_PARAMS_FIX_SKIPSPLASH = "zkySkipSplash";
    public static final String ROUTER_URL_PARAMS_FIX_SKIPHOME = "zkySkipHome";
    public static final String ROUTER_URL_PARAMS_FIX_WEBURL = "zkyWebUrl";
    public static final String ROUTER_URL_PARAMS_FIX_WEBTITLE = "zkyWebTitle";
    public static final String ROUTER_URL_PARAMS_FIX_ISNEEDLOGIN = "zkyIsNeedLogin";
    public static final String ROUTER_URL_PARAMS_OPT_PADDING_PARAMS_I = "paddingParams_i";


    protected String[] mMainTabFragments;
    protected Map<String, String> mMainActivityFragmentCfgMap;
    protected Map<String, Class<? extends Activity>> mRouterMaps;

    /**
     * Builds a fresh array on each call, replacing any earlier one; the order is home, classify,
     * welfare, mine.
     */
    protected void registerMainTabFragments() {
        mMainTabFragments = new String[]{ROUTER_PAGE_HOME, ROUTER_PAGE_CLASSIFY, ROUTER_PAGE_WELFARE, ROUTER_PAGE_MINE};
    }

    /**
     * Stores class names from Class.getName() as strings, not Class objects, so hosting code must
     * resolve the fragment by name. Each call replaces the map with a new HashMap, whose iteration
     * order does not follow insertion order.
     */
    protected void registerChildFragments() {
        mMainActivityFragmentCfgMap = new HashMap<>();
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_WELFARE_CENTER, WelfareCenterFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_WELFARE_SIGNIN, WelfareSignInFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_WELFARE_GIFTPACKS, GameGiftPacksFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_GAME_DETAILS, GameDetailsFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_RANK, RankingFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_TRAIL_REWARD, TrialRewardFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_MY_TASK, MyTaskFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_TASK_DETAIL, TaskDetailFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_GAMELIST, GameListFragment.class.getName());
        // Two keys, "game_list" and "special_details", map to the same fragment class, so the map
        // has twenty keys but nineteen distinct values.
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_SPECIAL_DETAILS, GameListFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_SEARCH, SearchFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_MORE_COMMENT, MoreCommentFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_WEBVIEW_H5, CommonWebViewFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_INVITE_FRIENDS, InviteFriendsFragmentV2.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_MY_GIFT, MyGiftFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_COIN_RECORD, CoinRecordFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_GAME_DOWNLOAD_MANAGER, DownloadManageFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_MY_AWARD, MyAwardFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_AWARD_DETAILS, AwardDetailsFragment.class.getName());
        mMainActivityFragmentCfgMap.put(ROUTER_PAGE_FRAG_REBATE, RebateFragment.class.getName());
    }

    /**
     * Reads mMainTabFragments and mMainActivityFragmentCfgMap, so calling it before both are built
     * throws NullPointerException. With the current tables it holds 26 entries: 2 activity keys, 4
     * tab keys and 20 fragment keys, none repeated.
     */
    protected void registerRouterActivityCfg() {
        mRouterMaps = new HashMap<>();
        mRouterMaps.put(ROUTER_PAGE_ACTIVITY_H5, CommonWebViewActivity.class);
        mRouterMaps.put(ROUTER_PAGE_ACTIVITY_FLOATING, MainActivity.class);
        // All four tab keys map to MainActivity, which hosts the tabs.
        for (String routerPage : mMainTabFragments) {
            mRouterMaps.put(routerPage, MainActivity.class);
        }
        // Only the keys are used here; the fragment class names are ignored, and every child page
        // key maps to MainActivity.
        for (Map.Entry<String, String> item : mMainActivityFragmentCfgMap.entrySet()) {
            mRouterMaps.put(item.getKey(), MainActivity.class);
        }
    }
}
