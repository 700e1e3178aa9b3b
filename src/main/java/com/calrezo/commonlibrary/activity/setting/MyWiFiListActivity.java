/*
 * Lists the WiFi networks saved locally under the Hawk key "wifi-list" and lets the user open one
 * for editing, delete one with a long press, or add a new one. onCreate sets the layout, binds the
 * views and builds the adapter once over the shared localWiFis list. onResume then reloads that
 * list from storage every time the screen returns to the front, so changes saved in
 * SetWiFiActivity show up on return. initView must run before initMenuData, because initMenuData
 * calls notifyDataSetChanged on mAdapter. A delete removes the entry from memory, writes the whole
 * list back to Hawk and reloads it.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.smartlink.SetWiFiActivity;
import com.calrezo.commonlibrary.modle.LocalWiFi;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MyWiFiListActivity extends BaseActivity {

    //私有属性
    private List<LocalWiFi> localWiFis = new ArrayList<>();
    /**
     * Created in initView over localWiFis itself, so the list must be refilled in place, never
     * reassigned, or the adapter would keep showing the old instance.
     */
    private FamiliarEasyAdapter<LocalWiFi> mAdapter;

    @BindView(R.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R.id.title_tv_Right)
    TextView titleTvRight;
    @BindView(R.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.image_brightness_min)
    ImageView imageBrightnessMin;
    @BindView(R.id.seekBar_brightness)
    SeekBar seekBarBrightness;
    @BindView(R.id.image_brightness_max)
    ImageView imageBrightnessMax;
    @BindView(R.id.ll_light)
    LinearLayout llLight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tb_enable)
    ToggleButton tbEnable;
    @BindView(R.id.rl_enable)
    RelativeLayout rlEnable;
    @BindView(R.id.recycler_device)
    FamiliarRecyclerView recyclerDevice;
    @BindView(R.id.recycler_devices)
    FamiliarRecyclerView recyclerDevices;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        // Binding needs the layout already set, since every annotated view is looked up in the
        // window and a missing one throws.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,50);

        // Runs before the first onResume, which needs mAdapter to exist.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate picks up entries added, changed or removed
        // by other screens while this one was paused.
        initMenuData();
    }

    /**
     * 加载本地保存的WiFi列表
     */
    private void initMenuData() {
        // Cleared even when nothing is stored, so a missing key leaves the list empty instead of
        // stale.
        localWiFis.clear();
        if(Hawk.contains("wifi-list")){
            localWiFis.addAll(Hawk.<List<LocalWiFi>>get("wifi-list"));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化根布局
     */
    private void initView() {
        titleBarTitle.setText(getString(R.string.common_btn_my_wifi));
        titleBarTitle.setTextSize(15);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarMore.setImageResource(R.drawable.icon_home_add);

        //初始化WiFi列表相关属性
        mAdapter = new FamiliarEasyAdapter<LocalWiFi>(this, R.layout.item_more_menu, localWiFis) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Each row shows only the SSID on the left, with the arrow icon always made
                // visible.
                LocalWiFi localWiFi=localWiFis.get(position);
                ImageView imageView = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tv_Left=(TextView)holder.findView(R.id.tv_Left);
                TextView tv_Right=(TextView)holder.findView(R.id.tv_Right);
                tv_Left.setText(localWiFi.getSsid());
                imageView.setVisibility(View.VISIBLE);
            }
        };
        recyclerDevice.setDividerHeight(10);
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener((view, itemView, position) -> {
            // Clicks at a position outside the list, such as a negative one, are ignored.
            if(position >= 0 && position < localWiFis.size()) {
                LocalWiFi localWiFi=localWiFis.get(position);
                Bundle bundle = new Bundle();
                // "set" plus the stored SSID and password open SetWiFiActivity with this entry's
                // values.
                bundle.putString("myWifi", "set");
                bundle.putString("myWifiName", localWiFi.getSsid());
                bundle.putString("myPassword", localWiFi.getPassWord());
                openActivity(SetWiFiActivity.class, bundle);
            }
        });
        recyclerDevice.setOnItemLongClickListener((view, itemView, position) -> {
            showDeleteWiFi(position);
            // Returning true consumes the long press so it is not also handled as a click.
            return true;
        });
    }

    /**
     * 删除WiFi对话框
     * @param position 要删除的WiFi在列表中的位置
     */
    private void showDeleteWiFi(final int position){
        // An invalid position shows no dialog at all.
        if(position >= 0 && position < localWiFis.size()) {
            LocalWiFi localWiFi=localWiFis.get(position);

            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
            builder.setTitle(localWiFi.getSsid());
            builder.setMessage(BaseApplication.getMyApplication().getString(R.string.common_delete_wifi));
            builder.setPositiveButton(BaseApplication.getMyApplication().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes by the index captured when the dialog opened; with the list [A, B,
                    // C] and position 1, B goes and [A, C] remains.
                    localWiFis.remove(position);
                    // The whole remaining list is stored, replacing the previous value under the
                    // key.
                    Hawk.put("wifi-list",localWiFis);
                    // Re-reads the list just saved and refreshes the adapter, so the screen
                    // matches storage.
                    initMenuData();
                }
            });
            // Cancel does nothing beyond closing the dialog.
            builder.setNegativeButton(BaseApplication.getMyApplication().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create();
            builder.show();
        }
    }

    /**
     * Both title views share this handler, which tells them apart by view id.
     */
    @OnClick({R.id.title_bar_return,R.id.title_bar_more})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            Bundle bundle = new Bundle();
            // Same "set" flag as an item click, but with no SSID or password, so SetWiFiActivity
            // starts empty for a new entry.
            bundle.putString("myWifi", "set");
            openActivity(SetWiFiActivity.class, bundle);
        }
    }
}
