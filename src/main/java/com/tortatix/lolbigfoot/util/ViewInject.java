/*
 * Runtime-visible marker read by ViewInjector. On a field it gives the view id to look up, and on
 * a class it gives the layout to set.
 */
package com.tortatix.lolbigfoot.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段上：要注入的控件id（value 或 id）；类上：Activity的布局（value）
 */
@Target({ ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value() default 0;

	int id() default 0;
}
