/*
 * Shows products two per row with square pictures half the screen wide, and lets the user like or
 * unlike a product from its icon. getView stamps each product with its list index and tags it on
 * the cell's image and like icon. onClick reads that tag back, and toggleLike stores the index in
 * the shared position field, then builds a signed request map and hands it to a task on a new
 * thread. handleMessage, run by the handler created in the constructor, parses a JSON reply for
 * what codes 126 and 127. It updates the product at position, redraws the rows and sets the
 * application's userInfoChanged flag.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.velveria.android.R;
import com.velveria.android.entity.Product;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectAdapter extends BaseAdapter implements
		android.os.Handler.Callback, View.OnClickListener {

	Context context;

	private List<Product> products;

	/**
	 * A single LayoutParams object is shared by every image in every row.
	 */
	private FrameLayout.LayoutParams itemLayoutParams;

	/** Keeps the caller's list; each picture is half the screen wide and square. */
	public CollectAdapter(Context context, List<Product> products) {
		this.context = context;
		this.products = products;
		app = (MyApplication) context.getApplicationContext();
		handler = new Handler(this);
		// With a 1080-pixel-wide screen this is 540, so each picture is 540 by 540.
		int half = UiUtils.getScreenWidth(context) / 2;
		itemLayoutParams = new FrameLayout.LayoutParams(half, half);
	}

	public void openProduct(Product product) {
	}

	/**
	 * Index of the product most recently toggled; handleMessage applies whichever reply it handles
	 * to this index.
	 */
	private int position;
	MyApplication app;
	Handler handler;
	Message message;

	/**
	 * islike 0 requests adding, 1 requests removing, and any other value sends nothing; position
	 * is set first in every case.
	 */
	public void toggleLike(Product product) {
		position = product.index;
		if (product.islike == 0) {
			addCollect(product.getId());
		} else if (product.islike == 1) {
			removeCollect(product.getId());
		}
	}

	// 请求收藏
	private void addCollect(int id) {

		// 将参数，放到map里
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("app_key", "YOUR_APP_KEY");

		map.put("session", SessionUtil.readSession(context));

		map.put("id", id);

		// 获取签名
		String sign = SignUtils.sign(map);
		// Added after signing, so the signature covers app_key, session and id but not the sign
		// entry itself.
		map.put("sign", sign);

		// 启动线程
		Thread thread = new Thread(new AddCollectTask(this, map));
		// The request runs on its own thread, not on the thread that handled the click.
		thread.start();
	}

	// 请求取消收藏
	private void removeCollect(int id) {

		// 将参数，放到map里
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("app_key", "YOUR_APP_KEY");

		map.put("session", SessionUtil.readSession(context));

		map.put("id", id);

		// 获取签名
		String sign = SignUtils.sign(map);
		map.put("sign", sign);

		// 启动线程
		Thread thread = new Thread(new RemoveCollectTask(this, map));
		thread.start();
	}

	@Override
	public int getCount() {
		if (products != null) {
			// Each row holds two products, rounded up: 5 products give 2.5, which rounds to 3
			// rows, and 4 give 2; a null list gives 0.
			return (int) Math.round(products.size() / 2.0);
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		// A row carries two products, so there is no single item: getItem returns null and
		// getItemId returns 0.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		CollectAdapter$ViewHolder holder;
		// Sizes and click listeners are set only when a row is inflated; recycled rows keep them,
		// and this adapter is the listener for all four clickable views.
		if (view == null) {
			view = View.inflate(context, R.layout.item_collect, null);
			holder = new CollectAdapter$ViewHolder(view);

			holder.imgFirst.setLayoutParams(itemLayoutParams);
			holder.imgSecond.setLayoutParams(itemLayoutParams);

			holder.imgFirst.setOnClickListener(this);
			holder.ivFirstLike.setOnClickListener(this);

			holder.imgSecond.setOnClickListener(this);
			holder.ivSecondLike.setOnClickListener(this);

			view.setTag(holder);
		} else {
			holder = (CollectAdapter$ViewHolder) view.getTag();
		}

		// Row i shows products 2i and 2i+1, so row 2 shows products 4 and 5.
		int firstPosition = i * 2;
		if (firstPosition < products.size()) {
			Product product = products.get(firstPosition);
			// The stored index is what toggleLike later copies into position.
			product.setIndex(firstPosition);
			List<Product.Entitypicv2> entitypicv2 = product.getEntitypicv2();
			// The picture is set only when the product has at least one picture entry and the
			// first entry's file name passes isValidString.
			if (entitypicv2.size() != 0) {
				String filename = entitypicv2.get(0).getFilename();
				if (UiUtils.isValidString(filename)) {
					holder.imgFirst.setImageURI(ImageUrlUtils.getImageUri(filename));
				}
			}
			holder.tvFirstName.setText(product.getEname());
			// The three parts are joined as strings, so a price that prints as 12.5 shows as 12.50
			// after its currency symbol.
			holder.tvFirstPrice.setText(product.currency_symbol + product.price
					+ "0");
			// The icon is tinted for liked products and cleared otherwise, so a recycled row never
			// keeps an earlier tint.
			if (product.islike == 1) {
				holder.ivFirstLike.setColorFilter(context.getResources().getColor(
						R.color.red_prise));
			} else {
				holder.ivFirstLike.clearColorFilter();
			}

			// Both tags carry the product so onClick can tell which product was touched.
			holder.imgFirst.setTag(product);
			holder.ivFirstLike.setTag(product);
		}

		int secondPosition = i * 2 + 1;
		// With an odd count the last row has no second product, and the else branch hides that
		// cell.
		if (secondPosition < products.size()) {
			holder.llSecond.setVisibility(View.VISIBLE);
			Product product = products.get(secondPosition);
			product.setIndex(secondPosition);
			List<Product.Entitypicv2> entitypicv2 = product.getEntitypicv2();
			if (entitypicv2.size() != 0) {
				String filename = entitypicv2.get(0).getFilename();
				if (UiUtils.isValidString(filename)) {
					holder.imgSecond.setImageURI(ImageUrlUtils.getImageUri(filename));
				}
			}
			holder.tvSecondName.setText(product.getEname());
			holder.tvSecondPrice.setText(product.currency_symbol + product.price
					+ "0");
			if (product.islike == 1) {
				holder.ivSecondLike.setColorFilter(context.getResources().getColor(
						R.color.red_prise));
			} else {
				holder.ivSecondLike.clearColorFilter();
			}

			holder.imgSecond.setTag(product);
			holder.ivSecondLike.setTag(product);
		} else {
			holder.llSecond.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public boolean handleMessage(Message msg) {

		// 数据处理
		String result = (String) msg.obj;
		String status = "";
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			status = jsonObject.getString("ret_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		switch (msg.what) {

		// 添加收藏
		case 126:
			// On success the product is marked liked and its like count is replaced by data.count;
			// a missing count is caught and leaves the old value.
			if ("success".equals(status)) {

				ToastUtils.showToast(context, "收藏成功!");
				products.get(position).islike = 1;
				try {
					products.get(position).likes = jsonObject.getJSONObject("data").getInt("count");
				} catch (Throwable tx) {
					tx.printStackTrace();
				}
				// Redraws the rows so the icon tint follows the new islike value.
				this.notifyDataSetChanged();
				app.userInfoChanged = true;
			}
			break;

		// 取消收藏
		case 127:
			// Mirror of the add case: marks the product as not liked and takes the new count from
			// data.count.
			if ("success".equals(status)) {

				ToastUtils.showToast(context, "取消收藏!");
				products.get(position).islike = 0;
				try {
					products.get(position).likes = jsonObject.getJSONObject("data").getInt("count");
				} catch (Throwable tx) {
					tx.printStackTrace();
				}
				this.notifyDataSetChanged();
				app.userInfoChanged = true;
			}
			break;

		default:
			break;
		}
		// Returning false reports the message as not consumed by this callback.
		return false;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Views without a Product tag are ignored.
		if (tag == null || !(tag instanceof Product)) {
			return;
		}
		Product product = (Product) tag;
		// Clicks on either image go to openProduct, and clicks on either like icon go to
		// toggleLike.
		switch (view.getId()) {
		case R.id.img_first:
			openProduct(product);
			break;
		case R.id.img_second:
			openProduct(product);
			break;
		case R.id.iv_first_like:
			toggleLike(product);
			break;
		case R.id.iv_second_like:
			toggleLike(product);
			break;
		default:
			break;
		}
	}
}
