/*
 * Connects ProblemActivity's annotated fields to the views in its layout and later detaches them,
 * as returned by ButterKnife.bind. The constructor looks up each id in the source view; Utils
 * throws if a required view is missing or of the wrong type. It also wires the return button's
 * click to onViewClicked. unbind clears every field and that listener and may be called once only.
 */
package com.calrezo.commonlibrary.activity.html;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ProblemActivity_ViewBinding implements Unbinder {
    private ProblemActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's fields are cleared.
     */
    private View titleBarReturnView;

    @UiThread
    public ProblemActivity_ViewBinding(ProblemActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set when
        // bind runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemActivity_ViewBinding(final ProblemActivity target, View source) {
        this.target = target;

        View view;
        // This id serves both the titleBarReturn field and the onViewClicked method, so the view
        // is found once and used for both.
        view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
        target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
        titleBarReturnView = view;
        // The debouncing listener drops extra taps that arrive before it re-enables itself, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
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
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_common_problem, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemActivity target = this.target;
        // A second unbind fails here because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.webView = null;

        // The listener captures target, so removing it releases the last reference this binding
        // holds to the activity.
        titleBarReturnView.setOnClickListener(null);
        titleBarReturnView = null;
    }
}
