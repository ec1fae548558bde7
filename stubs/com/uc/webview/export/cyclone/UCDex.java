// Stand-in for the engine's dex-install thread hook: there is no hook, so opening it reports failure and dex installs run normally.
package com.uc.webview.export.cyclone;

import android.content.Context;

public class UCDex {
    public static boolean openThreadHook(Context context) {
        return false;
    }

    public static void closeThreadHook() {
    }
}
