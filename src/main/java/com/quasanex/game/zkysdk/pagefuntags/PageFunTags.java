/*
 * Times how long pages stay on screen and passes the spans to ZKYSdkHelper for risk-control
 * reporting. Every record* overload ignores null and keys by the page's class name, so all live
 * instances of one class share a single PageParam in the static map. A page must go through
 * recordStart first, because resume, pause and stop do nothing for a name with no entry. The first
 * resume after a start reports an enter event with the start-to-resume span. Stop reports an exit
 * event with the start-to-stop span and then drops the entry, so a later start begins a new cycle.
 */
package com.quasanex.game.zkysdk.pagefuntags;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.util.SimpleArrayMap;

import com.blankj.utilcode.util.TimeUtils;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class PageFunTags {
    /**
     * Live timing records keyed by fully qualified class name; an entry exists from addPageStart
     * until stopPage removes it.
     */
    private static final SimpleArrayMap<String, PageParam> pageParams = new SimpleArrayMap<>();

    /**
     * 记录页面显示时间
     */
    public static void recordStart(BaseActivity baseActivity) {
        if (baseActivity != null)
            addPageStart(baseActivity.getClass().getName());
    }

    /**
     * 记录页面显示时间
     */
    public static void recordStart(BaseFragment baseFragment) {
        if (baseFragment != null)
            addPageStart(baseFragment.getClass().getName());
    }

    private static void addPageStart(String pageName) {
        // Replaces any entry with the same name, so starting the same class again before its stop
        // resets the start time and re-arms the first-resume report.
        pageParams.put(pageName, new PageParam(System.currentTimeMillis()));
    }

    /**
     * 记录页面对用户可见时
     * 首次可见时上报从显示到可见的时长
     */
    public static void recordResume(BaseActivity baseActivity) {
        if (baseActivity != null)
            resumePage(baseActivity, baseActivity.getClass().getName());
    }

    /**
     * 记录页面对用户可见时
     * 首次可见时上报从显示到可见的时长
     */
    public static void recordResume(BaseFragment baseFragment) {
        if (baseFragment != null)
            resumePage(baseFragment, baseFragment.getClass().getName());
    }

    private static void resumePage(LifecycleOwner lifecycleOwner, String pageName) {
        PageParam pageParam = pageParams.get(pageName);
        if (pageParam != null) {
            long cMillis = System.currentTimeMillis();
            // resumeTime stays 0 until the first resume, so only that resume reports. Example:
            // start at 1000 and resume at 1400 reports the span between 1400 and 1000, while a
            // later resume at 9000 reports nothing.
            if (pageParam.getResumeTime() == 0) {
                reportEnter(lifecycleOwner, "" +
                        TimeUtils.getTimeSpan(cMillis, pageParam.getStartTime(), 1));
            }
            // Written after the check so the check still sees the value from before this call.
            pageParam.setResumeTime(cMillis);
        }
    }

    /**
     * 记录页面Pause
     */
    public static void recordPause(BaseActivity baseActivity) {
        if (baseActivity != null)
            pausePage(baseActivity, baseActivity.getClass().getName());
    }

    /**
     * 记录页面Pause
     */
    public static void recordPause(BaseFragment baseFragment) {
        if (baseFragment != null)
            pausePage(baseFragment, baseFragment.getClass().getName());
    }

    private static void pausePage(LifecycleOwner lifecycleOwner, String pageName) {
        PageParam pageParam = pageParams.get(pageName);
        if (pageParam != null) {
            // Only stores the time; a pause sends no report.
            pageParam.setPauseTime(System.currentTimeMillis());
        }
    }

    /**
     * 记录页面Stop
     */
    public static void recordStop(BaseActivity baseActivity) {
        if (baseActivity != null)
            stopPage(baseActivity, baseActivity.getClass().getName());
    }

    /**
     * 记录页面Stop
     */
    public static void recordStop(BaseFragment baseFragment) {
        if (baseFragment != null)
            stopPage(baseFragment, baseFragment.getClass().getName());
    }

    private static void stopPage(LifecycleOwner lifecycleOwner, String pageName) {
        PageParam pageParam = pageParams.get(pageName);
        if (pageParam != null) {
            pageParam.setEndTime(System.currentTimeMillis());
            // The span runs from the start, not from the last resume, so time spent paused is
            // counted in it.
            reportExit(lifecycleOwner, "" +
                    TimeUtils.getTimeSpan(pageParam.getEndTime(), pageParam.getStartTime(), 1));
            // After removal, a stray resume or stop for this page is ignored until the next
            // recordStart.
            pageParams.remove(pageName);
        }
    }

    // 风控上报页面监控事件(进入)
    private static void reportEnter(LifecycleOwner lifecycleOwner, String userProperty) {
        // Enter, exit and info reports all build the same AcParam except for userProperty, which
        // carries the span text or the caller's text.
        AcParam acParam = new AcParam("1009", 0, userProperty);
        if (lifecycleOwner instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) lifecycleOwner;
            ZKYSdkHelper.reportPageEnter(baseActivity, baseActivity.getTagActCt(), baseActivity.getTagPageType(), acParam);
        } else if (lifecycleOwner instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) lifecycleOwner;
            ZKYSdkHelper.reportPageEnter(baseFragment.getActivity(), baseFragment.getTagActCt(),
                    baseFragment.getTagPageType(), acParam);
        }
    }

    // 风控上报页面监控事件(退出)
    private static void reportExit(LifecycleOwner lifecycleOwner, String userProperty) {
        AcParam acParam = new AcParam("1009", 0, userProperty);
        if (lifecycleOwner instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) lifecycleOwner;
            ZKYSdkHelper.reportPageExit(baseActivity, baseActivity.getTagActCt(), baseActivity.getTagPageType(), acParam);
        } else if (lifecycleOwner instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) lifecycleOwner;
            ZKYSdkHelper.reportPageExit(baseFragment.getActivity(), baseFragment.getTagActCt(),
                    baseFragment.getTagPageType(), acParam);
        }
    }

    /**
     * 风控上报页面监控事件(信息)
     */
    public static void reportPageInfo(LifecycleOwner lifecycleOwner, String userProperty) {
        AcParam acParam = new AcParam("1009", 0, userProperty);
        // Public and typed as any LifecycleOwner; an owner that is neither a BaseActivity nor a
        // BaseFragment sends nothing.
        if (lifecycleOwner instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) lifecycleOwner;
            ZKYSdkHelper.reportPageInfo(baseActivity, baseActivity.getTagActCt(), baseActivity.getTagPageType(), acParam);
        } else if (lifecycleOwner instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) lifecycleOwner;
            ZKYSdkHelper.reportPageInfo(baseFragment.getActivity(), baseFragment.getTagActCt(),
                    baseFragment.getTagPageType(), acParam);
        }
    }
}
