/*
 * Keeps a process-wide registry of module beans keyed by their type string, so a module added once
 * can be looked up later by type from any caller.
 */
package com.quasanex.game.search;

import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块配置
 */
public final class SearchModuleCfg {

	private static Map<String, BaseModuleBean> modules = new HashMap<>();
		
	public static void addModule(BaseModuleBean module) {

		if(module == null)
			return;
		
		// A second module with the same type replaces the first.
		modules.put(module.getType(), module);
	}
	
	public static BaseModuleBean getModule(String type) {

		// Returns null for a type that was never added, or after clearModules.
		return modules.get(type);
	}
	
	public static void clearModules() {

		modules.clear();
	}
}
