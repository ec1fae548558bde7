/*
 * The static launch methods put the fragment's class name and its arguments into the intent and
 * park the result callback in FragmentHelper under that class name. onCreate creates the fragment
 * by reflection, attaches the args and the callback it takes back, and shows it. Back presses,
 * closes and new intents all go to the FragmentHelper, which lives as long as the activity.
 */
package cn.brivovia.accountsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentHelper;
import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;

/**
 * Hosts the SDK's screens: the first fragment comes with the launch intent, later ones through
 * FragmentHelper's relaunch of this activity.
 */
public class AccountMainActivity extends FragmentActivity {

    private static final String KEY_FRAGMENT = "account_fragment_class";
    private static final String KEY_ARGS = "account_fragment_args";

    private FragmentHelper fragmentHelper;

    public static void launchFromContext(Context context, Class<? extends BaseFragment> fragmentClass, Bundle args, IResultListener.ICallback callback) {
        Intent intent = new Intent(context, AccountMainActivity.class);
        intent.putExtra(KEY_FRAGMENT, fragmentClass.getName());
        intent.putExtra(KEY_ARGS, args);
        if (callback != null) {
            // The callback cannot travel in the intent, so it waits in FragmentHelper under the
            // class name until onCreate removes it.
            FragmentHelper.putCallback(fragmentClass.getName(), callback);
        }
        // A context that is not an activity has no task to start into, so a new one is requested.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchFromActivity(Activity activity, Class<? extends BaseFragment> fragmentClass, Bundle args, IResultListener.ICallback callback) {
        launchFromContext(activity, fragmentClass, args, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHelper = new FragmentHelper(this);
        fragmentHelper.registerBackStackListener(savedInstanceState);
        String fragmentClass = getIntent().getStringExtra(KEY_FRAGMENT);
        // On recreation from saved state the fragment manager restores the fragments itself, so
        // none is created, and the intent goes to handleIntent as if it were new.
        if (savedInstanceState == null && fragmentClass != null) {
            try {
                // Needs a public no-argument constructor; any failure, including an unknown class
                // name, is printed and closes the activity.
                BaseFragment fragment = (BaseFragment) Class.forName(fragmentClass).newInstance();
                Bundle args = getIntent().getBundleExtra(KEY_ARGS);
                if (args != null) {
                    fragment.setArgs(args);
                }
                fragment.setResultCallback(FragmentHelper.removeCallback(fragmentClass));
                fragmentHelper.showFragment(fragment, 1);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            fragmentHelper.handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragmentHelper.handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen here and the helper decides
        // what a back press does.
        fragmentHelper.handleBackPress();
    }

    public void closeFragment() {
        fragmentHelper.popCurrentFragment();
    }

    @Override
    protected void onDestroy() {
        fragmentHelper.unregisterBackStackListener();
        super.onDestroy();
    }
}
