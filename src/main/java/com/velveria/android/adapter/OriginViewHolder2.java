/*
 * Caches the row views of an origin list item so OriginSearchAdapter.getView can rebind a recycled
 * row without repeated lookups.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class OriginViewHolder2 {
    final OriginSearchAdapter adapter;
    SimpleDraweeView originImage;
    TextView amountText,headText,picText;
    View footLine,headLine;

    OriginViewHolder2(OriginSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
