/*
 * Fills fields marked with ResourceBind. For each one it finds the named resource id in the root
 * view's package and assigns the matching view under root. Callers choose between the target's own
 * class and its class plus one superclass level.
 */
package com.tortatix.sdk_178.pay.util;

import android.content.Context;
import android.view.View;

import com.tortatix.sdk_178.pay.annotation.ResourceBind;

import java.lang.reflect.Field;

public final class ViewInjector {

	/**
	 * 使用注释的方式注入View
	 * 
	 * @param target
	 * @param root
	 */
	public static void inject(Object target, View root) {
		injectFields(target, root, target.getClass());
	}

	/**
	 * Sees only fields declared directly on clazz; setAccessible lets private ones be set.
	 * Inherited fields need a separate pass.
	 */
	private static void injectFields(Object target, View root, Class<?> clazz) {

		Field[] fields = clazz.getDeclaredFields();
		ResourceBind bind;
		Context context = root.getContext();
		for (Field field : fields) {
			bind = field.getAnnotation(ResourceBind.class);
			if (bind != null) {
				try {
					field.setAccessible(true);
					int resId = context.getResources().getIdentifier(
							bind.resourceName(), bind.resourceType(),
							context.getPackageName());
					field.set(target, root.findViewById(resId));
				} catch (Exception e) {
					throw new RuntimeException(bind.resourceName()
							+ " map error!");
				}
			}
		}
	}

	/**
	 * Handles the target's own class and then exactly one superclass, because the loop body runs
	 * once at level 0. Fields declared two or more levels up are not injected.
	 */
	public static void injectWithSuperclass(Object target, View root) {
		injectFields(target, root, target.getClass());

		Class<?> superclass = target.getClass().getSuperclass();
		int level = 0;
		while (level <= 0) {
			injectFields(target, root, superclass);
			level++;
			superclass = superclass.getSuperclass();
		}
	}
}
