package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Recommend;

import java.util.List;

/**
 * Keeps the List<Recommend> element type for Gson despite runtime erasure.
 */
final class RecommendListType extends TypeToken<List<Recommend>>
{
}
