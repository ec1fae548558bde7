/*
 * Base for the login view models. It observes a lifecycle and forwards the create, resume, pause,
 * stop and destroy events to overridable hooks that do nothing by default. It also offers helpers
 * that post login results to a callback through TaskPool in UI mode.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;

public class BaseViewModel implements GenericLifecycleObserver {

    @Override
    final public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
            default:
                break;
        }
    }

    protected void onCreate() {}

    protected void onResume() {}

    protected void onPause() {}

    protected void onStop() {}

    protected void onDestroy() {}

    /**
     * Posts through TaskPool in UI mode rather than calling the callback directly on the caller's
     * thread.
     */
    final protected void notifyLoginSuccess(final ILoginCallback callback, final LoginInfo info) {
        TaskPool.execute(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess2(info);
            }
        });
    }

    /**
     * Failures are reported as the login type's typeName, then the message, then the code, which
     * is the argument order ILoginCallback.onLoginFailed takes.
     */
    final protected void notifyLoginFailure(final ILoginCallback callback, final LoginType loginType, final int errCode, final String errMsg) {
        TaskPool.execute(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                callback.onLoginFailed(loginType.typeName(), errMsg, errCode);
            }
        });
    }
}
