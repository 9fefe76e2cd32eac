package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.GroupBuyOrder;

import java.util.List;

/**
 * Keeps the List<GroupBuyOrder> element type for Gson despite runtime erasure.
 */
final class GroupBuyOrderListType extends TypeToken<List<GroupBuyOrder>>
{
}
