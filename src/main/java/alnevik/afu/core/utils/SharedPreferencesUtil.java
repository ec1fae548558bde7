package alnevik.afu.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /**
     * The preferences file of the upgrade shell.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("afu_preferences", Context.MODE_PRIVATE);
    }
}
