/*
 * Flattens an object's own declared fields into a map of strings by reflection, including private
 * and static fields but not inherited ones. toStringMap always calls buildFieldMap with isFieldKey
 * false. Keys are therefore the lowercased simple class name, a hyphen and the field name.
 */
package com.quasanex.game.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：Map的相关工具类
 */

public class MapUtil {

    /**
     * Convert an object to a Map of String.
     *
     * @param obj The object will convert to a Map.
     * @return A map contains the fields of Object.
     */
    public static Map<String, String> toStringMap(Object obj) {

        if (obj == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.putAll(toFieldMap(obj));

        return map;
    }

    /**
     * 拼接处带有object名称的所有field的map
     */
    private static Map<? extends String, ? extends String> toFieldMap(Object obj) {
        return buildFieldMap(obj, false);
    }

    /**
     * 以字段名（或类名-字段名）为键，去除空白后的字段值为值
     */
    private static Map<? extends String, ? extends String> buildFieldMap(Object obj, boolean
            isFieldKey) {
        // Keys are sorted here, but toStringMap copies them into a HashMap, so the order does not
        // survive.
        Map<String, String> stringMap = new TreeMap<String, String>();
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            // 跳过serialVersionUID和$change字段
            if ("serialVersionUID".equals(field.getName()) || "$change".equals(field.getName())) {
                continue;
            }

            String filedKey = cls.getSimpleName();
            field.setAccessible(true);
            Object fieldValue = null;
            try {
                fieldValue = field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Null values become empty strings and all whitespace is removed. For example, a field
            // title in class Item holding "a b" maps under item-title to "ab".
            if (isFieldKey) {
                stringMap.put(field.getName(), fieldValue == null ? "" : fieldValue.toString()
                        .replaceAll("\\s*", ""));
            } else {
                stringMap.put(filedKey.toLowerCase() + "-" + field.getName(), fieldValue == null ? "" : fieldValue.toString
                        ().replaceAll("\\s*", ""));
            }

        }
        return stringMap;
    }
}
