/*
 * Shows local images in a grid, lets the user switch folders through a popup, and crops a photo
 * taken from the grid. onCreate binds views through ButterKnife, records the screen height and
 * finds the grid. When external storage is mounted, it then shows a progress dialog and starts a
 * scan task on a new thread; scanHandler is built at field time with this activity. showGallery
 * builds the adapter from imagePaths and selectedDir, so updateImages works only after it. A
 * camera result is cropped into the same file, and the crop result is decoded into croppedBitmap.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.adapter.VelveriaGalleryAdapter;
import com.velveria.android.view.ImageFolder;
import com.velveria.android.view.popupWindow.ListImageDirPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VelveriaGalleryActivity extends Activity
{
    private GridView gridView;
    private VelveriaGalleryAdapter galleryAdapter;
    private ListImageDirPopupWindow dirPopup;
    
    @Bind(R.id.id_choose_dir)
    TextView idChooseDir;
    @Bind(R.id.id_total_count)
    TextView idTotalCount;
    ProgressDialog loadingDialog;
  

    HashSet<String> scannedDirs = new HashSet<String>();
    List<String> imagePaths = new ArrayList<String>();
    List<ImageFolder> imageFolders = new ArrayList<ImageFolder>();
    
    int imageCount = 0;
    int maxImageCount;
    private int screenHeight;
    private File photoFile;

	private Bitmap croppedBitmap;
    /**
     * When this is still null, showGallery shows a toast instead of a grid.
     */
    File selectedDir;// 当前文件夹
    Handler scanHandler = new VelveriaGalleryHandler(this);

    final void showGallery()
    {

        if (selectedDir == null)
        {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
        } else{
        	
	        // The adapter gets the folder's absolute path along with the image list and this
	        // activity.
	        galleryAdapter = new VelveriaGalleryAdapter(getApplicationContext(), imagePaths,selectedDir.getAbsolutePath(),this);
	        gridView.setAdapter(galleryAdapter);
	        idTotalCount.setText(imageCount + "张");
        }
    }

    /**
     * 展示图片目录选择窗口
     * 
     * @param view
     */
    private void showDirPopup(View view)
    {
        // A new popup is built on every click from the current path and folder lists.
        dirPopup = new ListImageDirPopupWindow(this, imagePaths,imageFolders);
        dirPopup.setWindowAlpha(0.3f);
        // Anchored to the bottom of the window with 200-pixel x and y offsets.
        dirPopup.showAtLocation(view, Gravity.BOTTOM, 200, 200);
        dirPopup.update();
    }

    private void scanImages()
    {
        // Without mounted external storage the scan never starts and no dialog is shown, so the
        // grid stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        // The scan runs on a new thread so the file walk stays off the main thread, while the
        // dialog shown above stays open until dismissed.
        new Thread(new VelveriaGalleryScanTask(this)).start();
    }
    private void initGrid()
    {
        gridView = (GridView) findViewById(R.id.id_gridView);    
    }

    private void initData()
    {
 
    }
    
    /**
     * 图片剪切
     * @param uri
     */
    public void cropImage(Uri uri)
	{
		// 裁剪图片意图
    	Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// The cropped image is written to photoFile, which must be set first; in onActivityResult
		// it is the captured file itself, so the crop replaces it.
		intent.putExtra("output", Uri.fromFile(photoFile));
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		// Request code 0x104 is matched in onActivityResult to decode the crop.
		startActivityForResult(intent, 0x104);

	}
    public void updateImages(List<String> imagePaths) {
    	// Requires showGallery to have built the adapter first; before that galleryAdapter is
    	// null.
    	galleryAdapter.setItems(imagePaths);
    	
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera result is handled only when the adapter exists, since it supplies the file
		// the picture was saved to.
		if (requestCode == 0x103 && resultCode == RESULT_OK && galleryAdapter != null){
			photoFile = galleryAdapter.getCameraFile();//获取拍摄时的地址
			cropImage(Uri.fromFile(photoFile));
			
		}else if (requestCode == 0x104 && resultCode == RESULT_OK){
			// Decodes the whole file at full size into croppedBitmap.
			croppedBitmap=BitmapFactory.decodeFile(photoFile.getAbsolutePath());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @OnClick(R.id.id_choose_dir)
    public void onClick(View view)
    {
		switch (view.getId()) {
		case R.id.id_choose_dir:
			showDirPopup(view);
			break;

		default:
			break;
		}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velveria_gallery);
        // Binding must follow setContentView so the generated binder can find both ids in the
        // inflated layout.
        ButterKnife.bind(this);
        
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        
        initGrid();     
        scanImages();//启动后台线程扫描本地图片
        initData();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
