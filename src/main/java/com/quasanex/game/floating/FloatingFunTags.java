/*
 * Keeps a process-wide list of home modules, looks them up by type and reports their display and
 * clicks to ZKYSdkHelper. addModule fills the list lazily; findModuleByType reads it, while the
 * report methods take beans from callers.
 */
package com.quasanex.game.floating;

import android.content.Context;
import android.text.TextUtils;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;
import java.util.List;

public class FloatingFunTags {

    private static List<BaseModuleBean> modules;

    public static void addModule(BaseModuleBean bean) {
        if (modules == null) modules = new ArrayList<>();
        modules.add(bean);
    }

	/**
	 * Returns the first added module whose type equals the argument, or null for an empty type, no
	 * modules or no match.
	 */
	public static BaseModuleBean findModuleByType(String type) {
        if (TextUtils.isEmpty(type)) return null;
        if (modules != null && modules.size() > 0) {
            for (BaseModuleBean bean : modules) {
                if (type.equals(bean.getType())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The module id becomes the tracking key and the label joins the module title with the given
     * title, e.g. "Games: banner"; a null bean reports nothing.
     */
    public static void reportModuleById(Context context, BaseModuleBean bean, String title) {
        if (bean == null) return;
    	ZKYSdkHelper.trackBlockShow(context, Integer.toString(bean.getId()), new AcParam(bean.getType(), bean.getOrderNum(), bean.getTitle() + ": " + title));
    }

    /**
     * Uses the caller's key instead of the id and passes title as the label unchanged; a null bean
     * reports nothing.
     */
    public static void reportModuleWithKey(Context context, BaseModuleBean bean, String key, String title) {
        if (bean == null) return;
        ZKYSdkHelper.trackBlockClick(context, key, new AcParam(bean.getType(), bean.getOrderNum(), title));
    }
}
