/*
 * Turns each list position into an item_disclose row. getView reuses the recycled row or inflates
 * a fresh one, reads picture, description and status from whichever of the two entity types sits
 * at that position, and writes them into the row's three views. setData only swaps the list
 * reference that getCount and getView read.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Disclose;
import com.velveria.android.entity.Discloselist;
import com.velveria.android.util.ImageUrlUtils;

import java.util.List;

/**
 * Disclosures (爆料) with picture, description and review status. The pages hold either the user's
 * own disclosures (Disclose) or the public list (Discloselist); both are shown the same way.
 */
public class DiscloseAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Typed List<?> so either entity type fits; getView tells the two apart item by item with
     * instanceof.
     */
    private List<?> discloses;

    public DiscloseAdapter(Context context, List<?> discloses) {
        this.context = context;
        this.discloses = discloses;
    }

    /** Holds the given list (not a copy); the caller notifies. */
    public void setData(List<?> discloses) {
        this.discloses = discloses;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no row and getView never runs
        // against it.
        return discloses != null ? discloses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return discloses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated. A recycled one already has the three views, and all three
        // are overwritten below, so nothing from the item it showed before stays.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_disclose, null);
        }
        String pic;
        String desc;
        String status;
        Object item = discloses.get(position);
        // Anything that is not a Disclose is cast to Discloselist, so every item must be one of
        // those two types or the cast throws ClassCastException.
        if (item instanceof Disclose) {
            Disclose disclose = (Disclose) item;
            pic = disclose.getDisplay_pic();
            desc = disclose.getDesc();
            status = disclose.getDiscloseStatusDesc();
        } else {
            Discloselist disclose = (Discloselist) item;
            pic = disclose.display_pic;
            desc = disclose.desc;
            status = disclose.discloseStatusDesc;
        }
        ((SimpleDraweeView) convertView.findViewById(R.id.sdv_disclose_pic)).setImageURI(ImageUrlUtils.getImageUri(pic));
        ((TextView) convertView.findViewById(R.id.tv_disclose_desc)).setText(desc);
        ((TextView) convertView.findViewById(R.id.tv_disclose_status)).setText(status);
        return convertView;
    }
}
