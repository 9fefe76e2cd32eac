/*
 * Subclassing TypeToken keeps the List<Coupon> element type at runtime, so Gson can build a typed
 * coupon list.
 */
package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Coupon;

import java.util.List;

final class CouponListToken extends TypeToken<List<Coupon>>
{
}
