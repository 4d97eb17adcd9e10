/*
 * Fills @ViewInject fields by reflection. The Activity overload first sets the class-level layout
 * on source, then injects from source's decor view, so the views exist before the lookups run.
 */
package com.tortatix.lolbigfoot.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 @ViewInject 注解注入控件
 */
public final class ViewInjector {

	/**
	 * 以root中的控件填充target中带注解的字段
	 */
	public static void inject(Object target, View root) {
		// getDeclaredFields sees only fields declared on the target's own class, so annotated
		// fields inherited from a superclass are not filled.
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject != null) {
				// id wins when nonzero. Example: @ViewInject(id = 5, value = 7) looks up 5, and
				// @ViewInject(7) looks up 7.
				int id = inject.id() != 0 ? inject.id() : inject.value();
				try {
					field.setAccessible(true);
					field.set(target, root.findViewById(id));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 先设置类注解指定的布局，再注入字段
	 */
	public static void inject(Activity target, Activity source) {
		ViewInject layout = target.getClass().getAnnotation(ViewInject.class);
		if (layout != null) {
			source.setContentView(layout.value());
		}
		inject(target, source.getWindow().getDecorView());
	}
}
