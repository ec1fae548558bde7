/*
 * Turns route URLs into navigation. A URL's query is parsed into a map, its page-type parameter
 * picks the target, and the other parameters are copied into an IntentArgsBean that travels with
 * the jump. The target is the shared web view for the H5 page type, an Activity from mRouterMaps,
 * or a Fragment whose class name comes from mMainActivityFragmentCfgMap and is built reflectively
 * through a static newInstance. These tables come from RouterConstants and are filled in the
 * private constructor, so every caller goes through getInstance(). Activity and web jumps start
 * from AppManager's top activity.
 */
package com.quasanex.game.router;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quasanex.game.MainActivity;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.home.GameFragmentV3;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 路由管理器
 */
@Keep
public class RouterManager extends RouterConstants{
    private static final String TAG = "RouterManager";
    //自己
    private static RouterManager mRouterInstance = null;

    /**
     * Creates the single manager lazily, checking once outside and once inside the class lock, so
     * the table registration in the constructor runs only for the first caller.
     */
    public static RouterManager getInstance() {
        if(mRouterInstance==null) {
            synchronized (RouterManager.class) {
                if (mRouterInstance==null) {
                    mRouterInstance = new RouterManager();
                }
            }
        }
        return mRouterInstance;
    }

    private RouterManager(){
        // All three tables are filled here, before any lookup; with empty tables the mapping
        // methods below return null, and activity lookups also show a 404 toast.
        registerMainTabFragments();
        registerChildFragments();
        registerRouterActivityCfg();
    }

    /** 按页面类型查找目标 Activity */
    private Class mappingActivityClass(String pageType) {
        Class targetClazz = mRouterMaps.get(pageType);
        LogUtil.logDebug(TAG, "jumpNativeUI class = " + targetClazz);
        // A page type with no registered Activity shows a short toast and yields null, which
        // jumpNativeUI treats as a silent abort.
        if (targetClazz == null) {
            DialogFactory.toast("Native目标页404", DialogManager.ToastTime.SHORT);
            return null;
        }
        String classSimpleName = targetClazz.getSimpleName();
        LogUtil.logDebug(TAG, "jumpNativeUI class getSimpleName = " + classSimpleName);
        return targetClazz;
    }

