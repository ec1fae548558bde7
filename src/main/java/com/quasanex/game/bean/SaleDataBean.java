package com.quasanex.game.bean;

import java.util.List;

/**
 * One page of sale records with the total count over all pages.
 */
public class SaleDataBean {
    private List<SaleBean> list;
    private int count;

    public List<SaleBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
