// Stand-in for the MobSDK share service's initialiser: there is no service to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
