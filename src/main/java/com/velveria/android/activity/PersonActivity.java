/*
 * Shows another user's profile: header details, follow state and a paged list of that user's
 * posts. onCreate binds the views, creates one ApiClient, reads the User passed in the Intent and
 * asks for that user's info. Replies are handled in onResult, which branches on request type. The
 * user-info reply (205) fills the header and requests the first page of posts (206), and later
 * pages are requested by loadNextPage. The fields page, loading and hasMore are shared between
 * loadNextPage and the 206 branch, while followed and followersCount are shared between the follow
 * button and the 203/204 branches.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.adapter.PersonPostAdapter;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import java.util.List;

import org.json.JSONObject;

public class PersonActivity extends BaseActivity {
    @Bind(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_honour)
    TextView tvHonour;
    @Bind(R.id.tv_focus_amount)
    TextView tvFocusAmount;
    @Bind(R.id.tv_follow_amount)
    TextView tvFollowAmount;
    @Bind(R.id.tv_prise_amount)
    TextView tvPriseAmount;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_focus)
    ImageView ivFocus;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.toobar)
    Toolbar toobar;
    @Bind(R.id.tv_none)
    TextView tvNone;
    @Bind(R.id.collapsing_toobar)
    CollapsingToolbarLayout collapsingToobar;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;
    @Bind(R.id.fl_none)
    FrameLayout rlNone;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_toobar_name)
    TextView tvToobarName;

    private PersonPostAdapter postAdapter;
    private ApiClient userPresenter;
    private User user;
    /**
     * Whether the viewer follows this user. It decides whether a click on ll_focus sends follow or
     * unfollow.
     */
    private boolean followed;
    /**
     * The last page of posts requested. It starts at 1, is pre-incremented by loadNextPage and is
     * stepped back when a later page fails.
     */
    private int page = 1;
    /**
     * The follower count as an int, so follow results can adjust the label without another fetch.
     */
    private int followersCount;
    /**
     * True while a page request is outstanding. It blocks loadNextPage until the 206 reply clears
     * it.
     */
    boolean loading;

    @Override
    @OnClick({R.id.tv_focus_amount, R.id.tv_follow_amount, R.id.iv_back, R.id.ll_focus})
    public void onClick(View v) {
        // BaseActivity's handling runs first for every click, before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_focus_amount:
                // Without the Intent's User there is no one to list, so the click does nothing.
                if (user != null) {
                    Intent intent = new Intent(this, FollowersActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    startActivity(intent);
                }
                break;
            case R.id.tv_follow_amount:
                if (user != null) {
                    Intent intent = new Intent(this, FollowersActivity.class);
                    intent.putExtra(RequestKeys.userType,user);
                    // The extra followersKey set to true is the only difference from the previous
                    // case: FollowersActivity gets the same User with this flag added.
                    intent.putExtra(RequestKeys.followersKey, true);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_focus:
                // The button's look switches at once, before any reply arrives, and the 203/204
                // branches later set followed. Until then followed is unchanged, so a second quick
                // click sends the same request again.
                if (followed && user != null) {
                    userPresenter.unfollow(user.getId(), true);
                    showUnfollowedState();
                } else if (!followed && user != null) {
                    userPresenter.follow(user.getId(), true);
                    showFollowedState();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        // setStatusBarStyle is only called from API 21 on; older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            super.setStatusBarStyle(false);
        }
        // Views must be bound here, before the adapter and listeners below use recyclerview and
        // appbar.
        ButterKnife.bind(this);
        userPresenter = new ApiClient(this, null, 1);
        userPresenter.getLoadingDialog().setCancelable(false);
        Intent intent = getIntent();
        if (intent != null) {
            // The User from the Intent is kept in the field and used for its id and for the
            // follower screens.
            user = (User) intent.getSerializableExtra(RequestKeys.userType);
            userPresenter.fetchUserInfo(user.getId()); //用户信息
        }
        // The adapter starts with no data; the first 206 reply fills it through setData.
        postAdapter=new PersonPostAdapter(this,null,userPresenter);
        recyclerview.setAdapter(postAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addOnScrollListener(new PersonScrollListener(this));
        appbar.addOnOffsetChangedListener(new PersonAppBarListener(this));

    }

    /**
     * Only the button's look changes here; followed and followersCount are left for onResult to
     * set.
     */
    public void showFollowedState() {
        ivFocus.setBackgroundResource(R.drawable.has_focus);
        tvFocus.setText("已关注");
        tvFocus.setTextColor(getResources().getColor(R.color.coupon_copy));
    }

    public void showUnfollowedState() {
        ivFocus.setBackgroundResource(R.drawable.focus_white);
        tvFocus.setText("关注TA");
        tvFocus.setTextColor(Color.WHITE);
    }

    @Override
    public void onResult(String msg, int requestType, int httpStatus) {
        super.onResult(msg, requestType, httpStatus);
        // If parsing fails, the stack trace is printed and the method goes on with whatever status
        // and data were read before the failure, possibly null.
        String status = null;
        String data = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msg);
            status = jsonObject.optString("ret_status");
            data = jsonObject.getString("data");
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        // 205 is the user-info reply. It needs a success status and a data string that UiUtils
        // accepts.
        if (205 == requestType && RequestKeys.successResult.equals(status) && UiUtils.isValidString(data)) {
            //用户信息
            User user = JsonParser.parseUser(data);
            if (user != null) {
                userPresenter.getLoadingDialog().setCancelable(false);
                // Posts are first requested only after the profile loads, using the current page
                // value (1 on first load).
                userPresenter.fetchUserPosts(user.getId(), page); //第一页帖子

                String url = user.getAvatar();
                // A relative avatar path gets a fixed host prefix. Any value starting with "http",
                // including https, is used as is, and null passes through unchanged.
                if (url != null && !url.startsWith("http")) {
                    url = "http://img.example/" + url;
                }
                sdvHead.setImageURI(ImageUrlUtils.getImageUri(url));
                tvGrade.setText("Lv." + user.getLevel() );
                tvName.setText(user.getNick() );
                tvToobarName.setText(user.getNick());
                tvHonour.setText(user.getBrief());
                followersCount = Integer.valueOf(user.getFollowers_count());
                tvFollowAmount.setText("粉丝 " + user.getFollowers_count());
                tvFocusAmount.setText("关注 " + user.getFollow_users_count() );
                tvPriseAmount.setText("被赞 " + user.getLikes_count());
                String isUserFollowed=user.getIs_user_followed();
                // The flag may arrive as 0/1 or false/true. Any other value, or null, leaves
                // followed and the button as they were.
                if ("0".equals(isUserFollowed)||"false".equals(isUserFollowed)){//没有关注
                    followed = false;
                    ivFocus.setBackgroundResource(R.drawable.focus_white);
                    tvFocus.setText("关注TA");
                    tvFocus.setTextColor(Color.WHITE);
                }
                if ("1".equals(isUserFollowed)||"true".equals(isUserFollowed)){//已经关注
                    followed = true;
                    ivFocus.setBackgroundResource(R.drawable.has_focus);
                    tvFocus.setText("已关注");
                    tvFocus.setTextColor(getResources().getColor(R.color.coupon_copy));
                }
            }
        }
        // 206 is the posts reply. Both outcomes clear loading, so loadNextPage can run again.
        if (206 == requestType) {
            //用户帖子
            if(RequestKeys.successResult.equals(status)){
                progressBar.setVisibility(View.GONE);
                List<Product> list = JsonParser.parseProductList(data);
                // On page 1 the list replaces the adapter data. The empty-state text is shown only
                // for a non-null empty list.
                if (page == 1) {
                    if (list != null && list.size() == 0)
                        tvNone.setVisibility(View.VISIBLE);
                    postAdapter.setData(list);
                } else {
                    // On later pages, a non-empty list is appended. An empty list marks the end,
                    // so the footer is removed and load-more is hidden. A null list changes
                    // nothing but loading.
                    if (list != null && list.size() > 0) {
                        postAdapter.appendData(list);
                        hasMore = true;
                    } else if (list != null && list.size() == 0) {
                        hasMore = false;
                        postAdapter.removeLoadingFooter();
                        postAdapter.showLoadMore(false);
                    }

                }
                loading = false;
            }
            else {
                postAdapter.removeLoadingFooter();
                postAdapter.showLoadMore(true);
                // A failed later page is stepped back, so the next loadNextPage asks for it again.
                // For example, if page 3 fails, page becomes 2 and the next call requests 3.
                if (page > 1)
                    page--;
                loading = false;
            }
        }
        // Confirmed follow: followed flips and the shown follower count goes up by one. On
        // failure, the server's data text is shown as a toast.
        if (203 == requestType) {//关注
            if (RequestKeys.successResult.equals(status)) {
                followed = true;
                ivFocus.setBackgroundResource(R.drawable.has_focus);
                tvFocus.setText("已关注");
                followersCount++;
                tvFollowAmount.setText("粉丝 " + followersCount );
                ToastUtils.showToast(this, "关注成功!");
            } else if (RequestKeys.failedResult.equals(status)) {
                ToastUtils.showToast(this, data);
            }
        }
        if (204 == requestType) {//取消关注
            if (RequestKeys.successResult.equals(status)) {
                followed = false;
                ivFocus.setBackgroundResource(R.drawable.focus_white);
                tvFocus.setText("关注TA");
                followersCount--;
                // The count can fall below zero internally, but the label is only updated while it
                // is zero or more. Unfollowing at 0 gives -1, and the label keeps its last text.
                if (followersCount >= 0)
                    tvFollowAmount.setText("粉丝 " + followersCount);
                ToastUtils.showToast(this, "取消关注!");
            } else if (RequestKeys.failedResult.equals(status)) {
                ToastUtils.showToast(this, data);
            }
        }

    }
    int lastItemPosition;
    int initialPage=1;
    int scrollY=0;
    /**
     * Set by the 206 branch: true after a non-empty later page, false after an empty one.
     */
    boolean hasMore=true;
    /**
     * Requests one page at a time: loading blocks repeat calls until the 206 reply clears it. page
     * is incremented before the request, so from page 1 this asks for page 2.
     */
    public void loadNextPage(){
        if ( user != null&& !loading) {
            postAdapter.addLoadingFooter();
            loading = true;
            userPresenter.getLoadingDialog().setCancelable(false);
            userPresenter.fetchUserPosts(user.getId(), ++page); //帖子
        }
    }

}
