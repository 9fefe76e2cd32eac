/*
 * Each click builds a new full-screen dialog with a ViewPager. The adapter creates one drawee per
 * page from its URL and removes it when the pager drops that page. Every picture closes the whole
 * dialog when tapped.
 */
package com.velveria.android.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Opens the pictures of a post full screen, one page each, starting at the first; a tap closes
 * them.
 */
public class ImageClickListener implements View.OnClickListener {

    Context context;
    ArrayList<String> urls;

    public ImageClickListener(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // The black no-title full-screen theme makes the pager fill the whole screen.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is read on every call, not copied, so changing it while the dialog is
                // open changes the page count.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view, so the pager matches a page to its key by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(context);
                image.getHierarchy().setActualImageScaleType(
                        com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
                // ImageUrlUtils resolves the page's URL string the same way the image loader does.
                image.setImageURI(ImageUrlUtils.getImageUri(urls.get(position)));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Each page fills the whole pager in both directions.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager no longer keeps are removed and rebuilt when the user swipes
                // back to them.
                container.removeView((View) object);
            }
        });
        dialog.setContentView(pager);
        dialog.show();
    }
}
