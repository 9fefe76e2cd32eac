/*
 * Shows a grid of local images with a camera entry at position 0, marked by an empty string that
 * the constructor inserts into the caller's list. Tapping the camera cell starts an image capture
 * into a timestamped file on external storage. The result comes back to the given activity's
 * onActivityResult under request code 259, and getCameraFile returns the file. Tapping any other
 * cell is handled by a ToggleSelectListener built for that position. Each row draws one of two
 * selection markers depending on whether its position, stored as a string, is in
 * selectedPositions.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velveria.android.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class VelveriaGalleryAdapter extends BaseAdapter implements View.OnClickListener {

    protected Context context;
    /**
     * This is the caller's own list, changed in place by the constructor and by setItems.
     */
    protected List<String> items;
    /**
     * Holds positions as strings. A row is drawn as selected when the list contains
     * String.valueOf(position).
     */
    protected List<String> selectedPositions = new ArrayList<String>();
    /**
     * Static, so it is shared by every instance of this adapter.
     */
    public static List<String> selectedPaths = new LinkedList<String>();
    protected Activity activity;
    /**
     * Replaced on every tap of the camera cell. It is null until the first tap.
     */
    protected File cameraFile;
    private String title;

    public VelveriaGalleryAdapter(Context context, List<String> items, String title, Activity activity) {
        this.context = context;
        this.title = title;
        this.items = items;
        // Inserts the empty camera entry at index 0, which moves every image one position down.
        // The list passed in must allow adding.
        this.items.add(0, "");
        this.activity = activity;
    }

    private String createImageFileName() {
        // Produces the literal "IMG", an underscore, then the date and the time to the second. Two
        // captures started within the same second get the same name.
        String timeStamp = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        String imageFileName = timeStamp + ".jpg";
        return imageFileName;
    }

    public File getCameraFile() {
        return cameraFile;
    }

    /**
     * Clears and refills the same list instance. The camera entry exists afterwards only if the
     * new items themselves begin with an empty string.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        Log.e("position = ?", String.valueOf(items.size()));

        // Every requested position is bound, reusing convertView when one is passed.
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_velveria_gallery, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Position 0 holds the empty entry that opens the camera
            if (position == 0 && items.get(position).equals("")) {
                viewHolder.sdvGallery.setImageURI(Uri.parse("res://com.velveria.android/2130837618"));
                viewHolder.sdvGallery.setOnClickListener(this);
                viewHolder.sdvchose.setVisibility(View.GONE);
            } else {
                // The marker is made visible again, because a recycled view may last have been the
                // camera cell, where it was hidden.
                viewHolder.sdvchose.setVisibility(View.VISIBLE);
                // The 120 by 120 resize options make Fresco downsample the local file while
                // decoding it, as in the folder list.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse("file:///" + items.get(position)))
                        .setResizeOptions(new ResizeOptions(120, 120))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(viewHolder.sdvGallery.getController())
                        .setImageRequest(request)
                        .build();
                viewHolder.sdvGallery.setController(controller);

                // A new listener is built on every bind, carrying the current position, so a
                // recycled cell toggles the image it now shows.
                viewHolder.sdvGallery.setOnClickListener(new ToggleSelectListener(this,position));

                // Picks one of two fixed resource images for the marker and reuses the marker's
                // previous controller.
                if (selectedPositions.contains(String.valueOf(position))) {
                    ImageRequest request1 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse("res://com.velveria.android/2130837818"))
                            .setResizeOptions(new ResizeOptions(120, 120))
                            .build();
                    PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(viewHolder.sdvchose.getController())
                            .setImageRequest(request1)
                            .build();
                    viewHolder.sdvchose.setController(controller1);
                } else {
                    ImageRequest request1 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse("res://com.velveria.android/2130837817"))
                            .setResizeOptions(new ResizeOptions(120, 120))
                            .build();
                    PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(viewHolder.sdvchose.getController())
                            .setImageRequest(request1)
                            .build();
                    viewHolder.sdvchose.setController(controller1);
                }
            }
        
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Asks the camera app to write the picture to cameraFile through EXTRA_OUTPUT. The adapter
        // only records the file; the capture result goes to the activity.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, 259);
    }

    /**
     * ButterKnife fills the image and marker views from the item_velveria_gallery layout.
     */
    static class ViewHolder {
        @Bind(R.id.sdv_gallery)
        SimpleDraweeView sdvGallery;
        @Bind(R.id.sdv_chose)
        SimpleDraweeView sdvchose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
