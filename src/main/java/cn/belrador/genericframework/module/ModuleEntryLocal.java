/*
 * Entry for code already in the host app: it always reports as loaded, can never start a load, and
 * its load step succeeds without doing any work. Controllers are built from a class name with the
 * no-argument constructor and bound to this entry only if they implement IController. Fragments
 * and dialog fragments are created reflectively and bound in the same way.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.text.TextUtils;

import cn.belrador.genericframework.basic.IController;
import cn.belrador.genericframework.tools.ReflectHelper;
import cn.belrador.genericframework.ui.BaseDialogFragment;
import cn.belrador.genericframework.ui.BaseFragment;

/**
 * 本地入口
 *
 */
class ModuleEntryLocal extends AbsModuleEntry {

    @Override
    public IController createController(String controllerKey) {

        // A null or empty key returns null before any reflection.
        if (TextUtils.isEmpty(controllerKey)){
            return null;
        }

        getContext();

        IController controller = null;
        // Any failure, such as a missing class, an inaccessible no-argument constructor or an
        // exception from the constructor, is printed and yields null.
        try {
            Class<?> clazz = Class.forName(controllerKey);
            if (clazz != null) {
                Object o = clazz.getDeclaredConstructor().newInstance();
                // An object of any other type is discarded, and null is returned.
                if (o instanceof IController) {
                    controller = (IController) o;
                    controller.setModuleEntry(this);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return controller;
    }

    @Override
    public BaseFragment createFragment(String fragmentName) {

        BaseFragment baseFragment = (BaseFragment) ReflectHelper.newInstance2(fragmentName);
        if (baseFragment != null) {
            baseFragment.setModuleEntry(this);
        }
        return baseFragment;
    }

    public BaseDialogFragment createDialogFragment(String fragmentName) {
        BaseDialogFragment baseFragment = (BaseDialogFragment) ReflectHelper.newInstance2(fragmentName);
        if (baseFragment != null) {
            baseFragment.setModuleEntry(this);
        }
        return baseFragment;
    }

    public Context getContext(){
        return context;
    }

    @Override
    protected boolean loadInternal() {
        return true;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean canLoad() {
        // Never loadable, so loadSync returns isLoaded, which is true, and loadAsync posts
        // nothing.
        return false;
    }

    @Override
    public int getEntryType() {
        return 1;
    }

}
