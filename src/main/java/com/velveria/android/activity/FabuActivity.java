/*
 * Lets the user confirm and publish an item passed in as a serialized Fabu extra. onCreate binds
 * the views and creates the ApiClient. showFabu then parses fabu.img as a JSON array of picture
 * URLs, builds one thumbnail row per URL in the gallery and marks the first as the main picture.
 * Tapping the confirm text sends the item's fields, the typed reason, the picture array and the
 * main picture URL through postDisclosure. onResult handles request type 146 by opening the
 * success screen or showing the server message.
 */
package com.velveria.android.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Fabu;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FabuActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, ResultCallback{

	private TextView titleText;
	private TextView priceText;
	private TextView sureText;
	private EditText reasonEdit;
	private ImageView backImage, picImage;
	LinearLayout galleryLayout;
	private Fabu fabu;
	private TextView mainPicTag;
	private MyApplication app;

	/**
	 * Stays "" when the picture array is empty, and postDisclosure then receives that empty
	 * string.
	 */
	String mainPicUrl = "";
	int mainPicIndex = 0;
	private JSONArray picArray = null;
	private LayoutInflater inflater;
	private ApiClient presenter;
	private ImageLoader imageLoader;
	private LinearLayout itemLayout;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void showFabu() {
		fabu = (Fabu) getIntent().getSerializableExtra("fabu");
		
		// A malformed img string is replaced by an empty array, so the loop below adds no rows.
		try {
			picArray = new JSONArray(fabu.img);
		} catch (JSONException e1) {
			e1.printStackTrace();
			picArray = new JSONArray();
		}
		
		try {
			// Each index gets its own inflated row and its own ImageLoader, and the fields
			// itemLayout, picImage and mainPicTag hold only the last row once the loop ends. For
			// example, three URLs give three rows, and only row 0 shows the main-picture tag and
			// the red border.
			for (int i = 0; i < picArray.length(); i++) {
				itemLayout = (LinearLayout) inflater.inflate(R.layout.item_fabu_pic, null);
				picImage = (ImageView) itemLayout.findViewById(R.id.iv_propic);
				imageLoader = new ImageLoader(this);
				imageLoader.loadImage(picArray.get(i).toString(), picImage, 300, false);
				mainPicTag = (TextView) itemLayout.findViewById(R.id.tv_zhutu);
				// the first picture is the main picture
				if (i == 0) {
					mainPicTag.setVisibility(View.VISIBLE);
					itemLayout.setBackground(getResources().getDrawable(R.drawable.shape_red_box));
					mainPicUrl = picArray.get(i).toString(); 
				} else {
					mainPicTag.setVisibility(View.GONE);
				}
				// The click handler receives this row's index and URL.
				picImage.setOnClickListener(new TabClickListener(this, i, picArray.get(i).toString()));
					
				galleryLayout.addView(itemLayout);
					
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		titleText.setText(fabu.title);
		priceText.setText("RMB " + fabu.price);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false tells the Handler the message was not handled here.
		return false;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fabuback:
			finish();
			break;
		case R.id.tv_fabusure:
			String reason = reasonEdit.getText().toString();
			JSONArray imgJson = null;
			try {
				// The picture list is parsed again from fabu.img rather than reusing picArray, and
				// is sent re-serialized through toString.
				imgJson = new JSONArray(fabu.img);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Arguments go in this order: url, title, price, typed reason, picture JSON, an empty
			// string, main picture URL.
			presenter.postDisclosure(
					fabu.url,
					fabu.title,
					fabu.price,
					reason,
					imgJson.toString(),
					"", 
					mainPicUrl);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu);
		inflater = LayoutInflater.from(this);
		titleText = (TextView) findViewById(R.id.tv_fabuname);
		priceText = (TextView) findViewById(R.id.tv_fabuprice);
		sureText = (TextView) findViewById(R.id.tv_fabusure);
		sureText.setOnClickListener(this);
		reasonEdit = (EditText) findViewById(R.id.et_reason);
		galleryLayout = (LinearLayout) findViewById(R.id.galleryLinearLayout);
		backImage = (ImageView) findViewById(R.id.iv_fabuback);
		backImage.setOnClickListener(this);
		imageLoader = new ImageLoader(this);
		presenter = new ApiClient(this, null, 1);
		app = (MyApplication) getApplication();
		
		// Must run last, because showFabu uses the inflater, the gallery and the text views
		// assigned above.
		showFabu();
	}

	@Override
	public void onResult(String text, int requestType, int httpStatus) {
		JSONObject json = null;
		String status = "";
		
		// If text is not JSON, status stays "" and json stays null, so the failure branch below
		// shows a toast only when the JSON parsed.
		try {
			json = new JSONObject(text);
			status = json.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		switch (requestType) {
		case 146: // publish result
			if (status.equals("success")) {
				Intent intent = new Intent(FabuActivity.this, SuccessDisActivity.class);
				startActivity(intent);
				// finish() returns normally, so the published flag below is still set after the
				// screen is closed.
				finish();
				app.fabuPublished = true;
			} else if (json != null) {
				try {
					ToastUtils.showToast(FabuActivity.this, json.getString("data").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			default: 
				break;
		}
		
	}

}
