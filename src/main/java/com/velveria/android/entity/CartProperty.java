/*
 * Holds one product option in plain fields filled through setters, with no JSON binding of its
 * own. The popup reads id, name and the ordered values from getPreMap.
 */
package com.velveria.android.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One option of a product (e.g. colour) as the option popup shows it: its id and name, the raw
 * "data" object, and the parsed values by key (preMap). Built by hand from the product JSON.
 */
public class CartProperty {

    private String id;
    private String name;
    private JSONObject data;
    private LinkedHashMap<String, Object> preMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public LinkedHashMap<String, Object> getPreMap() {
        return preMap;
    }

    /**
     * Keeps the map itself (a LinkedHashMap, which keeps the values in order), so later changes
     * made through getPreMap stay visible here.
     */
    @SuppressWarnings("unchecked")
    public void setPreMap(Map preMap) {
        // Passing any Map that is not a LinkedHashMap, such as a HashMap, throws
        // ClassCastException here; null passes.
        this.preMap = (LinkedHashMap<String, Object>) preMap;
    }
}
