package com.pririvia.ackers.com.baselibrary.netFactory;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson parsing for JsonConvert. There is deliberately no Class overload: JsonConvert passes a Class<?>
 * where it needs its own T back, which only this Type form allows.
 */
public class Convert {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }
}
