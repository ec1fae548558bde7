/*
 * Resolves channel identifiers and keeps them in SPUtils preferences, merging values that
 * ChannelNewUtil reads from the APK's META-INF entries with values stored on earlier runs.
 * ChannelNewUtil.getChannel fills the static fields ch, user_ch, gameId, ucGameId and
 * sZkyActivityInfoBean, and resolveAgentToken calls it itself. getUserChannelToken, getGameToken,
 * getUcIdToken and initChannel only read those statics, so they see META-INF values only after
 * getChannel has run in the process. initChannel takes the channel token from one of three sources
 * in a fixed order and reports which one was used. saveZkyInfo and loadZkyInfo store and restore
 * the zky bean as a JSON string.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quasanex.game.bean.ChZkyInfoBean;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.sdk.channel.ChannelInitBean;
import com.quasanex.game.sdk.channel.ChannelTool;
import com.quasanex.game.sdk.channel.OnInitChannelListener;
import com.google.gson.Gson;

import java.util.Map;

public class AgentControl {

    /**
     * Returns the agentgame value from META-INF when it is non-empty, otherwise the token stored
     * earlier ("" if none), and writes the result back. As a side effect it uses up any zky bean
     * that getChannel found.
     */
    public static String resolveAgentToken(Context context) {
        String token = loadAgentToken();
        String tempToken = ChannelNewUtil.getChannel(context);
        if (!StringUtils.isEmpty(tempToken)) {
            token = tempToken;
        }
        saveAgentToken(token);
        // META-INF中的zky渠道数据
        if (ChannelNewUtil.sZkyActivityInfoBean != null) {
            try {
                ChZkyInfoBean zkyInfo = ChannelNewUtil.sZkyActivityInfoBean;
                saveZkyInfo(ChannelNewUtil.sZkyActivityInfoBean);
                // The bean is saved and the static is cleared before the module work, so an
                // exception in the steps below still leaves it stored and used up.
                ChannelNewUtil.sZkyActivityInfoBean = null;

                // The module is added and reported only when no module of type "1003" exists yet,
                // so repeated calls neither add duplicates nor report again. The reported value is
                // the zky target URL.
                if (FloatingFunTags.findModuleByType("1003") == null) {
                    BaseModuleBean moduleBean = new BaseModuleBean();
                    moduleBean.setId(Integer.parseInt("1003"));
                    moduleBean.setOrderNum(10);
                    moduleBean.setType("1003");
                    moduleBean.setTitle("QudaoMeta-inf");
                    // The lookup on the next line finds the module just added and passes that
                    // instance to the report.
                    FloatingFunTags.addModule(moduleBean);
                    // 立即上报一次
                    FloatingFunTags.reportModuleWithKey(context, FloatingFunTags.findModuleByType("1003"), zkyInfo.getTargetUrl(), "QudaoMeta-inf");
                }
            } catch (Exception e) {
                // Any exception here is printed and swallowed, so the token is still returned.
                e.printStackTrace();
            }
        }
        return token;
    }

    /**
     * Delivers a channel token to the listener. A stored KEY_CH_TOKEN takes priority. Next, a
     * non-null ChannelTool map triggers an asynchronous server request. Otherwise META-INF ch is
     * used, or "product" when ch is empty. On the server path the listener is called later, and
     * nothing is stored on error, so the next call tries again.
     */
    public static void initChannel(Context context, OnInitChannelListener listener) {
        String token = SPUtils.getInstance().getString("KEY_CH_TOKEN", "");
        // 先前的渠道有值,直接返回原有渠道
        if (!StringUtils.isEmpty(token)) {
            if (null != listener) {
                listener.initSuccess(token);
            }
            // This early return also skips the ChannelFrom report, so that report is sent only on
            // runs where no token had been stored.
            return;
        }
        // 上报渠道原始来源
        String channelFrom = "";
        // 优先使用META-INF
        if (!TextUtils.isEmpty(ChannelNewUtil.ch)) {
            channelFrom = "META-INF";
            token = ChannelNewUtil.ch;
        }
        else {
            channelFrom = "BuildConfig";
            token = "product";
        }
        Map<String, String> channelMap = ChannelTool.getCurrentChannelMap();
        // 走SDK接口交互逻辑
        if (channelMap != null) {
            // channelFrom is set before the request completes, so the report at the end of the
            // method says ChannelTool whether the request later succeeds or fails. The META-INF or
            // "product" token chosen above is not used on this path.
            channelFrom = "ChannelTool";
            NetworkApi.getInstance()
                    .getChannel(channelMap)
                    .subscribe(new HttpResultCallBack<ChannelInitBean>() {
                        @Override
                        public void onSuccess(ChannelInitBean result) {
                            // A null result calls neither initSuccess nor initError, so the
                            // listener gets no callback.
                            if (null != result) {
                                // Whatever the server returns is stored. If it returns an empty
                                // string, the isEmpty check at the top sends the next call through
                                // resolution again.
                                SPUtils.getInstance().put("KEY_CH_TOKEN", result.getData());
                                if (null != listener) {
                                    listener.initSuccess(result.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            if (null != listener) {
                                listener.initError(errorCode, msg);
                            }
                        }
                    });
        }
        // 走原SDK包内渠道逻辑
        else {
            SPUtils.getInstance().put("KEY_CH_TOKEN", token);
            if (null != listener) {
                listener.initSuccess(token);
            }
        }
        // 立即上报一次"ChannelFrom"
        FloatingFunTags.reportModuleWithKey(context,
            ModuleCfg.createModule("1003", "ChannelFrom", Integer.parseInt("1003"), 0)
            , channelFrom, "ChannelFrom");
    }

    /**
     * A stored value wins. Otherwise META-INF user_ch is used, and it is stored only when
     * non-empty. Returns "" when neither exists.
     */
    public static String getUserChannelToken(Context context) {
        String userChToken = SPUtils.getInstance().getString("KEY_USER_CH_TOKEN", "");
        if (!StringUtils.isEmpty(userChToken)) {
            return userChToken;
        }

        String token = "";
        // META-INF 优先
        if (!TextUtils.isEmpty(ChannelNewUtil.user_ch)) {
            token = ChannelNewUtil.user_ch;
            SPUtils.getInstance().put("KEY_USER_CH_TOKEN", token);
        }
        return token;
    }

    /**
     * The KEY_GAME_TOKEN flag is persisted as false on the first call ever. That call returns
     * META-INF gameId, and every later call returns "". getChannel must have run before the first
     * call, or the flag is used up while returning only the default "".
     */
    public static String getGameToken(Context context) {
        boolean isFirst = SPUtils.getInstance().getBoolean("KEY_GAME_TOKEN", true);
        if (!isFirst) {
            return "";
        }

        String token = "";
        // META-INF优先
        if (isFirst) {
            SPUtils.getInstance().put("KEY_GAME_TOKEN", false);
            token = ChannelNewUtil.gameId;
        }
        return token;
    }

    /**
     * The priority here is the reverse of getUserChannelToken. A non-empty META-INF uc id
     * overwrites the stored one, and the stored value is used only when META-INF gives nothing.
     */
    public static String getUcIdToken() {
        String token = SPUtils.getInstance().getString("KEY_UC_ID_TOKEN", "");
        // META-INF优先
        if (!StringUtils.isEmpty(ChannelNewUtil.ucGameId)) {
            token = ChannelNewUtil.ucGameId;
            SPUtils.getInstance().put("KEY_UC_ID_TOKEN", token);
        }

        return token;
    }

    private static void saveAgentToken(String token) {
        SPUtils.getInstance().put("KEY_AGENT_TOKEN", token);
    }

    private static String loadAgentToken() {
        return SPUtils.getInstance().getString("KEY_AGENT_TOKEN", "");
    }

    /**
     * When info is null or Gson throws, strInfo stays null and that null is what gets passed to
     * put.
     */
    public static void saveZkyInfo(ChZkyInfoBean info) {
        String strInfo = null;

        try {
            if (info != null) {
                Gson gson = new Gson();
                strInfo = gson.toJson(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUtils.getInstance().put("KEY_CH_ZKY_INFO", strInfo);
    }

    /**
     * Returns null when nothing or an empty string is stored, and also when parsing throws.
     */
    public static ChZkyInfoBean loadZkyInfo() {
        ChZkyInfoBean infoBean = null;
        try {
            String str = SPUtils.getInstance().getString("KEY_CH_ZKY_INFO", "");
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            Gson gson = new Gson();
            infoBean = gson.fromJson(str, ChZkyInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoBean;
    }
}
