/*
 * Connects MoreServiceActivity's annotated fields and its onViewClicked handler to the views of a
 * layout, and undoes this in unbind. The constructor looks up each id under the source view, casts
 * it to the field's type and stores it on the target. Ten of these views also get a click listener
 * that forwards the clicked view to onViewClicked, and those ten are kept here so the listeners
 * can be removed later. The constructor must run after the layout is set, and unbind works only
 * once, because a second call throws.
 */
package com.calrezo.commonlibrary.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MoreServiceActivity_ViewBinding implements Unbinder {
    /**
     * The target is held until unbind clears it, and a null target marks the bindings as already
     * released.
     */
    private MoreServiceActivity target;

    /**
     * These views are kept so unbind can detach their click listeners; five of them also back a
     * field on the target, and the other five are held only here.
     */
    private View viewTitleBarReturn;
    private View viewBtnTmallgenie;
    private View viewBtnAmazonalexa;
    private View viewBtnTgoogleassistant;
    private View viewBtnIfttt;
    private View viewBtnDueros;
    private View viewBtnXiaoaitongxue;
    private View viewBtnDingdong;
    private View viewBtnPhone;
    private View viewBtnSms;

    @UiThread
    public MoreServiceActivity_ViewBinding(MoreServiceActivity target) {
        // The window's decor view is used as the root, so the ids are searched across the whole
        // activity content once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreServiceActivity_ViewBinding(final MoreServiceActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message, because findRequiredView
        // throws instead of returning null, so a layout without this id fails right here.
        view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
        // castView checks that the view is an ImageView and throws with the field name if it is
        // some other type.
        target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
        viewTitleBarReturn = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable step,
        // posted to the main thread, has run, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are bound in one step, since findRequiredViewAsType does
        // both the lookup and the cast and throws on a missing id or a wrong type.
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
        view = Utils.findRequiredView(source, R.id.btn_tmallgenie, "field 'btnTmallgenie' and method 'onViewClicked'");
        target.btnTmallgenie = Utils.castView(view, R.id.btn_tmallgenie, "field 'btnTmallgenie'", CardView.class);
        viewBtnTmallgenie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_amazonalexa, "field 'btnAmazonalexa' and method 'onViewClicked'");
        target.btnAmazonalexa = Utils.castView(view, R.id.btn_amazonalexa, "field 'btnAmazonalexa'", CardView.class);
        viewBtnAmazonalexa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tgoogleassistant, "field 'btnTgoogleassistant' and method 'onViewClicked'");
        target.btnTgoogleassistant = Utils.castView(view, R.id.btn_tgoogleassistant, "field 'btnTgoogleassistant'", CardView.class);
        viewBtnTgoogleassistant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ifttt, "field 'btnIfttt' and method 'onViewClicked'");
        target.btnIfttt = Utils.castView(view, R.id.btn_ifttt, "field 'btnIfttt'", CardView.class);
        viewBtnIfttt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five ids carry only a click handler and no field, so no cast is made and the view
        // is stored just so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.btn_dueros, "method 'onViewClicked'");
        viewBtnDueros = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_xiaoaitongxue, "method 'onViewClicked'");
        viewBtnXiaoaitongxue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dingdong, "method 'onViewClicked'");
        viewBtnDingdong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onViewClicked'");
        viewBtnPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sms, "method 'onViewClicked'");
        viewBtnSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the rest of the work makes a second unbind fail the null
        // check above.
        this.target = null;

        // All fifteen fields filled in the constructor are nulled, which drops the activity's
        // references to the views, and any later use of them in the activity sees null.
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
        target.btnTmallgenie = null;
        target.btnAmazonalexa = null;
        target.btnTgoogleassistant = null;
        target.btnIfttt = null;

        // Removing each listener stops a late click from calling onViewClicked on an activity
        // whose fields are now null.
        viewTitleBarReturn.setOnClickListener(null);
        viewTitleBarReturn = null;
        viewBtnTmallgenie.setOnClickListener(null);
        viewBtnTmallgenie = null;
        viewBtnAmazonalexa.setOnClickListener(null);
        viewBtnAmazonalexa = null;
        viewBtnTgoogleassistant.setOnClickListener(null);
        viewBtnTgoogleassistant = null;
        viewBtnIfttt.setOnClickListener(null);
        viewBtnIfttt = null;
        viewBtnDueros.setOnClickListener(null);
        viewBtnDueros = null;
        viewBtnXiaoaitongxue.setOnClickListener(null);
        viewBtnXiaoaitongxue = null;
        viewBtnDingdong.setOnClickListener(null);
        viewBtnDingdong = null;
        viewBtnPhone.setOnClickListener(null);
        viewBtnPhone = null;
        viewBtnSms.setOnClickListener(null);
        viewBtnSms = null;
    }
}
