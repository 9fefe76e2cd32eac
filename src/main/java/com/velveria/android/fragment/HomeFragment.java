/*
 * Hosts two switchable child pages inside the frame: a discount page and a community page. Each
 * page is created on its first selection and afterwards hidden or shown rather than replaced.
 * selectTab drives the switch: it recolours the two tab labels, pauses the banner of the page
 * being hidden, resumes that of the page shown, and adjusts the header elevation and the class
 * icon. Clicks from the bound views route through onClick to search, tab switching or the class
 * filter popup, which is tied to the discount page.
 */
package com.velveria.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velveria.android.R;
import com.velveria.android.activity.SearchActivity;
import com.velveria.android.view.popupWindow.ClassFilterPopup;

/**
 * 首页
 */
public class HomeFragment
    extends BaseFragment
{
    /**
     * Stored in onAttach and used for colours, the popup and starting the search screen.
     */
    private Context context;
    private DiscountFragment discountFragment;


    @Bind(R.id.iv_home_search)
    ImageView ivHomeSearch;
    @Bind(R.id.tv_normal)
    TextView tvNormal;
    @Bind(R.id.tv_community)
    TextView tvCommunity;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.iv_class)
    ImageView ivClass;
    @Bind(R.id.ll_home_head)
    RelativeLayout rlTop;
    @Bind(R.id.tv_help_buy)
    TextView tvHelpBuy;

    /**
     * Built once in initTabColorsAndPopup with the discount page, so it exists only after
     * onCreateView has run.
     */
    private ClassFilterPopup popupWindow;
    private CommunityFragment communityFragment;

    /**
     * Must run after selectTab(0), because the popup is given discountFragment and that field
     * stays null until the first selection creates it.
     */
    private void initTabColorsAndPopup() {
        tvNormal.setTextColor(context.getResources().getColor(R.color.red_prise));
        tvCommunity.setTextColor(context.getResources().getColor(R.color.gray_cart));
        popupWindow = new ClassFilterPopup(context, ivClass, discountFragment);
    }

    public DiscountFragment getDiscountFragment() {
        return discountFragment;
    }

    private boolean normalTabSelected = true;

    /**
     * Position 0 selects the discount page and any other value selects the community page. All
     * hide, add and show steps go into one child transaction committed at the end, which allows
     * state loss so a switch after state saving does not throw.
     */
    public void selectTab(int tabPosition) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(tabPosition==0){
            setHeaderFlat(false);
            tvNormal.setTextColor(context.getResources().getColor(R.color.red_prise));
            tvCommunity.setTextColor(context.getResources().getColor(R.color.gray_cart));
            if (communityFragment != null) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                transaction.hide(communityFragment);
                communityFragment.pauseBanner();
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The first selection adds the page to the frame; later selections only show the
            // existing instance, so it keeps its state.
            if (discountFragment == null) {
                discountFragment = new DiscountFragment();
                transaction.add(R.id.frame, discountFragment);
            } else {
                transaction.show(discountFragment);
            }
            ivClass.setVisibility(View.VISIBLE);
            discountFragment.resumeBanner();
        }else{
            tvCommunity.setTextColor(context.getResources().getColor(R.color.red_prise));
            tvNormal.setTextColor(context.getResources().getColor(R.color.gray_cart));
            if (discountFragment != null) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                transaction.hide(discountFragment);
                discountFragment.pauseBanner();
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (communityFragment == null) {
                communityFragment = new CommunityFragment();
                transaction.add(R.id.frame, communityFragment);

            } else {
                transaction.show(communityFragment);

            }
            // The header lies flat when the community page reports its app bar collapsed, and
            // keeps its shadow otherwise.
            if (communityFragment.isAppBarCollapsed()) {
                setHeaderFlat(true);
            } else {
                setHeaderFlat(false);
            }
            // The class filter icon applies only to the discount page, so it is hidden here and
            // made visible again for position 0.
            ivClass.setVisibility(View.GONE);
            communityFragment.resumeBanner();
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Elevation exists only from API 21, so on older versions this does nothing. Flat gives 0 and
     * otherwise the header gets 4 units of elevation.
     */
    public void setHeaderFlat(boolean flat){
        if (Build.VERSION.SDK_INT >= 21) {
            if (flat) {
                rlTop.setElevation(0f);
            } else {
                rlTop.setElevation(4f);
            }
        }
    }

    public void setHelpBuyVisible(boolean visible){
        if(visible){
            tvHelpBuy.setVisibility(View.VISIBLE);
        }else{
            tvHelpBuy.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the community page after the base handling.
        communityFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        this.context = context1;
    }

    /**
     * Calls the base handler first, then dispatches on the clicked view id. Ids outside the four
     * listed fall through without any action.
     */
    @Override
    @OnClick({R.id.iv_home_search, R.id.tv_normal, R.id.tv_community,R.id.iv_class})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_home_search:
                context.startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.tv_normal:
               selectTab(0);
                break;
            case R.id.tv_community:
                selectTab(1);
                break;
            case R.id.iv_class:
                popupWindow.showWithSelection();
                break;
            default:
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before selectTab, so tvNormal, ivClass and rlTop are non-null when the
        // first tab is selected.
        View viewHome = inflater.inflate(R.layout.view_home, null);
        ButterKnife.bind(this, viewHome);
        selectTab(0);
        initTabColorsAndPopup();
        return viewHome;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they are not used after the layout is gone.
        ButterKnife.unbind(this);
    }
}
