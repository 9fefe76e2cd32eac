/*
 * Delegates each debounced click on its view to the user fragment's shared onClick, passing the
 * clicked view; it keeps the binder and fragment it was built with.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewUserClickHandlerAf extends DebouncingOnClickListener {
  final NewUserFragment$$ViewBinder binder;

  final NewUserFragment fragment;

  NewUserClickHandlerAf(NewUserFragment$$ViewBinder binder, NewUserFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