    private Class<? extends BaseFragment> mappingFragmentClass(String pageType) {
        Class<? extends BaseFragment> targetClazz = null;
        // The table maps page types to fully qualified class names, not classes; null comes back
        // when the table is empty, the key has no entry, or Class.forName cannot load the name
        // (the stack trace is printed).
        if (mMainActivityFragmentCfgMap != null && mMainActivityFragmentCfgMap.size() > 0) {
            String name = mMainActivityFragmentCfgMap.get(pageType);
            LogUtil.logDebug(TAG, "mappingFragmentClass pageType = " + pageType + ", fragment name = " + name);
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            try {
                targetClazz = (Class<? extends BaseFragment>) Class.forName(name);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return targetClazz;
    }

    private void jumpWebViewUI(IntentArgsBean intentArgsBean) {
        if (intentArgsBean != null) {
            // Replaces whatever page type the bean carried, so the web view always receives the H5
            // type, and switches the loading indicator on.
            intentArgsBean.setPageType(ROUTER_PAGE_ACTIVITY_H5);
            intentArgsBean.setEnableLoading(true);
            //append a token
            if (TextUtils.isEmpty(intentArgsBean.getUserToken())) {
                intentArgsBean.setUserToken(LoginControl.getToken());
            }
            AppManager.openCommonWebView(AppManager.getTopActivity(), intentArgsBean);
        }
    }

    private void jumpNativeUI(Map<String, String> parsedMap, String pageType, IntentArgsBean intentArgsBean) {
        Class targetClazz = mappingActivityClass(pageType);
        if(targetClazz == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // parserUrlParamsToIntentArgs writes into the caller's bean and returns it, so the bundle
        // carries the start time and title set in jumpTarget together with the URL parameters, all
        // stored under ARG_KEY.
        bundle.putSerializable(ARG_KEY, parserUrlParamsToIntentArgs(parsedMap, pageType, intentArgsBean));
        LogUtil.logDebug(TAG, "jumpNativeUI getCurrentActivity = " + AppManager.getTopActivity());
        AppManager.readyGo(AppManager.getTopActivity(), targetClazz, bundle);
    }

    /**
     * 目标页面 Jump
     * @param url
     * @param webTitle
     */
    public void jumpTarget(String url, String webTitle) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // This becomes the bean's title; on the native path a page-title parameter in the URL can
        // still replace it in parserUrlParamsToIntentArgs.
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setTitle(webTitle);
        jumpTarget(url, intentArgsBean);
    }

    public void jumpTarget(String url, IntentArgsBean intentArgsBean) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // The steps run in a fixed order: a page type is required first, then the start time is
        // stamped, the login gate runs, and only then is the H5 or native branch taken.
        Map<String, String> parsedMap = getUrlParams(url);
        String pageType = getUrlParamsPageType(parsedMap);
        if (TextUtils.isEmpty(pageType)) {
            DialogFactory.toast("目标页配置404", DialogManager.ToastTime.SHORT);
            return;
        }

        if (intentArgsBean == null) {
            intentArgsBean = new IntentArgsBean();
        }

        //记录启动时间
        intentArgsBean.setStartTimes(System.currentTimeMillis());
        //需要登录
        String isNeedLogin = parsedMap.get(ROUTER_URL_PARAMS_FIX_ISNEEDLOGIN);
        // The gate fires only for the exact string "true", so "TRUE" or "1" let the jump through;
        // with no top activity the gate is skipped even when logged out. When it fires,
        // LoginActivity opens and the original jump is dropped, not kept for later.
        if (!TextUtils.isEmpty(isNeedLogin) && "true".equals(isNeedLogin) && !LoginControl.isLogin()
                && AppManager.getTopActivity() != null) {
            AppManager.startActivityByClass(AppManager.getTopActivity(), LoginActivity.class);
            return;
        }

        //跳转到目标 UI
        if (ROUTER_PAGE_ACTIVITY_H5.equals(pageType)) {
            String webUrl = parsedMap.get(ROUTER_URL_PARAMS_FIX_WEBURL);
            // Overwrites any web title already on the bean, with null when the URL has no such
            // parameter.
            intentArgsBean.setWebTitle(parsedMap.get(ROUTER_URL_PARAMS_FIX_WEBTITLE));
            intentArgsBean.setWebUrl(webUrl);
            String isUrlPaddingParams = parsedMap.get(ROUTER_URL_PARAMS_OPT_PADDING_PARAMS_I);
            // A non-numeric value such as "1a" makes parseInt throw; it is logged and the bean
            // keeps its earlier value.
            try {
                if (!TextUtils.isEmpty(isUrlPaddingParams)) {
                    intentArgsBean.setIsUrlPaddingParams(Integer.parseInt(isUrlPaddingParams));
                }
            } catch (Exception e) {
                LogUtil.logDebug(TAG, e.getMessage());
            }

            jumpWebViewUI(intentArgsBean);
        } else {
            jumpNativeUI(parsedMap, pageType, intentArgsBean);
        }
    }

    /**
     * Parses the whole URL on every call; null comes back for an empty URL or a key that is not
     * present.
     */
    public String getUrlParamsValue(String url, String key) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        String value = null;
        Map<String, String> parsedMap = getUrlParams(url);
        if (parsedMap != null) {
            value =  parsedMap.get(key);
        }
        return value;
    }

    public String getUrlParamsPageType(Map<String, String> parsedMap) {
        if (parsedMap == null) {
            return null;
        }
        return parsedMap.get(ROUTER_URL_PARAMS_FIX_PAGETYPE);
    }

    /**
     * url 参数处理
     * @param url
     * @return
     */
    public Map<String, String> getUrlParams(String url) {
        return UrlParse.parseUrlParams(url);
    }

