// Stand-in for the maker's hs_recyclerview list library: the callback that loads one page (1 = refresh).
package com.quasanex.app.hs_recyclerview;

public interface AdvRefreshListener {
    void getPageData(int page);
}
