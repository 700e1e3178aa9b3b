/*
 * Looks up every view HomeFragment needs in a root view, stores each one in a field of the
 * fragment, and routes clicks on nine of those views to the fragment's single onViewClicked
 * method. The constructor does all lookups at once, so it needs the fragment's inflated layout as
 * source. unbind reverses the work: it nulls the fragment's view fields, removes the nine click
 * listeners and drops its own reference to the fragment, and it may run only once per binding. The
 * two methods share the target field and the nine saved clickable views.
 */
package com.calrezo.commonlibrary.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.view.AnimTextView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the bindings through
 * that interface.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set in the constructor and cleared by unbind, and
   * unbind's null check on it rejects a second call.
   */
  private HomeFragment target;

  /**
   * This field and the eight below it keep each clickable view apart from the fragment's fields.
   * unbind nulls those fields first and still needs these references to detach the listeners.
   */
  private View viewTitleBarReturn;

  private View viewTitleBarMore;

  private View viewTitleBarShare;

  private View viewBtnGwLight;

  private View viewBtnLightO;

  private View viewBtnLightC;

  private View viewBtnHome;

  private View viewBtnAway;

  private View viewBtnDisarm;

  /**
   * Each required lookup throws an exception carrying the quoted description when the id is absent
   * from source or the view has the wrong class. A layout missing any of these ids therefore fails
   * here instead of leaving a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view. That view is looked up once, then cast into
    // the fragment field and also saved for unbind.
    View view;
    // The description names both the field and onViewClicked because this view serves both. It
    // only appears in the error message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    viewTitleBarReturn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released, so a quick double tap runs onViewClicked once. The anonymous class captures
    // target, which ties the view to the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method and pass the clicked view, so the fragment must
        // tell them apart, for example by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call. A class mismatch with the
    // layout, such as a plain View where DragIndicatorView is expected, throws here.
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
    target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_more, "field 'titleBarMore' and method 'onViewClicked'");
    target.titleBarMore = Utils.castView(view, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
    viewTitleBarMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBarRedpoint = Utils.findRequiredViewAsType(source, R.id.title_bar_redpoint, "field 'titleBarRedpoint'", ImageView.class);
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_Right, "field 'titleTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_share, "field 'titleBarShare' and method 'onViewClicked'");
    target.titleBarShare = Utils.castView(view, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
    viewTitleBarShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBarNew = Utils.findRequiredViewAsType(source, R.id.title_bar_new, "field 'titleBarNew'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    // viewTopLine is typed as a plain View, so no cast or class check is made for it.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    // The five weather labels are all AnimTextView. If the layout declares any of them as an
    // ordinary TextView, the cast check fails.
    target.tvWeatherTemp = Utils.findRequiredViewAsType(source, R.id.tv_weather_temp, "field 'tvWeatherTemp'", AnimTextView.class);
    target.tvWeatherUnit = Utils.findRequiredViewAsType(source, R.id.tv_weather_unit, "field 'tvWeatherUnit'", AnimTextView.class);
    target.tvWeatherAddress = Utils.findRequiredViewAsType(source, R.id.tv_weather_address, "field 'tvWeatherAddress'", AnimTextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", AnimTextView.class);
    target.tvWeatherOther = Utils.findRequiredViewAsType(source, R.id.tv_weather_other, "field 'tvWeatherOther'", AnimTextView.class);
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iclNoDevice = Utils.findRequiredViewAsType(source, R.id.icl_no_device, "field 'iclNoDevice'", RelativeLayout.class);
    target.imageGwLightBg = Utils.findRequiredViewAsType(source, R.id.image_gw_light_bg, "field 'imageGwLightBg'", ImageView.class);
    target.imageGwLight = Utils.findRequiredViewAsType(source, R.id.image_gw_light, "field 'imageGwLight'", ImageView.class);
    target.rlGwLight = Utils.findRequiredViewAsType(source, R.id.rl_gw_light, "field 'rlGwLight'", RelativeLayout.class);
    target.tvGwLight = Utils.findRequiredViewAsType(source, R.id.tv_gw_light, "field 'tvGwLight'", TextView.class);
    // The gateway light, the two light buttons and the home, away and disarm buttons are clickable
    // LinearLayouts. Their icon, background, label and container views are bound beside them only
    // as fields.
    view = Utils.findRequiredView(source, R.id.btn_gw_light, "field 'btnGwLight' and method 'onViewClicked'");
    target.btnGwLight = Utils.castView(view, R.id.btn_gw_light, "field 'btnGwLight'", LinearLayout.class);
    viewBtnGwLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageLightOBg = Utils.findRequiredViewAsType(source, R.id.image_light_o_bg, "field 'imageLightOBg'", ImageView.class);
    target.imageLightO = Utils.findRequiredViewAsType(source, R.id.image_light_o, "field 'imageLightO'", ImageView.class);
    target.rlLightO = Utils.findRequiredViewAsType(source, R.id.rl_light_o, "field 'rlLightO'", RelativeLayout.class);
    target.tvLightO = Utils.findRequiredViewAsType(source, R.id.tv_light_o, "field 'tvLightO'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_light_o, "field 'btnLightO' and method 'onViewClicked'");
    target.btnLightO = Utils.castView(view, R.id.btn_light_o, "field 'btnLightO'", LinearLayout.class);
    viewBtnLightO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageLightCBg = Utils.findRequiredViewAsType(source, R.id.image_light_c_bg, "field 'imageLightCBg'", ImageView.class);
    target.imageLightC = Utils.findRequiredViewAsType(source, R.id.image_light_c, "field 'imageLightC'", ImageView.class);
    target.rlLightC = Utils.findRequiredViewAsType(source, R.id.rl_light_c, "field 'rlLightC'", RelativeLayout.class);
    target.tvLightC = Utils.findRequiredViewAsType(source, R.id.tv_light_c, "field 'tvLightC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_light_c, "field 'btnLightC' and method 'onViewClicked'");
    target.btnLightC = Utils.castView(view, R.id.btn_light_c, "field 'btnLightC'", LinearLayout.class);
    viewBtnLightC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageHomeBg = Utils.findRequiredViewAsType(source, R.id.image_home_bg, "field 'imageHomeBg'", ImageView.class);
    target.imageHomeArming = Utils.findRequiredViewAsType(source, R.id.image_home_arming, "field 'imageHomeArming'", ImageView.class);
    // The home, away and disarm groups each also get an AVLoadingIndicatorView field, in addition
    // to their image, container and label views.
    target.aviHomeArming = Utils.findRequiredViewAsType(source, R.id.avi_home_arming, "field 'aviHomeArming'", AVLoadingIndicatorView.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onViewClicked'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", LinearLayout.class);
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageAwayBg = Utils.findRequiredViewAsType(source, R.id.image_away_bg, "field 'imageAwayBg'", ImageView.class);
    target.imageAwayArming = Utils.findRequiredViewAsType(source, R.id.image_away_arming, "field 'imageAwayArming'", ImageView.class);
    target.aviHomeAway = Utils.findRequiredViewAsType(source, R.id.avi_home_away, "field 'aviHomeAway'", AVLoadingIndicatorView.class);
    target.rlAway = Utils.findRequiredViewAsType(source, R.id.rl_away, "field 'rlAway'", RelativeLayout.class);
    target.tvAway = Utils.findRequiredViewAsType(source, R.id.tv_away, "field 'tvAway'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_away, "field 'btnAway' and method 'onViewClicked'");
    target.btnAway = Utils.castView(view, R.id.btn_away, "field 'btnAway'", LinearLayout.class);
    viewBtnAway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageDisarmBg = Utils.findRequiredViewAsType(source, R.id.image_disarm_bg, "field 'imageDisarmBg'", ImageView.class);
    target.imageDisarmArming = Utils.findRequiredViewAsType(source, R.id.image_disarm_arming, "field 'imageDisarmArming'", ImageView.class);
    target.aviHomeDisarm = Utils.findRequiredViewAsType(source, R.id.avi_home_disarm, "field 'aviHomeDisarm'", AVLoadingIndicatorView.class);
    target.rlDisarm = Utils.findRequiredViewAsType(source, R.id.rl_disarm, "field 'rlDisarm'", RelativeLayout.class);
    target.tvDisarm = Utils.findRequiredViewAsType(source, R.id.tv_disarm, "field 'tvDisarm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disarm, "field 'btnDisarm' and method 'onViewClicked'");
    target.btnDisarm = Utils.castView(view, R.id.btn_disarm, "field 'btnDisarm'", LinearLayout.class);
    viewBtnDisarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two lists, the scroll container and the refresh wrapper are bound only as fields. None
    // of them get a listener from this binding.
    target.recyclerScene = Utils.findRequiredViewAsType(source, R.id.recycler_scene, "field 'recyclerScene'", FamiliarRecyclerView.class);
    target.recyclerDevice = Utils.findRequiredViewAsType(source, R.id.recycler_device, "field 'recyclerDevice'", FamiliarRecyclerView.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    target.nestedScrollParentLayout = Utils.findRequiredViewAsType(source, R.id.nested_scroll_parent_layout, "field 'nestedScrollParentLayout'", ScrollView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  /**
   * CallSuper requires any subclass override to call this method. Reading target into a local
   * first lets the method clear this.target early while still nulling the fields through the
   * local.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding allows at most one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the guard above rejects a repeat call even if a later
    // step throws.
    this.target = null;

    // Nulling every view field stops the fragment from keeping the old view tree reachable. Code
    // in the fragment that reads these fields after unbind sees null.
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
    target.viewTopLine = null;
    target.tvWeatherTemp = null;
    target.tvWeatherUnit = null;
    target.tvWeatherAddress = null;
    target.tvWeather = null;
    target.tvWeatherOther = null;
    target.llWeather = null;
    target.imageView = null;
    target.iclNoDevice = null;
    target.imageGwLightBg = null;
    target.imageGwLight = null;
    target.rlGwLight = null;
    target.tvGwLight = null;
    target.btnGwLight = null;
    target.imageLightOBg = null;
    target.imageLightO = null;
    target.rlLightO = null;
    target.tvLightO = null;
    target.btnLightO = null;
    target.imageLightCBg = null;
    target.imageLightC = null;
    target.rlLightC = null;
    target.tvLightC = null;
    target.btnLightC = null;
    target.imageHomeBg = null;
    target.imageHomeArming = null;
    target.aviHomeArming = null;
    target.rlHome = null;
    target.tvHome = null;
    target.btnHome = null;
    target.imageAwayBg = null;
    target.imageAwayArming = null;
    target.aviHomeAway = null;
    target.rlAway = null;
    target.tvAway = null;
    target.btnAway = null;
    target.imageDisarmBg = null;
    target.imageDisarmArming = null;
    target.aviHomeDisarm = null;
    target.rlDisarm = null;
    target.tvDisarm = null;
    target.btnDisarm = null;
    target.recyclerScene = null;
    target.recyclerDevice = null;
    target.llDevice = null;
    target.nestedScrollParentLayout = null;
    target.swipeLayout = null;

    // Removing each listener cuts the reference from the view to its anonymous listener, and
    // through it to the fragment. The saved views are used here because the fragment fields were
    // nulled above.
    viewTitleBarReturn.setOnClickListener(null);
    viewTitleBarReturn = null;
    viewTitleBarMore.setOnClickListener(null);
    viewTitleBarMore = null;
    viewTitleBarShare.setOnClickListener(null);
    viewTitleBarShare = null;
    viewBtnGwLight.setOnClickListener(null);
    viewBtnGwLight = null;
    viewBtnLightO.setOnClickListener(null);
    viewBtnLightO = null;
    viewBtnLightC.setOnClickListener(null);
    viewBtnLightC = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnAway.setOnClickListener(null);
    viewBtnAway = null;
    viewBtnDisarm.setOnClickListener(null);
    viewBtnDisarm = null;
  }
}
