// Stand-in for an in-house JSON mapper (no artifact): JSON text to an object, through Gson.
package com.json.mapper;

import com.google.gson.Gson;

public class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
