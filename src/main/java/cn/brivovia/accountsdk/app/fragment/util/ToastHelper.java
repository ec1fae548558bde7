/*
 * Shows short toasts through the shared AccountContext context; when that context is null, neither
 * method does anything.
 */
package cn.brivovia.accountsdk.app.fragment.util;

import android.content.Context;
import android.widget.Toast;

import cn.brivovia.accountsdk.app.AccountContext;

public class ToastHelper {

    /**
     * 显示短时Toast
     */
    public static void showToast(String msgText){
        Context context = AccountContext.getInstance().getContext();
        if(context != null) {
            Toast.makeText(context, msgText, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastResource(int msgRes){
        Context context = AccountContext.getInstance().getContext();
        if(context != null) {
            // The resource is resolved only after the null check, so a missing context never
            // triggers a lookup.
            String msgText = context.getResources().getString(msgRes);
            Toast.makeText(context, msgText, Toast.LENGTH_SHORT).show();
        }
    }
}
