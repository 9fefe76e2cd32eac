/*
 * Displays the outcome of an exchange. onCreate reads the "title" and "desc" intent extras, then
 * initViews puts them into the result and secondary text views and wires the back image.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.util.MyApplication;

public class ExchangeSuccessActivity extends BaseActivity {
	
	TextView resultText, titleText;
	ImageView leftImage;
	String title = "", desc = "";
	
	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.imgLeft);
		resultText = (TextView) findViewById(R.id.tvResult);
		titleText = (TextView) findViewById(R.id.tv);
		resultText.setText(title);
		titleText.setText(desc);

		((MyApplication) getApplication()).userInfoChanged = true;
		leftImage.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_result);
		// These overwrite the empty-string defaults, so a missing extra leaves the field null.
		title = getIntent().getStringExtra("title");
		desc = getIntent().getStringExtra("desc");
		initViews();
	}

}
