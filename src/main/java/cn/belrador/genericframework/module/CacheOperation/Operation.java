/*
 * Base for queued operations: subclasses supply getKey and may set the package-private fragment
 * flag, which is false by default.
 */
package cn.belrador.genericframework.module.CacheOperation;

public abstract class Operation {

    private boolean fragment = false;

    void setFragment(boolean fragment) {
        this.fragment = fragment;
    }

    public abstract String getKey();
}
