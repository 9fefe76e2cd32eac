/*
 * Binds each annotated view field of a ProductFragment to the view with the matching id in a
 * layout, and later clears those fields again. bind looks up every id in the source through the
 * finder, casts the view and assigns it to its field. unbind sets the same fields back to null.
 * Both methods cover the same set of fields, so a field added to one must be added to the other
 * and to the fragment's @Bind annotations.
 */
package com.velveria.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velveria.android.R;

/**
 * Accepts ProductFragment or any subclass as target, because it only writes fields that
 * ProductFragment declares.
 */
public class ProductFragment$$ViewBinder<T extends ProductFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches for the ids. Each required lookup throws an exception
   * carrying the quoted description when the id is absent. A layout that lacks any of these ids
   * therefore stops binding at the first missing one, and every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in error messages; the lookup itself goes by id.
    // Each findRequiredView and castView pair reuses the single view local.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.lnIndicator, "field 'lnIndicator'");
    target.lnIndicator = finder.castView(view, R.id.lnIndicator, "field 'lnIndicator'");
    // Id and field name differ here: the view with id rlPic lands in rlPicRoot, and the
    // description names the field rather than the id.
    view = finder.findRequiredView(source, R.id.rlPic, "field 'rlPicRoot'");
    target.rlPicRoot = finder.castView(view, R.id.rlPic, "field 'rlPicRoot'");
    view = finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvProductName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.imgCollect, "field 'imgCollect'");
    target.imgCollect = finder.castView(view, R.id.imgCollect, "field 'imgCollect'");
    view = finder.findRequiredView(source, R.id.tvCollectCount, "field 'tvCollectCount'");
    target.tvCollectCount = finder.castView(view, R.id.tvCollectCount, "field 'tvCollectCount'");
    // Id rl_collect fills llCollect. The fragment declares that field as a LinearLayout, so
    // casting fails with an exception if the layout holds another view type under this id.
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'llCollect'");
    target.llCollect = finder.castView(view, R.id.rl_collect, "field 'llCollect'");
    view = finder.findRequiredView(source, R.id.iv_san, "field 'ivSan'");
    target.ivSan = finder.castView(view, R.id.iv_san, "field 'ivSan'");
    // Id tv_san_er fills tvTag1, and ll_san_er fills llTaag1; the fragment fills this row from the
    // product's highlight text.
    view = finder.findRequiredView(source, R.id.tv_san_er, "field 'tvTag1'");
    target.tvTag1 = finder.castView(view, R.id.tv_san_er, "field 'tvTag1'");
    view = finder.findRequiredView(source, R.id.ll_san_er, "field 'llTaag1'");
    target.llTaag1 = finder.castView(view, R.id.ll_san_er, "field 'llTaag1'");
    view = finder.findRequiredView(source, R.id.iv_free, "field 'ivFree'");
    target.ivFree = finder.castView(view, R.id.iv_free, "field 'ivFree'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvTag2'");
    target.tvTag2 = finder.castView(view, R.id.tv_free, "field 'tvTag2'");
    view = finder.findRequiredView(source, R.id.ll_free, "field 'llTaag2'");
    target.llTaag2 = finder.castView(view, R.id.ll_free, "field 'llTaag2'");
    view = finder.findRequiredView(source, R.id.iv_discount, "field 'ivDiscount'");
    target.ivDiscount = finder.castView(view, R.id.iv_discount, "field 'ivDiscount'");
    // The id here is plain discount rather than a tv_ prefixed name; it fills tvTag3.
    view = finder.findRequiredView(source, R.id.discount, "field 'tvTag3'");
    target.tvTag3 = finder.castView(view, R.id.discount, "field 'tvTag3'");
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'llTag3'");
    target.llTag3 = finder.castView(view, R.id.ll_discount, "field 'llTag3'");
    // Id tv_untimed fills tvTimed, which the fragment shows when a product tag contains its
    // flash-sale text.
    view = finder.findRequiredView(source, R.id.tv_untimed, "field 'tvTimed'");
    target.tvTimed = finder.castView(view, R.id.tv_untimed, "field 'tvTimed'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin'");
    target.tvOrigin = finder.castView(view, R.id.tv_origin, "field 'tvOrigin'");
    view = finder.findRequiredView(source, R.id.tv_origin_price, "field 'tvOriginPrice'");
    target.tvOriginPrice = finder.castView(view, R.id.tv_origin_price, "field 'tvOriginPrice'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistoryPrice'");
    target.tvHistoryPrice = finder.castView(view, R.id.tv_history, "field 'tvHistoryPrice'");
    view = finder.findRequiredView(source, R.id.tv_jubao, "field 'tvJubao'");
    target.tvJubao = finder.castView(view, R.id.tv_jubao, "field 'tvJubao'");
    view = finder.findRequiredView(source, R.id.ll_labels, "field 'llLabels'");
    target.llLabels = finder.castView(view, R.id.ll_labels, "field 'llLabels'");
    view = finder.findRequiredView(source, R.id.tvUserDesc, "field 'tvUserDesc'");
    target.tvUserDesc = finder.castView(view, R.id.tvUserDesc, "field 'tvUserDesc'");
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_where, "field 'tvWhere'");
    target.tvWhere = finder.castView(view, R.id.tv_where, "field 'tvWhere'");
    view = finder.findRequiredView(source, R.id.tv_linked, "field 'tvLinked'");
    target.tvLinked = finder.castView(view, R.id.tv_linked, "field 'tvLinked'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_new_tag, "field 'ivNewTag'");
    target.ivNewTag = finder.castView(view, R.id.iv_new_tag, "field 'ivNewTag'");
    // The id is spelled tv_comment_ammount and must match the layout exactly as written.
    view = finder.findRequiredView(source, R.id.tv_comment_ammount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_comment_ammount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.rl_comment_root, "field 'rlCommentRoot'");
    target.rlCommentRoot = finder.castView(view, R.id.rl_comment_root, "field 'rlCommentRoot'");
    view = finder.findRequiredView(source, R.id.lnComm, "field 'lnComm'");
    target.lnComm = finder.castView(view, R.id.lnComm, "field 'lnComm'");
    view = finder.findRequiredView(source, R.id.etComm, "field 'etComm'");
    target.etComm = finder.castView(view, R.id.etComm, "field 'etComm'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'tvNextPage'");
    target.tvNextPage = finder.castView(view, R.id.tv_next_page, "field 'tvNextPage'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    // sv holds the fragment's MyScrollView, which feeds its scroll and pull callbacks and anchors
    // its popups.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rl_tag_root, "field 'rlTagRoot'");
    target.rlTagRoot = finder.castView(view, R.id.rl_tag_root, "field 'rlTagRoot'");
  }

  /**
   * Drops every reference that bind set, so the fragment no longer holds the old view tree.
   * ButterKnife.unbind in the fragment's onDestroyView reaches this method. Any read of these
   * fields after that sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.lnIndicator = null;
    target.rlPicRoot = null;
    target.tvProductName = null;
    target.imgCollect = null;
    target.tvCollectCount = null;
    target.llCollect = null;
    target.ivSan = null;
    target.tvTag1 = null;
    target.llTaag1 = null;
    target.ivFree = null;
    target.tvTag2 = null;
    target.llTaag2 = null;
    target.ivDiscount = null;
    target.tvTag3 = null;
    target.llTag3 = null;
    target.tvTimed = null;
    target.tvPrice = null;
    target.tvOrigin = null;
    target.tvOriginPrice = null;
    target.tvHistoryPrice = null;
    target.tvJubao = null;
    target.llLabels = null;
    target.tvUserDesc = null;
    target.imgHead = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.ivLogo = null;
    target.tvFrom = null;
    target.tvWhere = null;
    target.tvLinked = null;
    target.tvDesc = null;
    target.ivNewTag = null;
    target.tvAmount = null;
    target.rlCommentRoot = null;
    target.lnComm = null;
    target.etComm = null;
    target.tvCommit = null;
    target.tvNextPage = null;
    target.llParent = null;
    target.sv = null;
    target.rlTagRoot = null;
  }
}
