/*
 * One-method callback the list calls to toggle its host's title bar.
 */
package com.velveria.android.fragment;

/**
 * Implemented by the page hosting the origin or user list: show (true) or hide (false) its title
 * bar as the finger moves down or up the list.
 */
public interface OriginListener {
    void showTitleBar(boolean show);
}
