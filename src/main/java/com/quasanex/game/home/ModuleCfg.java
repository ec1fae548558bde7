/*
 * Static registry for home modules: a fixed table from type code to a readable module name, plus
 * the module array last passed to setModules, which findModuleByType scans. Both are shared across
 * the whole process.
 */
package com.quasanex.game.home;

import android.text.TextUtils;

import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置Module信息
 *
 */
public final class ModuleCfg {

    private static Map<String, String> moduleNames = new HashMap<>();
    private static BaseModuleBean[] modules;

    static {
        moduleNames.put("2000", "search");
        moduleNames.put("2001", "banner");
        moduleNames.put("2002", "function_entry");
        moduleNames.put("2003", "operation_entry");
        moduleNames.put("2004", "boutique");
        moduleNames.put("2005", "new_games");
        moduleNames.put("2006", "hot_collection");
        moduleNames.put("2007", "hot_subject");
        moduleNames.put("2008", "more_games");
        moduleNames.put("2009", "floating_window");
    }

    /**
     * Returns null for any type that is not in the table.
     */
    public static String getModuleName(String type) {
        return moduleNames.get(type);
    }

    /**
     * Stores the array reference itself, so later changes to that array are seen by lookups.
     */
    public static void setModules(BaseModuleBean[] modules) {
        ModuleCfg.modules = modules;
    }

    /**
     * Returns the first non-null module whose type matches, or null when no array is set, the type
     * is empty, or nothing matches.
     */
    public static BaseModuleBean findModuleByType(String type){
        if(modules == null || TextUtils.isEmpty(type)){
            return null;
        }
        for(BaseModuleBean bean : modules){
            if(bean != null && type.equals(bean.getType())){
                return bean;
            }
        }
        return null;

    }


    /**
     * Builds a bean without adding it to modules.
     */
    public static BaseModuleBean createModule(String type, String title, int id, int orderNum){
        BaseModuleBean bean = new BaseModuleBean();
        bean.setType(type);
        bean.setTitle(title);
        bean.setId(id);
        bean.setOrderNum(orderNum);

        return bean;
    }

}
