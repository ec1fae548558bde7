/*
 * Reflection helpers: creates an object from a class name through its no-argument constructor, and
 * finds or sets a field by name, searching up the class hierarchy and making the field accessible.
 */
package cn.brivovia.accountsdk.base.util.helper;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public final class ReflectHelper {

    /**
     * 通过类名字符串创建对象
     *
     * @param className
     * @return
     */
    public static Object newInstanceByName(final String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Object o = null;
        try {
            final Class<?> objClass = Class.forName(className);
            if (objClass == null) {
                return null;
            }
            // 调用无参的构造器
            o = objClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Any failure, such as an unknown class, no no-argument constructor or a constructor
            // that throws, is printed and null is returned.
            e.printStackTrace();
        }
        return o;
    }

    public static Field findField(final Object clsObj, final String fieldName) throws NoSuchFieldException {
        // The search starts at the runtime class of clsObj, so a null clsObj throws
        // NullPointerException.
        Class<?> cls = clsObj.getClass();
        while (cls != null) {
            try {
                // getDeclaredField sees only fields declared by that class, private ones included,
                // so the loop walks superclasses; with shadowed names the one nearest the runtime
                // class wins.
                Field field = cls.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + clsObj.getClass());
    }

    public static void setFieldValue(Object clsObj, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(clsObj, fieldName);
        field.set(clsObj, value);
    }
}
