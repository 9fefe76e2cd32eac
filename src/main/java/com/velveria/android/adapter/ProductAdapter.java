/*
 * Feeds a RecyclerView with product rows, optionally preceded by one head row that shows category
 * tiles and a strip of group-buy and flash-sale cards. getItemType gives position 0 to the head
 * when hasHeader is set, and picks the event or entity layout for the rest from each product's
 * etype. onCreateItemViewHolder inflates the matching layout and sizes it, and
 * onBindItemViewHolder routes to bindHead, bindEntity or bindEvent, subtracting one from the
 * position when a head exists. The like and comment icons all share this adapter as their click
 * listener: binding stores the product, holder and position as view tags, and onClick reads them
 * back, updates the like count locally and calls the ApiClient.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommentActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.PersonActivity;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.FlashSales;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.ProductListHelper;
import com.velveria.android.view.WrapView;
import com.velveria.android.view.customView.MyHorizontalScrollView;
import com.velveria.android.view.customView.TimeTextView;
import com.velveria.android.view.pullToRefresh.MyPtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 首页标签列表  标签 items 包括 item,活动； 标签 Head 包括 分类 秒杀 拼单
 */
public class ProductAdapter extends BaseRecyclerAdapter<Product> implements Handler.Callback, View.OnClickListener {

    /**
     * View-type codes that getItemType returns and onCreateItemViewHolder switches on. The head
     * code appears only at position 0, and only when hasHeader is true.
     */
    private final int typeEntity = 0;
    private final int typeEvent = 1;
    private final int typeHead = 2;
    /**
     * Used to inflate every layout and to start activities. When it is null, the constructor skips
     * all size setup, leaving the sizes at 0 and the layout params null.
     */
    Context context;
    ProductListHelper productListHelper = new ProductListHelper();
    /**
     * Full screen width in pixels. The entity and event image areas are made this tall, so they
     * come out square.
     */
    private int screenWidth;
    /**
     * Side length of each of the four event pictures, so that two fit across the square image
     * area.
     */
    private int imageSize;
    /**
     * When true, adapter position p maps to products index p - 1 in binding, type lookup, appends
     * and the like write-back.
     */
    private boolean hasHeader;
    /**
     * Sources for the head strip's cards. A null list adds no cards of that kind.
     */
    private List<CommunityDetail> communityDetails;
    private List<FlashSales> flashSales;
    private Point screenSize;
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Formats and parses group-buy expiry times at whole-second precision in the device's default
     * time zone.
     */
    private SimpleDateFormat dateFormat;
    private ViewGroup.LayoutParams wrapParams;
    /**
     * Category tiles for the head. A null list leaves the tile container untouched.
     */
    private List<Category> categories;
    /**
     * Handed to the head's scroll view when the head holder is created.
     */
    private MyPtrFrameLayout ptrFrame;
    private ApiClient apiClient;
    MyApplication app;
    /**
     * The list that every position is resolved against. appendProducts, replaceProducts and the
     * like handler change it in place.
     */
    List<Product> products;

