package com.tortatix.sdk_178.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 键与值映射
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Mapping {

    /**
     * 有映射关系的键
     * @return 键
     */
    String key();

    /**
     * 映射关系对应的值
     * @return 值
     */
    String value();
}
