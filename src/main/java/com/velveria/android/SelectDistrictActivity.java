/*
 * Lets the user pick a province, then a city, then a district from a local SQLite database, one
 * list at a time. loadRegions runs a query, turns each row into a MyListItem holding the decoded
 * name and its code, and tags the list with its level; onItemClick reads that tag to pick the next
 * query, filtered by the tapped row's code. The chosen names go into the application's regionNames
 * array at indexes 0, 1 and 2, and after the district pick regionSelected is set and the screen
 * closes.
 */
package com.velveria.android;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.adapter.DistrictAdapter;
import com.velveria.android.entity.MyListItem;
import com.velveria.android.util.DbHelper;
import com.velveria.android.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ImageView backButton;
	ListView listView;
	DbHelper dbHelper;
	SQLiteDatabase database;
	MyApplication app;
	private final int LEVEL_PROVINCE = 1;
	private final int LEVEL_CITY = 2;
	private final int LEVEL_DISTRICT = 3;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnLeft);
		listView = (ListView) findViewById(R.id.lv);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * A new DbHelper is opened on every call and closed again before the adapter is built.
	 */
	public void loadRegions(String sql, int level) {
		dbHelper = new DbHelper(this);
		dbHelper.openDatabase();
		database = dbHelper.getDatabase();
		List<MyListItem> list = new ArrayList<MyListItem>();
		try {
			Cursor cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();
			// The loop stops while the cursor sits on the last row without reading it, so that row
			// is read once after the loop; any exception ends reading silently and keeps the rows
			// collected so far.
			while (!cursor.isLast()) {
				String pcode = cursor.getString(cursor.getColumnIndex("code"));
				// Column index 2 holds the region name as GBK-encoded bytes.
				byte b[] = cursor.getBlob(2);
				String name = new String(b, "gbk");
				MyListItem ml = new MyListItem();
				ml.setName(name);
				ml.setPcode(pcode);
				list.add(ml);
				cursor.moveToNext();
			}
			// 读取最后一行
			String pcode = cursor.getString(cursor.getColumnIndex("code"));
			byte b[] = cursor.getBlob(2);
			String name = new String(b, "gbk");
			MyListItem ml = new MyListItem();
			ml.setName(name);
			ml.setPcode(pcode);
			list.add(ml);
		} catch (Exception e) {

		}
		dbHelper.closeDatabase();
		database.close();
		DistrictAdapter adapter = new DistrictAdapter(this, list);
		// The level tag is what onItemClick reads to choose the next query, so it is set together
		// with the new adapter.
		listView.setTag(level);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		app = (MyApplication) getApplication();
		initViews();
		loadRegions("select * from province", LEVEL_PROVINCE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyListItem myListItem = (MyListItem) ((DistrictAdapter) parent.getAdapter())
				.getItem(position);
		// The tag holds the level boxed as an Integer, compared against the three level constants.
		if ((Integer) parent.getTag() == LEVEL_PROVINCE) {
			// Single quotes in the code are doubled so the value stays one SQL string literal, for
			// example ab'c becomes 'ab''c'.
			loadRegions("select * from city where pcode='"
					+ String.valueOf(myListItem.getPcode()).replace("'", "''") + "'", LEVEL_CITY);
			app.regionNames[0] = myListItem.getName();
		} else if ((Integer) parent.getTag() == LEVEL_CITY) {
			loadRegions("select * from district where pcode='"
					+ String.valueOf(myListItem.getPcode()).replace("'", "''") + "'", LEVEL_DISTRICT);
			app.regionNames[1] = myListItem.getName();
		} else if ((Integer) parent.getTag() == LEVEL_DISTRICT) {
			app.regionNames[2] = myListItem.getName();
			app.regionSelected = true;
			finish();
		}
	}
}
