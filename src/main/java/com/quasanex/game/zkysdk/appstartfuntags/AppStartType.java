/*
 * Lists the kinds of app start, each with a short name that toString returns for event type
 * fields.
 */
package com.quasanex.game.zkysdk.appstartfuntags;

import java.util.EnumSet;
import java.util.Set;

public enum AppStartType {
    /**
     * Declaration order sets the ordinal that start events send as pos.
     */
    COLD("cold"),
    HOT_BACK_KEY("back_key"),
    HOT_HOME_KEY("home_key"),
    HOT_RECENT_KEY("recent_key"),
    HOT_POWER_KEY("power_key"),
    COLD_LAUNCH("cold_launch"),
    HOT_LAUNCH("hot_launch");

    private final String mStartTypeName;

    private AppStartType(String name) {
        mStartTypeName = name;
    }

    /**
     * ofNormal and ofLaunch return a new EnumSet on each call, and together they cover all seven
     * constants with no overlap.
     */
    public static Set<AppStartType> ofNormal() {
        return EnumSet.of(COLD, HOT_BACK_KEY, HOT_HOME_KEY, HOT_RECENT_KEY, HOT_POWER_KEY);
    }

    public static Set<AppStartType> ofLaunch() {
        return EnumSet.of(COLD_LAUNCH, HOT_LAUNCH);
    }

    @Override
    public String toString() {
        return mStartTypeName;
    }
}
