/*
 * Base fragment for FragmentHelper navigation, carrying its own args bundle, optional custom
 * animations, a resumed flag and a result callback. The helper sets the callback before launch,
 * deliverResult stores data on it, and onDestroy passes that data to it on the UI task pool.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.util.ALog;

public class BaseFragment extends Fragment implements IResultListener {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // hack
        if (view != null) {
            // A clickable root stops taps from passing through to fragments below it, since
            // FragmentHelper can add fragments over others.
            view.setClickable(true);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Animation resources that FragmentHelper.showFragment applies only when customAnim is true.
     */
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    private boolean customAnim;

    public void setCustomAnim(boolean isCustomAnim) {
        this.customAnim = isCustomAnim;
    }

    public boolean getCustomAnim() {
        return customAnim;
    }

    @Override
    @Deprecated
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    /**
     * Defaults to an empty bundle; FragmentHelper only replaces it with non-null args.
     */
    private Bundle args = new Bundle();

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public Bundle getArgs() {
        return args;
    }

    /**
     * The class name serves as the cache key and the back-stack tag, so two instances of one class
     * share a tag.
     */
    public String getFragmentTag() {
        return getClass().getName();
    }

    public void hideKeyboard() {
        Activity act = getActivity();
        if (act != null) {
            View view = act.getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                if (binder != null) {
                    hideInputMethod(act, binder);
                }
            }
        }
    }

    private boolean hideInputMethod(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when no input method is active.
        if ((imm != null) && (imm.isActive())) {
            return imm.hideSoftInputFromWindow(windowToken, 0);
        }
        return false;
    }

    /**
     * Set by FragmentHelper.onBackStackChanged so that onFragmentResume and onFragmentPause are
     * not called twice in a row.
     */
    private boolean resumed;

    public boolean getResumed() {
        return resumed;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    /******************************** 处理返回值 ********************************/

    private ICallback resultCallback;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted to the UI task pool; the callback is cleared after notifying so it fires at most
        // once.
        TaskPool.execute(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    if (ALog.isEnabled()){
                        ALog.logVerbose("","onDestroy > performOnResult()");
                    }
                    resultCallback.notifyResult();
                }
                resultCallback = null;
            }
        }, 1L);
    }

    /**
     * 保存结果值，销毁时通过回调传递出去
     */
    public void deliverResult(Bundle data) {
        // Without a callback the data is dropped; a later call overwrites earlier data.
        if (resultCallback != null) {
            resultCallback.setData(data);
        }
    }

    /**
     * 当其他页面给本页面传递了值时触发
     */
    public void onResultData(Bundle data) {}

    /**
     * Return true to consume the back press; otherwise FragmentHelper pops the current fragment.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onFragmentResume() {

    }

    public void onFragmentPause() {

    }

    public void setResultCallback(ICallback callback) {
        this.resultCallback = callback;
    }

    public int getContainerId() {
        return android.R.id.content;
    }
}
