/*
 * Builds the option picker for adding a product to the cart: one row per property, each row a wrap
 * of buttons for that property's values, plus an optional size-conversion strip. The constructor
 * merges every property's value map into one shared map, renames keys that repeat across
 * properties so each is unique, and rewrites the stock rows to match. getView draws buttons from
 * this state, and onClick toggles a value, records it per property id, recomputes each value's
 * isStock flag through refreshStock and redraws. The same PropertyData objects sit in the
 * per-property maps and in the merged map, so a flag set through one is seen through the other.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.CartProperty;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.PropertyData;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.WrapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CartPropertyAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Loads the sample thumbnails shown beside value buttons; created in the constructor from the
	 * given context.
	 */
	private ImageLoader imageLoader;

	/**
	 * Used to inflate rows, read resources and send the image broadcast.
	 */
	Context context;

	/**
	 * One entry per row; replaced by the constructor's list only when that list is non-null, so it
	 * is never null afterwards.
	 */
	private List<CartProperty> properties = new ArrayList<CartProperty>();

	// 存放所有的可选
	private Map<String, Object> propertyData = new HashMap<String, Object>();

	// 存放点击的可变属性实体信息
	private Map<String, Object> selectedData = new HashMap<String, Object>();
	// 存放点击的可变属性KEY值
	private Map<String, String> selectedNames = new HashMap<String, String>();

	// 存放库存信息
	private List<Map> stockMaps = new ArrayList<Map>();

	private int initialCount = 1;

	// 存放已出现过的KEY，用于判断重复
	private Set<String> duplicateKeys = new HashSet<String>();
	/**
	 * Value map of the last property the constructor processed; getView reads it instead of the
	 * merged map when there is exactly one row, and the single-property stock check uses it.
	 */
	private LinkedHashMap<String, Object> preMap;

	/**
	 * Size-conversion rows searched in onClick for the one matching a clicked size value.
	 */
	private List<Product.Brand.brand_sizes> brandSizes = new ArrayList<Product.Brand.brand_sizes>();

	/**
	 * Position of the last drawn row whose name mentions size, or -1 if none; onClick clears the
	 * size strip only for clicks from that row.
	 */
	private int sizePosition = -1;

	/**
	 * Size strip container taken from the first size row drawn; the strip is built only once this
	 * is set.
	 */
	private LinearLayout sizeRootLayout;

	/**
	 * Names the brand_sizes field a clicked value is matched against and the cell shown first in
	 * the strip.
	 */
	private String sizeType;

	/**
	 * The given lists are used directly, not copied: keys in each CartProperty's map and in the
	 * stock rows are rewritten in place.
	 */
	public CartPropertyAdapter(List<CartProperty> propertyDatas, List<Map> stockmaps,
			Context contextt, List<Product.Brand.brand_sizes> brandSizes, String sizeType) {

		if (propertyDatas != null) {
			for (int i = 0; i < propertyDatas.size(); i++) {
				final String name = propertyDatas.get(i).getName();
				preMap = propertyDatas.get(i)
						.getPreMap();

				// Keys are copied into a set and a list so the map can be rekeyed without
				// disturbing the iteration.
				Set<String> setSets = new HashSet<String>();
				final Iterator<String> iterator = preMap
						.keySet().iterator();

				while (iterator.hasNext()) {
					setSets.add(iterator.next());
				}

				final ArrayList<String> listKey = new ArrayList<String>(setSets);

				for (int index = 0; index < listKey.size(); index++) {
					// 如果与之前的KEY相同，将之前的记录删除，并添加到新的容器，替换相同的key值
					String keyName = listKey.get(index);
					final PropertyData propertyData = (PropertyData) preMap
							.get(keyName);
					// Every value starts unselected and with isStock cleared.
					propertyData.setIsSelected(false);
					propertyData.setIsStock(false);

					// duplicateKeys collects every key met so far across all properties. Example:
					// if the first property has key A and the second also has A, the second
					// becomes A followed by RequestKeys.diffKey, both in its map and in any stock
					// row whose entry under this property's name held A.
					if (duplicateKeys.contains(keyName)) {

						setSets.remove(keyName);

						preMap.remove(keyName);
						final String newKeyName = keyName + RequestKeys.diffKey;

						// 替换setSets中的key
						listKey.remove(index);
						listKey.add(index, newKeyName);
						setSets.add(newKeyName);

						// 在map中，替换key
						preMap.put(newKeyName, propertyData);
						propertyDatas.get(i)
								.setPreMap(preMap);

						// 更新库存信息中的key信息
						if (stockmaps != null) {
							for (int iSize = 0; iSize < stockmaps.size(); iSize++) {
								final Map tempMap = stockmaps.get(iSize);

								// Stock rows are keyed by property name, so only this property's
								// entry is rewritten.
								if (keyName.equals(tempMap.get(name))) {
									tempMap.put(name, newKeyName);
									stockmaps.remove(iSize);
									stockmaps.add(iSize, tempMap);
								}
							}
						}

						// Steps back so the renamed key is checked again; if it also collides,
						// diffKey is appended once more until the key is unique.
						index--;

					} else {
						duplicateKeys.add(keyName);
					}

				}

				// Copies this property's final keys into the merged propertyData field that
				// onClick and multi-row getView read.
				for (String key : setSets) {
					propertyData.put(key, this.preMap.get(key));
				}

			}
		}

		if (propertyDatas != null)
			this.properties = propertyDatas;
		this.context = contextt;
		if (stockmaps != null)
			this.stockMaps = stockmaps;
		this.imageLoader = new ImageLoader(contextt);

		if (brandSizes != null) {
			this.brandSizes = brandSizes;
		}

		this.sizeType = sizeType;

		// With a single property, each of its keys that equals a value in any stock row gets
		// isStock set before any click.
		if (preMap != null && propertyDatas != null && propertyDatas.size() == 1) {
			final Map<String, String> verifyPreMap = new HashMap<String, String>();

			final Set<String> keys = preMap
					.keySet();
			final String id = propertyDatas.get(0)
					.getId();

			for (String key : keys) {
				verifyPreMap.put(key, id);
			}

			for (String key : verifyPreMap.keySet()) {
				for (int i = 0; i < stockMaps.size(); i++) {
					final Map map = stockMaps.get(i);

					for (Object obj : map.entrySet()) {
						final Map.Entry entry = (Map.Entry) obj;
						if (key.equals(entry.getValue())) {
							((PropertyData) preMap.get(key)).setIsStock(
									true);
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the live map of property id to selected key, so callers see later clicks.
	 */
	public Map<String, String> getSelectedNames() {
		return selectedNames;
	}

	/**
	 * 1. 规则实现 select 规则 思路：点击选中的属性，验证每个验证，若有两个属性和点击的属性不相等，就取消刷新
	 */
	private Set<String> stockKeys = new HashSet<String>();

	/**
	 * Adds to stockKeys the values of each stock row that holds every selected key among its
	 * values. Results accumulate across calls and onClick clears the set first. Example: with
	 * selection id1 → A, the row {color: A, size: M} matches and adds M, and adds A too unless the
	 * row holds the very entry id1=A.
	 */
	public void refreshStock(Map<String, String> selectedNames) {

		for (int i = 0; i < stockMaps.size(); i++) {
			// 库存
			final Map stockMap = stockMaps.get(i);

			// 点击的效果
			final Set<Map.Entry<String, String>> entrysSelected = selectedNames
					.entrySet();

			// 原始库存
			final Set stockEntrys = stockMap.entrySet();

			boolean contains = true;

			for (Map.Entry<String, String> e : entrysSelected) {
				if (!stockMap.containsValue(e.getValue())) {
					contains = false;
					break;
				}
			}

			// 若有未包含的选中值，则跳过
			if (!contains) {
				continue;
			}

			for (Object obj : stockEntrys) {
				if (!entrysSelected.contains((Map.Entry) obj)) {
					((Set) stockKeys).add(((Map.Entry) obj).getValue());
				}
			}
		}
	}

	@Override
	public int getCount() {

		return properties != null ? properties.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView keeps its layout; its buttons are rebuilt below.
		if (null == convertView) {

			convertView = View.inflate(context, R.layout.item_add_cart, null);
		}

		final WrapView wv = (WrapView) convertView
				.findViewById(R.id.wv_add_cart);

		final TextView textView = (TextView) convertView
				.findViewById(R.id.tv_add_cart_name);

		final LinearLayout sizeLayout = (LinearLayout) convertView
				.findViewById(R.id.ll_size);

		sizeLayout.setOnClickListener(new SizeGuideClickListener(this));

		final String propName = properties.get(position).getName();

		textView.setText("选择" + propName);

		String propertyLowerCase = propName.toLowerCase();

		// The Latin word is matched case-insensitively, so a name such as Shoe Size shows the size
		// guide and records this row in sizePosition.
		if (propertyLowerCase.contains("size")
				|| propertyLowerCase.contains("尺码")
				|| propertyLowerCase.contains("尺寸")) {
			sizeLayout.setVisibility(View.VISIBLE);

			sizePosition = position;

			// Only the first size row's root is kept, even if later binds use another view.
			if (sizeRootLayout == null) {
				sizeRootLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_proper_root);
			}

		} else {
			sizeLayout.setVisibility(View.GONE);
		}

		final LinkedHashMap<String, Object> propertyItem = properties.get(
				position).getPreMap();

		final int size = propertyItem.size();
		final Object[] arrKey = propertyItem.keySet().toArray();

		// Sorting gives the buttons a fixed natural string order, independent of the map's
		// insertion order.
		Arrays.sort(arrKey);

		wv.removeAllViews();
		for (int i = 0; i < size; i++) {
			final LinearLayout view_add_cart = (LinearLayout) View
					.inflate(context, R.layout.item_add_cart_button, null);
			final ImageView ivAdd = (ImageView) view_add_cart
					.findViewById(R.id.iv_add_cart);
			final TextView textAdd = (TextView) view_add_cart
					.findViewById(R.id.tv_cart_item);

			final String infoKey = arrKey[i].toString();

			final String listId = properties.get(position).getId();

			PropertyData addCart;
			// With one row, values come from preMap; otherwise from the merged map, which holds
			// the renamed duplicate keys.
			if (getCount() == 1) {
				addCart = (PropertyData) preMap.get(infoKey);
			} else {
				addCart = (PropertyData) propertyData.get(infoKey);
			}

			textAdd.setText(addCart.getDesc());

			final String sample = addCart.getSample();
			if (!"".equals(sample)) {

				this.imageLoader.loadImage(sample,
						ivAdd, 300, false);

				ivAdd.setVisibility(View.VISIBLE);
			} else {
				ivAdd.setVisibility(View.GONE);
			}

			// The tag carries what onClick reads back: property id, key, isStock, label, row
			// position and, when the value has a demo, its image url.
			Map tagMap = new HashMap();
			tagMap.put("listId", listId);
			tagMap.put("mapKey", infoKey);
			tagMap.put("isStock", addCart.isStock());
			tagMap.put("desc", addCart.getDesc());
			tagMap.put("position", position);

			if (!"".equals(addCart.getDemo())) {
				tagMap.put("url", addCart.getDemo());
			}

			view_add_cart.setTag(tagMap);
			wv.addView(view_add_cart);
			// isSelected is recomputed from selectedData on each draw, so a value replaced by
			// another pick in the same property loses its highlight here.
			if (selectedData.containsValue(addCart)) {
				view_add_cart.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.btn_selected));
				textAdd.setTextColor(Color.parseColor("#ffffff"));
				addCart.setIsSelected(true);

			} else {
				view_add_cart.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.btn_undelected));
				textAdd.setTextColor(context.getResources().getColor(
						R.color.titlebar_color));
				addCart.setIsSelected(false);

			}

			// A value with isStock set that is not selected is grayed and disabled; a selected
			// value keeps its highlight even with isStock set.
			if (addCart.isStock() && !addCart.isSelected()) {
				view_add_cart.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.btn_gray));
				textAdd.setTextColor(context.getResources().getColor(
						R.color.bg_out_of_date));
				view_add_cart.setEnabled(false);
			} else {
				if (!addCart.isSelected()) {
					view_add_cart.setEnabled(true);
					textAdd.setTextColor(context.getResources().getColor(
							R.color.titlebar_color));
					view_add_cart.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.btn_undelected));
				}
			}
			view_add_cart.setOnClickListener(this);
		}
		return convertView;

	}

	@SuppressWarnings("rawtypes")
	public void onClick(View view) {
		final Object tag = view.getTag();
		if (tag instanceof Map) {
			final Map viewMap = (Map) tag;
			final String mapKey = (String) viewMap.get("mapKey");
			final String listId = (String) viewMap.get("listId");
			final String imgUrl = (String) viewMap.get("url");

			final String desc = (String) viewMap.get("desc");

			final int pos = (Integer) viewMap.get("position");

			// The merged map is used even for a single row; it holds the same objects as preMap,
			// so the toggle shows in getView.
			PropertyData addCartt = (PropertyData) propertyData.get(mapKey);

			// 取反
			final boolean flag = !addCartt.isSelected();

			addCartt.setIsSelected(flag);

			// The size strip is cleared only for clicks in the size row, then refilled below when
			// a matching brand size is found.
			if (pos == sizePosition) {
				sizeRootLayout.removeAllViews();
			}

			if (brandSizes != null && sizeRootLayout != null && sizeType != null) {
				/** 1. 创建尺码视图，查找有尺码的属性即可 */
				Product.Brand.brand_sizes brandSizesInfo = null;

				// Only a selecting click looks up a brand size; a deselect leaves brandSizesInfo
				// null, so the strip stays empty.
				if (flag) {
					for (Product.Brand.brand_sizes brand : brandSizes) {

						if ("size".equals(sizeType)) {
							if (brand.getSize().equals(desc)) {
								brandSizesInfo = brand;
								break;
							}
						} else if ("size_usa".equals(sizeType)) {
							if (brand.getSize_usa().equals(desc)) {
								brandSizesInfo = brand;
								break;
							}
						} else if ("size_eu".equals(sizeType)) {
							if (brand.getSize_eu().equals(desc)) {
								brandSizesInfo = brand;
								break;
							}
						} else if ("size_uk".equals(sizeType)) {
							if (brand.getSize_uk().equals(desc)) {
								brandSizesInfo = brand;
								break;
							}
						}
					}
				}

				if (brandSizesInfo != null) {

					// One weight per non-empty field, matching the optional cells added below;
					// e.g. size, size_usa and size_eu set with size_uk and width empty gives a sum
					// of 3.
					int sumWeight = 0;

					if (UiUtils.isValidString(brandSizesInfo.getSize())) {
						sumWeight += 1;
					}

					if (UiUtils.isValidString(brandSizesInfo.getSize_usa())) {
						sumWeight += 1;
					}

					if (UiUtils.isValidString(brandSizesInfo.getSize_eu())) {
						sumWeight += 1;
					}

					if (UiUtils.isValidString(brandSizesInfo.getSize_uk())) {
						sumWeight += 1;
					}

					if (UiUtils.isValidString(brandSizesInfo.getWidth())) {
						sumWeight += 1;
					}

					sizeRootLayout.setWeightSum(sumWeight);

					sizeRootLayout.setVisibility(View.VISIBLE);

					/** 1. 添加尺寸信息 */
					final String size = brandSizesInfo.getSize();
					final String size_usa = brandSizesInfo.getSize_usa();
					final String size_eu = brandSizesInfo.getSize_eu();
					final String size_uk = brandSizesInfo.getSize_uk();
					final String width = brandSizesInfo.getWidth();

					Map<String, String> map = new HashMap<String, String>();
					map.put("size", brandSizesInfo.getSize());
					map.put("size_usa", brandSizesInfo.getSize_usa());
					map.put("size_eu", brandSizesInfo.getSize_eu());
					map.put("size_uk", brandSizesInfo.getSize_uk());
					map.put("width", brandSizesInfo.getWidth());

					final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

					LinearLayout linearLayout = (LinearLayout) View.inflate(
							this.context, R.layout.view_size, null);
					TextView tvCh = (TextView) linearLayout
							.findViewById(R.id.tv_size_ch);
					TextView tvNum = (TextView) linearLayout
							.findViewById(R.id.tv_size_num);

					linearLayout.setBackgroundColor(context.getResources()
							.getColor(R.color.gray_size));
					// The sizeType cell comes first on gray_size; the other fields follow in fixed
					// order on bg_out_of_date, each added only if valid, all at equal width. With
					// sizeType size_eu in the example above, the cells read 欧码, 脚长, 美码.
					if ("size".equals(sizeType)) {
						tvCh.setText("脚长");
					} else if ("size_usa".equals(sizeType)) {
						tvCh.setText("美码");
					} else if ("size_eu".equals(sizeType)) {
						tvCh.setText("欧码");
					} else if ("size_uk".equals(sizeType)) {
						tvCh.setText("英码");
					} else if ("width".equals(sizeType)) {
						tvCh.setText("宽度");
					}
					tvNum.setText(map.get(sizeType));
					sizeRootLayout.addView(linearLayout, layoutParams);

					if (!"size".equals(sizeType)) {
						linearLayout = (LinearLayout) View.inflate(
								this.context, R.layout.view_size, null);
						tvCh = (TextView) linearLayout
								.findViewById(R.id.tv_size_ch);
						tvNum = (TextView) linearLayout
								.findViewById(R.id.tv_size_num);

						linearLayout.setBackgroundColor(context.getResources()
								.getColor(R.color.bg_out_of_date));
						tvCh.setText("脚长");
						tvNum.setText(brandSizesInfo.getSize());

						if (UiUtils.isValidString(size)) {
							sizeRootLayout.addView(linearLayout, layoutParams);
						}
					}

					if (!"size_usa".equals(sizeType)) {
						linearLayout = (LinearLayout) View.inflate(
								this.context, R.layout.view_size, null);
						tvCh = (TextView) linearLayout
								.findViewById(R.id.tv_size_ch);
						tvNum = (TextView) linearLayout
								.findViewById(R.id.tv_size_num);

						linearLayout.setBackgroundColor(context.getResources()
								.getColor(R.color.bg_out_of_date));
						tvCh.setText("美码");
						tvNum.setText(brandSizesInfo.getSize_usa());

						if (UiUtils.isValidString(size_usa)) {
							sizeRootLayout.addView(linearLayout, layoutParams);
						}
					}

					if (!"size_eu".equals(sizeType)) {
						linearLayout = (LinearLayout) View.inflate(
								this.context, R.layout.view_size, null);
						tvCh = (TextView) linearLayout
								.findViewById(R.id.tv_size_ch);
						tvNum = (TextView) linearLayout
								.findViewById(R.id.tv_size_num);

						linearLayout.setBackgroundColor(context.getResources()
								.getColor(R.color.bg_out_of_date));
						tvCh.setText("欧码");
						tvNum.setText(brandSizesInfo.getSize_eu());

						if (UiUtils.isValidString(size_eu)) {
							sizeRootLayout.addView(linearLayout, layoutParams);
						}
					}

					if (!"size_uk".equals(sizeType)) {
						linearLayout = (LinearLayout) View.inflate(
								this.context, R.layout.view_size, null);
						tvCh = (TextView) linearLayout
								.findViewById(R.id.tv_size_ch);
						tvNum = (TextView) linearLayout
								.findViewById(R.id.tv_size_num);

						linearLayout.setBackgroundColor(context.getResources()
								.getColor(R.color.bg_out_of_date));
						tvCh.setText("英码");
						tvNum.setText(brandSizesInfo.getSize_uk());

						if (UiUtils.isValidString(size_uk)) {
							sizeRootLayout.addView(linearLayout, layoutParams);
						}
					}

					if (!"width".equals(sizeType)) {
						linearLayout = (LinearLayout) View.inflate(
								this.context, R.layout.view_size, null);
						tvCh = (TextView) linearLayout
								.findViewById(R.id.tv_size_ch);
						tvNum = (TextView) linearLayout
								.findViewById(R.id.tv_size_num);

						linearLayout.setBackgroundColor(context.getResources()
								.getColor(R.color.bg_out_of_date));
						tvCh.setText("宽度");
						tvNum.setText(brandSizesInfo.getWidth());

						if (UiUtils.isValidString(width)) {
							sizeRootLayout.addView(linearLayout, layoutParams);
						}
					}

				}

			}

			// Both maps are keyed by property id, so picking another value of the same property
			// replaces the earlier pick.
			if (flag) {
				selectedData.put(listId, addCartt);
			} else {
				if (selectedData.containsValue(addCartt)) {
					selectedData.remove(listId);
				}
			}

			if (flag) {
				selectedNames.put(listId, mapKey);
			} else {
				if (selectedNames.containsValue(mapKey)) {
					selectedNames.remove(listId);
				}
			}

			// refreshStock only adds to stockKeys, so the set is emptied before each recompute.
			stockKeys.clear();

			// With one property unchosen, rows matching all choices supply the values to flag.
			// With every property chosen, each property's choice is dropped in turn so its
			// alternatives are checked against the others, then restored.
			if (stockMaps != null && selectedNames.size() == (properties.size() - 1)) {
				// 如果点击属性 的个数 比属性总个数少1 则刷新库存
				refreshStock(selectedNames);
			} else if (stockMaps != null
					&& (selectedNames.size() == (properties.size()))) {
				// 选中的
				final Map<String, String> tmpSelected = new HashMap<String, String>();

				for (Map.Entry entry : selectedNames.entrySet()) {
					tmpSelected.put((String) entry.getKey(),
							(String) entry.getValue());
				}

				for (int i = 0; i < properties.size(); i++) {
					final String tmpId = properties.get(i).getId();
					final String value = tmpSelected.get(tmpId);
					tmpSelected.remove(tmpId);
					this.refreshStock(tmpSelected);
					tmpSelected.put(tmpId, value);

					// 当所有的都选择完成的情况下
				}
			} else {
				for (String item : duplicateKeys) {
					((PropertyData) propertyData
							.get(item)).setIsStock(false);
				}
			}

			// duplicateKeys holds every key of every property, so each value's isStock ends up
			// equal to its membership in stockKeys.
			for (String item : duplicateKeys) {
				if (stockKeys.contains(item)) {
					((PropertyData) propertyData
							.get(item)).setIsStock(true);
				} else {
					((PropertyData) propertyData
							.get(item)).setIsStock(false);
				}
			}

			// Only a selecting click on a value with a demo url broadcasts refreshImg with that
			// url.
			if (imgUrl != null && flag) {
				final Intent intent = new Intent("refreshImg");

				intent.putExtra("url", imgUrl);
				this.context.sendBroadcast(intent);
			}
			// Redraws all rows so getView applies the new selection and isStock flags.
			this.notifyDataSetChanged();
		}
	}

}
