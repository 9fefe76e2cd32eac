/*
 * Binds community feed rows of three kinds into one shared row layout held by ViewHolder:
 * group-buy offers, discovered products, and plain posts with pictures or a video.
 * onBindItemViewHolder reads a CommunityDetail from details and picks the kind from its etype. It
 * then calls bindImages, bindVideo, bindProduct or bindGroupBuying, and finally bindComments,
 * which fills up to three comment slots. Taps on the shared row widgets come back to this
 * adapter's onClick, which recovers the row's data from view tags. Item-specific targets get small
 * listener objects that capture their data at bind time. Follow and like taps update the model and
 * the views at once, then call ApiClient.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.PersonActivity;
import com.velveria.android.activity.PushGroupOrderActivity;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.Comment.Attachment;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.CommunityDetail.Entitypicv2;
import com.velveria.android.entity.CommunityDetail.Group_buying_offer;
import com.velveria.android.entity.CommunityDetail.Video;
import com.velveria.android.entity.User;
import com.velveria.android.fragment.CommunityItemFragment;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageClickListener;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.customView.TagView;
import com.velveria.android.view.popupWindow.CommentInputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is the click listener for the row widgets registered in onCreateItemViewHolder and
 * onBindItemViewHolder, and onClick dispatches on the tapped view's id.
 */
public class CommunityAdapter extends BaseRecyclerAdapter<CommunityDetail> implements View.OnClickListener {
    /**
     * Rebuilt on every bindImages call, so it only holds the listener of the most recently bound
     * picture row; each row's image views keep their own reference to theirs.
     */
    private ImageClickListener imageClickListener;
    Context context;
    private MyApplication app;
    /**
     * Created once in the constructor and attached to the name range of every reply comment, which
     * colors the name after the reply prefix.
     */
    private final ForegroundColorSpan highlightSpan;
    /**
     * Same numbering as the typeFlag values chosen in onBindItemViewHolder: 0 group buy, 1
     * discover, 2 plain post.
     */
    private final int viewTypeGroupBuy = 0;
    private final int viewTypeDiscover = 1;
    private final int viewTypeSay = 2;
    /**
     * The row models; onBindItemViewHolder, addComment and the follow and like handlers index into
     * this list by adapter position.
     */
    private List<CommunityDetail> details = new ArrayList<>();
    private ApiClient presenter;
    /**
     * One comment dialog shared by every row; handleCommentClick opens it in reply mode and the
     * iv_edit case opens it for a new comment.
     */
    private CommentInputDialog popupWindow;
    private CommunityItemFragment fragment;
    /**
     * Built once in initLayoutParams and reused by the picture views of every row, so changing one
     * of these objects changes the layout of all rows that use it.
     */
    private RelativeLayout.LayoutParams singleImageParams;
    private RelativeLayout.LayoutParams twoImageLeftParams;
    private RelativeLayout.LayoutParams twoImageRightParams;
    private RelativeLayout.LayoutParams threeImageMainParams;
    private RelativeLayout.LayoutParams threeImageTopParams;
    private RelativeLayout.LayoutParams threeImageBottomParams;
    private RelativeLayout.LayoutParams smallImageParams;
    /**
     * Screen width in pixels and twice the community padding; their difference is the content
     * width behind every picture layout.
     */
    private int screenWidth;
    private int doublePadding;

