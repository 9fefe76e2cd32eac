package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Discloselist;

import java.util.List;

/**
 * Keeps the List<Discloselist> element type for Gson despite runtime erasure.
 */
final class DiscloselistListType extends TypeToken<List<Discloselist>>
{
}
