/*
 * Stores one signature string per module in a property file located by ModulePathManager and keyed
 * by the module name. ModuleLoader compares the stored value with the current one to decide
 * whether old module data is deleted.
 */
package cn.belrador.genericframework.module;

import android.util.Log;

import cn.belrador.genericframework.config.ModulePathManager;
import cn.belrador.genericframework.tools.FileUtil;

import java.io.File;
import java.io.IOException;

public class ModuleSignature {
    private String moduleId;

    public ModuleSignature(String moduleName) {
        moduleId = moduleName;
    }

    /**
     * Returns null when the signature file is missing; otherwise it returns whatever readProperty
     * gives for this module's key.
     */
    public String readSignature() {
        ModulePathManager pathManager = ModulePathManager.getInstance();
        File signatureFile = pathManager.getSignatureFile(moduleId);
        if (signatureFile.exists()) {
            return FileUtil.readProperty(signatureFile, moduleId);
        } else {
            return null;
        }
    }

    /**
     * Creates missing parent directories and the file so that updateProperty has a file to write
     * to. A creation failure is only printed, and the update is still attempted.
     */
    public void writeSignature(String signature) {
        ModulePathManager pathManager = ModulePathManager.getInstance();
        Log.d("ModuleSignature",
                String.format("updateSignature, moduleId=%s, signature=%s", moduleId, signature));
        File signatureFile = pathManager.getSignatureFile(moduleId);
        if (!signatureFile.exists()) {
            File parent = signatureFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                signatureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileUtil.updateProperty(signatureFile, moduleId, signature);
    }
}
