/*
 * List adapter for comments. addComment inserts at the top, addComments appends at the end, and
 * both refresh the list. Each row shows the comment's author, time and content, and when the
 * comment quotes an original comment, that comment's author and text appear in a nested block that
 * is otherwise hidden. The constructor also builds a CommentInputDialog from the given api client
 * and root view, and a reply listener is bound to each row's reply control.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velveria.android.R;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.User;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.view.popupWindow.CommentInputDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgAdapter extends BaseAdapter {

	private Context context;
	private List<Comment> comments = new ArrayList<Comment>();

	private  ImageLoader helper;

	final CommentInputDialog popup;

	public CommentMsgAdapter(Context context, List<Comment> comments, View rootView, ApiClient mClient) {
		this.context = context;
		// A null list leaves the empty ArrayList in place, so getCount returns 0; otherwise the
		// caller's list is used directly, so later additions change that list too.
		if (comments != null) {
			this.comments = comments;
		}

		helper = new ImageLoader(context);

		popup = new CommentInputDialog(context, R.style.DialogTheme,mClient, rootView);

	}

	public Comment getComment(int i) {
		return comments.get(i);
	}

	public void addComment(Comment comment) {
		// Index 0 puts the new comment in the first row.
		comments.add(0, comment);
		this.notifyDataSetChanged();
	}

	public void addComments(List<Comment> comments) {
		this.comments.addAll(comments);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// The comment's entity id serves as the row id.
		return getComment(position).getEntity_id();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final Comment comment = comments.get(i);

		CommentMsgAdapter$ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_person_comment, null);
			holder = new CommentMsgAdapter$ViewHolder(view);
			// Set once per inflated row, so web addresses in any comment shown there become links.
			holder.tvDesc.setAutoLinkMask(Linkify.WEB_URLS);
			view.setTag(holder);
		} else {
			holder = (CommentMsgAdapter$ViewHolder) view.getTag();
		}
		// bound on every call so a recycled row replies to its current comment
		holder.tvApply.setOnClickListener(new ReplyClickListener(this, comment));

		User user= comment.getUser();
		// Name, time and content are written only when the comment has a user, and cleared otherwise.
		if(user!=null){
			holder.sdvAvatr.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
			holder.tvName.setText(user.getNick());
			holder.tvTime.setText(comment.getTime());
			holder.tvDesc.setText(comment.getContent());
		}else{
			// The cast selects the Uri overload of setImageURI.
			holder.sdvAvatr.setImageURI((Uri) null);
			holder.tvName.setText("");
			holder.tvTime.setText("");
			holder.tvDesc.setText("");
		}
		Comment.Origin_comment origin_comment = comment.getOrigin_comment();
		// Visibility is set in both branches, so a recycled row never keeps another comment's
		// quoted block.
		if (origin_comment != null) {
			holder.rlOrigin.setVisibility(View.VISIBLE);
			User originUser = origin_comment.getUser();
			if (originUser != null) {
				holder.imgHead.setImageURI(ImageUrlUtils.getImageUri(originUser.getAvatar()));
				holder.tvUserName.setText(originUser.getNick());
			}else{
				holder.imgHead.setImageURI((Uri) null);
				holder.tvUserName.setText("");
			}
			// The quoted text is written even when the original comment has no user.
			holder.tvComm.setText(origin_comment.getContent());
		}else{
			holder.rlOrigin.setVisibility(View.GONE);
		}

		return view;
	}
}
