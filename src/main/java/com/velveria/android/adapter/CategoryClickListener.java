/*
 * Opens the tag search screen for one category when its view is tapped. The category's name
 * travels under RequestKeys.searchTagKey, and the screen starts from the context held by the
 * ProductAdapter this listener was built with.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.TagActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.Category;

//点击分类，进入搜索
class CategoryClickListener implements android.view.View.OnClickListener {

    final Category category;
    final ProductAdapter adapter;

    CategoryClickListener(ProductAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, TagActivity.class);
        intent.putExtra(RequestKeys.searchTagKey, category.getName());
        adapter.context.startActivity(intent);
    }

}
