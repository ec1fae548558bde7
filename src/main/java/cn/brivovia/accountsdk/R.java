package cn.brivovia.accountsdk;

public final class R {
    public static final class string {
        public static int app_name = cn.brivovia.accountsdk.app.R.string.app_name;
    }
}
