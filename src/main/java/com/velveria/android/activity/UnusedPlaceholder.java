/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velveria.android.activity;

class UnusedPlaceholder {
}
