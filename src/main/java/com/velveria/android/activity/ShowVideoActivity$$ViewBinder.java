/*
 * Attaches ShowVideoActivity's VideoView and play button from a layout source and detaches them
 * again. The play button's view is looked up once and used both for the ivShowPlay field and for a
 * ShowVideoClickListener built from this binder and the target. unbind() nulls only the two
 * fields.
 */
package com.velveria.android.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.velveria.android.R;

public class ShowVideoActivity$$ViewBinder<T extends com.velveria.android.activity.ShowVideoActivity>
  extends Object
  implements ButterKnife.ViewBinder<T>
{
  public ShowVideoActivity$$ViewBinder() {}
  
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.vvVideoShow = ((VideoView)finder.castView((View)finder.findRequiredView(source, R.id.vv_video_show, "field 'vvVideoShow'"), R.id.vv_video_show, "field 'vvVideoShow'"));
    View view = (View)finder.findRequiredView(source, R.id.iv_show_play, "field 'ivShowPlay' and method 'onClick'");
    target.ivShowPlay = ((ImageButton)finder.castView(view, R.id.iv_show_play, "field 'ivShowPlay'"));
    view.setOnClickListener(new ShowVideoClickListener(this, target));
  }
  
  @Override
  public void unbind(T target)
  {
    target.vvVideoShow = null;
    target.ivShowPlay = null;
  }
}
