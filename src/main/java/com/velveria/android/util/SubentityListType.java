package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Subentity;

import java.util.List;

/**
 * Keeps the List<Subentity> element type for Gson despite runtime erasure.
 */
final class SubentityListType extends TypeToken<List<Subentity>>
{
}
