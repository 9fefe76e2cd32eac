/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.velveria.android.adapter;

class EmptyAdapter {
}
