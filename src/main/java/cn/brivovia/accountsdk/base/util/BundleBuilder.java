package cn.brivovia.accountsdk.base.util;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * The framework's BundleBuilder with put for parcelable and serializable values.
 */
public class BundleBuilder extends cn.belrador.genericframework.tools.BundleBuilder {

    public BundleBuilder put(String key, Parcelable value) {
        build().putParcelable(key, value);
        return this;
    }

    public BundleBuilder put(String key, Serializable value) {
        build().putSerializable(key, value);
        return this;
    }
}
