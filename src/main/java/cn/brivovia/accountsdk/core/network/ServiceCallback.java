/*
 * A single callback reports the success flag, server code and message, plus the parsed data, which
 * may be null.
 */
package cn.brivovia.accountsdk.core.network;

import android.support.annotation.Nullable;

public interface ServiceCallback<T> {
    void onResult(boolean success, int code, String message, @Nullable T data);
}
