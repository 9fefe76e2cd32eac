/*
 * Rx success callback that parses the "results" list into MyScoreActivity.scores. When the list is
 * non-empty, it gives the adapter the user's current score and the list itself.
 */
package com.velveria.android.activity;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.velveria.android.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class MyScoreSuccessAction implements rx.functions.Action1<Object> {
  final MyScoreActivity activity;

  MyScoreSuccessAction(MyScoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    if (null == object) return;
    String strJson = new Gson().toJson(object);
    try {
      JSONObject jsonObj = new JSONObject(strJson);
      // scores is replaced even when the new list is empty; in that case the adapter keeps its
      // earlier data.
      activity.scores = JsonParser.parseScoreList(jsonObj.getString("results"));
      if (activity.scores.size() != 0) {
        // Without a user, the adapter still gets the list but no current score.
        if (activity.user != null) {
          activity.adapter.setCurrentScore(activity.user.getScore());
        }
        activity.adapter.setScores(activity.scores);
      }
    } catch (JSONException e) {
      Logger.e(e.toString());
    }
  }
}
