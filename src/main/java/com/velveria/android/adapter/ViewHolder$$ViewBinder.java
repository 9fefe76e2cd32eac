/*
 * Fills one holder with every view a row layout can offer. These run from the head block (imgHead
 * to tvDate), title and description, through the three sdv slots, counts and icons, the follow
 * toggle and an unsuffixed linked block, to the detail and group fields, ivPlay, commentHeadLine,
 * rlBest and three numbered comment slots, each with its own linked block. bind runs 73 lookups in
 * one pass and unbind clears the same 73. Every layout bound through this class must therefore
 * contain all 73 ids, even where a row shows only some parts. The binder keeps no state of its
 * own; all it writes lands on the target.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

/**
 * Typed on T extends ViewHolder so the same binder serves any holder that extends ViewHolder. The
 * fields are assigned directly from this class, so none of them can be private.
 */
public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ViewBinder<T> {

    /**
     * source is the root passed to ButterKnife.bind. findRequiredView fails with the given
     * description when an id is absent, and castView fails, naming the field, when the view's
     * class does not match the field type.
     */
    @Override
    public void bind(Finder finder, T target, Object source) {
        // Lookups run top to bottom and the first failure stops bind. With ll_focus absent, the
        // nineteen fields above it are set, while llFocus and the fifty-three after it keep their
        // old values.
        target.imgHead = finder.castView((View) finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'"), R.id.imgHead, "field 'imgHead'");
        // tvUserName, like imgHead, uses an id written in camel case; both appear with the same
        // ids in the event row's binder.
        target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
        // tv_type, tv_date, tv_title and tv_desc are also looked up by the event row's binder.
        // Each search stays inside its own source, so the two layouts do not clash.
        target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // tvDesc binds tv_desc with no suffix and is a separate view from tvDesc_1 to tvDesc_3
        // further down.
        target.tvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        // The three picture views are bound by id in slot order. Swapping two ids here would
        // silently swap the arrangement slots the adapter fills, since all three share one type.
        target.sdv1 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_1, "field 'sdv1'"), R.id.sdv_1, "field 'sdv1'");
        target.sdv2 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_2, "field 'sdv2'"), R.id.sdv_2, "field 'sdv2'");
        target.sdv3 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_3, "field 'sdv3'"), R.id.sdv_3, "field 'sdv3'");
        // rlImgRoot is looked up under source like the rest; nothing here checks that the three
        // sdv views sit inside it.
        target.rlImgRoot = finder.castView((View) finder.findRequiredView(source, R.id.rl_img_root, "field 'rlImgRoot'"), R.id.rl_img_root, "field 'rlImgRoot'");
        // Field and id are spelled as they stand, tvCommentAmmount from tv_comment_ammount and
        // tvLikeAmount from tv_like_ammount, so searching for the second field's name will not
        // find its id.
        target.tvCommentAmmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_ammount, "field 'tvCommentAmmount'"), R.id.tv_comment_ammount, "field 'tvCommentAmmount'");
        target.tvLikeAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_like_ammount, "field 'tvLikeAmount'"), R.id.tv_like_ammount, "field 'tvLikeAmount'");
        // ivEdit and ivLike follow the two counts, and like every field here they are bound
        // whether or not the current item uses them.
        target.ivEdit = finder.castView((View) finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'"), R.id.iv_edit, "field 'ivEdit'");
        target.ivLike = finder.castView((View) finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'"), R.id.iv_like, "field 'ivLike'");
        // llDescRoot and rlHeadRoot also exist in the event row's holder, bound from the same ids
        // ll_desc_root and rl_head_root.
        target.llDescRoot = finder.castView((View) finder.findRequiredView(source, R.id.ll_desc_root, "field 'llDescRoot'"), R.id.ll_desc_root, "field 'llDescRoot'");
        target.rlHeadRoot = finder.castView((View) finder.findRequiredView(source, R.id.rl_head_root, "field 'rlHeadRoot'"), R.id.rl_head_root, "field 'rlHeadRoot'");
        target.ivStatus = finder.castView((View) finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'"), R.id.iv_status, "field 'ivStatus'");
        // ll_root is the row's click target; onClick dispatches it by this same id.
        target.llRoot = finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
        target.wv = finder.castView((View) finder.findRequiredView(source, R.id.wv, "field 'wv'"), R.id.wv, "field 'wv'");
        // ll_focus is looked up by the same id that onClick switches on for the follow toggle.
        target.llFocus = finder.castView((View) finder.findRequiredView(source, R.id.ll_focus, "field 'llFocus'"), R.id.ll_focus, "field 'llFocus'");
        // ivFocus and tvFocus follow llFocus with the same three ids the follower and
        // recommended-user binders use.
        target.ivFocus = finder.castView((View) finder.findRequiredView(source, R.id.iv_focus, "field 'ivFocus'"), R.id.iv_focus, "field 'ivFocus'");
        target.tvFocus = finder.castView((View) finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'"), R.id.tv_focus, "field 'tvFocus'");
        // The unsuffixed linked block runs from llDescLinked to llLinked, seven fields in this
        // order; each comment slot below repeats the same seven with its suffix added.
        target.llDescLinked = finder.castView((View) finder.findRequiredView(source, R.id.ll_desc_linked, "field 'llDescLinked'"), R.id.ll_desc_linked, "field 'llDescLinked'");
        target.sdvLinked = finder.castView((View) finder.findRequiredView(source, R.id.sdv_linked, "field 'sdvLinked'"), R.id.sdv_linked, "field 'sdvLinked'");
        target.tvSalesName = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_name, "field 'tvSalesName'"), R.id.tv_sales_name, "field 'tvSalesName'");
        target.tvFrom = finder.castView((View) finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'"), R.id.tv_from, "field 'tvFrom'");
        // tvPrice comes from tv_sales_price, not tv_price. The entity row's binder fills its own
        // tvFrom and tvPrice from tv_first_from and tv_first_price instead.
        target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_price, "field 'tvPrice'"), R.id.tv_sales_price, "field 'tvPrice'");
        target.llLinkedRoot = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked_root, "field 'llLinkedRoot'"), R.id.ll_linked_root, "field 'llLinkedRoot'");
        target.llLinked = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked, "field 'llLinked'"), R.id.ll_linked, "field 'llLinked'");
        // tvDetailTag through tvAmount take ids equal to their snake-cased names. Whether those
        // ids exist in the layout is all that bind checks.
        target.tvDetailTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_tag, "field 'tvDetailTag'"), R.id.tv_detail_tag, "field 'tvDetailTag'");
        target.tvDetailOriginPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_origin_price, "field 'tvDetailOriginPrice'"), R.id.tv_detail_origin_price, "field 'tvDetailOriginPrice'");
        target.tvDetailPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_price, "field 'tvDetailPrice'"), R.id.tv_detail_price, "field 'tvDetailPrice'");
        target.tvAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
        target.llGroupImgRoot = finder.castView((View) finder.findRequiredView(source, R.id.ll_group_img_root, "field 'llGroupImgRoot'"), R.id.ll_group_img_root, "field 'llGroupImgRoot'");
        target.llInvite = finder.castView((View) finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite'"), R.id.ll_invite, "field 'llInvite'");
        // tvAttend comes from tv_attended, so the id and field names differ in form.
        target.tvAttend = finder.castView((View) finder.findRequiredView(source, R.id.tv_attended, "field 'tvAttend'"), R.id.tv_attended, "field 'tvAttend'");
        target.rlSuccessRoot = finder.castView((View) finder.findRequiredView(source, R.id.rl_success_root, "field 'rlSuccessRoot'"), R.id.rl_success_root, "field 'rlSuccessRoot'");
        // rlSuccessRoot and rlAgainRoot are bound as separate views, and btnAgain below is
        // searched for under source, not under rlAgainRoot.
        target.rlAgainRoot = finder.castView((View) finder.findRequiredView(source, R.id.rl_again_root, "field 'rlAgainRoot'"), R.id.rl_again_root, "field 'rlAgainRoot'");
        // btn_group_again binds to btnAgain; the adapter's click case uses R.id.btn_group_again.
        target.btnAgain = finder.castView((View) finder.findRequiredView(source, R.id.btn_group_again, "field 'btnAgain'"), R.id.btn_group_again, "field 'btnAgain'");
        // rlGroupView binds rl_group_head; a layout that names the view rl_group_view would fail
        // here with 'rlGroupView' in the message.
        target.rlGroupView = finder.castView((View) finder.findRequiredView(source, R.id.rl_group_head, "field 'rlGroupView'"), R.id.rl_group_head, "field 'rlGroupView'");
        target.ivPlay = finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'"), R.id.iv_play, "field 'ivPlay'");
        // No castView here because the field is typed View, so any view class is accepted.
        target.commentHeadLine = (View) finder.findRequiredView(source, R.id.comment_head_line, "field 'commentHeadLine'");
        // The cast target is taken from the field's declared type, so rl_best must be a
        // LinearLayout in the row layout.
        target.rlBest = finder.castView((View)finder.findRequiredView(source, R.id.rl_best,"field 'rlBest'"),R.id.rl_best,"field 'rlBest'");

        // Slot lines follow the _1, _2, _3 suffix of both id and field. A mismatched suffix still
        // compiles and binds another slot's view.
        target.sdvAvatr_1 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_avatr_1, "field 'sdvAvatr_1'"), R.id.sdv_avatr_1, "field 'sdvAvatr_1'");
        // Within a slot, sdvAvatr, name and description come first, then the slot's copy of the
        // linked block, and the slot's root last.
        target.tvName_1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_name_1, "field 'tvName_1'"), R.id.tv_name_1, "field 'tvName_1'");
        target.tvDesc_1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc_1, "field 'tvDesc_1'"), R.id.tv_desc_1, "field 'tvDesc_1'");

        // sdvLinked_1 to llLinked_1 are a second copy of the linked block, so the layout holds
        // four such blocks in all: the unsuffixed one and one per slot.
        target.sdvLinked_1 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_linked_1, "field 'sdvLinked_1'"), R.id.sdv_linked_1, "field 'sdvLinked_1'");
        target.tvSalesName_1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_name_1, "field 'tvSalesName_1'"), R.id.tv_sales_name_1, "field 'tvSalesName_1'");
        target.tvFrom_1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_from_1, "field 'tvFrom_1'"), R.id.tv_from_1, "field 'tvFrom_1'");
        // As in the unsuffixed block, the price field comes from a tv_sales_price id, here
        // tv_sales_price_1.
        target.tvPrice_1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_price_1, "field 'tvPrice_1'"), R.id.tv_sales_price_1, "field 'tvPrice_1'");
        target.llLinkedRoot_1 = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked_root_1, "field 'llLinkedRoot_1'"), R.id.ll_linked_root_1, "field 'llLinkedRoot_1'");
        target.llLinked_1 = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked_1, "field 'llLinked_1'"), R.id.ll_linked_1, "field 'llLinked_1'");
        // rl_comment_1 binds to llComment_root_1, typed LinearLayout. The adapter's onClick
        // switches on R.id.rl_comment_1 for this view.
        target.llComment_root_1 = finder.castView((View) finder.findRequiredView(source, R.id.rl_comment_1, "field 'llComment_root_1'"), R.id.rl_comment_1, "field 'llComment_root_1'");

        // The second slot mirrors the first line for line; its ids all end in _2.
        target.sdvAvatr_2 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_avatr_2, "field 'sdvAvatr_2'"), R.id.sdv_avatr_2, "field 'sdvAvatr_2'");
        target.tvName_2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_name_2, "field 'tvName_2'"), R.id.tv_name_2, "field 'tvName_2'");
        target.tvDesc_2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc_2, "field 'tvDesc_2'"), R.id.tv_desc_2, "field 'tvDesc_2'");

        target.sdvLinked_2 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_linked_2, "field 'sdvLinked_2'"), R.id.sdv_linked_2, "field 'sdvLinked_2'");
        target.tvSalesName_2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_name_2, "field 'tvSalesName_2'"), R.id.tv_sales_name_2, "field 'tvSalesName_2'");
        target.tvFrom_2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_from_2, "field 'tvFrom_2'"), R.id.tv_from_2, "field 'tvFrom_2'");
        target.tvPrice_2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_price_2, "field 'tvPrice_2'"), R.id.tv_sales_price_2, "field 'tvPrice_2'");
        target.llLinkedRoot_2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked_root_2, "field 'llLinkedRoot_2'"), R.id.ll_linked_root_2, "field 'llLinkedRoot_2'");
        target.llLinked_2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked_2, "field 'llLinked_2'"), R.id.ll_linked_2, "field 'llLinked_2'");
        // llComment_root_2 binds rl_comment_2, keeping slot 1's pairing of an rl id with an ll
        // field.
        target.llComment_root_2 = finder.castView((View) finder.findRequiredView(source, R.id.rl_comment_2, "field 'llComment_root_2'"), R.id.rl_comment_2, "field 'llComment_root_2'");


        // The third slot mirrors the first line for line; its ids all end in _3.
        target.sdvAvatr_3 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_avatr_3, "field 'sdvAvatr_3'"), R.id.sdv_avatr_3, "field 'sdvAvatr_3'");
        // tvName_3 and tvDesc_3 have slot 1's shape; the _3 suffix is the only thing tying them to
        // slot 3.
        target.tvName_3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_name_3, "field 'tvName_3'"), R.id.tv_name_3, "field 'tvName_3'");
        target.tvDesc_3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc_3, "field 'tvDesc_3'"), R.id.tv_desc_3, "field 'tvDesc_3'");

        target.sdvLinked_3 = finder.castView((View) finder.findRequiredView(source, R.id.sdv_linked_3, "field 'sdvLinked_3'"), R.id.sdv_linked_3, "field 'sdvLinked_3'");
        target.tvSalesName_3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_name_3, "field 'tvSalesName_3'"), R.id.tv_sales_name_3, "field 'tvSalesName_3'");
        target.tvFrom_3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_from_3, "field 'tvFrom_3'"), R.id.tv_from_3, "field 'tvFrom_3'");
        target.tvPrice_3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_price_3, "field 'tvPrice_3'"), R.id.tv_sales_price_3, "field 'tvPrice_3'");
        target.llLinkedRoot_3 = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked_root_3, "field 'llLinkedRoot_3'"), R.id.ll_linked_root_3, "field 'llLinkedRoot_3'");
        target.llLinked_3 = finder.castView((View) finder.findRequiredView(source, R.id.ll_linked_3, "field 'llLinked_3'"), R.id.ll_linked_3, "field 'llLinked_3'");
        // Slot 3 closes bind, so a layout missing only rl_comment_3 still has the other 72 fields
        // set when this lookup throws.
        target.llComment_root_3 = finder.castView((View) finder.findRequiredView(source, R.id.rl_comment_3, "field 'llComment_root_3'"), R.id.rl_comment_3, "field 'llComment_root_3'");


    }

    /**
     * Drops every view reference so the holder no longer keeps the row's views; the order does not
     * matter. Any later access to these fields through this holder throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        // Clearing follows bind's order, 43 unsuffixed fields and then ten per slot, so a field
        // left out shows up when the two lists are read side by side.
        target.imgHead = null;
        target.tvUserName = null;
        target.tvType = null;
        target.tvDate = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.sdv1 = null;
        target.sdv2 = null;
        target.sdv3 = null;
        target.rlImgRoot = null;
        target.tvCommentAmmount = null;
        target.tvLikeAmount = null;
        target.ivEdit = null;
        target.ivLike = null;
        target.llDescRoot = null;
        target.rlHeadRoot = null;
        target.ivStatus = null;
        target.llRoot = null;
        target.wv = null;
        target.llFocus = null;
        target.ivFocus = null;
        target.tvFocus = null;
        target.llDescLinked = null;
        target.sdvLinked = null;
        target.tvSalesName = null;
        target.tvFrom = null;
        target.tvPrice = null;
        target.llLinkedRoot = null;
        target.llLinked = null;
        target.tvDetailTag = null;
        target.tvDetailOriginPrice = null;
        target.tvDetailPrice = null;
        target.tvAmount = null;
        target.llGroupImgRoot = null;
        target.llInvite = null;
        target.tvAttend = null;
        target.rlSuccessRoot = null;
        target.rlAgainRoot = null;
        target.btnAgain = null;
        target.rlGroupView = null;
        target.ivPlay = null;
        // commentHeadLine is cleared like the others, even though bind skipped castView for it.
        target.commentHeadLine = null;
        target.rlBest = null;
        // The comment-slot fields must be cleared too; leaving one out keeps that view referenced
        // after unbind.
        target.sdvAvatr_1 = null;
        target.tvName_1 = null;
        target.tvDesc_1 = null;
        target.sdvLinked_1 = null;
        target.tvSalesName_1 = null;
        target.tvFrom_1 = null;
        target.tvPrice_1 = null;
        target.llLinkedRoot_1 = null;
        target.llLinked_1 = null;
        target.llComment_root_1 = null;

        // Slots 2 and 3 each clear ten fields, matching the ten lookups per slot in bind: 43 + 3 ×
        // 10 = 73 in all.
        target.sdvAvatr_2 = null;
        target.tvName_2 = null;
        target.tvDesc_2 = null;
        target.sdvLinked_2 = null;
        target.tvSalesName_2 = null;
        target.tvFrom_2 = null;
        target.tvPrice_2 = null;
        target.llLinkedRoot_2 = null;
        target.llLinked_2 = null;
        target.llComment_root_2 = null;
        target.sdvAvatr_3 = null;
        target.tvName_3 = null;
        target.tvDesc_3 = null;
        target.sdvLinked_3 = null;
        target.tvSalesName_3 = null;
        target.tvFrom_3 = null;
        target.tvPrice_3 = null;
        target.llLinkedRoot_3 = null;
        target.llLinked_3 = null;
        // llComment_root_3 is the last field bind assigns, yet a holder whose bind threw earlier
        // still gets it set to null here.
        target.llComment_root_3 = null;


    }
}
