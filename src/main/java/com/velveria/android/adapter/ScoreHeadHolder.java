/*
 * Holds the header row's point-total view for ScoreAdapter.
 */
package com.velveria.android.adapter;

import android.widget.TextView;

class ScoreHeadHolder {
	final ScoreAdapter adapter;
	TextView scoreView;

	ScoreHeadHolder(final ScoreAdapter adapter){

		this.adapter = adapter;
	}
}
