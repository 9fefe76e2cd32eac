/*
 * Shows a list of Product entries as post rows in a RecyclerView, with a footer row at the end for
 * paging. A null entry in the list marks the footer: getItemViewType maps null to the footer type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either a post row
 * (avatar, type label, date, title, description and up to nine pictures in three rows) or the
 * footer, whose look follows the hasMore and loadFailed flags. The adapter is also the click
 * listener: a post row opens a screen chosen by the product's etype, and the retry footer asks the
 * hosting PersonActivity for the next page. A caller pages by adding a footer with
 * addLoadingFooter or showLoadMore and then swapping it for new products with appendData.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.PersonActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageClickListener;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.WrapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;

    /**
     * Backing list, in which null entries are footers. A list passed to the constructor is used by
     * reference, so footers added or removed here also change the caller's list.
     */
    private List<Product> products = new ArrayList<>();

    /**
     * Footer view type; onCreateViewHolder gives any viewType other than itemType the footer
     * layout.
     */
    private final int loadMoreType = -1;
    private final int itemType = 0;

    /**
     * Cache of inflated picture views for each position: the key is the adapter position and the
     * value a Map from picture index (0 to 8) to its view, created the first time that position is
     * bound. Nothing here clears it, so a position keeps its views across setData and appendData;
     * each bind sets a fresh image URI and listener on them.
     */
    private ArrayMap<Integer, Object> imageViewCache = new ArrayMap<>();

    /**
     * hasMore and loadFailed together pick the footer's state in onBindViewHolder; only
     * showLoadMore and a footer click change them.
     */
    private boolean hasMore = true;

    private boolean loadFailed;

    /**
     * Square sizes for picture views: half width when a post has a single picture, third width
     * otherwise.
     */
    private LinearLayout.LayoutParams halfImageParams;

    private LinearLayout.LayoutParams thirdImageParams;

    private ImageClickListener imagePreviewListener;

    public PersonPostAdapter(Context context, List<Product> productList, ApiClient client) {
        this.context = context;
        if (productList != null) {
            this.products = productList;
        }
        // The side is the screen width minus 28 dp, cast to int and then integer-divided; for
        // example, if that difference is 996 px, the half size is 498 px and the third size is 332
        // px.
        halfImageParams = new LinearLayout.LayoutParams(
                (int) (UiUtils.getScreenWidth(context) - UiUtils.dipToPx(context, 28.0F)) / 2,
                (int) (UiUtils.getScreenWidth(context) - UiUtils.dipToPx(context, 28.0F)) / 2);
        thirdImageParams = new LinearLayout.LayoutParams(
                (int) (UiUtils.getScreenWidth(context) - UiUtils.dipToPx(context, 28.0F)) / 3,
                (int) (UiUtils.getScreenWidth(context) - UiUtils.dipToPx(context, 28.0F)) / 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Both layouts are inflated with no parent, so the layout params from their XML roots are
        // not applied.
        if (viewType == itemType) {
            View itemView = View.inflate(context, R.layout.item_community_search, null);
            holder = new ViewHolder(itemView);
        } else {
            View itemView = View.inflate(context, R.layout.loading_layout, null);
            holder = new LoadMoreHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Footer entries are null, so product is null in the LoadMoreHolder branch and is only
        // used in the post branch.
        Product product = getItem(position);
        if (holder1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holder1;
            holder.llRoot.setOnClickListener(this);
            holder.llRoot.setTag(product);
            // With a null user, or an etype other than the three checked below, the avatar, nick
            // or type label keep whatever a recycled holder last showed.
            User user = product.getUser();
            if (user != null) {
                holder.imgHead.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
                holder.tvUserName.setText(user.getNick());
            }

            if (RequestKeys.discloseType.equals(product.getEtype())) {
                holder.tvType.setText("发现");
            } else if (RequestKeys.groupBuyingType.equals(product.getEtype())) {
                holder.tvType.setText("发起拼单");
            } else if (RequestKeys.postType.equals(product.getEtype())) {
                holder.tvType.setText("和大家说");
            }
            holder.tvDate.setText(product.getAgoInWords());
            holder.tvTitle.setText(product.getEname());
            holder.tvDesc.setText(product.getDesc());


            // The rows are emptied first because the picture views are cached per position and
            // re-added below; without this, a recycled holder would still show another position's
            // pictures.
            holder.llImgRoot1.removeAllViews();
            holder.llImgRoot2.removeAllViews();
            holder.llImgRoot3.removeAllViews();
            List<Product.Entitypicv2> pictures = product.getEntitypicv2();
            // When pictures is null the rows stay empty and their visibility is left as it was.
            if (pictures != null) {
                ArrayList<String> picUrls = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    picUrls.add(pictures.get(i).getFilename());
                }
                // Replaced on every bind and set on every picture view, cached or newly inflated.
                imagePreviewListener = new ImageClickListener(context, picUrls);

                Map<Integer, View> map = null;
                if(imageViewCache.get(position) == null){
                    map = new HashMap<>();
                    imageViewCache.put(position, map);
                }else{
                    map = (Map<Integer, View> )imageViewCache.get(position);
                }

                for (int i = 0; i < pictures.size(); i++) {
                    // At most nine pictures are laid out; any after index 8 are ignored.
                    if(i == 9) break;
                    Product.Entitypicv2 pictureBean = pictures.get(i);
                    View pictureView = null;
                    final ImgViewHolder holder2 ;
                    // The first bind of this position and index inflates a picture view and keeps
                    // its ImgViewHolder as the view's tag; later binds take both back from the
                    // cache.
                    if(map.get(i) == null){
                        pictureView = View.inflate(context, R.layout.item_desc_img, null);
                        holder2 = new ImgViewHolder(pictureView);
                        holder2.sdvImg.setOnClickListener(imagePreviewListener);
                        pictureView.setTag(holder2);
                        map.put(i, pictureView);
                    }else{
                        pictureView = map.get(i);
                        holder2 = (ImgViewHolder)pictureView.getTag();
                    }


                    holder2.sdvImg.setOnClickListener(imagePreviewListener);
                    holder2.sdvImg.setImageURI(ImageUrlUtils.getImageUri(
                            pictureBean.getFilename()));

                    // The image is tagged with its index i in picUrls, from 0 to 8.
                    holder2.sdvImg.setTag(i);
                    try {
                        // A cached view that still has a parent, such as one in the row of another
                        // holder not yet rebound, is skipped, since addView throws for a child
                        // that already has a parent; any throwable here is only printed.
                        if (pictureView.getParent() == null) {
                            // For example, a single picture goes to row 1 at half size; with five
                            // pictures, indices 0 to 2 go to row 1 and indices 3 and 4 to row 2,
                            // at third size.
                            if (pictures.size() == 1) {
                                holder.llImgRoot1.addView(pictureView, halfImageParams);
                            } else {
                                if (i < 3) {
                                    holder.llImgRoot1.addView(pictureView, thirdImageParams);
                                } else if (i < 6) {
                                    holder.llImgRoot2.addView(pictureView, thirdImageParams);
                                } else {
                                    holder.llImgRoot3.addView(pictureView, thirdImageParams);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                // Rows are shown by picture count: 1 to 3 show row 1, 4 to 6 show rows 1 and 2,
                // and 7 or more show all three; an empty list hides all three.
                if (pictures.size() == 0) {
                    holder.llImgRoot1.setVisibility(View.GONE);
                    holder.llImgRoot2.setVisibility(View.GONE);
                    holder.llImgRoot3.setVisibility(View.GONE);
                } else if (pictures.size() > 0 && pictures.size() < 4) {
                    holder.llImgRoot1.setVisibility(View.VISIBLE);
                } else if (pictures.size() > 3 && pictures.size() < 7) {
                    holder.llImgRoot1.setVisibility(View.VISIBLE);
                    holder.llImgRoot2.setVisibility(View.VISIBLE);
                } else {
                    holder.llImgRoot1.setVisibility(View.VISIBLE);
                    holder.llImgRoot2.setVisibility(View.VISIBLE);
                    holder.llImgRoot3.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder1 instanceof LoadMoreHolder) {
            LoadMoreHolder holder = (LoadMoreHolder) holder1;
            // The footer was inflated with no parent, so it gets full-width params here to span
            // the list.
            holder.llyLoading.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.llyLoading.setOnClickListener(this);
            // The fourth combination, with hasMore and loadFailed both true, matches no branch,
            // and none of the flag updates shown produces it.
            if (!hasMore && !loadFailed) {
                //已经全部加载完，不再执行任何操作
                holder.llyLoading.setEnabled(false);
                holder.tvLoading.setText("已全部加载完");
                holder.progressLoading.setVisibility(View.GONE);
            } else if (hasMore && !loadFailed) {
                //加载更多
                holder.tvLoading.setText("正在加载...");
                holder.progressLoading.setVisibility(View.VISIBLE);
            } else if (!hasMore && loadFailed) {
                //加载失败，显示重新加载
                holder.llyLoading.setEnabled(true);
                // Only the retry state tags the footer with its holder, which onClick uses to
                // switch the footer to the loading look without a rebind.
                holder.llyLoading.setTag(holder);
                holder.tvLoading.setText("点击重新加载");
                holder.progressLoading.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item布局样式
        if (products.get(position) == null) {
            return loadMoreType;
        } else {
            return itemType;
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Opens the community detail screen with the product id and its etype; onClick uses it for the
     * three post etypes.
     */
    public void openDetail(Product product) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra(RequestKeys.entityIdKey, product.getId());
        intent.putExtra(RequestKeys.typeKey, product.getEtype());
        context.startActivity(intent);
    }

    /**
     * The current list object is cleared before the new one replaces it, so a caller still holding
     * the old list sees it emptied; the new list is then used by reference and the whole list is
     * redrawn.
     */
    public void setData(List<Product> products) {
        this.products.clear();
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * 添加底部加载栏，hasMore为true时显示为加载失败
     *
     * @param hasMore
     */
    public void showLoadMore(boolean hasMore) {
        // Does nothing when the last entry is already a footer, so at most one footer is added at
        // the end; an empty list still gets one.
        if (products == null || (!products.isEmpty() && products.get(products.size() - 1) == null)) {
            return;
        }
        // hasMore is always cleared and the argument becomes loadFailed: false gives the
        // all-loaded footer and true gives the retry footer.
        this.hasMore = false;
        this.loadFailed = hasMore;
        products.add(null);
        notifyItemInserted(products.size() - 1);
    }

    /**
     * Swaps the footer for a page of products, removing the last entry whatever it is, so the list
     * must be non-empty and end in the footer. For example, with 10 products plus the footer,
     * index 10 is removed and reported, then 5 products are inserted at 10 to 14. No footer is
     * added back, and a null argument changes nothing.
     */
    public void appendData(List<Product> products) {
        if (products == null) {
            return;
        }
        this.products.remove(this.products.size() - 1);
        notifyItemRemoved(this.products.size());
        int cachedItemCount = getItemCount();
        this.products.addAll(products);
        notifyItemRangeInserted(cachedItemCount, products.size());
    }

    /**
     * Removes the last entry whatever it is and reports its old index, which equals the new size;
     * an empty list is left alone.
     */
    public void removeLoadingFooter() {
        if (products == null || products.isEmpty()) {
            return;
        }
        products.remove(products.size() - 1);
        notifyItemRemoved(products.size());
    }

    public Product getItem(int position) {
        return products.get(position);
    }

    /**
     * Appends a footer unless the list already ends with one, without changing hasMore or
     * loadFailed, so the footer shows whatever state those flags hold.
     */
    public void addLoadingFooter() {
        if (products == null || (!products.isEmpty() && products.get(products.size() - 1) == null)) {
            return;
        }
        products.add(null);
        notifyItemInserted(products.size() - 1);
    }


    @Override
    public void onClick(View v) {
        // Post rows carry their Product as the tag; etypes other than the five checked below do
        // nothing.
        if (v.getId() == R.id.ll_root) {
                Object obj = v.getTag();
                if(obj != null && obj instanceof Product){
                    Product product = (Product)obj;
                    if (RequestKeys.groupBuyingType.equals(product.getEtype())) {
                        openDetail(product);
                    } else if (RequestKeys.discloseType.equals(product.getEtype())) {
                        openDetail(product);
                    } else if (RequestKeys.postType.equals(product.getEtype())) {
                        openDetail(product);
                    } else if (RequestKeys.entityType.equals(product.getEtype())) { // 产品详情
                        // Products of this etype open ProductActivity, with the id passed under
                        // productIdKey instead of entityIdKey.
                        Intent intent = new Intent(context, ProductActivity.class);
                        intent.putExtra(RequestKeys.productIdKey, product.getId());
                        context.startActivity(intent);
                    } else if (RequestKeys.eventType.equals(product.getEtype())) {
                        Intent intent = new Intent(context, EventActivity.class);
                        intent.putExtra(RequestKeys.entityIdKey, product.getId());
                        context.startActivity(intent);
                    }
                }
        }else if(v.getId() == R.id.lly_loading){
            // The tag is a LoadMoreHolder only in the retry state; in the all-loaded state the
            // footer is disabled and gets no clicks.
            Object obj = v.getTag();
            if(obj != null && obj instanceof LoadMoreHolder){
                LoadMoreHolder holder = (LoadMoreHolder)obj;
                holder.progressLoading.setVisibility(View.VISIBLE);
                holder.tvLoading.setText("正在加载...");
            }
            ((PersonActivity)context).loadNextPage();
            // The context must be a PersonActivity for the cast above to succeed; after it is
            // asked for the next page, the flags return to the loading state, so the footer's next
            // bind shows loading.
            loadFailed = false;
            hasMore = true;
        }
    }

    /**
     * Holder for a post row; ButterKnife.bind fills these fields from item_community_search
     * through the matching ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgHead)
        SimpleDraweeView imgHead;
        @Bind(R.id.tvUserName)
        TextView tvUserName;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.iv_clock)
        ImageView ivClock;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.rl_head_root)
        RelativeLayout rlHeadRoot;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.wv)
        WrapView wv;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.ll_img_root_1)
        LinearLayout llImgRoot1;
        @Bind(R.id.ll_img_root_2)
        LinearLayout llImgRoot2;
        @Bind(R.id.ll_img_root_3)
        LinearLayout llImgRoot3;
        @Bind(R.id.ll_desc_root)
        RelativeLayout llDescRoot;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a single picture view; it is not a RecyclerView holder but is stored as the
     * picture view's tag, so a cached view keeps its bound image field.
     */
    static class ImgViewHolder {
        @Bind(R.id.sdv_img)
        SimpleDraweeView sdvImg;

        ImgViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the footer's loading_layout; in the retry state the same instance becomes the
     * footer's tag.
     */
    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.progress_loading)
        ProgressBar progressLoading;
        @Bind(R.id.tv_loading)
        TextView tvLoading;
        @Bind(R.id.lly_loading)
        LinearLayout llyLoading;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
