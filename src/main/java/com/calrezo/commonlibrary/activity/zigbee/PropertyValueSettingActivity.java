package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen listing the values one device property can take, off (0) and on (1) unless a subclass
 * gives others. The row of the value the device last reported carries the check mark, and tapping
 * a row sends its value.
 */
public abstract class PropertyValueSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener {

    private final String property;
    private final int titleId;
    private final int[] values;
    private final List<MoreMenu> moreMenuList = new ArrayList<>();
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Last reported value as text; while it is null no row is checked.
     */
    protected String currentValue;

    protected PropertyValueSettingActivity(String property, int titleId, int... values) {
        this.property = property;
        this.titleId = titleId;
        this.values = values.length == 0 ? new int[]{0, 1} : values;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this, 50);
        if (null == subDevice) {
            finish();
            return;
        }
        findViewById(R.id.title_bar_return).setOnClickListener(this);
        findViewById(R.id.title_bar_more).setVisibility(View.GONE);
        findViewById(R.id.title_bar_share).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_bar_title)).setText(titleId);
        FamiliarRecyclerView recyclerDevice = findViewById(R.id.recycler_device);
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imageChecked = (ImageView) holder.findView(R.id.image_arrow_right);
                ((TextView) holder.findView(R.id.tv_Left)).setText(moreMenu.getLeftText());
                imageChecked.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                imageChecked.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener((parent, view, position) -> setValue(values[position]));
        initMenuData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    /**
     * Row text of a value: the off / on labels by default.
     */
    protected String getValueText(int value) {
        return getResources().getStringArray(R.array.DeviceOnOffStatus)[value];
    }

    @Override
    protected void onDeviceStatus(String status) {
        try {
            JSONObject jsonObject = new JSONObject(status);
            if (jsonObject.has(property)) {
                currentValue = jsonObject.getJSONObject(property).getString("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        initMenuData();
    }

    private void initMenuData() {
        moreMenuList.clear();
        for (int value : values) {
            moreMenuList.add(new MoreMenu(getValueText(value), "", String.valueOf(value).equals(currentValue)));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setValue(int value) {
        // Any status other than 1 counts as offline and only shows a tip.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put(property, value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetValueCallback(this));
        showHUDProgress();
    }

    /**
     * The check mark moves when the device reports the new value, not here.
     */
    private static class SetValueCallback extends MyIotCallback {
        private WeakReference<PropertyValueSettingActivity> activity;

        public SetValueCallback(PropertyValueSettingActivity activity) {
            super(activity);
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String dataString) {
            activity.get().dismissHUMProgress();
        }
    }
}
