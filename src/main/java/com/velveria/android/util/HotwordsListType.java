package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Hotwords;

import java.util.List;

/**
 * Keeps the List<Hotwords> element type for Gson despite runtime erasure.
 */
final class HotwordsListType extends TypeToken<List<Hotwords>>
{
}
