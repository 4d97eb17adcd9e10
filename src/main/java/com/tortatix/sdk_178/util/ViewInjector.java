/*
 * Fills fields marked with Mapping by looking up views under a root view. Each annotation's key
 * and value give a resource name and type, resolved in the root context's package. The found view
 * is then assigned to the field reflectively. Any failure becomes a RuntimeException naming the
 * key.
 */
package com.tortatix.sdk_178.util;

import android.content.Context;
import android.view.View;

import com.tortatix.sdk_178.annotation.Mapping;

import java.lang.reflect.Field;

public final class ViewInjector {
	public static void injectViews(final Object target, final View root) {
		final Class<?> clazz = target.getClass();

		injectFields(target, root, clazz);
	}

	private static void injectFields(final Object target, final View root, final Class<?> clazz) {
		final Context ctx = root.getContext();
		// getDeclaredFields covers only this class, including private fields, but nothing
		// inherited.
		for (final Field field : clazz.getDeclaredFields()) {
			final Mapping annotation = field.getAnnotation(Mapping.class);
			if (annotation != null) {
				try {
					final String key = annotation.key();
					final String type = annotation.value();
					field.setAccessible(true);
					field.set(target, root.findViewById(ctx.getResources().getIdentifier(key, type, ctx.getPackageName())));
				} catch (final Exception e) {
					throw new RuntimeException(annotation.key() + " map error!");
				}
			}
		}
	}

	public static void injectViewsWithSuper(final Object target, final View root) {
		Class<?> clazz = target.getClass();

		// fields
		injectFields(target, root, clazz);

		// super fields
		clazz = target.getClass().getSuperclass();
		// level <= 0 allows exactly one pass, so only the direct superclass is scanned, not
		// further ancestors.
		for (int level = 0; level <= 0; clazz = clazz.getSuperclass(), level++) {
			injectFields(target, root, clazz);
		}
	}
}
