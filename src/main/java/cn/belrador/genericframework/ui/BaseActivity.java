package cn.belrador.genericframework.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Host activity of framework fragments. An activity started by FragmentCenter picks up the
 * fragments named in the "ftag" extra, with their launch modes in "launcherMode".
 */
public class BaseActivity extends FragmentActivity {

    private boolean readyForFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] tags = getIntent().getStringArrayExtra("ftag");
        int[] launchModes = getIntent().getIntArrayExtra("launcherMode");
        if (tags != null && launchModes != null) {
            for (int i = 0; i < tags.length; i++) {
                BaseFragment fragment = FragmentCenter.removePendingFragment(tags[i]);
                if (fragment != null) {
                    showFragment(fragment, launchModes[i]);
                }
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        readyForFragments = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        readyForFragments = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * True between resuming and saving state, when a fragment transaction can be committed.
     */
    public boolean isReadyForFragments() {
        return readyForFragments && !isFinishing();
    }

    /**
     * Shows the fragment in its container and on the back stack. Launch mode 1 (single task)
     * first pops an earlier instance of the same fragment and everything above it.
     */
    public void showFragment(BaseFragment fragment, int launchMode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = fragment.getClassName();
        if (launchMode == 1) {
            fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction()
                .add(fragment.getContainerId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void showDialog(BaseDialogFragment fragment) {
        fragment.show(getSupportFragmentManager(), fragment.getClass().getName());
    }
}
