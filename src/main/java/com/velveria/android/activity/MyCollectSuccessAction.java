/*
 * Rx success callback for the collection list. It hides the progress bar, re-serializes the
 * response with Gson and parses its "results" string into products. On page 1 the parsed list
 * replaces the list. On later pages the items are appended through the adapter, and an empty later
 * page stops further loading.
 */
package com.velveria.android.activity;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.velveria.android.entity.Product;
import com.velveria.android.util.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MyCollectSuccessAction implements rx.functions.Action1<Object> {
  final MyCollectActivity activity;

  MyCollectSuccessAction(MyCollectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    // The bar is hidden before the null check, so a null response still clears it.
    activity.collectProgressbar.setVisibility(View.GONE);
    if (null == object) return;
    // The response object is round-tripped through Gson to JSON text so JSONObject can read it. A
    // missing "results" key throws JSONException, which is only logged.
    String strJson = new Gson().toJson(object);
    try {
      JSONObject jsonObj = new JSONObject(strJson);
      List<Product> tempProducts = JsonParser.parseProductList(jsonObj.getString("results"));
      // On page 1 an empty list hides the list view and a non-empty one shows it. A null list
      // leaves visibility as it is but is still passed to showProducts.
      if (activity.page == 1) {
        if (tempProducts != null && tempProducts.size() == 0) {
          activity.recyclerview.setVisibility(View.GONE);
        } else if (tempProducts != null && tempProducts.size() > 0) {
          activity.recyclerview.setVisibility(View.VISIBLE);
        }
        activity.showProducts(tempProducts);
      } else if (tempProducts != null && tempProducts.size() != 0) {
        activity.adapter.finishLoading();
        activity.adapter.appendItems(tempProducts);
      } else {
        // A null or empty later page ends loading and tells the adapter there is nothing more to
        // load.
        activity.adapter.finishLoading();
        activity.adapter.setHasMore(false);
      }
    } catch (JSONException e) {
      Logger.e(e.toString());
    }
  }
}
