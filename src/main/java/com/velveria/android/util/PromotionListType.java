package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Promotion;

import java.util.List;

/**
 * Keeps the List<Promotion> element type for Gson despite runtime erasure.
 */
final class PromotionListType extends TypeToken<List<Promotion>>
{
}