    /**
     * context must be an Activity, because its Application is read through a cast. When backAsList
     * is non-null, details refers to that same list object, not a copy.
     */
    public CommunityAdapter(RecyclerView recyclerView, Context context, List<CommunityDetail> backAsList,
                            View dummyView,
                            ApiClient presenter, CommunityItemFragment fragment) {
        super(recyclerView, backAsList);
        this.context = context;

        if (backAsList != null) {
            this.details = backAsList;
        }
        this.fragment = fragment;
        this.presenter = presenter;
        // Stops the presenter's loading dialog from being cancelled by the user.
        this.presenter.getLoadingDialog().setCancelable(false);

        // Holds the application object whose preferences the ll_invite case reads to check for a
        // session.
        app = (MyApplication) ((Activity) context).getApplication();
        popupWindow = new CommentInputDialog(context, R.style.DialogTheme, presenter, dummyView);
        // Must run before any bind, because bindImages and bindVideo read the widths and layout
        // params it fills.
        initLayoutParams();
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.coupon_code));
    }

    /**
     * Shared by all comment-slot tap ids. A logged-out user is sent to the login screen. Otherwise
     * the Comment that a bind*Comment method stored in the view tag tells the fragment which
     * position to update, and the dialog opens as a reply. Views without a Comment tag are
     * ignored.
     */
    private void handleCommentClick(View v) {
        if (SessionUtil.isLoggedIn(context)) {
            Object tagObject = v.getTag();
            if (tagObject != null && tagObject instanceof Comment) {
                Comment comment = (Comment) tagObject;
                fragment.setCommentPosition(comment.getPositon());
                popupWindow.showReply(comment, true);
            }
        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Turns web-link detection off for non-empty text without "http", and on for everything else,
     * including null or empty text. The mask stays on the view, so the styled text that callers
     * set right after this is linkified the same way.
     */
    private void bindLinkableText(TextView tv, String text) {
        if (UiUtils.isValidString(text) && !text.contains("http")) {
            tv.setAutoLinkMask(0);
            tv.setMovementMethod(null);
            tv.setFocusable(false);
        } else {
            tv.setAutoLinkMask(Linkify.WEB_URLS);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setFocusable(true);
        }
        tv.setText(text);
    }

    /**
     * Fills the discover strip with the first picture's thumbnail, a viewer over all picture
     * filenames, the price, the name and the origin. Tapping the strip opens the detail screen
     * through openDetail.
     */
    private void bindProduct(ViewHolder holder, CommunityDetail detail) {
        List<Entitypicv2> entitypicv2s = detail.getEntitypicv2();
        ArrayList<String> disclosePics = new ArrayList<>();
        if (entitypicv2s != null && entitypicv2s.size() > 0) {
            holder.sdvLinked.setImageURI(ImageUrlUtils.getThumbnailUri(entitypicv2s.get(0).getFilename()));
            for (Entitypicv2 entitypicv2 : entitypicv2s) {
                disclosePics.add(entitypicv2.getFilename());
            }
            ImageClickListener commodityImageListener = new ImageClickListener(context, disclosePics);
            holder.sdvLinked.setOnClickListener(commodityImageListener);
        }

        // The price is prefixed with a yuan sign and shown as the model gives it, with no number
        // formatting.
        holder.tvPrice.setText("￥" + detail.getPrice());
        holder.tvSalesName.setText(detail.getEname());
        holder.tvFrom.setText(detail.getOrigin_name());
        holder.llLinked.setOnClickListener(new CommodityClickListener(detail));
    }

    /**
     * Shows the offer price, list price and highlight, then compares buyers so far with the number
     * needed. Below that number, the invite control shows with the joined count; otherwise the
     * full-state views and the again button show. A null buyer list counts as zero, and a null
     * offer leaves the whole block untouched.
     */
    private void bindGroupBuying(CommunityDetail detail, ViewHolder holder) {
        List<User> buyUsers = detail.getBuy_users();
        int alreadyCount = 0;
        if (buyUsers != null) {
            alreadyCount = buyUsers.size();
        }

        Group_buying_offer groupBuyingOffer = detail.getGroup_buying_offer();
        if (groupBuyingOffer != null) {
            holder.tvDetailPrice.setText("拼单价:￥" + groupBuyingOffer.getPrice());
            holder.tvDetailOriginPrice.setText("官网价￥" + groupBuyingOffer.getList_pirce());
            holder.tvDetailTag.setText(detail.getHighlight());
            // The offer's own getGroup_buying_offer value is the number of buyers needed to
            // complete the group.
            int requiredCount = groupBuyingOffer.getGroup_buying_offer();
            holder.tvAmount.setText(requiredCount + "人成团 ");

            if (alreadyCount < requiredCount) {
                holder.tvAttend.setText("(已有" + alreadyCount + "人参与)");
                holder.llInvite.setVisibility(View.VISIBLE);
                holder.rlAgainRoot.setVisibility(View.GONE);
                holder.rlSuccessRoot.setVisibility(View.GONE);
                holder.btnAgain.setVisibility(View.GONE);
            } else {
                holder.tvAttend.setText("（已满）");
                holder.llInvite.setVisibility(View.GONE);
                holder.rlAgainRoot.setVisibility(View.VISIBLE);
                holder.rlSuccessRoot.setVisibility(View.VISIBLE);
                holder.btnAgain.setVisibility(View.VISIBLE);
            }
            // Both branches add at most five avatar slots; when more than five buyers are needed,
            // a trailing "more" view follows them. Example: 8 needed and 3 joined gives five
            // slots, the first three with avatars, then the more view.
            if (requiredCount <= 5) {
                addGroupAvatars(requiredCount, holder, alreadyCount, buyUsers);
            } else {
                addGroupAvatars(requiredCount, holder, alreadyCount, buyUsers);
                View moreView = View.inflate(context, R.layout.view_head_more_sdv, null);
                holder.llGroupImgRoot.addView(moreView);
            }
        }
    }

    /**
     * Shows the video thumbnail at full content width in the first picture slot with the play
     * button, hides the other two slots, and makes the picture area a square of content width. A
     * row without a video object returns before touching any view.
     */
    private void bindVideo(ViewHolder holder, CommunityDetail detail) {
        Video video = detail.getVideo();
        if (video == null) {
            return;
        }
        // The model's thumbnail path is appended to a fixed prefix before it becomes a thumbnail
        // URI.
        String videoUrl = "http://s.example/" + video.getThumbnail();
        holder.sdv1.setImageURI(ImageUrlUtils.getThumbnailUri(videoUrl));
        holder.sdv1.setLayoutParams(singleImageParams);
        holder.sdv1.setVisibility(View.VISIBLE);
        holder.sdv2.setVisibility(View.GONE);
        holder.sdv3.setVisibility(View.GONE);
        holder.ivPlay.setVisibility(View.VISIBLE);
        holder.ivPlay.setOnClickListener(new VideoClickListener(video));
        holder.rlImgRoot.setVisibility(View.VISIBLE);
        holder.rlImgRoot.getLayoutParams().height = screenWidth - doublePadding;

    }

    /**
     * Fills the first comment slot from comments.get(0), so callers must pass at least one entry.
     * Only this slot shows the featured badge. The comment's user must be non-null, because its
     * avatar and nick are read directly.
     */
    private void bindFirstComment(List<Comment> comments, ViewHolder holder) {
        holder.llComment_root_1.setVisibility(View.VISIBLE);
        holder.commentHeadLine.setVisibility(View.VISIBLE);
        Comment comment = comments.get(0);
        User user = comment.getUser();
        String avatar = user.getAvatar();
        if (UiUtils.parseBoolean(comment.getFeatured())){
            holder.rlBest.setVisibility(View.VISIBLE);
        } else {
            holder.rlBest.setVisibility(View.GONE);
        }
        holder.sdvAvatr_1.setImageURI(ImageUrlUtils.getThumbnailUri(avatar));
        holder.sdvAvatr_1.setOnClickListener(new FirstCommentUserClickListener(user));
        holder.tvName_1.setText(user.getNick());


        bindLinkableText(holder.tvDesc_1, comment.getContent());

        // Content that starts with the two-character reply prefix gets the text between the prefix
        // and the first ASCII ':' colored. Example: in "回复abc:hi" the colon is at 5, so characters
        // 2 to 5 ("abc") are colored. A full-width colon is not matched, so indexOf gives -1 and
        // nothing is colored.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(comment.getContent() != null ? comment.getContent() : "");
        if (comment.getContent() != null && comment.getContent().contains("回复") && comment.getContent().indexOf("回复") == 0) {
            int index = comment.getContent().indexOf(":");
            // only highlight when a name lies between the prefix and the colon
            if (index > 2) {
                spannableStringBuilder.setSpan(highlightSpan, 2, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Replaces the plain text set by bindLinkableText; the link settings made there still
        // apply to this text.
        holder.tvDesc_1.setText(spannableStringBuilder);
        holder.llComment_root_1.setOnClickListener(this);
        // handleCommentClick reads this tag when the slot is tapped and the tap arrives through
        // onClick.
        holder.llComment_root_1.setTag(comment);
        // With an attachment, the picture always shows. The product strip with price, title and
        // genre shows only when the attachment has a non-empty URL, and tapping the strip opens
        // that URL externally.
        Comment.Attachment attachment = comment.getAttachment();
        if (attachment == null) {
            holder.llLinkedRoot_1.setVisibility(View.GONE);
            holder.sdvLinked_1.setVisibility(View.GONE);
        } else {
            holder.sdvLinked_1.setImageURI(ImageUrlUtils.getThumbnailUri(attachment.getDisplay_pic()));

            ArrayList<String> attachImgList = new ArrayList<>();

            attachImgList.add(attachment.getDisplay_pic());
            holder.sdvLinked_1.setOnClickListener(new ImageClickListener(context, attachImgList));
            holder.sdvLinked_1.setVisibility(View.VISIBLE);
            if (UiUtils.isValidString(attachment.getUrl())) {
                holder.tvPrice_1.setText("￥" + attachment.getPrice());
                holder.tvSalesName_1.setText(attachment.getTitle());
                holder.tvFrom_1.setText(attachment.getGenre());
                holder.llLinked_1.setOnClickListener(new FirstAttachmentClickListener(attachment));
                holder.llLinkedRoot_1.setVisibility(View.VISIBLE);
            } else {
                holder.llLinkedRoot_1.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Same steps as bindFirstComment for comments.get(1), without the featured badge; the list
     * must have at least two entries.
     */
    private void bindSecondComment(List<Comment> comments, ViewHolder holder) {
        holder.llComment_root_2.setVisibility(View.VISIBLE);
        Comment comment = comments.get(1);
        User user = comment.getUser();
        String avatar = user.getAvatar();
        holder.sdvAvatr_2.setImageURI(ImageUrlUtils.getThumbnailUri(avatar));
        holder.sdvAvatr_2.setOnClickListener(new SecondCommentUserClickListener(user));
        holder.tvName_2.setText(user.getNick());
        bindLinkableText(holder.tvDesc_2, comment.getContent());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(comment.getContent() != null ? comment.getContent() : "");
        if (comment.getContent() != null && comment.getContent().contains("回复") && comment.getContent().indexOf("回复") == 0) {
            int index = comment.getContent().indexOf(":");
            // only highlight when a name lies between the prefix and the colon
            if (index > 2) {
                spannableStringBuilder.setSpan(highlightSpan, 2, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        holder.tvDesc_2.setText(spannableStringBuilder);
        holder.llComment_root_2.setOnClickListener(this);
        holder.llComment_root_2.setTag(comment);
        Comment.Attachment attachment = comment.getAttachment();
        if (attachment == null) {
            holder.llLinkedRoot_2.setVisibility(View.GONE);
            holder.sdvLinked_2.setVisibility(View.GONE);
        } else {
            holder.sdvLinked_2.setImageURI(ImageUrlUtils.getThumbnailUri(attachment.getDisplay_pic()));
            ArrayList<String> attachImgList = new ArrayList<>();
            attachImgList.add(attachment.getDisplay_pic());
            holder.sdvLinked_2.setOnClickListener(new ImageClickListener(context, attachImgList));
            holder.sdvLinked_2.setVisibility(View.VISIBLE);
            if (UiUtils.isValidString(attachment.getUrl())) {
                holder.tvPrice_2.setText("￥" + attachment.getPrice());
                holder.tvSalesName_2.setText(attachment.getTitle());
                holder.tvFrom_2.setText(attachment.getGenre());
                holder.llLinked_2.setOnClickListener(new AttachmentClickListener(attachment));
                holder.llLinkedRoot_2.setVisibility(View.VISIBLE);
            } else {
                holder.llLinkedRoot_2.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Same steps as bindSecondComment for comments.get(2); the list must have at least three
     * entries. The avatar tap uses UserClickListener, which ends in openPerson like the other
     * slots.
     */
    private void bindThirdComment(List<Comment> comments, ViewHolder holder) {
        holder.llComment_root_3.setVisibility(View.VISIBLE);
        Comment comment = comments.get(2);
        User user = comment.getUser();
        String avatar = user.getAvatar();
        holder.sdvAvatr_3.setImageURI(ImageUrlUtils.getThumbnailUri(avatar));
        holder.sdvAvatr_3.setOnClickListener(new UserClickListener(user));
        holder.tvName_3.setText(user.getNick());
        bindLinkableText(holder.tvDesc_3, comment.getContent());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(comment.getContent() != null ? comment.getContent() : "");
        if (comment.getContent() != null && comment.getContent().contains("回复") && comment.getContent().indexOf("回复") == 0) {
            int index = comment.getContent().indexOf(":");
            // only highlight when a name lies between the prefix and the colon
            if (index > 2) {
                spannableStringBuilder.setSpan(highlightSpan, 2, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        holder.tvDesc_3.setText(spannableStringBuilder);
        holder.llComment_root_3.setOnClickListener(this);
        holder.llComment_root_3.setTag(comment);
        Comment.Attachment attachment = comment.getAttachment();
        if (attachment == null) {
            holder.llLinkedRoot_3.setVisibility(View.GONE);
            holder.sdvLinked_3.setVisibility(View.GONE);
        } else {
            holder.sdvLinked_3.setImageURI(ImageUrlUtils.getThumbnailUri(attachment.getDisplay_pic()));
            ArrayList<String> attachImgList = new ArrayList<>();
            attachImgList.add(attachment.getDisplay_pic());
            holder.sdvLinked_3.setOnClickListener(new ImageClickListener(context, attachImgList));
            holder.sdvLinked_3.setVisibility(View.VISIBLE);
            if (UiUtils.isValidString(attachment.getUrl())) {
                holder.tvPrice_3.setText("￥" + attachment.getPrice());
                holder.tvSalesName_3.setText(attachment.getTitle());
                holder.tvFrom_3.setText(attachment.getGenre());
                holder.llLinked_3.setOnClickListener(new ThirdAttachmentClickListener(attachment));
                holder.llLinkedRoot_3.setVisibility(View.VISIBLE);
            } else {
                holder.llLinkedRoot_3.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Example: a 1080 px screen with 30 px padding gives a content width of 1020. If 5 dp is 15
     * px, two side-by-side pictures are 502 wide and 510 tall. The three-picture layout has a 670
     * by 680 main picture with two 335 px squares stacked on the right. A single picture is a 1020
     * square centered in the area.
     */
    private void initLayoutParams() {
        screenWidth = UiUtils.getScreenWidth(context);
        doublePadding = (int) (2 * context.getResources().getDimension(R.dimen.community_padding));
        singleImageParams = new RelativeLayout.LayoutParams(screenWidth - doublePadding, screenWidth - doublePadding);
        singleImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        twoImageLeftParams = new RelativeLayout.LayoutParams((int) ((screenWidth - doublePadding - UiUtils.dipToPx(context, 5.0f)) / 2.0f), (screenWidth - doublePadding) / 2);
        twoImageRightParams = new RelativeLayout.LayoutParams((int) ((screenWidth - doublePadding - UiUtils.dipToPx(context, 5.0f)) / 2.0f), (screenWidth - doublePadding) / 2);
        twoImageRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        threeImageMainParams = new RelativeLayout.LayoutParams((int) (screenWidth - doublePadding - UiUtils.dipToPx(context, 5.0f)) * 2 / 3, (screenWidth - doublePadding) * 2 / 3);
        threeImageTopParams = new RelativeLayout.LayoutParams((int) (screenWidth - doublePadding - UiUtils.dipToPx(context, 5.0f)) / 3, (int) ((screenWidth - doublePadding - UiUtils.dipToPx(context, 5.0f)) / 3.0f));
        threeImageTopParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        threeImageBottomParams = new RelativeLayout.LayoutParams((int) (screenWidth - doublePadding - UiUtils.dipToPx(context, 5.0f)) / 3, (int) ((screenWidth - doublePadding - UiUtils.dipToPx(context, 5.0f)) / 3.0f));
        threeImageBottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        threeImageBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallImageParams = new RelativeLayout.LayoutParams((screenWidth - doublePadding) / 5, (screenWidth - doublePadding) / 5);
        smallImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Adds one placeholder avatar per needed buyer, capped at five, into llGroupImgRoot. The first
     * alreadyCount slots show that buyer's avatar and open their profile on tap; the rest stay
     * empty placeholders. Views are only appended, so the caller must clear the container first,
     * as onBindItemViewHolder does.
     */
    public void addGroupAvatars(int requiredCount, ViewHolder holder, int alreadyCount, List<User> buyUsers) {
        for (int i = 0; i < requiredCount; i++) {
            if (i > 4) break;
            View view = View.inflate(context, R.layout.view_head_place_sdv, null);
            SimpleDraweeView sdv1 = (SimpleDraweeView) view.findViewById(R.id.sdv);
            holder.llGroupImgRoot.addView(view);
            // i < alreadyCount keeps get(i) in range, because alreadyCount is the size of
            // buyUsers.
            if (i < alreadyCount && buyUsers != null) {
                User user = buyUsers.get(i);
                String imageUrl = user.getAvatar();
                sdv1.setImageURI(ImageUrlUtils.getImageUri(imageUrl));
                sdv1.setOnClickListener(this);
                sdv1.setOnClickListener(new GroupAvatarClickListener(user));
                sdv1.setTag(user);
            }
        }
    }

    /**
     * Puts a newly posted comment at the front of the row at position, so it takes the first
     * comment slot, and raises the comment count by one. The row's comment list must be non-null.
     * The whole list is refreshed, not only that row.
     */
    public void addComment(int position, Comment comment) {
        CommunityDetail communityDetail = details.get(position);
        List<Comment> backList = communityDetail.getComment_list();
        backList.add(0, comment);
        communityDetail.setComment_list(backList);
        communityDetail.setComments(communityDetail.getComments() + 1);
        notifyDataSetChanged();
    }

    /**
     * Only a CommunityDetail tag opens the detail screen. The intent carries its id, the model
     * itself, its type and the clicked view's on-screen x and y.
     */
    public void openDetail(View v, Object tag) {
        if (tag != null && tag instanceof CommunityDetail) {
            CommunityDetail detail = (CommunityDetail) tag;
            Intent intent = new Intent(context, CommunityDetailActivity.class);
            intent.putExtra(RequestKeys.entityIdKey, detail.getId());
            intent.putExtra(RequestKeys.communityDetailBeanKey, detail);
            int[] xy = new int[2];
            v.getLocationOnScreen(xy);
            intent.putExtra(RequestKeys.locationOnScreenKey, xy);
            String type = detail.getEtype();
            intent.putExtra(RequestKeys.typeKey, type);
            context.startActivity(intent);
        }
    }

    /**
     * Profile screens need a login; a logged-out user gets the login screen instead.
     */
    public void openPerson(User user) {
        if (SessionUtil.isLoggedIn(context)) {
            Intent intent = new Intent(context, PersonActivity.class);
            intent.putExtra(RequestKeys.userType, user);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, NewLoginActivity.class));
        }
    }

    /**
     * Copies into details in place, so the list reference held since the constructor does not
     * change. backAsList must not be details itself, because details is cleared before the copy.
     */
    public void replaceData(List<CommunityDetail> backAsList) {
        details.clear();
        details.addAll(backAsList);
        notifyDataSetChanged();

    }

    /**
     * Shows up to three comment slots and hides the rest. Two comments show slots 1 and 2; five
     * comments show only the first three. A null or empty list hides all slots and the divider
     * line.
     */
    public void bindComments(List<Comment> comments, ViewHolder holder) {
        if (comments != null) {
            if (comments.size() > 0) {
                holder.commentHeadLine.setVisibility(View.VISIBLE);
            }
            if (comments.size() == 1) {
                bindFirstComment(comments, holder);
                holder.llComment_root_2.setVisibility(View.GONE);
                holder.llComment_root_3.setVisibility(View.GONE);

            } else if (comments.size() == 2) {
                bindFirstComment(comments, holder);
                bindSecondComment(comments, holder);
                holder.llComment_root_3.setVisibility(View.GONE);
            } else if (comments.size() == 3) {
                bindFirstComment(comments, holder);
                bindSecondComment(comments, holder);
                bindThirdComment(comments, holder);
            } else if (comments.size() > 3) {
                bindFirstComment(comments, holder);
                bindSecondComment(comments, holder);
                bindThirdComment(comments, holder);
            } else {
                holder.llComment_root_1.setVisibility(View.GONE);
                holder.llComment_root_2.setVisibility(View.GONE);
                holder.llComment_root_3.setVisibility(View.GONE);
                holder.commentHeadLine.setVisibility(View.GONE);
            }

        } else {
            holder.llComment_root_1.setVisibility(View.GONE);
            holder.llComment_root_2.setVisibility(View.GONE);
            holder.llComment_root_3.setVisibility(View.GONE);
            holder.commentHeadLine.setVisibility(View.GONE);
        }


    }

    /**
     * Lays out the first one to three pictures. Three or more use a large left picture plus two on
     * the right, at a height of 2/3 of content width. Two pictures sit side by side at half
     * height, and one is a content-width square. The viewer gets every filename, even past the
     * third. A null or empty list hides the picture area.
     */
    public void bindImages(List<Entitypicv2> entitypicv2s, ViewHolder holder, int position) {
        if (entitypicv2s != null) {
            ArrayList<String> discloseImgList = new ArrayList<>();

            for (int i = 0; i < entitypicv2s.size(); i++) {
                discloseImgList.add(entitypicv2s.get(i).getFilename());
            }

            imageClickListener =
                    new ImageClickListener(context, discloseImgList);

            // The height is written into the root's existing layout params object rather than into
            // a new one.
            ViewGroup.LayoutParams layoutParams = holder.rlImgRoot.getLayoutParams();
            holder.rlImgRoot.setVisibility(View.VISIBLE);
            if (entitypicv2s.size() >= 3) {
                layoutParams.height = 2 * (screenWidth - doublePadding) / 3;
                holder.sdv1.setImageURI(ImageUrlUtils.getThumbnailUri(entitypicv2s.get(0).getFilename()));

                holder.sdv2.setImageURI(ImageUrlUtils.getThumbnailUri(entitypicv2s.get(1).getFilename()));

                holder.sdv3.setImageURI(ImageUrlUtils.getThumbnailUri(entitypicv2s.get(2).getFilename()));
                holder.sdv1.setLayoutParams(threeImageMainParams);

                holder.sdv2.setLayoutParams(threeImageTopParams);

                holder.sdv3.setLayoutParams(threeImageBottomParams);
                holder.sdv1.setOnClickListener(imageClickListener);
                holder.sdv2.setOnClickListener(imageClickListener);
                holder.sdv3.setOnClickListener(imageClickListener);
                // Each picture view's tag is that picture's index in the list given to the shared
                // listener.
                holder.sdv1.setTag(0);
                holder.sdv2.setTag(1);
                holder.sdv3.setTag(2);
                holder.sdv1.setVisibility(View.VISIBLE);
                holder.sdv2.setVisibility(View.VISIBLE);
                holder.sdv3.setVisibility(View.VISIBLE);
            } else if (entitypicv2s.size() == 2) {
                layoutParams.height = (screenWidth - doublePadding) / 2;
                holder.sdv1.setImageURI(ImageUrlUtils.getThumbnailUri(entitypicv2s.get(0).getFilename()));

                holder.sdv2.setImageURI(ImageUrlUtils.getThumbnailUri(entitypicv2s.get(1).getFilename()));
                holder.sdv1.setLayoutParams(twoImageLeftParams);
                holder.sdv2.setLayoutParams(twoImageRightParams);
                holder.sdv1.setOnClickListener(imageClickListener);
                holder.sdv2.setOnClickListener(imageClickListener);
                holder.sdv1.setTag(0);
                holder.sdv2.setTag(1);
                holder.sdv1.setVisibility(View.VISIBLE);
                holder.sdv2.setVisibility(View.VISIBLE);
                holder.sdv3.setVisibility(View.GONE);

            } else if (entitypicv2s.size() == 1) {
                // One picture fills a square of content width using the shared single-image
                // params.
                layoutParams.height = screenWidth - doublePadding;
                holder.sdv1.setImageURI(ImageUrlUtils.getThumbnailUri(entitypicv2s.get(0).getFilename()));
                holder.sdv1.setLayoutParams(singleImageParams);
                holder.sdv1.setOnClickListener(imageClickListener);
                holder.sdv1.setTag(0);
                holder.sdv1.setVisibility(View.VISIBLE);
                holder.sdv2.setVisibility(View.GONE);
                holder.sdv3.setVisibility(View.GONE);
            } else if (entitypicv2s.size() == 0) {
                holder.rlImgRoot.setVisibility(View.GONE);
            }
        } else {
            holder.rlImgRoot.setVisibility(View.GONE);
        }

    }

    /**
     * Adds rows at the end and reports only the new range: with 10 rows and 5 added, positions 10
     * to 14 are reported as inserted.
     */
    public void appendData(List<CommunityDetail> discloseList) {
        int positionStart = details.size();
        details.addAll(discloseList);
        notifyItemRangeInserted(positionStart, discloseList.size());
    }

    /**
     * One layout serves every row kind. The edit, root, invite, again and follow widgets get this
     * adapter as listener once, here; their data is attached as tags during binding.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_new_disclose, null);

        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.ivEdit.setOnClickListener(this);
        viewHolder.llRoot.setOnClickListener(this);
        viewHolder.llInvite.setOnClickListener(this);
        viewHolder.btnAgain.setOnClickListener(this);
        viewHolder.llFocus.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holderOrigin, int i) {
        final ViewHolder holder = (ViewHolder) holderOrigin;
        final CommunityDetail detail = details.get(i);
        // Stores the row index in the model, so the iv_edit case can tell the fragment which row a
        // new comment belongs to.
        detail.setPosition(i);
        User user = detail.getUser();
        String type = detail.getEtype();

        List<Entitypicv2> entitypicv2s = detail.getEntitypicv2();

//        Save tags for data passing
        holder.llRoot.setTag(detail);
        holder.llInvite.setTag(detail);
        holder.btnAgain.setTag(detail);
        holder.ivEdit.setTag(detail);

        // Keyed tags let onClick recover the holder, the model and the adapter position from the
        // follow and like views.
        holder.llFocus.setTag(R.string.HolderTagKey, holder);
        holder.llFocus.setTag(R.string.BaseBeanTagKey, detail);
        holder.llFocus.setTag(R.string.AdapterPosition, i);

        holder.ivLike.setTag(R.string.HolderTagKey, holder);
        holder.ivLike.setTag(R.string.BaseBeanTagKey, detail);
        holder.ivLike.setTag(R.string.AdapterPosition, i);
        holder.ivLike.setOnClickListener(this);

        int typeFlag;
        // discloseType maps to 1, groupBuyingType to 0, and any other type, including null, to 2.
        // equals is called on the constant, so a null type does not throw.
        if (RequestKeys.discloseType.equals(type)) {
            typeFlag = 1;

        } else if (RequestKeys.groupBuyingType.equals(type)) {
            typeFlag = 0;
        } else {
            typeFlag = 2;
        }

        holder.tvUserName.setText(user.getNick());
        String inWords = detail.getAgoInWords();

        // A digest comment, when present, is appended to the relative time text after a full-width
        // space.
        Object digestComment = detail.getDigest_comment();
        if (digestComment != null) {
            inWords += "\u3000" + digestComment;
        }

        holder.tvDate.setText(inWords);
        String avatar = user.getAvatar();
        holder.imgHead.setImageURI(ImageUrlUtils.getImageUri(avatar));
        holder.imgHead.setOnClickListener(new AvatarClickListener(user));
        // A truthy is_user_followed shows the followed state; the ll_focus case in onClick flips
        // both the flag and these views.
        if (UiUtils.parseBoolean(user.getIs_user_followed())) {
            holder.ivFocus.setVisibility(View.GONE);
            holder.tvFocus.setText("已关注");
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.coupon_copy));
        } else {
            holder.ivFocus.setVisibility(View.VISIBLE);
            holder.ivFocus.setBackgroundResource(R.drawable.focus);
            holder.tvFocus.setText("关注");
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.red_prise));
        }

        // Counts come straight from the model; the like and comment handlers change the model
        // first, so a rebind shows the new values.
        holder.tvCommentAmmount.setText(String.valueOf(detail.getComments()));

        holder.tvLikeAmount.setText(String.valueOf(detail.getLikes()));

        if (UiUtils.parseBoolean(detail.getIslike())) {
            holder.ivLike.setBackgroundResource(R.drawable.new_like_red);
        } else {
            holder.ivLike.setBackgroundResource(R.drawable.new_like_gray);
        }

        // A digest value of 1 shows the status icon and a colored title; any other value clears
        // both, since the row may be recycled.
        if (detail.getDigest() == 1) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(Color.parseColor("#8D2038"));
        } else {
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.coupon_detail));
        }


        // Clears the tags left by a recycled row, then adds one TagView per label; getLabels must
        // not return null.
        holder.wv.removeAllViews();
        List<String> tags = detail.getLabels();
        for (int tagPostion = 0; tagPostion < tags.size(); tagPostion++) {
            String tagName = tags.get(tagPostion);
            TagView tagView = new TagView(context);
            tagView.setText(tagName);
            holder.wv.addView(tagView);
        }

        holder.tvTitle.setText(detail.getEname());
        String desc = detail.getDesc();


        bindLinkableText(holder.tvDesc, desc);

//      show detail related group buying or disclose
        holder.llGroupImgRoot.removeAllViews();

        // Each kind sets its own visibility for the group, price and linked-product views before
        // binding its content.
        if (typeFlag == 0) {
            holder.tvType.setText("发起拼单");
            holder.ivPlay.setVisibility(View.GONE);
            holder.rlGroupView.setVisibility(View.VISIBLE);
            holder.tvDetailTag.setVisibility(View.VISIBLE);
            holder.tvDetailOriginPrice.setVisibility(View.VISIBLE);
            holder.tvDetailPrice.setVisibility(View.VISIBLE);
            holder.llDescLinked.setVisibility(View.GONE);

            bindImages(entitypicv2s, holder, i);

            bindGroupBuying(detail, holder);

        } else if (typeFlag == 1) {
            holder.tvType.setText("发现");
            holder.rlGroupView.setVisibility(View.GONE);
            holder.tvDetailTag.setVisibility(View.GONE);
            holder.tvDetailOriginPrice.setVisibility(View.GONE);
            holder.tvDetailPrice.setVisibility(View.GONE);
            holder.rlImgRoot.setVisibility(View.GONE);
            holder.llDescLinked.setVisibility(View.VISIBLE);
            bindProduct(holder, detail);
        } else if (typeFlag == 2) {
            holder.tvType.setText("说");
            holder.tvDetailTag.setVisibility(View.GONE);
            holder.tvDetailOriginPrice.setVisibility(View.GONE);
            holder.tvDetailPrice.setVisibility(View.GONE);
            holder.rlGroupView.setVisibility(View.GONE);
            holder.llDescLinked.setVisibility(View.GONE);

            // A plain post shows its video only when is_video is exactly "1"; any other value,
            // including null, shows pictures.
            String isVideoTag = detail.getIs_video();
            if ("1".equals(isVideoTag)) {
                bindVideo(holder, detail);
            } else {
                holder.ivPlay.setVisibility(View.GONE);
                bindImages(entitypicv2s, holder, i);
            }
        }


        // Comments are bound last, for every kind.
        List<Comment> comments = detail.getComment_list();
        bindComments(comments, holder);


    }

    /**
     * Every position reports type 0, so the single layout from onCreateItemViewHolder is used for
     * all rows.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Handles taps from the widgets that registered this adapter, reading the data from the tags
     * set during binding.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_focus:
                // Changes the views and the user's follow flag at once, then asks the presenter to
                // follow or unfollow; the views do not wait for the request. Writing the model
                // back at its stored position keeps details in step with the row.
                if (SessionUtil.isLoggedIn(context)) {
                    final ViewHolder holder = (ViewHolder) v.getTag(R.string.HolderTagKey);
                    final CommunityDetail detail = (CommunityDetail) v.getTag(R.string.BaseBeanTagKey);
                    int position = (Integer) v.getTag(R.string.AdapterPosition);

                    User user = detail.getUser();
                    if (UiUtils.parseBoolean(user.getIs_user_followed())) {

                        holder.ivFocus.setVisibility(View.VISIBLE);
                        holder.ivFocus.setBackgroundResource(R.drawable.focus);
                        holder.tvFocus.setText("关注");
                        holder.tvFocus.setTextColor(context.getResources().getColor(R.color.red_prise));
                        user.setIs_user_followed("0");
                        presenter.unfollow(user.getId(), true);

                        user.setIs_user_followed("0");

                    } else {
                        holder.ivFocus.setVisibility(View.GONE);
                        holder.tvFocus.setText("已关注");

                        holder.tvFocus.setTextColor(context.getResources().getColor(R.color.coupon_copy));
                        user.setIs_user_followed("1");
                        presenter.follow(user.getId(), true);
                        user.setIs_user_followed("1");
                    }
                    details.set(position, detail);
                } else {
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                }
                break;
            case R.id.ll_root:
                openDetail(v, v.getTag());
                break;
            case R.id.iv_like:
                // Unliking lowers the count but never below 0, so 0 stays 0; liking adds one. The
                // model, the icon animation and the count text all change before the presenter
                // call.
                if (SessionUtil.isLoggedIn(context)) {
                    final ViewHolder holder = (ViewHolder) v.getTag(R.string.HolderTagKey);
                    final CommunityDetail detail = (CommunityDetail) v.getTag(R.string.BaseBeanTagKey);
                    int storePosition = (Integer) v.getTag(R.string.AdapterPosition);
                    int likeCount = detail.getLikes();
                    if (UiUtils.parseBoolean(detail.getIslike())) {
                        int orignCount = likeCount;
                        if (likeCount > 0) {
                            likeCount--;
                        } else {
                            likeCount = 0;
                        }
                        detail.setLikes(likeCount);
                        detail.setIslike("0");
                        UiUtils.playLikeAnimation(holder.ivLike, false);
                        holder.tvLikeAmount.setText(String.valueOf(orignCount > 0 ? orignCount - 1 : 0));
                        presenter.unlike(detail.getId());
                    } else {
                        likeCount++;
                        detail.setLikes(likeCount);
                        detail.setIslike("1");
                        UiUtils.playLikeAnimation(holder.ivLike, true);
                        holder.tvLikeAmount.setText(String.valueOf(likeCount));
                        presenter.like(detail.getId());
                    }
                    // Writes the model back at the position stored in the tag during binding.
                    details.set(storePosition, detail);
                } else {
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                }

                break;
            case R.id.rl_msg_root:
                openDetail(v, v.getTag());

                break;
            // All comment-slot and apply ids go through handleCommentClick, which needs a Comment
            // tag on the tapped view.
            case R.id.rl_comment_1:
                handleCommentClick(v);
                break;
            case R.id.ll_invite:
                // This case checks login by a non-empty stored session string instead of
                // SessionUtil, then opens the group-order screen with the row's model.
                if (app.preferences.getString("session", "").length() > 0) {
                    Object tagObject = v.getTag();
                    if (tagObject != null && tagObject instanceof CommunityDetail) {
                        CommunityDetail detail = (CommunityDetail) tagObject;
                        Group_buying_offer groupBuyingOffer = detail.getGroup_buying_offer();
                        Intent intent = new Intent(context, PushGroupOrderActivity.class);
                        intent.putExtra(RequestKeys.discloseType, detail);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.btn_group_again:
                // Asks the presenter to join a new round of this row's group buy.
                if (SessionUtil.isLoggedIn(context)) {
                    Object tagObject = v.getTag();
                    if (tagObject != null && tagObject instanceof CommunityDetail) {
                        CommunityDetail detail = (CommunityDetail) tagObject;

                        presenter.applyForGroupBuying(detail.getId());
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }

                break;
            case R.id.tv_apply_1:
                handleCommentClick(v);
                break;
            case R.id.rl_comment_2:
                handleCommentClick(v);
                break;
            case R.id.tv_apply_2:
                handleCommentClick(v);
                break;
            case R.id.rl_comment_3:
                handleCommentClick(v);
                break;
            case R.id.tv_apply_3:
                handleCommentClick(v);
                break;

            // Tells the fragment the row's position, then opens the dialog for a new top-level
            // comment on the row's id.
            case R.id.iv_edit:
                if (SessionUtil.isLoggedIn(context)) {
                    Object tagObject = v.getTag();
                    if (tagObject != null && tagObject instanceof CommunityDetail) {
                        CommunityDetail detail = (CommunityDetail) tagObject;
                        int entityId = detail.getId();
                        fragment.setCommentPosition(detail.getPosition());
                        popupWindow.showNewComment(entityId, false);
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }

                break;

        }


    }


    /**
     * Captures the row model at bind time, so tapping the linked product opens that row's detail
     * screen.
     */
    class CommodityClickListener implements View.OnClickListener {
        CommunityDetail detail;

        public CommodityClickListener(CommunityDetail detail) {
            this.detail = detail;
        }

        @Override
        public void onClick(View view) {
            openDetail(view, detail);
        }

    }

    /**
     * Opens the video file URL with an app that handles video types; startActivity throws
     * ActivityNotFoundException when no app does.
     */
    class VideoClickListener implements View.OnClickListener {

        Video video;

        public VideoClickListener(Video video) {
            this.video = video;
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(video.getFilename()), "video/*");
            context.startActivity(intent);

        }
    }

    /**
     * Used by the third comment slot to open the captured user's profile through openPerson.
     */
    class UserClickListener implements View.OnClickListener {

        User user;

        public UserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            openPerson(user);
        }
    }

    /**
     * Opens the third comment's attachment URL in an outside viewer; bindThirdComment sets it only
     * when that URL is non-empty.
     */
    class ThirdAttachmentClickListener implements View.OnClickListener {
        Attachment attachment;

        public ThirdAttachmentClickListener(Attachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getUrl()));
            context.startActivity(intent);

        }
    }

    /**
     * Opens the profile of the first comment's author.
     */
    class FirstCommentUserClickListener implements View.OnClickListener {

        User user;

        public FirstCommentUserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            openPerson(user);
        }
    }

    /**
     * Opens the profile of the second comment's author.
     */
    class SecondCommentUserClickListener implements View.OnClickListener {

        User user;

        public SecondCommentUserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            openPerson(user);
        }
    }

    /**
     * Opens the profile of the post's author from the header avatar.
     */
    class AvatarClickListener implements View.OnClickListener {

        User user;

        public AvatarClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            openPerson(user);
        }
    }

    /**
     * Opens the second comment's attachment URL; it is set only when that URL is non-empty.
     */
    class AttachmentClickListener implements View.OnClickListener {

        Attachment attachment;

        public AttachmentClickListener(Attachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getUrl()));

            context.startActivity(intent);
        }
    }

    /**
     * Opens the first comment's attachment URL; it is set only when that URL is non-empty.
     */
    class FirstAttachmentClickListener implements View.OnClickListener {

        Attachment attachment;

        public FirstAttachmentClickListener(Attachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getUrl()));

            context.startActivity(intent);
        }
    }

    /**
     * Opens the profile of a buyer shown in the group avatar row.
     */
    class GroupAvatarClickListener implements View.OnClickListener {

        User user;

        public GroupAvatarClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            openPerson(user);
        }
    }


}
