/*
 * Reflection helpers: create instances by class name, and locate fields and methods, including
 * non-public ones, making them accessible for reading, writing or invoking. The instance-based
 * finders walk from the runtime class up through its superclasses, so the most-derived declaration
 * wins.
 */
package cn.belrador.genericframework.tools;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectHelper {
    /***
     * return 实例
     *  使用默认的无参构造函数， 不抛出异常
     *
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance2(String className) {
        // A null or empty name returns null without touching the class loader.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Object ret = null;
        try {
            Class clazz = Class.forName(className);
            if (clazz == null) {
                return null;
            }
            // getDeclaredConstructor with no arguments finds the no-argument constructor of any
            // visibility; any failure, such as no such constructor, is printed and leaves ret
            // null.
            ret = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
        // caller assigns the result, not here.
        return (T) ret;
    }

    public static Object newInstanceWithArgs(String className, Class<?>[] constructorParameterTypes, Object ... args) {
        try {
            Class<?> clazz = Class.forName(className);
            // getConstructor matches the parameter types exactly and sees only public
            // constructors.
            Constructor<?> constructor = clazz.getConstructor(constructorParameterTypes);
            constructor.setAccessible(true);

            // args must line up with constructorParameterTypes; any reflective failure returns
            // null.
            return constructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        Class clazz = instance.getClass();

        // Each pass checks one class's own declared fields, then moves to its superclass until the
        // chain ends past Object.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
                clazz = clazz.getSuperclass();
            }
        }

        // The message names the runtime class where the search began.
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static Object getFieldValue(Object instance, String name) throws NoSuchFieldException,
            IllegalAccessException {
        Field field = findField(instance, name);

        if (field == null) {
            return null;
        }

        // For a static field Field.get ignores the instance argument; primitive values come back
        // boxed.
        return field.get(instance);
    }

    public static Method findMethod(Object instance, String name, Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        Class clazz = instance.getClass();

        while (clazz != null) {
            try {
                // Parameter types must match the declaration exactly; a subtype or a boxed type
                // does not find the method.
                Method method = clazz.getDeclaredMethod(name, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
                // ignore and search next
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchMethodException("Method " + name
                + " with parameters "
                + Arrays.asList(parameterTypes)
                + " not found in "
                + instance.getClass());
    }

    public static Method findMethodInClass(Class<?> clazz, String name, Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        try {
            // Only clazz itself is searched, not its superclasses.
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        } catch (NoSuchMethodException e) {
            // Rethrown with the method name, parameter types and class in the message.
            throw new NoSuchMethodException("Method " + name
                    + " with parameters "
                    + Arrays.asList(parameterTypes)
                    + " not found in "
                    + clazz);
        }
    }

    public static void setFieldValue(Object instance, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(instance, name);
        // The value must be assignable to the field type, with primitives unboxed, or Field.set
        // throws IllegalArgumentException.
        field.set(instance, value);
    }
}
