package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Hongbao;

import java.util.List;

/**
 * Keeps the List<Hongbao> element type for Gson despite runtime erasure.
 */
final class HongbaoListType extends TypeToken<List<Hongbao>>
{
}
