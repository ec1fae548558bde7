/*
 * Opens fragments by class name across modules. registerModuleFragments maps each fragment class
 * to a module name, and every request resolves that name to a module entry, falling back to the
 * local entry. If the entry is loaded, the fragment is created, configured and launched at once.
 * If not, the request is queued on the entry as an operation, and an async load starts when the
 * entry allows it. Launching shows fragments in the current activity, or parks them in the static
 * pendingFragments map and starts the target activity with their tags, which removePendingFragment
 * then takes out. setModuleCenter and setEnvironment must be called before any start method, since
 * those dereference both fields.
 */
package cn.belrador.genericframework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.belrador.genericframework.basic.Environment;
import cn.belrador.genericframework.basic.FrameworkService;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.basic.StatManager;
import cn.belrador.genericframework.module.CacheOperation.FragmentLoadOperation;
import cn.belrador.genericframework.module.CacheOperation.FragmentOperation;
import cn.belrador.genericframework.module.CacheOperation.MultiFragmentOperation;
import cn.belrador.genericframework.module.IModuleComponent;
import cn.belrador.genericframework.module.IModuleEntry;
import cn.belrador.genericframework.module.ModuleCenter;

import java.util.Arrays;
import java.util.HashMap;

public class FragmentCenter {

    /**
     * Fragments parked for an activity that is being started, keyed by fragment class name. A
     * second launch of the same class before removal replaces the earlier entry. The map is static
     * so removePendingFragment can reach it without an instance.
     */
    private static HashMap<String, BaseFragment> pendingFragments = new HashMap<String, BaseFragment>(2);
    private ModuleCenter moduleCenter;
    private Environment environment;
    /**
     * fragment class name -> module name map
     */
    private HashMap<String, String> fragmentModules = new HashMap<String, String>(2);

    private static FragmentCenter instance;

    /**
     * Each construction overwrites the static instance, so getInstance returns the most recently
     * constructed center.
     */
    public FragmentCenter() {
        instance = this;
    }

