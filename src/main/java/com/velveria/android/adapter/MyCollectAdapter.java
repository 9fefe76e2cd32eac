/*
 * Adapter that shows Product entries in a RecyclerView, with null list entries standing for a
 * load-more footer row. getItemType maps each position to the item or footer type,
 * onCreateItemViewHolder inflates the matching layout, and onBindItemViewHolder passes item rows
 * to bindItem, which picks the event, product or post section from etype. setup has to run before
 * any binding, since bindItem reads the context and sizes it stores. Tapping a row's root reaches
 * onClick, which reads the Product kept in the view's tag and starts a product, event or community
 * detail screen.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.BaseBean;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.FlashSales;
import com.velveria.android.entity.Product;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseRecyclerAdapter<Product> implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private int screenWidth;
    private int imageSize;
    private ViewGroup.LayoutParams halfWidthParams;
    private ViewGroup.LayoutParams thirdWidthParams;
    /**
     * setup replaces this empty list with the caller's list when one is given, so appendItems then
     * adds to that caller-owned list.
     */
    private List<Product> items = new ArrayList<Product>();
    private final int TYPE_ITEM = 0;
    /**
     * Returned for null entries; onCreateItemViewHolder compares against both constants to pick a
     * layout.
     */
    private final int TYPE_LOAD_MORE = -1;
    private boolean loadMoreEnabled = true;
    private boolean isLoadComplete = true;
    private ApiClient loader;

    public MyCollectAdapter(List<Product> items, Context activity, RecyclerView recyclerView) {
        super(recyclerView, items);
        // setup stores the list, context and derived sizes that bindItem reads, so it must finish
        // before the first bind.
        this.setup(items, activity, recyclerView);
        loader = new ApiClient(activity, null, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so layout params set on the layout's root element are not
            // applied.
            View view = View.inflate(context, R.layout.item_entiey_search, null);
            viewHolder = new MyCollectAdapter$CollectViewHolder(view);
        } else if (viewType == TYPE_LOAD_MORE) {
            View view = View.inflate(context, R.layout.loading_layout, null);
            viewHolder = new MyCollectAdapter$LoadMoreHolder(view);
        }
        return viewHolder;
    }

    /**
     * Shows the video thumbnail, addressed as the CDN base plus the thumbnail path, in the main
     * image and reveals the play overlay; with no video object neither view is touched, so the
     * overlay stays hidden as bindItem left it.
     */
    private void bindVideo(MyCollectAdapter$CollectViewHolder holder, Product product) {
        Product.Video video = product.getVideo();
        if (video != null) {
            String down_url = "http://cdn.example/" + video.getThumbnail();
            holder.img.setImageURI(ImageUrlUtils.getImageUri(down_url));
            holder.ivBgPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyCollectAdapter$CollectViewHolder) {
            MyCollectAdapter$CollectViewHolder item = (MyCollectAdapter$CollectViewHolder) holder;
            // An aspect ratio of 1 makes the drawee's height equal its width, so product and post
            // images are square.
            item.img.setAspectRatio(1);
            bindItem(item, position);
        }
        if (holder instanceof MyCollectAdapter$LoadMoreHolder) {
            MyCollectAdapter$LoadMoreHolder loadMoreHolder = (MyCollectAdapter$LoadMoreHolder) holder;

            // Only while loading is incomplete does the container get full-width, wrap-content
            // RecyclerView params; otherwise it keeps the params it got from inflation.
            if (!isLoadComplete) {
                loadMoreHolder.llyLoading.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // A null entry is the footer placeholder; position must lie within items or List.get
        // throws.
        if (items.get(position) == null)
            return TYPE_LOAD_MORE;
        return TYPE_ITEM;
    }

    /**
     * Keeps the current list when newItems is null, but always replaces the RecyclerView and
     * context and recomputes every size from the current screen width.
     */
    public void setup(List<Product> newItems, Context context, RecyclerView recyclerView) {
        if (newItems != null) {
            this.items = newItems;
        }
        this.recyclerView = recyclerView;
        this.context = context;
        screenWidth = UiUtils.getScreenWidth(context);

        // Example with screenWidth 1080 and search_padding 30px: 1080 / 2 is integer division
        // giving 540, less 60 is 480, halved is 240, and if dipToPx(0.5f) returns 1.5 then 238.5
        // truncates to 238, the side of each event grid cell.
        imageSize = (int) (((screenWidth / 2 - 2 * context.getResources().getDimension(R.dimen.search_padding)) / 2F) - UiUtils.dipToPx(context, 0.5f));

        // The int cast comes before dividing, so with 1080 and a 28dp inset of 84px the square
        // side is 996 / 2 = 498, and the third-width one below is 996 / 3 = 332.
        halfWidthParams = new android.view.ViewGroup.LayoutParams(
                (int) (screenWidth - UiUtils.dipToPx(context, 28F)) / 2, (int) (screenWidth - UiUtils.dipToPx(context, 28F)) / 2);

        thirdWidthParams = new android.view.ViewGroup.LayoutParams(
                (int) (screenWidth - UiUtils.dipToPx(context, 28F)) / 3, (int) (screenWidth - UiUtils.dipToPx(context, 28F)) / 3);


    }

    /**
     * Records the old size so the insert notice names the new positions, e.g. 10 existing plus 5
     * new reports 5 rows from position 10; null input changes nothing and sends no notice.
     */
    public void appendItems(List<Product> newItems) {
        if (newItems != null) {
            int currentLen = items.size();
            items.addAll(newItems);
            this.notifyItemRangeInserted(currentLen, newItems.size());
        }
    }

    public Product getItem(int position) {
        return items.get(position);
    }

    /**
     * Resets the play overlay and like icon on every bind because holders are recycled, and stores
     * the Product as the root's tag for onClick; for a null entry nothing past those four lines
     * runs.
     */
    public void bindItem(MyCollectAdapter$CollectViewHolder holder, int position) {
        Product entity = this.getItem(position);
        holder.llEntityRoot.setOnClickListener(this);
        holder.llEntityRoot.setTag(entity);
        holder.ivBgPlayer.setVisibility(View.GONE);
        holder.ivLike.setVisibility(View.VISIBLE);
        if (entity != null) {
            if ("event".equals(entity.getEtype())) {
                holder.llEntity.setVisibility(View.GONE);
                holder.llPost.setVisibility(View.GONE);
                holder.llEvent.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                // The grid height is half the screen less twice the padding, 480 in the example
                // above, so two cells of 238 fit with room to spare.
                int height = (int) (screenWidth / 2 - 2F * context.getResources().getDimension(R.dimen.search_padding));
                holder.imgRoot.getLayoutParams().height = height;
                //重设图片的宽和高
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.img1.getLayoutParams();
                lp1.width = imageSize;
                lp1.height = lp1.width;
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.img2.getLayoutParams();
                lp2.width = imageSize;
                lp2.height = lp2.width;
                // img1 keeps the top-left default, img2 aligns right, img3 bottom and img4
                // bottom-right; calling addRule on reused params sets the same rule again.
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) holder.img3.getLayoutParams();
                lp3.width = imageSize;
                lp3.height = lp3.width;
                lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) holder.img4.getLayoutParams();
                lp4.width = imageSize;
                lp4.height = lp4.width;
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // getSubentityImage must not return null, since the list is not null-checked here.
                List<Product.Entitypicv2> images = entity.getSubentityImage();
                // Each slot beyond the list's size is cleared with a null Uri so a recycled holder
                // shows no image from an earlier row, e.g. two images fill img1 and img2 and clear
                // img3 and img4.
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
                if (images.size() > 3) {
                    holder.img4.setImageURI(ImageUrlUtils.getImageUri(images.get(3).getFilename()));
                } else {
                    holder.img4.setImageURI((android.net.Uri) null);
                }
                holder.tvEventName.setText(entity.getEname());
                holder.tvEventFrom.setText(entity.getOrigin_name());
                holder.tvEventPrice.setText(entity.getHighlight());
            } else if ("entity".equals(entity.getEtype())) {
                holder.llEntity.setVisibility(View.VISIBLE);
                holder.llPost.setVisibility(View.GONE);
                holder.llEvent.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                // is_video is compared with the string "1"; any other value, null included, takes
                // the picture path.
                if ("1".equals(entity.getIs_video())) {
                    bindVideo(holder, entity);
                } else {
                    List<Product.Entitypicv2> images = entity.getEntitypicv2();
                    // The first picture is used only if its filename passes isValidString;
                    // otherwise the image is cleared so no picture from a recycled row remains.
                    if (images != null && images.size() > 0
                            && UiUtils.isValidString(images.get(0).getFilename())) {
                        holder.img.setImageURI(ImageUrlUtils.getImageUri(images.get(0).getFilename()));
                    } else {
                        holder.img.setImageURI((android.net.Uri) null);
                    }
                }
                holder.tvName.setText(entity.getEname());
                holder.tvFrom.setText(entity.getOrigin_name());
                // Symbol and price are joined as text, e.g. "$" and "12" give "$12".
                holder.tvPrice.setText(entity.getCurrency_symbol() + entity.getPrice());
            } else {
                // Any other etype, null included, is laid out as a post.
                holder.llEntity.setVisibility(View.GONE);
                holder.llPost.setVisibility(View.VISIBLE);
                holder.llEvent.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                if ("1".equals(entity.getIs_video())) {
                    bindVideo(holder, entity);
                } else {
                    List<Product.Entitypicv2> images = entity.getEntitypicv2();
                    if (images != null && images.size() > 0
                            && UiUtils.isValidString(images.get(0).getFilename())) {
                        holder.img.setImageURI(ImageUrlUtils.getImageUri(images.get(0).getFilename()));
                    } else {
                        holder.img.setImageURI((android.net.Uri) null);
                    }
                }
                // Avatar and author name both come from getEditorsummary(), which must be non-null
                // for post rows.
                holder.sdvPostAcatar.setImageURI(ImageUrlUtils.getImageUri(entity.getEditorsummary().getAvatar()));
                holder.tvPostDest.setText(entity.getDesc());
                holder.tvAuthName.setText(entity.getEditorsummary().getName());
            }

        }


    }

    /**
     * 打开详情页
     */
    public void openDetail(BaseBean base) {
        // All three bean types open the same community detail screen with their id and etype; any
        // other BaseBean starts it with no extras.
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        if (base instanceof Product) {
            Product entity = (Product) base;
            intent.putExtra(RequestKeys.entityIdKey, entity.getId());
            intent.putExtra(RequestKeys.typeKey, entity.getEtype());
        } else if (base instanceof CommunityDetail) {
            CommunityDetail communityDetail = (CommunityDetail) base;
            intent.putExtra(RequestKeys.entityIdKey, communityDetail.getId());
            intent.putExtra(RequestKeys.typeKey, communityDetail.getEtype());
        } else if (base instanceof FlashSales) {
            FlashSales flashSales = (FlashSales) base;
            intent.putExtra(RequestKeys.entityIdKey, flashSales.getId());
            intent.putExtra(RequestKeys.typeKey, flashSales.getEtype());
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Counts footer placeholders too, since they are null entries in the same list.
        return this.items.size();
    }

    /**
     * The annotation ties this method to ll_entity_root through MyCollectAdapter$$ViewBinder, and
     * bindItem also sets the adapter directly as that view's listener.
     */
    @OnClick(R.id.ll_entity_root)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root: {
                Object object = v.getTag();
                if (object != null && object instanceof Product) {
                    Product entity = (Product) object;
                    // groupBuyingType, discloseType and postType all open community detail; any
                    // other etype on an ll_root click does nothing.
                    if (RequestKeys.groupBuyingType.equals(entity.getEtype())) {
                        openDetail(entity);
                    } else if (RequestKeys.discloseType.equals(entity.getEtype())) {
                        openDetail(entity);
                    } else if (RequestKeys.postType.equals(entity.getEtype())) {
                        openDetail(entity);
                    }
                }
                break;
            }
            case R.id.ll_entity_root: {
                Object tag = v.getTag();
                if (tag != null && tag instanceof Product) {
                    Product entity = (Product) tag;
                    // Products open ProductActivity under productIdKey and events open
                    // EventActivity under entityIdKey; every other etype goes to openDetail.
                    if (RequestKeys.entityType.equals(entity.getEtype())) {
                        Intent intent = new Intent(context, ProductActivity.class);
                        intent.putExtra(RequestKeys.productIdKey, entity.getId());
                        context.startActivity(intent);
                    } else if (RequestKeys.eventType.equals(entity.getEtype())) {
                        Intent intent = new Intent(context, EventActivity.class);
                        intent.putExtra(RequestKeys.entityIdKey, entity.getId());
                        context.startActivity(intent);
                    } else {
                        this.openDetail(entity);
                    }
                }

                break;
            }
        }
    }
}
