/*
 * Looks up the views of the temperature and humidity screen in a given root view and stores each
 * one in a field of a TempHumThirdActivity, then clears those fields again on unbind. The
 * constructor searches `source` for every required id and casts the match to the expected widget
 * type. The return and more buttons also get debounced click listeners that both call the
 * activity's onViewClicked. Those two views are kept in this object so that unbind can detach
 * their listeners. unbind may run only once, because the cleared target is what marks the bindings
 * as gone.
 */
package com.calrezo.commonlibrary.activity.zigbee.thp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.linechart.LineChartView;
import com.calrezo.widget.rd.PageIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Ties the activity's view fields to the layout; it must be created after the layout is inflated,
 * or the required lookups fail.
 */
public class TempHumThirdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private TempHumThirdActivity target;

  /**
   * Held only so unbind can remove the click listener without looking the view up again.
   */
  private View viewTitleBarReturn;

  private View viewTitleBarMore;

  @UiThread
  public TempHumThirdActivity_ViewBinding(TempHumThirdActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window, including the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempHumThirdActivity_ViewBinding(final TempHumThirdActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType throws when the id is absent or the view is not the
    // requested class; the quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The untyped view is fetched once so the same instance can be cast into the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    viewTitleBarReturn = view;
    // Butterknife's debouncing listener drops repeat clicks that arrive in quick succession, and
    // the activity tells the two buttons apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
    target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_more, "field 'titleBarMore' and method 'onViewClicked'");
    target.titleBarMore = Utils.castView(view, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
    viewTitleBarMore = view;
    // Routes to the same onViewClicked handler as the return button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleBarRedpoint = Utils.findRequiredViewAsType(source, R.id.title_bar_redpoint, "field 'titleBarRedpoint'", ImageView.class);
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_Right, "field 'titleTvRight'", TextView.class);
    target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
    target.titleBarNew = Utils.findRequiredViewAsType(source, R.id.title_bar_new, "field 'titleBarNew'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.rlTempHumContainer = Utils.findRequiredViewAsType(source, R.id.rl_temp_hum_container, "field 'rlTempHumContainer'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.txtHumTxt = Utils.findRequiredViewAsType(source, R.id.txt_hum_txt, "field 'txtHumTxt'", TextView.class);
    target.txtDayTempHumRecord1 = Utils.findRequiredViewAsType(source, R.id.txt_day_temp_hum_record1, "field 'txtDayTempHumRecord1'", TextView.class);
    target.txtTempRecord1 = Utils.findRequiredViewAsType(source, R.id.txt_temp_record1, "field 'txtTempRecord1'", TextView.class);
    target.txtHumRecord1 = Utils.findRequiredViewAsType(source, R.id.txt_hum_record1, "field 'txtHumRecord1'", TextView.class);
    target.llContainerTempHumRecord1 = Utils.findRequiredViewAsType(source, R.id.ll_container_temp_hum_record1, "field 'llContainerTempHumRecord1'", LinearLayout.class);
    target.llContainerRecords = Utils.findRequiredViewAsType(source, R.id.ll_container_records, "field 'llContainerRecords'", LinearLayout.class);
    target.txtTempLine = Utils.findRequiredViewAsType(source, R.id.txt_temp_line, "field 'txtTempLine'", TextView.class);
    target.chartTempToday = Utils.findRequiredViewAsType(source, R.id.chart_temp_today, "field 'chartTempToday'", LineChartView.class);
    target.chartHumToday = Utils.findRequiredViewAsType(source, R.id.chart_hum_today, "field 'chartHumToday'", LineChartView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.iconElectricQuantity = Utils.findRequiredViewAsType(source, R.id.icon_electric_quantity, "field 'iconElectricQuantity'", ImageView.class);
    target.txtElectricQuantity = Utils.findRequiredViewAsType(source, R.id.txt_electric_quantity, "field 'txtElectricQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be nulled first while the fields of the old target are still
    // cleared.
    TempHumThirdActivity target = this.target;
    // A repeated unbind fails fast instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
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
    target.viewPager = null;
    target.pageIndicatorView = null;
    target.rlTempHumContainer = null;
    target.appBar = null;
    target.txtHumTxt = null;
    target.txtDayTempHumRecord1 = null;
    target.txtTempRecord1 = null;
    target.txtHumRecord1 = null;
    target.llContainerTempHumRecord1 = null;
    target.llContainerRecords = null;
    target.txtTempLine = null;
    target.chartTempToday = null;
    target.chartHumToday = null;
    target.scrollView = null;
    target.iconElectricQuantity = null;
    target.txtElectricQuantity = null;

    // The anonymous listeners capture the final target, so removing them stops these views from
    // keeping the activity reachable after unbind.
    viewTitleBarReturn.setOnClickListener(null);
    viewTitleBarReturn = null;
    viewTitleBarMore.setOnClickListener(null);
    viewTitleBarMore = null;
  }
}
