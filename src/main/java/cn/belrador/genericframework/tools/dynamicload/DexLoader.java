/*
 * Works on the loader's DexPathList through reflection: it builds path elements for the new files,
 * then swaps in a larger dexElements array that holds the old and the new elements.
 */
package cn.belrador.genericframework.tools.dynamicload;

import cn.belrador.genericframework.tools.ReflectHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs extra dex files into an existing class loader by appending their elements to its
 * DexPathList, so their classes resolve through that loader.
 */
public class DexLoader {

    public static void install(ClassLoader loader, File optimizedDirectory, List<File> dexFiles) throws Exception {
        Object pathList = ReflectHelper.getFieldValue(loader, "pathList");
        Method makePathElements = ReflectHelper.findMethodInClass(pathList.getClass(), "makePathElements",
                new Class[]{List.class, File.class, List.class});
        ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
        // The null receiver makes this a static call; files that fail go into
        // suppressedExceptions, and only the first of them is thrown.
        Object[] extraElements = (Object[]) makePathElements.invoke(null,
                new ArrayList<File>(dexFiles), optimizedDirectory, suppressedExceptions);
        if (!suppressedExceptions.isEmpty()) {
            throw suppressedExceptions.get(0);
        }
        Field dexElementsField = ReflectHelper.findField(pathList, "dexElements");
        Object[] original = (Object[]) dexElementsField.get(pathList);
        // The array must have the field's own element type, because a plain Object[] could not be
        // stored in that field.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
                original.length + extraElements.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        // New elements go after the original ones, so a class already on the path still resolves
        // to its old copy.
        System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
        dexElementsField.set(pathList, combined);
    }
}
