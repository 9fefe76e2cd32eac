/*
 * Shows a bottom popup where the user picks one value per product property and a quantity, then
 * sends the choice to ApiClient as a cart addition or as a buy-now confirm order. The constructor
 * resolves the name, price and pictures and registers an ImageRefreshReceiver that swaps
 * productImage on a "refreshImg" broadcast. initViews then inflates the layout, dims the activity
 * window and shows the popup. onClick handles close, buy, plus and minus and shares the quantity
 * field with addToCart. dismiss only restores the window alpha, so the owner must also call
 * unregisterImageReceiver.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.adapter.CartPropertyAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.CartProperty;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Subentity;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.overScroll.OverScrollListView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Property and quantity picker for one product. With isAddToCart set, confirming adds the item to
 * the cart instead of building a confirm order to buy it now. The popup shows itself at the bottom of anchorView as soon as it is
 * constructed.
 */
public class CartPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Must be an Activity, because setWindowAlpha and initViews cast it.
	 */
	private Context context;
	private List<CartProperty> cartProperties;
	private boolean isAddToCart;

	SimpleDraweeView productImage;
	private TextView amountText;

	private View anchorView;
	private CartPropertyAdapter propertyAdapter;
	private List<Product.Entitypicv2> pictures;
	private String priceText, productName;
	/**
	 * quantity starts at 1; the minus button never takes it below 1, and the plus button has no
	 * upper bound.
	 */
	private int productId, quantity = 1;

	private ApiClient cartApi;
	private ImageLoader imageLoader;

	public CartPopup(Context context, View anchorView, Product product,
			Subentity subProduct, Fragment fragment, int type, boolean isAddToCart,
			List<CartProperty> cartProperties, List<Map> listStock,
			List<Product.Brand.brand_sizes> brandSizes, String cart_proterty_desc,
			float size) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		this.cartProperties = cartProperties;
		this.isAddToCart = isAddToCart;
		propertyAdapter = new CartPropertyAdapter(cartProperties, listStock,
				context, brandSizes, cart_proterty_desc);
		imageLoader = new ImageLoader(context);
		cartApi = new ApiClient(context, fragment, type);

		// product wins when both are given; if both are null, productId stays 0 and the name,
		// price text and pictures stay null.
		if (product != null) {
			productId = product.getId();
			productName = product.getEname();
			// A size of 0 shows the plain price. Otherwise the price is multiplied before it is
			// appended to the symbol, so a price of 200 with size 0.5 reads as the symbol followed
			// by "100.0".
			if (size == 0)
				priceText = product.getCurrency_symbol() + product.getPrice();
			else
				priceText = product.getCurrency_symbol() + product.getPrice()
						* size;
			pictures = product.getEntitypicv2();
		} else if (subProduct != null) {
			productId = subProduct.getId();
			productName = subProduct.getEname();
			if (size == 0)
				priceText = subProduct.getCurrency_symbol()
						+ subProduct.getPrice();
			else
				priceText = subProduct.getCurrency_symbol()
						+ subProduct.getPrice() * size;

			pictures = subProduct.getEntitypicv2();
		}
		registerImageReceiver();
		initViews();
	}

	private ImageRefreshReceiver imageReceiver;

	/**
	 * The receiver keeps a reference to this popup and sets productImage from the intent's url
	 * extra.
	 */
	public void registerImageReceiver() {
		imageReceiver = new ImageRefreshReceiver(this);
		IntentFilter filter = new IntentFilter("refreshImg");
		context.registerReceiver(imageReceiver, filter);
	}

	/**
	 * Changes the whole activity window, not the popup: 0.3f lets the activity show at 30% opacity
	 * behind the popup, and 1f restores it. The dim flag is added on every call and cleared only
	 * when alpha is exactly 1f.
	 */
	public void setWindowAlpha(float alpha) {
		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (alpha == 1f) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		attributes.alpha = alpha;
		window.setAttributes(attributes);
	}

	/**
	 * isAddToCart adds the item to the cart; otherwise a confirm order is built to buy it now, and
	 * brandProductId is used only then.
	 */
	public void addToCart(String property, boolean isAddToCart, String brandProductId) {
		// Uses quantity as the stepper last left it; property is the JSON string built in onClick.
		if (isAddToCart)
			cartApi.addToCart(productId, quantity, property);
		else
			cartApi.buildConfirmOrder(brandProductId, productId, quantity, property);
	}

	/**
	 * imageReceiver is not cleared here, so a second call reaches unregisterReceiver again; the
	 * platform throws for a receiver that is not registered, and the catch only prints the trace.
	 */
	public void unregisterImageReceiver() {

		try {
			if (imageReceiver != null)
				context.unregisterReceiver(imageReceiver);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public void initViews() {
		// amount
		View amountView = View.inflate(context, R.layout.view_amount, null);
		ImageView ivPlus = (ImageView) amountView.findViewById(R.id.iv_plus);
		ImageView ivMinus = (ImageView) amountView.findViewById(R.id.iv_minus);
		amountText = (TextView) amountView.findViewById(R.id.et_amount);

		// Cart
		View contentView = View.inflate(context, R.layout.view_add_cart, null);
		productImage = (SimpleDraweeView) contentView.findViewById(R.id.sdv);
		TextView addName = (TextView) contentView
				.findViewById(R.id.tv_add_name);
		TextView addPrice = (TextView) contentView
				.findViewById(R.id.tv_add_price);
		Button buy = (Button) contentView.findViewById(R.id.btn_go_buy);

		OverScrollListView addCart = (OverScrollListView) contentView
				.findViewById(R.id.lv_add_cart);
		addCart.setBothOverScrollEnable(true);

		ImageView addClose = (ImageView) contentView
				.findViewById(R.id.tv_add_close);

		addName.setText(productName);
		addPrice.setText("价格：" + priceText);
		// Only the first picture is shown, loaded at a requested size of 300.
		if (pictures != null && pictures.size() > 0) {
			String filename = pictures.get(0).getFilename();
			imageLoader.loadImage(filename, productImage, 300, false);
		}
		if (propertyAdapter != null) {
			addCart.setAdapter(propertyAdapter);
			addCart.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// The quantity stepper is attached as the list footer, so it scrolls under the last
			// property row.
			addCart.addFooterView(amountView);
		}

		addClose.setOnClickListener(this);
		buy.setOnClickListener(this);
		ivPlus.setOnClickListener(this);
		ivMinus.setOnClickListener(this);

		Activity activity = (Activity) context;
		Display display = activity.getWindowManager().getDefaultDisplay();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setWindowAlpha(0.3f);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup takes 70% of the display height, truncated: a 1920-pixel display gives 1344.
		setHeight((int) (display.getHeight() * 0.7));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.popupAnimation);
		// The popup is not attached to an activity that is finishing.
		if (!activity.isFinishing())
			showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void dismiss() {
		// Restores the activity window before the popup closes; the image receiver stays
		// registered.
		setWindowAlpha(1f);
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_close:
			dismiss();
			break;
		case R.id.btn_go_buy:
			// Each entry becomes one key and value of the JSON property object.
			Map<String, String> selectedNames = propertyAdapter
					.getSelectedNames();
			JSONObject jobj = new JSONObject();
			for (Map.Entry<String, String> entry : selectedNames.entrySet()) {
				try {
					// diffKey is removed from each value; replaceAll reads it as a regular
					// expression.
					jobj.put(entry.getKey(),
							entry.getValue().replaceAll(RequestKeys.diffKey, ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The request goes out only when every property has a selection: with two properties
			// and one chosen, 2 differs from 1, so only the toast is shown.
			if (cartProperties.size() != selectedNames.size()) {
				ToastUtils.showToast(context, "请选择商品属性");
			} else {
				// brandProductId is passed empty; it is used only on the buy-now path.
				addToCart(jobj.toString(), isAddToCart, "");
				Log.i("商品属性：", jobj.toString());
			}
			break;
		case R.id.iv_minus:
			// At 1, a minus tap only rewrites the text, so the shown amount stays "1".
			if (quantity != 1) {
				quantity--;
			}
			amountText.setText(String.valueOf(quantity));
			break;
		case R.id.iv_plus:
			quantity++;
			amountText.setText(String.valueOf(quantity));
			break;
		default:
			break;
		}
	}
}
