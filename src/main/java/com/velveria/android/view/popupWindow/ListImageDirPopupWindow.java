/*
 * Shows a full-width pop-up list of image folders over an activity and, when a folder is picked,
 * narrows the activity's image paths to that folder and passes them to the gallery activity. The
 * constructor stores the paths and folders, initView inflates the list layout, binds idListDir and
 * fills it through ImageDirAdapter, then initPopupStyle sets the window options. This order is
 * needed because initPopupStyle installs popupView, which initView creates. Closing through
 * dismiss sets the activity window's alpha back to 1.0 before the window goes away.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.velveria.android.R;
import com.velveria.android.activity.VelveriaGalleryActivity;
import com.velveria.android.adapter.ImageDirAdapter;
import com.velveria.android.view.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片收集夹的弹出界面
 */

public class ListImageDirPopupWindow extends PopupWindow {

    private View popupView;
    private Activity activity;
    /**
     * Replaced by the constructor's list, so the initial empty list is only a default; the adapter
     * and the filter both read the list passed in.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<ImageFolder> imageDirs;
    private ImageDirAdapter dirAdapter;
    /**
     * Cleared and refilled on each folder click, so every call to updateImages receives this same
     * list instance.
     */
    private List<String> filteredPaths = new ArrayList<>();
    @Bind(R.id.id_list_dir)
    ListView idListDir;

    public ListImageDirPopupWindow(Activity mContext, List<String> paths,
                                   List<ImageFolder> mDirs) {
        super();
        this.activity = mContext;
        this.imageDirs = mDirs;
        this.imagePaths = paths;
        initView();
        initPopupStyle();
    }

    /**
     * Must run before initPopupStyle, which calls setContentView with popupView; ButterKnife.bind
     * fills idListDir, so setAdapter depends on the bind succeeding.
     */
    public void initView() {
        popupView = View.inflate(activity, R.layout.list_dir, null);
        ButterKnife.bind(this, popupView);
        dirAdapter = new ImageDirAdapter(activity, imagePaths, imageDirs);
        idListDir.setAdapter(dirAdapter);
    }

    //设置窗口透明度
    public void setWindowAlpha(float alpha) {
        // Changes the activity's own window, not the pop-up; values below 1.0 fade the screen
        // behind the list. The dim flag is added on every call, including the 1.0 call from
        // dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void initPopupStyle() {
        // White background drawable; combined with outside-touchable and focusable, a touch
        // outside the window dismisses it.
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.white)));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(popupView);
        this.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Every close path, including outside touches, goes through here, so the activity's alpha is
     * restored whichever way the window closes.
     */
    @Override
    public void dismiss() {
        setWindowAlpha(1.0f);
        super.dismiss();
    }

    @OnItemClick(R.id.id_list_dir)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A path is kept when its parent directory carries the folder name as its last segment.
        ImageFolder folder = (ImageFolder) parent.getAdapter().getItem(position);
        String name = folder.getName();
        // Example: folder name "Camera" gives suffix "/Camera"; a path whose parent is
        // "/sdcard/DCIM/Camera" matches, while a parent of "/sdcard/OldCamera" does not, because
        // the slash requires a whole last segment.
        String suffix = name.startsWith("/") ? name : "/" + name;
        filteredPaths.clear();
        for (int i = 0; i < imagePaths.size(); i++) {
            // getParent returns null for a bare file name with no directory part; such paths are
            // skipped by the null check.
            String dir = new File(imagePaths.get(i)).getParent();
            if (dir != null && dir.endsWith(suffix)) {
                filteredPaths.add(imagePaths.get(i));
            }
        }
        // The window closes before the gallery refreshes. The cast requires the activity to be a
        // VelveriaGalleryActivity.
        this.dismiss();
        ((VelveriaGalleryActivity) activity).updateImages(filteredPaths);
    }

    /**
     * Passes all arguments through unchanged.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
