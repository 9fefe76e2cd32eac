/*
 * Drives a RecyclerView of search results held as Products, where a null entry stands for the
 * loading footer. getItemViewType picks the row kind, and onCreateViewHolder inflates the matching
 * layout into one of three holders. onBindViewHolder sends each holder to bindEntityItem or
 * bindEventItem, which fill the views according to the product's etype and video flag. setData
 * must run before any binding, because it stores the Context and the pixel sizes the bind methods
 * read. Clicks from both row kinds come back to onClick through the Product set as the root view's
 * tag, and onClick opens a product, event or community detail screen.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
 * The adapter is itself the View.OnClickListener, so one instance serves as the listener for every
 * row root.
 */
public class SearchTagAdapter extends BaseRecyclerAdapter<Product> implements View.OnClickListener {
    /**
     * Starts empty and is replaced by the list given to setData when that list is not null.
     * Positions index this list.
     */
    private List<Product> items = new ArrayList<>();
    /**
     * Set by setData and used for inflating, for creating image views and for starting activities.
     */
    Context context;

    private final int typeBase = 1;
    /**
     * getItemViewType returns this value, typeEvent or typeLoadMore, and onCreateViewHolder
     * creates a holder only for those three values.
     */
    private final int typeEntity = 0;
    private final int typeEvent = 2;
    private final int typeLoadMore = -1;
    /**
     * Chooses between entity and event rows in getItemViewType. When it is false, onBindViewHolder
     * gives the footer new layout params.
     */
    private boolean hasMore = true;
    /**
     * Rebuilt in bindEventItem from the file names of each bound item that has an image list.
     */
    private ImageClickListener imageClickListener;
    // per position: the inflated image views of that item, keyed by image index
    private ArrayMap<Integer, Object> holderCache = new ArrayMap<>();
    private boolean enabled = true;
    /**
     * Screen width in pixels. setData derives imageSize and both square params from it.
     */
    private int screenWidth;
    private int imageSize;
    /**
     * Square params of half of (screen width minus 28dp). One object serves both the lone picture
     * of a community row and the video thumbnail.
     */
    private ViewGroup.LayoutParams halfWidthParams;
    private ViewGroup.LayoutParams thirdWidthParams;

