package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Disclose;

import java.util.List;

/**
 * Keeps the List<Disclose> element type for Gson despite runtime erasure.
 */
final class DiscloseListType extends TypeToken<List<Disclose>>
{
}
