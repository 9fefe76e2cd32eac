package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Brand;

import java.util.List;

/**
 * Keeps the List<Brand> element type for Gson despite runtime erasure.
 */
final class BrandListType extends TypeToken<List<Brand>>
{
}
