package com.dalvevo.util.okhttp;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;

public class Util {

    /**
     * @return the headers as JSON object text {name: value}; a repeated name keeps its last value
     */
    public static String header2JsonString(Headers headers) {
        // Null headers give "{}".
        JSONObject jo = new JSONObject();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                try {
                    jo.put(headers.name(i), headers.value(i));
                } catch (JSONException e) {
                    // A header that JSONObject rejects is skipped, and the rest still go in.
                    e.printStackTrace();
                }
            }
        }
        return jo.toString();
    }
}
