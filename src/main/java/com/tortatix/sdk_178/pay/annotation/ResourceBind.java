/*
 * Marks a field or type with a resource name and type that are looked up by name at run time.
 * Runtime retention lets ViewInjector read it through reflection.
 */
package com.tortatix.sdk_178.pay.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fragment的资源ID注释
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.FIELD , ElementType.TYPE })
public @interface ResourceBind {

	String resourceName();

	String resourceType();

}
