/*
 * Fluent wrapper around one Bundle: each put writes into it and returns the builder for chaining.
 */
package cn.belrador.genericframework.tools;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleBuilder {
    private Bundle bundle;

    public BundleBuilder() {
        bundle = new Bundle();
    }

    public Bundle build() {
        // Returns the live Bundle, not a copy, so puts made after build still change it.
        return bundle;
    }

    public BundleBuilder putBundle(String key, Bundle bundle) {
        this.bundle.putBundle(key, bundle);
        return this;
    }

    public BundleBuilder putParcelable(String key, Parcelable parcelable) {
        bundle.putParcelable(key, parcelable);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

}
