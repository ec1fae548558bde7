package com.quasanex.game.aspectjx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 快速点击的注解, 默认时间间隔 500ms
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    /**
     * 点击间隔, 毫秒为单位
     */
    long intervalMillis() default 500;
}
