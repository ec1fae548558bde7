/*
 * A runtime-retained, inherited class annotation that lists fragment tag keys as strings; the list
 * is empty unless given.
 */
package cn.belrador.genericframework.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 使用注解标注framework需要的fragmentTag
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RegisterFragmentTagKeys {
    String[] tags() default { };
}
