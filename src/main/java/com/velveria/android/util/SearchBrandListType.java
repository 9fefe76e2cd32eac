package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.SearchBrand;

import java.util.List;

/**
 * Keeps the List<SearchBrand> element type for Gson despite runtime erasure.
 */
final class SearchBrandListType extends TypeToken<List<SearchBrand>>
{
}
