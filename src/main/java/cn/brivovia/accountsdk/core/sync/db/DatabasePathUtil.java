package cn.brivovia.accountsdk.core.sync.db;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's own account database, and the one on shared storage that apps using the SDK share.
 */
public class DatabasePathUtil {

    private static final String DB_NAME = "ac_accounts.db";

    public static String getInnerDatabasePath(Context context) {
        return context.getDatabasePath(DB_NAME).getPath();
    }

    public static String getOuterDatabasePath() {
        return new File(Environment.getExternalStorageDirectory(), ".accountsdk" + File.separator + DB_NAME).getPath();
    }
}
