/*
 * Shows a points history list headed by the user's current point total: position 0 is a header row
 * and each later position shows scores at position minus one. Two view types keep recycled header
 * and item views apart, and each view's holder is stored in its tag.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Score;
import com.velveria.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {

	Context context; // 上下文
	List<Score> scores = new ArrayList<>(); // 积分列表

	private int currentScore; //我的积分

	public ScoreAdapter(Context context, List<Score> scores){
		this.context = context;
		this.scores = scores;
	}

	/**
	 * The header reads this value only when the list is next drawn; this method does not trigger a
	 * redraw.
	 */
	public void setCurrentScore(int score){
		this.currentScore = score;

	}

	/** Shows these scores instead of the ones shown. */
	public void setScores(List<Score> scores){
		this.scores = scores;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the list the adapter holds, which is the caller's own list from the constructor
	 * or setScores, not a copy.
	 */
	public void addScores(List<Score> scores){
		this.scores.addAll(scores);
		notifyDataSetChanged();
	}

	@Override
	public int getCount(){
		// One extra position for the header, so an empty or null list still shows the header
		// alone; e.g. 3 scores give a count of 4.
		return this.scores != null ? this.scores.size() + 1 : 1;
	}

	@Override
	public Object getItem(int i){
		return null;
	}

	@Override
	public long getItemId(int i){
		return 0;
	}

	private final int headerType = 0;
	private final int itemType = 1;

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? headerType : itemType;
	}

	@Override
	public int getViewTypeCount(){
		return 2;
	}

	@Override
	public View getView(int pos, View view, ViewGroup vg) {

		ScoreHeadHolder headHolder;
		ScoreItemHolder holder;

		final int type = getItemViewType(pos);

		if (view == null) {
			if(type == headerType){
				headHolder = new ScoreHeadHolder(this);
				view = View.inflate(this.context, R.layout.item_score_head, null);
				headHolder.scoreView = (TextView) view.findViewById(R.id.my_score_CurrentScore);
				view.setTag(headHolder);
			}else {
				holder = new ScoreItemHolder(this);
				view = LayoutInflater.from(this.context).inflate(R.layout.item_score_list, null);
				holder.timeView = (TextView) view.findViewById(R.id.tvTime);
				holder.sourceView = (TextView) view.findViewById(R.id.tvSource);
				holder.scoreView = (TextView) view.findViewById(R.id.tvScore);
				view.setTag(holder);
			}

		}

		if(type == headerType){
			final Object ho = view.getTag();
			// The instanceof checks skip binding when a recycled view carries another holder type.
			if (ho instanceof ScoreHeadHolder) {
				ScoreHeadHolder h = (ScoreHeadHolder) ho;
				h.scoreView.setText(String.valueOf(currentScore));
			}
		}else {
			final Object temp = view.getTag();
			if (temp instanceof ScoreItemHolder) {
				holder = (ScoreItemHolder) temp;
				final Score score = scores.get(pos - 1);
				holder.timeView.setText(score.getTime());

				if (UiUtils.isValidString(score.getScore())){
					// Negative values are shown as is and others get a plus sign: -3 stays -3, 5
					// becomes +5. A non-numeric string throws NumberFormatException.
					if (Integer.valueOf(score.getScore()) < 0) {
						holder.scoreView.setText(String.valueOf(score.getScore()));
					} else {
						holder.scoreView.setText("+" + score.getScore());
					}
				}
				String source = score.getSource();
				// A missing source is shown as 系统.
				if(score.getSource() == null){
					source = "系统";
				}
				holder.sourceView.setText(source);
			}
		}
		return view;
	}

}
