/*
 * Context wrapper that serves a module's own Resources, assets, theme and layout inflater, and
 * delegates everything else to the base context. The constructor builds a new theme from the
 * module resources and copies the base theme into it. On ICE_CREAM_SANDWICH and later it also
 * applies the style returned by the reflected selectDefaultTheme for the app's target SDK. It then
 * clones the base inflater into this context. Any failure during this setup becomes a
 * LoadContextException.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import cn.belrador.genericframework.exception.LoadContextException;
import cn.belrador.genericframework.tools.ReflectHelper;

import java.lang.reflect.Method;

public class ModuleContext extends ContextWrapper {

	private final Resources.Theme theme;
	private final Resources resources;
	private final int themeResId;
	private final LayoutInflater layoutInflater;

	ModuleContext(Context base, Resources res) throws LoadContextException {
		super(base);
		resources = res;
		Resources.Theme baseTheme;
		try {
			theme = resources.newTheme();
			baseTheme = getBaseContext().getTheme();
			if (baseTheme != null) {
				theme.setTo(baseTheme);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Method selectDefaultTheme = ReflectHelper.findMethodInClass(Resources.class, "selectDefaultTheme", new Class[] {int.class, int.class});
				// The reflected method is static, so the receiver argument is ignored; the
				// arguments are 0 and the app's target SDK version.
				themeResId = (Integer)selectDefaultTheme.invoke(Resources.class, 0, getApplicationInfo().targetSdkVersion);
				theme.applyStyle(themeResId, true);
			} else {
				themeResId = 0;
			}
			// Cloning into this context makes inflated views resolve through the module resources
			// and theme.
			layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
		} catch (Exception e) {
			throw new LoadContextException(e);
		}
	}

	@Override
	public AssetManager getAssets() {
		return resources.getAssets();
	}

	@Override
	public Resources getResources() {
		return resources;
	}

	@Override
	public Resources.Theme getTheme() {
		return theme;
	}

	@Override
	public Object getSystemService(String name) {
		// Only the inflater service is replaced; every other service comes from the base context.
		if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
			return layoutInflater;
		}
		return getBaseContext().getSystemService(name);
	}
}
