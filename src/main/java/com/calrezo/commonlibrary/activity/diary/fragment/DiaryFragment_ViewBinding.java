/*
 * Connects DiaryFragment's five @BindView fields to views in the inflated layout, throwing from
 * findRequiredView when an id is missing or has the wrong type. unbind nulls the same fields again
 * and can run only once per binding.
 */
package com.calrezo.commonlibrary.activity.diary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.calrezo.commonlibrary.R;

public class DiaryFragment_ViewBinding implements Unbinder {
  private DiaryFragment target;

  @UiThread
  public DiaryFragment_ViewBinding(DiaryFragment target, View source) {
    this.target = target;

    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iclNoNewe = Utils.findRequiredViewAsType(source, R.id.icl_no_newe, "field 'iclNoNewe'", RelativeLayout.class);
    target.iclNoDate = Utils.findRequiredViewAsType(source, R.id.icl_no_date, "field 'iclNoDate'", RelativeLayout.class);
    target.recyclerDiary = Utils.findRequiredViewAsType(source, R.id.recycler_diary, "field 'recyclerDiary'", FamiliarRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopLine = null;
    target.imageView = null;
    target.iclNoNewe = null;
    target.iclNoDate = null;
    target.recyclerDiary = null;
  }
}
