package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Property;

import java.util.List;

/**
 * Keeps the List<Property> element type for Gson despite runtime erasure.
 */
final class PropertyListType extends TypeToken<List<Property>>
{
}
