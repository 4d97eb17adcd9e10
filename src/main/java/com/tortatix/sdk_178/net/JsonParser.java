/*
 * Converts a JSON string into the type carried by a Gson TypeToken, filling only fields marked
 * with @Expose.
 */
package com.tortatix.sdk_178.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

public final class JsonParser {

    public static <T> T parse(String json, TypeToken<T> typeToken) throws JSONException {
        Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return g.fromJson(json, typeToken.getType());
    }

}
