/*
 * Fills ImgViewHolder's only image field from a picture view by its id, and nulls it on unbind;
 * findRequiredView fails with the quoted field name when the id is missing, and castView casts to
 * the field's type.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PersonPostAdapter$ImgViewHolder$$ViewBinder<T extends PersonPostAdapter.ImgViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.sdv_img, "field \'sdvImg\'");
        target.sdvImg = finder.castView(view, R.id.sdv_img, "field \'sdvImg\'");
    }

    @Override
    public void unbind(T target) {
        target.sdvImg = null;
    }
}
