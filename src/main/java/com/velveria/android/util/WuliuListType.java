package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Wuliu;

import java.util.List;

/**
 * Keeps the List<Wuliu> element type for Gson despite runtime erasure.
 */
final class WuliuListType extends TypeToken<List<Wuliu>>
{
}
