/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velveria.android.adapter;

class PlaceholderHolder {
}
