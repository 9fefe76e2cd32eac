package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.FlashSales;

import java.util.List;

/**
 * Keeps the List<FlashSales> element type for Gson despite runtime erasure.
 */
final class FlashSalesListType extends TypeToken<List<FlashSales>>
{
}
