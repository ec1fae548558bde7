// Stand-in for the maker's hs_recyclerview list library: makes the refresh helper for a refresh view.
package com.quasanex.app.hs_recyclerview;

import android.view.ViewGroup;

public final class BaseRefreshLayoutFactory {
    public static BaseRefreshLayout create(ViewGroup refreshView) {
        return new MVCSwipeRefreshHelper(refreshView);
    }

    public static BaseRefreshLayout create(ViewGroup refreshView, String emptyText, int emptyImgRes) {
        return new MVCSwipeRefreshHelper(refreshView, emptyText, emptyImgRes);
    }
}
