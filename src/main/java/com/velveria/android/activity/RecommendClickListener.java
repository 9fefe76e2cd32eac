/*
 * Bound to one recommendation row, it keeps the DetailDiscloseActivity being shown and that row's
 * Recommend.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.view.View;

import com.velveria.android.entity.Discloselist;

/**
 * A recommended disclosure under a disclosure's detail: opens its own detail page.
 */
class RecommendClickListener implements View.OnClickListener {
    final DetailDiscloseActivity activity;
    final Discloselist.Recommend recommend;

    RecommendClickListener(DetailDiscloseActivity activity, Discloselist.Recommend recommend) {
        this.activity = activity;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        // Each tap starts another DetailDiscloseActivity on top, so back returns to the disclosure
        // that listed this one. The id goes under the key "discose_id".
        Intent intent = new Intent(activity, DetailDiscloseActivity.class);
        intent.putExtra("discose_id", recommend.id);
        activity.startActivity(intent);
    }
}
