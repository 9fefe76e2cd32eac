/*
 * Shows the page for one tag. onCreate and onNewIntent read the tag name from the intent and ask
 * the ApiClient for its entities. Replies arrive in onResult, where requestType 202 carries the
 * keyword description and a tags array. From these, bindKeyword fills the header and follow
 * control, setupPager installs a two-tab pager, and showTags fills the strip of related tags. A
 * follow or unfollow tap updates the control at once and sends a request whose reply comes back as
 * type 203 or 204; tapping a related tag opens a web page or another TagActivity.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.KeywordDesc;
import com.velveria.android.entity.TagCommunity;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.customView.DisableScrollViewPager;
import com.velveria.android.view.customView.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagActivity extends BaseActivity {
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.iv_background)
    SimpleDraweeView ivBackground;
    @Bind(R.id.iv_focus)
    ImageView ivFocus;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.ll_focus)
    LinearLayout llFocus;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.toobar)
    Toolbar toobar;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    DisableScrollViewPager viewPager;
    @Bind(R.id.collapsing_toobar)
    CollapsingToolbarLayout collapsingToobar;

    private ApiClient presenter;
    private KeywordDesc keywordDesc;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_tags)
    LinearLayout llTags;
    @Bind(R.id.hcv_head)
    MyHorizontalScrollView hcvHead;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;

    /**
     * Stays null until a 202 reply holds a tags array; while it is null, showTags changes nothing.
     */
    private JSONArray tagsJson = null;
    private String tagName;
    /**
     * Decides between follow and unfollow on the next tap. bindKeyword sets it from is_followed,
     * and the success branches of onResult set it too.
     */
    private boolean isFollowed;

    private int followerCount;
    /**
     * Read from the etype extra in onCreate before the first search. onNewIntent does not read it
     * again, so later searches keep the first value.
     */
    private int entryType = 0;

    /**
     * Rebuilds the strip from tagsJson. Existing children are removed first, so a second reply
     * does not duplicate them, and a null or empty parsed list hides the strip. Each tag becomes
     * one inflated view with a square image and its name.
     */
    private void showTags() {
        if (tagsJson != null) {
            List<TagCommunity> tagCommunities = JsonParser.parseTagCommunityList(tagsJson.toString());
            if (tagCommunities != null && tagCommunities.size() > 0) {
                llTags.removeAllViews();
                hcvHead.setVisibility(View.VISIBLE);
                for (TagCommunity item : tagCommunities) {
                    View tagView = View.inflate(this, R.layout.view_tag_root, null);
                    SimpleDraweeView sdvTag = (SimpleDraweeView) tagView.findViewById(R.id.sdv_tag);
                    sdvTag.setAspectRatio(1f);
                    // The activity handles this tap in its sdv_tag case, which reads the
                    // TagCommunity back from the view's tag.
                    sdvTag.setOnClickListener(this);
                    sdvTag.setTag(item);
                    TextView tvDesc = (TextView) tagView.findViewById(R.id.tv_desc);
                    //设置图片和描述
                    sdvTag.setImageURI(ImageUrlUtils.getImageUri(item.getPic_filename()));
                    tvDesc.setText(item.getTagname());
                    llTags.addView(tagView);

                }
            } else {
                hcvHead.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Sets the status bar style only from Lollipop on; the offset listener added to appbar is
     * given this activity.
     */
    public void initToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setStatusBarStyle(true);
        }
        setSupportActionBar(toobar);
        appbar.addOnOffsetChangedListener(new TagToolbarOffsetListener(this));
        viewPager.setPagingEnabled(false);
    }

    /**
     * A null intent does nothing. Otherwise it always requests page 1, with a null tagName if the
     * extra is missing.
     */
    public void loadFromIntent(Intent intent) {
        if (intent != null) {
            tagName = intent.getStringExtra(RequestKeys.searchTagKey);
            presenter.searchEntities(tagName, 1, entryType);
        }
    }

    /**
     * Does nothing until a 202 reply has parsed keywordDesc. Type "2" shows the follow control;
     * any other type hides it and shows the background picture with a white title.
     */
    public void bindKeyword() {
        if(keywordDesc != null) {
            tvTitle.setText("#" + keywordDesc.getKeyword() + "#");
            tvToolbarTitle.setText("#" + keywordDesc.getKeyword() + "#");
            if("2".equals(keywordDesc.getType())) {
                // Both numeric and boolean spellings are accepted: "0" or "false" gives the
                // unfollowed look, and "1" or "true" gives the followed look. Any other value,
                // such as null, leaves the control and isFollowed as they were.
                llFocus.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(getResources().getColor(R.color.title_color));
                //是否被关注
                if ("0".equals(keywordDesc.getIs_followed()) || "false".equals(keywordDesc.getIs_followed())) {
                    ivFocus.setBackgroundResource(R.drawable.focus);
                    tvFocus.setText("关注TA");
                    tvFocus.setTextColor(getResources().getColor(R.color.red_prise));
                    isFollowed = false;
                } else if ("1".equals(keywordDesc.getIs_followed()) || "true".equals(keywordDesc.getIs_followed())) {
                    ivFocus.setBackgroundResource(R.drawable.has_focus);
                    tvFocus.setText("已关注");
                    tvFocus.setTextColor(getResources().getColor(R.color.coupon_copy));
                    isFollowed = true;
                }
            } else {
                llFocus.setVisibility(View.GONE);
                ivBackground.setImageURI(ImageUrlUtils.getImageUri(keywordDesc.getPic_url()));
                flRoot.setBackgroundResource(R.drawable.tag_background);
                tvTitle.setTextColor(Color.WHITE);
            }
        }

    }

    /**
     * Both tabs use the same tagName, with codes "1" and "3". Each call builds a new adapter, so a
     * repeated 202 reply replaces the pages rather than adding to them.
     */
    public void setupPager() {
        if(keywordDesc != null) {
            List<Category> categoryList = new ArrayList<>();
            categoryList.add(new Category(tagName, "1", "折扣"));
            categoryList.add(new Category(tagName, "3", "社区"));
            viewPager.setAdapter(new TagActivity$MyFragmentViewPagerAdapter(this, getSupportFragmentManager(), categoryList));
            viewPager.setOffscreenPageLimit(1);
            tablayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    @OnClick({R.id.ll_focus, R.id.iv_back})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_focus:
                // A user who is not logged in is sent to the login screen, and the follow state
                // does not change.
                if(!SessionUtil.isLoggedIn(this)) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                    return;
                }
                if (isFollowed) {
                    ivFocus.setBackgroundResource(R.drawable.focus);
                    tvFocus.setText("关注TA");
                    tvFocus.setTextColor(getResources().getColor(R.color.red_prise));
                    presenter.getLoadingDialog().setCancelable(false);
                    // The button flips at once, before any reply arrives. isFollowed changes only
                    // in the 203/204 success branches of onResult, and a failed reply leaves it
                    // unchanged. brand_id must be a decimal integer string, or Integer.parseInt
                    // throws.
                    presenter.unfollow(Integer.parseInt(keywordDesc.getBrand_id()), false);
                } else {
                    ivFocus.setBackgroundResource(R.drawable.has_focus);
                    tvFocus.setText("已关注");
                    tvFocus.setTextColor(getResources().getColor(R.color.coupon_copy));
                    presenter.getLoadingDialog().setCancelable(false);
                    // Mirrors the unfollow branch: the followed look is shown before any reply,
                    // and isFollowed waits for a 203 success.
                    presenter.follow(Integer.parseInt(keywordDesc.getBrand_id()), false);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.sdv_tag:
                Object object = v.getTag();
                if(object != null && object instanceof TagCommunity) {
                    TagCommunity target = (TagCommunity) object;
                    // A URL shorter than seven characters is treated as absent; for example, a
                    // six-character value opens another TagActivity for the tag name instead of
                    // the web view.
                    if(UiUtils.isValidString(target.getWebview_url()) && target.getWebview_url().length() >= 7) {
                        Intent intent = new Intent(this, JsActivity.class);
                        intent.putExtra(RequestKeys.titleKey, target.getTagname());
                        intent.putExtra("url", target.getWebview_url());
                        startActivity(intent);
                    } else {
                        // No etype extra is passed, so the new screen searches with entryType 0.
                        Intent intent = new Intent(this, TagActivity.class);
                        intent.putExtra(RequestKeys.searchTagKey, target.getTagname());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_search_head);
        // Fields must be bound before initToolbar, which uses toobar, appbar and viewPager.
        ButterKnife.bind(this);
        presenter = new ApiClient(this, null, 1);
        initToolbar();
        // Read before loadFromIntent because the search sends entryType.
        entryType = getIntent().getIntExtra("etype", 0);
        loadFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance searches for the new tag; keywordDesc and tagsJson are replaced only
        // when the 202 reply arrives.
        loadFromIntent(intent);
    }

    /**
     * Parses the envelope once for every request type. A parse failure is printed and keeps
     * whatever was assigned before it. For example, if data is a JSON array, retStatus and data
     * are both set, the object check throws, and the branches below still run with those values.
     */
    @Override
    public void onResult(String msg, int requestType, int status) {
        String retStatus = null;
        String data = null;
        super.onResult(msg, requestType, status);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            retStatus = jsonObject.getString("ret_status");
            data = jsonObject.getString("data");
            // only checks that data parses as a JSON object
            new JSONObject(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // bindKeyword, setupPager and showTags run even when the inner parse fails, using whatever
        // keywordDesc and tagsJson hold. For example, a reply without tags updates keywordDesc but
        // leaves tagsJson as it was, or null on the first load.
        if (202 == requestType) {
            if (RequestKeys.successResult.equals(retStatus) && UiUtils.isValidString(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    keywordDesc = JsonParser.parseKeywordDesc(jsonObject.getString("keyword_description"));
                    tagsJson = jsonObject.getJSONArray("tags");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                bindKeyword();
                setupPager();
                showTags();
            }
        }
        if (203 == requestType) {
            // Only a success reply changes isFollowed and the count. A failure toasts the server's
            // data, and any other status does nothing, so the look set in onClick stays.
            if (RequestKeys.successResult.equals(retStatus)) {
                isFollowed = true;
                ivFocus.setBackgroundResource(R.drawable.has_focus);
                tvFocus.setText("已关注");
                followerCount++;
                ToastUtils.showToast(this, "关注成功!");
            } else if (RequestKeys.failedResult.equals(retStatus)) {
                ToastUtils.showToast(this, data);
            }
        }
        if (204 == requestType) {
            // Follows the same rules as the follow reply, except that the count is lowered.
            if (RequestKeys.successResult.equals(retStatus)) {
                isFollowed = false;
                ivFocus.setBackgroundResource(R.drawable.focus);
                tvFocus.setText("关注TA");
                followerCount--;
                ToastUtils.showToast(this, "取消关注!");
            } else if (RequestKeys.failedResult.equals(retStatus)) {
                ToastUtils.showToast(this, data);
            }
        }

    }
}
