/*
 * Looks up resources by name in the app's own package.
 */
package com.tortatix.sdk_178.pay.resource;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {

    public static int getResourceId(Context context, String name, String type){
        final Resources res = context.getResources();
        // getIdentifier returns 0 when no resource matches, and getString then throws
        // Resources.NotFoundException.
        int id = res.getIdentifier(name, type, context.getPackageName());
        return id;
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getResourceId(context, name, "string"));
    }
}
