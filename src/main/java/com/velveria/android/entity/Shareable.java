/*
 * Gathers what a share action may need: the image as a link, bitmap, view or file, plus the
 * activity, the text and two default page addresses.
 */
package com.velveria.android.entity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public class Shareable extends BaseBean {
	public String imgUrl;//网络图片链接  
	public Activity activity;
	public Bitmap bitmap;
	public ImageView imageView;
	public File imgFile;
	public String desc = "";//分享图片的备注信息
	public String text;
	public String targetUrl = "http://shop.example/detail/";
	public String shareUrl = "http://shop.example/groupbuying/detail/";
}
