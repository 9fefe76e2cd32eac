package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Advertises;

import java.util.List;

/**
 * Keeps the List<Advertises> element type for Gson despite runtime erasure.
 */
final class AdvertisesListType extends TypeToken<List<Advertises>>
{
}
