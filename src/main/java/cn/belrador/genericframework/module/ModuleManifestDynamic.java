/*
 * Reports manifest type 2 and returns its stored fields as they are: name as the entry path,
 * controllers as the controller data and messages as the fragment names.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.ControllerData;

public class ModuleManifestDynamic extends AbsModuleManifest {

    private ControllerData[] controllers = null;
    private String[] messages = null;
    private String name = null;

    @Override
    public String getEntryPath() {
        return name;
    }

    @Override
    public ControllerData[] getControllerData() {
        return this.controllers;
    }

    @Override
    public String[] getFragmentNames() {
        return messages;
    }

    @Override
    public int getManifestType() {
        return 2;
    }

}
