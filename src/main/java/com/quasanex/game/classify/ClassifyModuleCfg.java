/*
 * Builds a fresh BaseModuleBean descriptor on each call for the two classify-page tracking
 * modules. These are the condition menu (type and id 40010, order 1) and the classify menu (40011,
 * order 2).
 */
package com.quasanex.game.classify;

import com.quasanex.game.home.bean.BaseModuleBean;

/**
 * 分类页埋点模块配置
 *
 */
public final class ClassifyModuleCfg {

    public static BaseModuleBean conditionMenuModule() {
        BaseModuleBean bean = new BaseModuleBean();
        bean.setType("40010");
        bean.setId(40010);
        bean.setTitle("分类：条件菜单");
        bean.setOrderNum(1);
        return bean ;
    }

    public static BaseModuleBean classifyMenuModule() {
        BaseModuleBean bean = new BaseModuleBean();
        bean.setType("40011");
        bean.setId(40011);
        bean.setTitle("分类：分类菜单");
        bean.setOrderNum(2);
        return bean ;
    }


}
