/*
 * ICallback holds the last Bundle given to setData and passes it to onResult when notifyResult
 * runs, or null if none was set.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface IResultListener {


    public static abstract class ICallback {

        private Bundle data;

        public void setData(Bundle data) {
            this.data = data;
        }

        public void notifyResult() {
            onResult(data);
        }

        public abstract void onResult(@Nullable Bundle data);
    }
}
