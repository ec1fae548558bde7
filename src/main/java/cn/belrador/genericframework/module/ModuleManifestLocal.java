/*
 * Builds controller data for a type 1 manifest from the class names a subclass declares, reading
 * each class's RegisterMessages annotation for its messages. Fragment names are always null here.
 */
package cn.belrador.genericframework.module;

import android.text.TextUtils;

import cn.belrador.genericframework.basic.ControllerData;
import cn.belrador.genericframework.basic.RegisterMessages;

public abstract class ModuleManifestLocal extends AbsModuleManifest {

    @Override
    public ControllerData[] getControllerData() {
        String[] declared = getDeclaredMessages();
        // A null or empty declaration gives null, not an empty array.
        if (declared == null || declared.length == 0) {
            return null;
        }

        ControllerData[] controllers = new ControllerData[declared.length];

        for (int i = 0; i < declared.length; i++) {
            String fragmentName = declared[i];
            controllers[i] = new ControllerData();
            controllers[i].name = fragmentName;
            controllers[i].messages = resolveMessages(fragmentName);
        }

        return controllers;
    }

    /**
     * Returns null for an empty tag, a class that cannot be loaded, a class without the
     * annotation, or any exception. The controller is still created, with null messages.
     */
    private String[] resolveMessages(String itemTag) {
        if (TextUtils.isEmpty(itemTag)) {
            return null;
        }

        String[] messages = null;

        try {
            // Class.forName loads and initializes the class through this class's loader, so each
            // tag must be a fully qualified name visible to it.
            Class<?> itemClass = Class.forName(itemTag);
            if (itemClass == null) {
                return null;
            }

            if (itemClass.isAnnotationPresent(RegisterMessages.class)) {
                RegisterMessages register = itemClass
                        .getAnnotation(RegisterMessages.class);

                if (register != null) {
                    messages = register.messages();
                }
            }
        } catch (Exception e) {
            // ignore exceptions
        }

        return messages;
    }

    @Override
    public String[] getFragmentNames() {
        return null;
    }

    @Override
    public int getManifestType() {
        return 1;
    }

    /**
     * Each entry is a fully qualified class name, and getControllerData keeps their order.
     */
    public abstract String[] getDeclaredMessages();

}
