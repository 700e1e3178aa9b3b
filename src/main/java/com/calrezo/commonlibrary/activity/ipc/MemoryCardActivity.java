/*
 * Memory card settings screen for one camera: it shows card status, total and remaining space and
 * the recording mode, and lets the user change the mode or format the card. onCreate shows the
 * cached status at once. The fetch started by the base onResume then refreshes the same views
 * through the overridden onDeviceStatus. Both changes go out through EqSettingHelp with a HUD
 * showing. MemoryCardFormatCallback dismisses the HUD on success, and the base callback handles
 * errors.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dialog.widget.ActionSheetDialog;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MemoryCardActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener{
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private View containerMemoryCardStatus;
    private TextView txtMemoryCardStatus;
    private View containerMemoryCardTotal;
    private TextView txtMemoryCardTotal;
    private View containerMemoryCardRemain;
    private TextView txtMemoryCardRemain;
    private Button btnFormat;
    private RelativeLayout rlVideoMode;
    private TextView txtVideoMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_memory_card);
        StatusBarUtil.setTranslucent(this);

        // Returning before initView leaves the views unset. That is acceptable only because
        // getDeviceStatus skips a null device, so onDeviceStatus never touches them.
        if(device == null){
            finish();
            BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
            return;
        }

        // Views must be bound before the cached status is applied, because onDeviceStatus writes
        // to them.
        initView();
        initEven();

        if(device != null){
            // Gives an immediate display from the last saved status text. If that text cannot be
            // parsed, the fields stay 0, so the screen shows status 0, mode 0 and 0 MB until the
            // fresh fetch arrives.
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(device.getDeviceName()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id with 300 are logged and
        // dropped.
        if(!UsefullUtill.judgeClick(id,300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if(id == R.id.rl_video_mode){
            // Item order must match the storageRecordMode cases in onDeviceStatus, because the
            // tapped position is sent as the mode value; tapping the third item sends
            // StorageRecordMode 2.
            String[] str = {getString(R.string.common_not_record_mode),getString(R.string.common_even_record_mode),getString(R.string.common_day_record_mode)};
            final ActionSheetDialog dialog = new ActionSheetDialog(this,str,  null);
            dialog.title(getString(R.string.record_type)).titleTextSize_SP(14.5f).show();

            final MemoryCardActivity act = this;
            dialog.setOnOperItemClickL(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HashMap<String,Object> items = new HashMap<>();
                    items.put("StorageRecordMode",position);
                    // The label is not changed here. It updates only when a later status result is
                    // parsed, such as the refetch that a property push triggers.
                    EqSettingHelp.setDeviceStatus(act.device.getIotId(), items, new MemoryCardFormatCallback(act));
                    act.showHUDProgress();
                    dialog.dismiss();
                }
            });
            return;
        }else if(id == R.id.title_bar_return){
            finish();
            return;
        }else if(id == R.id.btn_format){
            // Formatting asks for confirmation first; only the positive button sends the request.
            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(getString(R.string.tips_memory_card_format));
            builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Formatting takes no parameters, so an empty map is sent.
                    EqSettingHelp.invokeService(device.getIotId(), "FormatStorageMedium", new HashMap<String, Object>(), new MemoryCardFormatCallback(MemoryCardActivity.this));
                    showHUDProgress();
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.create();
            builder.show();
            return;
        }
    }

    /**
     * Shrinks the pressed view to 95% and restores it on release or cancel. Returning false leaves
     * the click to onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDeviceStatus(String data) {
        super.onDeviceStatus(data);

        // Status 0 hides the format button but keeps its space in the layout, and 1 to 3 show it.
        // Any other value leaves the previous text and visibility.
        switch (storageStatus){
            case 0:
                txtMemoryCardStatus.setText(R.string.txt_memory_card_status_0);
                btnFormat.setVisibility(View.INVISIBLE);
                break;
            case 1:
                txtMemoryCardStatus.setText(R.string.txt_memory_card_status_1);
                btnFormat.setVisibility(View.VISIBLE);
                break;
            case 2:
                txtMemoryCardStatus.setText(R.string.txt_memory_card_status_2);
                btnFormat.setVisibility(View.VISIBLE);
                break;
            case 3:
                txtMemoryCardStatus.setText(R.string.txt_memory_card_status_3);
                btnFormat.setVisibility(View.VISIBLE);
                break;
        }

        // Uses the same mode order as the dialog list in onClick; an unknown value keeps the
        // previous label.
        switch (storageRecordMode){
            case 0:
                txtVideoMode.setText(R.string.common_not_record_mode);
                break;
            case 1:
                txtVideoMode.setText(R.string.common_even_record_mode);
                break;
            case 2:
                txtVideoMode.setText(R.string.common_day_record_mode);
                break;
        }

        // Capacities are taken as megabytes: above 1024 they are divided and labelled GB, so 30000
        // becomes about 29.3 GB, while exactly 1024 stays 1024 MB.
        if(storageTotalCapacity > 1024){
            txtMemoryCardTotal.setText(UsefullUtill.numFormat(storageTotalCapacity / 1024f,2) + "GB");
        }else{
            txtMemoryCardTotal.setText(UsefullUtill.numFormat(storageTotalCapacity,2) + "MB");
        }

        if(storageRemainCapacity > 1024){
            txtMemoryCardRemain.setText(UsefullUtill.numFormat(storageRemainCapacity / 1024f,2) + "GB");
        }else{
            txtMemoryCardRemain.setText(UsefullUtill.numFormat(storageRemainCapacity,2) + "MB");
        }
    }

    private void initView(){
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        containerMemoryCardStatus = findViewById(R.id.container_memory_card_status);
        txtMemoryCardStatus = (TextView) findViewById(R.id.txt_memory_card_status);
        containerMemoryCardTotal = findViewById(R.id.container_memory_card_total);
        txtMemoryCardTotal = (TextView) findViewById(R.id.txt_memory_card_total);
        containerMemoryCardRemain = findViewById(R.id.container_memory_card_remain);
        txtMemoryCardRemain = (TextView) findViewById(R.id.txt_memory_card_remain);
        btnFormat = (Button) findViewById(R.id.btn_format);
        rlVideoMode = (RelativeLayout) findViewById(R.id.rl_video_mode);
        txtVideoMode = (TextView) findViewById(R.id.txt_video_mode);
    }

    /**
     * Only the return button gets the press-scale touch listener.
     */
    private void initEven(){
        titleBarTitle.setText(R.string.memory_card);
        titleBarReturn.setOnClickListener(this);
        btnFormat.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        rlVideoMode.setOnClickListener(this);
    }

    /**
     * Used for both the record mode change and formatting. Success only dismisses the HUD;
     * failures go through the base class, which shows a toast and dismisses it.
     */
    private static class MemoryCardFormatCallback extends MyIotCallback{
        private WeakReference<MemoryCardActivity> memoryCardActivity;
        public MemoryCardFormatCallback(MemoryCardActivity memoryCardActivity){
            super(memoryCardActivity);
            this.memoryCardActivity = new WeakReference<MemoryCardActivity>(memoryCardActivity);
        }

        @Override
        public void onSucceed(String data) {
            memoryCardActivity.get().dismissHUMProgress();
        }
    }
}
