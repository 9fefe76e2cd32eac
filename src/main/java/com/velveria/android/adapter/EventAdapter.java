/*
 * Binds a list of Subentity items to list rows that show an image pager, prices, labels, an editor
 * comment, purchase buttons and community recommendations. getView builds or reuses an
 * EventViewHolder, fills it from the row's Subentity and stores that Subentity in each action
 * button's tag. The adapter also listens to those buttons. onClick reads the tag back and either
 * broadcasts an "eventReciver" intent naming the action or opens the group-buying detail screen.
 * The discount read from the Product at construction applies to every row's price.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.RecommendEntity;
import com.velveria.android.entity.Subentity;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageClickListener;
import com.velveria.android.util.ImageSizeCalculator;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.WrapView;
import com.velveria.android.view.customView.TagView;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends BaseAdapter implements View.OnClickListener
{
    
    /**
     * Used for inflation, resources, toasts, broadcasts and activity starts. HistoryClickListener
     * and RecommendClickListener also read it directly.
     */
    Context context;
    
    /**
     * Backing list, the same object the caller passed in. A null list makes the adapter report
     * zero rows.
     */
    private List<Subentity> subentities;
    
    private ImageLoader imageLoader;
    
    /**
     * A single span instance, colored from R.color.coupon_code, reused to highlight the nickname
     * in every recommendation caption.
     */
    private ForegroundColorSpan couponSpan;
    
    private int screenWidth;
    
    private Point sizePoint = new Point();
    
    /**
     * Rebuilt for each bound row that has a picture list, from that row's URLs, and attached to
     * that row's pages and its more-pictures layout.
     */
    private ImageClickListener imageGalleryListener;
    
    private Product product;
    
    /**
     * Copied once from product.getPercent_off(). Zero means no discount, and any other value
     * multiplies every row's price.
     */
    private float discount;
    
    /**
     * Read by HistoryClickListener to request an entity by id.
     */
    ApiClient callback;
    
    private boolean allBuyable;
    
    /**
     * The product must be non-null because its discount is read here.
     */
    public EventAdapter(Context context, Product product, List<Subentity> subentities, ApiClient callback)
    {
        this.context = context;
        this.product = product;
        discount = product.getPercent_off();
        this.subentities = subentities;
        imageLoader = new ImageLoader(context);
        this.callback = callback;
        screenWidth = UiUtils.getScreenWidth(context);
        couponSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.coupon_code));
    }
    
    /**
     * Rebuilds the row's recommendation container from scratch. It is cleared first because the
     * holder may come from a recycled row, and a null list leaves it empty. Each entry gets its
     * own inflated view with avatar, caption, description and picture, plus a
     * RecommendClickListener bound to that entry.
     */
    private void bindRecommend(List<RecommendEntity> recommend, EventViewHolder holder)
    {
        holder.recommendContainer.removeAllViews();
        if (recommend != null)
        {
            for (final RecommendEntity entity : recommend)
            {
                View view = View.inflate(context, R.layout.view_xinde, null);
                SimpleDraweeView avatarImage = (SimpleDraweeView)view.findViewById(R.id.sdv_head);
                TextView tvFrom = (TextView)view.findViewById(R.id.tv_from);
                TextView tvDesc = (TextView)view.findViewById(R.id.tv_desc);
                SimpleDraweeView displayImage = (SimpleDraweeView)view.findViewById(R.id.sdv_img);
                avatarImage.setImageURI(ImageUrlUtils.getImageUri(entity.getUser().getAvatar()));
                String nick = entity.getUser().getNick();
                int nickSize = nick.length();
                // The caption is a two-character prefix, then the nickname, then a suffix, so the
                // span from 2 to nickSize + 2 covers exactly the nickname. For a 3-character
                // nickname the span is [2, 5).
                String from = "来自" + nick + "的心得";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(from);
                spannableStringBuilder.setSpan(couponSpan, 2, nickSize + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFrom.setText(spannableStringBuilder);
                tvDesc.setText(entity.getDesc());
                displayImage.setImageURI(ImageUrlUtils.getImageUri(entity.getDisplay_pic()));
                holder.recommendContainer.addView(view);
                
                view.setOnClickListener(new RecommendClickListener(this, entity));
            }
        }
        
    }
    
    /**
     * Returns null only when the list itself is null. Otherwise the position must lie within the
     * list.
     */
    public Subentity getSubentity(int position)
    {
        return subentities != null ? subentities.get(position) : null;
    }
    
    /**
     * Appends into the same list object the constructor received, so the caller's list grows too,
     * then refreshes the views. If the adapter was built with a null list, the call does nothing.
     */
    public void addSubentities(List<Subentity> subentities)
    {
        if (this.subentities != null)
        {
            this.subentities.addAll(subentities);
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount()
    {
        return subentities != null ? subentities.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return getSubentity(position);
    }
    
    /**
     * Falls back to id 0 when there is no list.
     */
    @Override
    public long getItemId(int position)
    {
        Subentity subentity = getSubentity(position);
        return subentity != null ? subentity.getId() : 0;
    }
    
    /**
     * On first use of a row view, inflates item_event, looks every widget up once into an
     * EventViewHolder and wires the five action buttons to this adapter. Recycled views take their
     * holder back from the tag. Visibility and content are then set from the row's Subentity.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EventViewHolder holder;
        if (convertView == null)
        {
            holder = new EventViewHolder(this);
            convertView = View.inflate(context, R.layout.item_event, null);
            holder.title = (TextView)convertView.findViewById(R.id.tv_name);
            holder.imagePager = (ViewPager)convertView.findViewById(R.id.img);
            holder.soldOutFlag = (ImageView)convertView.findViewById(R.id.iv_guoqi);
            holder.price = (TextView)convertView.findViewById(R.id.tv_price);
            holder.editorComment = (TextView)convertView.findViewById(R.id.tv_desc);
            holder.goBuyButton = (TextView)convertView.findViewById(R.id.tv_go_buy);
            holder.addCartButton = (TextView)convertView.findViewById(R.id.tv_add_cart);
            holder.buyNowButton = (TextView)convertView.findViewById(R.id.tv_buy_now);
            holder.groupingButton = (TextView)convertView.findViewById(R.id.tv_grouping);
            holder.reportButton = (TextView)convertView.findViewById(R.id.tv_jubao);
            holder.moreLayout = (LinearLayout)convertView.findViewById(R.id.ll_more);
            holder.originLabel = (TextView)convertView.findViewById(R.id.tv_origin);
            holder.originPrice = (TextView)convertView.findViewById(R.id.tv_origin_price);
            holder.fromRootLayout = (RelativeLayout)convertView.findViewById(R.id.rl_from_root);
            holder.topLabel = (TextView)convertView.findViewById(R.id.tv_top);
            holder.imageRoot = (RelativeLayout)convertView.findViewById(R.id.rl_img_root);
            holder.addLine = convertView.findViewById(R.id.add_line);
            holder.groupLine = convertView.findViewById(R.id.group_line);
            holder.buyRoot = (LinearLayout)convertView.findViewById(R.id.ll_buy_root);
            holder.tagContainer = (WrapView)convertView.findViewById(R.id.ll_tag_root);
            holder.historyButton = (TextView)convertView.findViewById(R.id.tv_history);
            holder.recommendContainer = (LinearLayout)convertView.findViewById(R.id.ll_recommend_root);
            holder.reportButton.setOnClickListener(this);
            holder.goBuyButton.setOnClickListener(this);
            holder.addCartButton.setOnClickListener(this);
            holder.buyNowButton.setOnClickListener(this);
            holder.groupingButton.setOnClickListener(this);
            
            // URL linking in the editor comment and no-overscroll on the pager are set only at
            // inflation, since they don't depend on the row.
            holder.editorComment.setAutoLinkMask(Linkify.WEB_URLS);
            holder.imagePager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
            convertView.setTag(holder);
        }
        else
        {
            holder = (EventViewHolder)convertView.getTag();
        }
        
        Subentity subentity = getSubentity(position);
        
        if (subentity != null)
        {
            if (position == 0)
            {
                allBuyable = subentity.isbuy();
            }
            holder.title.setText(subentity.getEname());
            
            List<Product.Entitypicv2> entityPics = subentity.getEntitypicv2();
            
            // The more-pictures layout is shown only when there are at least two pictures.
            if (entityPics != null && entityPics.size() > 1)
            {
                holder.moreLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.moreLayout.setVisibility(View.GONE);
            }
            
            // One SimpleDraweeView per picture becomes a pager page. A null picture list clears
            // the pager's adapter instead.
            List<View> viewList = new ArrayList<View>();
            
            if (entityPics != null)
            {
                
                ArrayList<String> imageStrs = new ArrayList<String>();
                int height = 0;
                int width = 0;
                for (int i = 0; i < entityPics.size(); i++)
                {
                    Product.Entitypicv2 entitypic = entityPics.get(i);
                    SimpleDraweeView child = (SimpleDraweeView)View.inflate(context, R.layout.event_place_image, null);
                    child.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                    
                    String entityUrl = entitypic.getFilename();
                    
                    // Only the first picture's dimensions are kept, so they size the image area
                    // for all pages.
                    if (i == 0)
                    {
                        height = entitypic.getHeight();
                        width = entitypic.getWidth();
                    }
                    
                    LinearLayout.LayoutParams params;
                    // With known dimensions, the area is sized by ImageSizeCalculator, whose
                    // result holds the width at index 0 and the height at index 1. If the first
                    // picture reports a zero width or height, the area wraps its content.
                    if (height != 0 && width != 0)
                    {
                        int wid = (Integer)ImageSizeCalculator.computeImageSize(context, width, height, 0).get(0);
                        int heig = (Integer)ImageSizeCalculator.computeImageSize(context, width, height, 0).get(1);
                        params = new LinearLayout.LayoutParams(wid, heig);
                    }
                    else
                    {
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    params.topMargin = (int)(UiUtils.dipToPx(context, 20.0F));
                    // The same params are reapplied on every pass, so the outcome depends only on
                    // the first picture.
                    holder.imageRoot.setLayoutParams(params);
                    
                    child.setImageURI(ImageUrlUtils.getImageUri(entityUrl));
                    viewList.add(child);
                    imageStrs.add(entityUrl);
                }
                // All pages share one listener built from the ordered URL list. Each page is
                // tagged with its index, which matches that URL's position in the list.
                imageGalleryListener = new ImageClickListener(context, imageStrs);
                for (int i = 0; i < viewList.size(); i++)
                {
                    ImageView iv = (ImageView)viewList.get(i);
                    iv.setTag(i);
                    iv.setOnClickListener(imageGalleryListener);
                }
                
                // A new pager adapter is created on every bind, so a recycled row gets pages built
                // only from the current row's pictures.
                MyViewPageAdapter viewpagerAdapter = new MyViewPageAdapter(viewList);
                holder.imagePager.setAdapter(viewpagerAdapter);
                
                holder.moreLayout.setOnClickListener(imageGalleryListener);
            }
            else
            {
                holder.imagePager.setAdapter(null);
            }
            // A zero price hides the price text, and further down it also hides the whole purchase
            // area.
            if (subentity.getPrice() == 0)
            {
                holder.price.setVisibility(View.GONE);
            }
            else
            {
                holder.price.setVisibility(View.VISIBLE);
            }
            
            float finalPrice;
            // Worked example: a price of 199 with discount 0.85 gives 169.15. Multiplying by 1000,
            // rounding and dividing back keeps at most three decimals, so the row shows "￥169.15元"
            // with the undiscounted ￥199 struck through.
            if (discount != 0)
            {
                holder.originLabel.setVisibility(View.VISIBLE);
                holder.originPrice.setText("￥" + subentity.getPrice());
                holder.originLabel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                finalPrice = subentity.getPrice() * discount;
                finalPrice = Math.round(finalPrice * 1000) / 1000.0F;
                holder.price.setText("￥" + finalPrice + "元");
            }
            else
            {
                holder.originLabel.setVisibility(View.GONE);
                holder.price.setText("￥" + subentity.getPrice() + "元");
            }
            
            // 处理历史价格显示
            if ("0".equals(subentity.getShowHistoricalPrice()) || "false".equals(subentity.getShowHistoricalPrice()))
            {
                // The history button is hidden for "0" or "false" and shown with a listener for
                // "1" or "true". Any other value, including null, also hides it. The equals calls
                // are made on the literals, so a null flag does
                // not throw.
                holder.historyButton.setVisibility(View.GONE);
            }
            else if ("1".equals(subentity.getShowHistoricalPrice()) || "true".equals(subentity.getShowHistoricalPrice()))
            {
                holder.historyButton.setVisibility(View.VISIBLE);
                holder.historyButton.setOnClickListener(new HistoryClickListener(this, subentity));
            }
            else
            {
                holder.historyButton.setVisibility(View.GONE);
            }
            // 处理多条标签
            holder.tagContainer.removeAllViews();
            // The tag container was emptied just above because the holder may be recycled. A null
            // label list hides it, while an empty list leaves it visible with no tags.
            List<String> tags = subentity.getLabels();
            if (tags != null)
            {
                holder.tagContainer.setVisibility(View.VISIBLE);
                for (String tagStr : tags)
                {
                    TagView view = new TagView(context);
                    view.setText(tagStr);
                    holder.tagContainer.addView(view);
                }
            }
            else
            {
                holder.tagContainer.setVisibility(View.GONE);
            }
            
            Product.Editorcomment comment = subentity.getEditorcomment();
            
            // The text is set to an empty string when there is no comment, so a recycled view does
            // not keep the previous row's comment.
            if (comment != null)
            {
                holder.editorComment.setText(comment.getComments());
            }
            else
            {
                holder.editorComment.setText("");
            }
            
            // Any non-zero expired value shows the sold-out marker.
            if (subentity.getExpired() != 0)
            {
                holder.soldOutFlag.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.soldOutFlag.setVisibility(View.GONE);
            }
            
            CommunityDetail.Group_buying_offer groupOffer = subentity.getGroup_buying_offer_in_list();
            
            // Buyable rows show add-to-cart and buy-now, plus the group-buying button and its line
            // only when a group offer exists. Other rows show only the go-buy button.
            if (subentity.isbuy())
            {
                holder.addCartButton.setVisibility(View.VISIBLE);
                holder.buyNowButton.setVisibility(View.VISIBLE);
                holder.addLine.setVisibility(View.VISIBLE);
                if (groupOffer == null)
                {
                    holder.groupingButton.setVisibility(View.GONE);
                    holder.groupLine.setVisibility(View.GONE);
                }
                else
                {
                    holder.groupingButton.setVisibility(View.VISIBLE);
                    holder.groupLine.setVisibility(View.VISIBLE);
                }
                holder.goBuyButton.setVisibility(View.GONE);
            }
            else
            {
                holder.addLine.setVisibility(View.GONE);
                holder.groupLine.setVisibility(View.GONE);
                holder.addCartButton.setVisibility(View.GONE);
                holder.buyNowButton.setVisibility(View.GONE);
                holder.groupingButton.setVisibility(View.GONE);
                holder.goBuyButton.setVisibility(View.VISIBLE);
            }
            
            // This runs after the button logic, so a zero price hides the purchase area whatever
            // isbuy says.
            if (subentity.getPrice() == 0)
                holder.buyRoot.setVisibility(View.GONE);
            else
                holder.buyRoot.setVisibility(View.VISIBLE);
            
            List<RecommendEntity> recommendList = subentity.getRecommend_entity();
            bindRecommend(recommendList, holder);
            
            // The row's Subentity goes into each action button's tag, replacing the one from any
            // earlier binding. onClick reads it back from there.
            holder.reportButton.setTag(subentity);
            holder.goBuyButton.setTag(subentity);
            holder.addCartButton.setTag(subentity);
            holder.buyNowButton.setTag(subentity);
            holder.groupingButton.setTag(subentity);
        }
        
        return convertView;
    }
    
    /**
     * A view whose tag is not a Subentity, including a null tag, only gets an error toast.
     * Otherwise the button id picks the action. Report, add-to-cart, buy-now and go-buy broadcast
     * one "eventReciver" intent carrying the Subentity under "subentity" and the action name under
     * "tag", and a receiver does the work. The last three also record an analytics event.
     */
    @Override
    public void onClick(View v)
    {
        Object object = v.getTag();
        Subentity subentity = null;
        if (object instanceof Subentity)
        {
            subentity = (Subentity)object;
        }
        
        if (subentity == null)
        {
            ToastUtils.showToast(context, "抱歉,数据异常!");
        }
        else
        {
            Intent intent = new Intent("eventReciver");
            intent.putExtra("subentity", subentity);
            int id = v.getId();
            switch (id)
            {
                case R.id.tv_jubao:
                    intent.putExtra("tag", "PopTipoff");
                    context.sendBroadcast(intent);
                    break;
                case R.id.tv_add_cart:
                    intent.putExtra("tag", "addCart");
                    context.sendBroadcast(intent);
                    com.umeng.analytics.MobclickAgent.onEvent(context, "AddToCart");
                    break;
                case R.id.tv_buy_now:
                    intent.putExtra("tag", "buyNow");
                    context.sendBroadcast(intent);
                    com.umeng.analytics.MobclickAgent.onEvent(context, "BuyNow");
                    break;
                // Group buying does not broadcast. It opens CommunityDetailActivity with the
                // offer's entity id and the group-buying type, and shows an error toast if the row
                // has no offer.
                case R.id.tv_grouping:
                    Intent communityDetailIntent = new Intent(context, CommunityDetailActivity.class);
                    CommunityDetail.Group_buying_offer offer;
                    offer = subentity.getGroup_buying_offer_in_list();
                    if (offer != null)
                    {
                        communityDetailIntent.putExtra(RequestKeys.entityIdKey, offer.getEntity_id());
                        communityDetailIntent.putExtra(RequestKeys.typeKey, RequestKeys.groupBuyingType);
                        context.startActivity(communityDetailIntent);
                    }
                    else
                    {
                        ToastUtils.showToast(context, "数据错误!");
                    }
                    
                    break;
                case R.id.tv_go_buy:
                    intent.putExtra("tag", "goToBuy");
                    context.sendBroadcast(intent);
                    com.umeng.analytics.MobclickAgent.onEvent(context, "GoToBuy");
                    break;
            }
        }
    }
    
}
