/*
 * Lists origins in a list view, optionally with a search header row at position 0, and runs a
 * search dialog over the same data. Tapping the header calls showDialog, which lays out the dialog
 * window and hooks its EditText to afterTextChanged. Each edit filters origins by name prefix into
 * a new headerless OriginSearchAdapter set on the dialog's result list, and picking a result opens
 * CouponActivity with that origin and closes the dialog. Showing and dismissing the dialog each
 * send a "showTitlebar" broadcast whose tag extra tells which happened. Section lookups use each
 * origin's head character.
 */
package com.velveria.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CouponActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Origin;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class OriginSearchAdapter extends BaseAdapter implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, SectionIndexer{
    private final int typeHeader = 0;
    private final int typeItem = 1;
    private Context context;
    private List<Origin> origins;
    private ImageLoader imageLoader;
    /**
     * The result adapter built by the latest afterTextChanged; onItemClick reads the picked origin
     * from it.
     */
    private OriginSearchAdapter searchAdapter;
    /**
     * When true, positions map straight onto origins; when false, position 0 is the header and
     * every origin shifts down by one.
     */
    private boolean noHeader;
    /**
     * Holds the caller's list itself, so updateOrigins and appendData change that list too. Every
     * instance, including each result adapter made while filtering, builds its own dialog here.
     */
    public OriginSearchAdapter(Context context,List<Origin> origins, boolean noHeader) {
        this.context = context;
        this.origins = origins;
        this.imageLoader = new ImageLoader(context);
        this.noHeader = noHeader;
        initDialog();
    }

    /**
     * 获取Origin
     */
    public Origin getOrigin(int position) {
        if (noHeader) {
            return origins.get(position);
        } else {
            // With a header, position 3 reads origins[2]; position 0, the header row, falls back
            // to origins[0].
            return position > 0 ? origins.get(position - 1) : origins.get(position);
        }
    }

    public void initDialog(){
        // Only builds the dialog and registers the show and dismiss callbacks; the search views
        // are looked up later, in showDialog.
        searchDialog = new AlertDialog.Builder(context).create();
        dialogView = View.inflate(context, R.layout.pop_search, null);
        searchDialog.setView(dialogView);
        searchDialog.setOnShowListener(this);
        searchDialog.setOnDismissListener(this);
    }

    public void updateOrigins(List<Origin> origins) {
        // Refills the same list object in place, so any other holder of that list sees the new
        // origins as well.
        this.origins.clear();
        this.origins.addAll(origins);
        notifyDataSetChanged();
    }

    /**
     * Adds a further page of origins after the ones shown.
     */
    public void appendData(List<Origin> origins) {
        this.origins.addAll(origins);
        notifyDataSetChanged();
    }
    @Override
    public void afterTextChanged(Editable editable) {

        List<Origin> source = new ArrayList<Origin>();
        // Reads searchEdit rather than the Editable argument, so this depends on showDialog having
        // assigned it.
        String content = searchEdit.getText().toString().trim().toLowerCase();
        // An empty query shows an empty result adapter; the item click listener is installed only
        // by a non-empty query.
        if (content.length() == 0) {
            source.clear();
            searchAdapter = new OriginSearchAdapter(context, source, true);
            resultList.setAdapter(searchAdapter);
        } else {
            for (int i = 0; i < origins.size(); i++) {
                Origin allOrigin = origins.get(i);
                Origin toOrigin = new Origin();
                // Only the English name is lowercased; the Chinese name is compared as stored.
                // Query "Ap" becomes "ap", which matches an English name "Apple" as "apple".
                String enStr = allOrigin.getEn() != null ? allOrigin.getEn().toLowerCase() : "";
                String cnStr = allOrigin.getOname() != null ? allOrigin.getOname() : "";
                boolean contain = enStr.startsWith(content) || cnStr.startsWith(content);
                if ((!contain)) {
                    continue;
                }
                // Copies are made so result rows hide the letter header and foot line without
                // changing the flags of the full list's origins.
                toOrigin.setIsShowHead(false);
                toOrigin.setIsShowLine(false);
                toOrigin.setId(allOrigin.getId());
                toOrigin.setCoupons_count(allOrigin.getCoupons_count());
                toOrigin.setDesc(allOrigin.getDesc());
                toOrigin.setEn(allOrigin.getEn());
                toOrigin.setHeadChar(allOrigin.getHeadChar());
                toOrigin.setLogopic(allOrigin.getLogopic());
                toOrigin.setOname(allOrigin.getOname());
                source.add(toOrigin);
            }
            searchAdapter = new OriginSearchAdapter(context, source, true);
            resultList.setOnItemClickListener(this);
            resultList.setAdapter(searchAdapter);
        }
    }

    @Override
    public int getCount() {
        if (noHeader) {
            // A null list still reports one row; with a header the count is the origins plus one,
            // so 5 origins give 6 rows.
            return origins != null ? origins.size() : 1;
        } else {
            return origins != null ? origins.size() + 1 : 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return getOrigin(position);
    }

    @Override
    public long getItemId(int position) {
        return getOrigin(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return noHeader ? typeItem : position == 0 ? typeHeader : typeItem;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first index into origins, without the header offset, whose head character
        // equals the section code; -1 if none matches or the list holds fewer than two origins.
        char firstChar;
        if (origins.size() > 1) {
            for (int i = 0; i < origins.size(); i++) {
                Origin allOrigin = origins.get(i);
                firstChar = allOrigin.getHeadChar();
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获得位置所在的分组字符，非A-Z的字符归为#
     */
    @Override
    public int getSectionForPosition(int position) {
        // Indexes origins directly by position, and with fewer than two origins the answer is 0. A
        // head character 'b' lies outside 'A' to 'Z', so it is reported as '#'.
        if (origins.size() > 1) {
            Origin origin = origins.get(position);
            char section = origin.getHeadChar();
            if (section < 'A' || section > 'Z') {
                section = '#';
            }
            return section;
        } else {
            return 0;
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // Each view type inflates its own layout and holder, and the list recycles views per type,
        // so the tag cast below matches the row's type.
        if (convertView == null) {
            if (type == typeHeader) {
                SearchRootHolder searchHolder = new SearchRootHolder(this);
                convertView = View.inflate(context, R.layout.item_search_root, null);
                searchHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.serch_root);
                convertView.setTag(searchHolder);
            } else {
                OriginViewHolder2 holder = new OriginViewHolder2(this);
                convertView = View.inflate(context, R.layout.item_originlist, null);
                holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.headText = (TextView) convertView.findViewById(R.id.tv_head);
                holder.headLine = convertView.findViewById(R.id.head_line);
                holder.footLine = convertView.findViewById(R.id.foot_line);
                holder.originImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_origin);
                holder.picText = (TextView) convertView.findViewById(R.id.tv_pic);
                convertView.setTag(holder);
            }
        }
        // Item rows bind their origin's data; the header row only gets this adapter as its click
        // listener, reattached on each bind so a recycled header still opens the dialog.
        if (type == typeItem) {
            OriginViewHolder2 holder = (OriginViewHolder2) convertView.getTag();
            Origin origin;
            if (noHeader) {
                origin = origins.get(position);

            } else {
                origin = position > 0 ? origins.get(position - 1) : origins.get(position);
            }
            String logopic = origin.getLogopic();
            int amount = origin.getCoupons_count();
            // A usable logo URL shows the image and hides the text badge; otherwise the badge
            // shows the Chinese name, or the English name when the Chinese one is not usable.
            if (UiUtils.isValidString(logopic)) {
                holder.picText.setVisibility(View.GONE);
                holder.originImage.setVisibility(View.VISIBLE);
                holder.originImage.setImageURI(ImageUrlUtils.getImageUri(logopic));

            } else {
                holder.originImage.setVisibility(View.GONE);
                holder.picText.setVisibility(View.VISIBLE);
                if (UiUtils.isValidString(origin.getOname())) {
                    holder.picText.setText(origin.getOname());
                } else {
                    holder.picText.setText(origin.getEn());
                }
            }
            holder.amountText.setText(amount + "张优惠券");

            /**
             * 设置头部首字母
             */
            char firstChar = origin.getHeadChar();
            // The letter text is always set, but isShowHead decides whether it and its line are
            // visible; result rows from afterTextChanged hide both.
            holder.headText.setText(String.valueOf(firstChar));
            if (origin.isShowHead()) {
                holder.headLine.setVisibility(View.VISIBLE);
                holder.headText.setVisibility(View.VISIBLE);
            } else {
                holder.headLine.setVisibility(View.GONE);
                holder.headText.setVisibility(View.GONE);
            }

            if (origin.isShowLine()) {
                holder.footLine.setVisibility(View.VISIBLE);
            } else {
                holder.footLine.setVisibility(View.GONE);
            }
        } else {
            ((SearchRootHolder) convertView.getTag()).rootLayout.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One type for the header and one for origin rows. Android requires every value from
        // getItemViewType to stay below this count.
        return 2;
    }

    // Dialog
    private AlertDialog   searchDialog;

    /**
     * Inflated in initDialog and passed to showSoftInput; the search views themselves come from
     * the window's layout set in showDialog.
     */
    private View          dialogView;

    /**
     * Both stay null until showDialog runs, and afterTextChanged relies on them.
     */
    private EditText      searchEdit;
    private ListView      resultList;

    public void showDialog() {
        // The dialog is shown before its window is adjusted, and the window's content is then
        // replaced with a fresh pop_search layout.
        searchDialog.show();
        searchDialog.setCanceledOnTouchOutside(true);
        // 设置window属性，否则无法设置大小铺满全屏
        Window window = searchDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.horizontalMargin = 0;
        attributes.verticalMargin = 0;
        // Color 0 gives a transparent window background; with full width and top gravity the
        // dialog sits as a bar across the top.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        window.setGravity(Gravity.TOP);
        window.setContentView(R.layout.pop_search);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(dialogView, 0);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Lookups run after setContentView, so each showDialog call binds a newly inflated edit
        // box and result list and adds this adapter as their watcher again.
        searchEdit = (EditText) window.findViewById(R.id.actv_auto);
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancle);
        resultList = (ListView) window.findViewById(R.id.lv_autO);
        cancel.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the cancel text closes the dialog and the header row opens it.
        if (view.getId() == R.id.tv_cancle) {
            searchDialog.dismiss();
        } else if (view.getId() == R.id.serch_root) {
            showDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismissal sends tag "showTitlebar" and showing sends "hideTitlebar" under the same
        // action, so receivers tell the two apart by the tag extra.
        Intent intent = new Intent("showTitlebar");
        intent.putExtra("tag", "showTitlebar");
        context.sendBroadcast(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent coupon = new Intent(context, CouponActivity.class);
        // i is a position in the result list, whose adapter has no header, so getOrigin(i) reads
        // that list's origins[i] directly.
        coupon.putExtra("origin", searchAdapter.getOrigin(i));
        context.startActivity(coupon);
        searchDialog.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Intent intent = new Intent("showTitlebar");
        intent.putExtra("tag", "hideTitlebar");
        context.sendBroadcast(intent);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }
}
