/*
 * Backs the cart ListView with one flat list where a header row (is_head) starts each group,
 * matched by parent_name, and product rows follow it. Row state sits in position-keyed maps shared
 * with the row listeners: checkedItems for ticked rows and headers, editingRows for rows in edit
 * mode, and editingGroups naming the groups in edit mode. Listeners change these maps or the cart
 * entries and call notifyDataSetChanged, so getView redraws from them. Changes leave through
 * sendCartBroadcast: UPDATE_CART carries the checked cart ids and their total, DELETE_CART one
 * cart id.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.Property;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.fragment.ShoppingCartFragment;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//购物车列表适配器
public class ShoppingCartAdapter2 extends BaseAdapter implements View.OnClickListener, ResultCallback {

    /**
     * Replaced by the constructor's list and later cleared and refilled in place by updateData, so
     * the caller's list object changes too.
     */
    List<ShoppingCart> carts = new ArrayList<>();
    Context context;
    /**
     * Used by the quantity listeners to save new quantities; built in the constructor, with the
     * fragment when one is given.
     */
    ApiClient cartService;
    /**
     * Holds only the most recently built promotion adapter; getView makes a new one for each
     * group's last row.
     */
    private PromotionAdapter promotionAdapter;

    /**
     * Keys are the row positions of rows in edit mode; the values are never read. A row is here
     * when its group's name is in editingGroups.
     */
    private Map editingRows = new HashMap<>();
    /**
     * Keys are positions of checked rows and header boxes, always stored with true; only key
     * presence is tested, so unchecking must remove the key.
     */
    Map<Integer, Boolean> checkedItems = new HashMap<>();
    private List<Promotion> promotions = new ArrayList<>();
    /**
     * getItemViewType returns TYPE_HEAD for is_head rows and TYPE_ITEM for all others, and getView
     * picks the layout and holder by it.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_ITEM = 1;
    /**
     * parent_name values of groups in edit mode; onClick adds or removes the name tagged on a
     * header's edit text.
     */
    private ArrayList editingGroups = new ArrayList<>();
    /**
     * Rebuilt from zero on every UPDATE_CART broadcast as the sum of price_now times quantity over
     * checked product rows, so the quantity listeners' own adjustments are overwritten then.
     */
    float totalPrice = 0;

    public ShoppingCartAdapter2(Context context, ShoppingCartFragment fragment, List<ShoppingCart> carts, List<Promotion> proms) {
        super();
        this.context = context;
        this.carts = carts;
        this.promotions = proms;
        // Splits notices right after the promotion list is taken, changing the caller's Promotion
        // objects in place.
        splitNotices();
        if (fragment != null) {
            cartService = new ApiClient(context, fragment, 2);
        } else {
            cartService = new ApiClient(context, null, 1);
        }

        // setCancelable(false) keeps the Back key from dismissing the loading dialog.
        cartService.getLoadingDialog().setCancelable(false);
    }

    /**
     * 获取属性描述时用空格分隔
     */
    private String formatProperties(List<Property> list) {
        // Example: properties Color/Red and Size/M give "Color:Red Size:M " with a trailing space;
        // an empty list gives an empty string.
        String desc = "";

        for (int i = 0; i < list.size(); i++) {
            Property p = list.get(i);
            desc += (p.name + ":" + p.desc + " ");
        }

        return desc;
    }

    /**
     * 获取促销语列表
     */
    private String buildSlogans(Set set) {
        // Each set element is matched by its string form against each promotion's entity_id, and
        // every match adds that slogan plus a space; example: set {7} and promotion 7 with slogan
        // S give "S ", while no match gives "", which getView hides.
        StringBuilder slogans = new StringBuilder();
        for(Object o: set.toArray()) {
            String promoId = o.toString();
            for(int i=0; i<promotions.size(); ++i) {
                Promotion promotion = promotions.get(i);
                if(promoId.equals(String.valueOf(promotion.entity_id))) {
                    slogans.append(promotion.slogan).append(" ");
                }
            }
        }

        return slogans.toString();
    }

    /**
     * Builds one broadcast whose extras depend on action; cartId is read only for DELETE_CART, so
     * other callers pass 1.
     */
    final void sendCartBroadcast(String action, int cartId) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        if (action.equals("com.velveria.android.UPDATE_CART")) {
            // Starting at zero makes the total independent of earlier changes; example: checked
            // rows priced 10 with quantity 2 and 5 with quantity 1 give 25 and two ids.
            this.totalPrice = 0;
                ArrayList<Integer> cartIds = new ArrayList<>();
                for (int i = 0; i < carts.size(); i++) {
                    ShoppingCart cart = carts.get(i);
                        if (!cart.is_head) {
                            // Header boxes also put keys in checkedItems, so the is_head test
                            // keeps them out of the ids and the sum.
                            if (this.checkedItems.containsKey(i)) {
                                totalPrice += cart.price_now * cart.quantity;
                                cartIds.add(cart.id);
                            }
                        }
                }
                broadcastIntent.putExtra("cart_ids", cartIds);
                broadcastIntent.putExtra("total_price", totalPrice);
        } else if (action.equals("com.velveria.android.USER_LOGIN")) {

        } else if (action.equals("com.velveria.android.DELETE_CART")) {
            broadcastIntent.putExtra("cart_id", cartId);
        }

        // USER_LOGIN and any other action reach here with no extras, only the action set.
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * 处理折扣信息
     */
    private void splitNotices() {
        // Example: notice "A/B" becomes notice "A" and discount "B"; "A/B/C" loses "C"; a notice
        // without a slash, including one already split, is left alone.
        for(int i=0; i<promotions.size(); ++i) {
            if(promotions.get(i).notice!=null) {
                String[] notices = promotions.get(i).notice.split("/");
                if(notices.length>1){
                    promotions.get(i).notice = notices[0];
                    promotions.get(i).discount = notices[1];
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy, so listeners that put or remove keys change the adapter's
     * state directly.
     */
    public Map<Integer, Boolean> getCheckedItems() {
        return this.checkedItems;
    }

    public void updateData(List<ShoppingCart> carts, List<Promotion> proms, Boolean flag) {
        // If carts or proms is this adapter's own list, the clear empties it before addAll,
        // leaving no rows or promotions.
        this.carts.clear();
        promotions.clear();
        this.carts.addAll(carts);
        promotions.addAll(proms);
        splitNotices();
        // A true flag drops all edit and check marks; false keeps them on whatever rows now sit at
        // those positions, and a null flag throws on unboxing.
        if (flag) {
            this.editingRows.clear();
            this.editingGroups.clear();
            this.checkedItems.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carts != null ? carts.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return carts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return carts.get(i).id;
    }

    @Override
    public int getItemViewType(int position) {
        ShoppingCart cart = carts.get(position);
        if (cart.is_head)
            return TYPE_HEAD;

        return TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ChildViewHolder child = null;
        TitleViewHolder title = null;

        ShoppingCart cart = carts.get(position);
        int type = getItemViewType(position);
        // A fresh row inflates the layout for its type and stores the found views as its tag, so
        // later reuse skips the findViewById calls.
        if (convertView == null) {
            //创建商品视图
            child = new ChildViewHolder(this);
            title = new TitleViewHolder(this);
            switch(type) {
                case TYPE_HEAD:
                    convertView = View.inflate(context, R.layout.item_shopping_title, null);
                    title.checkBox = (CheckBox) convertView.findViewById(R.id.cb_orgin_chose);
                    title.editText = (TextView) convertView.findViewById(R.id.tv_edit);
                    title.eventNameText = (TextView) convertView.findViewById(R.id.tv_event_name);
                    title.sloganText = (TextView) convertView.findViewById(R.id.tv_sologan);
                    title.headDivider = convertView.findViewById(R.id.v_head);
                    convertView.setTag(title);
                    break;

                case TYPE_ITEM:
                    convertView = View.inflate(context, R.layout.item_shopping, null);
                    child.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
                    child.colorText = (TextView) convertView.findViewById(R.id.tv_color);
                    child.nameText = (TextView) convertView.findViewById(R.id.tv_ename);
                    child.countText = (TextView) convertView.findViewById(R.id.tv_count);
                    child.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                    child.choseBox = (CheckBox) convertView.findViewById(R.id.rb_chose);
                    child.editLayout = (RelativeLayout) convertView.findViewById(R.id.rl_edit);
                    child.normalLayout = (LinearLayout) convertView.findViewById(R.id.ll_normal);
                    child.quantityLabel = (TextView) convertView.findViewById(R.id.tvCount);
                    child.leftArrow = (ImageView) convertView.findViewById(R.id.iv_left);
                    child.rightArrow = (ImageView) convertView.findViewById(R.id.iv_right);
                    child.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
                    child.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shoptitle);
                    child.promotionList = (MyListView) convertView.findViewById(R.id.lv_promotion);
                    child.expireText = (TextView) convertView.findViewById(R.id.tv_expire);
                    convertView.setTag(child);
                    break;
            }
        } else {
            //重复使用时根据商品视图类型分别处理
            if (type == TYPE_HEAD) {
                // ListView reuses a convertView only for a row of the same view type, so the tag
                // cast matches the type.
                title = (TitleViewHolder) convertView.getTag();
            } else {
                child = (ChildViewHolder) convertView.getTag();
            }
        }

        //处理视图数据
        if(type == TYPE_HEAD) {
            title.eventNameText.setText(cart.parent_name);
            // Clearing first stops setChecked below from reaching the previous row's listener; the
            // new GroupCheckListener is attached before it, and its containsKey guard leaves the
            // map as it is.
            title.checkBox.setOnCheckedChangeListener(null);
            title.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, position));
            title.editText.setOnClickListener(this);
            // The group name on the tag tells onClick which group to toggle.
            title.editText.setTag(cart.parent_name);
            if (editingGroups.contains(cart.parent_name))
                title.editText.setText("完成");
            else
                title.editText.setText("编辑");

            if (checkedItems.containsKey(position))
                title.checkBox.setChecked(true);
            else
                title.checkBox.setChecked(false);

            String slogans = buildSlogans(carts.get(position).inds);
            if(!slogans.equals("")) {
                title.sloganText.setText(slogans);
                title.sloganText.setVisibility(View.VISIBLE);
            } else {
                title.sloganText.setVisibility(View.GONE);
            }
            if(position==0)
                title.headDivider.setVisibility(View.GONE);
            else
                title.headDivider.setVisibility(View.VISIBLE);
        } else {
            child.choseBox.setOnCheckedChangeListener(null);
            // Attached before setChecked below, so a state change there goes through
            // ChildCheckListener, which writes the same map state back.
            child.choseBox.setOnCheckedChangeListener(new ChildCheckListener(this, position));
            child.leftArrow.setOnClickListener(new DecreaseQuantityListener(this, position));
            child.rightArrow.setOnClickListener(new IncreaseQuantityListener(this, position));
            child.countText.setText(String.valueOf(cart.quantity));
            child.quantityLabel.setText(String.valueOf(cart.quantity));

            child.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            child.deleteLayout.setOnClickListener(new DeleteItemListener(this, position));

            child.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shoptitle);
			/* 打开详情 */
            child.titleLayout.setOnClickListener(new OpenItemListener(this, position));

            child.deleteLayout.setOnClickListener(new DeleteItemListener(this, position));
            child.deleteLayout.setGravity(Gravity.CENTER);

            child.titleLayout.setOnClickListener(new OpenItemListener(this, position));


            if (UiUtils.isValidString(cart.entity_pic)) {
                Uri uri = ImageUrlUtils.getImageUri(cart.entity_pic);
                child.image.setImageURI(uri);
            }
            child.nameText.setText(cart.ename);

            // Expired rows hide their check box but keep its space (INVISIBLE), and show the
            // expiry text instead.
            if(cart.expired==1){
                child.choseBox.setVisibility(View.INVISIBLE);
                child.expireText.setVisibility(View.VISIBLE);
            }
            else{
                child.choseBox.setVisibility(View.VISIBLE);
                child.expireText.setVisibility(View.INVISIBLE);
            }

            // A row is the last of its group when it ends the list or a header follows; the first
            // test keeps get(position+1) inside the list. Example: rows head, item, item, head,
            // item show promotions under positions 2 and 4.
            if(position==carts.size()-1 || carts.get(position+1).is_head) {
                List<Promotion> proms = new ArrayList<>();
                for(int j=0; j<promotions.size(); ++j) {
                    Promotion promotion = promotions.get(j);
                    // Only promotions for this group's parent_entity_id that carry a notice are
                    // listed.
                    if(cart.parent_entity_id == promotion.entity_id) {
                        if(promotion.notice != null) {
                            proms.add(promotion);
                        }
                    }
                }
                promotionAdapter = new PromotionAdapter(context, proms);
                child.promotionList.setAdapter(promotionAdapter);
                child.promotionList.setVisibility(View.VISIBLE);
            } else {
                child.promotionList.setVisibility(View.GONE);
            }


            // Rows in edit mode show the edit and delete layouts and lose the title click, so
            // tapping cannot open the detail screen.
            if (editingRows.containsKey(position)) {
                child.editLayout.setVisibility(View.VISIBLE);
                child.normalLayout.setVisibility(View.GONE);
                child.deleteLayout.setVisibility(View.VISIBLE);
                child.titleLayout.setOnClickListener(null);
            } else {
                child.editLayout.setVisibility(View.GONE);
                child.normalLayout.setVisibility(View.VISIBLE);
                child.deleteLayout.setVisibility(View.GONE);

                child.colorText.setText(formatProperties(cart.propertyList));
                // Normal mode overwrites the plain count set above with a form like "x 3" and
                // shows the price after the ￥ sign.
                child.countText.setText("x " + String.valueOf(cart.quantity));
                child.priceText.setText("￥ " + String.valueOf(cart.price_now));
                child.quantityLabel.setText(String.valueOf(cart.quantity));
            }

            if (checkedItems.containsKey(position)) {
                child.choseBox.setChecked(true);
            } else {
                child.choseBox.setChecked(false);
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Never below 2: the head and item types are always reported.
        int count = this.getCount();
        // Example: 7 rows report 7 types, though getItemViewType only returns 0 or 1.
        if (count < 2)
            return 2;

        return count;
    }

    @Override
    public void onClick(View v) {
        // The tag is the parent_name set on a header's edit text in getView.
        String group = v.getTag().toString();

        // Leaving edit mode drops the group's rows from editingRows and sends a USER_LOGIN
        // broadcast without calling notifyDataSetChanged; entering marks every row with that
        // parent_name, header included, then redraws. Example: group A at rows 0 to 2 puts keys 0,
        // 1 and 2.
        if (editingGroups.contains(group)) {
            editingGroups.remove(group);
            for (int i = 0; i < carts.size(); i++) {
                ShoppingCart cart = carts.get(i);
                if (cart.parent_name.equals(group)) {
                    editingRows.remove(Integer.valueOf(i));
                }
            }
            sendCartBroadcast("com.velveria.android.USER_LOGIN", 1);
        } else {
            editingGroups.add(group);
            for (int i = 0; i < carts.size(); i++) {
                ShoppingCart cart = carts.get(i);
                if (cart.parent_name.equals(group)) {
                    editingRows.put(i, true);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(String msg, int requestType ,int status) {
        // Shows the message whatever the requestType and status are.
        ToastUtils.showToast(context, msg);
    }
}
