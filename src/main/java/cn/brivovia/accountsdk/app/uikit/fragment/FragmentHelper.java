/*
 * Drives fragment navigation inside one activity by routing each launch through an intent to the
 * same activity class. A launch stores the fragment in a static cache under its class-name tag and
 * starts the activity with that tag and a launch mode. Given such an intent, handleIntent removes
 * the fragment from the cache and shows it as a fragment or a dialog. Instances wrap the
 * activity's support FragmentManager for showing, popping, back handling and resume tracking.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.accountsdk.base.util.helper.ReflectHelper;
import cn.brivovia.accountsdk.core.util.ALog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class FragmentHelper implements FragmentManager.OnBackStackChangedListener {

    /**
     * Holds launched fragments until handleIntent removes them; entries are keyed by tag, so a
     * second launch of the same class before handling replaces the first.
     */
    private static HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>(4);

    private static HashMap<String, IResultListener.ICallback> callbackCache = new HashMap<String, IResultListener.ICallback>(4);

    public static void putCallback(String tag, IResultListener.ICallback callback) {
        callbackCache.put(tag, callback);
    }

    public static IResultListener.ICallback removeCallback(String tag) {
        return callbackCache.remove(tag);
    }


    /**
     * 启动fragment
     *
     * @param activity
     * @param fragmentClass
     * @param args
     * @param customAnim
     * @param callback
     */
    public static void startFragment(Activity activity, Class<? extends BaseFragment> fragmentClass, Bundle args, boolean customAnim, IResultListener.ICallback callback) {
        // CLEAR_TOP with SINGLE_TOP lets an existing instance of the activity in the task, with
        // anything above it cleared, receive the intent through onNewIntent instead of a new
        // instance being created.
        startFragmentWithFlags(activity, fragmentClass, args, customAnim, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,  callback);
    }

    private static void startFragmentWithFlags(Activity activity, Class<? extends BaseFragment> fragmentClass, Bundle args, boolean customAnim, int flags,
        IResultListener.ICallback callback) {
        // If creation returns null, a warning is logged and nothing is launched; otherwise args,
        // animation choice and callback are attached before launch.
        BaseFragment fragment = createFragment(fragmentClass);
        if (fragment == null) {
            Log.w("FragmentHelper", String.format("load fragment (%s) fail !!!", new Object[] {fragmentClass.getName()}));
            return;
        }
        if (args != null){
            fragment.setArgs(args);
        }

        fragment.setCustomAnim(customAnim);
        fragment.setResultCallback(callback);

        launchFragmentWithFlags(activity, fragment, flags);
    }

    private static BaseFragment createFragment(Class<? extends BaseFragment> fragmentClass) {
        return (BaseFragment) ReflectHelper.newInstanceByName(fragmentClass.getName());
    }

    public static void launchFragment(Activity base, BaseFragment fragment) {
        launchFragmentWithFlags(base, fragment, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * 通过flag启动新的fragment
     * @param activity
     * @param fragment
     * @param flag
     */
    public static void launchFragmentWithFlags(Activity activity, BaseFragment fragment, int flag)  {
        try {
            String tag = fragment.getFragmentTag();
            // Caching before startActivity lets handleIntent find the fragment by the tag carried
            // in the intent.
            fragmentCache.put(tag, fragment);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(activity, activity.getClass());
            // Both extras are parallel arrays that handleIntent reads by index; mode 3 means the
            // fragment is added over the current one.
            intent.putExtra("ftag", new String[] { tag });
            intent.putExtra("launcherMode", new int[] { 3 });
            intent.setFlags(flag);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures are only printed; if startActivity throws, the fragment stays cached.
            e.printStackTrace();
        }
    }

    private static Fragment removeFragment(String tag) {
        return fragmentCache.remove(tag);
    }

    private final FragmentActivity activity;

    public FragmentHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    private boolean isActivityFinishing() {
        return activity.isFinishing();
    }

    private void finishActivity() {
        // On API 21 and later the task is also removed from the recent tasks list.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }
    }

    private void dispatchBackPressed() {
        if (backPressListener != null) {
            backPressListener.onBackPressed2();
        }
    }

    /**
     * 注册FragmentManager的BackStackListener，必须调用
     * 
     * @param savedInstanceState
     */
    public final void registerBackStackListener(@Nullable Bundle savedInstanceState) {
        // Must be paired with unregisterBackStackListener, since the manager keeps a reference to
        // this helper.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * 直接退出该activity后必须调用
     */
    public final void unregisterBackStackListener() {
        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * 处理后退键的调用，Activity接管Back键时调用该方法
     */
    public final boolean handleBackPress() {
        // Always returns true: the current BaseFragment may consume the back press; otherwise the
        // top fragment is popped or, with one entry or none, the activity is finished.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseFragment) {
            if (((BaseFragment)currentFragment).onBackPressed()) {
                return true;
            }
        }
        popCurrentFragment();
        return true;
    }

    public boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        String[] keys = null;
        try {
            // Any exception while reading the extra is treated as no fragment launch.
            keys = intent.getStringArrayExtra("ftag");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (keys == null)
            return false;
        // launcherMode must be present and at least as long as ftag, as launchFragmentWithFlags
        // writes them; each index pairs a tag with its mode.
        int[] lauchMode = intent.getIntArrayExtra("launcherMode");
        for (int i = 0; i < keys.length; i++) {
            if (TextUtils.isEmpty(keys[i]))
                continue;
            int mode = lauchMode[i];
            // Removing from the cache means each launch is shown once, and handling the same
            // intent again finds nothing. Mode 4 shows a BaseDialogFragment, any other mode a
            // BaseFragment, and a fragment of the wrong type is skipped.
            Fragment fragment = removeFragment(keys[i]);
            if (mode == 4) {
                if (fragment instanceof BaseDialogFragment) {
                    showDialog((DialogFragment) fragment);
                }
            } else if (fragment instanceof BaseFragment) {
                showFragment((BaseFragment)fragment, mode);
            }
        }
        return true;
    }

    public final void showFragment(BaseFragment fragment, int launcherMode) {
        if (fragment == null)
            return;
        final FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment.getCustomAnim()) {
            ft.setCustomAnimations(fragment.enterAnim, fragment.exitAnim, fragment.popEnterAnim,
                    fragment.popExitAnim);
        }
        String fragmentTag = fragment.getClass().getName();
        // Mode 2 reuses an existing fragment of this class: it gets the new args through
        // onResultData, and the stack is popped back to its entry, which stays. For example, A, B,
        // C with B relaunched leaves A, B. With no match, mode 2 falls through to a replace.
        switch (launcherMode) {
            case 2: {
                BaseFragment topFragment = (BaseFragment) fm.findFragmentByTag(fragmentTag);
                if (topFragment != null) {
                    topFragment.onResultData(fragment.getArgs());
                    try {
                        fm.popBackStack(fragmentTag, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }

        Fragment curFragment = fm.findFragmentById(fragment.getContainerId());
        // Showing the fragment that is already in the container does nothing.
        if (fragment == curFragment)
            return;
        // Mode 3 adds on top of the current fragment and keeps its view; other modes replace it.
        // Either way the transaction goes on the back stack under the class-name tag.
        if (launcherMode == 3) {
            ft.add(android.R.id.content, fragment, fragmentTag);
        } else {
            ft.replace(android.R.id.content, fragment, fragmentTag);
        }
        ft.addToBackStack(fragmentTag);
        // A finishing activity skips the commit; allowing state loss keeps the commit from
        // throwing after the state was saved.
        if (!isActivityFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 弹窗
     * 
     * @param fragment
     */
    public final void showDialog(DialogFragment fragment) {
        if (fragment == null)
            return;
        fragment.show(getFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * 弹栈
     */
    public final void popCurrentFragment() {
        int count = getFragmentManager().getBackStackEntryCount();

        // With one entry or none, popping would leave the container empty, so the activity
        // finishes instead.
        if (count <= 1) {
            if (ALog.isEnabled()){
                ALog.logVerbose("FragmentHelper", "popCurrentFragment > doFinish()");
            }
            finishActivity();
        } else {
            popCurrentFragmentImpl();
        }
    }

    private void popCurrentFragmentImpl() {
        try {
            if (ALog.isEnabled()){
                ALog.logVerbose("FragmentHelper", "popCurrentFragmentImpl > ");
            }
            final FragmentManager fm = getFragmentManager();
            // popBackStackImmediate throws once the manager has saved its state, so the saved flag
            // is cleared first through reflection.
            if (fm.isStateSaved()) {
                disableSavedState(fm);
            }
            // If nothing was popped, the back press goes to the listener.
            if (!fm.popBackStackImmediate()) {
                if (ALog.isEnabled()){
                    ALog.logVerbose("FragmentHelper", "popCurrentFragmentImpl > doBackPressed()");
                }
                dispatchBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("FragmentHelper", e);
        }
    }

    private void disableSavedState(FragmentManager fm) {
        try {
            // Looks up noteStateNotSaved by name and invokes it; failures are only logged, and
            // popCurrentFragmentImpl then catches whatever the pop throws.
            Method method=fm.getClass().getMethod("noteStateNotSaved");
            method.setAccessible(true);
            method.invoke(fm);
            if (ALog.isEnabled()){
                ALog.logVerbose("FragmentHelper", "disableSavedState success!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ALog.isEnabled()){
                ALog.logVerbose("FragmentHelper", "disableSavedState > Exception: " + e.getMessage());
            }
        }
    }

    public final Fragment getCurrentFragment() {
        List<Fragment> allFragments = getFragmentManager().getFragments();
        if (allFragments != null) {
            // Assumes fragments sit in the manager's list in back-stack order, one per entry; e.g.
            // three entries select index 2.
            int position = getFragmentManager().getBackStackEntryCount() - 1;
            if (position >= 0 && position < allFragments.size()) {
                return allFragments.get(position);
            }
        }
        return null;
    }

    @Override
    public final void onBackStackChanged() {
        // Pauses the fragment at the last index if it is resumed and resumes the one below it if
        // it is not. For example, 3 entries pause index 2 and resume index 1, while one entry only
        // pauses index 0. A fragment at the last index that is not a BaseFragment ends the method.
        int count = getFragmentManager().getBackStackEntryCount();
        BaseFragment currentFragment = getFragmentAt(count - 1);
        if (currentFragment == null) {
            return;
        }
        if (currentFragment.getResumed()) {
            currentFragment.onFragmentPause();
            currentFragment.setResumed(false);
        }
        if (count > 1) {
            BaseFragment preFragment = getFragmentAt(count - 2);
            if (preFragment != null && !preFragment.getResumed()) {
                preFragment.onFragmentResume();
                preFragment.setResumed(true);
            }
        }
    }

    public final BaseFragment getFragmentAt(int index) {
        // Returns null for an index out of range, or for a fragment that is not a BaseFragment,
        // since the failed cast is caught.
        if (index < 0 || index >= getFragmentManager().getFragments().size()) {
            return null;
        }
        BaseFragment ret = null;
        try {
            ret = (BaseFragment) getFragmentManager().getFragments().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private BackPressListener backPressListener;

    public void setBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
    }

    public interface BackPressListener {

        void onBackPressed2();

    }
}
