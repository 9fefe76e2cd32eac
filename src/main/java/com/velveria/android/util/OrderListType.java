package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Order;

import java.util.List;

/**
 * Keeps the List<Order> element type for Gson despite runtime erasure.
 */
final class OrderListType extends TypeToken<List<Order>>
{
}
