/*
 * Binds the fragment's layout into its fields: for each of 31 view ids it finds the view in
 * source, casts it to the field's declared type and assigns it to target, and for 17 of those ids
 * it also installs a click listener that forwards to target.onClick. Every lookup is required, so
 * bind must run after the layout is inflated, and an absent id raises an error carrying the given
 * description string. unbind is the counterpart: it sets the same 31 fields back to null and does
 * nothing else to the views.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velveria.android.R;

/**
 * Generic over T so the same binder serves NewUserFragment and any subclass; it writes the fields
 * directly, so they must stay visible from this package (not private).
 */
public class NewUserFragment$$ViewBinder<T extends NewUserFragment> implements ViewBinder<T> {
  /**
   * source is the root view that the fragment passes to ButterKnife.bind, and Finder resolves each
   * id inside it. Clickable ids are looked up once into view, which is reused for both the cast
   * and setOnClickListener. Display-only ids are found and cast in a single expression. A missing
   * id aborts binding at that point, so the fields after it stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error for a missing view says
    // which binding needed it.
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onClick'");
    // castView checks the found view against the field's type, RelativeLayout here, and uses the
    // shorter description in its error.
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    // A debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks. That gate is shared by all such listeners, so tapping two rows at once opens only
    // one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Every listener forwards the tapped view to the single onClick, which branches on the
        // view id. A new clickable row therefore needs its id handled there as well as bound here.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_waiting_pay, "field 'llWaitingPay' and method 'onClick'");
    target.llWaitingPay = finder.castView(view, R.id.ll_waiting_pay, "field 'llWaitingPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_waiting_ship, "field 'llWaitingShip' and method 'onClick'");
    target.llWaitingShip = finder.castView(view, R.id.ll_waiting_ship, "field 'llWaitingShip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_waiting_sign, "field 'llWaitingSign' and method 'onClick'");
    target.llWaitingSign = finder.castView(view, R.id.ll_waiting_sign, "field 'llWaitingSign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onClick'");
    target.llAttention = finder.castView(view, R.id.ll_attention, "field 'llAttention'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_comments, "field 'llComments' and method 'onClick'");
    target.llComments = finder.castView(view, R.id.ll_comments, "field 'llComments'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_discove, "field 'llDsicove' and method 'onClick'");
    target.llDsicove = finder.castView(view, R.id.ll_discove, "field 'llDsicove'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_preferential, "field 'llPerferential' and method 'onClick'");
    target.llPerferential = finder.castView(view, R.id.ll_preferential, "field 'llPerferential'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_friends, "field 'llFriends' and method 'onClick'");
    target.llFriends = finder.castView(view, R.id.ll_friends, "field 'llFriends'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onClick'");
    target.llChange = finder.castView(view, R.id.ll_change, "field 'llChange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // rlTaobao is display-only: it is bound but gets no listener, matching its absence from the
    // onClick id list.
    target.rlTaobao = finder.castView(finder.findRequiredView(source, R.id.rl_taobao, "field 'rlTaobao'"), R.id.rl_taobao, "field 'rlTaobao'");
    view = finder.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'onClick'");
    target.rlClean = finder.castView(view, R.id.rl_clean, "field 'rlClean'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The avatar image also serves as the login/profile button. Its field is the image library's
    // drawee view, so castView fails if the layout puts a different view class at this id.
    view = finder.findRequiredView(source, R.id.activity_new_user_imLogin, "field 'simpleDraweeView' and method 'onClick'");
    target.simpleDraweeView = finder.castView(view, R.id.activity_new_user_imLogin, "field 'simpleDraweeView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The likes row and its count are bound without a listener, unlike the fans and scores rows
    // that follow, so taps on likes reach no handler here.
    target.llLikes = finder.castView(finder.findRequiredView(source, R.id.ll_likes, "field 'llLikes'"), R.id.ll_likes, "field 'llLikes'");
    target.tvLikesCount = finder.castView(finder.findRequiredView(source, R.id.tv_likes_count, "field 'tvLikesCount'"), R.id.tv_likes_count, "field 'tvLikesCount'");
    // The fans row is clickable, while its number is a separate display-only field, tvFansCount,
    // bound just after.
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onClick'");
    target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvFansCount = finder.castView(finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'"), R.id.tv_fans_count, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.ll_scores, "field 'llScores' and method 'onClick'");
    target.llScores = finder.castView(view, R.id.ll_scores, "field 'llScores'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvScoresCount = finder.castView(finder.findRequiredView(source, R.id.tv_scores_count, "field 'tvScoresCount'"), R.id.tv_scores_count, "field 'tvScoresCount'");
    target.llUserInfos = finder.castView(finder.findRequiredView(source, R.id.ll_user_infos, "field 'llUserInfos'"), R.id.ll_user_infos, "field 'llUserInfos'");
    target.newUserTvlogin = finder.castView(finder.findRequiredView(source, R.id.new_user_tvlogin, "field 'newUserTvlogin'"), R.id.new_user_tvlogin, "field 'newUserTvlogin'");
    view = finder.findRequiredView(source, R.id.ll_checkin, "field 'llCheckIn' and method 'onClick'");
    target.llCheckIn = finder.castView(view, R.id.ll_checkin, "field 'llCheckIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivEditProfile = finder.castView(finder.findRequiredView(source, R.id.iv_edit_profile, "field 'ivEditProfile'"), R.id.iv_edit_profile, "field 'ivEditProfile'");
    target.tvLv = finder.castView(finder.findRequiredView(source, R.id.tv_lv, "field 'tvLv'"), R.id.tv_lv, "field 'tvLv'");
    target.tvTotalSize = finder.castView(finder.findRequiredView(source, R.id.tv_total_size, "field 'tvTotalSize'"), R.id.tv_total_size, "field 'tvTotalSize'");
    target.ivPay = finder.castView(finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'"), R.id.iv_pay, "field 'ivPay'");
    target.ivWait = finder.castView(finder.findRequiredView(source, R.id.iv_wait, "field 'ivWait'"), R.id.iv_wait, "field 'ivWait'");
    target.ivSign = finder.castView(finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign'"), R.id.iv_sign, "field 'ivSign'");
    // Last binding. cbTaobao's checked-change listener is set by the fragment after bind returns,
    // not here.
    target.cbTaobao = finder.castView(finder.findRequiredView(source, R.id.cb_taobao, "field 'cbTaobao'"), R.id.cb_taobao, "field 'cbTaobao'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. It nulls exactly the 31
   * fields that bind assigned, in the same order, so code that reads these fields after teardown
   * sees null instead of a detached view.
   */
  @Override public void unbind(T target) {
    target.rlOrder = null;
    target.llWaitingPay = null;
    target.llWaitingShip = null;
    target.llWaitingSign = null;
    target.llCollect = null;
    target.llAttention = null;
    target.llMessage = null;
    target.llComments = null;
    target.llDsicove = null;
    target.llPerferential = null;
    target.llFriends = null;
    target.llChange = null;
    target.rlTaobao = null;
    target.rlClean = null;
    target.simpleDraweeView = null;
    target.llLikes = null;
    target.tvLikesCount = null;
    target.llFans = null;
    target.tvFansCount = null;
    target.llScores = null;
    target.tvScoresCount = null;
    target.llUserInfos = null;
    target.newUserTvlogin = null;
    target.llCheckIn = null;
    target.ivEditProfile = null;
    target.tvLv = null;
    target.tvTotalSize = null;
    target.ivPay = null;
    target.ivWait = null;
    target.ivSign = null;
    target.cbTaobao = null;
  }
}
