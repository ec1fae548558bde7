/*
 * A runtime-retained class annotation that lists notification IDs. Because it is @Inherited,
 * reflection on subclasses of an annotated class returns the same list.
 */
package cn.belrador.genericframework.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 一个含有@RegisterNotifications注解的类，代表该类对象（或继承该类的对象）可以向外提供notifications（通知），并由@RegisterNotifications中给出的notification name确定。
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RegisterNotifications {
    String[] notifications() default { };
}
