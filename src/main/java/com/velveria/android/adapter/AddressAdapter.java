/*
 * Backs a list of address entries, where each row shows name and phone, ID number, city and
 * district, detail text, an ID-photo button and two optional icons. The adapter keeps the caller's
 * list object and changes it in place. replaceAddresses, setAllShowRight and selectAddress all
 * change the Address objects and then call notifyDataSetChanged so the list redraws. getView reads
 * the flags those methods set: actived equal to 1 shows the location icon, and isShowRight shows
 * the right-side icon.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the same list object the caller passed in. replaceAddresses clears and refills it
     * rather than replacing the reference, so the caller sees the new contents too.
     */
    private List<Address> addresses;

    public AddressAdapter(Context context, List<Address> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public Address getAddress(int position) {
        return addresses.get(position);
    }

    /**
     * Copies addressList into the existing list, then sets every entry's right-icon flag to b. The
     * notify call happens inside setAllShowRight, so a single redraw covers both steps.
     */
    public void replaceAddresses(List<Address> addressList, boolean b) {
        addresses.clear();
        addresses.addAll(addressList);
        setAllShowRight(b);
    }

    public void setAllShowRight(boolean isShowRight) {
        for (Address ads : addresses) {
            ads.setIsShowRight(isShowRight);
        }
        notifyDataSetChanged();
    }

    // Marks only the address at pos as the active one.
    public void selectAddress(int pos) {
        // With a pos outside 0 to size - 1 no index matches, so every address ends up with actived
        // set to 0.
        for (int i = 0; i < addresses.size(); i++) {
            if (i == pos) {
                addresses.get(pos).setActived(1);
            } else {
                addresses.get(i).setActived(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return getAddress(i);
    }

    @Override
    public long getItemId(int i) {
        // The row ID is the address's own id, not its position, and it is read through getAddress.
        return getAddress(i).getId();
    }

    @Override
    public View getView(int pos, View reUseView, ViewGroup container) {
        // Only a new row inflates the layout and caches its views in a GoodsViewHolder stored as
        // the tag. A recycled row reuses that tag, so every view below must be set on each call to
        // overwrite what the previous address left there.
        if (reUseView == null) {
            GoodsViewHolder viewHolder = new GoodsViewHolder(this);
            reUseView= View.inflate(context, R.layout.item_add_address, null);
            viewHolder.titleView= (TextView) reUseView.findViewById(R.id.tv_name_phone);
            viewHolder.subtitleView= (TextView) reUseView.findViewById(R.id.tv_id);
            viewHolder.priceView=(TextView) reUseView.findViewById(R.id.tv_city);
            viewHolder.countView=(TextView) reUseView.findViewById(R.id.tv_city_specific);
            viewHolder.actionButton=(Button) reUseView.findViewById(R.id.btn_upload);
            viewHolder.imageView=(ImageView) reUseView.findViewById(R.id.iv_location);
            viewHolder.statusImage=(ImageView) reUseView.findViewById(R.id.iv_right);
            reUseView.setTag(viewHolder);
        }
        GoodsViewHolder viewHolder = (GoodsViewHolder) reUseView.getTag();
        Address address = addresses.get(pos);
        String name = address.getName();
        String phone = address.getMobile();
        viewHolder.titleView.setText(name + "  " + phone);
        String idnumber = address.getIdnumber();
        viewHolder.subtitleView.setText(idnumber);
        String idfront = address.getIdfront();
        String idback = address.getIdback();
        // Both ID photo fields must differ from the empty string to get the red button with the
        // first label. A null field passes this check, because only an exact empty string is
        // rejected.
        if(!"".equals(idfront)&&!"".equals(idback)){
            viewHolder.actionButton.setText("已上传身份证照片");
            viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_red_conner));
        }else{
            viewHolder.actionButton.setText("无身份证照片");
            viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_conner));
        }
        viewHolder.priceView.setText(address.getCity()+ "  " + address.getDistrict());
        viewHolder.countView.setText(address.getDetail());
        // Only actived exactly equal to 1 shows the location icon; selectAddress sets 1 for one
        // entry and 0 for the rest.
        if(address.getActived()==1){
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imageView.setVisibility(View.GONE);
        }
        if(address.isShowRight()){
            viewHolder.statusImage.setVisibility(View.VISIBLE);
        }else{
            viewHolder.statusImage.setVisibility(View.GONE);
        }
        return reUseView;
    }

}
