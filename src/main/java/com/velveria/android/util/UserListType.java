package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.User;

import java.util.List;

/**
 * Keeps the List<User> element type for Gson despite runtime erasure.
 */
final class UserListType extends TypeToken<List<User>>
{
}
