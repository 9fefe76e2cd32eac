/*
 * Lists followed users, followed brands or followers, chosen by three tabs in a list header, with
 * paged loading in lvZoom. selectTab stores tabType, resets `page`, starts the matching fetch and
 * recolors the tabs; onZoomLoadMore fetches the next page for the same tab. Replies reach
 * onResult, where list responses go to showList, which builds a new MyFocusAdapter on page 1 and
 * appends on later pages. Follow and unfollow replies update whichever user or brand selectItem
 * last recorded. tabType and page are shared state read when a reply arrives, so a reply is always
 * parsed as belonging to the tab selected at that moment.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.MyFocusAdapter;
import com.velveria.android.entity.Brand;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import java.util.List;

import org.json.JSONObject;

//我的关注
public class MyFocusActivity extends HeadActivity {

    private User user;
    /**
     * Current page for the active tab; selectTab resets it to 1 and onZoomLoadMore increments it
     * before fetching.
     */
    private int page = 1;
    private TextView followedTab;
    private TextView brandTab;
    private TextView followersTab;
    private ApiClient requester;
    /**
     * 0 for followed users, 1 for followed brands, 2 for followers; any other value is treated
     * like a user tab in showList and onZoomLoadMore.
     */
    private int tabType;
    private MyFocusAdapter adapter;
    /**
     * Backing lists for the current adapter; selectItem reads them by position.
     */
    private List<User> users;
    private List<Brand> brands;
    /**
     * Set by selectItem and changed in place by updateFollowState.
     */
    private User selectedUser;
    private Brand selectedBrand;

    //0:关注的人Tab 1:关注的品牌Tab 2:关注我的人tab
    public void selectTab(int tabType) {
        this.tabType = tabType;
        // Resetting before the fetch makes the reply count as page 1, so showList builds a fresh
        // adapter instead of appending to the old tab's list.
        page = 1;
        if (tabType == 0) {
            requester.fetchFollows(user.getId(), page);
            // The selected tab gets white text on gray_cart and the other two get the reverse.
            followedTab.setTextColor(Color.WHITE);
            followedTab.setBackgroundColor(getResources().getColor(R.color.gray_cart));
            brandTab.setTextColor(getResources().getColor(R.color.gray_cart));
            brandTab.setBackgroundColor(Color.WHITE);
            followersTab.setTextColor(getResources().getColor(R.color.gray_cart));
            followersTab.setBackgroundColor(Color.WHITE);
        } else if (tabType == 1) {
            requester.fetchUserBrands(page);
            followedTab.setTextColor(getResources().getColor(R.color.gray_cart));
            followedTab.setBackgroundColor(Color.WHITE);
            brandTab.setTextColor(Color.WHITE);
            brandTab.setBackgroundColor(getResources().getColor(R.color.gray_cart));
            followersTab.setTextColor(getResources().getColor(R.color.gray_cart));
            followersTab.setBackgroundColor(Color.WHITE);
        } else if (tabType == 2) {
            requester.fetchFollowersPage(user.getId(), page);
            followedTab.setTextColor(getResources().getColor(R.color.gray_cart));
            followedTab.setBackgroundColor(Color.WHITE);
            brandTab.setTextColor(getResources().getColor(R.color.gray_cart));
            brandTab.setBackgroundColor(Color.WHITE);
            followersTab.setTextColor(Color.WHITE);
            followersTab.setBackgroundColor(getResources().getColor(R.color.gray_cart));
        }
        page = 1;
    }

    /**
     * The json is the "data" string of a list reply; brands go to tab 1 and users to every other
     * tab.
     */
    public void showList(String json) {
        if (tabType == 1) {
            List<Brand> brandItems;
            if (page == 1) {
                brandItems = JsonParser.parseBrandList(json);
                brands = brandItems;
                // When parsing gives null, the earlier adapter stays and stopLoadMore is not
                // called.
                if (brands == null)
                    return;
                // The flag true makes the adapter hold brands; the user tabs pass false with the
                // user list.
                adapter = new MyFocusAdapter(true, null, brands, this, requester);
                lvZoom.setAdapter(adapter);
            } else {
                brandItems = JsonParser.parseBrandList(json);
                // Later pages are added to this activity's list and also passed to the adapter.
                brands.addAll(brandItems);
                adapter.appendBrands(null, brandItems);
                if (brandItems.size() == 0)
                    ToastUtils.showToast(this, "没有更多了!");
            }
            // A page of 20 or more items allows another load; fewer means the end was reached.
            if (brandItems.size() >= 20) {
                lvZoom.setCanLoadMore(true);
            } else {
                lvZoom.setCanLoadMore(false);
            }
            lvZoom.stopLoadMore();
        } else {
            List<User> userItems;
            if (page == 1) {
                userItems = JsonParser.parseUserList(json);
                users = userItems;
                // Same as the brand branch: a null parse leaves the earlier adapter and skips
                // stopLoadMore.
                if (users == null)
                    return;
                adapter = new MyFocusAdapter(false, users, null, this, requester);
                lvZoom.setAdapter(adapter);
            } else {
                userItems = JsonParser.parseUserList(json);
                users.addAll(userItems);
                adapter.appendBrands(userItems, null);
                if (userItems.size() == 0)
                    ToastUtils.showToast(this, "没有更多了!");
            }
            if (userItems.size() >= 20) {
                lvZoom.setCanLoadMore(true);
            } else {
                lvZoom.setCanLoadMore(false);
            }
            lvZoom.stopLoadMore();
        }
    }

    /**
     * position must be a valid index into the current tab's list, otherwise List.get throws.
     */
    public void selectItem(int position) {
        if (tabType == 1) {
            if (brands != null)
                selectedBrand = brands.get(position);
        } else
            if (users != null)
            selectedUser = users.get(position);
    }

    /**
     * state is "true" or "false" from onResult; it does nothing when no item has been selected.
     */
    public void updateFollowState(String state) {
        if (tabType == 1) {
            if (selectedBrand != null) {
                selectedBrand.setIs_followed(state);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (selectedUser != null) {
                selectedUser.setIs_user_followed(state);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_followed: {
                selectTab(0);
                break;
            }
            case R.id.tv_brand: {
                selectTab(1);
                break;
            }
            case R.id.tv_followers: {
                selectTab(2);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry a User under RequestKeys.userType, because its id is needed for
        // the first fetch and for later user-tab requests.
        super.onCreate(savedInstanceState);
        titlebar.setTitleCenter("我的关注");
        Intent intent = getIntent();
        if (intent != null) {
            user = (User) intent.getSerializableExtra(RequestKeys.userType);
            requester = new ApiClient(MyFocusActivity.this, null, 1);
            // This first request matches tab 0, the default tabType, with page 1.
            requester.fetchFollows(user.getId(), page);
        }
        lvZoom.setOnLoadListener(this);
        lvZoom.setOnItemClickListener(this);
        View headView = View.inflate(MyFocusActivity.this, R.layout.view_myfocus_head, null);
        followedTab = (TextView) headView.findViewById(R.id.tv_followed);
        brandTab = (TextView) headView.findViewById(R.id.tv_brand);
        followersTab = (TextView) headView.findViewById(R.id.tv_followers);
        // Marks tab 0 as selected at start, matching the colors selectTab(0) would set.
        followedTab.setTextColor(Color.WHITE);
        followedTab.setBackgroundColor(getResources().getColor(R.color.gray_cart));

        followedTab.setOnClickListener(this);
        brandTab.setOnClickListener(this);
        followersTab.setOnClickListener(this);

        lvZoom.addHeaderView(headView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Positions below 2 are ignored. Higher positions are shifted by 2, e.g. position 5 opens
        // adapter item 3. The item is cast to User or Brand depending on tabType, if it has that type.
        if (position >= 2) {
            if (adapter != null && ( tabType == 0 || tabType == 2)
                    && adapter.getItem(position - 2) instanceof User) {
                User brand = (User) adapter.getItem(position - 2);
                Intent intent = new Intent(MyFocusActivity.this, PersonActivity.class);
                intent.putExtra(RequestKeys.userType, brand);
                startActivity(intent);
            } else if (adapter != null && tabType == 1
                    && adapter.getItem(position - 2) instanceof Brand) {
                Brand brand = (Brand) adapter.getItem(position - 2);
                Intent intent = new Intent(MyFocusActivity.this, TagActivity.class);
                intent.putExtra(RequestKeys.searchTagKey, brand.getName());
                // The brand name is sent as the search tag, with etype 2.
                intent.putExtra("etype", 2);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResult(String json, int requestType, int httpStatus) {
        super.onResult(json, requestType, httpStatus);

        String statusResult = null;
        String categoryList = null;
        try {
            // ret_status is read before data, so if data is missing, getString throws after
            // statusResult is set and categoryList stays null.
            JSONObject jsonData = new JSONObject(json);
            statusResult = jsonData.optString("ret_status");
            categoryList = jsonData.getString("data");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 207 and 208 are handled the same way: a successful reply with non-empty data is shown.
        if (207 == requestType
                && RequestKeys.successResult.equals(statusResult)) {
            if (UiUtils.isValidString(categoryList)) {
                showList(categoryList);
            }
        }
        if (208 == requestType
                && RequestKeys.successResult.equals(statusResult)
                && UiUtils.isValidString(categoryList)) {
            showList(categoryList);
        }
        // 203 marks the selected item as followed and 204 as unfollowed.
        if(203 == requestType
                && RequestKeys.successResult.equals(statusResult)) {
            updateFollowState("true");
            ToastUtils.showToast(this, "关注成功!");
        }
        if(204 == requestType
                && RequestKeys.successResult.equals(statusResult)) {
            updateFollowState("false");
            ToastUtils.showToast(this, "取消关注!");
        }
        if(209 == requestType && RequestKeys.successResult.equals(statusResult)) {
            showList(categoryList);
        }
    }

    @Override
    public void onZoomLoadMore() {
        super.onZoomLoadMore();
        requester.getLoadingDialog().setCancelable(false);
        // Each branch increments page before requesting it, so from page 1 the request is for page
        // 2.
        if (tabType == 0) {
            requester.fetchFollows(user.getId(), ++page);
        } else if (tabType == 1) {
            requester.fetchUserBrands(++page);
        } else {
            requester.fetchFollowersPage(user.getId(), ++page);
        }
    }
}
