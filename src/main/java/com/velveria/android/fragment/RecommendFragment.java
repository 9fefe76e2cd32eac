/*
 * Shows the related content of a detail screen as two tabbed pages inside a pull-to-refresh frame.
 * onAttach records whether the host is a ProductActivity or a CommunityDetailActivity, and that
 * flag decides both the frame's top margin and which tab opens first. onCreateView binds the
 * views, reads the entity id from the arguments, configures the pull frame and builds the tabs. A
 * handler on this fragment ends the refresh when it receives the refresh message, and pending
 * refresh messages are removed when the view or the fragment is destroyed.
 */
package com.velveria.android.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.entity.Category;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.overScroll.OnLoadingListener;
import com.velveria.android.view.pullToRefresh.RecommendPullFrame;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment
    extends BaseFragment
    implements OnLoadingListener
{

    /**
     * The what value of messages that end the pull-to-refresh animation.
     */
    private final int refreshMessageWhat = 10;
    @Bind(R.id.more_tablayout)
    TabLayout moreTablayout;
    @Bind(R.id.more_viewpager)
    ViewPager moreViewpager;
    @Bind(R.id.root_frame)
    RecommendPullFrame ptrFrame;
    Context context;

    private int entityId;
    /**
     * true: 发源于productActivity
     * false: 发源社区
     */
    boolean fromProductActivity = true;

    public RecommendFragment() {
    }

    public RecommendPullFrame getPtrFrame(){
        return ptrFrame;
    }

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        this.context = context1;
        if (context1 instanceof ProductActivity){
            fromProductActivity = true;
        }else if (context1 instanceof CommunityDetailActivity){
            fromProductActivity = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, null);
        ButterKnife.bind(this, view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ptrFrame.getLayoutParams();
        int height = 0;
        // From API 19 the status bar height is added. For example, a 24 px bar plus a 56 px
        // toolbar dimension gives a top margin of 80, with the sum truncated to int. Below 19 only
        // the toolbar height counts, and community hosts get a margin of 1.
        if (Build.VERSION.SDK_INT >= 19) {
            height = UiUtils.getStatusBarHeight(context);
        }
        if (fromProductActivity) {
            params.topMargin = (int) (height + getResources().getDimension(R.dimen.toobar_height));
        }else {
            params.topMargin = 1;
        }
        handler = new Handler(this);
        Bundle bundle = getArguments();
        // A missing key yields entity id 0.
        entityId = bundle.getInt("entity_id", 0);
        ptrFrame.setEnabled(true);
        ptrFrame.setIntercept(true);
        ptrFrame.setOffsetToKeepHeaderWhileLoading(1000);
        ptrFrame.setPtrHandler(new RecommendItemListener(this));
        initTabs();
        return view;
    }

    @Override
    public void onTopLoading(boolean isLoading) {

    }

    @Override
    public void onTopReleased() {

    }

    @Override
    public void onBottomLoading(boolean isLoading) {

    }

    @Override
    public void onBottomReleased() {

    }

    public void initTabs() {
        // 1.初始化下标签
        List<Category> categories = new ArrayList<>();
        // Both pages share the entity id as keyword. Value "0" marks the discount page and "1" the
        // topic page; RecommendItemFragment uses these for its request and its layout.
        categories.add(new Category(entityId + "", "0", "相关折扣"));
        categories.add(new Category(entityId + "", "1", "相关话题"));

        RecommendFragment$MyFragmentViewPagerAdapter adapter = new RecommendFragment$MyFragmentViewPagerAdapter(
            this, getChildFragmentManager(), categories);
        moreViewpager.setAdapter(adapter);
        // A limit of 2 covers both pages, so both stay alive once created.
        moreViewpager.setOffscreenPageLimit(2);
        moreTablayout.setupWithViewPager(moreViewpager);
        // Product hosts open on the discount tab and community hosts on the topic tab.
        if (fromProductActivity){
            moreViewpager.setCurrentItem(0);
        }else{
            moreViewpager.setCurrentItem(1);
        }

    }

    Handler handler;

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, whether or not it ends the refresh, is also passed on to the base
        // handler.
        if (msg.what == refreshMessageWhat) {
            ptrFrame.refreshComplete();
        }
        return super.handleMessage(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeMessages(refreshMessageWhat);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending refresh messages here keeps one from arriving after unbind has cleared
        // ptrFrame.
        if (handler != null) {
            handler.removeMessages(refreshMessageWhat);
        }
        ButterKnife.unbind(this);
    }
}
