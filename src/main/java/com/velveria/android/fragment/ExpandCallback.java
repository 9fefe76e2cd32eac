/*
 * Single-method callback that tells an implementer to expand or collapse.
 */
package com.velveria.android.fragment;

public interface ExpandCallback {
    void setExpanded(boolean isExpand);
}
