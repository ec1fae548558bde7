/*
 * Thin tracking wrappers that turn a search-page module plus labels into ZKYSdkHelper events. Each
 * method returns without tracking when the module is null. Otherwise it builds an AcParam from the
 * module's type and order number.
 */
package com.quasanex.game.search;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class SearchFunTags {
    public static void showBlock(Context context, BaseModuleBean moduleBean) {
        if (moduleBean == null) {
            return;
        }

        // Show events are keyed by the module id and labelled with the module title.
        ZKYSdkHelper.trackBlockShow(context, Integer.toString(moduleBean.getId()),
                new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), moduleBean.getTitle()));
    }

    public static void clickBlock(Context context, BaseModuleBean moduleBean, String bt, String bn) {
        if (moduleBean == null) {
            return;
        }

        // bt is passed through as the event's second argument, and bn replaces the module title as
        // the label.
        ZKYSdkHelper.trackBlockClick(context, bt, new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), bn));
    }

    public static void search(Context context, BaseModuleBean moduleBean, String bt, String bn) {
        if (moduleBean == null) {
            return;
        }

        ZKYSdkHelper.trackSearch(context, bt, new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), bn));
    }

    public static void searchInput(Context context, BaseModuleBean moduleBean, String bt, String bn) {
        if (moduleBean == null) {
            return;
        }

        ZKYSdkHelper.trackSearchInput(context, bt, new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), bn));
    }

    public static void searchResult(Context context, BaseModuleBean moduleBean, String bt, String bn, String ru) {
        if (moduleBean == null) {
            return;
        }

        // Result events also carry ru as an extra AcParam field.
        ZKYSdkHelper.trackSearchResult(context, bt, new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), bn, ru));
    }
}
