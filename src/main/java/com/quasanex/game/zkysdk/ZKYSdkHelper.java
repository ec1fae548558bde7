/*
 * Turns UI, search, network and app-start actions into analytics events and passes them as string
 * maps to ZKYSdk.onEvent, onEventSync or setData. Most page-scoped methods first resolve a Context
 * to a BaseActivity with getBaseActivity. They then read its ct and page type, and add a from1
 * field from putFromPage, which walks back through AppManager's activity history or falls back to
 * the top activity's current fragment. sendEvent and sendSyncEvent build item-level events and
 * sendPageEvent builds timing events. The static lastParam is the only shared state, and the
 * setList helpers stamp tag, position and slot onto ZkyBaseBean lists.
 */
package com.quasanex.game.zkysdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.quasanex.game.SdkConstant;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.ZkyBaseBean;
import com.bralenia.sdk.ZKYSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZKYSdkHelper {

    /**
     * Last AcParam passed to trackGameClick, trackBlockShow, trackBlockClick or trackGet; each of
     * those overwrites it, even with null.
     */
    private static AcParam lastParam = null;

    /**
     * 统计页面浏览事件   pageview
     *
     * @param context
     */
    public static void trackPageView(Context context) {
        // Nothing is sent when the context does not resolve to a BaseActivity or when that
        // activity has no page type.
        BaseActivity activity = getBaseActivity(context);
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(activity.getTagPageType())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ct", activity.getTagActCt());
        putFromPage(map, activity);
        map.put("pagetype", activity.getTagPageType());
        // Unlike the page timing events, pageview goes through onEventSync.
        ZKYSdk.onEventSync("pageview", map);
    }

    /**
     * 页面浏览统计   pageview
     *
     * @param ct
     * @param pageType
     */
    public static void trackPageViewWithType(String ct, String pageType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ct", ct);
        // from1 is fixed to "sdk" here instead of being derived from the activity stack, so no
        // Context is needed.
        map.put("from1", "sdk");
        map.put("pagetype", pageType);
        ZKYSdk.onEventSync("pageview", map);
    }

    /**
     * 页面打开耗时   page_open_time
     *
     * @param context
     * @param ct
     * @param pageType
     * @param param
     */
    public static void trackPageOpenTime(Context context, String ct, String pageType, AcParam param) {
        sendPageEvent(context, "page_open_time", ct, pageType, param);
    }


    /**
     * 页面停留时长  page_stay_time
     *
     * @param context
     * @param ct
     * @param pageType
     * @param param
     */
    public static void trackPageStayTime(Context context, String ct, String pageType, AcParam param) {
        sendPageEvent(context, "page_stay_time", ct, pageType, param);
    }

    /**
     * 页面转场耗时   page_transfer_time
     *
     * @param context
     * @param ct
     * @param pageType
     * @param param
     */
    public static void trackPageTransferTime(Context context, String ct, String pageType, AcParam param) {
        sendPageEvent(context, "page_transfer_time", ct, pageType, param);
    }

    /**
     * 风控页面监控   page_enter / page_exit / page_info, content is the time span in ms
     */
    public static void reportPageEnter(Context context, String ct, String pageType, AcParam param) {
        sendPageEvent(context, "page_enter", ct, pageType, param);
    }

    public static void reportPageExit(Context context, String ct, String pageType, AcParam param) {
        sendPageEvent(context, "page_exit", ct, pageType, param);
    }

    public static void reportPageInfo(Context context, String ct, String pageType, AcParam param) {
        sendPageEvent(context, "page_info", ct, pageType, param);
    }

    /**
     * Shared builder for the page timing events; it drops the event when the context has no
     * BaseActivity or pageType is empty, while a null ct is still put into the map. With a param,
     * content gets an "ms" suffix, so a getContent() of 350 becomes "350ms", and pos is turned
     * into a string by concatenation.
     */
    private static void sendPageEvent(Context context, String eventName, String ct, String pageType, AcParam param) {
        BaseActivity activity = getBaseActivity(context);
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        HashMap map = new HashMap();
        map.put("ct", ct);
        map.put("pagetype", pageType);
        putFromPage(map, activity);
        if (param != null) {
            map.put("tag", param.getTag());
            map.put("pos", param.getPos() + "");
            map.put("content", param.getContent() + "ms");
        }
        ZKYSdk.onEvent(eventName, map);
    }

    /**
     * 游戏展示   game_show
     */
    public static void trackGameShow(Context context, String type, AcParam param) {
        sendEvent(context, "game_show", type, param);
    }

    /**
     * 游戏点击   game_click
     */
    public static void trackGameClick(Context context, String type, AcParam param) {
        // Stored before sending, so lastParam changes even when the context yields no
        // BaseActivity.
        lastParam = param;
        sendEvent(context, "game_click", type, param);
    }

    /**
     * 搜索输入点击   search_input
     *
     * @param context
     * @param type
     * @param param
     */
    public static void trackSearchInput(Context context, String type, AcParam param) {
        sendEvent(context, "search_input", type, param);
    }

    /**
     * 开始搜索  search
     *
     * @param context
     * @param type
     * @param param
     */
    public static void trackSearch(Context context, String type, AcParam param) {
        sendEvent(context, "search", type, param);
    }


    /**
     * 搜索结果反馈  search_result
     *
     * @param context
     * @param type
     * @param param
     */
    public static void trackSearchResult(Context context, String type, AcParam param) {
        sendEvent(context, "search_result", type, param);
    }


    /**
     * 游戏点击   game_click
     */
    public static void trackGameClickContent(String content) {
        // Sent without any page fields; tag is fixed and content is passed through as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", "ss");
        map.put("content", content);
        ZKYSdk.onEvent("game_click", map);
    }

    /**
     * 点击统计      app_act
     *
     * @param tag
     * @param act
     */
    public static void trackAppAct(String tag, String act) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("act", act);
        ZKYSdk.onEvent("app_act", map);
    }

    public static void trackAppActWithContent(String tag, String act, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("act", act);
        map.put("content", content);
        ZKYSdk.onEvent("app_act", map);
    }

    public static void trackAppActSync(String tag, String act) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("act", act);
        ZKYSdk.onEventSync("app_act", map);
    }

    /**
     * Builds the same map and event as trackAppActWithContent.
     */
    public static void trackAppActContent(String tag, String act, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("act", act);
        map.put("content", content);
        ZKYSdk.onEvent("app_act", map);
    }


    /**
     * 区域展示   block_show
     */
    public static void trackBlockShow(Context context, String type, AcParam param) {
        lastParam = param;
        sendEvent(context, "block_show", type, param);
    }

    /**
     * 区域点击   block_click
     */
    public static void trackBlockClick(Context context, String type, AcParam param) {
        lastParam = param;
        sendEvent(context, "block_click", type, param);
    }

    /**
     * 点击领取   get
     */
    public static void trackGet(Context context, String type, AcParam param) {
        lastParam = param;
        sendEvent(context, "get", type, param);
    }

    /**
     * 网络相关事件
     */
    public static void trackNetwork(String event, String tag, String url, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("url", url);
        map.put("ct", "wangluo");
        // Switching on a null event throws NullPointerException, and an event name outside the
        // three cases sends nothing; value is stored under retry, code or duration depending on
        // the event.
        switch (event) {
            case "net_start":
                map.put("retry", value);
                ZKYSdk.onEvent("net_start", map);
                break;
            case "net_fail":
                map.put("code", value);
                ZKYSdk.onEvent("net_fail", map);
                break;
            case "net_suc":
                map.put("duration", value);
                ZKYSdk.onEvent("net_suc", map);
                break;
        }
    }

    /**
     * Unlike sendPageEvent, a missing BaseActivity does not stop the event: it is still sent with
     * only the param fields and type. content is stored as getContent returns it, with no suffix,
     * and recid is added.
     */
    public static void sendEvent(Context context, String eventName, String type, AcParam param) {
        BaseActivity activity = getBaseActivity(context);
        HashMap map = new HashMap();
        if (activity != null) {
            map.put("ct", activity.getTagActCt());
            putFromPage(map, activity);
            map.put("pagetype", activity.getTagPageType());
        }
        if (param != null) {
            map.put("tag", param.getTag());
            map.put("pos", param.getPos() + "");
            map.put("content", param.getContent());
            map.put("recid", param.getRecId());
        }
        map.put("type", type);
        ZKYSdk.onEvent(eventName, map);
    }

    /**
     * Passes a null context, so getBaseActivity returns null and the event carries no ct, from1 or
     * pagetype.
     */
    public static void trackSyncEvent(String eventName, String type, AcParam param) {
        sendSyncEvent(null, eventName, type, param);
    }

    /**
     * Builds the same map as sendEvent but delivers it through onEventSync.
     */
    public static void sendSyncEvent(Context context, String eventName, String type, AcParam param) {
        BaseActivity activity = getBaseActivity(context);
        HashMap map = new HashMap();
        if (activity != null) {
            map.put("ct", activity.getTagActCt());
            putFromPage(map, activity);
            map.put("pagetype", activity.getTagPageType());
        }
        if (param != null) {
            map.put("tag", param.getTag());
            map.put("pos", param.getPos() + "");
            map.put("content", param.getContent());
            map.put("recid", param.getRecId());
        }
        map.put("type", type);
        ZKYSdk.onEventSync(eventName, map);
    }

    public static void setListTag(List<? extends ZkyBaseBean> listBean, String tag) {
        // Page 1 with a page size of 1000 gives an offset of 0, so items are numbered 0, 1, 2 and
        // so on.
        setListPositionAndTag(listBean, tag, 1, 1000);
    }

    public static void setListPositionAndTag(List<? extends ZkyBaseBean> listBean, String tag, int curPage, int pageCount) {
        // Positions continue across pages with curPage counted from 1: curPage 3 and pageCount 20
        // give an offset of 40, so 20 items get positions 40 to 59. An empty list changes nothing.
        int oPosition = (curPage - 1) * pageCount;
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setPosition(oPosition + i);
            listBean.get(i).setTag(tag);
        }
    }

    public static void setListPositionTagAndSlot(List<? extends ZkyBaseBean> listBean, String tag,
                                                 String slotId, int curPage, int pageCount) {
        // Same numbering as setListPositionAndTag, plus the same slotId on every item.
        int oPosition = (curPage - 1) * pageCount;
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setPosition(oPosition + i);
            listBean.get(i).setTag(tag);
            listBean.get(i).setSlotId(slotId);
        }
    }


    /**
     * Sets from1 to the page type of an earlier screen. When collectActivityStack finds earlier
     * BaseActivity pages, the nearest one wins. Otherwise it falls back to the top activity's
     * current fragment, or to the activity itself when no fragment is set, and leaves from1 unset
     * if the top activity is not a BaseActivity.
     */
    private static void putFromPage(HashMap<String, String> map, Activity activity) {
        List<BaseActivity> list = new ArrayList<>();
        collectActivityStack(activity, list);
        if (list.size() > 0) {
            // Every pass writes the same key, so the last write wins: with two entries, index 1 is
            // written first and then replaced by index 0, the nearest previous page.
            for (int i = list.size() - 1; i >= 0; i--) {
                map.put("from1", list.get(i).getTagPageType());
            }
        } else {
            Activity topActivity = AppManager.getTopActivity();
            if (topActivity != null && topActivity instanceof BaseActivity) {
                BaseActivity baseTopActivity = ((BaseActivity) topActivity);
                BaseFragment fragment = baseTopActivity.getCurrentFragment();
                if (fragment != null) {
                    map.put("from1", fragment.getTagPageType());
                } else {
                    map.put("from1", baseTopActivity.getTagPageType());
                }
            }

        }
        list.clear();
    }

    /**
     * 返回Activity
     * 有的Context非Activity，转为Activity
     */
    private static BaseActivity getBaseActivity(Context context) {
        // The Activity check must come first because an Activity is itself a ContextWrapper;
        // without it, a plain Activity would be unwrapped to its base context instead of returning
        // null. A null context matches neither branch and returns null.
        if (context instanceof Activity) {
            if (context instanceof BaseActivity) {
                return ((BaseActivity) context);
            }
            return null;
        }
        if (context instanceof ContextWrapper) {
            // Wrapped contexts are unwrapped recursively until an Activity or a non-wrapper
            // context is reached.
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return getBaseActivity(baseContext);
        }
        return null;
    }

    /**
     * 向前收集最多两个上一级页面
     */
    private static void collectActivityStack(Activity activity, List<BaseActivity> list) {
        // Recursion stops once two BaseActivity pages are collected or when there is no previous
        // activity.
        if (list.size() == 2) {
            return;
        }
        Activity preActivity = AppManager.getPreviousActivity(activity);
        if (preActivity == null) {
            return;
        }
        // Previous activities that are not BaseActivity are skipped but still walked past, so the
        // two collected pages need not be adjacent.
        if (preActivity instanceof BaseActivity) {
            list.add((BaseActivity) preActivity);
        }
        collectActivityStack(preActivity, list);
    }

    public static void setUcid(String ucid) {
        HashMap<String, String> pMap = new HashMap();
        // The channel is sent with the ucid in the same setData map.
        pMap.put("ch", SdkConstant.channel);
        pMap.put("ucid", ucid);
        ZKYSdk.setData(pMap);
    }

    public static void setChannel() {
        HashMap<String, String> pMap = new HashMap();
        pMap.put("ch", SdkConstant.channel);
        ZKYSdk.setData(pMap);
    }

    public static void setGameId() {
        HashMap<String, String> pMap = new HashMap();
        pMap.put("game_id", SdkConstant.gameId);
        ZKYSdk.setData(pMap);
    }
}
