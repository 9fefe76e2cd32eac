/*
 * Builds and fills one page of a ConvenientBanner carousel from a TopBean. createView inflates the
 * page and caches its image and three text views. UpdateUI then binds the bean's picture, tag,
 * title and highlight into them. Every createView call overwrites the cached fields, so UpdateUI
 * always writes to the views from the most recent call.
 */
package com.velveria.android.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.TopBean;
import com.velveria.android.util.ImageUrlUtils;

public class TopBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<TopBean> {

    private SimpleDraweeView imageView;
    private TextView tagView;
    private TextView nameView;
    private TextView highlightView;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.item_toplist_footer,null);
        imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_top);
        // The image fills the page height.
        imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        tagView = (TextView) view.findViewById(R.id.tv_class);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        highlightView = (TextView) view.findViewById(R.id.tv_hightlight);
        return view;
    }

    /**
     * Needs createView(Context) to have run on this instance first; otherwise the view fields are null.
     */
    @Override
    public void UpdateUI(Context context, int i, TopBean bean) {
        // ImageUrlUtils turns the bean's picture path into the URI that the drawee loads.
        imageView.setImageURI(ImageUrlUtils.getImageUri(bean.getPic()));
        tagView.setText(bean.getTag());
        nameView.setText(bean.getTitle());
        highlightView.setText(bean.getHighlight());
    }
}
