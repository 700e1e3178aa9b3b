/*
 * Shows a music-rhythm switch and a list of supported devices, with a check icon on each device
 * whose name is in macList. The setters can run before or after the view exists: they store
 * values, and initEven later creates any missing lists, applies the stored switch state and binds
 * the adapter to the supportDevices list. Later setter calls refill the same lists in place and
 * refresh the adapter. Toggling the switch or tapping a device changes no fields here; it only
 * reports a switch state and a device-name list to OnRhythmSetListener, so the checked devices
 * change only when setMacList is called again.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class MusicRhythmFragment extends BaseFragment implements View.OnClickListener, ToggleButton.OnToggleChanged {

    /**
     * Holds a value passed to setEnableRhythm before the toggle view exists; initEven applies it
     * once the view is found.
     */
    private boolean isEnableRhythm;//是否启动了音乐律动


    /**
     * Entries are matched against DeviceInfoBean.getDeviceName(). setMacList refills this same
     * instance, and onToggle reports it to the listener.
     */
    private List<String> macList;//已经开启了律动的设备列表
    /**
     * The adapter is built over this instance, so setSupportDevices clears and refills it instead
     * of replacing it. Replacing it would leave the adapter showing the old list.
     */
    private List<DeviceInfoBean> supportDevices;//网关下的支持的设备列表


    ///////////////////////////////////////////////////////////////////////////
    // view
    ///////////////////////////////////////////////////////////////////////////

    private TextView txtMusicRhythmSwitch;
    private ToggleButton toggleMusicRhythmSwitch;
    private FamiliarRecyclerView recyclerDevice;

    private FamiliarEasyAdapter<DeviceInfoBean> mAdapter;

    /**
     * Set to null in onDestroy; while it is null, toggle changes and device taps report nothing.
     */
    private OnRhythmSetListener onRhythmSetListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_ attributes are not turned
        // into layout params.
        return inflater.inflate(R.layout.common_fragment_music_rhythm, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initEven uses the views it finds.
        initView(view);
        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the listener so that no rhythm callback reaches the host after destruction.
        onRhythmSetListener=null;

        super.onDestroy();


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When UsefullUtill.judgeClick rejects this view id with the value 300, the click is
        // logged and ignored.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.txt_music_rhythm_switch) {
            // Forwards a tap on the label to the toggle through callOnClick, so the label acts
            // like the switch.
            toggleMusicRhythmSwitch.callOnClick();
        }
    }

    @Override
    public void onToggle(View view, boolean isOn) {
        if (onRhythmSetListener != null) {
            // Reports the new switch state with the fragment's current macList instance, not a
            // copy.
            onRhythmSetListener.onRhythmSet(isOn, macList);
        }
    }

    private void initView(@NonNull View view) {
        txtMusicRhythmSwitch = view.findViewById(R.id.txt_music_rhythm_switch);
        toggleMusicRhythmSwitch = view.findViewById(R.id.toggle_music_rhythm_switch);
        recyclerDevice = view.findViewById(R.id.recycler_device);
    }

    private void initEven() {
        if (macList == null) {
            macList = new ArrayList<>();
        }
        if (supportDevices == null) {
            supportDevices = new ArrayList<>();
        }
        // Before the view existed, setEnableRhythm only stored the flag; this call pushes it onto
        // the toggle. It runs before setOnToggleChanged, so the listener is not yet attached when
        // the initial state is applied.
        setEnableRhythm(isEnableRhythm);
        txtMusicRhythmSwitch.setOnClickListener(this);

        toggleMusicRhythmSwitch.setOnToggleChanged(this);

        // The adapter reads supportDevices directly, so notifyDataSetChanged after a refill shows
        // the new devices.
        mAdapter = new FamiliarEasyAdapter<DeviceInfoBean>(getContext(), R.layout.common_item_wireless_switch_bind, supportDevices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Bound positions outside the list are logged and the row is left unbound.
                if (position < 0 || position >= supportDevices.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                DeviceInfoBean deviceInfo = supportDevices.get(position);
                ImageView imgDeviceIcon = (ImageView) holder.findView(R.id.img_device_icon);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_switch_name);
                txtDeviceName.setText(deviceInfo.getNickName());
                //已开启律动的设备显示选中图标
                if (macList.contains(deviceInfo.getDeviceName())) {
                    txtDeviceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_heysmart_exec_status_checked, 0);
                } else {
                    // Rows are recycled, so the check icon must be cleared explicitly or a reused
                    // row would keep the previous device's mark.
                    txtDeviceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The icon comes from the device type derived from the product key, plus an icon
                // number read from the bean. loading_transparent is passed as the last drawable
                // argument.
                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfo.getProductKey());
                int iconNumber = SmartHomeUtils.getIconNumber(deviceInfo);
                SmartHomeUtils.loadImage(MusicRhythmFragment.this.getContext(), imgDeviceIcon, deviceType, iconNumber, R.drawable.loading_transparent);

            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= supportDevices.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                // A tap has no local effect, so without a listener it does nothing.
                if (onRhythmSetListener == null) {
                    return;
                }
                DeviceInfoBean deviceInfo = supportDevices.get(position);
                //判断开启还是关闭，
                List<String> newMacs = new ArrayList<>();
                // Works on a copy so macList itself is unchanged. For example, with macList [A,
                // B], tapping B yields [A] and tapping C yields [A, B, C]. macList stays [A, B]
                // until setMacList is called. remove drops only the first matching entry.
                newMacs.addAll(macList);
                if (newMacs.contains(deviceInfo.getDeviceName())) {
                    //如果包含则删除
                    newMacs.remove(deviceInfo.getDeviceName());
                } else {
                    //如果不包含则添加
                    newMacs.add(deviceInfo.getDeviceName());

                }
                // Sends the toggle's current state together with the proposed list.
                onRhythmSetListener.onRhythmSet(toggleMusicRhythmSwitch.isToggleOn(),newMacs);

            }
        });


    }

    /**
     * Chainable. Before the view exists it only stores the flag, and initEven applies it later.
     */
    public MusicRhythmFragment setEnableRhythm(boolean enableRhythm) {
        isEnableRhythm = enableRhythm;
        if (toggleMusicRhythmSwitch != null) {
            if (isEnableRhythm) {
                toggleMusicRhythmSwitch.setToggleOn();
            } else {
                toggleMusicRhythmSwitch.setToggleOff();
            }
        }
        return this;
    }

    /**
     * Copies the entries into the existing list, so a caller's later changes to its own list do
     * not show here. A null argument makes addAll throw NullPointerException. The adapter is
     * refreshed only once it exists.
     */
    public MusicRhythmFragment setMacList(List<String> macList) {
        if (this.macList == null) {
            this.macList = new ArrayList<>();
        }
        this.macList.clear();
        this.macList.addAll(macList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Same refill rule as setMacList: the contents are copied into the adapter's list instance,
     * and a null argument throws from addAll.
     */
    public MusicRhythmFragment setSupportDevices(List<DeviceInfoBean> supportDevices) {
        if (this.supportDevices == null) {
            this.supportDevices = new ArrayList<>();
        }
        this.supportDevices.clear();
        this.supportDevices.addAll(supportDevices);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Receives the desired switch state and the device-name list that should be in rhythm mode.
     */
    public  interface OnRhythmSetListener {
        void onRhythmSet(boolean enableRhythm, List<String> macList);
    }

    public  MusicRhythmFragment setOnRhythmSetListener(OnRhythmSetListener onRhythmSetListener) {
        this.onRhythmSetListener=onRhythmSetListener;
        return this;
    }

}
