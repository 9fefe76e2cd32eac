/*
 * Adapts a community group-buy detail to a list: position 0 is a header with a picture pager,
 * description, prices, a countdown and buyer avatar slots, and every later position is a comment
 * row. setDetail, addComments and addComment store data and call notifyDataSetChanged, and getView
 * then binds it into recycled holders. Clicks on header and comment views all reach onClick, which
 * opens the share popup, a web page, the comment or reply dialog, or a profile, and sends the user
 * to login where needed. Binding also writes shared state that other methods read: productId for
 * the comment dialog, countDownView for refreshCountDown, and the pager lists, which are filled
 * only once.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.PersonActivity;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.Comment.Attachment;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.CommunityDetail.Entitypicv2;
import com.velveria.android.entity.User;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageClickListener;
import com.velveria.android.util.ImageSizeCalculator;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.WrapView;
import com.velveria.android.view.customView.TimeTextView;
import com.velveria.android.view.popupWindow.CommentInputDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance acts as the click listener for every header and comment view it binds, so onClick
 * tells the views apart by their resource id.
 */
public class CommunityGroupDetailAdapter extends BaseAdapter implements
        View.OnClickListener {
    /**
     * Stays null until setDetail is called; while it is null the header row is inflated but left
     * unbound.
     */
    private CommunityDetail detail;
    private Context context;
    /**
     * Written during binding, first from the detail id in the header and then from each bound
     * comment's entity id. It therefore holds whichever row was bound last, and 0 means nothing
     * has been bound yet.
     */
    private int productId;
    private final MyApplication app;
    /**
     * A single dialog serves both new comments and replies, and it is built once per adapter.
     */
    private final CommentInputDialog popupWindow;
    private ImageLoader imageLoader;
    /**
     * Formats the current time and parses the offer expiry, both with the same pattern and the
     * device time zone, so the two values are compared on the same basis.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * One span instance is set on each reply's text to colour the name that is being replied to.
     */
    private ForegroundColorSpan replyColorSpan;
    /**
     * Refers to the header's countdown view from the moment the header row is first inflated.
     */
    private TimeTextView countDownView;
    private int selectedIndex = -1;
    /**
     * Kept newest first: addComment puts entries at index 0, while addComments appends a page to
     * the end.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    /**
     * These two type values must stay below getViewTypeCount, which returns 2, for the list to
     * recycle rows correctly.
     */
    private final int itemTypeHead = 0;
    private final int itemTypeComment = 1;

    public CommunityGroupDetailAdapter(Context context, View rootView,
            ApiClient mClient) {
        this.context = context;
        // The context must be an Activity, because the cast fails otherwise.
        app = (MyApplication) ((Activity) context).getApplication();
        popupWindow = new CommentInputDialog(context, R.style.DialogTheme,
                mClient, rootView);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        imageLoader = new ImageLoader(context);
        replyColorSpan = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.coupon_code));

    }

    /**
     * A new comment needs both a stored session and a known productId. If either is missing, the
     * login screen opens instead.
     */
    public void openCommentDialog() {
        if (app.preferences.getString("session", "").length() > 0
                && productId != 0) {
            popupWindow.showNewComment(productId, false);
        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The User it reads from the tag is set either by addBuyerAvatar or by comment binding. Views
     * with any other tag are ignored, and a user who is not logged in is sent to login.
     */
    public void openUserProfile(View view) {
        if (SessionUtil.isLoggedIn(context)) {
            Object object = (Object) view.getTag();
            if (object != null) {
                if (object instanceof User) {
                    Intent intentp = new Intent(context, PersonActivity.class);
                    User mUser = (User) object;
                    intentp.putExtra(RequestKeys.userType, mUser);
                    context.startActivity(intentp);
                }
            }
        } else {
            Intent intentp = new Intent(context, NewLoginActivity.class);
            context.startActivity(intentp);
        }

    }

    /**
     * Adds one avatar slot per call, and it shows a picture only when index < joined. For example,
     * with a target of 5 and 2 joined users, five slots are added and slots 0 and 1 get avatars,
     * while slots 2 to 4 keep the layout's placeholder.
     */
    public void addBuyerAvatar(final ViewHolder viewHolder, int index,
            int joined, List<User> users) {
        View childView = android.view.View.inflate(context,
                R.layout.view_head_group_place_sdv, null);
        SimpleDraweeView sdv = (SimpleDraweeView) childView
                .findViewById(R.id.sdv);
        viewHolder.llHeadImgRoot.addView(childView);
        if (index < joined) {
            if (users != null) {
                User me = users.get(index);
                String url = me.getAvatar();
                // Avatar paths without a scheme are relative, so the static host is prefixed to
                // them.
                if (url != null && !url.startsWith("http")) {
                    url = "http://static.shop.example/" + url;
                }
                sdv.setImageURI(ImageUrlUtils.getImageUri(url));
                sdv.setOnClickListener(this);
                // The tag lets a click on the avatar reach openUserProfile with this user.
                sdv.setTag(me);
            }
        }
    }

    public void addComment(Comment comment) {
        // Inserting at the front shows a new comment at the top of the list, directly below the
        // header.
        this.comments.add(0, comment);
        notifyDataSetChanged();
    }

    public void setDetail(CommunityDetail mDetail) {
        this.detail = mDetail;
        notifyDataSetChanged();
    }

    public void addComments(List<Comment> data) {
        this.comments.addAll(data);
        notifyDataSetChanged();
    }

    public void refreshCountDown() {
        // Stops the header countdown. It needs the header row to have been inflated first, because
        // countDownView is set only there.
        this.countDownView.stop();
    }

    @Override
    public int getCount() {

        // The count is the header plus one row per comment. With no comments it is still 2, so the
        // comment section row with its write-comment button appears: 0 comments give 2 and 3
        // comments give 4.
        int count = 1 + comments.size();
        return count == 1 ? 2 : count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so every other position, including the placeholder row,
        // uses the comment layout.
        return position == 0 ? itemTypeHead : itemTypeComment;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        CommentViewHolder commentHolder = null;
        int type = getItemViewType(position);
        // Listeners and link detection are set once, when a row is inflated. Recycled rows keep
        // them and only get fresh data and tags.
        if (convertView == null) {
            if (type == itemTypeHead) {
                convertView = View.inflate(context,
                        R.layout.view_groupbuy_head, null);
                viewHolder = new ViewHolder(convertView);
                // countDownView is captured only when the header is inflated, not on later rebinds
                // of a recycled header.
                countDownView = viewHolder.tvCountDown;
                viewHolder.ivShare.setOnClickListener(this);
                convertView.setTag(viewHolder);
                viewHolder.tvDesc.setAutoLinkMask(Linkify.WEB_URLS);
            } else if (type == itemTypeComment) {
                convertView = View.inflate(context,
                        R.layout.item_detail_comment, null);
                commentHolder = new CommentViewHolder(convertView);
                commentHolder.tvApply.setOnClickListener(this);
                commentHolder.llLinked.setOnClickListener(this);
                commentHolder.ivMessage.setOnClickListener(this);
                commentHolder.sdvAvatr.setOnClickListener(this);
                convertView.setTag(commentHolder);
                commentHolder.tvDesc.setAutoLinkMask(Linkify.WEB_URLS);
            }
        } else {
            if (type == itemTypeHead) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else if (type == itemTypeComment) {
                commentHolder = (CommentViewHolder) convertView.getTag();
            }
        }
        if (type == itemTypeHead) {
            if (detail != null) {
                productId = detail.getId();
                viewHolder.tvDesc.setText(detail.getDesc());
                List<Entitypicv2> mListUrl = detail.getEntitypicv2();
                // The avatar slots are added again on every bind, so the old ones are cleared
                // first to keep them from piling up.
                viewHolder.llHeadImgRoot.removeAllViews();
                // The pager pages are built only once
                if (mListUrl != null && imageViews.size() == 0
                        && imageUrls.size() == 0) {
                    int height = 0;
                    int width = 0;
                    for (int i = 0; i < mListUrl.size(); i++) {
                        Entitypicv2 entitypicv2 = mListUrl.get(i);
                        List<String> mImageUrl = new ArrayList<String>();
                        // The pager is sized from the first picture's dimensions only. These come
                        // as strings and are parsed as integers.
                        if (i == 0) {
                            height = Integer.valueOf(entitypicv2.getHeight());
                            width = Integer.valueOf(entitypicv2.getWidth());
                        }
                        ImageView view = (ImageView) android.view.View.inflate(
                                context, R.layout.page_product, null);
                        String url = entitypicv2.getFilename();
                        imageLoader.loadImage(url, view, 300, false);
                        imageUrls.add(url);
                        // Each page is tagged with its index in the picture list.
                        view.setTag(i);
                        imageViews.add(view);
                        View indicatorChild = LayoutInflater.from(context)
                                .inflate(R.layout.view_indicator_pager, null);
                        // Each indicator row keeps its dot view as its tag, so the dot can be
                        // toggled by reading the tag without another lookup.
                        indicatorChild.setTag(indicatorChild
                                .findViewById(R.id.viewDot));
                        viewHolder.llIndicate.addView(indicatorChild);
                        ((View) viewHolder.llIndicate.getChildAt(0).getTag())
                                .setEnabled(false);
                    }
                    // A single picture needs no page indicator.
                    if (imageViews.size() == 1) {
                        viewHolder.llIndicate.setVisibility(View.GONE);
                    } else {
                        viewHolder.llIndicate.setVisibility(View.VISIBLE);
                    }
                    viewHolder.viewPager
                            .addOnPageChangeListener(new IndicatorPageListener(
                                    this, viewHolder));
                    viewHolder.viewPager.setAdapter(new MyViewPageAdapter(
                            imageViews, viewHolder.viewPager));
                    for (int i = 0; i < imageViews.size(); i++) {
                        // Every page shares the full URL list, so tapping a page can show all of
                        // the pictures.
                        imageViews.get(i).setOnClickListener(
                                new ImageClickListener(context, imageUrls));
                    }
                    RelativeLayout.LayoutParams params = null;
                    // A zero width or height gives no aspect ratio to scale by, so the pager wraps
                    // its content instead.
                    if (height == 0 || width == 0) {
                        params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        // computeImageSize returns a list that holds the scaled width at index 0
                        // and the height at index 1.
                        int width2 = (Integer) ImageSizeCalculator.computeImageSize(
                                context, width, height, 0).get(0);
                        int height2 = (Integer) ImageSizeCalculator.computeImageSize(
                                context, width, height, 0).get(1);
                        params = new RelativeLayout.LayoutParams(width2,
                                height2);
                    }
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    viewHolder.viewPager.setLayoutParams(params);
                }
                viewHolder.tvTag.setText(detail.getHighlight());
                viewHolder.tvFrom.setText("来自" + detail.getOrigin_name());
                int joined = 0;
                // The number of joined buyers is the size of the buyer list, or 0 when the list is
                // null.
                List<User> users = detail.getBuy_users();
                if (users != null) {
                    joined = users.size();
                }
                CommunityDetail.Group_buying_offer groupBuyingOffer = detail
                        .getGroup_buying_offer();
                if (groupBuyingOffer != null) {
                    String date = groupBuyingOffer.getExpired_at();
                    if (date != null) {
                        // Keeps the first 19 characters, the date and time part, and turns the 'T'
                        // separator into a space to match dateFormat. Any zone suffix is dropped,
                        // so the time is read as local. The string must have at least 19
                        // characters.
                        String str = date.substring(0, 19).replaceFirst("T",
                                " ");
                        // The current time is formatted and then parsed back so that, like the
                        // expiry, it is measured in whole seconds.
                        String local = dateFormat.format(System
                                .currentTimeMillis());
                        try {
                            Date instr = dateFormat.parse(str);
                            Date date3 = dateFormat.parse(local);
                            // Splits the seconds left into days, hours, minutes and seconds. For
                            // example, 93784 s gives day 1, hour 26-24=2, min 1563-120-1440=3 and
                            // sec 93784-180-7200-86400=4.
                            long lastTime = (instr.getTime() - date3.getTime()) / 1000;
                            long day = lastTime / (3600 * 24);
                            long hour = (lastTime / 3600) - 24 * day;
                            long min = (lastTime / 60) - 60 * hour - day * 24
                                    * 60;
                            long sencond = lastTime - min * 60 - hour * 3600
                                    - 24 * 60 * 60 * day;
                            viewHolder.tvCountDown
                                    .setTimes(new long[] { day, hour, min,
                                            sencond }, true);
                            // A rebind only refreshes the times, and the timer is started only if
                            // it is not already running.
                            if (!(viewHolder.tvCountDown.isRun())) {
                                viewHolder.tvCountDown.run();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.tvOriginPrice.setText("原价 ￥"
                            + groupBuyingOffer.getList_pirce());
                    viewHolder.tvPrice.setText("￥" + groupBuyingOffer.getPrice());
                    // The target is the group size needed, and it decides both the fill state and
                    // the number of avatar slots.
                    int target = groupBuyingOffer.getGroup_buying_offer();
                    viewHolder.tvAmount.setText(target + "人成团 ");
                    groupBuyingOffer.getSucceeded();
                    // A group that is not yet full shows the joined count and the share button. A
                    // full group hides sharing and shows the done label.
                    if (joined < target) {
                        viewHolder.tvAttended.setText("(已有" + joined + "人参与)");
                        viewHolder.ivShare.setVisibility(View.VISIBLE);
                        viewHolder.tvDone.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvAttended.setText("(已满)");
                        viewHolder.ivShare.setVisibility(View.GONE);
                        viewHolder.tvDone.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < target; i++) {
                        addBuyerAvatar(viewHolder, i, joined, users);
                    }
                }
            }
        } else if (type == itemTypeComment) {
            // Only the first comment row shows the section heading and the write-comment area.
            if (position == 1) {
                commentHolder.ivCommentHead.setVisibility(View.VISIBLE);
                commentHolder.rlCommentRoot.setVisibility(View.VISIBLE);
            } else {
                commentHolder.ivCommentHead.setVisibility(View.GONE);
                commentHolder.rlCommentRoot.setVisibility(View.GONE);
            }
            // With no comments, position 1 is the placeholder row from getCount, and only its
            // comment body is hidden.
            if (comments.size() > 0) {
                commentHolder.commetRoot.setVisibility(View.VISIBLE);
                // Position 1 maps to comments index 0, because the header takes position 0.
                Comment comment = comments.get(position - 1);
                productId = comment.getEntity_id();
                User user = comment.getUser();
                // Every comment is expected to have a user, whose avatar path gets the same host
                // prefix as buyer avatars.
                String url = user.getAvatar();
                if (url != null && !url.startsWith("http")) {
                    url = "http://static.shop.example/" + url;
                }
                if (UiUtils.parseBoolean(comment.getFeatured())) {
                    commentHolder.llBest.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.llBest.setVisibility(View.GONE);
                }
                commentHolder.sdvAvatr.setImageURI(ImageUrlUtils
                        .getImageUri(url));
                commentHolder.tvName.setText(user.getNick());
                SpannableStringBuilder style = new SpannableStringBuilder(
                        comment.getContent() != null ? comment.getContent() : "");
                // Highlight the replied-to name between the reply prefix and ':'
                if (comment.getContent() != null
                        && comment.getContent().contains("回复")) {
                    // Only when the content starts with the two-character reply prefix are
                    // characters 2 up to the first ASCII ':' coloured. For example, in "回复xy:ok"
                    // the colon is at 4 and the span covers "xy". If there is no colon, indexOf
                    // returns -1 and nothing is coloured.
                    if (comment.getContent().indexOf("回复") == 0) {
                        int secondIndex = comment.getContent().indexOf(":");
                        if (secondIndex >= 2) {
                            style.setSpan(replyColorSpan, 2, secondIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                commentHolder.tvDesc.setText(style);
                commentHolder.tvTime.setText(comment.getTime());
                // The tags carry the data for this row to onClick, and they are replaced on each
                // bind because the rows are recycled.
                commentHolder.tvApply.setTag(comment);
                commentHolder.sdvAvatr.setTag(comment.getUser());
                Attachment avlueAttachment = comment.getAttachment();
                // Without an attachment, both the product card and its picture are hidden.
                if (avlueAttachment == null) {
                    commentHolder.llLinkedRoot.setVisibility(View.GONE);
                    commentHolder.sdvLinked.setVisibility(View.GONE);
                } else {
                    commentHolder.sdvLinked.setImageURI(ImageUrlUtils
                            .getImageUri(avlueAttachment.getDisplay_pic()));
                    commentHolder.sdvLinked.setVisibility(View.VISIBLE);
                    // A separate one-item list lets the attached picture be viewed large by
                    // itself.
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(avlueAttachment.getDisplay_pic());
                    commentHolder.sdvLinked.setOnClickListener(new ImageClickListener(context,
                            imageUrls));

                    // The product card with price, title and genre shows only when the attachment
                    // has a valid URL. Otherwise only the picture stays visible.
                    if (UiUtils.isValidString(avlueAttachment.getUrl())) {
                        commentHolder.tvPrice.setText("￥"
                                + avlueAttachment.getPrice());
                        commentHolder.tvSalesName.setText(avlueAttachment
                                .getTitle());
                        commentHolder.tvFrom.setText(avlueAttachment.getGenre());
                        // onClick reads this Attachment to open its URL in WebActivity.
                        commentHolder.llLinked.setTag(avlueAttachment);
                        commentHolder.llLinkedRoot.setVisibility(View.VISIBLE);
                        commentHolder.sdvLinked.setVisibility(View.VISIBLE);
                    } else {
                        commentHolder.llLinkedRoot.setVisibility(View.GONE);
                    }
                }
            } else {
                commentHolder.commetRoot.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, because header and comment views all share this listener.
        switch (view.getId()) {
            case R.id.iv_share:
                ((CommunityDetailActivity) context).getDetailFragment()
                        .showSharePopup();
                break;
            case R.id.ll_linked:
                Object obj = view.getTag();
                if (obj != null) {
                    if (obj instanceof Attachment) {
                        Attachment avlueAttachment = (Attachment) obj;
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", avlueAttachment.getUrl());
                        context.startActivity(intent);
                    }

                }

                break;
            // The tv_write view is bound as ivMessage in CommentViewHolder, and clicking it opens
            // the new comment dialog.
            case R.id.tv_write:
                openCommentDialog();
                break;
            // Both the buyer avatar slots and the comment avatars are tagged with a User and lead
            // to the same profile handling.
            case R.id.sdv:
                openUserProfile(view);
                break;
            case R.id.sdv_avatr:
                openUserProfile(view);
                break;
            case R.id.tv_apply:
                // Replying requires a stored session, the same check openCommentDialog makes, and
                // the tagged Comment is passed to the dialog as the reply target.
                if (app.preferences.getString("session", "").length() > 0) {
                    obj = view.getTag();
                    if (obj != null) {
                        if (obj instanceof Comment) {
                            Comment comment = (Comment) obj;
                            popupWindow.showReply(comment, true);
                        }
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the header layout's views by id through ButterKnife. A holder is created once per
     * inflated header and stored in its tag.
     */
    class ViewHolder {
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_detail_tag)
        TextView tvTag;
        @Bind(R.id.tv_where)
        TextView tvFrom;
        @Bind(R.id.tv_detail_origin_price)
        TextView tvOriginPrice;
        @Bind(R.id.tv_detail_price)
        TextView tvPrice;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        @Bind(R.id.tv_attended)
        TextView tvAttended;
        @Bind(R.id.ll_head_img_root)
        WrapView llHeadImgRoot;
        @Bind(R.id.iv_share)
        ImageView ivShare;
        @Bind(R.id.tvCountDown)
        TimeTextView tvCountDown;
        @Bind(R.id.viewpager)
        ViewPager viewPager;
        @Bind(R.id.ll_indicate)
        LinearLayout llIndicate;
        @Bind(R.id.tv_done)
        TextView tvDone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the comment row's views, including the section heading, the write button and the
     * attachment card, which getView shows or hides for each position.
     */
    class CommentViewHolder {
        @Bind(R.id.sdv_avatr)
        SimpleDraweeView sdvAvatr;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.sdv_linked)
        SimpleDraweeView sdvLinked;
        @Bind(R.id.tv_sales_name)
        TextView tvSalesName;
        @Bind(R.id.tv_from)
        TextView tvFrom;
        @Bind(R.id.tv_sales_price)
        TextView tvPrice;
        @Bind(R.id.ll_linked_root)
        LinearLayout llLinkedRoot;
        @Bind(R.id.ll_linked)
        LinearLayout llLinked;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_apply)
        TextView tvApply;
        @Bind(R.id.iv_comment)
        ImageView ivCommentHead;
        @Bind(R.id.rl_detail_commment_root)
        RelativeLayout rlCommentRoot;
        @Bind(R.id.tv_write)
        TextView ivMessage;
        @Bind(R.id.ll_comment_root)
        LinearLayout commetRoot;
        @Bind(R.id.rl_best)
        LinearLayout llBest;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The pager's picture URLs are filled once while the header is bound, and every page's
     * ImageClickListener uses them.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * The pager's page views are filled once and passed to MyViewPageAdapter. Because the list is
     * not empty afterwards, the pager is never built again.
     */
    List<View> imageViews = new ArrayList<View>();

}
