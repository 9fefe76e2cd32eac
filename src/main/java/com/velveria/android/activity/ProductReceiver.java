/*
 * Receives a chosen product for EventActivity and acts on it. It refreshes the activity's
 * sessionId and stores the intent's "subentity" as the selected subentity, stopping if there is
 * none. It then inflates a product page and starts loading the first picture into it. Finally it
 * dispatches on the "tag" extra to open the product, show the tipoff popup, or call buyNow.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velveria.android.R;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Subentity;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;

import java.util.List;

class ProductReceiver extends BroadcastReceiver{
    final EventActivity activity;

    ProductReceiver(EventActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("tag");
        activity.sessionId= SessionUtil.readSession(activity);
        activity.selectedSubentity = (Subentity) intent.getSerializableExtra("subentity");
        // The field was assigned before this check, so returning here leaves the activity's
        // selected subentity null.
        if (activity.selectedSubentity==null) {
            return;
        }
        View rootView = View.inflate(activity,
                R.layout.page_product,null);
        // The root of page_product is cast directly to ImageView, so that layout's root has to be
        // an ImageView.
        ImageView imageProduct = (ImageView) rootView;
        List<Product.Entitypicv2> listPicUrl=activity.selectedSubentity.entitypicv2;
        if (listPicUrl!=null&&listPicUrl.size()>0) {
            String url = listPicUrl.get(0).getFilename();
            activity.imageLoader.loadImage(url, imageProduct, 300, false);
        }
        // A missing "tag" extra makes this string switch throw a NullPointerException; an unknown
        // tag matches no case and does nothing.
        switch (tag){
            case "goToBuy":
                UiUtils.openProduct(activity.selectedSubentity, activity, activity);
                break;
            case "PopTipoff":
                activity.showTipoffPopup(activity.rootLayout, activity.selectedSubentity);
                break;
            // buyNow runs for both tags, which differ only in isSingleSpec: false for "buyNow" and
            // true for "addCart".
            case "buyNow":
                activity.isSingleSpec =false;
                activity.buyNow();
                break;
            case "addCart":
                activity.isSingleSpec =true;
                activity.buyNow();
                break;
        }
    }
}
