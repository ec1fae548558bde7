/*
 * Builds BaseModuleBean instances for the mine pages from a page id, a title, a module id and a
 * load order.
 */
package com.quasanex.game.mine;

import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.HashMap;
import java.util.Map;

public final class MineModuleCfg {

    private static Map<String, BaseModuleBean> beanCache = new HashMap<>();

    /**
     * pageId becomes the bean type and loadOrder its order number, which are the values
     * MineFunTags reports. Each call returns a new bean.
     */
    public static BaseModuleBean createBean(String pageId, String title, int moduleId, int loadOrder) {
        BaseModuleBean bean = new BaseModuleBean();

        bean.setType(pageId);
        bean.setTitle(title);
        bean.setId(moduleId);
        bean.setOrderNum(loadOrder);

        return bean;
    }
}
