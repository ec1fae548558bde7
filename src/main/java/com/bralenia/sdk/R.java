package com.bralenia.sdk;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0f0045;
    }
    public static final class raw {
        public static final int keep = 0x7f0e0002;
        public static final int topbar_back_awsl = 0x7f0e0006;
    }
}
