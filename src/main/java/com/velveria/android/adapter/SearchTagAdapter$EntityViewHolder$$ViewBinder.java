/*
 * Copies the views of one entity search card into the fields of a
 * SearchTagAdapter$EntityViewHolder, and clears those fields again. ButterKnife.bind, called from
 * that holder's constructor, finds this binder by its name and runs bind with the row view as
 * source. unbind is the reverse step and drops each reference that bind set. The two methods must
 * stay in step with the holder's @Bind fields: each of the twenty-two fields bound here is nulled
 * there.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * The type bound limits T to the entity holder or a subtype, so each field written below exists on
 * target.
 */
public class SearchTagAdapter$EntityViewHolder$$ViewBinder<T extends SearchTagAdapter$EntityViewHolder> implements ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView looks the id up under source and fails with an
   * error naming the quoted field if it is absent. castView then casts the view to the field's
   * declared type and fails the same way on a mismatch. A missing or wrong view in the row layout
   * stops binding at that field, before any later field is set.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_first, "field 'img'");
    target.img = finder.castView(view, R.id.img_first, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_first_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_first_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_first_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_first_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_first_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_first_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ll_entity_root, "field 'llEntityRoot'");
    target.llEntityRoot = finder.castView(view, R.id.ll_entity_root, "field 'llEntityRoot'");
    view = finder.findRequiredView(source, R.id.ll_entity, "field 'llEntity'");
    target.llEntity = finder.castView(view, R.id.ll_entity, "field 'llEntity'");
    view = finder.findRequiredView(source, R.id.ll_post, "field 'llPost'");
    target.llPost = finder.castView(view, R.id.ll_post, "field 'llPost'");
    // The quoted text names the field, not the id, so an error here points at tvPostDest even
    // though the id is tv_post_desc.
    view = finder.findRequiredView(source, R.id.tv_post_desc, "field 'tvPostDest'");
    target.tvPostDest = finder.castView(view, R.id.tv_post_desc, "field 'tvPostDest'");
    view = finder.findRequiredView(source, R.id.sdv_post_avatar, "field 'sdvPostAcatar'");
    target.sdvPostAcatar = finder.castView(view, R.id.sdv_post_avatar, "field 'sdvPostAcatar'");
    view = finder.findRequiredView(source, R.id.tv_auth_name, "field 'tvAuthName'");
    target.tvAuthName = finder.castView(view, R.id.tv_auth_name, "field 'tvAuthName'");
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img_2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img_3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img_4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img_4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.img_root, "field 'imgRoot'");
    target.imgRoot = finder.castView(view, R.id.img_root, "field 'imgRoot'");
    view = finder.findRequiredView(source, R.id.iv_event_location, "field 'ivEventLocation'");
    target.ivEventLocation = finder.castView(view, R.id.iv_event_location, "field 'ivEventLocation'");
    view = finder.findRequiredView(source, R.id.tv_event_from, "field 'tvEventFrom'");
    target.tvEventFrom = finder.castView(view, R.id.tv_event_from, "field 'tvEventFrom'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_price, "field 'tvEventPrice'");
    target.tvEventPrice = finder.castView(view, R.id.tv_event_price, "field 'tvEventPrice'");
    view = finder.findRequiredView(source, R.id.ll_event, "field 'llEvent'");
    target.llEvent = finder.castView(view, R.id.ll_event, "field 'llEvent'");
    // llFirst and ivBgPlayer come after the event views. The order in this method only decides
    // which missing view is reported first.
    view = finder.findRequiredView(source, R.id.ll_first, "field 'llFirst'");
    target.llFirst = finder.castView(view, R.id.ll_first, "field 'llFirst'");
    view = finder.findRequiredView(source, R.id.iv_bg_player, "field 'ivBgPlayer'");
    target.ivBgPlayer = finder.castView(view, R.id.iv_bg_player, "field 'ivBgPlayer'");
  }

  /**
   * Sets each bound field back to null so the holder no longer keeps the row's views reachable.
   * The views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.tvName = null;
    target.tvFrom = null;
    target.tvPrice = null;
    target.llEntityRoot = null;
    target.llEntity = null;
    target.llPost = null;
    target.tvPostDest = null;
    target.sdvPostAcatar = null;
    target.tvAuthName = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.imgRoot = null;
    target.ivEventLocation = null;
    target.tvEventFrom = null;
    target.tvEventName = null;
    target.tvEventPrice = null;
    target.llEvent = null;
    target.llFirst = null;
    target.ivBgPlayer = null;
  }
}
