/*
 * Feeds a ListView with a post detail screen: row 0 is a header built from one CommunityDetail,
 * and each later row shows one Comment. setDetail, addComments and addComment change the data and
 * call notifyDataSetChanged. getView then rebuilds the header's pictures, tags and liked-user
 * avatars and fills each comment row, tagging clickable views with the object they act on.
 * onClick, shared by those views, picks an action by view id and reads the tag back to open
 * profiles, product or web pages, toggle likes, or show the comment dialog. entityId is shared
 * state: getView sets it from the bound post or comment, and onWriteComment needs it to be
 * non-zero.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.PersonActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.Comment.Attachment;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.EntityPicTagsEntity;
import com.velveria.android.entity.CommunityDetail.Entitypics;
import com.velveria.android.entity.CommunityDetail.Video;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageClickListener;
import com.velveria.android.util.ImageSizeCalculator;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.popupWindow.CommentInputDialog;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so every wired view reaches onClick, which tells them apart by
 * view id.
 */
public class CommunityDiscloseDetailAdapter extends BaseAdapter implements
        View.OnClickListener {


    /**
     * Comment and reply input dialog, created once in the constructor and reused for every new
     * comment and every reply.
     */
    private CommentInputDialog commentPopup;
    /**
     * Id that new comments are posted against. It is zero until getView binds the header or a
     * comment row, and each such bind overwrites it.
     */
    private int entityId;
    private final MyApplication application;
    private List<CommunityDetail> details = new ArrayList<>();

    private List<Comment> comments = new ArrayList<>();
    private String source;
    /**
     * View type ids; ListView requires them to lie between 0 and getViewTypeCount() minus 1.
     */
    private final int typeHead = 0;
    private final int typeComment = 1;
    private CommunityDetail detail;
    private int screenWidth;
    private Point point = new Point();
    private int titleBarColor;
    Context context;
    /**
     * Margins for the caption text under each picture, built in initSizes.
     */
    private LinearLayout.LayoutParams commentParams;
    private ApiClient listener;
    /**
     * Colour span for the name that follows the reply prefix in comment text.
     */
    private ForegroundColorSpan replyColorSpan;
    private int selectedPosition = -1;
    /**
     * Layout for the triangle and text of each picture tag: wrap width, fill height, 5dp above and
     * below.
     */
    private LinearLayout.LayoutParams tagParams;
    private boolean enabled = true;

    /**
     * context must be an Activity, because the application object is read through an Activity
     * cast. rootView and listener are passed on to the comment dialog.
     */
    public CommunityDiscloseDetailAdapter(Context context, View rootView,
                                          ApiClient listener, String source) {
        this.context = context;
        this.source = source;
        this.listener = listener;
        application = (MyApplication) ((Activity) context).getApplication();
        commentPopup = new CommentInputDialog(context, R.style.DialogTheme,
                listener, rootView);
        // Sizes are computed here, before any row is built, because getView reads screenWidth,
        // titleBarColor and commentParams.
        initSizes();
        tagParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tagParams.topMargin = (int)UiUtils.dipToPx(context, 5);
        tagParams.bottomMargin = (int)UiUtils.dipToPx(context, 5);
        replyColorSpan = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.coupon_code));
    }


    /**
     * Adds the video cover to the image area when the post has a video. The cover is a square
     * frame screenWidth wide, with the thumbnail filling it and the play icon centred at one third
     * of that width; with screenWidth 1080 the frame is 1080 by 1080 and the icon 360 by 360.
     * Nothing is added when getVideo returns null.
     */
    private void addVideoView(CommunityDiscloseDetailAdapter$ViewHolder vHeadHolder,
                              CommunityDetail detail) {
        SimpleDraweeView videoThumb = new SimpleDraweeView(context);
        final CommunityDetail.Video video = detail.getVideo();
        if (null != video) {
            // Taps on the thumbnail go to a VideoClickListener built from this adapter and the
            // video.
            videoThumb.setOnClickListener(new VideoClickListener(this, video));
            videoThumb.setImageURI(ImageUrlUtils.getImageUri("http://img.example/" + video.getThumbnail()));
            ImageView videoPlayBtn = new ImageView(context);
            videoPlayBtn.setBackgroundResource(R.drawable.bg_player);

            FrameLayout playLayout = new FrameLayout(context);

            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
            imgParams.gravity = Gravity.CENTER;

            playLayout.addView(videoThumb, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            playLayout.addView(videoPlayBtn, imgParams);

            vHeadHolder.llImgRoot.addView(playLayout, new LinearLayout.LayoutParams(screenWidth,
                    screenWidth));
        }
    }

    /**
     * Caches the screen width and the title bar colour, and builds caption margins of 15dp on the
     * top, left and right.
     */
    public void initSizes() {
        screenWidth = UiUtils.getScreenWidth(context);
        titleBarColor = context.getResources().getColor(
                R.color.titlebar_color);

        commentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        commentParams.topMargin = (int) UiUtils.dipToPx(context, 15);
        commentParams.leftMargin = (int) UiUtils.dipToPx(context, 15);
        commentParams.rightMargin = (int) UiUtils.dipToPx(context, 15);
    }

    /**
     * When SessionUtil reports a login, opens PersonActivity with the view's User tag; a missing
     * or non-User tag does nothing. Without a login it opens the login screen instead.
     */
    public void openPersonPage(final View view) {
        if (SessionUtil.isLoggedIn(context)) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof User) {
                Intent intent = new Intent(context, PersonActivity.class);
                intent.putExtra(RequestKeys.userType, (User) tag);
                context.startActivity(intent);
            }
        } else {
            context.startActivity(new Intent(context, NewLoginActivity.class));
        }
    }

    /**
     * Appends one avatar placeholder to the liked-users strip. When mUsers is given, it then fills
     * the placeholder with the i-th user's avatar and tags it with that user, so i must be a valid
     * index in mUsers. The placeholder's sdv id routes its clicks to onClick, which opens that
     * user's page.
     */
    public void addHeadImage(CommunityDiscloseDetailAdapter$ViewHolder holder, int i, int size, List<User> mUsers) {
        View viewHeadPlace = View.inflate(context, R.layout.view_head_place_sdv, null);
        SimpleDraweeView sdvHeadSisplace = (SimpleDraweeView) viewHeadPlace.findViewById(R.id.sdv);
        holder.llHeadImgRoot.addView(viewHeadPlace);

        if (mUsers != null) {
            User user = mUsers.get(i);
            String headUrl = user.getAvatar();
            // Avatars given as relative paths get the image host prefix; values already starting
            // with http are used as they are, and null is passed on unchanged.
            if (headUrl != null && !headUrl.startsWith("http")) {
                headUrl = "http://img.example/" + headUrl;
            }
            sdvHeadSisplace.setOnClickListener(this);
            sdvHeadSisplace.setTag(user);
            sdvHeadSisplace.setImageURI(ImageUrlUtils.getImageUri(headUrl));
        }
    }

    /**
     * Inserts at the front, so the newest comment appears in row 1, right under the header.
     */
    public void addComment(Comment postComment) {
        comments.add(0, postComment);
        notifyDataSetChanged();
    }

    /**
     * Adds one picture of the post to the image area and overlays its tags at positions scaled
     * from fractional offsets to imgWidth by imgHeight. When the picture has a caption, the
     * caption is added below it. params sizes the picture's frame and imgParams sizes the image;
     * both come from getView.
     */
    public void addEntityPic(CommunityDetail.Entitypics pic, CommunityDiscloseDetailAdapter$ViewHolder vHeadHolder,
                             ViewGroup.LayoutParams params,
                             RelativeLayout.LayoutParams imgParams, int imgWidth, int imgHeight) {
        RelativeLayout rlPicTagRoot = new RelativeLayout(context);
        final SimpleDraweeView imgItemDisclose = new SimpleDraweeView(
                context);
        rlPicTagRoot.addView(imgItemDisclose);
        rlPicTagRoot.setLayoutParams(params);
        imgItemDisclose.setImageURI(ImageUrlUtils.getImageUri(pic
                .getFilename()));
        imgItemDisclose.setLayoutParams(imgParams);
        vHeadHolder.llImgRoot.addView(rlPicTagRoot, params);

        List<EntityPicTagsEntity> picTags = pic.getEntity_pic_tags();
        if (picTags != null) {
            // Each tag becomes a row of ripple marker, triangle and text, placed by margins inside
            // the picture frame.
            for (int i = 0; i < picTags.size(); i++) {
                RelativeLayout.LayoutParams tagPosParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                final EntityPicTagsEntity tagsEntity = picTags.get(i);
                LinearLayout llTagRoot = new LinearLayout(context);
                llTagRoot.setGravity(Gravity.CENTER_VERTICAL);
                llTagRoot.setOrientation(LinearLayout.HORIZONTAL);
                String type = tagsEntity.getTag_type();
                int tagBg = 0;
                View viewRippleRroot = View.inflate(context, R.layout.view_ripple_root, null);
                RippleBackground rb = (RippleBackground) viewRippleRroot.findViewById(R.id.content);
                ImageView centerImage = (ImageView) viewRippleRroot.findViewById(R.id.centerImage);
                ImageView triangle = new ImageView(context);
                triangle.setAlpha(0.8f);
                TextView tvContent = new TextView(context);
                tvContent.setAlpha(0.8f);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tvContent.setLayoutParams(contentParams);
                tvContent.setText(tagsEntity.getTag());
                tvContent.setOnClickListener(new TagClickListener(this, tagsEntity));
                tvContent.setGravity(Gravity.CENTER_VERTICAL);
                tvContent.setTextColor(Color.WHITE);
                // brand and origin tags only change the marker icon; any other type is treated as
                // a price, and its text gets a yuan sign in front.
                if ("brand".equals(type)) {
                    centerImage.setBackgroundResource(R.drawable.small_brand_tag);
                } else if ("origin".equals(type)) {
                    centerImage.setBackgroundResource(R.drawable.from_tag);
                } else {
                    tvContent.setText("￥" + tagsEntity.getTag());
                    centerImage.setBackgroundResource(R.drawable.price_tag);
                }
                // A reverse value of "0" lays the tag out left to right from the marker, with its
                // top-left corner at the offset. For example, offset_x 0.25 on an 800 px wide
                // image gives a leftMargin of 200. Float.valueOf parses the offsets, so a
                // non-numeric value throws NumberFormatException.
                if ("0".equals(tagsEntity.getReverse())) {
                    tagBg = R.drawable.tag_bg;
                    triangle.setBackgroundResource(R.drawable.triangle_left);
                    tvContent.setBackgroundResource(tagBg);
                    llTagRoot.addView(viewRippleRroot);
                    llTagRoot.addView(triangle, tagParams);
                    llTagRoot.addView(tvContent, tagParams);
                    float tagX = Float.valueOf(tagsEntity.getOffset_x());
                    float tagY = Float.valueOf(tagsEntity.getOffset_y());
                    int tagLeftPos = (int) (Math.abs(tagX * imgWidth));
                    int tagTopPos = (int) (Math.abs(tagY * imgHeight));
                    tagPosParams.leftMargin = tagLeftPos;
                    tagPosParams.topMargin = tagTopPos;

                } else {
                    // Any other reverse value lays the tag out right to left, ending at the
                    // marker, so the text width is subtracted to place its left edge. For example,
                    // offset_x 0.25, imgWidth 800 and a 120 px wide text give (1 - 0.25) * 800 -
                    // 120 = 480.
                    tagBg = R.drawable.tag_bg_totate;
                    triangle.setBackgroundResource(R.drawable.triangle_right);
                    tvContent.setBackgroundResource(tagBg);
                    llTagRoot.addView(tvContent, tagParams);
                    llTagRoot.addView(triangle, tagParams);
                    llTagRoot.addView(viewRippleRroot);
                    int measuredWidth = 0;
                    int measuredHeight = 0;
                    // A measure spec of 0 means unspecified, so the text is measured at its
                    // natural size before the tag is laid out.
                    tvContent.measure(measuredWidth, measuredHeight);
                    float viewWidth = Math.abs(Float.valueOf(tagsEntity
                            .getOffset_x()));
                    float tagX = (1 - viewWidth) * imgWidth
                            - tvContent.getMeasuredWidth();
                    // The top margin likewise lifts the tag by the text height: offset_y 0.5 on a
                    // 600 px tall image with 40 px tall text gives 260.
                    float tagY = Math.abs(Float.valueOf(tagsEntity
                            .getOffset_y()) * imgHeight)
                            - tvContent.getMeasuredHeight();
                    int tagLeftPos = (int) tagX;
                    int tagTopPos = (int) tagY;
                    tagPosParams.leftMargin = tagLeftPos;
                    tagPosParams.topMargin = tagTopPos;
                    Log.i("tvWidth", tvContent.getMeasuredWidth() + "");
                    Log.i("tvHeight", tvContent.getMeasuredHeight() + "");

                }
                // The marker's ripple starts as soon as the tag is built.
                rb.startRippleAnimation();
                rlPicTagRoot.addView(llTagRoot, tagPosParams);
            }
        }
        //白话一段
        if (UiUtils.isValidString(pic.getComments())) {
            // Created only when isValidString accepts the caption. It uses the title bar colour,
            // 14sp text, 1.4 line spacing and the margins from initSizes.
            TextView tvContent = new TextView(context);
            tvContent.setText(pic.getComments());
            tvContent.setTextColor(titleBarColor);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvContent.setLineSpacing(0, 1.4f);
            tvContent.setSelected(true);
            vHeadHolder.llImgRoot.addView(tvContent, commentParams);
        }

    }

    /**
     * Replaces the post shown in the header; row 0 is rebuilt from it on the next getView.
     */
    public void setDetail(CommunityDetail detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments after the ones already held, keeping their order; the list must
     * not be null.
     */
    public void addComments(List<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Dispatches by view id. Every case except tv_write reads the data that getView stored as the
     * view's tag, so a missing or mismatched tag makes that case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv:
                openPersonPage(v);
                break;
            // Product taps open ProductActivity with the id from the CommunityDetail tag.
            case R.id.rl_buy_root:
                CommunityDetail detailClick = getDetailFromTag(v);
                if (detailClick != null) {
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra(RequestKeys.productIdKey, detailClick.getId());
                    context.startActivity(intent);
                }
                break;
            case R.id.rl_linked_root:
                CommunityDetail detail = getDetailFromTag(v);
                if (detail != null) {
                    String buyurl = detail.getBuyurl();
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", buyurl);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_praise_root:
                // Login here is judged by a non-empty session preference, not by SessionUtil as in
                // openPersonPage.
                if (application.preferences.getString("session", "").length() > 0) {
                    CommunityDetail tag = getDetailFromTag(v);
                    if (tag != null) {
                        String isLike = tag.getIslike();
                        // The loading dialog is made non-cancelable before the like request
                        // starts.
                        listener.getLoadingDialog().setCancelable(false);
                        // Null, "0" or "false" counts as not liked and sends a like; "1" or "true"
                        // sends an unlike; any other value sends nothing.
                        if ("0".equals(isLike) || "false".equals(isLike) || isLike == null) {
                            listener.setLiked(tag
                                    .getId(), true);
                        } else if ("1".equals(isLike) || "true".equals(isLike)) {
                            listener.setLiked(tag
                                    .getId(), false);
                        }
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_linked:
                Object tag = v.getTag();
                // Attachment taps open the attachment URL; getView sets this tag only when that
                // URL passed isValidString.
                if (tag != null && tag instanceof Comment.Attachment) {
                    Comment.Attachment attachment = (Comment.Attachment) tag;
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", attachment.getUrl());
                    context.startActivity(intent);
                }

                break;
            case R.id.tv_write:
                onWriteComment();
                break;
            case R.id.sdv_avatr:
                openPersonPage(v);
                break;
            case R.id.tv_apply:
                // Reply taps open the dialog in reply mode for the tagged Comment, or the login
                // screen when there is no session.
                if (application.preferences.getString("session", "").length() > 0) {
                    Object tag2 = v.getTag();
                    if (tag2 != null && tag2 instanceof Comment) {
                        Comment comment = (Comment) tag2;
                        commentPopup.showReply(comment, true);
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
                break;

        }

    }

    /**
     * Returns the view's tag as a CommunityDetail, or null when the tag is missing or of another
     * type.
     */
    public CommunityDetail getDetailFromTag(View view) {
        Object tag = view.getTag();
        CommunityDetail detail = null;
        if (tag != null && tag instanceof CommunityDetail) {
            detail = (CommunityDetail) tag;
        }
        return detail;
    }

    /**
     * Opens the new-comment dialog for entityId. With no session, or while entityId is still 0
     * because no row has been bound, it opens the login screen instead.
     */
    public void onWriteComment() {
        final boolean islogin = application.preferences.getString("session", "")
                .length() > 0;
        if (islogin && this.entityId != 0) {
            this.commentPopup.showNewComment(this.entityId, false);
        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * One header row plus one row per comment. With no comments it still returns 2, so a comment
     * row can show the empty state: 0 comments give 2 rows, and 3 comments give 4.
     */
    @Override
    public int getCount() {
        // 没有评论时也多占一行，显示默认的图片
        return this.comments.size() + 1 == 1 ? 2 : this.comments.size() + 1;
    }

    /**
     * Rows expose no item objects; getView reads detail and comments directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Row 0 is the header and every other row is a comment row; getViewTypeCount returns 2 to
     * match.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return typeHead;
        return typeComment;
    }

    /**
     * Inflates a row only when there is none to recycle, wiring its listeners and holder tag once,
     * then binds the current data on every call. The instanceof checks on the tag stop a row of
     * the wrong kind from being bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityDiscloseDetailAdapter$CommentViewHolder cViewHolder;

        int type = getItemViewType(position);
        if (null == convertView) {
            if (type == typeHead) {
                convertView = View.inflate(context,
                        R.layout.view_disclose_head, null);
                CommunityDiscloseDetailAdapter$ViewHolder vHeadHolder = new CommunityDiscloseDetailAdapter$ViewHolder(convertView);
                // Web URLs in the post description become links.
                vHeadHolder.tvDesc.setAutoLinkMask(Linkify.WEB_URLS);
                vHeadHolder.rlBuyRoot.setOnClickListener(this);
                vHeadHolder.rlLinkedRoot.setOnClickListener(this);
                vHeadHolder.llPraiseRoot.setOnClickListener(this);
                convertView.setTag(vHeadHolder);
            } else {
                convertView = View.inflate(context,
                        R.layout.item_detail_comment, null);
                cViewHolder = new CommunityDiscloseDetailAdapter$CommentViewHolder(convertView);
                cViewHolder.tvDesc.setAutoLinkMask(Linkify.WEB_URLS);
                cViewHolder.tvApply.setOnClickListener(this);
                cViewHolder.llLinked.setOnClickListener(this);
                cViewHolder.sdvAvatr.setOnClickListener(this);
                cViewHolder.ivMessage.setOnClickListener(this);
                convertView.setTag(cViewHolder);
            }
        }

        if (type == typeHead && convertView.getTag() instanceof CommunityDiscloseDetailAdapter$ViewHolder) {
            CommunityDiscloseDetailAdapter$ViewHolder vHeadHolder = (CommunityDiscloseDetailAdapter$ViewHolder) convertView.getTag();
            // source decides which header parts show: the post type hides llDisclose, and only the
            // disclose type shows the location icon and place text.
            if (RequestKeys.postType.equals(source)) {
                // 没有种草
                vHeadHolder.llDisclose.setVisibility(View.GONE);
            } else {
                vHeadHolder.llDisclose.setVisibility(View.VISIBLE);
            }
            if (RequestKeys.discloseType.equals(source)) {
                // 详情带地理位置
                vHeadHolder.ivLocation.setVisibility(View.VISIBLE);
                vHeadHolder.tvWhere.setVisibility(View.VISIBLE);
            } else {
                vHeadHolder.ivLocation.setVisibility(View.GONE);
                vHeadHolder.tvWhere.setVisibility(View.GONE);
            }

            if (null != this.detail) {
                // Binding the header sets entityId to the post id, so new comments are posted
                // against this post.
                this.entityId = this.detail.getId();
                vHeadHolder.llPraiseRoot.setTag(detail);
                vHeadHolder.rlBuyRoot.setTag(detail);
                vHeadHolder.rlLinkedRoot.setTag(detail);
                vHeadHolder.tvTitle.setText(detail.getEname());
                vHeadHolder.tvDesc.setText(detail.getDesc());
                vHeadHolder.tvPrice.setText("￥" + detail.getPrice());
                vHeadHolder.tvWhere.setText("来自" + detail.getOrigin_name());
                List<CommunityDetail.Entitypics> entitypics = detail.getEntitypics();

                // The image area is emptied first because a recycled header still holds the views
                // added by its last bind.
                vHeadHolder.llImgRoot.removeAllViews();
                LinearLayout.LayoutParams params = null;
                RelativeLayout.LayoutParams imgParams = null;
                int imgWidth = 0;
                int imgHeight = 0;
                int width = 0;
                int height = 0;
                // Only the first picture's width and height, parsed from strings, are used to size
                // every picture of the post.
                for (int i = 0; i < entitypics.size(); i++) {
                    CommunityDetail.Entitypics pic = entitypics.get(i);
                    if (i == 0) {
                        height = Integer.parseInt(pic.getHeight());
                        width = Integer.parseInt(pic.getWidth());
                    }
                }

                // When both sizes are non-zero, ImageSizeCalculator turns them into a display
                // size, read as width at index 0 and height at index 1. Otherwise pictures wrap
                // their content and imgWidth and imgHeight stay 0, which puts every tag with
                // reverse "0" at the frame's top-left corner.
                if (height != 0 && width != 0) {
                    imgWidth = (Integer) ImageSizeCalculator.computeImageSize(context, width, height, 0).get(0);
                    imgHeight = (Integer) ImageSizeCalculator.computeImageSize(context, width, height, 0).get(1);
                    params = new LinearLayout.LayoutParams(imgWidth,
                            imgHeight);
                    imgParams = new RelativeLayout.LayoutParams(imgWidth,
                            imgHeight);
                } else {
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // The same params object sizes every picture frame, so each frame gets a 15dp top
                // gap.
                params.topMargin = (int) UiUtils.dipToPx(context, 15);
                // Video posts show only the video cover; their pictures are not added.
                if ("1".equals(detail.getIs_video())) {
                    addVideoView(vHeadHolder, detail);
                } else {
                    for (CommunityDetail.Entitypics pic : entitypics) {
                        addEntityPic(pic, vHeadHolder, params, imgParams, imgWidth, imgHeight);
                    }
                }

                String isbuy = detail.getIsbuy();
                // Any other isbuy value leaves the buy row with whatever visibility the recycled
                // view already had.
                if ("0".equals(isbuy) || "false".equals(isbuy)) {
                    vHeadHolder.rlBuyRoot.setVisibility(View.GONE);
                } else if ("1".equals(isbuy) || "true".equals(isbuy)) {
                    vHeadHolder.rlBuyRoot.setVisibility(View.VISIBLE);
                }

                // 赞
                int likeUserSizes = 0;
                // The like count is the size of the like_users list, or 0 when the list is null.
                List<User> mUsers = detail.getLike_users();
                if (mUsers != null) {
                    likeUserSizes = mUsers.size();
                }
                vHeadHolder.tvAmount.setText(likeUserSizes + "人赞");
                vHeadHolder.llHeadImgRoot.removeAllViews();

                // At most 8 avatars are shown, and beyond that a "more" view follows the eighth.
                // For example, 11 likes give 8 avatars plus the more view, while the count text
                // still says 11.
                if (likeUserSizes <= 8) {
                    for (int i = 0; i < likeUserSizes; i++) {
                        addHeadImage(vHeadHolder, i, likeUserSizes, mUsers);
                    }
                } else {
                    for (int i = 0; i < 8; i++) {
                        addHeadImage(vHeadHolder, i, likeUserSizes, mUsers);
                    }
                    View viewMoreSdv = View.inflate(context, R.layout.view_head_more_sdv, null);
                    vHeadHolder.llHeadImgRoot.addView(viewMoreSdv);
                }

                if (detail.getRecommend_entity() != null) {
                }

            }
        } else if (type == typeComment
                && convertView.getTag() instanceof CommunityDiscloseDetailAdapter$CommentViewHolder) {
            cViewHolder = (CommunityDiscloseDetailAdapter$CommentViewHolder) convertView.getTag();
            // Only row 1 shows the comments heading, whether or not any comments exist.
            if (position == 1) {
                // 只在第一行显示评论标题
                cViewHolder.ivCommentHead.setVisibility(View.VISIBLE);
                cViewHolder.rlCommentRoot.setVisibility(View.VISIBLE);
            } else {
                cViewHolder.ivCommentHead.setVisibility(View.GONE);
                cViewHolder.rlCommentRoot.setVisibility(View.GONE);
            }

            // With no comments, row 1 is the empty-state row: the heading is visible and the
            // comment body is hidden.
            if (comments.size() > 0) {
                // 有评论
                cViewHolder.commetRoot.setVisibility(View.VISIBLE);
                // Row n shows comments[n - 1], because row 0 is the header.
                Comment comment = comments.get(position - 1);
                // entityId is also taken from the bound comment's entity id.
                this.entityId = comment.getEntity_id();
                User user = comment.getUser();
                String headUrl = user.getAvatar();
                if (headUrl != null && !headUrl.startsWith("http")) {
                    headUrl = "http://img.example/" + headUrl;
                }
                if (UiUtils.parseBoolean(comment.getFeatured())) {
                    cViewHolder.llBest.setVisibility(View.VISIBLE);
                } else {
                    cViewHolder.llBest.setVisibility(View.GONE);
                }
                cViewHolder.sdvAvatr.setImageURI(ImageUrlUtils.getImageUri(headUrl));
                cViewHolder.tvName.setText(user.getNick());
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        comment.getContent() != null ? comment.getContent() : "");
                // Text that starts with the reply prefix has the characters from index 2 up to the
                // first colon coloured. In 回复abc:hi the colon is at index 5, so abc is coloured.
                // Text without a colon stays plain.
                if (comment.getContent() != null
                        && comment.getContent().contains("回复")
                        && comment.getContent().indexOf("回复") == 0) {
                    int index = comment.getContent().indexOf(":");
                    if (index >= 2) {
                        builder.setSpan(replyColorSpan, 2, index,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
                cViewHolder.tvDesc.setText(builder);

                cViewHolder.tvTime.setText(comment.getTime());
                // These tags let onClick find the comment to reply to and the user whose page to
                // open.
                cViewHolder.tvApply.setTag(comment);
                cViewHolder.sdvAvatr.setTag(comment.getUser());
                Comment.Attachment attachment = comment.getAttachment();
                // Without an attachment, both the product box and its picture are hidden.
                if (null == attachment) {
                    cViewHolder.llLinkedRoot.setVisibility(View.GONE);
                    cViewHolder.sdvLinked.setVisibility(View.GONE);
                } else {
                    cViewHolder.sdvLinked.setImageURI(ImageUrlUtils.getImageUri(attachment
                            .getDisplay_pic()));
                    cViewHolder.sdvLinked.setVisibility(View.VISIBLE);
                    // Tapping the attachment picture passes a one-item list holding that picture
                    // to ImageClickListener.
                    final ArrayList<String> urlList = new ArrayList<String>();
                    urlList.add(attachment.getDisplay_pic());
                    cViewHolder.sdvLinked.setOnClickListener(new ImageClickListener(context, urlList));
                    // The product box needs a valid URL; otherwise the box is hidden but the
                    // picture stays visible.
                    if (UiUtils.isValidString(attachment.getUrl())) {
                        cViewHolder.tvPrice.setText("￥" + attachment.getPrice());
                        cViewHolder.tvSalesName.setText(attachment.getTitle());
                        cViewHolder.tvFrom.setText(attachment.getGenre());
                        cViewHolder.llLinked.setTag(attachment);
                        cViewHolder.llLinkedRoot.setVisibility(View.VISIBLE);
                        cViewHolder.sdvLinked.setVisibility(View.VISIBLE);
                    } else {
                        cViewHolder.llLinkedRoot.setVisibility(View.GONE);
                    }
                }
            } else {
                // 没有评论去掉评论根布局
                cViewHolder.commetRoot.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Two layouts are recycled: the header row and the comment row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


}
