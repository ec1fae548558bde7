/*
 * Reflection helpers that read the first type argument of a class's direct generic superclass and
 * create an instance of it with its no-argument constructor.
 */
package cn.brivovia.accountsdk.app.fragment.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericHelper {

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public static <T> Class<T> resolveTypeArgument(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        // A non-generic or raw superclass gives null, and so does an empty argument list.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (args.length == 0) {
            return null;
        }
        // The cast requires a concrete class: for class A extends B<String>, this returns
        // String.class.
        return (Class<T>) args[0];
    }

    @SuppressWarnings("unchecked")
    public static <T> T createTypeArgInstance(Class<?> clazz) {
        try {
            Class<T> type = resolveTypeArgument(clazz);
            if (type == null) {
                return null;
            }
            // Reflection failures are wrapped in RuntimeException, while a missing type argument
            // returns null.
            return type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
