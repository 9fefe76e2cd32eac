/*
 * Shows the comments addressed to the user in HeadActivity's zoom list, 20 at a time, and handles
 * replies and deletes. All three kinds of request return through onResult and are told apart by
 * request type. Deleting runs in three steps: a long press sets selectedComment, PopTips calls
 * deleteSelectedComment, and the 199 reply removes the comment from the list shared with the
 * adapter. A picture for a reply comes back through onActivityResult and is passed on by
 * broadcast.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.velveria.android.adapter.CommentMsgAdapter;
import com.velveria.android.entity.Comment;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopComment;
import com.velveria.android.view.popupWindow.PopTips;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论消息: replies and comments to me (user/commentList, 20 a page). A row's reply button opens
 * the comment box (entity/commentadd); a long press offers to delete the comment
 * (user/deleteComment) after a confirm.
 */
public class CommentMsgActivity extends HeadActivity {

    private ApiClient presenter;
    private CommentMsgAdapter adapter;
    /** Held by the adapter too, so removing from it removes the row. */
    private List<Comment> comments = new ArrayList<>();
    private PopTips deletePopup;
    /**
     * Set on a long press and cleared after a successful delete; deleteSelectedComment does
     * nothing while it is null.
     */
    private Comment selectedComment;
    /**
     * Raised before each load-more request, so it holds the page that was last requested.
     */
    private int page = 1;

    /**
     * Called by PopTips after 是: deletes the long-pressed comment.
     */
    public void deleteSelectedComment() {
        if (selectedComment != null) {
            presenter.deleteComment(selectedComment.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.setTitleCenter("评论");
        presenter = new ApiClient(this, null, 1);
        adapter = new CommentMsgAdapter(this, comments, lvZoom, presenter);
        lvZoom.setAdapter(adapter);
        lvZoom.setOnItemLongClickListener(this);
        deletePopup = new PopTips(this, "删除这条评论?", "否", "是", presenter);
        // Fetches the first page; the 192 branch of onResult hands it to the adapter.
        presenter.fetchCommentList(page);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's zoom header, so row N is comment N - 1.
        if (position - 1 >= 0 && position - 1 < comments.size()) {
            selectedComment = comments.get(position - 1);
            deletePopup.showAtLocation(lvZoom, Gravity.CENTER, 0, 0);
            return true;
        }
        return super.onItemLongClick(parent, view, position, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture picked (304) or taken (306) from the reply box's PopComment goes to the box.
        if (resultCode == RESULT_OK) {
            if (requestCode == 304 && data != null && data.getData() != null) {
                sendCommentImage(data.getData().toString());
            } else if (requestCode == 306 && PopComment.captureUri != null) {
                sendCommentImage(PopComment.captureUri.toString());
            }
        }
    }

    private void sendCommentImage(String uri) {
        // The broadcast carries the image uri under commentUriKey to the open comment box.
        Intent intent = new Intent("com.velveria.android.PASS_CALUE_POP_INPUT");
        intent.putExtra(RequestKeys.commentUriKey, uri);
        sendBroadcast(intent);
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
        switch (requestType) {
            case 192:
                // Load more is stopped before the status is checked, so the footer is released
                // even when the request fails.
                lvZoom.stopLoadMore();
                if (RequestKeys.successResult.equals(retStatus)) {
                    List<Comment> list = JsonParser.parseCommentList(val);
                    // A full page of 20 allows another; an empty later page ends paging.
                    if (list.size() >= 20) {
                        // The load listener is set only after a full page, so a first page with
                        // fewer than 20 comments never enables load more.
                        lvZoom.setOnLoadListener(this);
                        lvZoom.setCanLoadMore(true);
                    } else {
                        lvZoom.setCanLoadMore(false);
                        if (list.size() == 0 && page > 1) {
                            ToastUtils.showToast(this, "没有更多了!");
                        }
                    }
                    adapter.addComments(list);
                }
                break;
            case 191:
                if (RequestKeys.successResult.equals(retStatus)) {
                    ToastUtils.showToast(this, "回复成功!");
                } else {
                    ToastUtils.showToast(this, val);
                }
                break;
            case 199:
                if (RequestKeys.successResult.equals(retStatus)) {
                    ToastUtils.showToast(this, "删除成功!");
                    // Removing the comment from the shared list and notifying the adapter drops
                    // the row without a reload.
                    comments.remove(selectedComment);
                    selectedComment = null;
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(this, val);
                }
                break;
        }
    }

    @Override
    public void onZoomLoadMore() {
        // The loading dialog cannot be dismissed while a load-more request runs.
        presenter.getLoadingDialog().setCancelable(false);
        presenter.fetchCommentList(++page);
    }
}
