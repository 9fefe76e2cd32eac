/*
 * Backs a paged product list. updateData either starts over or adds a page and then asks the list
 * view to redraw, and getView reads each Product field by field into an item_product_row.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Product;
import com.velveria.android.util.ImageUrlUtils;

import java.util.List;

/**
 * Products one per row in a plain list (search results, bought-abroad list): first picture, name
 * and price. The rows of the home feed are shown by the RecyclerView ProductAdapter instead.
 */
public class ProductListAdapter extends BaseAdapter {

    private final Context context;
    private List<Product> products;

    public ProductListAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    /** Mode 1 shows the given list in place of the rows, mode 2 appends it as a further page; then redraws. */
    public void updateData(List<Product> list, int mode) {
        // Any mode other than 1 appends, so 20 rows followed by a page of 10 give 30. The page is
        // added into the list already held, which is a list some caller passed in.
        if (mode == 1) {
            products = list;
        } else {
            products.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the product id, so they stay with a product across pages.
        return products.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_row, null);
        }
        // A missing currency symbol becomes an empty prefix, so symbol "$" with price 12.5 shows
        // "$12.5", and no symbol shows "12.5".
        Product product = products.get(position);
        // Stays null when the product has no pictures, and that null is what getImageUri then
        // receives.
        String pic = null;
        if (product.entitypicv2 != null && product.entitypicv2.size() > 0) {
            pic = product.entitypicv2.get(0).filename;
        }
        ((SimpleDraweeView) convertView.findViewById(R.id.sdv_product_pic)).setImageURI(ImageUrlUtils.getImageUri(pic));
        ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(product.ename);
        ((TextView) convertView.findViewById(R.id.tv_product_price)).setText((product.currency_symbol != null ? product.currency_symbol : "") + product.price);
        return convertView;
    }
}
