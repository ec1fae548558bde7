/*
 * Holds a key and an ILoadFragmentListener as public fields; getKey returns that key, which is
 * null if the constructor got null, and the fragment flag stays false.
 */
package cn.belrador.genericframework.module.CacheOperation;

import cn.belrador.genericframework.ui.ILoadFragmentListener;

public class FragmentLoadOperation extends Operation {

    public String key = null;
    public ILoadFragmentListener listener = null;

    public FragmentLoadOperation(String key, ILoadFragmentListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public String getKey() {
        return key;
    }
}
