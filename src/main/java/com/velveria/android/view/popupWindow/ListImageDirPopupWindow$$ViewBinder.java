/*
 * Connects a ListImageDirPopupWindow to its inflated layout: bind finds the list by id, stores it
 * in idListDir and attaches an item-click listener built from this binder and the target, and
 * unbind clears the field again.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class ListImageDirPopupWindow$$ViewBinder<T extends ListImageDirPopupWindow> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout has no id_list_dir.
    view = finder.findRequiredView(source, R.id.id_list_dir, "field 'idListDir' and method 'onItemClick'");
    target.idListDir = finder.castView(view, R.id.id_list_dir, "field 'idListDir'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new ListImageDirItemClickForwarder(this, target));
  }

  @Override public void unbind(T target) {
    target.idListDir = null;
  }
}
