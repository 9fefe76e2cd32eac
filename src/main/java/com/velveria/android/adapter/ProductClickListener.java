/*
 * Opens the product detail screen with a shared-element transition when a product row is tapped.
 * The intent carries both the whole product and its id, and the row's image view, taken from the
 * holder captured at construction, animates into the new screen.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.velveria.android.R;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.Product;

//点击产品，进入产品详情
class ProductClickListener implements android.view.View.OnClickListener {

    final Product product;
    final ProductAdapter.ViewHolderEntity holder;
    final ProductAdapter adapter;

    ProductClickListener(ProductAdapter adapter, Product product, ProductAdapter.ViewHolderEntity holder) {
        this.adapter = adapter;
        this.product = product;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProductActivity.class);
        intent.putExtra(RequestKeys.productType, product);
        intent.putExtra(RequestKeys.productIdKey, product.id);
        // The adapter's context must be an Activity, since the transition is built from one; any
        // other context makes this cast throw.
        Activity activity = (Activity) adapter.context;

        // The image is matched in the started screen by the transition name read from
        // product_transiton_img.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                new Pair<View, String>(holder.img, adapter.context.getString(R.string.product_transiton_img)));

        ActivityCompat.startActivity(activity, intent, options.toBundle());

    }
}
