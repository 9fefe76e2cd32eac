/*
 * Lists one product's comments page by page and lets a logged-in user post a new one. Every
 * request goes through ApiClient, and every reply comes back to onResult. onResult either rebuilds
 * or extends comments, depending on page, and then refreshes the adapter; items mirrors the
 * comment texts for CommentLoadTask. Pull to refresh and load more also start a CommentLoadTask,
 * which works on this activity's page and items. A successful post resets to page 1 and fetches
 * again, so the new comment shows.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.KeyboardUtils;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.pullListView.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品评论: the comments of one product (extras "product_id", "product_ename"), with pull to
 * refresh, load more through CommentLoadTask, and a box to post a comment.
 */
public class CommentActivity extends BaseActivity {

    ApiClient requester;
    CustomListView listView;
    /** One-based page of the last comment request; CommentLoadTask raises it on load more. */
    int page = 1;
    /**
     * Comes from the "product_id" extra and is 0 when absent; every fetch and post uses it.
     */
    int productId;
    /** Texts of the comments shown; CommentLoadTask hands them back as its result. */
    String[] items = new String[0];

    private CartTitleBar titleBar;
    private EditText etComment;
    private TextView tvSend;
    private List<Comment> comments = new ArrayList<>();
    /**
     * Rows are inflated only when no view is passed in for reuse, but their child views are looked
     * up again on every call.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(CommentActivity.this, R.layout.item_product_comment, null);
            }
            Comment comment = comments.get(position);
            SimpleDraweeView imgHead = (SimpleDraweeView) convertView.findViewById(R.id.imgHead);
            TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            TextView tvComm = (TextView) convertView.findViewById(R.id.tvComm);
            User user = comment.getUser();
            if (user != null) {
                imgHead.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
                tvUserName.setText(user.getNick());
            }
            tvComm.setText(comment.getContent());
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        productId = getIntent().getIntExtra("product_id", 0);
        titleBar = (CartTitleBar) findViewById(R.id.titlebar);
        listView = (CustomListView) findViewById(R.id.lv_comment);
        etComment = (EditText) findViewById(R.id.et_comment);
        tvSend = (TextView) findViewById(R.id.tv_send);
        titleBar.setTitleCenter(getIntent().getStringExtra("product_ename"));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        tvSend.setOnClickListener(this);
        requester = new ApiClient(this, null, 1);
        // The first page is fetched at once, and its reply fills the empty list.
        requester.fetchEntityComments(productId, page);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            String content = etComment.getText().toString();
            // An invalid string shakes the send button and posts nothing.
            if (!UiUtils.isValidString(content)) {
                tvSend.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            } else if (SessionUtil.isLoggedIn(this)) {
                requester.postComment(productId, 0, content);
            } else {
                startActivity(new Intent(this, NewLoginActivity.class));
            }
        }
    }

    @Override
    public void onRefresh() {
        // page is reset before the fetch so that onResult replaces the list instead of appending
        // to it.
        page = 1;
        requester.fetchEntityComments(productId, page);
        new CommentLoadTask(this, true).execute();
    }

    @Override
    public void onLoadMore() {
        // Load more makes no API call here; the task raises page.
        new CommentLoadTask(this, false).execute();
    }

    @Override
    public void onResult(String json, int requestType, int status) {
        String retStatus = null;
        String val = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            retStatus = jsonObj.optString("ret_status");
            val = jsonObj.optString("data");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Only a successful 125 reply changes the list; any other reply leaves it as it was.
        if (125 == requestType && RequestKeys.successResult.equals(retStatus)) {
            List<Comment> list = JsonParser.parseCommentList(val);
            // Page 1 (first load, refresh, or after posting) replaces the list; later pages append.
            if (page == 1) {
                comments.clear();
                // Load more is turned on only when page 1 brought at least one comment; later
                // pages never change this setting here.
                listView.setCanLoadMore(list.size() > 0);
            }
            comments.addAll(list);
            // items is rebuilt from the whole list each time, so 10 comments shown plus 10 new
            // ones give 20 texts.
            items = new String[comments.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = comments.get(i).getContent();
            }
            adapter.notifyDataSetChanged();
        } else if (123 == requestType) {
            if (RequestKeys.successResult.equals(retStatus)) {
                etComment.setText("");
                KeyboardUtils.hideKeyboard(this);
                page = 1;
                // After a successful 123 reply, page 1 is fetched again and replaces the list, so
                // the new comment appears without a manual refresh.
                requester.fetchEntityComments(productId, page);
            } else {
                ToastUtils.showToast(this, val);
            }
        }
    }
}
