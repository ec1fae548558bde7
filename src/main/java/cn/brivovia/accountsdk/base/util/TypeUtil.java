/*
 * Builds a private static set of the primitive classes and their boxed wrapper classes, filled
 * once when the class is loaded.
 */
package cn.brivovia.accountsdk.base.util;

import java.util.HashSet;
import java.util.Set;

public class TypeUtil {
    private static final Set<Class<?>> PRIMITIVE_TYPES = new HashSet<Class<?>>();

    static {
        PRIMITIVE_TYPES.add(int.class);
        PRIMITIVE_TYPES.add(Integer.class);
        PRIMITIVE_TYPES.add(short.class);
        PRIMITIVE_TYPES.add(Short.class);
        PRIMITIVE_TYPES.add(long.class);
        PRIMITIVE_TYPES.add(Long.class);
        PRIMITIVE_TYPES.add(float.class);
        PRIMITIVE_TYPES.add(Float.class);
        PRIMITIVE_TYPES.add(double.class);
        PRIMITIVE_TYPES.add(Double.class);
        PRIMITIVE_TYPES.add(byte.class);
        PRIMITIVE_TYPES.add(Byte.class);
        PRIMITIVE_TYPES.add(boolean.class);
        PRIMITIVE_TYPES.add(Boolean.class);
        // byte and Byte are added a second time here; the HashSet keeps one entry for each, so the
        // set holds sixteen classes.
        PRIMITIVE_TYPES.add(byte.class);
        PRIMITIVE_TYPES.add(Byte.class);
        PRIMITIVE_TYPES.add(char.class);
        PRIMITIVE_TYPES.add(Character.class);
    }


}
