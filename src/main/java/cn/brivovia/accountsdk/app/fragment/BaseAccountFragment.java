/*
 * Base for the SDK's account screens. It lazily creates a view model for the subclass, attaches
 * that model to the fragment lifecycle, and keeps one root view across view rebuilds. Subclasses
 * either supply a layout id or return 0 and build the view in createContentView. Closing goes
 * through finishFragment, which defers the work to a later UI task and then asks
 * AccountMainActivity to close the fragment or pops the activity's back stack.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.fragment.model.BaseViewModel;
import cn.brivovia.accountsdk.app.fragment.util.GenericHelper;
import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentHelper;
import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.util.ALog;

public abstract class BaseAccountFragment<D extends BaseViewModel> extends BaseFragment {

    private D viewModel;
    private View rootView;

    private int pendingState = 0;

    /**
     * Builds the model on first use from this subclass's runtime class through GenericHelper and
     * caches it. If creation throws, the trace is printed, null is returned, and the next call
     * tries again.
     */
    @NonNull
    protected D getViewModel() {
        if (viewModel == null) {
            try {
                viewModel = (D) GenericHelper.createTypeArgInstance(this.getClass());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return viewModel;
    }

    public ViewGroup getRootViewGroup() {
        return (ViewGroup) rootView;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call builds the root view; later calls return the same view, so widget state
        // survives a view rebuild.
        if (rootView == null) {
            if (getLayoutId() != 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            } else {
                rootView = createContentView(inflater, container, savedInstanceState);
            }
            if (rootView == null) {
                // Reached when getLayoutId returns 0 and createContentView is not overridden, or
                // returns null.
                throw new RuntimeException("fragment must have a root view.");
            }
            return rootView;
        } else {
            // A view can have only one parent, so the cached root's old container is emptied
            // before the view is returned to be attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            return rootView;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The removal in onDestroy finds this observer because getViewModel returns the cached
        // instance once it exists.
        getLifecycle().addObserver(getViewModel());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(getViewModel());
    }

    /**
     * Consulted only when getLayoutId returns 0.
     */
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @LayoutRes
    public abstract int getLayoutId();

    protected final void finishFragment() {
        if (ALog.isEnabled()) {
            ALog.logVerbose("BaseAccountFragment", "finishFragment: " + toString());
        }
        // Posting with a 1 ms delay lets the current callback, such as a login result handler,
        // return before the fragment is removed.
        TaskPool.executeDelayed(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                onLoginDone();
            }
        }, 1L);
    }

    private final void onLoginDone() {
        FragmentActivity activity = getActivity();
        // There is nothing to close once the fragment is detached or its activity is already
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof AccountMainActivity) {
            if (ALog.isEnabled()) {
                ALog.logVerbose("BaseAccountFragment", "popCurrentFragment: " + toString());
            }
            ((AccountMainActivity) activity).closeFragment();
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Popping after the state is saved throws IllegalStateException, so in that case the
            // fragment is left in place.
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }

    /**
     * 启动Fragment
     *
     * @param fragmentClass 需要启动的Fragment
     * @param args          启动的参数
     * @param destListener  结果监听
     */
    protected final void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle args, IResultListener.ICallback destListener) {
        FragmentHelper.startFragment(getActivity(), fragmentClass, args, true, destListener);
    }

}
