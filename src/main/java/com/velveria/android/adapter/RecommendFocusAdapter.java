/*
 * Backs a list of recommended users, where each row shows an avatar, a nickname, a follow toggle
 * and up to four square thumbnails of that user's recommended items. The adapter holds the
 * caller's list. updateFollowState and addRecommends change that list and then call
 * notifyDataSetChanged so the rows are drawn again. Rows reuse inflated views through a ViewHolder
 * stored in the view's tag. Each bind gives the follow area a RecommendFollowClickListener that
 * carries this adapter, the row's item and its position.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Recommend;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFocusAdapter extends BaseAdapter {

    Context context;
    ApiClient callback;

    /**
     * The constructor replaces this empty list with the caller's list, so later changes here and
     * in the caller touch the same list object.
     */
    private List<Recommend> recommends = new ArrayList<>();

    public RecommendFocusAdapter(Context context, List<Recommend> recommends, ApiClient callback) {
        this.context = context;
        this.recommends = recommends;
        this.callback = callback;
    }

    /**
     * Positions at or past the end are ignored, so position 5 on a five-item list does nothing;
     * position must not be negative.
     */
    public void updateFollowState(int position, boolean focus) {
        if (recommends.size() > position) {
            recommends.get(position).setHasFollow(focus);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing items, so earlier positions keep pointing at the same users.
     */
    public void addRecommends(List<Recommend> recommendList) {
        recommends.addAll(recommendList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Override
    public Object getItem(int position) {
        return recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and bind a holder only for a new view; a recycled view already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Recommend recommend = recommends.get(position);
        String avatar = recommend.getAvatar();
        if (avatar != null && !avatar.startsWith("http")) {
            avatar = "http://s.shop.example/" + avatar;
        }
        holder.sdv.setImageURI(ImageUrlUtils.getImageUri(avatar));
        holder.tvName.setText(recommend.getNick());
        // Both branches set the icon, text and colour, so a recycled row never keeps the previous
        // user's follow state.
        if (recommend.isHasFollow()) {
            holder.ivFocus.setBackgroundResource(R.drawable.has_focus);
            holder.tvFocus.setText("已关注");
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.coupon_copy));
        } else {
            holder.ivFocus.setBackgroundResource(R.drawable.focus);
            holder.tvFocus.setText("关注TA");
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.red_prise));
        }

        List<Recommend.RecommendedEntitiesEntity> recommendedEntitiesEntityList = recommend.getRecommended_entities();
        // Clear all four slots first; otherwise a recycled row for a user with two entities would
        // still show the old third and fourth pictures.
        holder.imgEvent1.setImageURI((Uri) null);
        holder.imgEvent2.setImageURI((Uri) null);
        holder.imgEvent3.setImageURI((Uri) null);
        holder.imgEvent4.setImageURI((Uri) null);
        //如果推荐列表有数据，就依次显示前四张图片
        if(recommendedEntitiesEntityList != null){
            // The loop walks the whole list, but only indices 0 to 3 match a branch, so any
            // entries past the fourth are skipped.
            for (int i = 0;i<recommendedEntitiesEntityList.size();i++) {
                Recommend.RecommendedEntitiesEntity recommendedEntitiesEntity = recommendedEntitiesEntityList.get(i);
                //展示第一个图片，根据宽度设置高度
                if(i==0){
                    holder.imgEvent1.setImageURI(ImageUrlUtils.getImageUri(recommendedEntitiesEntity.getDisplay_pic()));
                    // An aspect ratio of 1 makes the drawee's height match its width, giving a
                    // square tile.
                    holder.imgEvent1.setAspectRatio(1f);
                }
                if(i==1){
                    holder.imgEvent2.setImageURI(ImageUrlUtils.getImageUri(recommendedEntitiesEntity.getDisplay_pic()));
                    holder.imgEvent2.setAspectRatio(1f);
                }
                if(i==2){
                    holder.imgEvent3.setImageURI(ImageUrlUtils.getImageUri(recommendedEntitiesEntity.getDisplay_pic()));
                    holder.imgEvent3.setAspectRatio(1f);
                }
                if(i==3){
                    holder.imgEvent4.setImageURI(ImageUrlUtils.getImageUri(recommendedEntitiesEntity.getDisplay_pic()));
                    holder.imgEvent4.setAspectRatio(1f);
                }

            }
        }


        // A new listener is made on each bind so that a recycled view acts on the user now shown,
        // not the one it was first made for.
        holder.llFocus.setOnClickListener(new RecommendFollowClickListener(RecommendFocusAdapter.this, recommend, position));
        return convertView;
    }

    /**
     * ButterKnife fills these fields from the row layout's view IDs when the holder is built.
     */
    static class ViewHolder {

        @Bind(R.id.sdv)
        SimpleDraweeView sdv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_honour)
        TextView tvHonour;
        @Bind(R.id.iv_focus)
        ImageView ivFocus;
        @Bind(R.id.tv_focus)
        TextView tvFocus;
        @Bind(R.id.ll_focus)
        LinearLayout llFocus;

        // 四张推荐的图片
        @Bind(R.id.img_event1)
        SimpleDraweeView imgEvent1;
        @Bind(R.id.img_event2)
        SimpleDraweeView imgEvent2;
        @Bind(R.id.img_event3)
        SimpleDraweeView imgEvent3;
        @Bind(R.id.img_event4)
        SimpleDraweeView imgEvent4;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
