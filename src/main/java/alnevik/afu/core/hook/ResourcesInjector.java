/*
 * Makes a resources owner rebuild its Resources by clearing its cached mResources and calling
 * getResources again, then puts the new object into a ContextImpl's mResources. restore writes the
 * original Resources from the constructor back into both fields, each in its own try, logging
 * failures.
 */
package alnevik.afu.core.hook;

import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import alnevik.afu.core.log.AfuLog;
import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: inject Resource
 */
public class ResourcesInjector implements Injector {

    private final Object resourcesOwner;
    private final Object compatInfo;
    private final Object contextImpl;
    private final Resources originalResources;

    public ResourcesInjector(Object resourcesOwner,
                             Object compatInfo,
                             Object contextImpl,
                             Resources originalResources) {
        this.resourcesOwner = resourcesOwner;
        this.compatInfo = compatInfo;
        this.contextImpl = contextImpl;
        this.originalResources = originalResources;
    }


    @Override
    public long inject(AfuVersionInfo versionInfo) throws Throwable {
        long start = SystemClock.elapsedRealtime();

        final Class<?> resourcesOwnerClz = this.resourcesOwner.getClass();

        // drop the cached resources so that getResources creates new ones
        Field mResourcesField = resourcesOwnerClz.getDeclaredField("mResources");
        mResourcesField.setAccessible(true);
        // If getResources below throws, the owner is left with mResources null until restore
        // writes the original back.
        mResourcesField.set(this.resourcesOwner, null);

        final Resources newResources;
        // The getResources signature differs by API level: from 26 it takes no argument, before
        // that it takes the compatibility info. The lookup uses compatInfo's runtime class, which
        // must exactly match the declared parameter type.
        if (Build.VERSION.SDK_INT >= 26) {
            final Method getResourcesMethod = resourcesOwnerClz.getDeclaredMethod("getResources");
            newResources = (Resources) getResourcesMethod.invoke(this.resourcesOwner);
        } else {
            final Method getResourcesMethod = resourcesOwnerClz.getDeclaredMethod("getResources", this.compatInfo.getClass());
            newResources = (Resources) getResourcesMethod.invoke(this.resourcesOwner, this.compatInfo);
        }

        // Checked before writing so the ContextImpl is never given null Resources.
        if (newResources == null) {
            throw new IllegalStateException("can not generate new resources");
        }

        // getDeclaredField looks only at the runtime class of contextImpl, so the field must be
        // declared there and not on a superclass.
        final Field mResources2Field = this.contextImpl.getClass().getDeclaredField("mResources");
        mResources2Field.setAccessible(true);
        mResources2Field.set(this.contextImpl, newResources);

        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void restore(AfuVersionInfo versionInfo) {
        // recover mResources (on cache)
        try {
            Field mResourcesField = resourcesOwner.getClass().getDeclaredField("mResources");
            mResourcesField.setAccessible(true);
            mResourcesField.set(this.resourcesOwner, this.originalResources);
        } catch (Throwable ignored) {
            AfuLog.warn(ignored);
        }

        // recover mResources
        try {
            final Field mResources2Field = this.contextImpl.getClass().getDeclaredField("mResources");
            mResources2Field.setAccessible(true);
            mResources2Field.set(this.contextImpl, this.originalResources);
        } catch (Throwable ignored) {
            AfuLog.warn(ignored);
        }
    }

    @Override
    public String getName() {
        return "resources";
    }
}
