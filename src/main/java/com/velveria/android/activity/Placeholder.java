/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.velveria.android.activity;

class Placeholder {
}
