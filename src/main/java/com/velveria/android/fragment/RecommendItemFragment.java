/*
 * Loads and lists the items of one recommendation page, described by the Category in its
 * arguments. onActivityCreated sets up the list with a vertical layout and an adapter with no
 * data, then requests page 1 using the category's keyword as an id and its value as a type.
 * onResult parses the reply and, for page 1, fills the adapter and picks a two-column grid for
 * value "0" or a vertical list otherwise. The IndicatorCallback methods toggle whether the parent
 * RecommendFragment's pull frame intercepts touches.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.adapter.RecommedAdapter;
import com.velveria.android.entity.Category;
import com.velveria.android.entity.Product;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.view.customView.IndicatorCallback;
import com.velveria.android.view.customView.InterceptRecyclerView;

import java.util.List;

import org.json.JSONObject;

/**
 * 推荐页面的某一项中的item
 */
public class RecommendItemFragment
    extends BaseFragment
    implements IndicatorCallback {
  private Activity activity;
  int pageIndex;
  private RecommedAdapter adapter;
  private Category category;
  @Bind(R.id.more_recyclerview)
  InterceptRecyclerView moreRecyclerview;
  @Bind(R.id.more_progressbar)
  ProgressBar moreProgressbar;
  @Bind(R.id.tv_nothing)
  TextView tvNothing;
  /**
   * Starts at 1, and the result handler fills the list only while it is still 1.
   */
  private int page = 1;
  private int totalPages = 0;
  int scrollPosition = 0;


  /**
   * The parent fragment must be a RecommendFragment, or the cast fails. Showing turns interception
   * on, while hiding and selecting turn it off.
   */
  @Override
  public void onShow() {
    ((RecommendFragment) getParentFragment()).getPtrFrame().setIntercept(true);
  }

  @Override
  public void onHide() {
    ((RecommendFragment) getParentFragment()).getPtrFrame().setIntercept(false);
  }

  @Override
  public void onSelect() {
    ((RecommendFragment) getParentFragment()).getPtrFrame().setIntercept(false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    moreRecyclerview.setLayoutManager(linearLayoutManager);
    // The adapter starts with no data and receives its rows in onResult.
    adapter = new RecommedAdapter(null, activity, moreRecyclerview);

    moreRecyclerview.addOnScrollListener(new RecommendScrollListener(this));
    moreRecyclerview.setAdapter(adapter);
    Bundle bundle = getArguments();
    if (bundle != null) {
      category = (Category) bundle.getSerializable(RequestKeys.searchTagKey);
      // Without a category no request is sent, and the early return also skips registering the
      // scroll-top listener.
      if (category == null) {
        return;
      }
      ApiClient apiClient = new ApiClient(activity.getApplicationContext(), this, 2);
      apiClient.getLoadingDialog().setCancelable(false);
      // Both strings are parsed as integers, so a non-numeric keyword or value throws. initTabs in
      // RecommendFragment supplies the entity id and "0" or "1".
      apiClient.fetchTypedPage(Integer.valueOf(category.getKeyword()), page, Integer.valueOf(category.getValue()));
    }

    moreRecyclerview.setScrollTopListener(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be an Activity, or this cast fails on attach.
    activity = (Activity) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View viewParent = View.inflate(activity, R.layout.fragment_more_topic_item, null);
    ButterKnife.bind(this, viewParent);
    return viewParent;
  }

  @Override
  public void onResult(String result, int requestType, int httpStatus) {
    super.onResult(result, requestType, httpStatus);
    // These stay null if the reply is not valid JSON or lacks either key. The success check below
    // then fails, and only the progress bar is hidden.
    String statusStr = null;
    String dataStr = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      statusStr = jsonObject.getString("ret_status");
      dataStr = jsonObject.getString("data");
    } catch (Throwable ex) {
      ex.printStackTrace();
    }

    // 推荐列表请求的结果
    if (requestType == 210) {
      moreProgressbar.setVisibility(View.GONE);
      if (RequestKeys.successResult.equals(statusStr)) {
        JSONObject dataObject = null;
        String resultsStr = null;
        try {
          dataObject = new JSONObject(dataStr);
          resultsStr = dataObject.getString("results");
        } catch (Throwable ex) {
          ex.printStackTrace();
        }

        List<Product> list = JsonParser.parseProductList(resultsStr);
        // An empty list shows the nothing-found label and a non-empty list hides it. A null list
        // leaves the label as it was but still reaches setData.
        if (page == 1) {
          if ((list != null) && (list.size() == 0)) {
            tvNothing.setVisibility(View.VISIBLE);
          } else if (list != null && list.size() > 0) {
            tvNothing.setVisibility(View.GONE);
          }

          if ("0".equals(category.getValue())) {
            adapter.setData(list, true);
          } else {
            adapter.setData(list, false);
          }
          // The adapter is set again before the layout manager is swapped. Value "0" yields a grid
          // of 2 columns and any other value a single vertical column.
          moreRecyclerview.setAdapter(adapter);
          if ("0".equals(category.getValue())) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            moreRecyclerview.setLayoutManager(gridLayoutManager);
          } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            moreRecyclerview.setLayoutManager(linearLayoutManager);
          }
        }
      }

    }
  }
}
