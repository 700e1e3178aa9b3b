/*
 * Finds each view the activity uses under a root view and stores it in the activity's fields, and
 * sends clicks on the return button to target.onViewClicked through ButterKnife's debouncing
 * listener. The one-argument constructor uses the window's decor view as the root and hands off to
 * the two-argument constructor, which does all the lookups. unbind undoes this work: it nulls
 * every field it set, removes the click listener, and clears target. A second unbind call
 * therefore throws. Both constructors are marked for the UI thread and should run after the layout
 * has been inflated.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class RemoteListAbilityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind uses null here as its already-unbound flag.
   */
  private RemoteListAbilityActivity target;

  /**
   * Keeps the return-button view so unbind can remove its click listener without looking the view
   * up again.
   */
  private View view7f0b0bef;

  @UiThread
  public RemoteListAbilityActivity_ViewBinding(RemoteListAbilityActivity target) {
    // The decor view is the window's top view, so every id in the content layout can be found
    // below it, provided setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteListAbilityActivity_ViewBinding(final RemoteListAbilityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message includes the description
    // string, which names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    view7f0b0bef = view;
    // The debouncing listener drops repeat taps that arrive too quickly, so onViewClicked is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast together; a missing view or a view of
    // another type throws with the field name in the message.
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
    target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
    target.titleBarMore = Utils.findRequiredViewAsType(source, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
    target.titleBarRedpoint = Utils.findRequiredViewAsType(source, R.id.title_bar_redpoint, "field 'titleBarRedpoint'", ImageView.class);
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_Right, "field 'titleTvRight'", TextView.class);
    target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
    target.titleBarNew = Utils.findRequiredViewAsType(source, R.id.title_bar_new, "field 'titleBarNew'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.btnAddDevice = Utils.findRequiredViewAsType(source, R.id.btn_add_device, "field 'btnAddDevice'", FButton.class);
    target.iclNoVrcdevice = Utils.findRequiredViewAsType(source, R.id.icl_no_vrcdevice, "field 'iclNoVrcdevice'", RelativeLayout.class);
    target.recyclerDevice = Utils.findRequiredViewAsType(source, R.id.recycler_device, "field 'recyclerDevice'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txtAdd'", TextView.class);
    target.containerAdd = Utils.findRequiredViewAsType(source, R.id.container_add, "field 'containerAdd'", RelativeLayout.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    target.fabIntercom = Utils.findRequiredViewAsType(source, R.id.fab_intercom, "field 'fabIntercom'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteListAbilityActivity target = this.target;
    // A second unbind fails loudly here instead of silently touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below, after the binding has
    // dropped its own reference.
    this.target = null;

    target.titleBarReturn = null;
    target.indicatorNew = null;
    target.titleBarTitle = null;
    target.titleBarTitleSpinner = null;
    target.subTitleBarTitle = null;
    target.titleBarMore = null;
    target.titleBarRedpoint = null;
    target.titleTvRight = null;
    target.titleBarShare = null;
    target.titleBarNew = null;
    target.titleBar = null;
    target.imageView = null;
    target.textview = null;
    target.btnAddDevice = null;
    target.iclNoVrcdevice = null;
    target.recyclerDevice = null;
    target.swipeLayout = null;
    target.txtAdd = null;
    target.containerAdd = null;
    target.fabAdd = null;
    target.fabIntercom = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // activity alive.
    view7f0b0bef.setOnClickListener(null);
    view7f0b0bef = null;
  }
}
