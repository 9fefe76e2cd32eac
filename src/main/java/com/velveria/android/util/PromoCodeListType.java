package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.PromoCode;

import java.util.List;

/**
 * Keeps the List<PromoCode> element type for Gson despite runtime erasure.
 */
final class PromoCodeListType extends TypeToken<List<PromoCode>>
{
}
