/*
 * Holds one history row's time, source and points views for ScoreAdapter.
 */
package com.velveria.android.adapter;

import android.widget.TextView;

class ScoreItemHolder {
	final ScoreAdapter adapter;

	TextView timeView;
	TextView sourceView;
	TextView scoreView;

	ScoreItemHolder(final ScoreAdapter adapter){

		this.adapter = adapter;
	}
}
