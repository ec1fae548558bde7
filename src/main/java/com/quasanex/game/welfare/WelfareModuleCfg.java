/*
 * Keeps a static registry of module beans keyed by type string, shared by every caller in the
 * process until clearModules empties it.
 */
package com.quasanex.game.welfare;

import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.HashMap;
import java.util.Map;

public final class WelfareModuleCfg {
    private static Map<String, BaseModuleBean> moduleMap = new HashMap();

    public static void registerModule(BaseModuleBean moduleBean) {
        if(moduleBean == null) {
            return;
        }
        // A second module with the same type replaces the first. Null beans are skipped.
        moduleMap.put(moduleBean.getType(), moduleBean);
    }
    public static BaseModuleBean getModule(String type) {
        // Returns null for a type that was never registered or was cleared.
        return moduleMap.get(type);
    }
    public static void clearModules() {
        moduleMap.clear();
    }

    /**
     * Only builds the bean; call registerModule to make it visible to getModule.
     */
    public static BaseModuleBean createModule(String type, String title, int id, int orderNum) {
        BaseModuleBean m = new BaseModuleBean();
        m.setType(type);
        m.setTitle(title);
        m.setId(id);
        m.setOrderNum(orderNum);
        return m;
    }
}
