/*
 * Carries a key, an argument Bundle and a result listener for an operation flagged as not a
 * fragment; getKey returns the key given at construction.
 */
package cn.belrador.genericframework.module.CacheOperation;

import android.os.Bundle;

import cn.belrador.genericframework.basic.IResultListener;

public class MessageOperation extends Operation {

    public String key;
    public Bundle args;
    public IResultListener resultListener;

    public MessageOperation(String key, Bundle args, IResultListener resultListener) {
        this.key = key;
        this.args = args;
        this.resultListener = resultListener;
        setFragment(false);
    }

    @Override
    public String getKey() {
        return key;
    }
}
