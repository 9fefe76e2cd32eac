/*
 * Shows one community entry, loaded by id, inside a host CommunityDetailActivity: the detail, its
 * comment pages and a pull-up hint that leads to related recommendations. onCreateView binds the
 * views and runs initViews, which registers a broadcast receiver, picks the group-buying or
 * disclose adapter by type and requests the detail. onResult dispatches responses by request type.
 * A detail payload runs refreshDetail, which updates the adapter, title bar and share data and
 * usually asks for comments; each comment page is appended and decides whether more can load.
 * Scroll callbacks toggle the title bar's comment box, and onDestroyView releases the list,
 * unbinds the views and unregisters the receiver.
 */
package com.velveria.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.PushGroupOrderActivity;
import com.velveria.android.adapter.CommunityDiscloseDetailAdapter;
import com.velveria.android.adapter.CommunityGroupDetailAdapter;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.Shareable;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ShareImageTask;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.overScroll.OnLoadingListener;
import com.velveria.android.view.popupWindow.SharePopup;
import com.velveria.android.view.pullListView.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommunityDetailFragment extends BaseFragment implements OnLoadingListener {

    private ApiClient requester;
    private int communityId;
    private String communityType;
    /**
     * Null until the first detail response; refreshDetail and onLoadMore do nothing while it is
     * null.
     */
    private CommunityDetail detail;
    private CommunityDetailRefreshReceiver receiver;

    @Bind(R.id.lv)
    CustomListView lv;
    @Bind(R.id.rl_to_group_root)
    RelativeLayout rlToGroupRoot;
    @Bind(R.id.tv_group)
    TextView tvGroup;
    @Bind(R.id.rl_detail)
    RelativeLayout rlDetail;
    @Bind(R.id.ll_bottom_root)
    LinearLayout llBottomRoot;
    @Bind(R.id.parrent)
    RelativeLayout parrent;
    CommunityGroupDetailAdapter groupAdapter;
    CommunityDiscloseDetailAdapter disclosAdapter;

    private CommunityDetailActivity activity;

    private Shareable shareable = new Shareable();

    private TextView footerHint;
    private View footerView;

    //控制留言框显示
    private boolean scrolledDown;

    /**
     * Starts at 1; onLoadMore pre-increments it, so its first call asks for page 2.
     */
    private int page = 1;
    private String sourceTag = "";
    private CommunityDetail lastDetail;

    private List<String> labels = new ArrayList<>();
    /**
     * Set when a 126 or 127 response arrives and never reset here; once set, refreshDetail stops
     * requesting comments.
     */
    private int lastRequestCode = 0;

    /**
     * Copies share text, link and image from a parsed detail into shareable and gives it to the
     * title bar; refreshDetail calls it last.
     */
    private void bindShareable(CommunityDetail data) {

        String entityType = data.getEtype();

        // Group-buying shares carry the price in the text and link to shareUrl plus the id; every
        // other type shares only the name and links to the base targetUrl plus the id.
        if (RequestKeys.groupBuyingType.equals(entityType)) {
            shareable.text = data.getEname() + "仅需￥" + data.getPrice() + "-优选好物拼单，就差你一个!";
            shareable.targetUrl = shareable.shareUrl + data.getId();
        } else {
            shareable.text = data.getEname();
            // A fresh Shareable supplies the base link, since shareable.targetUrl already holds an
            // earlier base-plus-id and appending to it would stack ids.
            shareable.targetUrl = new Shareable().targetUrl + data.getId();
        }

        shareable.imgUrl = data.getDisplay_pic();
        shareable.activity = activity;

        activity.getTitleBar().setShareable(shareable);
    }


    /**
     * Runs after ButterKnife.bind, so the bound views are set; the receiver it registers is
     * unregistered in onDestroyView.
     */
    private void initViews() {
        registerReceiver();
        footerView = View.inflate(activity, R.layout.view_comment_footer, null);
        footerHint = (TextView) footerView.findViewById(R.id.tv_next_page);
        footerHint.setText("上拉，查看相关推荐");

        requester = new ApiClient(activity.getApplicationContext(), this, 2);
        requester.getLoadingDialog().setCancelable(true);

        // Falls back to -1 when the argument is absent; that value is still passed to fetchCommunityDetail.
        communityId = getArguments().getInt(RequestKeys.entityIdKey, -1);
        communityType = getArguments().getString(RequestKeys.typeKey);
        lv.setOnScrollListener(this);

        lv.setBothOverScrollEnable(true);
        lv.setIsNeedDelayed(true);

        // One adapter is created per view: group-buying types get the group adapter and a visible
        // bottom bar, all others the disclose adapter with the bar hidden.
        if (RequestKeys.groupBuyingType.equals(communityType)) {
            groupAdapter = new CommunityGroupDetailAdapter(activity, parrent,requester);
            lv.setAdapter(groupAdapter);
            llBottomRoot.setVisibility(View.VISIBLE);

        } else {
            disclosAdapter = new CommunityDiscloseDetailAdapter(activity, parrent, requester, communityType);
            lv.setAdapter(disclosAdapter);
            llBottomRoot.setVisibility(View.GONE);

        }

        requester.fetchCommunityDetail(communityId);
    }


    /**
     * Runs after each detail response, including refetches that follow 126 or 127 responses, and
     * does nothing while detail is null.
     */
    public void refreshDetail() {

        if (detail != null) {

            CommunityDetail.Group_buying_offer offer = detail.getGroup_buying_offer();
            List<User> users = detail.getBuy_users();
            detail.getEtype();
            labels = detail.getLabels();

            // Labels enable the pull-up to recommendations by showing the hint and making this
            // fragment lv's loading listener, which leads to onBottomReleased.
            if (null != labels && labels.size() > 0) {
                footerHint.setVisibility(View.VISIBLE);
                lv.setOnLoadingListener(this);
            } else {
                footerHint.setVisibility(View.GONE);
            }

            if (null != users && null != offer) {
                int required = offer.getRequired_participants();

                // Example: 3 required participants and 3 buy users grey out and disable the join
                // area and show the formed-group text; 2 users leave it as it is.
                if (users.size() == required) {
                    rlToGroupRoot.setBackgroundColor(

                            Color.GRAY);
                    rlToGroupRoot.setEnabled(false);
                    tvGroup.setText("已成团");
                }
            }

            if (RequestKeys.groupBuyingType.equals(communityType)) {
                groupAdapter.setDetail(detail);
                activity.getTitleBar().setTitle(detail.getEname());
            } else {
                disclosAdapter.setDetail(detail);
            }

            // Comments are not requested again for the detail refetches that follow 126 or 127
            // responses; because lastRequestCode is never cleared, later refreshes skip them too.
            if (lastRequestCode != 126
                    && lastRequestCode != 127) {
                requester.fetchEntityComments(detail.getId(), page);
            }


            User publisher = detail.getUser();

            activity.getTitleBar().setUser(publisher);

            new ShareImageTask(shareable, detail.getDisplay_pic());

            bindShareable(detail);
            lastDetail = detail;
        }
    }

    /**
     * 显示分享弹窗
     */
    public void showSharePopup() {

        if (null == shareable) {
            ToastUtils.showToast(activity, "请稍后！");
        } else {
            // Anchored to the bottom of parrent, carrying whatever share data the last
            // refreshDetail bound.
            SharePopup share = new SharePopup(activity, shareable);
            share.showAtLocation(parrent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onTopLoading(boolean show) {

    }

    @Override
    public void onBottomLoading(boolean show) {
        // Shows the release prompt while show is true and the pull prompt otherwise.
        if (show) {
            footerHint.setText("释放，查看相关推荐");
        } else {
            footerHint.setText("上拉，查看相关推荐");
        }
    }

    @Override
    public void onTopReleased() {

    }

    public void updateCommentRoot() {
        // Uses the same rule as onScroll, applied without waiting for a new scroll event.
        if (scrolledDown) {
            activity.getTitleBar().setCommentRootVisiable(View.VISIBLE);
        } else {
            activity.getTitleBar().setCommentRootVisiable(View.GONE);
        }

    }

    public void registerReceiver() {
        // Registers one receiver, holding this fragment, on the host activity for the
        // comment-input action and the add-comment-image action.
        receiver = new CommunityDetailRefreshReceiver(this);
        IntentFilter filter = new IntentFilter(RequestKeys.openCommentInoutAction);
        filter.addAction("com.velveria.android.ADD_COMMENT_IMG");
        activity.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver() {
        if (null != receiver) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBottomReleased() {
        // On a released bottom pull, hides the comment box if it was showing, asks the host to
        // show recommendations for communityId and resets the hint.
        if (scrolledDown) {
            activity.getTitleBar().setCommentRootVisiable(View.GONE);
        }
        activity.showRecommend(communityId);
        footerHint.setText("上拉，查看相关推荐");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CommunityDetailActivity or this cast throws ClassCastException;
        // initViews and the callbacks use activity, and onAttach runs before onCreateView.
        activity = (CommunityDetailActivity) context;
    }

    @OnClick({R.id.rl_to_group_root, R.id.rl_detail})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_to_group_root:
                //去拼团
                if (SessionUtil.isLoggedIn(activity)) {
                    if (detail != null) {
                        CommunityDetail.Group_buying_offer group = detail.getGroup_buying_offer();
                        if (group != null) {
                            String status = group.getSucceeded();
                            // succeeded is a string, and both "1" and "true" mean the group is
                            // full; any other value, null included, opens the order screen with
                            // the whole detail as an extra.
                            if ("1".equals(status) || "true".equals(status)) {
                                ToastUtils.showToast(activity, "抱歉,已满了！");
                            } else {
                                Intent i = new Intent(activity, PushGroupOrderActivity.class);
                                i.putExtra(RequestKeys.discloseType, detail);
                                startActivity(i);
                            }
                        }
                    }
                } else {
                    Intent i = new Intent(activity, NewLoginActivity.class);
                    activity.startActivity(i);
                }
                break;

            //点击商品详情
            case R.id.rl_detail:
                if (detail != null) {
                    Intent i = new Intent(activity, ProductActivity.class);
                    CommunityDetail.Group_buying_offer group = detail.getGroup_buying_offer();
                    // Without a group-buying offer there is no product id to pass, so the click
                    // does nothing.
                    if (group != null) {
                        i.putExtra(RequestKeys.productIdKey, group.getProduct_entity_id());
                        startActivity(i);
                    }
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_community_detail, null);
        ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release runs before unbind because unbind sets lv to null; after that, onResult sees lv
        // as null and drops any late response.
        lv.release();
        ButterKnife.unbind(this);
        unregisterReceiver();
        if (groupAdapter != null) {
            groupAdapter.refreshCountDown();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (null != detail) {
            // The loading dialog is made non-cancelable for page requests, and page is raised
            // before the request, whatever its outcome.
            requester.getLoadingDialog().setCancelable(false);
            requester.fetchEntityComments(detail.getId(), ++page);
        }
    }

    @Override
    public void onResult(String json, int requestType, int status) {
        super.onResult(json, requestType, status);
        // lv is null after onDestroyView unbinds the views, so responses that arrive later are
        // ignored.
        if (lv == null) {
            return;
        }

        String retStatus = null;
        String val = null;

        // A non-JSON body leaves retStatus and val null, so every success check below fails,
        // though a 125 response still stops the list indicators and 126 or 127 still set
        // lastRequestCode.
        try {
            JSONObject jsonObj = new JSONObject(json);
            retStatus = jsonObj.optString("ret_status");
            val = jsonObj.optString("data");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        //详情
        if (184 == requestType
                && RequestKeys.successResult.equals(retStatus)
                && UiUtils.isValidString(val)) {

            detail = JsonParser.parseCommunityDetail(val);
            refreshDetail();
        }


        // A successful 126 or 127 response refetches the detail, but only on the disclose path;
        // lastRequestCode is recorded whatever the status.
        if (126 == requestType) {
            lastRequestCode = 126;
            if (RequestKeys.successResult.equals(retStatus)
                    && UiUtils.isValidString(val)
                    && disclosAdapter != null) {
                requester.getLoadingDialog().setCancelable(false);
                requester.fetchCommunityDetail(communityId);
            }
        }

        if (127 == requestType) {
            lastRequestCode = 127;
            if (RequestKeys.successResult.equals(retStatus)
                    && UiUtils.isValidString(val)
                    && disclosAdapter != null) {
                requester.getLoadingDialog().setCancelable(false);
                requester.fetchCommunityDetail(communityId);
            }
        }

        //获取评论列表
        if (125 == requestType) {
            if (RequestKeys.successResult.equals(retStatus)
                    && UiUtils.isValidString(val)
                    ) {
                List<Comment> comments = JsonParser.parseCommentList(val);
                if (groupAdapter != null) {
                    groupAdapter.addComments(comments);
                } else if (disclosAdapter != null) {
                    disclosAdapter.addComments(comments);
                }
                // On page 1, 10 or more comments enable load-more, while fewer, say 7, disable it
                // and add the footer. On later pages any non-empty result keeps it on, and an
                // empty one disables it, adds the footer and shows a toast.
                if (page > 1) {
                    if (null != comments && comments.size() > 0) {
                        lv.setOnLoadListener(this);
                        lv.setCanLoadMore(true);
                    } else {
                        lv.setCanLoadMore(false);
                        lv.addFooterView(footerView);
                        if (page > 1) {
                            ToastUtils.showToast(activity, "没有更多了!");
                        }
                    }
                } else {
                    if (null != comments && comments.size() >= 10) {
                        lv.setOnLoadListener(this);
                        lv.setCanLoadMore(true);
                    } else {
                        lv.setCanLoadMore(false);
                        lv.addFooterView(footerView);
                    }
                }
            }
            // These run for every 125 response, successful or not, so the pull and load-more
            // indicators stop even on failure.
            lv.stopRefresh();
            lv.finishLoadMore();
        }


        //评论
        if (191 == requestType
                && RequestKeys.successResult.equals(retStatus)
                && UiUtils.isValidString(val)) {

            Comment comment = JsonParser.parseComment(val);
            // Only one adapter exists per view, so the order of these two checks does not change
            // the result.
            if (disclosAdapter != null) {
                disclosAdapter.addComment(comment);
            } else if (groupAdapter != null) {
                groupAdapter.addComment(comment);
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Positions 0 and 1 count as the top. With firstVisibleItem 0 or 1 the comment box hides,
        // from 2 on it shows, and scrolledDown records which.
        if (firstVisibleItem == 1 || firstVisibleItem == 0) {
            activity.getTitleBar().setCommentRootVisiable(View.GONE);
            scrolledDown = false;
        } else {
            activity.getTitleBar().setCommentRootVisiable(View.VISIBLE);
            scrolledDown = true;
        }

        lv.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // lv's scroll listener is this fragment, set in initViews, so scroll events are passed
        // back to lv here and in onScroll.
        lv.onScrollStateChanged(view, scrollState);
    }

}
