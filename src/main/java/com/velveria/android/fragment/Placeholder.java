/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.velveria.android.fragment;

class Placeholder {

}
