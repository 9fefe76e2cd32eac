/*
 * Shows a two-page image guide with dot indicators and a field where a logged-in user pastes a
 * product link. On submit the first URL-like part of the text is sent to ApiClient.crawl, and
 * onResult handles the reply as request type 145. When the parsed Fabu has image, price, title and
 * url, it is passed to FabuActivity and this screen closes; otherwise a toast says the item can't
 * be fetched. onPageSelected keeps the dot for the current page disabled and all others enabled.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.DisfragmentAdapter;
import com.velveria.android.entity.Fabu;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.MonitoringEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加爆料
 */
public class NewDiscloseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ResultCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_disclose);
        // init must run first, because initGuidePages uses the inflater, viewPager and
        // indicatorLayout it sets.
        init();
        initGuidePages();
    }

    private ViewPager viewPager;
    private DisfragmentAdapter pagerAdapter;
    private List<View> pageViews = new ArrayList<>();
    /**
     * pageView, pageImage, indicatorItem and dotView are reused as temporaries in initGuidePages.
     */
    private View pageView;
    private LayoutInflater inflater;
    private ImageView pageImage;
    private LinearLayout indicatorLayout;
    private View indicatorItem = null;
    private View dotView = null;
    private LinearLayout rootLayout;
    private TextView discloseButton;
    private MonitoringEditText urlEdit;
    private ApiClient requester;
    /**
     * Filled by onResult and then passed to FabuActivity.
     */
    private Fabu fabu = null;
    private ImageView deleteButton;
    private ImageView backButton;

    private void init() {
        backButton = (ImageView) findViewById(R.id.iv_disback);
        backButton.setOnClickListener(this);
        urlEdit = (MonitoringEditText) findViewById(R.id.et_url);
        urlEdit.setTextIsSelectable(true);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);

        inflater = LayoutInflater.from(this);
        viewPager = (ViewPager) findViewById(R.id.vp_dispics);
        rootLayout = (LinearLayout) findViewById(R.id.rl_all);
        indicatorLayout = (LinearLayout) findViewById(R.id.lnIndicator);

        discloseButton = (TextView) findViewById(R.id.tv_disclose);
        discloseButton.setOnClickListener(this);
        // This activity implements ResultCallback; onResult below handles the crawl reply.
        requester = new ApiClient(this, null, 1);
    }

    private void initGuidePages() {
        // Page 0 shows dis_first and page 1 dis_second, and each page gets one indicator item.
        for (int i = 0; i < 2; i++) {
            pageView = inflater.inflate(R.layout.view_disclose, null);
            pageImage = (ImageView) pageView.findViewById(R.id.iv_disimg);
            Bitmap bitmap;
            if (i == 0) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.dis_first);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.dis_second);
            }
            pageImage.setImageBitmap(bitmap);
            pageViews.add(pageView);

            indicatorItem = inflater.inflate(R.layout.view_indicator_pager, null);
            dotView = indicatorItem.findViewById(R.id.viewDot);
            // The dot is stored as the item's tag so onPageSelected can reach it with getTag
            // instead of a lookup.
            indicatorItem.setTag(dotView);
            indicatorLayout.addView(indicatorItem);
        }
        pagerAdapter = new DisfragmentAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        View firstItem = indicatorLayout.getChildAt(0);
        View firstDotView = (View) firstItem.getTag();
        // A disabled dot marks the current page, so page 0 starts marked.
        firstDotView.setEnabled(false);

    }

    private void openFabuActivity() {
        Intent intent = new Intent(this, FabuActivity.class);
        // fabu must have been set by onResult first.
        intent.putExtra("fabu", fabu);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_disback:
                this.finish();
                break;
            case R.id.tv_disclose:
                // Logged-out users are sent to the login screen instead of submitting.
                if (SessionUtil.isLoggedIn(this)) {
                    String url = urlEdit.getText().toString();

                    if (url.length() < 1) {
                        ToastUtils.showToast(this, "链接不能为空");

                    } else {
                        //检查url是否合法
                        String regex = "(@)?(href=')?(HREF=')?(HREF=\")?(href=\")?(http://)?[a-zA-Z_0-9\\-]+"
                                + "(\\.\\w[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?";
                        Pattern p = Pattern.compile(regex);
                        Matcher matcher = p.matcher(url);
                        StringBuffer sb = new StringBuffer();
                        if (matcher.find()) {
                            // The match is sent with a trailing "\r\n".
                            sb.append(matcher.group()).append("\r\n");
                            requester.crawl(sb.toString());
                        } else {
                            ToastUtils.showToast(this, "无效链接");
                        }
                    }
                } else {
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.iv_delete:
                urlEdit.getText().clear();
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Example with i = 1 and two dots: dot 0 is enabled and dot 1 is disabled.
        int num = indicatorLayout.getChildCount();
        for (int j = 0; j < num; j++) {
            if (i == j) {
                View dotItem = indicatorLayout.getChildAt(i);
                View dotView = (View) dotItem.getTag();
                dotView.setEnabled(false);

            } else {
                View dotItem = indicatorLayout.getChildAt(j);
                View dotView = (View) dotItem.getTag();
                dotView.setEnabled(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's onResume here pairs with its onPause in onPause.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResult(String json, int requestType, int httpStatus) {
        JSONObject resultJson = null;

        // If the reply isn't valid JSON or lacks ret_status, status stays "", so the success check
        // fails and nothing is done.
        String status = "";
        try {
            resultJson = new JSONObject(json);
            status = resultJson.getString("ret_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (requestType) {
            case 145:
                if (status.equals("success")) {
                    try {
                        // Any exception from parsing or the field checks is caught and printed,
                        // and the screen stays as it is.
                        fabu = JsonParser.parseFabu(resultJson.getString("data"));

                        if (fabu.img != null && fabu.price != null && fabu.title != null
                                && fabu.url != null) {
                            openFabuActivity();
                            // Finishing after starting FabuActivity means going back from there
                            // skips this screen.
                            this.finish();
                        } else {
                            ToastUtils.showToast(this, "对不起,该商品我们暂时无法抓取");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
