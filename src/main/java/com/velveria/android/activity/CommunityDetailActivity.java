/*
 * Hosts a post's detail fragment and a recommendations fragment in one frame and switches between
 * them by hiding and showing, not by replacing. After a restart both fragments are found again by
 * tag, so the detail is added only once. The comment button and returned pictures become
 * broadcasts meant for the comment box. Back from the recommendations returns to the detail
 * instead of leaving the screen.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.velveria.android.R;
import com.velveria.android.fragment.CommunityDetailFragment;
import com.velveria.android.fragment.RecommendFragment;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.view.CommunityTitleBar;
import com.velveria.android.view.popupWindow.PopComment;

/**
 * 社区详情: hosts CommunityDetailFragment for one post or group buy (extras "entity_id" and
 * "type") and, after a pull past the end, RecommendFragment. The fragments reach the title bar
 * through getTitleBar(). The comment button opens the fragment's comment box.
 */
public class CommunityDetailActivity extends BaseActivity {

    private CommunityTitleBar titleBar;
    private View commentButton;
    private CommunityDetailFragment detailFragment;
    /**
     * Null until showRecommend first runs, and after a restart in which it had not been added.
     */
    private RecommendFragment recommendFragment;

    /**
     * The title bar (share, title, publisher, comment root).
     */
    public CommunityTitleBar getTitleBar() {
        return titleBar;
    }

    public CommunityDetailFragment getDetailFragment() {
        return detailFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        titleBar = (CommunityTitleBar) findViewById(R.id.titlebar);
        commentButton = findViewById(R.id.iv_comment);
        commentButton.setOnClickListener(this);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The id is -1 when the extra is absent, and the type may be null.
        bundle.putInt(RequestKeys.entityIdKey, intent.getIntExtra(RequestKeys.entityIdKey, -1));
        bundle.putString(RequestKeys.typeKey, intent.getStringExtra(RequestKeys.typeKey));
        // After a restart the fragment manager brings the fragments back, so they are looked up by
        // the tags they were added under.
        if (savedInstanceState != null) {
            detailFragment = (CommunityDetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
            recommendFragment = (RecommendFragment) getSupportFragmentManager().findFragmentByTag("recommend");
        }
        // Returning here avoids adding a second detail fragment over the restored one.
        if (detailFragment != null) {
            return;
        }
        detailFragment = new CommunityDetailFragment();
        detailFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frame, detailFragment, "detail");
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides the detail and shows the related posts of communityId, made on the first call.
     */
    public void showRecommend(int communityId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.trans_login_in, R.anim.trans_login_in_reserve);
        ft.hide(detailFragment);
        // The recommendations fragment is created once; later calls only show it, so the
        // communityId of any later call is not used.
        if (recommendFragment != null) {
            ft.show(recommendFragment);
        } else {
            recommendFragment = new RecommendFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("entity_id", communityId);
            recommendFragment.setArguments(bundle);
            ft.add(R.id.frame, recommendFragment, "recommend");
        }
        ft.commitAllowingStateLoss();
        // The comment button stays hidden while the recommendations show, and showDetail brings it
        // back.
        commentButton.setVisibility(View.GONE);
    }

    /**
     * Back from the related posts to the detail.
     */
    public void showDetail() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.trans_login_out_reserve, R.anim.trans_login_out);
        if (recommendFragment != null) {
            ft.hide(recommendFragment);
        }
        ft.show(detailFragment);
        ft.commitAllowingStateLoss();
        commentButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_comment) {
            sendBroadcast(new Intent(RequestKeys.openCommentInoutAction));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the detail only while the recommendations are visible; otherwise the
        // default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && recommendFragment != null && recommendFragment.isVisible()) {
            showDetail();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture picked (304) or taken (306) from the comment box's PopComment goes to the box.
        if (resultCode == RESULT_OK) {
            String uri = null;
            if (requestCode == 304 && data != null && data.getData() != null) {
                uri = data.getData().toString();
            } else if (requestCode == 306 && PopComment.captureUri != null) {
                uri = PopComment.captureUri.toString();
            }
            // Any other request code, or missing data, sends no broadcast.
            if (uri != null) {
                Intent intent = new Intent("com.velveria.android.PASS_CALUE_POP_INPUT");
                intent.putExtra(RequestKeys.commentUriKey, uri);
                sendBroadcast(intent);
            }
        }
    }
}
