package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.SearchOrigin;

import java.util.List;

/**
 * Keeps the List<SearchOrigin> element type for Gson despite runtime erasure.
 */
final class SearchOriginListType extends TypeToken<List<SearchOrigin>>
{
}
