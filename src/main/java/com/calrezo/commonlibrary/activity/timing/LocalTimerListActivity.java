/*
 * Shows the list of local timers held in the parent activity's itemTimers list and lets the user
 * add, edit, delete or enable and disable them. onCreate binds the title bar and builds an adapter
 * that reads itemTimers directly, so changes to that list appear after notifyDataSetChanged. Each
 * resume asks for device status, and the onDeviceStatus callback redraws the rows. Every change
 * (delete or toggle) first checks that device status equals 1, edits the shared timer objects in
 * place, then calls updateTimers. Adding and editing go to LocalTimerEditActivity with this
 * screen's own intent extras.
 */
package com.calrezo.commonlibrary.activity.timing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description:定时列表界面
 *
 */

public class LocalTimerListActivity extends BaseLocalTimerActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private FamiliarRecyclerView recyclerTimerList;
    /**
     * Wraps itemTimers itself rather than a copy, so removing a timer or changing its Enable field
     * takes effect on the next rebind.
     */
    private FamiliarEasyAdapter<ItemTimer> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_no_disturb_time_setting);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so status and timers are requested again
        // after returning from the edit screen.
        getDeviceStatus();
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
    protected void onDeviceStatus(String deviceStatus) {
        super.onDeviceStatus(deviceStatus);
        // Guards a status callback that arrives before initEven has created the adapter.
        if( null != mAdapter ){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        // When UsefullUtill.judgeClick rejects a repeat click on the same view id within its 300
        // window, the click is logged and dropped.
        if (!UsefullUtill.judgeClick(viewid, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewid == R.id.title_bar_return) {
            finish();
            return;
        }
        if (viewid == R.id.title_bar_more) {
            // Any status other than 1 is treated as offline, and the add screen is not opened.
            if( device.getStatus() != 1 ){
                SmartHomeUtils.shortErrTips( getString(R.string.device_offline_operation_failed) );
                return;
            }
            // Refuses to open the add screen once the list has reached maxSize entries, so at most
            // maxSize timers can be created from here.
            if( itemTimers.size() >= maxSize ){
                SmartHomeUtils.shortErrTips( getString(R.string.tips_timer_max_limited) );
                return;
            }
            openActivity(LocalTimerEditActivity.class, getIntent().getExtras());
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed title-bar icon to 95% and restores it on release or cancel;
        // returning false leaves the event unconsumed so the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                return false;
            }
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        recyclerTimerList = (FamiliarRecyclerView) findViewById(R.id.recycler_timer_list);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.txt_timer);
        titleBarMore.setColorFilter( getResources().getColor( R.color.color_5d5d5d ));
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        mAdapter = new FamiliarEasyAdapter<ItemTimer>(this, R.layout.common_item_no_disturb_time, itemTimers) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
                if( position < 0 || position >= itemTimers.size() ){
                    BaseApplication.getMyApplication().getLogger().d("position err:" + position );
                    return;
                }
                TextView txtStartTime = (TextView) holder.findView(R.id.txt_start_time);
                TextView txtWeekFlag = (TextView) holder.findView(R.id.txt_week_flag);
                ToggleButton toggleTimerEnable = (ToggleButton) holder.findView(R.id.toggle_timer_enable);
                View viewBottomLine = holder.findView(R.id.view_bottom_line);
                // Visibility is reset before the last-row check because recycled holders may still
                // carry the hidden state from another row.
                viewBottomLine.setVisibility( View.VISIBLE);
                if( position == itemTimers.size() -1 ){
                    viewBottomLine.setVisibility( View.INVISIBLE );
                }
                // Cleared before the toggle state is set so that a recycled holder's listener,
                // bound to a different timer, cannot react to this binding.
                toggleTimerEnable.setOnToggleChanged( null );
                final ItemTimer itemTimer = itemTimers.get(position);
                if( itemTimer == null ){
                    return;
                }
                if( itemTimer.Enable == 1 ){
                    toggleTimerEnable.setToggleOn();
                    txtStartTime.setTextColor( getResources().getColor(R.color.txt_color) );
                    txtWeekFlag.setTextColor( getResources().getColor(R.color.txt_color) );
                }else{
                    toggleTimerEnable.setToggleOff();
                    txtStartTime.setTextColor( getResources().getColor(R.color.txt_hint_color2) );
                    txtWeekFlag.setTextColor( getResources().getColor(R.color.txt_hint_color2) );
                }

                String strTimerTemp = "";
                // Timer is split on spaces with minute at index 0 and hour at index 1; a 5-field
                // string is a repeating timer. For example "30 7 * * 135" shows the start time
                // built from "7" and "30", and the week field yields num = 1 + 4 + 16 = 21.
                String[] timeTemp = itemTimer.Timer.split(" ");
                String strStartTime = numFormat(timeTemp[1]) + ":" + numFormat(timeTemp[0]);
                if( timeTemp.length == 5 ){  //循环定时
                    int[] tempWK = {1, 2, 4, 8, 16, 32, 64};
                    int num = 0;
                    ArrayList<Integer> selectWk = new ArrayList<>();
                    for (int i = 0; i < tempWK.length; i++) {
                        // Matches day digits by substring, so day i+1 sets bit value tempWK[i];
                        // separators in the week field are ignored.
                        if (timeTemp[4].contains((i + 1) + "")) {
                            num += tempWK[i];
                            selectWk.add(i + 1);
                        }
                    }
                    strTimerTemp = strStartTime + " " + SmartHomeUtils.getWkString(BaseApplication.getMyApplication(), num);
                }else {
                    // Any field count other than 5 is labelled as a one-time timer.
                    strTimerTemp = strStartTime + " " + getString(R.string.one_time);
                }

                txtStartTime.setText(strTimerTemp);

                //设置目标
                StringBuilder targetAction = new StringBuilder();
                // With a target list, each target adds "name-value" to the text, separated by
                // spaces; a target whose lookup throws is logged and skipped, and the part already
                // appended stays in the text.
                if( containsTargets ) {
                    for( int targetIndex = 0; targetIndex < itemTimer.Targets.length; targetIndex ++ ){
                        if( !TextUtils.isEmpty(targetAction.toString()) ){
                            targetAction.append( " " );
                        }
                        try {
                            targetAction.append(propertyMap.get(itemTimer.Targets[targetIndex]));
                            targetAction.append("-");
                            // For device type 418 the target temperature is shown as its raw
                            // action value plus the cCompany unit string, rather than looked up in
                            // propertyValues.
                            if (418 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) && "targetTemperature".equals(itemTimer.Targets[targetIndex])) {
                                targetAction.append(itemTimer.actions.get(itemTimer.Targets[targetIndex])).append(getString(R.string.cCompany));
                            } else {
                                targetAction.append(propertyValues.get(itemTimer.Targets[targetIndex]).get(itemTimer.actions.get(itemTimer.Targets[targetIndex])));
                            }
                        }catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }else {
                    try {
                        // Without a target list only the first key of the actions map is shown, so
                        // which action appears depends on that map's iteration order.
                        targetAction.append(propertyMap.get( new ArrayList<String>( itemTimer.actions.keySet()).get(0)) );
                        // The value part is appended only when the name lookup produced text.
                        if( !TextUtils.isEmpty(targetAction.toString()) ){
                            targetAction.append( "-" );
                            targetAction.append( propertyValues.get(new ArrayList<String>( itemTimer.actions.keySet()).get(0)).get(itemTimer.actions.get(new ArrayList<String>( itemTimer.actions.keySet()).get(0))) );
                        }
                    }catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
                txtWeekFlag.setText( targetAction.toString() );

                // Bound last, after the toggle already shows the stored state.
                toggleTimerEnable.setOnToggleChanged( new OnToggleChanged( LocalTimerListActivity.this, itemTimer ) );
            }
        };
        recyclerTimerList.setAdapter(mAdapter);

        recyclerTimerList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if( position < 0 || position >= itemTimers.size() ){
                    BaseApplication.getMyApplication().getLogger().d("position err:" + position );
                    return;
                }
                ItemTimer itemTimer = itemTimers.get( position );
                Bundle bundle = new Bundle();
                // Carries over all extras of this screen and adds the timer's own position field,
                // not the adapter row index, for the edit screen.
                bundle.putAll( getIntent().getExtras() );
                bundle.putInt( "position",itemTimer.position );
                openActivity( LocalTimerEditActivity.class , bundle );
            }
        });

        recyclerTimerList.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, final int position) {
                // Returns true in every path, marking the long press as handled.
                if( position < 0 || position >= itemTimers.size() ){
                    BaseApplication.getMyApplication().getLogger().d("position err:" + position );
                    return true;
                }
                final ItemTimer itemTimer = itemTimers.get( position );
                MLAlertDialog.Builder builder = new MLAlertDialog.Builder( LocalTimerListActivity.this );
                builder.setTitle( getString( R.string.title_delete_timer ) );
                builder.setMessage( getString( R.string.msg_delete_timer ) );
                builder.setPositiveButton(getString( R.string.ok_button ), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The offline check runs when the user confirms, not when the dialog
                        // opens, so a device that goes offline meanwhile blocks the delete.
                        if( device.getStatus() != 1 ){
                            SmartHomeUtils.shortErrTips( getString(R.string.device_offline_operation_failed) );
                            return;
                        }
                        // Removed by object, not by index, so the confirmed timer is deleted even
                        // if rows shifted while the dialog was open.
                        itemTimers.remove( itemTimer );
                        updateTimers();
                    }
                });
                builder.setNegativeButton(getString( R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create();
                builder.show();
                return true;
            }
        });
    }

    /**
     * Static with a WeakReference so a bound toggle does not keep the activity strongly reachable;
     * if the activity is gone, get() returns null and the resulting exception is caught and
     * logged.
     */
    private static class OnToggleChanged implements ToggleButton.OnToggleChanged{
        private WeakReference<LocalTimerListActivity> localTimerListActivity;
        private ItemTimer itemTimer;

        public OnToggleChanged(LocalTimerListActivity localTimerListActivity, ItemTimer itemTimer) {
            this.localTimerListActivity = new WeakReference<>( localTimerListActivity );
            this.itemTimer = itemTimer;
        }

        @Override
        public void onToggle(View v, boolean on) {
            try {
                if( localTimerListActivity.get().device.getStatus() != 1 ){
                    SmartHomeUtils.shortErrTips( localTimerListActivity.get().getString(R.string.device_offline_operation_failed) );
                    // Enable is left unchanged here, so rebinding moves the toggle back to the
                    // stored state, undoing the user's flip.
                    localTimerListActivity.get().mAdapter.notifyDataSetChanged();
                    return ;
                }
                // Writes to the timer object shared with itemTimers, so updateTimers sees the new
                // flag without any copying.
                itemTimer.Enable = on == false ? 0 : 1;
                localTimerListActivity.get().updateTimers();
            }catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
