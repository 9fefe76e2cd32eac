/*
 * Sends each click on to PopComment.onClick with its view, after the DebouncingOnClickListener
 * base has filtered rapid repeated clicks.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopCommentThirdClickListener extends DebouncingOnClickListener {
    final PopComment$$ViewBinder binder;

    final PopComment comment;

    PopCommentThirdClickListener(PopComment$$ViewBinder viewBinder, PopComment target) {
        binder = viewBinder;
        comment = target;
    }

    @Override
    public void doClick(View view) {
        comment.onClick(view);
    }
}
