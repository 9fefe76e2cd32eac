/*
 * Feeds a RecyclerView of recommendations as product grid cells or community post rows, chosen by
 * entityMode, with a load-more footer for each null item. getItemViewType picks the type,
 * onCreateViewHolder inflates its layout, and onBindViewHolder hands off to bindEntity, bindEvent
 * or the footer states. Both row roots carry their Product as tag and use this adapter as click
 * listener, so onClick opens the matching detail page. setData swaps the list and the mode
 * together.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Product.Entitypicv2;
import com.velveria.android.entity.User;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageClickListener;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.customView.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-position view caches let a rebind of the same position reuse inflated image cells and label
 * tags.
 */
public class RecommedAdapter extends RecyclerView.Adapter implements
		View.OnClickListener {
	/**
	 * @Fields products : the data for adapter
	 */
	private List<Product> products = new ArrayList<>();
	/**
	 * Read for its layout manager whenever a holder is created.
	 */
	private RecyclerView recyclerView;
	Context context;
	private int screenWidth;
	private final int viewTypeHeader = 1;
	private final int viewTypeEntity = 0;
	private final int viewTypeEvent = 2;
	private final int viewTypeLoadMore = -1;
	/**
	 * Together with hasMore, picks the footer's state in onBindViewHolder.
	 */
	private boolean loadError;
	/**
	 * Rebuilt from the current post's picture URLs on every bindEvent.
	 */
	private ImageClickListener imageBrowseListener;
	/**
	 * true when items are shown as entities in the grid, false for community items
	 */
	private boolean entityMode = true;
	private int pageSize = 5;
	// views created for each position, reused on rebinding
	private ArrayMap<Integer, Object> imageViewCache = new ArrayMap<>();
	private ArrayMap<Integer, Object> labelViewCache = new ArrayMap<>();
	/**
	 * whether more items can still be loaded
	 */
	private boolean hasMore = true;
	/**
	 * Square with a side of half of (screen width minus 28dp), for a lone picture or a video
	 * thumbnail; the small params use a third.
	 */
	private ViewGroup.LayoutParams imageLayoutParams;
	private ViewGroup.LayoutParams smallImageLayoutParams;

	/**
	 * A null list keeps the empty default. Example with a 1080px screen and 28dp as 84px: (1080 -
	 * 84) / 2 = 498 for the large square, 996 / 3 = 332 for the small one.
	 */
	public RecommedAdapter(List<Product> data, Context context,
			RecyclerView recyclerView) {
		if (data != null) {
			this.products = data;
		}
		this.recyclerView = recyclerView;
		this.context = context;
		screenWidth = UiUtils.getScreenWidth(context);
		// The cast covers the difference, so it is truncated to int before the integer division.
		int width = (int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 2;
		imageLayoutParams = new LinearLayout.LayoutParams(width, width);
		smallImageLayoutParams = new LinearLayout.LayoutParams(
				(int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3,
				(int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3);
	}

	/**
	 * Text passing isValidString with no "http" in it is shown plain and not focusable; everything
	 * else, including text isValidString rejects, gets web-URL auto-linking with
	 * LinkMovementMethod so found links take taps.
	 */
	private void bindLinkText(TextView textView,String dest){
		if (UiUtils.isValidString(dest) && !dest.contains("http")){
			textView.setAutoLinkMask(0);
			textView.setMovementMethod(null);
			textView.setFocusable(false);
		}else{
			textView.setAutoLinkMask(Linkify.WEB_URLS);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setFocusable(true);
		}
		// Set after the mask, because auto-linking is applied when the text is set.
		textView.setText(dest);
	}

	/**
	 * Adds to the first image row a frame with the thumbnail at the large size and a play badge a
	 * third of the width centred on it; the thumbnail URL is a fixed host prefix plus the video's
	 * path.
	 */
	private void bindVideo(EventViewHolder viewHolder,Product item){
		SimpleDraweeView imageView = new SimpleDraweeView(context);
		final Product.Video video = item.getVideo();
		imageView.setOnClickListener(new VideoClickListener2(this, video));
		imageView.setImageURI(ImageUrlUtils.getImageUri("http://s.shop.example/" + video.getThumbnail()));
		ImageView imageButton = new ImageView(context);
		imageButton.setBackgroundResource(R.drawable.bg_player);
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.addView(imageView, imageLayoutParams);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3,
				(int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3);
		layoutParams.gravity = Gravity.CENTER;
		frameLayout.addView(imageButton, layoutParams);
		viewHolder.llImgRoot1.addView(frameLayout);
	}

	/**
	 *            use the grid span lookup while in entity mode
	 */
	private void setupSpanSizeLookup() {
		// In entity mode the RecyclerView must use a GridLayoutManager or the cast throws; in
		// event mode the current lookup stays.
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (entityMode) {
			((GridLayoutManager) layoutManager)
					.setSpanSizeLookup(new RecommendSpanLookup(
							RecommedAdapter.this));
		}
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry is the footer placeholder; every other entry takes the current mode's type,
		// so entity and event rows never mix in one list.
		Product product = products.get(position);
		if (product == null) {
			return viewTypeLoadMore;
		}
		if (entityMode) {
			return viewTypeEntity;
		} else {
			return viewTypeEvent;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Runs on each holder creation, installing a fresh RecommendSpanLookup every time in
		// entity mode.
		setupSpanSizeLookup();
		if (viewType == viewTypeEntity) {
			View entity = View.inflate(context,
					R.layout.item_recommend_entity_search, null);
			holder = new EntityViewHolder(entity);
		}
		// a element belong to community
		else if (viewType == viewTypeEvent) {
			View event = View.inflate(context,
					R.layout.item_recommend_community_search, null);
			holder = new EventViewHolder(event);
		} else if (viewType == viewTypeLoadMore) {
			View loadMoreView = View.inflate(context, R.layout.loading_layout,
					null);
			holder = new LoadMoreHolder(loadMoreView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		if (holder instanceof EventViewHolder) {
			bindEvent((EventViewHolder) holder, position);
		} else if (holder instanceof EntityViewHolder) {
			EntityViewHolder entityHolder = (EntityViewHolder) holder;
			// A ratio of 1 keeps the picture square at whatever width the grid cell gets.
			entityHolder.img.setAspectRatio(1f);
			bindEntity(entityHolder, position);
		} else if (holder instanceof LoadMoreHolder) {
			LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
			if (!entityMode) {
				// Inflated without a parent, the footer has no XML layout params, so in event mode
				// it gets full width and wrapped height here.
				loadMoreHolder.llyLoading
						.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			loadMoreHolder.llyLoading.setOnClickListener(this);

			// No more and no error: finished text, spinner hidden, taps off. More and no error:
			// loading text with spinner. Error with no more: taps on, holder as tag, retry text.
			// With both flags true no branch runs and the footer keeps its last look.
			if (!hasMore && !loadError) {
				loadMoreHolder.llyLoading.setEnabled(false);
				loadMoreHolder.tvLoading.setText("已全部加载完");
				loadMoreHolder.progressLoading.setVisibility(View.GONE);
			} else if (hasMore && !loadError) {
				loadMoreHolder.tvLoading.setText("正在加载...");
				loadMoreHolder.progressLoading.setVisibility(View.VISIBLE);
			} else if (!hasMore && loadError) {
				loadMoreHolder.llyLoading.setEnabled(true);
				loadMoreHolder.llyLoading.setTag(loadMoreHolder);
				loadMoreHolder.tvLoading.setText("点击重新加载");
				loadMoreHolder.progressLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @param holder
	 * @Description bind an entity item

	 */
	public void bindEntity(EntityViewHolder holder, int position) {
		// The Product goes into the root's tag even when null; picture and texts are set only for
		// a non-null element.
		Product element = getItem(position);
		holder.llEntityRoot.setOnClickListener(this);
		holder.llEntityRoot.setTag(element);
		if (element != null) {
			List<Entitypicv2> picv2s = element.getEntitypicv2();
			// Only the first picture is shown, and only if its filename passes isValidString.
			if (picv2s != null && picv2s.size() > 0
					&& UiUtils.isValidString(picv2s.get(0).getFilename())) {
				String url = picv2s.get(0).getFilename();
				holder.img.setImageURI(ImageUrlUtils.getImageUri(url));
			}
			holder.tvName.setText(element.getEname());
			holder.tvFrom.setText("来自：" + element.getOrigin_name());
			// Symbol and price are joined without a space, e.g. ¥ and 99 give ¥99.
			holder.tvPrice.setText(element.getCurrency_symbol()
					+ element.getPrice());
		}
	}

	/**
	 * @param viewHolder
	 * @param position
	 * @Description binding event data on view , and attach click listener on it
	 */
	public void bindEvent(EventViewHolder viewHolder, int position) {
		// No null check here: null entries reach the footer instead, because getItemViewType gives
		// them the load-more type.
		Product item = getItem(position);
		viewHolder.llRoot.setOnClickListener(this);
		viewHolder.llRoot.setTag(item);
		// get editor
		User user = item.getEditor();
		if (user != null) {
			// The profile listener gets a new User carrying only id, nick and avatar, not the
			// editor object.
			User connectUser = new User();
			connectUser.setId(user.getId());
			connectUser.setNick(user.getNick());
			connectUser.setAvatar(user.getAvatar());
			viewHolder.imgHead.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
			viewHolder.imgHead
					.setOnClickListener(new UserProfileClickListener(this, connectUser));
			viewHolder.tvUserName.setText(user.getNick());
		}
		// type label
		if (RequestKeys.discloseType
				.equals(item.getEtype())) {
			// An etype matching none of the three constants leaves tvType's earlier text.
			viewHolder.tvType.setText("发现");
		} else if (RequestKeys.groupBuyingType
				.equals(item.getEtype())) {
			viewHolder.tvType.setText("发起拼单");
		} else if (RequestKeys.postType
				.equals(item.getEtype())) {
			viewHolder.tvType.setText("和大家说");
		}
		// date
		viewHolder.tvDate.setText(item.getAgoInWords());
		// title
		viewHolder.tvTitle.setText(item.getEname());
		// desc
		bindLinkText(viewHolder.tvDesc,item.getDesc());
		// lables
		viewHolder.wv.removeAllViews();
		// Any Throwable while building labels, such as from a null label list, is printed and
		// binding goes on with the images.
		try {
			// Label TagViews are kept per position and label index, and reused, with the current
			// label's text, on later binds of the same position.
			ArrayMap<Integer, Object> cache = labelViewCache.get(position) == null ? new ArrayMap<Integer, Object>()
					: (ArrayMap<Integer, Object>) labelViewCache
							.get(position);
			labelViewCache.put(position, cache);

			List<String> labels = item.getLabels();
			for (int i = 0; i < labels.size(); i++) {
				String label = labels.get(i);
				TagView tagView;
				if (cache.get(i) == null) {
					tagView = new TagView(context);
					cache.put(i, tagView);
				} else {
					tagView = (TagView) cache.get(i);
				}
				tagView.setText(label);
				try {
					// A View can have only one parent, so a cached tag is added only when
					// detached; wv was just cleared, freeing this row's own tags, while one still
					// attached elsewhere is skipped.
					if (tagView.getParent() == null) {
						viewHolder.wv.addView(tagView);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// images
		viewHolder.llImgRoot1.removeAllViews();
		viewHolder.llImgRoot2.removeAllViews();
		viewHolder.llImgRoot3.removeAllViews();
		// Video posts use only the first row, holding the frame built by bindVideo.
		if ("1".equals(item.getIs_video())){
			viewHolder.llImgRoot1.setVisibility(View.VISIBLE);
			viewHolder.llImgRoot2.setVisibility(View.GONE);
			viewHolder.llImgRoot3.setVisibility(View.GONE);
			bindVideo(viewHolder,item);
		}else {
			List<Entitypicv2> imgs = item.getEntitypicv2();
			if (imgs != null) {
				ArrayList<String> urls = new ArrayList<>();
				for (int i = 0; i < imgs.size(); i++) {
					urls.add(imgs.get(i).getFilename());
				}
				imageBrowseListener = new ImageClickListener(context, urls);
				ArrayMap<Integer, Object> cache = imageViewCache.get(position) == null ? new ArrayMap<Integer, Object>()
						: (ArrayMap<Integer, Object>) imageViewCache.get(position);
				imageViewCache.put(position, cache);
				// At most nine cells, indices 0 to 8, are placed, though urls lists every picture.
				for (int j = 0; j < imgs.size() && j != 9; j++) {
					Entitypicv2 imgEntity = imgs.get(j);
					ImgViewHolder imgHolder;
					View view;
					// The first bind of a position and index inflates a cell and keeps its
					// ImgViewHolder as the view's tag; later binds reuse both.
					if (cache.get(j) == null) {
						view = View.inflate(context, R.layout.item_desc_img, null);
						imgHolder = new ImgViewHolder(view);
						view.setTag(imgHolder);
						cache.put(j, view);
					} else {
						view = (View) cache.get(j);
						imgHolder = (ImgViewHolder) view.getTag();
					}
					imgHolder.sdvImg.setOnClickListener(imageBrowseListener);
					String url = imgEntity.getFilename();
					imgHolder.sdvImg.setImageURI(ImageUrlUtils.getImageUri(url));
					imgHolder.sdvImg.setTag(j);
					try {
						if (view.getParent() == null) {
							// One picture gets a large square in row 1; otherwise indices 0-2 go
							// to row 1, 3-5 to row 2 and 6-8 to row 3 at the small size, so 5
							// pictures fill row 1 and put two in row 2.
							if (imgs.size() == 1) {
								viewHolder.llImgRoot1.addView(view, imageLayoutParams);
							} else if (j < 3) {
								viewHolder.llImgRoot1.addView(view,
										smallImageLayoutParams);
							} else if (j >= 3 && j < 6) {
								viewHolder.llImgRoot2.addView(view,
										smallImageLayoutParams);
							} else {
								viewHolder.llImgRoot3.addView(view,
										smallImageLayoutParams);
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				imageBrowseListener = new ImageClickListener(
						context, urls);
				// Row visibility follows the count: 0 hides all rows, 1-3 shows row 1, 4-6 rows 1
				// and 2, 7 or more all three.
				if (imgs.size() == 0) {
					viewHolder.llImgRoot1.setVisibility(View.GONE);
					viewHolder.llImgRoot2
							.setVisibility(View.GONE);
					viewHolder.llImgRoot3
							.setVisibility(View.GONE);
				} else if (imgs.size() > 0 && imgs.size() < 4) {
					viewHolder.llImgRoot1
							.setVisibility(View.VISIBLE);
				} else if (imgs.size() > 3 && imgs.size() < 7) {
					viewHolder.llImgRoot1
							.setVisibility(View.VISIBLE);
					viewHolder.llImgRoot2
							.setVisibility(View.VISIBLE);
				} else {
					viewHolder.llImgRoot1
							.setVisibility(View.VISIBLE);
					viewHolder.llImgRoot2
							.setVisibility(View.VISIBLE);
					viewHolder.llImgRoot3
							.setVisibility(View.VISIBLE);

				}
			}
		}
	}

	/**
	 * @param element
	 * @Description open community detail page
	 */
	public void openCommunityDetail(Product element) {
		// The detail page gets the id under entityIdKey and the etype under typeKey.
		Intent intent = new Intent(context,
				CommunityDetailActivity.class);
		intent.putExtra(RequestKeys.entityIdKey,
				element.getId());
		intent.putExtra(RequestKeys.typeKey,
				element.getEtype());
		context.startActivity(intent);
	}

	/**
	 * @param products
	 * @param isProduct
	 * @Description replace the data and refresh the list
	 */
	public void setData(List<Product> products, boolean isProduct) {
		// The mode is set before notifying, so getItemViewType returns the matching types on
		// rebind. products must not be null, as getItemCount reads its size directly. The given
		// list is kept as it is, and the previous one is left to its owner.
		entityMode = isProduct;
		this.products = products;
		notifyDataSetChanged();
	}

	public Product getItem(int position) {
		return products.get(position);
	}

	@Override
	public void onClick(View v) {
		// The view id tells which row kind was tapped; the Product comes from the tag set at bind
		// time.
		switch (v.getId()) {
		case R.id.ll_root: {
			Object tag = v.getTag();
			// All three community types open the same detail page; other etypes do nothing.
			if (tag != null && tag instanceof Product) {
				Product element = (Product) tag;
				if (RequestKeys.groupBuyingType
						.equals(element.getEtype())) {
					openCommunityDetail(element);
				} else if (RequestKeys.discloseType
						.equals(element.getEtype())) {
					openCommunityDetail(element);
				} else if (RequestKeys.postType
						.equals(element.getEtype())) {
					openCommunityDetail(element);
				}
			}
			break;
		}

		case R.id.ll_entity_root:{
			Object tag = v.getTag();
			if (tag != null && tag instanceof Product) {
				Product element = (Product) tag;
				// Entity items open the product page keyed by productIdKey, event items the event
				// page keyed by entityIdKey; other etypes do nothing.
				if (RequestKeys.entityType.equals(element.getEtype())) {
					Intent intent = new Intent(context, ProductActivity.class);
					intent.putExtra(RequestKeys.productIdKey, element.getId());
					context.startActivity(intent);
				} else if (RequestKeys.eventType.equals(element.getEtype())) {

					Intent intent = new Intent(context, EventActivity.class);
					intent.putExtra(RequestKeys.entityIdKey, element.getId());
					context.startActivity(intent);
				}
			}
		}
			break;
		default:
			break;
		}
	}
}
