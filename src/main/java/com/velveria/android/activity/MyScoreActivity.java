/*
 * Shows the user's score records in a list with two non-selectable footers, one holding links to a
 * rules page. onCreate reads the User extra, inflates the footers and sets a ScoreAdapter over the
 * scores list. Each onStart shows a loading message and subscribes to
 * UserRepository().getScoreHistory(); results go to MyScoreSuccessAction and errors to
 * MyScoreErrorAction, both given this activity.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.ScoreAdapter;
import com.velveria.android.entity.Score;
import com.velveria.android.entity.User;
import com.velveria.android.model.service.UserRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分界面
 */
public class MyScoreActivity extends HeadActivity {

    /**
     * The same list instance is given to ScoreAdapter in onCreate.
     */
    List<Score> scores = new ArrayList<Score>();
    ScoreAdapter adapter;
    User user;

    private View endFooter, footerItem;
    private TextView rulesView,endRuleView;
    private View headView;

    // 请求积分记录
    private void loadScoreHistory() {

        // doOnError passes errors to the error action, and the success action is wrapped by
        // wrapSubscriber before subscribing.
        new UserRepository().getScoreHistory()
                .doOnError(new MyScoreErrorAction(this))
                .subscribe(wrapSubscriber(new MyScoreSuccessAction(this)));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read from the "user" extra; getIntent is non-null for an activity started by an intent.
        user = (User) intent.getSerializableExtra("user");

        endFooter = LayoutInflater.from(this).inflate(R.layout.item_score_end, null);

        footerItem = LayoutInflater.from(this).inflate(R.layout.activity_item_my_end, null);

        headView = LayoutInflater.from(this).inflate(R.layout.item_score_head, null);

        //设置title
        titlebar.setTitleCenter("我的积分");
        lvZoom.setAdapter(adapter);
        // The false flag makes both footers non-selectable as list items, so only their inner
        // views react to clicks.
        lvZoom.addFooterView(endFooter, null, false);
        lvZoom.addFooterView(footerItem, null, false);

        // Both text views in the end footer open the same rules page through onClick.
        rulesView = (TextView) endFooter.findViewById(R.id.my_score_Guize);
        rulesView.setOnClickListener(this);
        endRuleView = (TextView) endFooter.findViewById(R.id.tvScoreEndRule);
        endRuleView.setOnClickListener(this);
        adapter = new ScoreAdapter(this, scores);
        lvZoom.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // The history is requested again each time the activity becomes visible, not only on
        // creation.
        super.onStart();
        setShowLoading(true);
        setLoadingMessage("获取积分记录……");
        loadScoreHistory();
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch, so the two footer ids open the same page and any
        // other id does nothing.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "http://shop.example/home/integral_rules");
        switch (v.getId()) {
            case R.id.my_score_Guize:
                startActivity(intent);
                break;
            case R.id.tvScoreEndRule:
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
