/*
 * Shows a dialog that lists Wi-Fi scan results in a RecyclerView inside a ScrollView, with a title
 * and an add button. Each constructor stores the list, filters it and sorts it by level, builds
 * the ChooseWifiAdapter on the result, and only then calls init, so the adapter exists when init
 * attaches it and any listener. The window height follows the number of entries up to a cap.
 * setNowWifis repeats the filtering and sizing for a new scan.
 */
package com.calrezo.aliyun.baselibrary.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.adapter.ChooseWifiAdapter;
import com.calrezo.aliyun.baselibrary.mode.ScanResult;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseWifiDialog extends BaseDialog {
    private Context context;
    private TextView wifiTitle;
    private ImageView imgAddWifi;
    private RecyclerView rcWifi;
    private ChooseWifiAdapter wifiAdapter;
    private List<ScanResult> scanResults;
    private ScrollView scvWifi;
    private boolean isShow5G, isShowAp;
    private ChooseWifiAdapter.ChooseWifiAdapterListener wifiAdapterListener;
    /**
     * Sizes read by changeDialogHeight, each converted through UsefullUtill.dp2px: itemHeight per
     * row, maxHeight as the cap, and textViewHeight plus rcvMargin counted twice added on top of
     * the rows.
     */
    private float itemHeight = 34f;
    private float maxHeight = 446f;
    private float textViewHeight = 43.5f;
    private float rcvMargin = 11f;

    public ChooseWifiDialog(Context context, List<ScanResult> scanResults, String currentSSID, boolean canWriteCurrentSSID, boolean isShow5G, boolean isShowAp) {
        super(context);
        this.context = context;
        this.scanResults = scanResults;
        this.isShow5G = isShow5G;
        this.isShowAp = isShowAp;
        // Filtering must run before createAdapter so the adapter is built on the trimmed and
        // sorted list.
        filterScanResult(currentSSID);
        createAdapter(currentSSID, canWriteCurrentSSID);
        init();
    }

    public ChooseWifiDialog(Context context, List<ScanResult> scanResults, String currentSSID, boolean canWriteCurrentSSID, boolean isShow5G, boolean isShowAp, ChooseWifiAdapter.ChooseWifiAdapterListener wifiAdapterListener) {
        super(context);
        this.context = context;
        this.scanResults = scanResults;
        this.isShow5G = isShow5G;
        this.isShowAp = isShowAp;
        this.wifiAdapterListener = wifiAdapterListener;
        filterScanResult(currentSSID);
        createAdapter(currentSSID, canWriteCurrentSSID);
        init();
    }

    public void setTitle(String title) {
        // A null title is ignored and the current text stays.
        if (title != null) {
            wifiTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int title) {
        wifiTitle.setText(title);
    }

    public void setAddWifiOnClickListener(View.OnClickListener clickListener) {
        if (imgAddWifi != null) {
            imgAddWifi.setOnClickListener(clickListener);
        }
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_wifi, null);
        wifiTitle = view.findViewById(R.id.wifi_title);
        scvWifi = view.findViewById(R.id.scv_wifi);
        rcWifi = view.findViewById(R.id.rc_wifi);
        imgAddWifi = view.findViewById(R.id.img_add_wifi);
        imgAddWifi.setColorFilter(context.getResources().getColor(R.color.color_2680eb));
        RecycleViewLinearLayoutManager linearLayoutManager = new RecycleViewLinearLayoutManager(context);
        rcWifi.setLayoutManager(linearLayoutManager);
        // The listener given to the constructor is attached here; setChooseWifiAdapterListener can
        // replace it later.
        if (wifiAdapterListener != null) {
            wifiAdapter.setChooseWifiAdapterListener(wifiAdapterListener);
        }
        rcWifi.setAdapter(wifiAdapter);
        // The list does not take focus, and the scroll view is then moved back to its top.
        rcWifi.setFocusable(false);
        scvWifi.scrollTo(0, 0);
        // Gives press feedback by shrinking the button to 90% on touch down and restoring it on up
        // or cancel; returning false leaves the event unconsumed, so the click listener still
        // fires.
        imgAddWifi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleY(0.9f);
                        v.setScaleX(0.9f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleY(1f);
                        v.setScaleX(1f);
                        break;
                }
                return false;
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);
        changeDialogHeight();
    }

    public void setChooseWifiAdapterListener(ChooseWifiAdapter.ChooseWifiAdapterListener listener) {
        if (wifiAdapter != null) {
            wifiAdapter.setChooseWifiAdapterListener(listener);
        }
    }

    private void createAdapter(String currentSSID, boolean canWriteCurrentSSID) {
        wifiAdapter = new ChooseWifiAdapter(context, scanResults, currentSSID, canWriteCurrentSSID);
    }

    /**
     * Removes entries from scanResults itself, which is the caller's list unless null was passed.
     * The loop runs over a copy so that the removals do not disturb it. Empty SSIDs are dropped,
     * and when isShow5G is false, frequencies that WifiUtils reports as 5G are dropped too. For
     * example, with currentSSID "Home" and isShow5G false, a 5G "Home" entry stays while a 5G
     * "Office" entry goes.
     */
    private void filterScanResult(String currentSSID) {
        if (scanResults == null) {
            scanResults = new ArrayList<>();
        }
        List<ScanResult> scanResultsCopy = new ArrayList<>();
        scanResultsCopy.addAll(scanResults);
        for (ScanResult scanResult : scanResultsCopy) {
            if (currentSSID != null && !currentSSID.equals("") && scanResult.SSID.equals(currentSSID)) {
                // the current network is always kept
            } else if (scanResult.SSID.equals("")) {
                scanResults.remove(scanResult);
            } else {
                if (!isShow5G) {
                    if (WifiUtils.getInstance().is5GWifi(scanResult.frequency)) {
                        scanResults.remove(scanResult);
                    }
                }
            }

        }

        sortByLevel();
    }

    /**
     * A non-null list is filtered in place, so the adapter receives the filtered, sorted entries
     * after the dialog has been resized for the new count.
     */
    public void setNowWifis(List<ScanResult> scanResults, String scanSSID) {
        this.scanResults = scanResults;
        filterScanResult(scanSSID);
        changeDialogHeight();
        wifiAdapter.setNowWifis(scanResults);
        scvWifi.scrollTo(0, 0);
    }

    private void changeDialogHeight() {
        // Space left for rows is 446 - 43.5 - 2 × 11 = 380.5. Eleven rows take 374 and give 374 +
        // 43.5 + 22 = 439.5; twelve rows take 408, which is more than 380.5, so the height is
        // capped at 446. An empty list gives 65.5.
        float allListHeight = maxHeight - textViewHeight - (rcvMargin * 2);
        // Any exception here is swallowed, so a sizing failure does not stop the dialog from being
        // built.
        try {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Dims what lies behind the dialog to half strength; the dim amount only takes effect
            // with FLAG_DIM_BEHIND, which is added below.
            attributes.dimAmount = 0.5f;
            if (scanResults.size() * itemHeight > allListHeight) {
                attributes.height = UsefullUtill.dp2px(context, maxHeight);
            } else {
                float newHeight = (scanResults.size() * itemHeight) + textViewHeight + (rcvMargin * 2);
                attributes.height = UsefullUtill.dp2px(context, newHeight);
            }
            getWindow().setAttributes(attributes);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {

        }
    }

    /**
     * Sorts the list in place by level: for levels -40 and -70, compare returns -70 - (-40) = -30,
     * so the -40 entry comes first.
     */
    private void sortByLevel() {
        // strongest signal first
        Collections.sort(scanResults, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                return o2.level - o1.level;
            }
        });
    }
}
