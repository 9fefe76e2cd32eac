/*
 * Lets the user pick a province, then a city, then a district from a local SQLite database, one
 * level per list. Each query refills the same ListView and stores its level in the list's tag, and
 * onItemClick reads that tag to run the next level's query or, at district level, to finish.
 * Chosen names go into the application's regionNames array, and regionSelected marks completion,
 * so the result is kept in MyApplication rather than returned as an activity result.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.R;
import com.velveria.android.adapter.CityAdapter;
import com.velveria.android.entity.MyListItem;
import com.velveria.android.util.DatabaseHelper;
import com.velveria.android.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Level values stored as the ListView tag; onItemClick compares the tag against them to decide
     * which query comes next.
     */
    private final int provinceLevel = 1;
    private final int cityLevel = 2;
    private final int districtLevel = 3;

    ImageView backButton;
    ListView listView;
    MyApplication app;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;

    private void initViews() {
        backButton = (ImageView)findViewById(R.id.btnLeft);
        listView = (ListView)findViewById(R.id.lv);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Opens and closes its own DatabaseHelper on every call. An empty result sets regionSelected and
     * finishes the activity, the same as picking a district.
     */
    public void queryItems(String sql, int level) {
        dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();
        List<MyListItem> list = new ArrayList<MyListItem>();
        try {
            Cursor cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            // A single-row result is read directly because the loop below would find no next row
            // and read nothing.
            if(cursor.getCount() == 1) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                MyListItem item = new MyListItem();
                item.setName(name);
                item.setId(id);
                list.add(item);
            } else {
                // Example with three rows: the first moveToNext lands on row 1, the step back
                // reads row 0, then rows 1 and 2 follow; with no rows the loop never runs and the
                // list stays empty.
                int no = 0;
                while (cursor.moveToNext()) {
                    // the first moveToNext skipped row 0, so step back to it once
                    if(no == 0) {
                        cursor.moveToFirst();
                        no++;
                    }
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                    MyListItem item = new MyListItem();
                    item.setName(name);
                    item.setId(id);
                    list.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.closeDatabase();
        database.close();
        if (list.size() == 0 ) {
            app.regionSelected = true;
            finish();
        } else {
            CityAdapter adapter = new CityAdapter(this, list);
            listView.setTag(level);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // app is assigned before queryItems, which sets regionSelected on it when the province
        // list is empty.
        app = (MyApplication)getApplication();
        initViews();
        queryItems("select * from provinces", provinceLevel);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyListItem item = (MyListItem) parent.getAdapter().getItem(position);
        if ((int)parent.getTag() == provinceLevel) {
            // Choosing at province level resets all three names, so an earlier selection cannot
            // leave a stale city or district behind.
            app.regionNames = new String[] {"", "", ""};
            queryItems("select * from cities where province_id='" + item.getId() + "'" , cityLevel);
            // The name is stored after queryItems returns; finish() there does not stop this
            // method, so the name is still recorded when the city list is empty and the picker
            // closes.
            app.regionNames[0] = item.getName();
        } else if ((int)parent.getTag() == cityLevel) {
            queryItems("select * from districts where city_id='" + String.valueOf(item.getId()) + "'", districtLevel);
            app.regionNames[1] = item.getName();
        } else if ((int)parent.getTag() == districtLevel) {
            // District is the last level: it completes regionNames, then the picker closes.
            app.regionNames[2] = item.getName();
            app.regionSelected = true;
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