    public void setModuleCenter(ModuleCenter moduleCenter) {
        this.moduleCenter = moduleCenter;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public void startFragment(String fragmentClazz, Bundle bundle, IResultListener resultListener
            , boolean isReady, int launchMode) {
        // A class that was never registered gives a null module name; getModuleEntry then uses the
        // local entry whenever moduleCenter has no entry for that name.
        IModuleEntry entry = getModuleEntry(getModuleName(fragmentClazz));
        if (entry.isLoaded()) {
            BaseFragment fragment = entry.createFragment(fragmentClazz);
            // A class the loaded entry cannot create is dropped without any callback to
            // resultListener.
            if (null == fragment) {
                return;
            }

            fragment.setEnvironment(environment);
            if (bundle != null) {
                fragment.setArgs(bundle);
            }
            fragment.setResultListener(resultListener);
            fragment.setReady(isReady);
            fragment.hideKeyboard();
            // The single fragment and its mode are wrapped in one-element arrays so this path
            // shares launchFragments with startFragments.
            launchFragments(environment.getCurrentActivity(), new BaseFragment[]{fragment},
                    new int[]{launchMode});
        } else {
            // The entry is not loaded yet, so the request is stored on the entry as a
            // FragmentOperation carrying the same arguments.
            entry.addOperation(new FragmentOperation(fragmentClazz, bundle, resultListener,
                    isReady, launchMode));
            dispatchEntry(entry);
        }
    }

    /**
     * The three arrays are index-aligned, and the third holds the launch mode passed to
     * showFragment for each fragment. Unlike startFragment, no result listener can be attached.
     */
    public void startFragments(String[] fragmentClazzList, Bundle[] bundles, int[] isReadly) {
        if ((fragmentClazzList.length != bundles.length) || (fragmentClazzList.length != isReadly.length)) {
            new Throwable("fragment and bundle have different length!");
        }
        // The module is resolved from the first class only, so every class in the batch must come
        // from that one module. An empty array throws ArrayIndexOutOfBoundsException here.
        IModuleEntry entry = getModuleEntry(getModuleName(fragmentClazzList[0]));
        if (entry.isLoaded()) {
            BaseFragment[] fragments = new BaseFragment[fragmentClazzList.length];
            int[] modes = new int[fragmentClazzList.length];
            int count = 0;
            // Fragments that createFragment cannot create are left out, together with their
            // launch modes.
            for (int i=0;i<fragments.length;i++) {
                BaseFragment fragment = entry.createFragment(fragmentClazzList[i]);
                if (fragment != null) {
                    fragments[count] = fragment;
                    modes[count] = isReadly[i];
                    count++;

                    fragment.setEnvironment(environment);
                    if (bundles[i] != null) {
                        fragment.setArgs(bundles[i]);
                    }
                    // Every fragment in a batch is marked not ready. When an activity has to be
                    // started, launchFragments therefore always uses the (0, 0) transition, which
                    // plays no animation.
                    fragment.setReady(false);
                    fragment.hideKeyboard();
                }
            }

            // Nothing is launched when none of the classes could be created.
            if (count == 0) {
                return;
            }
            // Both arrays are trimmed to count so their indices stay aligned. For example, with
            // three classes where the second cannot be created, the fragments are [f0, f2] and the
            // modes are [m0, m2].
            launchFragments(environment.getCurrentActivity(), Arrays.copyOf(fragments, count),
                    Arrays.copyOf(modes, count));
        } else {
            // The whole batch is queued as one MultiFragmentOperation, not as one operation per
            // class.
            entry.addOperation(new MultiFragmentOperation(fragmentClazzList, bundles, isReadly));
            dispatchEntry(entry);
        }
    }

    /**
     * An async load is started only when the entry reports it can load; otherwise nothing is
     * started here and the queued operation stays on the entry.
     */
    private void dispatchEntry(IModuleEntry entry) {
        if (entry.canLoad()) {
            entry.loadAsync();
        }
    }

    public void showDialogFragment(String fragmentClazz, Bundle bundle, IResultListener resultListener) {
        // Without a BaseActivity in front, the request is discarded before any lookup or queuing,
        // even when the module is not loaded yet.
        if(!(environment.getCurrentActivity() instanceof BaseActivity)) {
            return;
        }
        IModuleEntry entry = getModuleEntry(getModuleName(fragmentClazz));
        if (entry.isLoaded()) {
            BaseDialogFragment fragment = entry.createDialogFragment(fragmentClazz);
            fragment.setEnvironment(environment);
            if (bundle != null) {
                fragment.setArgs(bundle);
            }
            fragment.setResultListener(resultListener);
            ((BaseActivity) environment.getCurrentActivity()).showDialog(fragment);
        } else {
            entry.addOperation(new FragmentOperation(fragmentClazz, bundle, resultListener));
            dispatchEntry(entry);
        }
    }

    /**
     * Works like startFragment without a result listener, but always goes through launchFragment,
     * which starts a new activity and applies the given intent flags.
     */
    public void startFragmentWithFlags(String fragmentClazz, Bundle bundle, boolean isReady, int flags) {
        IModuleEntry entry = getModuleEntry(getModuleName(fragmentClazz));
        if (entry.isLoaded()) {
            BaseFragment fragment = entry.createFragment(fragmentClazz);
            if (null == fragment) {
                return;
            }

            fragment.setEnvironment(environment);
            if (bundle != null) {
                fragment.setArgs(bundle);
            }
            fragment.setReady(isReady);
            fragment.hideKeyboard();
            launchFragment(environment.getCurrentActivity(), fragment,flags);
        } else {
            entry.addOperation(new FragmentOperation(fragmentClazz, bundle, isReady, flags));
            dispatchEntry(entry);
        }
    }

    /**
     * Returns null for a class never passed to registerModuleFragments.
     */
    private String getModuleName(String fragClassName) {
        return fragmentModules.get(fragClassName);
    }

    /**
     * Never returns null as long as moduleCenter supplies a local entry, so callers dereference
     * the result without a check.
     */
    private IModuleEntry getModuleEntry(String moduleName) {
        IModuleEntry entry = moduleCenter.getEntry(moduleName);

        if (entry != null) {
            return entry;
        }

        return moduleCenter.getLocalEntry();
    }

    /**
     * A class registered again is moved to the later module name. A null or empty array changes
     * nothing.
     */
    public void registerModuleFragments(String moduleName, String[] fragmentClass) {
        if (fragmentClass == null || fragmentClass.length == 0) {
            return;
        }
        for (int i = 0; i < fragmentClass.length; i++) {
            fragmentModules.put(fragmentClass[i], moduleName);
        }
    }

    /**
     * Only fragments implementing IModuleComponent get the environment and the module entry, which
     * is looked up by their runtime class name; any other fragment is left untouched.
     */
    public void initComponentFragment(Fragment fragment) {
        if (fragment instanceof IModuleComponent) {
            IModuleComponent component = (IModuleComponent) fragment;
            component.setEnvironment(environment);

            String clazzName = component.getClass().getName();
            component.setModuleEntry(getModuleEntry(getModuleName(clazzName)));
        }
    }

    /**
     * Creates a fragment without launching it. An empty class name, a null listener or a class the
     * entry cannot create returns without any callback.
     */
    public void loadFragment(String fragmentClassName, final ILoadFragmentListener listener) {
        if (TextUtils.isEmpty(fragmentClassName) || listener == null) {
            return;
        }
        IModuleEntry entry = getModuleEntry(getModuleName(fragmentClassName));
        if (entry.isLoaded()) {
            final BaseFragment fragment = entry.createFragment(fragmentClassName);
            if (null == fragment) {
                return;
            }
            fragment.setEnvironment(environment);
            // The callback is posted to the main looper even when this runs on the main thread, so
            // the listener fires only after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFragmentLoaded(fragment);
                }
            });
        } else {
            entry.addOperation(new FragmentLoadOperation(fragmentClassName, listener));
            dispatchEntry(entry);
        }
    }

    /**
     * Picks a route from the current activity and the first fragment's target class. Fragments are
     * shown in place when the activity is usable, handed to a newly started target activity when a
     * target is known, and otherwise shown in place or dropped.
     */
    private void launchFragments(Activity baseActivity, BaseFragment[] fragment,
                                 int[] singleTask) {
        // Only the first fragment's target class is consulted, so it decides the route for the
        // whole batch.
        Class targetClass = fragment[0].getTargetClass();
        if (baseActivity != null) {
            // The class comparison is exact: an activity that is a subclass of the target does not
            // count as the target and leads to a new activity being started.
            if (!baseActivity.isFinishing() && baseActivity.getClass() == targetClass
                    && baseActivity instanceof BaseActivity
                    && ((BaseActivity) baseActivity).isReadyForFragments()) {
                for (int i=0;i<fragment.length;i++) {
                    ((BaseActivity) baseActivity).showFragment(fragment[i], singleTask[i]);
                }
                return;
            }
            if (targetClass != null) {
                // Tags are class names, so two fragments of the same class in one batch share one
                // pendingFragments key and only the last one stays parked.
                String[] fragmentsTag = new String[fragment.length];
                for (int i=0;i<fragment.length;i++) {
                    pendingFragments.put(fragment[i].getClassName(), fragment[i]);
                    fragmentsTag[i] = fragment[i].getClassName();
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(baseActivity, targetClass);
                // The extras "ftag" and "launcherMode" are index-aligned arrays; the started
                // activity can pass each tag to removePendingFragment to get its fragment.
                intent.putExtra("ftag", fragmentsTag);
                intent.putExtra("launcherMode", singleTask);
                baseActivity.startActivity(intent);
                // The transition comes from the last fragment's type and state fields only when
                // that fragment is ready; otherwise (0, 0) plays no animation.
                if (fragment[fragment.length-1].isReady()) {
                    baseActivity.overridePendingTransition(fragment[fragment.length-1].type, fragment[fragment.length-1].state);
                } else {
                    baseActivity.overridePendingTransition(0, 0);
                }
            } else if (baseActivity instanceof BaseActivity) {
                // When there is no target class and the activity is finishing, the fragments are
                // neither shown nor parked. Their names are only recorded as a stat event.
                if (baseActivity.isFinishing()) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < fragment.length; i++) {
                        sb.append(fragment[i].getClassName()).append(",");
                    }
                    // Removes the trailing comma, so the names of classes A and B are recorded as
                    // "A,B". Every caller passes at least one fragment, so the buffer is never
                    // empty at this point.
                    sb.deleteCharAt(sb.length() - 1);
                    StatManager fusion = FrameworkService.getInstance().getService(StatManager.class);
                    HashMap<String, String> statData = new HashMap<String, String>();
                    statData.put("fragment_name", sb.toString());
                    fusion.recordEvent("act_has_destroy_push_fragment", statData);
                } else {
                    for (int i = 0; i < fragment.length; i++) {
                        ((BaseActivity) baseActivity).showFragment(fragment[i], singleTask[i]);
                    }
                }
            }

        } else if (targetClass != null){
            // With no current activity, the target is started from the environment's context as a
            // new task.
            String[] fragmentsTag = new String[fragment.length];
            for (int i=0;i<fragment.length;i++) {
                pendingFragments.put(fragment[i].getClassName(), fragment[i]);
                fragmentsTag[i] = fragment[i].getClassName();
            }
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(environment.getContext(), targetClass);
            intent.putExtra("ftag", fragmentsTag);
            intent.putExtra("launcherMode", singleTask);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            environment.getContext().startActivity(intent);
        } else {
            // Reached when there is neither a current activity nor a target class.
            throw new RuntimeException("Framework can't handle startFragment: baseActivity == null && hostActivity == null");
        }

    }

    /**
     * Always starts a new activity. It uses the current activity's class when the fragment names
     * no target; with no current activity either, the fragment is dropped. The launch mode is
     * fixed at 0, and the given flags replace the intent's flags.
     */
    private void launchFragment(Activity baseActivity, BaseFragment fragment,
                                int flags) {

        Class targetClass = fragment.getTargetClass();
        if (targetClass == null) {
            if (baseActivity == null) {
                return;
            }
            targetClass = baseActivity.getClass();
        }
        // The fragment is parked before the intent is sent, so it is already in pendingFragments
        // when the target activity starts.
        pendingFragments.put(fragment.getClassName(), fragment);
        // With no current activity the target is started from the application context, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        Context context = baseActivity != null ? baseActivity : environment.getContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, targetClass);
        intent.putExtra("ftag", new String[]{fragment.getClassName()});
        intent.putExtra("launcherMode", new int[]{0});
        intent.setFlags(baseActivity != null ? flags : flags | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Removing the fragment means each parked fragment can be taken only once; an unknown tag
     * returns null.
     */
    static BaseFragment removePendingFragment(String tag) {
        return pendingFragments.remove(tag);
    }

    /**
     * Returns null until a FragmentCenter has been constructed.
     */
    static FragmentCenter getInstance() {
        return instance;
    }

    /**
     * @param fragmentClass fragment的类名
     */
    public void releaseFragmentModule(String fragmentClass) {
        if (TextUtils.isEmpty(fragmentClass)) {
            return;
        }
        // Resolves the module entry for the class, falling back to the local entry, and calls
        // loadSync on it.
        IModuleEntry entry = getModuleEntry(getModuleName(fragmentClass));
        if (entry != null)
            entry.loadSync();
    }
}
