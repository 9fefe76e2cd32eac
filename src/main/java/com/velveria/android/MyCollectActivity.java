/*
 * Shows the user's collected products in a grid, with a header that holds the user's avatar, and
 * loads them page by page. initViews wires up the grid, header, adapter and handler, then loadData
 * shows a loading dialog and starts a CollectListLoader thread that is given this activity.
 * handleMessage hides that dialog, and for code 119 with a "success" status it adds the products
 * parsed from "data.results" to the adapter. The scroll callbacks record how far the grid has
 * scrolled. When scrolling stops at the last item and hasMore is still set, loadNextPage advances
 * page and loads again. Tapping a product opens ProductActivity with its id.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.adapter.ProductGridAdapter;
import com.velveria.android.adapter.ProductViewHolder;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Product;
import com.velveria.android.util.BitmapUtil;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.LoadingDialog;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends Activity implements Handler.Callback, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	Handler handler;
	Message message;
	private TextView nickView;
	private ImageView backImage;
	private ProductGridAdapter adapter;
	private HeaderGridView gridView;
	private ImageView avatarView;
	private ImageLoader imageLoader;
	private View footerView;
	private LoadingDialog loadingDialog;
	/**
	 * scrollEnd and totalCount are written by onScroll and read by onScrollStateChanged to detect
	 * that the end of the grid is showing.
	 */
	private int scrollEnd;
	private int totalCount;
	/**
	 * The adapter receives this list when it is built, but handleMessage later reassigns the field
	 * to each freshly parsed page. After a load it therefore holds only the latest page, not
	 * everything the adapter shows.
	 */
	private List<Product> products = new ArrayList<>();
	String likeListUrl = "https://app.example/api/v3/entity/likelist.json?";
	private boolean hasMore = true;
	/**
	 * Starts at 1 and is raised only by loadNextPage, just before each further load.
	 */
	int page = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_collect);
		initViews();
	}

	private void loadData() {
		loadingDialog.showLoading();
		// The dialog shown here stays up until handleMessage hides it.
		new Thread(new CollectListLoader(this)).start();
	}

	public void initViews(){
		nickView = (TextView) findViewById(R.id.tv_nick);
		nickView.setText("我的收藏");
		backImage = (ImageView) findViewById(R.id.back_img);
		backImage.setOnClickListener(this);
		View view = View.inflate(this, R.layout.gridview_head, null);
		gridView = (HeaderGridView) findViewById(R.id.gv);
		gridView.addHeaderView(view);
		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(this);
		adapter = new ProductGridAdapter(this, products);
		gridView.setAdapter(adapter);

		avatarView = (ImageView) view.findViewById(R.id.activity_my_collect_avatar);
		// An empty token means no user is logged in, so the login placeholder drawable is shown as
		// the avatar. Otherwise the stored "avatar" URL is loaded, falling back to "" when nothing
		// is stored.
		if(LoginUtil.getToken(this).equals("")){
			Bitmap bitmap = BitmapUtil.toAvatarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.clicklogin));
			avatarView.setImageBitmap(bitmap);
		}else {
			SharedPreferences sp = ((MyApplication) getApplication()).preferences;

			imageLoader = new ImageLoader(this);
			imageLoader.displayImage(sp.getString("avatar", ""), avatarView, 100, true);
		}

		footerView = LayoutInflater.from(this).inflate(R.layout.activity_item_my_end, null);

		// The handler and dialog must exist before loadData runs, because loadData calls
		// showLoading on the dialog.
		handler = new Handler(this);
		loadingDialog = new LoadingDialog(this, "拼命加载中");
		loadData();
	}

	public void loadNextPage() {
		// Page advances only while hasMore is true, so once an empty page has been seen no further
		// requests start.
		if (this.hasMore){
			page++;
			loadData();
		}
	}

		@Override
		public boolean handleMessage(Message msg) {
			// The dialog is hidden for every message, whatever its code.
			loadingDialog.hideLoading();
			String ret_status="";
			JSONObject jsonObject = null;
			// If parsing fails, ret_status stays "" and the success branch below is skipped.
			try {
				jsonObject = new JSONObject((String) msg.obj);
				ret_status = jsonObject.getString("ret_status");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			switch (msg.what){
				case 119:{
					try {
						if (ret_status.equals("success")){
							assert jsonObject != null;
							products = JsonParser.parseProducts(jsonObject.getJSONObject("data").getJSONArray("results").toString());
							adapter.addProducts(products);
							adapter.notifyDataSetChanged();
							// An empty page after the first turns paging off and shows a "no more"
							// toast. An empty first page leaves hasMore true.
							if (this.page>1&&this.products.size()==0){
								this.hasMore=false;
								ToastUtil.show(this, "没有更多了");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// Returning false also lets the Handler's own handleMessage run, which does nothing
			// for a plain Handler.
			return false;
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back_img:{
				finish();
				break;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, with firstVisibleItem 10 and visibleItemCount 11, scrollEnd is 21. If
		// totalItemCount is also 21, the last item is on screen, and once the grid comes to rest
		// the next page is requested.
		if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&this.scrollEnd==this.totalCount&&this.hasMore){
			loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// One past the last visible position, so it equals totalItemCount exactly when the last
		// item is visible.
		this.scrollEnd = firstVisibleItem + visibleItemCount;
		this.totalCount = totalItemCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductViewHolder holder = null;
		// The view's tag is read only when the grid's adapter is not a HeaderViewListAdapter.
		// Otherwise holder stays null and the click does nothing.
		if (!(parent.getAdapter() instanceof HeaderViewListAdapter)) {
			holder = (ProductViewHolder) view.getTag();
		}
		if (holder != null) {
			Intent intent = new Intent(this, ProductActivity.class);
			// ProductActivity receives a one-element "ids" array.
			intent.putExtra("ids", new int[]{holder.productId});
			startActivity(intent);
		}
	}
}
