/*
 * Connects ServiceDescriptionActivity's annotated view fields and click handler to the inflated
 * layout, and later disconnects them. The constructor finds each view by id under the source view,
 * casts it and assigns it to the activity's field, then wires two of those views to onViewClicked.
 * unbind nulls the fields and removes the listeners. ButterKnife.bind in the activity creates this
 * object, so it has to run after setContentView, and unbind may be called only once.
 */
package com.calrezo.commonlibrary.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.view.AnimTextView;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * 加载UI的过度类，绑定BUtterKnife
 */
public class ServiceDescriptionActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, so a null value marks the bindings as already released.
     */
    private ServiceDescriptionActivity target;

    /**
     * These views are kept so that unbind can remove the click listeners set on them.
     */
    private View titleBarReturnView;
    private View tvBinView;

    @UiThread
    public ServiceDescriptionActivity_ViewBinding(ServiceDescriptionActivity target) {
        // Activity form: searches the window's decor view, which holds the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceDescriptionActivity_ViewBinding(ServiceDescriptionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error message.
        view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
        target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
        titleBarReturnView = view;
        // Clicks pass through ButterKnife's debouncing listener into the same onViewClicked that
        // tv_bin uses, which then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // findRequiredViewAsType both finds and casts, so a layout view of the wrong class fails
        // here during onCreate instead of at first use.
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

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvTitleInstruction = Utils.findRequiredViewAsType(source, R.id.tv_title_instruction, "field 'tvTitleInstruction'", TextView.class);
        target.tvContentInstruction = Utils.findRequiredViewAsType(source, R.id.tv_content_instruction, "field 'tvContentInstruction'", TextView.class);
        // Like title_bar_return, tv_bin is found and cast in two steps because the raw view also
        // needs a click listener.
        view = Utils.findRequiredView(source, R.id.tv_bin, "field 'tvBin' and method 'onViewClicked'");
        target.tvBin = Utils.castView(view, R.id.tv_bin, "field 'tvBin'", TextView.class);
        tvBinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.recyclerDevices = Utils.findRequiredViewAsType(source, R.id.recycler_device, "field 'recyclerDevices'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", AnimTextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceDescriptionActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so that the activity holds no views after unbind.
        target.titleBarReturn = null;
        target.indicatorNew = null;
        target.titleBarTitle = null;
        target.titleBarTitleSpinner = null;
        target.subTitleBarTitle = null;
        target.titleTvRight = null;
        target.titleBarMore = null;
        target.titleBarRedpoint = null;
        target.titleBarShare = null;
        target.titleBarNew = null;
        target.titleBar = null;

        target.imgIcon = null;
        target.tvTitleInstruction = null;
        target.tvContentInstruction = null;
        target.tvBin = null;
        target.recyclerDevices = null;
        target.scrollView = null;
        target.tvDevice = null;


        // Listeners are removed through the kept views, since the target's fields are already null
        // at this point.
        titleBarReturnView.setOnClickListener(null);
        titleBarReturnView = null;

        tvBinView.setOnClickListener(null);
        tvBinView = null;


    }
}
