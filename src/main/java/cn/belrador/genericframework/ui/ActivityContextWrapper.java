/*
 * Wraps a base context but sends resources, theme, assets and most system-service lookups to a
 * second activity context. Window-service lookups stay on the base context, and layout inflaters
 * are cloned onto this wrapper.
 */
package cn.belrador.genericframework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

public class ActivityContextWrapper extends ContextWrapper {

    private Context activity;
    protected ActivityContextWrapper(Context base, Context activity) {
        super(base);
        this.activity = activity;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.WINDOW_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        else if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Because the activity's inflater is cloned onto this wrapper, inflated views get this
            // wrapper as their context and so use the activity's resources and theme.
            return LayoutInflater.from(activity).cloneInContext(this);
        }
        return activity.getSystemService(name);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Resources getResources() {
        return activity.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return activity.getTheme();
    }
}
