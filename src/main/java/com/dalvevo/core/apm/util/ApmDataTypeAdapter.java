/*
 * Converts a JSON object into nested LinkedHashMaps and ArrayLists of plain Java values, keeping
 * the source key order. deserialize hands the root object to toMap, which calls toValue on each
 * entry. toValue recurses into objects and arrays, and turns primitives into Boolean, Long, Double
 * or String.
 */
package com.dalvevo.core.apm.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads APM meta JSON into a Map keeping whole numbers whole (Gson's default makes every number a
 * double, so a count of 1 would be sent as 1.0).
 */
public class ApmDataTypeAdapter implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A root that is not an object, such as an array or a bare number, gives null instead of a
        // map.
        if (!json.isJsonObject()) {
            return null;
        }
        return toMap(json.getAsJsonObject());
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        // A JSON null is stored as a Java null under its key, so the key still appears in the map.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // The number's scale decides its type. For example, 3 and 3E2 have a scale of zero or
            // less and become Long 3 and Long 300, while 3.0 has scale 1 and becomes Double 3.0.
            BigDecimal number = primitive.getAsBigDecimal();
            if (number.scale() <= 0) {
                try {
                    return number.longValueExact();
                } catch (ArithmeticException e) {
                    return number.doubleValue();
                }
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }
}
