/*
 * Looks up resources by name in the app's own package; getIdentifier returns 0 for an unknown
 * name, and getString then throws Resources.NotFoundException.
 */
package com.tortatix.sdk_178.resource;

import android.content.Context;

public final class ResourceUtil {

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getStringResource(Context context, String name) {
        int resourceId = getResourceId(context, name, "string");
        return context.getResources().getString(resourceId);
    }

}
