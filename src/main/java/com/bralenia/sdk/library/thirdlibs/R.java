package com.bralenia.sdk.library.thirdlibs;

public final class R {
    public static final class string {
        public static final int app_name = com.bralenia.sdk.R.string.app_name;
    }
}
