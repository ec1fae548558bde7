// Stand-in for the maker's hs_recyclerview list library: the refresh helper over a SwipeRefreshLayout or SmartRefreshLayout.
package com.quasanex.app.hs_recyclerview;

import android.view.ViewGroup;

public class MVCSwipeRefreshHelper extends BaseRefreshLayout {
    public MVCSwipeRefreshHelper(ViewGroup refreshView) {
        this(refreshView, "", 0);
    }

    public MVCSwipeRefreshHelper(ViewGroup refreshView, String emptyText, int emptyImgRes) {
        super(refreshView, emptyText, emptyImgRes);
    }
}
