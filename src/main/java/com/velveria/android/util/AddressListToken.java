/*
 * Subclassing TypeToken keeps the List<Address> element type at runtime, so Gson can build a typed
 * list of addresses.
 */
package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Address;

import java.util.List;

final class AddressListToken extends TypeToken<List<Address>>
{
}
