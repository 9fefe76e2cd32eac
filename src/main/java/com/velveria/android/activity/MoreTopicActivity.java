/*
 * Shows two tabbed lists tied to one entity, whose id and user come from the launching intent.
 * onCreate inflates the layout and binds the annotated views before calling loadIntentData, which
 * needs those views: it sets the title bar's user and builds the pager. Both categories carry the
 * entity id, with types "0" and "1". The tabs follow the pager, and the second tab is selected at
 * start.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.User;
import com.velveria.android.view.CommunityTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多相关话题和折扣
 */
public class MoreTopicActivity extends BaseActivity {

    @Bind(R.id.more_titlebar)
    CommunityTitleBar moreTitlebar;
    @Bind(R.id.more_tablayout)
    TabLayout moreTablayout;
    @Bind(R.id.more_viewpager)
    ViewPager moreViewpager;
    /*传过来的话题item 的Entity*/
    private int entityId = 0;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_topic);
        ButterKnife.bind(this);
        loadIntentData(getIntent());
    }

    /**
     * 数据装配
     */
    public void loadIntentData(Intent intent) {
        if (intent != null) {
            // A missing extra leaves the id 0, so both categories are still built with id "0".
            entityId = intent.getIntExtra("entity_id", 0);
            user = (User) intent.getSerializableExtra("user");
            moreTitlebar.setUser(user);
            initViewPager();
        }
    }

    public void initViewPager() {
        List<Category> categories = new ArrayList<Category>();
        Category category1 = new Category(String.valueOf(entityId), "0", "相关折扣");
        Category category2 = new Category(String.valueOf(entityId) ,"1", "相关话题");
        categories.add(category1);
        categories.add(category2);
        moreViewpager.setAdapter(new MoreTopicActivity$MyFragmentViewPagerAdapter(this, getSupportFragmentManager(), categories));
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        moreViewpager.setOffscreenPageLimit(2);
        moreTablayout.setupWithViewPager(moreViewpager);
        // Index 1 is category2, so the screen opens on that tab rather than the first.
        moreViewpager.setCurrentItem(1);
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // Any click on the back icon that reaches this handler finishes the screen after the
        // superclass handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
