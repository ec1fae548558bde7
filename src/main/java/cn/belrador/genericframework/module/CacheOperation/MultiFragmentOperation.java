/*
 * Stores the key, Bundle and container id arrays as passed, without copying them or checking their
 * lengths, and flags itself as a fragment operation.
 */
package cn.belrador.genericframework.module.CacheOperation;

import android.os.Bundle;

public class MultiFragmentOperation extends Operation {
    public String[] keys;
    public Bundle[] argsArray;
    public int[] containerIds;

    public MultiFragmentOperation(String[] keys, Bundle[] argsArray, int[] containerIds) {
        this.keys = keys;
        this.argsArray = argsArray;
        this.containerIds = containerIds;
        setFragment(true);
    }

    @Override
    public String getKey() {
        // Array toString yields the type and identity hash, not the keys, so two arrays with equal
        // contents give different strings.
        return keys.toString();
    }
}
