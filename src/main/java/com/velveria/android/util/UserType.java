package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.User;

/**
 * Gives Gson the User type for a single object.
 */
final class UserType extends TypeToken<User>
{
}