    /**
     * 解析参数
     * @param parsedMap
     * @param pageType
     */
    public IntentArgsBean parserUrlParamsToIntentArgs(Map<String, String> parsedMap, String pageType, IntentArgsBean intentArgsBean) {
        // Two fields are always written: the page type, and skipSplash, which Boolean.valueOf
        // makes false when the parameter is missing. Every other field is written only when its
        // parameter is non-empty, so values already on the caller's bean survive.
        if (intentArgsBean == null) {
            intentArgsBean = new IntentArgsBean();
        }
        intentArgsBean.setPageType(pageType);
        intentArgsBean.setSkipSplash(Boolean.valueOf(parsedMap.get(ROUTER_URL_PARAMS_FIX_SKIPSPLASH)));

        String url = parsedMap.get(ROUTER_URL_PARAMS_FIX_WEBURL);
        String webTitle = parsedMap.get(ROUTER_URL_PARAMS_FIX_WEBTITLE);
        if (!TextUtils.isEmpty(webTitle)) {
            intentArgsBean.setWebTitle(webTitle);
        }
        if (!TextUtils.isEmpty(url)) {
            intentArgsBean.setWebUrl(url);
        }
        String strTypeId = parsedMap.get(ROUTER_URL_PARAMS_OPT_TYPEID_I);
        // Each integer parameter is parsed in its own try, so one bad value such as typeId "12x"
        // is only logged and classifyId, specialId and activityId are still read.
        try {
            if (!TextUtils.isEmpty(strTypeId)) {
                intentArgsBean.setTypeId(Integer.parseInt(strTypeId));
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
        String classifyId = parsedMap.get(ROUTER_URL_PARAMS_OPT_CLASSIFYID_I);
        try {
            if (!TextUtils.isEmpty(classifyId)) {
                intentArgsBean.setClassifyId(Integer.parseInt(classifyId));
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }

        String specialId = parsedMap.get(ROUTER_URL_PARAMS_OPT_SPECIALID_I);
        try {
            if (!TextUtils.isEmpty(specialId)) {
                intentArgsBean.setSpecialId(Integer.parseInt(specialId));
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
        String activityId = parsedMap.get(ROUTER_URL_PARAMS_OPT_ACTIVITY_ID_I);
        try {
            if (!TextUtils.isEmpty(activityId)) {
                intentArgsBean.setActivityId(Integer.parseInt(activityId));
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }

        String gameIdList = parsedMap.get(ROUTER_URL_PARAMS_OPT_GAMEID_I);
        if (!TextUtils.isEmpty(gameIdList)) {
            intentArgsBean.setGameId(ResUtil.spiltStrPoint(gameIdList));
        }

        String activityType = parsedMap.get(ROUTER_URL_PARAMS_OPT_ACTIVITY_TYPE_S);
        if (!TextUtils.isEmpty(activityType)) {
            intentArgsBean.setActivityType(activityType);
        }

        String type = parsedMap.get(ROUTER_URL_PARAMS_OPT_TYPES_S);
        if (!TextUtils.isEmpty(type)) {
            intentArgsBean.setTypeName(type);
        }

        String defaultKey = parsedMap.get(ROUTER_URL_PARAMS_OPT_DEFAULT_KEY_S);
        if (!TextUtils.isEmpty(defaultKey)) {
            intentArgsBean.setSearchDefKey(defaultKey);
        }
        String title = parsedMap.get(ROUTER_URL_PARAMS_OPT_PAGE_TITLE_S);
        if (!TextUtils.isEmpty(title)) {
            intentArgsBean.setTitle(title);
        }
        try {
            // Only "true" in any letter case gives true; "yes" or "1" become false.
            String strIsDownload = parsedMap.get(ROUTER_URL_PARAMS_OPT_DOWNLOAD_B);
            if (!TextUtils.isEmpty(strIsDownload)) {
                LogUtil.logDebug(TAG, "strIsDownload = " + strIsDownload);
                intentArgsBean.setDownloadGame(Boolean.valueOf(strIsDownload));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String strIsShowFloatUiBtn = parsedMap.get(ROUTER_URL_PARAMS_OPT_SHOW_FLOAT_BTN_B);
            if (!TextUtils.isEmpty(strIsShowFloatUiBtn)) {
                LogUtil.logDebug(TAG, "strIsShowFloatUiBtn = " + strIsShowFloatUiBtn);
                intentArgsBean.setShowFloatBtn(Boolean.valueOf(strIsShowFloatUiBtn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentArgsBean;
    }

    /**
     * intent args fragment jump
     * @param baseActivity
     * @param intentArgsBean
     * @return
     */
    public boolean jumpActivityFragment(BaseActivity baseActivity, IntentArgsBean intentArgsBean) {
        if(baseActivity == null) {
            return false;
        }
        if (intentArgsBean != null) {
            // Only MainActivity hosts routed fragments; for another activity, a null bean or an
            // unmapped key the method returns false and nothing is opened.
            if (baseActivity instanceof MainActivity) {
                LogUtil.logDebug(TAG, "jumpActivityFragment start");
                Class<? extends BaseFragment> targetClazz = mappingFragmentClass(intentArgsBean.getPageType());
                if (targetClazz == null) {
                    // When the page type has no fragment, the bean's type name is tried as a
                    // second key into the same table.
                    targetClazz = mappingFragmentClass(intentArgsBean.getTypeName());
                }
                if (targetClazz != null) {
                    baseActivity.gotoNewFragment(targetClazz, intentArgsBean);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * [message] 过滤出需要跳转的Tab指定标记
     * @param jumpTargetUrl
     * @return
     */
    public int filterSpecifyTabFragment(String jumpTargetUrl) {
        if (StringUtil.isEmpty(jumpTargetUrl)) {
            return -1;
        }
        // The whole argument is compared with equals against each tab entry, so it must be a bare
        // page type, not a full route URL; the first matching tab index is returned, otherwise -1.
        int length = mMainTabFragments.length;
        for(int i = 0;i < length; i++) {
            String tabPageType = mMainTabFragments[i];
            if(tabPageType.equals(jumpTargetUrl)){
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取路由指向的Fragment对象
     * @param jumpTargetUrl
     * @return
     */
    public BaseFragment startAndGetTargetFragment(String jumpTargetUrl, IntentArgsBean intentArgsBean) {
        if(TextUtils.isEmpty(jumpTargetUrl)) {
            return null;
        }
        try {
            Map<String, String> parsedMap = getUrlParams(jumpTargetUrl);
            if (parsedMap != null) {
                String pageType = getUrlParamsPageType(parsedMap);
                LogUtil.logDebug(TAG, "startAndGetTargetFragment pageType = " + pageType);
                if (!TextUtils.isEmpty(pageType)) {
                    // The bean is filled even on the home path, but GameFragmentV3 is made with
                    // its no-argument constructor and gets none of it.
                    intentArgsBean = parserUrlParamsToIntentArgs(parsedMap, pageType, intentArgsBean);

                    if (pageType.equals(ROUTER_PAGE_HOME)) {
                        return new GameFragmentV3();
                    }
                     Class<? extends BaseFragment> targetClazz  = mappingFragmentClass(pageType);
                    if (targetClazz != null) {
                        // Reflection failures from callFragment, such as a missing
                        // newInstance(IntentArgsBean) or an exception thrown inside it, land in
                        // the catch below and produce null.
                        return callFragment(targetClazz, intentArgsBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过反射调用目标 Fragment 的静态 newInstance 方法创建实例
     * @param targetClazz
     * @return
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public static BaseFragment callFragment(Class<? extends Fragment> targetClazz, IntentArgsBean intentArgsBean) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // getMethod finds only public methods, inherited ones included; invoking with a null
        // receiver needs newInstance to be static, and its result must be a BaseFragment or the
        // cast throws ClassCastException.
        Method method = targetClazz.getMethod("newInstance", new Class[]{IntentArgsBean.class});
        return (BaseFragment)method.invoke(null, intentArgsBean);
    }

    public void destroy() {
        // Clears the activity route table and drops the singleton; the next getInstance() builds a
        // new manager, which reruns all three register steps.
        if(mRouterMaps!=null) {
            mRouterMaps.clear();
            mRouterMaps = null;
        }
        if(mRouterInstance!=null) {
            mRouterInstance = null;
        }
    }
}
