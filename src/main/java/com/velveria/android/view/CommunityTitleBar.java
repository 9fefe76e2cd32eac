/*
 * Inflates its own layout and sends back, share and comment taps to one click handler. The page
 * fills the bar through the setters: setUser shows or hides the publisher block, setShareable
 * reveals share, and setCommentRootVisiable toggles the comment entry. A tap on that entry becomes
 * a broadcast rather than a direct call.
 */
package com.velveria.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Shareable;
import com.velveria.android.entity.User;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.view.popupWindow.SharePopup;

/**
 * Title bar of the community pages: back, the publisher (avatar and nick), a title, share (once a
 * Shareable is set) and a comment entry shown while the post is scrolled down.
 */
public class CommunityTitleBar extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private View userView;
    private SimpleDraweeView avatarView;
    private TextView nickView;
    private View shareView;
    private View commentView;
    private Shareable shareable;

    /**
     * All three constructors run init, so the bar works from code or XML.
     */
    public CommunityTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommunityTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommunityTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_community_title_bar, this);
        setBackgroundColor(Color.WHITE);
        titleView = (TextView) findViewById(R.id.tv_title);
        userView = findViewById(R.id.ll_title_user);
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_title_avatar);
        nickView = (TextView) findViewById(R.id.tv_title_nick);
        shareView = findViewById(R.id.iv_title_share);
        commentView = findViewById(R.id.tv_title_comment);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        shareView.setOnClickListener(this);
        // No visibility is set here, so share and the comment entry start as the layout declares
        // them.
        commentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_back) {
            // Back finishes the page only when the context is an activity.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (id == R.id.iv_title_share) {
            // Anchored to the bottom of the bar's window with the last Shareable given. The cast
            // requires the bar to live in an activity.
            new SharePopup((Activity) getContext(), shareable).showAtLocation(this, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.tv_title_comment) {
            // Same as the page's comment button: the detail fragment opens its comment box.
            getContext().sendBroadcast(new Intent(RequestKeys.openCommentInoutAction));
        }
    }

    /** The publisher; a null user (no extra) leaves the bar without one. */
    public void setUser(User user) {
        if (user == null) {
            userView.setVisibility(View.GONE);
            return;
        }
        // The avatar path goes through ImageUrlUtils to become the Uri the drawee loads. The block
        // is shown only after both avatar and nick are set.
        avatarView.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
        nickView.setText(user.getNick());
        userView.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the share button; a tap opens the share popup for this content. */
    public void setShareable(Shareable shareable) {
        this.shareable = shareable;
        shareView.setVisibility(View.VISIBLE);
    }

    public void setCommentRootVisiable(int visibility) {
        // Takes a View visibility constant directly, so callers pass VISIBLE, INVISIBLE or GONE.
        commentView.setVisibility(visibility);
    }
}