    /**
     * Shows the video thumbnail in the card's main image and reveals the play overlay. The URI is
     * built by prefixing the video's thumbnail path with a fixed host. Without a Video object
     * nothing is changed.
     */
    private void bindVideo(SearchTagAdapter$EntityViewHolder holder, Product product) {
        Product.Video video = product.getVideo();
        if (video != null) {
            holder.img.setImageURI(ImageUrlUtils.getImageUri("http://s.mmeitao.com/" + video.getThumbnail()));
            holder.ivBgPlayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a FrameLayout with the video thumbnail and a centred play icon on top of it, then
     * puts the frame into the first image row. Clicks on the thumbnail go to a VideoClickListener3
     * built with this adapter and the video.
     */
    private void addVideoViews(SearchTagAdapter$EventViewHolder holder, Product product) {
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        Product.Video video = product.getVideo();
        if (video != null) {
            draweeView.setOnClickListener(new VideoClickListener3(this, video));
            draweeView.setImageURI(ImageUrlUtils.getImageUri("http://s.mmeitao.com/" + video.getThumbnail()));
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.bg_player);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(draweeView, halfWidthParams);
            // The play icon is a square of one third of (screen width minus 28dp). For a 1080px
            // screen where 28dp is 84px, that is 996 / 3 = 332px, while the thumbnail under it is
            // 996 / 2 = 498px.
            FrameLayout.LayoutParams play = new FrameLayout.LayoutParams(((int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3), ((int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3));
            play.gravity = Gravity.CENTER;
            frameLayout.addView(imageView, play);
            // The frame is added without layout params, so llImgRoot1 supplies its default ones.
            holder.llImgRoot1.addView(frameLayout);
        }
    }

	@Override
	public int getItemCount() {
		// A null footer entry, when present, is counted like any other item.
		return items.size();
	}
	
	/**
	 * Fills an entity card according to the product's etype. "event" shows the 2x2 image grid,
	 * "entity" shows name, origin and price, and any other value shows the post body with its
	 * author. A null product only gets the listener, the null tag and the hidden overlay.
	 */
	public void bindEntityItem(SearchTagAdapter$EntityViewHolder holder, int position) {
		Product product = getItem(position);
        // onClick reads this tag to choose the screen to open, so it is set on every bind,
        // including binds of a recycled holder.
        holder.llEntityRoot.setOnClickListener(this);
        holder.llEntityRoot.setTag(product);
        // This clears the play overlay left by a video item when the holder is recycled.
        holder.ivBgPlayer.setVisibility(View.GONE);
        if (product != null) {
        	if (("event").equals(product.getEtype())) {
        		holder.llEntity.setVisibility(View.GONE);
        		holder.llPost.setVisibility(View.GONE);
        		holder.llEvent.setVisibility(View.VISIBLE);
        		// The main image is hidden because the grid takes its place.
        		holder.img.setVisibility(View.GONE);
                // The grid box is half the screen less twice search_padding. With 1080px and a
                // 24px padding that is 540 - 48 = 492px, which holds two imageSize squares of
                // 244px each.
                holder.imgRoot.getLayoutParams().height = (int) ((float) ((screenWidth / 2) - (2 * context.getResources().getDimension(R.dimen.search_padding))));
                RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) holder.img1.getLayoutParams();
                param1.width = imageSize;
                param1.height = param1.width;
                RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) holder.img2.getLayoutParams();
                param2.width = imageSize;
                param2.height = param2.width;
                // img1 to img4 form a 2x2 grid of imageSize squares.
                param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) holder.img3.getLayoutParams();
                param3.width = imageSize;
                param3.height = param3.width;
                param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) holder.img4.getLayoutParams();
                param4.width = imageSize;
                param4.height = param4.width;
                param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The list must be non-null here. Slots past its size are cleared.
                List<Entitypicv2> images = product.getSubentityImage();
                if (images.size() > 0) {
                    holder.img1.setImageURI(ImageUrlUtils.getImageUri(images.get(0).getFilename()));
                } else {
                    holder.img1.setImageURI((android.net.Uri) null);
                }
                if (images.size() > 1) {
                	holder.img2.setImageURI(ImageUrlUtils.getImageUri(images.get(1).getFilename()));
                } else {
                	holder.img2.setImageURI((android.net.Uri) null);
                }
                if (images.size() > 2) {
                	holder.img3.setImageURI(ImageUrlUtils.getImageUri(images.get(2).getFilename()));
                } else {
                	holder.img3.setImageURI((android.net.Uri) null);
                }
                // With three images, img1 to img3 load indexes 0 to 2 and img4 is cleared.
                if (images.size() > 3) {
                	holder.img4.setImageURI(ImageUrlUtils.getImageUri(images.get(3).getFilename()));
                } else {
                	holder.img4.setImageURI((android.net.Uri) null);
                }
                holder.tvEventName.setText(product.getEname());
                holder.tvEventFrom.setText(product.getOrigin_name());
                // The price line of an event card shows the highlight text, not a price.
                holder.tvEventPrice.setText(product.getHighlight());
            } else if (("entity").equals(product.getEtype())) {
            	holder.llEntity.setVisibility(View.VISIBLE);
				holder.llPost.setVisibility(View.GONE);
				holder.llEvent.setVisibility(View.GONE);
				holder.img.setVisibility(View.VISIBLE);
                // Only the string "1" marks a video. Any other value, null included, takes the
                // image path.
                if ("1".equals(product.getIs_video())) {
                    bindVideo(holder, product);
                } else {
                	List<Entitypicv2> images = product.getEntitypicv2();
                    // The first picture is used only when the list exists, is not empty and its
                    // file name passes UiUtils.isValidString. In every other case the image is
                    // cleared.
                    if (images != null && images.size() > 0 && UiUtils.isValidString(images.get(0).getFilename())) {
                    	holder.img.setImageURI(ImageUrlUtils.getImageUri(images.get(0).getFilename()));
                    } else {
                    	holder.img.setImageURI((android.net.Uri) null);
                    }
                }
                holder.tvName.setText(product.getEname());
                holder.tvFrom.setText(product.getOrigin_name());
                // The currency symbol and the price are joined with no space between them.
                holder.tvPrice.setText(product.getCurrency_symbol() + product.getPrice());
            } else {
            	// Any etype other than "event" or "entity", null included, is drawn as a post.
            	holder.llEntity.setVisibility(View.GONE);
				holder.llPost.setVisibility(View.VISIBLE);
				holder.llEvent.setVisibility(View.GONE);
				holder.img.setVisibility(View.VISIBLE);
            	if ("1".equals(product.getIs_video())) {
                    bindVideo(holder, product);
                } else {
                	List<Entitypicv2> images = product.getEntitypicv2();
                    if (images != null && images.size() > 0 && UiUtils.isValidString(images.get(0).getFilename())) {
                    	holder.img.setImageURI(ImageUrlUtils.getImageUri(images.get(0).getFilename()));
                    } else {
                    	holder.img.setImageURI((android.net.Uri) null);
                    }
                }
                // Post cards clear the author fields when there is no editor.
                User editor = product.getEditor();
                holder.sdvPostAcatar.setImageURI(editor != null ? ImageUrlUtils.getImageUri(editor.getAvatar()) : null);
                holder.tvPostDest.setText(product.getDesc());
                holder.tvAuthName.setText(editor != null ? editor.getNick() : "");
            }
        }
	}

    /**
     * Rebuilds a community row: author header, a type label chosen by etype, date, title,
     * description, one TagView per label, and the picture or video area. Views added by earlier
     * binds are removed first, because holders are reused across positions. The product at
     * position and its label list must not be null, since both are dereferenced without checks.
     */
    public void bindEventItem(SearchTagAdapter$EventViewHolder holder, int position) {
        Product product = this.getItem(position);
        holder.llRoot.setOnClickListener(this);
        holder.llRoot.setTag(product);
        User user = product.getEditor();
        if (user != null) {
            // The avatar's click listener gets a new User that holds only the id, nick and avatar
            // copied from the editor.
            User author = new User();
            author.setId(user.getId());
            author.setNick(user.getNick());
            author.setAvatar(user.getAvatar());
            holder.imgHead.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
            holder.imgHead.setOnClickListener(new UserClickListener2(this, author));
            holder.tvUserName.setText(user.getNick());
        }
        // Each of the three RequestKeys types sets its own fixed label text.
        if (RequestKeys.discloseType.equals(product.getEtype())) {
        	holder.tvType.setText("发现");
        } else if (RequestKeys.groupBuyingType.equals(product.getEtype())) {
        	holder.tvType.setText("发起拼单");
        } else if (RequestKeys.postType.equals(product.getEtype())) {
        	holder.tvType.setText("说");
        }
        holder.tvDate.setText(product.getAgoInWords());
        holder.tvTitle.setText(product.getEname());
        holder.tvDesc.setText(product.getDesc());
        // Children are removed before new ones are added; without this, the labels of the previous
        // item would remain.
        holder.wv.removeAllViews();
        List<String> labels = product.getLabels();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            TagView tagView = new TagView(context);
            tagView.setText(label);
            holder.wv.addView(tagView);
        }
        // The three rows are emptied here for both the video path and the image path.
        holder.llImgRoot1.removeAllViews();
        holder.llImgRoot2.removeAllViews();
        holder.llImgRoot3.removeAllViews();
        // A video shows only the first row, which holds the frame built by addVideoViews.
        if ("1".equals(product.getIs_video())) {
        	holder.llImgRoot1.setVisibility(View.VISIBLE);
        	holder.llImgRoot2.setVisibility(View.GONE);
        	holder.llImgRoot3.setVisibility(View.GONE);
            addVideoViews(holder, product);
        } else {
        	List<Entitypicv2> images = product.getEntitypicv2();
            if (images != null) {
                // File names are copied in list order, so the listener's list lines up with the
                // index each cell stores as its tag.
                final ArrayList<String> copyImgs = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    copyImgs.add(images.get(i).getFilename());
                }
                this.imageClickListener = new ImageClickListener(context, copyImgs);
                ArrayMap<Integer, View> viewCache;
                // Cells are cached per adapter position in holderCache. Binding the same position
                // again reuses the inflated cells instead of inflating new ones.
                if (this.holderCache.get(position) == null) {
                    viewCache = new ArrayMap<>();
                    this.holderCache.put(position, viewCache);
                } else {
                    viewCache = (ArrayMap<Integer, View>) this.holderCache.get(position);
                }
                // Stops at index 9, so at most nine pictures are shown whatever the list size.
                for (int i = 0; i < images.size() && i != 9; i++) {
                    Entitypicv2 entList = images.get(i);
                    View rootView;
                    SearchTagAdapter$ImgViewHolder entListholder;
                    if (viewCache.get(i) == null) {
                        rootView = View.inflate(context, R.layout.item_desc_img, null);
                        entListholder = new SearchTagAdapter$ImgViewHolder(rootView);
                        rootView.setTag(entListholder);
                        viewCache.put(i, rootView);
                    } else {
                        rootView = viewCache.get(i);
                        entListholder = (SearchTagAdapter$ImgViewHolder) rootView.getTag();
                    }
                    // Set on every bind, so a cached view gets this item's listener too.
                    entListholder.sdvImg.setOnClickListener(this.imageClickListener);
                    entListholder.sdvImg.setImageURI(ImageUrlUtils.getThumbnailUri(entList.getFilename()));
                    entListholder.sdvImg.setTag(i);
                    try {
                        // A cell is added only when it has no parent. A cached cell that is still
                        // attached keeps its place and its params.
                        if (rootView.getParent() == null) {
                            // Placement by index: a lone picture gets the half-width square in row
                            // one. Otherwise indexes 0-2 go to row one, 3-5 to row two and 6-8 to
                            // row three. With five pictures, row one gets three cells and row two
                            // gets two.
                            if (images.size() == 1) {
                            	holder.llImgRoot1.addView(rootView, halfWidthParams);
                            } else if (i < 3) {
                            	holder.llImgRoot1.addView(rootView, thirdWidthParams);
                            } else if (i < 6) {
                            	holder.llImgRoot2.addView(rootView, thirdWidthParams);
                            } else {
                            	holder.llImgRoot3.addView(rootView, thirdWidthParams);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                this.imageClickListener = new ImageClickListener(context, copyImgs);
                // Row visibility follows the picture count: 0 hides all three rows, 1-3 shows row
                // one, 4-6 shows rows one and two, and 7 or more shows all three.
                if (images.size() == 0) {
                	holder.llImgRoot1.setVisibility(View.GONE);
                	holder.llImgRoot2.setVisibility(View.GONE);
                	holder.llImgRoot3.setVisibility(View.GONE);
                } else if (images.size() > 0 && images.size() < 4) {
                	holder.llImgRoot1.setVisibility(View.VISIBLE);
                } else if (images.size() > 3 && images.size() < 7) {
                	holder.llImgRoot1.setVisibility(View.VISIBLE);
                	holder.llImgRoot2.setVisibility(View.VISIBLE);
                } else if (images.size() >= 7) {
                	holder.llImgRoot1.setVisibility(View.VISIBLE);
                	holder.llImgRoot2.setVisibility(View.VISIBLE);
                	holder.llImgRoot3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	if (holder instanceof SearchTagAdapter$EventViewHolder) {
    		bindEventItem((SearchTagAdapter$EventViewHolder) holder, position);
    	} else if (holder instanceof SearchTagAdapter$EntityViewHolder) {
    		final SearchTagAdapter$EntityViewHolder holder1 = (SearchTagAdapter$EntityViewHolder) holder;
            // An aspect ratio of 1 makes the main image as tall as it is wide. It is set before
            // binding, so every product kind gets a square image.
            holder1.img.setAspectRatio(1.0f);
            bindEntityItem(holder1, position);
    	} else if (holder instanceof SearchTagAdapter$LoadMoreHolder) {
    		final SearchTagAdapter$LoadMoreHolder holder1 = (SearchTagAdapter$LoadMoreHolder) holder;
            // When no more pages remain, the footer's params are replaced.
            if (!this.hasMore) {
                holder1.llyLoading.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
    	}
    }

	@Override
	public int getItemViewType(int position) {
		if (items.get(position) == null) {
			return typeLoadMore;
		}
        if (this.hasMore) {
        	return typeEntity;
        }
        return typeEvent;
    }

	/**
	 * Hands the list and the RecyclerView to BaseRecyclerAdapter, then runs setData so that items,
	 * context and sizes are ready before the first bind.
	 */
	public SearchTagAdapter(List<Product> productList, Context context, RecyclerView recyclerView) {
		super(recyclerView, productList);
		setData(productList, context, recyclerView);
	}
	
	/**
	 * Returns null at the footer position. Positions outside items throw
	 * IndexOutOfBoundsException.
	 */
	public Product getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * Starts CommunityDetailActivity with the product id and etype as extras. It uses the stored
	 * context, so setData must have run first.
	 */
	public void openCommunityDetail(Product product) {
        Intent intent = new Intent(this.context, CommunityDetailActivity.class);
        intent.putExtra(RequestKeys.entityIdKey, product.getId());
        intent.putExtra(RequestKeys.typeKey, product.getEtype());
        this.context.startActivity(intent);
    }
	
	/**
	 * Appends to the end of items and reports the inserted range. For example, with 10 items and 5
	 * new ones it notifies positions 10 to 14. A null list is ignored. Because setData keeps the
	 * given list itself, this also grows the caller's list.
	 */
	public void appendItems(List<Product> items) {
		if (items != null) {
			int temp = this.items.size();
			this.items.addAll(items);
			notifyItemRangeInserted(temp, items.size());
		}
	}
	
	/**
	 * A null list keeps the current items, but the context and all sizes are recomputed on every
	 * call.
	 */
	public void setData(List<Product> items, Context context, RecyclerView recyclerView) {
		if (items != null) {
			this.items = items;
		}
		this.context = context;
		screenWidth = UiUtils.getScreenWidth(context);
		// imageSize is half the screen less twice search_padding, halved again, less 0.5dp. With
		// 1080px, a 24px padding and 0.5dp as 1.5px: (540 - 48) / 2 - 1.5 = 244.5, cut to 244.
		// screenWidth / 2 uses integer division, so an odd width loses half a pixel first.
		imageSize = (int) ((screenWidth / 2 - (2 * context.getResources().getDimension(R.dimen.search_padding))) / 2 - UiUtils.dipToPx(context, 0.5f));
		// Both params are squares: (screenWidth - 28dp) is cast to int, then divided by 2 or 3
		// with integer division. With 1080px and 28dp as 84px, that gives 996 / 2 = 498 and 996 /
		// 3 = 332.
		halfWidthParams = new ViewGroup.LayoutParams((int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 2,(int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 2);
		thirdWidthParams = new ViewGroup.LayoutParams((int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3,(int) (screenWidth - UiUtils.dipToPx(context, 28.0F)) / 3);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
        if (viewType == typeEntity) {
        	View rootView = View.inflate(context, R.layout.item_entiey_search, null);
            holder = new SearchTagAdapter$EntityViewHolder(rootView);
        } else if (viewType == typeEvent) {
        	View rootView = View.inflate(context, R.layout.item_community_search, null);
            holder = new SearchTagAdapter$EventViewHolder(rootView);
        } else if (viewType == typeLoadMore) {
        	View rootView = View.inflate(context, R.layout.loading_layout, null);
            holder = new SearchTagAdapter$LoadMoreHolder(rootView);
        }
		return holder;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
        case R.id.ll_root:
            Object tag = view.getTag();
            if (tag != null && (tag instanceof Product)) {
                Product product = (Product) tag;
                // All three community types open the community detail; other etypes are ignored in
                // this branch.
                if (RequestKeys.groupBuyingType.equals(product.getEtype())) {
                    openCommunityDetail(product);
                } else if (RequestKeys.discloseType.equals(product.getEtype())) {
                    openCommunityDetail(product);
                } else if (RequestKeys.postType.equals(product.getEtype())) {
                    openCommunityDetail(product);
                }
            }
            break;
        case R.id.ll_entity_root:
            Object tag2 = view.getTag();
            if (tag2 != null && (tag2 instanceof Product)) {
                Product product2 = (Product) tag2;
                // Entity rows open the product screen with productIdKey, event rows open the event
                // screen with entityIdKey, and anything else opens the community detail.
                if (RequestKeys.entityType.equals(product2.getEtype())) {
                    Intent intent = new Intent(this.context, ProductActivity.class);
                    intent.putExtra(RequestKeys.productIdKey, product2.getId());
                    this.context.startActivity(intent);
                } else if (RequestKeys.eventType.equals(product2.getEtype())) {
                    Intent intent2 = new Intent(this.context, EventActivity.class);
                    intent2.putExtra(RequestKeys.entityIdKey, product2.getId());
                    this.context.startActivity(intent2);
                } else {
                	openCommunityDetail(product2);
                }
            }
            break;
		}
	}

}
