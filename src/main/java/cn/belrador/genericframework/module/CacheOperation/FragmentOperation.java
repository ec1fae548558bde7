/*
 * Describes one fragment operation in one of three shapes, recorded in type by whichever
 * constructor ran; getKey returns the tag, and every constructor sets the fragment flag.
 */
package cn.belrador.genericframework.module.CacheOperation;

import android.os.Bundle;

import cn.belrador.genericframework.basic.IResultListener;

public class FragmentOperation extends Operation {
    public String tag;
    public int containerId;
    public Bundle args;
    public boolean replace;
    public int requestCode;
    public IResultListener resultListener;
    /**
     * Stays 0 only until a constructor runs; each constructor sets 1, 2 or 3, and the fields that
     * constructor skips keep their defaults of null, 0 or false.
     */
    public int type = 0;

    //case 1
    public FragmentOperation(String tag, Bundle args, boolean replace, int containerId) {
        type = 1;
        setFragment(true);
        this.tag = tag;
        this.args = args;
        this.replace = replace;
        this.containerId = containerId;
    }

    //case 2
    public FragmentOperation(String tag, Bundle args, IResultListener resultListener, boolean replace, int requestCode) {
        type = 2;
        setFragment(true);
        this.tag = tag;
        this.args = args;
        this.resultListener = resultListener;
        this.replace = replace;
        this.requestCode = requestCode;
    }

    //case 3
    public FragmentOperation(String tag, Bundle args, IResultListener resultListener) {
        // Case 3 leaves replace false and both requestCode and containerId at 0.
        type = 3;
        setFragment(true);
        this.tag = tag;
        this.args = args;
        this.resultListener = resultListener;
    }

    @Override
    public String getKey() {
        return tag;
    }
}
