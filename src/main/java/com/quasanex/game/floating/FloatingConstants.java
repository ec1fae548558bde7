/*
 * Holds one shared, mutable ad bean in a static field and logs a fixed customize-client flag for
 * debugging.
 */
package com.quasanex.game.floating;

import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.util.LogUtil;

public final class FloatingConstants {
    public static AdFloatingDataBean floatingAd;

    public static void logCustomizeFlag() {
        LogUtil.logDebug("app", "IS_CUSTOMIZE_CLIENT = false");
    }
}
