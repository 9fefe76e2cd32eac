/*
 * Lists image folders, each row showing a thumbnail of the folder's first image and the folder's
 * image count. The dirs list alone sets the row count and each row's data. Thumbnails are loaded
 * through Fresco at a reduced size so large photos are not decoded in full.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velveria.android.R;
import com.velveria.android.view.ImageFolder;

import java.util.ArrayList;
import java.util.List;

public class ImageDirAdapter extends BaseAdapter {
    private Context context;
    private List<String> names = new ArrayList<String>();
    private List<ImageFolder> dirs = new ArrayList<ImageFolder>();
    private List<String> pendingPaths = new ArrayList<String>();

    /**
     * Keeps the given lists by reference rather than copying them, so later changes the caller
     * makes to dirs show up on the next redraw.
     */
    public ImageDirAdapter(Context context, List<String> names, List<ImageFolder> dirs) {
        this.context = context;
        this.names = names;
        this.dirs = dirs;
    }

    @Override
    public int getCount() {
        return dirs.size();
    }

    @Override
    public Object getItem(int position) {
        return dirs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dir_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageFolder dir = dirs.get(position);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("file:///" + dir.getFirstImagePath()))
                .setResizeOptions(new ResizeOptions(120, 120))
                .build();
        // Passing the row's current controller lets Fresco reuse it when the row is recycled,
        // instead of building a new one each time.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(viewHolder.idDirItemImage.getController())
                .setImageRequest(request)
                .build();
        viewHolder.idDirItemImage.setController(controller);
        // Appends the unit suffix to the count, so a folder with 12 images shows "12" followed by
        // that suffix. The outer String.valueOf receives a String that is already complete.
        viewHolder.idDirItemCount.setText(String.valueOf(dir.getCount() + "张"));

        return convertView;
    }

    /**
     * ButterKnife fills these fields from the item_dir_list layout.
     */
    static class ViewHolder {
        @Bind(R.id.id_dir_item_image)
        SimpleDraweeView idDirItemImage;
        @Bind(R.id.id_dir_item_name)
        TextView idDirItemName;
        @Bind(R.id.id_dir_item_count)
        TextView idDirItemCount;
        @Bind(R.id.rl_dirs)
        RelativeLayout rldirs;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
