/*
 * Describes a module to register: its info, entry class path, controller data, fragment names, and
 * a manifest type that the module center reads as 1 for local and 2 for dynamic.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.ControllerData;

public interface IModuleManifest {
	ModuleInfo getModuleInfo();

	String getEntryPath();

	ControllerData[] getControllerData();

	String[] getFragmentNames();
	
	int getManifestType();
}
