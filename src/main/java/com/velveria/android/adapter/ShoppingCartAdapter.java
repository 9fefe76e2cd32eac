/*
 * Shows a shopping cart as one flat list in which head rows (is_head) start a group, and the item
 * rows after them belong to it, matched by parent_name. Head rows show the group name, its origin
 * and the slogans of promotions whose entity_id appears in the head's inds set. Item rows show
 * picture, name, properties, quantity and price. The last item row before the next head, or at the
 * end of the list, also shows the group's postage and tip totals and its discount promotions.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.Property;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.util.NumberFormatUtils;
import com.velveria.android.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShoppingCartAdapter extends BaseAdapter
{
    /**
     * Rows in display order, with heads and items in the same list.
     */
    private ArrayList<ShoppingCart> carts = new ArrayList<ShoppingCart>();
    
    /**
     * Consulted both for head slogans and for discount rows under each group's last item.
     */
    private ArrayList<Promotion> promotions = new ArrayList<Promotion>();
    
    private final int TYPE_HEAD = 0;
    
    private final int TYPE_ITEM = 1;
    
    private ImageLoader imageLoader;
    
    private Context context;
    
    /**
     * A running sum, reset at every head row and increased by each item row as it is bound.
     */
    private float totalPostage = 0;
    
    private float totalTip = 0;
    
    private ArrayList checkedItems = new ArrayList();
    
    public ShoppingCartAdapter(Context context, ArrayList<ShoppingCart> carts, ArrayList<Promotion> promotions)
    {
        super();
        this.carts = carts;
        this.promotions = promotions;
        this.context = context;
        imageLoader = new ImageLoader(context);
    }
    
    /**
     * Sums offical_site_postage, trimmed, over every non-head row in the whole list whose
     * parent_name equals that of the row at headPosition, without multiplying by quantity. For
     * example, items "10" and " 8 " give 18. A head row at that position yields 0, and every
     * postage string must parse as a float.
     */
    private float calcPostage(int headPosition)
    {
        float postage = 0;
        ShoppingCart cart = (ShoppingCart)carts.get(headPosition);
        if (!cart.is_head)
        {
            for (int i = 0; i < carts.size(); i++)
            {
                ShoppingCart cartTmp = (ShoppingCart)carts.get(i);
                if (!cartTmp.is_head && cartTmp.parent_name.equals(cart.parent_name))
                {
                    Float priceValue = Float.valueOf(cartTmp.offical_site_postage.trim());
                    postage += priceValue;
                }
            }
        }
        return postage;
    }
    
    /**
     * Joins properties as name:desc, each followed by a space. Color/Red and Size/M give
     * "Color:Red Size:M ", and an empty list gives "".
     */
    private String formatProperties(List<Property> propertyList)
    {
        String ret = "";
        for (int i = 0; i < propertyList.size(); i++)
        {
            Property property = propertyList.get(i);
            ret += (property.name + ":" + property.desc + " ");
        }
        return ret;
    }
    
    /**
     * For each id in the set, in the set's iteration order, appends the slogan of every promotion
     * whose entity_id has the same string form, each followed by a space. No match yields "",
     * which the caller uses to hide the slogan text.
     */
    private String joinPromotionSlogans(Set gidSet)
    {
        StringBuilder builder = new StringBuilder();
        final Object[] gidArray = gidSet.toArray();
        for (int j = 0; j < gidArray.length; j++)
        {
            for (int i = 0; i < promotions.size(); i++)
            {
                Promotion promotion = (Promotion)promotions.get(i);
                if (gidArray[j].toString().equals(String.valueOf(promotion.entity_id)))
                {
                    builder.append(promotion.slogan).append(" ");
                }
            }
        }
        return builder.toString();
    }
    
    /**
     * Works like calcPostage but weights each tip by quantity and does not trim. Tips "5" with
     * quantity 2 and "3" with quantity 1 in the same group give 13.
     */
    private float calcTip(int headPosition)
    {
        float tip = 0;
        ShoppingCart cart = (ShoppingCart)carts.get(headPosition);
        if (!cart.is_head)
        {
            for (int i = 0; i < carts.size(); i++)
            {
                ShoppingCart cartTmp = (ShoppingCart)carts.get(i);
                if (!cartTmp.is_head && cartTmp.parent_name.equals(cart.parent_name))
                {
                    Float priceValue = Float.valueOf(cartTmp.tip);
                    tip += Float.valueOf(priceValue * cartTmp.quantity);
                }
            }
        }
        return tip;
    }
    
    @Override
    public int getCount()
    {
        return carts.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return carts.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return carts.get(position).id;
    }
    
    /**
     * Heads map to type 0 and items to type 1, which decides both the inflated layout and the
     * holder class stored in the tag.
     */
    @Override
    public int getItemViewType(int position)
    {
        ShoppingCart cart = (ShoppingCart)carts.get(position);
        return cart.is_head ? TYPE_HEAD : TYPE_ITEM;
    }
    
    @Override
    public int getViewTypeCount()
    {
        final int origin = getCount();
        return origin == 0 ? 1 : origin;
    }
    
    /**
     * Recycled views are cast to the holder class of the row's type, so they must have been
     * inflated for that same type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShoppingCart cart = (ShoppingCart)carts.get(position);
        
        CartItemHolder viewHolder = null;
        CheckableViewHolder headHolder = null;
        if (convertView == null)
        {
            viewHolder = new CartItemHolder(this);
            // Both holders are created, but only the one matching the row type is filled and
            // stored as the tag.
            headHolder = new CheckableViewHolder(this);
            
            if (getItemViewType(position) == TYPE_HEAD)
            {
                convertView = View.inflate(context, R.layout.item_shopping_title, null);
                headHolder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_orgin_chose);
                // Head rows hide the checkbox and the edit text, and always show the origin
                // container.
                headHolder.checkBox.setVisibility(View.GONE);
                headHolder.nameText = (TextView)convertView.findViewById(R.id.tv_edit);
                headHolder.nameText.setVisibility(View.GONE);
                headHolder.countText = (TextView)convertView.findViewById(R.id.tv_event_name);
                headHolder.priceText = (TextView)convertView.findViewById(R.id.tv_sologan);
                headHolder.divider = convertView.findViewById(R.id.v_head);
                headHolder.container = (LinearLayout)convertView.findViewById(R.id.ll_shoufa);
                headHolder.statusText = (TextView)convertView.findViewById(R.id.tv_shoufa);
                headHolder.container.setVisibility(View.VISIBLE);
                convertView.setTag(headHolder);
            }
            else
            {
                convertView = View.inflate(context, R.layout.item_shopping, null);
                
                viewHolder.image = (ImageView)convertView.findViewById(R.id.iv_img);
                viewHolder.color = (TextView)convertView.findViewById(R.id.tv_color);
                viewHolder.name = (TextView)convertView.findViewById(R.id.tv_ename);
                viewHolder.count = (TextView)convertView.findViewById(R.id.tv_count);
                viewHolder.price = (TextView)convertView.findViewById(R.id.tv_price);
                viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.rb_chose);
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.editLayout = (RelativeLayout)convertView.findViewById(R.id.rl_edit);
                viewHolder.normalLayout = (LinearLayout)convertView.findViewById(R.id.ll_normal);
                viewHolder.countLabel = (TextView)convertView.findViewById(R.id.tvCount);
                viewHolder.promotionList = (MyListView)convertView.findViewById(R.id.lv_promotion);
                viewHolder.postLayout = (LinearLayout)convertView.findViewById(R.id.ll_post);
                viewHolder.postLabel = (TextView)convertView.findViewById(R.id.tv_post);
                viewHolder.tipLabel = (TextView)convertView.findViewById(R.id.tv_tip);
                viewHolder.giftLabel = (TextView)convertView.findViewById(R.id.tv_zengping);
                
                convertView.setTag(viewHolder);
            }
        }
        else
        {
            if (getItemViewType(position) == TYPE_HEAD)
            {
                headHolder = (CheckableViewHolder)convertView.getTag();
                headHolder.nameText.setTag(cart.parent_name);
                headHolder.countText.setText(cart.parent_name);
            }
            else
            {
                viewHolder = (CartItemHolder)convertView.getTag();
                viewHolder.count.setText(String.valueOf(cart.quantity));
                viewHolder.countLabel.setText(String.valueOf(cart.quantity));
            }
        }
        
        if (getItemViewType(position) == TYPE_HEAD)
        {
            headHolder.countText.setText(cart.parent_name);
            headHolder.statusText.setText(cart.origin_from + "官网直发");
            // The divider above a head is hidden only for the very first row.
            if (position == 0)
            {
                headHolder.divider.setVisibility(View.GONE);
            }
            else
            {
                headHolder.divider.setVisibility(View.VISIBLE);
            }
            
            String ret = joinPromotionSlogans(carts.get(position).inds);
            if (!ret.equals(""))
            {
                headHolder.priceText.setText(ret);
                headHolder.priceText.setVisibility(View.VISIBLE);
            }
            else
            {
                headHolder.priceText.setVisibility(View.GONE);
            }
            
            // 重置总价格为0
            totalPostage = 0;
            totalTip = 0;
        }
        else
        {

            imageLoader.loadImage(cart.entity_pic, viewHolder.image, 300, false);
            
            // These running sums multiply postage by quantity, unlike the group summary, whose
            // postage comes from calcPostage.
            totalPostage += (cart.quantity * Float.valueOf(cart.postage));
            totalTip += (cart.quantity * Float.valueOf(cart.tip));
            
            // A row closes its group when it is last in the list or the next row is a head. The
            // first test short-circuits, so position + 1 is read only when it exists.
            if (position == carts.size() - 1 || carts.get(position + 1).is_head)
            {
                viewHolder.postLayout.setVisibility(View.VISIBLE);
                viewHolder.postLabel.setText("￥"
                    + NumberFormatUtils.formatPrice(calcPostage(position)));
                viewHolder.tipLabel.setText("￥"
                    + NumberFormatUtils.formatPrice(calcTip(position)));
                
                // 清除之前添加的促销项
                final int tmpChildCount = viewHolder.postLayout.getChildCount();
                // Anything past the first three children is removed, so promotion rows added by an
                // earlier binding of this recycled view do not pile up.
                if (tmpChildCount > 3)
                {
                    viewHolder.postLayout.removeViews(3, tmpChildCount - 3);
                }
                
                for (int i = 0; i < promotions.size(); i++)
                {
                    Promotion promotion = (Promotion)promotions.get(i);
                    
                    // Only promotions with a non-empty discount and an entity_id equal to the
                    // item's parent_entity_id add a row, which shows the promotion's notice and
                    // discount.
                    if (!promotion.discount.equals("")
                        && promotion.entity_id == cart.parent_entity_id)
                    {
                        View totalPriceItem =
                            View.inflate(context, R.layout.item_promotion_relativelayout, null);
                        TextView newTextView = (TextView)totalPriceItem.findViewById(R.id.tv_new);
                        TextView newContent =
                            (TextView)totalPriceItem.findViewById(R.id.tv_new_content);
                        newTextView.setText(promotion.notice);
                        newContent.setText(promotion.discount);
                        viewHolder.postLayout.addView(totalPriceItem);
                    }
                }
            }
            else
            {
                // Rows inside a group, not at its end, hide the summary area.
                viewHolder.promotionList.setVisibility(View.GONE);
                viewHolder.postLayout.setVisibility(View.GONE);
            }
            
            viewHolder.name.setText(cart.ename);
            viewHolder.color.setText(formatProperties(cart.propertyList));
            // The quantity appears as "x 2" in one label and as a plain "2" in the other.
            viewHolder.count.setText("x " + String.valueOf(cart.quantity));
            viewHolder.price.setText("￥ " + String.valueOf(cart.price_now));
            viewHolder.countLabel.setText(String.valueOf(cart.quantity));
        }
        
        return convertView;
    }
}