    /**
     * Stores the lists and derives all sizes from the screen. Each product's index is set to its
     * place in the list, but only when context is non-null.
     */
    public ProductAdapter(RecyclerView rv, Context context, List<Product> products, boolean hasHeader, List<CommunityDetail>
            communityDetails, List<FlashSales> flashSales, List<Category> categories, ApiClient apiClient) {
        super(rv, products);
        this.context = context;
        this.hasHeader = hasHeader;
        this.products = products;
        this.communityDetails = communityDetails;
        this.flashSales = flashSales;
        this.categories = categories;
        this.apiClient = apiClient;
        if (context != null) {
            app = (MyApplication) context.getApplicationContext();
            for (int i = 0; i < this.products.size(); i++) {
                products.get(i).index = i;
            }
            screenWidth = UiUtils.getScreenWidth(context);
            // Example: on a 1080 px wide screen where 0.5 dp is 1.5 px, this is 540 - 1.5,
            // truncated to 538.
            imageSize = (int) (screenWidth / 2 - UiUtils.dipToPx(context, 0.5f));
            screenSize = UiUtils.getScreenSize(context);
            // One third of the width left after 40 dp is taken off. For 1080 px with 40 dp equal
            // to 120 px, (1080 - 120) / 3 = 320 px, used as both width and height.
            int afw = (int) ((screenSize.x - UiUtils.dipToPx(context, 40.0f)) / 3.0f);
            itemLayoutParams = new LinearLayout.LayoutParams(afw, afw);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Each card in the header strip wraps its width and fills the height.
            wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Runs the base class's handling first, then hooks the shared ProductListHelper to the same
     * list.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        productListHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Opens PersonActivity with the user passed as an extra under RequestKeys.userType.
     */
    public void startPersonActivity(User user) {
        Intent temp = new Intent(context, PersonActivity.class);
        temp.putExtra(RequestKeys.userType, user);
        context.startActivity(temp);
    }

    /**
     * Only a head holder created after this call receives the frame. An existing head keeps the
     * value it was given at creation.
     */
    public void setPtrFrame(MyPtrFrameLayout ptrFrame) {
        this.ptrFrame = ptrFrame;
    }

    /**
     * Follows the product's editor (request 203, answered to the adapter's ApiClient owner).
     */
    public void followUser(User user) {
        apiClient.follow(user.getId(), true);
    }

    /**
     * No message is sent to this adapter; false leaves any message unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * A null list is ignored. Only the newly inserted range is announced, starting just after the
     * old last row.
     */
    public void appendProducts(List<Product> products_temp) {
        if (products_temp == null) return;
        // Example: with a head and 10 products, 5 appended products land at adapter positions 11
        // to 15, so start is 11 and the count is 5.
        int start = hasHeader ? products.size() + 1 : products.size();
        products.addAll(products_temp);
        notifyItemRangeInserted(start, products_temp.size());
    }

    /**
     * Refills the same list object instead of swapping references, so every position lookup sees
     * the new data. A full change notice follows because rows may differ anywhere. A null list
     * throws at addAll after the old items are already cleared.
     */
    public void replaceProducts(List<Product> productList) {
        products.clear();
        products.addAll(productList);
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout that matches the view type and returns null for any other code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == typeHead) {
            View view = View.inflate(context, R.layout.item_product_head, null);
            ViewHolderHead head = new ViewHolderHead(view);
            holder = head;
            // The WrapView is initialised once here; bindHead then adds category tiles to it on
            // each bind.
            head.layout.init();
            // The scroll view receives whatever frame setPtrFrame last stored, which is null if it
            // has not been called yet.
            head.mySv.setMyPtrFrameLayout(ptrFrame);
        } else if (viewType == typeEvent) {
            View view = View.inflate(context, R.layout.item_home_event, null);
            ViewHolderEvent holderEvent = new ViewHolderEvent(view);
            holder = holderEvent;
            // The image area is as tall as the screen is wide. bindEvent then fills it with four
            // imageSize squares as a 2 by 2 grid.
            holderEvent.imgRoot.getLayoutParams().height = screenWidth;
        } else if (viewType == typeEntity) {
            View view = View.inflate(context, R.layout.item_home, null);
            ViewHolderEntity holderEntity = new ViewHolderEntity(view);
            holder = holderEntity;
            holderEntity.imgRoot.getLayoutParams().height = screenWidth;
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The head is filled from the adapter's lists. Every other row reads the product at its
        // position, shifted by one when a head exists.
        if (holder instanceof ViewHolderHead) {
            bindHead((ViewHolderHead) holder);
        } else {
            Product product = hasHeader ? products.get(position - 1) : products.get(position);
            Product.Editorsummary editorsummary = product.getEditorsummary();
            // A missing editor summary is replaced by an empty one. Editorsummary is an inner
            // class, so a fresh Product serves as its enclosing instance, and the bind methods
            // always receive a non-null value.
            if (editorsummary == null) {
                editorsummary = new Product().new Editorsummary();
            }
            // Each product must carry an editor, because both bind methods read its nick and
            // avatar without a null check.
            User user = product.getEditor();
            if (holder instanceof ViewHolderEntity) {
                ViewHolderEntity entityHolder = (ViewHolderEntity) holder;
                bindEntity(entityHolder, product, user, editorsummary, position);
            } else if (holder instanceof ViewHolderEvent) {
                ViewHolderEvent eventHolder = (ViewHolderEvent) holder;
                bindEvent(eventHolder, product, user, editorsummary, position);
            }
        }
    }


    /**
     * Any product whose etype does not equal RequestKeys.eventType, a null etype included, gets
     * the entity layout.
     */
    @Override
    public int getItemType(int position) {
        int type;
        if (hasHeader && position == 0) {
            type = typeHead;
        } else {
            String stringType = hasHeader ? products.get(position - 1).getEtype() : products.get(position).getEtype();
            type = RequestKeys.eventType.equals(stringType) ? typeEvent : typeEntity;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The head takes position 0, before the products.
        return hasHeader ? products.size() + 1 : products.size();
    }

    /**
     * Rebuilds the head on every bind. Old category tiles and strip cards are removed first, so
     * rebinding does not duplicate them. A null category list leaves the tiles as they were, and
     * the strip is cleared only if at least one of its two lists is non-null. Group-buy cards come
     * before flash-sale cards.
     */
    private void bindHead(ViewHolderHead holder) {
        if (categories != null) {
            holder.layout.removeAllViews();
            for (Category category : categories) {
                bindCategory(category, holder);
            }
        }
        if (communityDetails != null || flashSales != null) {
            holder.llSeckillRoot.removeAllViews();
            if (communityDetails != null) {
                for (CommunityDetail c : communityDetails) {
                    // Each card gets a fresh view and a short-lived ViewHolder that only lasts
                    // long enough to fill it.
                    View v = View.inflate(context, R.layout.view_seckill_root, null);
                    ViewHolder temp = new ViewHolder(v);
                    bindCommunity(c, dateFormat, temp);
                    holder.llSeckillRoot.addView(v, wrapParams);
                }
            }
            if (flashSales != null) {
                for (FlashSales s : flashSales) {
                    View v = View.inflate(context, R.layout.view_seckill_root, null);
                    ViewHolder temp = new ViewHolder(v);
                    bindFlashSale(s, temp);
                    holder.llSeckillRoot.addView(v, wrapParams);
                }
            }
        }
    }

    private void bindCategory(Category category, ViewHolderHead holder) {
        View temp = View.inflate(context, R.layout.view_category, null);
        FrameLayout flRoot = (FrameLayout) temp.findViewById(R.id.category_frame);
        ViewGroup.LayoutParams rootParams = flRoot.getLayoutParams();
        // Two tiles fit per row: each is half the screen less 3 dp wide, with a 160:77
        // width-to-height ratio. Example: on a 1080 px screen where 3 dp is 9 px, the width is 531
        // and the height is 531 * 77 / 160 = 255 after integer division.
        rootParams.width = (int) (screenWidth / 2 - UiUtils.dipToPx(context, 3.0f));
        rootParams.height = rootParams.width * 77 / 160;
        TextView tvName = (TextView) temp.findViewById(R.id.tv_name);
        SimpleDraweeView sdvBg = (SimpleDraweeView) temp.findViewById(R.id.sdv_bg);
        tvName.setText(category.getName());
        sdvBg.setImageURI(ImageUrlUtils.getImageUri(category.getDisplay_pic()));
        holder.layout.addView(temp);
        // The click listener goes on the inner frame, not on the whole inflated tile.
        flRoot.setOnClickListener(new CategoryClickListener(this, category));
    }

    /**
     * Fills one single-product row and wires its clicks: the row gets a ProductClickListener, the
     * avatar a UserActionClickListener, and the like and comment icons this adapter. position is
     * the adapter position, head included.
     */
    private void bindEntity(ViewHolderEntity entityHolder, final Product product, final User user, final Product.Editorsummary editorsummary, int position) {
        entityHolder.llRoot.setOnClickListener(new ProductClickListener(this,product,entityHolder));
        entityHolder.sdv_Edit.setOnClickListener(new UserActionClickListener(this,user));
        if (UiUtils.parseBoolean(product.getExpired())) {
            entityHolder.ivOutOfDate.setVisibility(View.VISIBLE);
        } else {
            entityHolder.ivOutOfDate.setVisibility(View.GONE);
        }
        // The comment icon carries the product as its plain tag. The like icon carries the holder,
        // product and position under keyed tags, which onClick reads back to update this same row.
        entityHolder.ivComment.setOnClickListener(this);
        entityHolder.ivComment.setTag(product);
        entityHolder.ivLike.setOnClickListener(this);
        entityHolder.ivLike.setTag(R.string.HolderTagKey, entityHolder);
        entityHolder.ivLike.setTag(R.string.BaseBeanTagKey, product);
        entityHolder.ivLike.setTag(R.string.AdapterPosition, position);
        entityHolder.tvEdit.setText(user.getNick() + "推荐");
        entityHolder.sdv_Edit.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
        entityHolder.tvCommentCount.setText(String.valueOf(product.getComments()));
        entityHolder.tvLikeCount.setText(String.valueOf(product.getLikes()));
        // Only islike == 1 counts as liked; any other value shows the grey icon.
        if (product.getIslike() == 1) {
            entityHolder.ivLike.setBackgroundResource(R.drawable.new_like_red);
        } else {
            entityHolder.ivLike.setBackgroundResource(R.drawable.new_like_gray);
        }
        try {//使用 try 处理null 异常
            // Only the first picture of entitypicv2 is shown.
            if (product.entitypicv2.size() > 0) {
                entityHolder.img.setImageURI(ImageUrlUtils.getImageUri(product.entitypicv2.get(0).getFilename()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        entityHolder.tvOrigin.setText(product.getOrigin_name());
        entityHolder.tvTag.setText(product.getHighlight());
        entityHolder.tvName.setText(product.getEname());
        entityHolder.tvPrice.setText("￥" + product.price);
    }

    /**
     * Fills one multi-picture event row. The like, comment, expiry and count handling matches
     * bindEntity, but the row gets an EventClickListener and the avatar a UserLoginClickListener.
     */
    private void bindEvent(ViewHolderEvent eventHolder, final Product product, final User user, final Product.Editorsummary editorsummary, int position) {
        eventHolder.llRoot.setOnClickListener(new EventClickListener(this,product));
        eventHolder.sdv_Edit.setOnClickListener(new UserLoginClickListener(this,user));
        eventHolder.tvEdit.setText(user.getNick() + "推荐");
        eventHolder.sdv_Edit.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
        eventHolder.tvCommentCount.setText(String.valueOf(product.getComments()));
        eventHolder.tvLikeCount.setText(String.valueOf(product.getLikes()));
        if (product.getIslike() == 1) {
            eventHolder.ivLike.setBackgroundResource(R.drawable.new_like_red);
        } else {
            eventHolder.ivLike.setBackgroundResource(R.drawable.new_like_gray);
        }
        if (UiUtils.parseBoolean(product.getExpired())) {
            eventHolder.ivOutOfDate.setVisibility(View.VISIBLE);
        } else {
            eventHolder.ivOutOfDate.setVisibility(View.GONE);
        }
        eventHolder.ivComment.setOnClickListener(this);
        eventHolder.ivComment.setTag(product);
        eventHolder.ivLike.setOnClickListener(this);
        eventHolder.ivLike.setTag(R.string.HolderTagKey, eventHolder);
        eventHolder.ivLike.setTag(R.string.BaseBeanTagKey, product);
        eventHolder.ivLike.setTag(R.string.AdapterPosition, position);

        // The four pictures are imageSize squares pinned by RelativeLayout rules: img1 keeps the
        // default top-left, img2 goes top-right, img3 bottom-left and img4 bottom-right.
        RelativeLayout.LayoutParams img1Params = (RelativeLayout.LayoutParams) eventHolder.img1.getLayoutParams();
        img1Params.width = imageSize;
        img1Params.height = img1Params.width;

        RelativeLayout.LayoutParams img2Params = (RelativeLayout.LayoutParams) eventHolder.img2.getLayoutParams();
        img2Params.width = imageSize;
        img2Params.height = img2Params.width;
        img2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams img3Params = (RelativeLayout.LayoutParams) eventHolder.img3.getLayoutParams();
        img3Params.width = imageSize;
        img3Params.height = img3Params.width;
        img3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams img4Params = (RelativeLayout.LayoutParams) eventHolder.img4.getLayoutParams();
        img4Params.width = imageSize;
        img4Params.height = img4Params.width;
        img4Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img4Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Up to four sub-entity pictures fill the slots in order. Slots past the list's length are
        // not set here, and pictures beyond the fourth are ignored. The list must be non-null.
        List<Product.Entitypicv2> images = product.getSubentityImage();

        if (images.size() > 0) {
            eventHolder.img1.setImageURI(ImageUrlUtils.getImageUri(images.get(0).getFilename()));
        }
        if (images.size() > 1) {
            eventHolder.img2.setImageURI(ImageUrlUtils.getImageUri(images.get(1).getFilename()));
        }
        if (images.size() > 2) {
            eventHolder.img3.setImageURI(ImageUrlUtils.getImageUri(images.get(2).getFilename()));
        }
        if (images.size() > 3) {
            eventHolder.img4.setImageURI(ImageUrlUtils.getImageUri(images.get(3).getFilename()));
        }
        eventHolder.tvOrigin.setText(product.getOrigin_name());
        eventHolder.tvName.setText(product.getEname());
        eventHolder.tvTag.setText(product.getHighlight());
    }

    /**
     * Fills one group-buy card with its price, the number of participants still missing, a
     * countdown to expiry and the first picture. Without an offer, the price, tag and timer stay
     * as inflated.
     */
    private void bindCommunity(CommunityDetail communityDetail, SimpleDateFormat dateFormat, ViewHolder holder) {
        CommunityDetail.Group_buying_offer offer = communityDetail.getGroup_buying_offer();
        int memberNum;
        int userNum;
        if (offer != null) {
            holder.tvPrice.setText("￥" + offer.getPrice());
            memberNum = offer.getRequired_participants();

            List<User> users = (communityDetail.getBuy_users());
            userNum = 0;
            if (users != null) userNum = users.size();
            // Example: 5 required and 3 buyers shows 2 still missing. A null buyer list counts as
            // 0, and 5 or more buyers shows the finished text.
            if (userNum < memberNum) {
                holder.tvTag.setText("拼单还差" + (memberNum - userNum) + "人");
            } else {
                holder.tvTag.setText("拼单完成");
            }
            String time = offer.getExpired_at();
            if (time != null) {
                // Keeps the first 19 characters of the yyyy-MM-ddTHH:mm:ss form and swaps the T
                // for a space. Anything after that, such as a zone suffix, is dropped, so the time
                // is read in the device's zone. A string shorter than 19 characters throws here,
                // outside the try.
                String timeNext = time.substring(0, 19).replaceFirst("T", " ");
                // The current time is formatted and parsed back so it also loses its milliseconds,
                // keeping the difference in whole seconds.
                String curTime = dateFormat.format(System.currentTimeMillis());
                try {
                    Date date = dateFormat.parse(timeNext);
                    Date curDate = dateFormat.parse(curTime);
                    // Example: 3725 seconds left gives hours 1, minutes 62 - 60 = 2 and seconds
                    // 3725 - 3600 - 120 = 5, passed as {0, 1, 2, 5}. An expiry in the past gives
                    // negative parts.
                    long diff = (date.getTime() - curDate.getTime()) / 1000;
                    long hours = diff / 3600;
                    long minuts = diff / 60 - hours * 60;
                    long seconds = diff - hours * 3600 - minuts * 60;
                    long[] times = {0, hours, minuts, seconds};
                    holder.tvTIme.setTimes(times, false);
                    holder.tvTIme.setVisibility(View.VISIBLE);
                    // run is called only when isRun reports the timer idle.
                    if (!holder.tvTIme.isRun()) {
                        holder.tvTIme.run();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                holder.tvTIme.setVisibility(View.GONE);
            }
        }
        List<CommunityDetail.Entitypicv2> entitypicv2s = communityDetail.getEntitypicv2();
        // The picture and highlight are set only when at least one picture exists.
        if (entitypicv2s != null && entitypicv2s.size() > 0) {
            holder.sdvDesc.setImageURI(ImageUrlUtils.getImageUri(entitypicv2s.get(0).getFilename()));
            holder.tvHightlight.setText(communityDetail.getHighlight());
        }
        holder.llRoot.setOnClickListener(new CommunityClickListener(this,communityDetail));
    }

    /**
     * The timer is hidden only when the sale has an origin. Every flash-sale card gets a
     * SeckillClickListener built from the adapter alone, not from the sale.
     */
    private void bindFlashSale(FlashSales sales, ViewHolder holder) {
        FlashSales.OriginEntity originEntity = sales.getOrigin();
        if (originEntity != null) {
            holder.tvOrigin.setText(originEntity.getOname());
            holder.tvTIme.setVisibility(View.GONE);
        }
        holder.sdvDesc.setImageURI(ImageUrlUtils.getImageUri(sales.getDisplay_pic()));
        holder.tvPrice.setText("￥" + sales.getPrice());
        holder.tvTag.setText(sales.getHighlight());
        holder.llRoot.setOnClickListener(new SeckillClickListener(this));
    }

    /**
     * Handles the like and comment icons of both row types; any other view id does nothing. Both
     * paths open NewLoginActivity instead when no user is logged in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_like:
                if (SessionUtil.isLoggedIn(context)) {
                    Object holder = v.getTag(R.string.HolderTagKey);
                    ImageView ivLike;
                    TextView tvLikeCount;
                    // Any holder that is not an entity row is treated as an event row, so the tag
                    // must be one of the two.
                    if (holder instanceof ViewHolderEntity) {
                        ivLike = ((ViewHolderEntity) holder).ivLike;
                        tvLikeCount = ((ViewHolderEntity) holder).tvLikeCount;
                    } else {
                        ivLike = ((ViewHolderEvent) holder).ivLike;
                        tvLikeCount = ((ViewHolderEvent) holder).tvLikeCount;
                    }
                    Product product = (Product) v.getTag(R.string.BaseBeanTagKey);
                    int position = (int) v.getTag(R.string.AdapterPosition);
                    int likes = product.getLikes();
                    // toggle the like state locally, then send the matching request
                    if (product.getIslike() == 1) {
                        // Unliking never drops the count below 0: a liked product with 0 likes
                        // stays at 0.
                        if (likes > 0) {
                            likes--;
                        } else {
                            likes = 0;
                        }
                        product.setLikes(likes);
                        product.setIslike(0);
                        UiUtils.playLikeAnimation(ivLike, false);
                        tvLikeCount.setText(String.valueOf(likes <= 0 ? 0 : likes));
                        // The loading dialog is made non-cancelable before each request is sent.
                        apiClient.getLoadingDialog().setCancelable(false);
                        apiClient.unlike(product.getId());
                    } else {
                        likes++;
                        product.setLikes(likes);
                        product.setIslike(1);
                        UiUtils.playLikeAnimation(ivLike, true);
                        tvLikeCount.setText(String.valueOf(likes));
                        apiClient.getLoadingDialog().setCancelable(false);
                        apiClient.like(product.getId());
                    }
                    // The product is written back at the slot its bind-time position maps to,
                    // shifted by one when a head exists.
                    if (hasHeader) {
                        products.set(position - 1, product);
                    } else {
                        products.set(position, product);
                    }
                } else {
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                }
                break;
            case R.id.iv_comment:
                if (SessionUtil.isLoggedIn(context)) {
                    // Passes the product's id and ename to CommentActivity under the keys
                    // product_id and product_ename.
                    Product product = (Product) v.getTag();
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("product_id", product.id);
                    intent.putExtra("product_ename", product.ename);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                }
                break;
        }
    }

    /**
     * A plain holder, not a RecyclerView one, for one card in the head strip. bindHead creates one
     * per inflated view_seckill_root and fills it at once.
     */
    static class ViewHolder {
        @Bind(R.id.ll_root)
        LinearLayout llRoot;
        @Bind(R.id.tv_time)
        TimeTextView tvTIme;
        @Bind(R.id.tv_origin)
        TextView tvOrigin;
        @Bind(R.id.sdv_desc)
        SimpleDraweeView sdvDesc;
        @Bind(R.id.tv_hightlight)
        TextView tvHightlight;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_tag)
        TextView tvTag;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a single-product row inflated from item_home.
     */
    static class ViewHolderEntity extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_out_of_date)
        ImageView ivOutOfDate;
        @Bind(R.id.img)
        SimpleDraweeView img;
        @Bind(R.id.tv_origin)
        TextView tvOrigin;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.img_root)
        FrameLayout imgRoot;
        @Bind(R.id.iv_edit)
        SimpleDraweeView sdv_Edit;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.iv_comment)
        ImageView ivComment;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        public ViewHolderEntity(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for an event row inflated from item_home_event. It resembles ViewHolderEntity, but
     * has four pictures and no price.
     */
    static class ViewHolderEvent extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_out_of_date)
        ImageView ivOutOfDate;
        @Bind(R.id.img_1)
        SimpleDraweeView img1;
        @Bind(R.id.img_2)
        SimpleDraweeView img2;
        @Bind(R.id.img_3)
        SimpleDraweeView img3;
        @Bind(R.id.img_4)
        SimpleDraweeView img4;
        @Bind(R.id.tv_origin)
        TextView tvOrigin;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.img_root)
        RelativeLayout imgRoot;
        @Bind(R.id.iv_edit)
        SimpleDraweeView sdv_Edit;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.iv_comment)
        ImageView ivComment;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        public ViewHolderEvent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the single head row: the category tiles go into layout and the strip cards into
     * llSeckillRoot.
     */
    static class ViewHolderHead extends RecyclerView.ViewHolder {
        @Bind(R.id.layout)
        WrapView layout;
        @Bind(R.id.ll_seckill_root)
        LinearLayout llSeckillRoot;
        @Bind(R.id.my_sv)
        MyHorizontalScrollView mySv;

        public ViewHolderHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
