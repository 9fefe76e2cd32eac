/*
 * Handles a tap on a row's history-price button. It asks the adapter's ApiClient to fetch that
 * row's entity by id, then sets request type 0 on the adapter's context, which must be an
 * EventActivity.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.activity.EventActivity;
import com.velveria.android.entity.Subentity;

class HistoryClickListener implements android.view.View.OnClickListener
{
    final EventAdapter adapter;

    final Subentity subentity;

    HistoryClickListener(EventAdapter eventadapter, Subentity subentity)
    {
        adapter = eventadapter;
        this.subentity = subentity;
    }

    @Override
    public void onClick(View v)
    {
        adapter.callback.fetchEntityById(subentity.getId());
        ((EventActivity)adapter.context).setRequestType(0);
    }
}
