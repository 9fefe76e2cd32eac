/*
 * Does the work of a recommend pull-to-refresh. It shows the product fragment, or the community
 * detail and its comment root, in the hosting activity. It then sends message 10 to the fragment's
 * handler 300 ms later.
 */
package com.velveria.android.fragment;

import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.ProductActivity;

class DelayedRefreshRunnable implements Runnable {
  final RecommendItemListener parent;

  DelayedRefreshRunnable(RecommendItemListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // This flag decides which activity the context is cast to; any other host type throws
    // ClassCastException.
    if (parent.fragment.fromProductActivity) {
      ((ProductActivity)parent.fragment.context).showProductFragment();

      if (((ProductActivity)parent.fragment.context).getProductFragment().isScrolledDown()) {
        ((ProductActivity)parent.fragment.context).getProductFragment().setTitleTransparent(true);
      }
    } else {
      ((CommunityDetailActivity)parent.fragment.context).showDetail();
      ((CommunityDetailActivity)parent.fragment.context).getDetailFragment().updateCommentRoot();
    }

    parent.fragment.handler.sendEmptyMessageDelayed(10, 300L);
  }
}
