/*
 * Shows a fingerprint prompt dialog, feeds each RxFingerPrinter scan result into a
 * FingerPrinterView, and turns that view's state changes into OnResultListener callbacks. Callers
 * set title, description, tips and listener through chained setters before the view is built.
 * onViewCreated copies the texts into the views, creates the scanner and starts one subscription.
 * A match moves the view to state 2 and a miss to state 1; onChange then either dismisses with
 * success, or shows a retry message and resets the view to 0. An FPerException ends the dialog
 * with onError, and onDestroy disposes whatever the scanner still holds.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;
import com.calrezo.widget.layout.FingerPrinterView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import zwh.com.lib.FPerException;
import zwh.com.lib.RxFingerPrinter;

public class Lock2FingerPrinterFragment extends BaseDialogFragment implements View.OnClickListener, FingerPrinterView.OnStateChangedListener {

    private TextView txtTitle, txtDescription, txtTips, txtCancel;
    private FingerPrinterView fingerPrinterView;
    private RxFingerPrinter rxfingerPrinter;

    private String title, description, tips;

    private OnResultListener onResultListener;
    /**
     * Counts failed matches for the life of this dialog. It only grows, and onChange uses it to
     * build the remaining-tries text.
     */
    private int fingerErrorNum = 0;

    /**
     * Nothing in this class calls onFail. onSucceed follows state 2, onError follows an
     * FPerException, and onCancel follows a click on the cancel text.
     */
    public interface OnResultListener {
        void onSucceed();

        void onFail();

        void onError(int code);

        void onCancel();

    }

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_lock2_finger_printer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTitle = view.findViewById(R.id.txt_title);
        txtDescription = view.findViewById(R.id.txt_description);
        fingerPrinterView = view.findViewById(R.id.fingerprint_view);
        txtTips = view.findViewById(R.id.txt_tips);
        txtCancel = view.findViewById(R.id.txt_cancel);

        // The text fields are read only here, so setters called after the view is created do not
        // change what is shown.
        txtTitle.setText(title);
        txtDescription.setText(description);
        txtTips.setText(tips);

        txtCancel.setOnClickListener(this);
        fingerPrinterView.setOnStateChangedListener(this);

        // The scanner needs the hosting activity, so it is built here; onDestroy relies on it
        // having been set.
        rxfingerPrinter = new RxFingerPrinter(getActivity());
        startFingerPrinter();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onDestroy() {
        // Disposing before super ends the subscription added in startFingerPrinter, so no scan
        // callback reaches the view after the fragment is gone.
        rxfingerPrinter.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // judgeClick rejects repeated clicks on the same id within 200 ms; a rejected click is
        // only logged and the dialog stays open.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // Any accepted click dismisses the dialog, but only the cancel text also reports onCancel,
        // which runs after dismiss.
        dismiss();
        if (id == R.id.txt_cancel) {
            if (onResultListener != null) {
                onResultListener.onCancel();
            }
        }
    }

    @Override
    public void onChange(int state) {
        // 2: recognised
        if (state == 2) {
            dismiss();
            if (onResultListener != null) {
                onResultListener.onSucceed();
            }
        }

        // 1: not recognised
        if (state == 1) {
            // The count was already raised in startFingerPrinter before state 1 was set, so after
            // the first miss fingerErrorNum is 1 and the message is formatted with 5 - 1 = 4.
            SmartHomeUtils
                    .shortInfoTips(String.format(getResources().getString(R.string.onoff_Fingerprint_identification_failure), (5 - fingerErrorNum)));

            // Resetting to 0 readies the view for the next attempt without closing the dialog.
            fingerPrinterView.setState(0);
        }
    }

    /**
     * Setters return this so they can be chained, and they must run before onViewCreated to take
     * effect.
     */
    public Lock2FingerPrinterFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public Lock2FingerPrinterFragment setDescription(String description) {
        this.description = description;
        return this;
    }

    public Lock2FingerPrinterFragment setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public Lock2FingerPrinterFragment setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    private void startFingerPrinter() {
        // Clears any earlier subscription the scanner holds, so only the one made below stays
        // active.
        rxfingerPrinter.dispose();
        // This four-argument subscribe receives, in order, each scan result, a terminal error,
        // normal completion, and the subscription itself before any item arrives.
        Disposable dispose = rxfingerPrinter.begin().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                BaseApplication.getMyApplication().getLogger().i("boolean:" + aBoolean);
                // true is a match and false a rejected finger; only false raises the failure
                // count.
                if (aBoolean) {
                    fingerPrinterView.setState(2);
                } else {
                    fingerErrorNum++;
                    fingerPrinterView.setState(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                // Only FPerException is acted on; other errors are dropped here. The work is
                // posted to the main looper so the listener, the stop and the dismiss all run on
                // the UI thread.
                if (throwable instanceof FPerException) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (onResultListener != null) {
                                onResultListener.onError(((FPerException) throwable).getCode());
                            }
                            // Stopping and disposing before dismiss ends the scan, so no later
                            // result reaches the view.
                            rxfingerPrinter.stopListening();
                            rxfingerPrinter.dispose();
                            dismiss();
                        }
                    });
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                BaseApplication.getMyApplication().getLogger().i("run fingerPrinterView state:" + fingerPrinterView.getState());
                // On completion, state 3 is left alone, states 2 and 1 are reset to 0, and any
                // other state becomes 3.
                if (fingerPrinterView.getState() == 3) {
                    return;
                }
                if (fingerPrinterView.getState() == 2
                        || fingerPrinterView.getState() == 1) {
                    fingerPrinterView.setState(0);
                } else {
                    fingerPrinterView.setState(3);
                }
            }
        }, new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                BaseApplication.getMyApplication().getLogger().i("accept\tisDisposed:" + disposable.isDisposed());
                // Applies the same state rule as on completion, at subscription time, unless the
                // subscription is already disposed. For example, a view in state 0 goes to 3.
                if (disposable.isDisposed()) {
                    return;
                }
                if (fingerPrinterView.getState() == 3) {
                    return;
                }
                if (fingerPrinterView.getState() == 2
                        || fingerPrinterView.getState() == 1) {
                    fingerPrinterView.setState(0);
                } else {
                    fingerPrinterView.setState(3);
                }
            }
        });
        // Handing the disposable to the scanner lets its dispose, here on a restart or in
        // onDestroy, end this subscription.
        rxfingerPrinter.addDispose(dispose);
    }
}
