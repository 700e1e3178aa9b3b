/*
 * Connects SecondOnOffActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the return and more icons to its onViewClicked through debouncing listeners.
 * The one-argument constructor uses the activity window's decor view as the source. unbind clears
 * every field and both click listeners, and it can succeed only once.
 */
package com.calrezo.commonlibrary.activity.zigbee.onoff;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class SecondOnOffActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind to mark the bindings as cleared.
     */
    private SecondOnOffActivity target;

    /**
     * These two views are kept only so unbind can remove the click listeners it installed on them.
     */
    private View titleBarReturnView;
    private View titleBarMoreView;

    @UiThread
    public SecondOnOffActivity_ViewBinding(SecondOnOffActivity target) {
        // Resolves views from the whole window, so it works only after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecondOnOffActivity_ViewBinding(final SecondOnOffActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type;
        // the quoted text names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view;
        // Looked up and cast in two steps, because the raw view is also needed to attach the
        // listener and to keep for unbind.
        view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
        target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
        titleBarReturnView = view;
        // ButterKnife's debouncing listener forwards the tap to onViewClicked, where the
        // activity's own judgeClick check is also applied.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
        target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
        target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
        target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
        // Bound the same way as the return icon: both icons share onViewClicked, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.title_bar_more, "field 'titleBarMore' and method 'onViewClicked'");
        target.titleBarMore = Utils.castView(view, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
        titleBarMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.titleBarRedpoint = Utils.findRequiredViewAsType(source, R.id.title_bar_redpoint, "field 'titleBarRedpoint'", ImageView.class);
        target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_Right, "field 'titleTvRight'", TextView.class);
        target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
        target.titleBarNew = Utils.findRequiredViewAsType(source, R.id.title_bar_new, "field 'titleBarNew'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.rdoFirstWaySwitchControl = Utils.findRequiredViewAsType(source, R.id.rdo_first_way_switch_control, "field 'rdoFirstWaySwitchControl'", RadioButton.class);
        target.rdoSecondWaySwitchControl = Utils.findRequiredViewAsType(source, R.id.rdo_second_way_switch_control, "field 'rdoSecondWaySwitchControl'", RadioButton.class);
        target.rdoThirdWaySwitchControl = Utils.findRequiredViewAsType(source, R.id.rdo_third_way_switch_control, "field 'rdoThirdWaySwitchControl'", RadioButton.class);
        target.threeWaySwitchControl = Utils.findRequiredViewAsType(source, R.id.three_way_switch_control, "field 'threeWaySwitchControl'", RadioGroup.class);
        target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_container, "field 'llMainContainer'", RelativeLayout.class);
    }

    /**
     * Must be called at most once; the binding cannot be reused after this.
     */
    @Override
    @CallSuper
    public void unbind() {
        SecondOnOffActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second call reach the IllegalStateException
        // above.
        this.target = null;

        target.viewPager = null;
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
        target.rdoFirstWaySwitchControl = null;
        target.rdoSecondWaySwitchControl = null;
        target.rdoThirdWaySwitchControl = null;
        target.threeWaySwitchControl = null;
        target.llMainContainer = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        titleBarReturnView.setOnClickListener(null);
        titleBarReturnView = null;
        titleBarMoreView.setOnClickListener(null);
        titleBarMoreView = null;
    }
}
