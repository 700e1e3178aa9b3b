/*
 * Presents a catalog of supported devices in Wi-Fi, Zigbee and NB sections, filtered either by a
 * category radio group or by a search box, and starts a pairing flow when an entry is tapped. The
 * host fills the shared supportDeviceListItems through setSupportDeviceListItems, and may call
 * setDevice and setSub to narrow the view to one gateway's sub devices. A new list, a category
 * change and a search edit all end in refreshData, which splits the catalog by per-category arrays
 * of type codes and rebuilds the scroll view. A tapped cell carries its SupportDeviceListItem as
 * its tag, and onClick hands it to configStep, which picks the next screen from the item's type
 * code.
 */
package com.calrezo.commonlibrary.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.bean.SupportDeviceListItem;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.AddSubGatewayChooseActivity;
import com.calrezo.commonlibrary.activity.deviceadd.ConfigurationWizardActivity;
import com.calrezo.widget.scrollview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the click, touch, category-change and text-change listener, so the search
 * field and the radio group can detach each other by passing this instance to their listener
 * setters.
 */
public class AddDeviceChooseFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener, RadioGroup.OnCheckedChangeListener, TextWatcher {
    private EditText editAddDeviceSearch;
    private RadioGroup rgpDeviceType;
    private RadioButton rbtAddDeviceAll;
    private RadioButton rbtAddDevicePower;
    private RadioButton rbtAddDeviceLighting;
    private RadioButton rbtAddDeviceSecurity;
    private RadioButton rbtAddDeviceEnvironment;
    private RadioButton rbtAddDeviceEnvironmentDevice;
    private RadioButton rbtAddDeviceCamera;
    private RadioButton rbtAddDeviceOther;
    /**
     * Container whose single child is replaced on every refreshData.
     */
    private MyScrollView myScrollView;
    /***********************wifi different kinds of devices code*************************/
    /**
     * all types of wifi devices
     */
    private final int[] wifiAll = new int[]{1042,1041,1044,1045,1043,2049,770,771,772,100,1046,424,427,428};
    /**
     * wifi power switch
     */
    private final int[] wifiPowers = new int[]{1042,1041};
    /**
     * wifi light type
     */
    private final int[] wifiLighting = new int[]{};
    /**
     * Wifi security device type
     */
    private final int[] wifiSecurity = new int[]{1044,1046,1045,428};
    /**
     * wifi 350
     */
    private final int[] wifiEnvironment = new int[]{1043};
    /**
     * wifi 温湿度类设备
     */
    private final int[] wifiEnvironmentDevices = new int[]{};
    /**
     * wifi 摄像头类设备
     */
    private final int[] wifiCamera = new int[]{2049};
    /**
     * Other types of wifi devices
     */
    private final int[] wifiOther = new int[]{770,771,772,100,424,427};
    /***********************zigbee different kinds of devices code*************************/
    /**
     * zigbeeAll types of devices
     */
    private final int[] zigbeeAll = new int[]{2, 3, 4, 67, 68, 71, 16, 9, 13, 15, 1, 12, 10, 11, 17, 18, 19, 20, 22, 23, 24, 49, 70, 21, 26, 28, 50, 69, 14, 29, 5, 30, 31, 32, 6,
            401, 402, 403, 404, 405, 406, 407,408,409,410,411,412,413,414,415,416,417,421,422,418,419,420,423,425,429,431};
    /**
     * Zigbee socket type
     */
    private final int[] zigbeePowers = new int[]{2, 3, 4, 67, 68, 71, 16, 9, 13, 15,30,31,6,
            402, 403, 404, 405, 406, 407,409,410,411,412,401,408,413,415,416,417,421,423,431};
    /**
     * Zigbee light type
     */
    private final int[] zigbeeLighting = new int[]{1,12,10,11,32,425};
    /**
     * Zigbee security device
     */
    private final int[] zigbeeSecurity = new int[]{17,18,19,20,22,23,24,49,70,28,50,420,422};
    /**
     * zigbee 350
     */
    private final int[] zigbeeEnvironment = new int[]{21, 26};
    /**
     * zigbee 温湿度类设备
     */
    private final int[] zigbeeEnvironmentDevices = new int[]{418, 419};
    /**
     * Zigbee摄像头设备
     */
    private final int[] zigbeeCamera = new int[]{};
    /**
     * Zigbee,Other types of devices
     */
    private final int[] zigbeeOther = new int[]{69,14,29,5,414,429};
    /***********************NB different kinds of devices code*************************/
    /**
     * all types of nb devices
     */
    private final int[] nbAll = new int[]{};
    /**
     * nb power switch
     */
    private final int[] nbPowers = new int[]{};
    /**
     * nb light type
     */
    private final int[] nbLighting = new int[]{};
    /**
     * nb security device type
     */
    private final int[] nbSecurity = new int[]{};
    /**
     * nb 350
     */
    private final int[] nbEnvironment = new int[]{};
    /**
     * nb 温湿度类设备
     */
    private final int[] nbEnvironmentDevices= new int[]{};
    /**
     * 摄像头
     */
    private final int[] nbCamera = new int[]{};
    /**
     * nb Other types of devices
     */
    private final int[] nbOther = new int[]{};
    /**
     * Master catalog. It is only ever cleared and refilled in place, never filtered itself: the
     * search builds a separate list and passes that to refreshData instead.
     */
    private ArrayList<SupportDeviceListItem> supportDeviceListItems = new ArrayList<>();
    /**
     * 是否为子设备添加，为true且有网关时只显示Zigbee设备
     */
    private boolean isSub;
    /**
     * Gateway supplied by setDevice. When it is non-null, refreshData hides the Wi-Fi and NB
     * sections if isSub is set. configStep sends Zigbee sub devices straight to it when its own
     * type code is 770, 771, 772 or 424.
     */
    private DeviceInfoBean device;
    /**
     * Router URL used for any type code that configStep does not match, and for the wired option
     * offered for type 772.
     */
    private final static String CODE = "link://router/connectConfig";
    /**
     * Becomes true once initView has looked up the views, so an initData call from
     * setSupportDeviceListItems made before the view exists stores the list without touching null
     * fields.
     */
    private boolean isCreateView;

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the views are looked up later in onViewCreated.
        return inflater.inflate(R.layout.common_fragment_add_device_choose2, null, false);
    }

    @Override
    public void onViewCreated(@NonNull @org.jetbrains.annotations.NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is required: initView binds the fields that initEven and initData use, and
        // initData renders with whatever category the layout has checked at start.
        initView(view);
        initEven();
        initData();
    }

    @Override
    public void onResume() {
        // No extra work on resume; the list is rebuilt only by the triggers described above.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // A click that UsefullUtill.judgeClick rejects for this view id with the value 200 is
        // dropped and logged as a too-fast click.
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Only device cells use this id; onBindViewHolder gives each of them its item as the tag
        // and this fragment as the click listener.
        if (viewId == R.id.container_device_type) {
            // A cell without a tag is ignored.
            if (view.getTag() == null && !(view.getTag() instanceof SupportDeviceListItem)) {
                return;
            }
            SupportDeviceListItem supportDeviceListItem = (SupportDeviceListItem) view.getTag();
            String code = AddDeviceChooseFragment.CODE;
            String productKey = supportDeviceListItem.productKey;
            Bundle bundle = new Bundle();
            // Copies the host activity's intent extras so the next screen receives them. Any
            // exception raised while reading them is logged, and the flow continues with a bundle
            // that holds only the product key.
            try {
                bundle.putAll(getActivity().getIntent().getExtras());
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // Written after putAll, so it replaces any productKey extra that came from the host
            // intent.
            bundle.putString("productKey", productKey);
            // The type code derived from the product key alone decides which pairing flow
            // configStep starts.
            configStep(SmartHomeUtils.productKeyToDeviceType(productKey), bundle, productKey,supportDeviceListItem.iconNumber,code);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the view to 95% on press and restores it on up or cancel. Returning false leaves
        // the event unconsumed, so normal click handling still runs.
        switch (event.getAction()) {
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The search text is cleared with the watcher detached. Otherwise afterTextChanged would
        // fire, force the All button back on, and override the category that was just chosen.
        editAddDeviceSearch.removeTextChangedListener(this);
        editAddDeviceSearch.setText("");
        editAddDeviceSearch.addTextChangedListener(this);
        // Each category pairs its Wi-Fi, Zigbee and NB arrays and always filters the full catalog,
        // not the current search results. An id not listed here leaves the current list on screen
        // unchanged.
        if (checkedId==R.id.rbt_add_device_all){
            refreshData(supportDeviceListItems, wifiAll, zigbeeAll, nbAll);
        }else if (checkedId==R.id.rbt_add_device_power){
            refreshData(supportDeviceListItems, wifiPowers, zigbeePowers, nbPowers);
        }else if (checkedId==R.id.rbt_add_device_lighting){
            refreshData(supportDeviceListItems, wifiLighting, zigbeeLighting, nbLighting);
        }else if (checkedId== R.id.rbt_add_device_security){
            refreshData(supportDeviceListItems, wifiSecurity, zigbeeSecurity, nbSecurity);
        }else if (checkedId== R.id.rbt_add_device_environment){
            refreshData(supportDeviceListItems, wifiEnvironment, zigbeeEnvironment, nbEnvironment);
        }else if (checkedId==R.id.rbt_add_device_environment_device){
            refreshData(supportDeviceListItems, wifiEnvironmentDevices, zigbeeEnvironmentDevices, nbEnvironmentDevices);
        }else if (checkedId==R.id.rbt_add_device_camera){
            refreshData(supportDeviceListItems, wifiCamera, zigbeeCamera, nbCamera);
        }else if (checkedId==R.id.rbt_add_device_other){
            refreshData(supportDeviceListItems, wifiOther, zigbeeOther, nbOther);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The radio group's listener is detached while All is forced on. Otherwise
        // onCheckedChanged would clear the search text being typed and redraw the unfiltered list.
        rgpDeviceType.setOnCheckedChangeListener(null);
        rbtAddDeviceAll.setChecked(true);
        rgpDeviceType.setOnCheckedChangeListener(this);
        // An empty or all-blank query trims to "", which String.contains matches for every name,
        // so clearing the box shows the whole catalog again.
        String trim = editAddDeviceSearch.getText().toString().trim();
        List<SupportDeviceListItem> supportDeviceListItems1 = new ArrayList<>();
        for (int i = 0; i < supportDeviceListItems.size(); i++) {
            SupportDeviceListItem supportDeviceListItem = supportDeviceListItems.get(i);
            String deviceName = supportDeviceListItem.deviceName;
            // For a known type the query is matched against the nickname that the cell actually
            // displays, so results agree with what the user sees. Type -1 falls back to the server
            // deviceName. Matching is case-sensitive.
            int type = SmartHomeUtils.productKeyToDeviceType(supportDeviceListItem.productKey);
            if (type!=-1){
                deviceName = SmartHomeUtils.typeToNikeName(type, supportDeviceListItem.iconNumber);
            }
            if (deviceName.contains(trim)){
                supportDeviceListItems1.add(supportDeviceListItem);
            }
        }
        // Matches are then split with the All arrays, because the radio group has just been forced
        // to All.
        refreshData(supportDeviceListItems1, wifiAll, zigbeeAll, nbAll);
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        editAddDeviceSearch = view.findViewById(R.id.edit_add_device_search);
        rgpDeviceType = view.findViewById(R.id.rgp_device_type);
        rbtAddDeviceAll = view.findViewById(R.id.rbt_add_device_all);
        rbtAddDevicePower = view.findViewById(R.id.rbt_add_device_power);
        rbtAddDeviceLighting = view.findViewById(R.id.rbt_add_device_lighting);
        rbtAddDeviceSecurity = view.findViewById(R.id.rbt_add_device_security);
        rbtAddDeviceEnvironment = view.findViewById(R.id.rbt_add_device_environment);
        rbtAddDeviceEnvironmentDevice = view.findViewById(R.id.rbt_add_device_environment_device);
        rbtAddDeviceCamera = view.findViewById(R.id.rbt_add_device_camera);
        rbtAddDeviceOther = view.findViewById(R.id.rbt_add_device_other);
        myScrollView = view.findViewById(R.id.my_scroll_view);
        // Set only after every lookup above has run, so initData can rely on all the views being
        // bound.
        isCreateView = true;
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        // Both listeners are attached once here; onCheckedChanged and afterTextChanged later
        // detach and reattach them around their own programmatic changes.
        rgpDeviceType.setOnCheckedChangeListener(this);
        editAddDeviceSearch.addTextChangedListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Returns early until initView has run. setSupportDeviceListItems may call this before the
        // view exists, and onViewCreated renders the stored list later.
        if (!isCreateView) return;
        try {
            // Uses the category currently checked. If none is checked the id is -1, so all three
            // lookups return new empty arrays, no item passes categoriesDeviceType, and every
            // section is hidden.
            refreshData(supportDeviceListItems, getWifiDeviceTypes(rgpDeviceType.getCheckedRadioButtonId()),
                    getZigbeeDeviceTypes(rgpDeviceType.getCheckedRadioButtonId()),
                    getNbDeviceTypes(rgpDeviceType.getCheckedRadioButtonId()));
        } catch (Exception e) {
            // Any failure while rebuilding is logged instead of being allowed to crash the
            // fragment.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }
    /**
     * 根据选中的分类获取Wifi设备类型
     */
    private int[] getWifiDeviceTypes(int checkedRadioButtonId) {
        // Returns the field itself rather than a copy, because categoriesDeviceType recognises
        // wifiAll and wifiOther by reference identity.
        if (checkedRadioButtonId == R.id.rbt_add_device_all) {
            return wifiAll;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_power) {
            return wifiPowers;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_lighting) {
            return wifiLighting;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_security) {
            return wifiSecurity;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_environment) {
            return wifiEnvironment;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_environment_device) {
            return wifiEnvironmentDevices;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_camera) {
            return wifiCamera;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_other) {
            return wifiOther;
        }
        // The fresh empty array matches no code and no identity check, so an unknown id yields an
        // empty Wi-Fi section.
        return new int[0];
    }
    /**
     * 根据选中的分类获取Zigbee设备类型
     */
    private int[] getZigbeeDeviceTypes(int checkedRadioButtonId) {
        // Mirrors getWifiDeviceTypes for the Zigbee arrays; zigbeeAll and zigbeeOther must
        // likewise be returned as the same instances.
        if (checkedRadioButtonId == R.id.rbt_add_device_all) {
            return zigbeeAll;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_power) {
            return zigbeePowers;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_lighting) {
            return zigbeeLighting;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_security) {
            return zigbeeSecurity;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_environment) {
            return zigbeeEnvironment;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_environment_device) {
            return zigbeeEnvironmentDevices;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_camera) {
            return zigbeeCamera;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_other) {
            return zigbeeOther;
        }
        return new int[0];
    }
    /**
     * 根据选中的分类获取NB设备类型
     */
    private int[] getNbDeviceTypes(int checkedRadioButtonId) {
        // Mirrors getWifiDeviceTypes for the NB arrays.
        if (checkedRadioButtonId == R.id.rbt_add_device_all) {
            return nbAll;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_power) {
            return nbPowers;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_lighting) {
            return nbLighting;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_security) {
            return nbSecurity;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_environment) {
            return nbEnvironment;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_environment_device) {
            return nbEnvironmentDevices;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_camera) {
            return nbCamera;
        } else if (checkedRadioButtonId == R.id.rbt_add_device_other) {
            return nbOther;
        }
        return new int[0];
    }

    /**
     * 刷新数据
     */
    private void refreshData(List<SupportDeviceListItem> supportDeviceListItems, int[] wifiDeviceTypes, int[] zigbeeDeviceTypes, int[] nbDeviceTypes) {
        // Each section is filtered independently from the same input, so an item can appear in
        // more than one section if it satisfies more than one filter.
        List<SupportDeviceListItem> wifiDevices = categoriesDeviceType(supportDeviceListItems, wifiDeviceTypes);
        List<SupportDeviceListItem> zigbeeDevices = categoriesDeviceType(supportDeviceListItems, zigbeeDeviceTypes);
        List<SupportDeviceListItem> nbDevices = categoriesDeviceType(supportDeviceListItems, nbDeviceTypes);
        // A fresh section layout is inflated each time, so every recycler receives exactly one
        // header from showData and no adapter or header left from an earlier pass.
        myScrollView.removeAllViews();
        View deviceType = LayoutInflater.from(getContext()).inflate(R.layout.common_items_add_device_choose, myScrollView, false);
        FamiliarRecyclerView recyclerWifiDevice = deviceType.findViewById(R.id.recycler_wifi_device);
        FamiliarRecyclerView recyclerSubDevice = deviceType.findViewById(R.id.recycler_sub_device);
        FamiliarRecyclerView recyclerNbDevice = deviceType.findViewById(R.id.recycler_nb_device);
        // Visibility is reset first because showData hides any section with no items.
        recyclerWifiDevice.setVisibility(View.VISIBLE);
        recyclerSubDevice.setVisibility(View.VISIBLE);
        recyclerNbDevice.setVisibility(View.VISIBLE);
        showData(recyclerWifiDevice, wifiDevices,getString(R.string.WiFi_Device));
        showData(recyclerSubDevice, zigbeeDevices,getString(R.string.Zigbee_Device));
        // The NB section title is the string "NB" followed by the gateway-device text.
        showData(recyclerNbDevice, nbDevices,"NB"+getString(R.string.gateway_device));
        // Runs after showData, so in sub-device mode it overrides visibility and leaves only the
        // Zigbee section showing.
        if (device!=null){
            if (isSub){
                recyclerWifiDevice.setVisibility(View.GONE);
                recyclerNbDevice.setVisibility(View.GONE);
            }
        }
        myScrollView.addView(deviceType);
    }
    private void showData(FamiliarRecyclerView deviceFamiliarRecyclerView, List<SupportDeviceListItem> supportDeviceListItemList,String name) {
        // A section whose list SmartHomeUtils.isEmptyList reports as empty is hidden and gets no
        // header or adapter.
        if (SmartHomeUtils.isEmptyList(supportDeviceListItemList)) {
            deviceFamiliarRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Nested scrolling is disabled so the outer MyScrollView does all the scrolling; the
        // recycler's height is set below to fit every row.
        deviceFamiliarRecyclerView.setNestedScrollingEnabled(false);
        deviceFamiliarRecyclerView.setHasFixedSize(true);
        // The header shows the section title passed in by refreshData.
        View headView = getHeadView(getActivity(),name);
        deviceFamiliarRecyclerView.addHeaderView(headView);
        // The adapter is bound to this section's filtered list, and each item's position indexes
        // into that list.
        FamiliarEasyAdapter<SupportDeviceListItem> adapter = new FamiliarEasyAdapter<SupportDeviceListItem>(getContext(), R.layout.common_item_device_type, supportDeviceListItemList) {

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                // Positions outside the list are skipped, so a cell is never bound to a missing
                // item.
                if (position < 0 || position >= supportDeviceListItemList.size()) {
                    return;
                }
                SupportDeviceListItem supportDeviceListItem = supportDeviceListItemList.get(position);
                View view = holder.findView(R.id.container_device_type);
                ImageView iconDevice = (ImageView) holder.findView(R.id.icon_device);
                TextView txtDeviceType = (TextView) holder.findView(R.id.txt_device_type);

                // The tag and the listener together carry the tapped item to onClick.
                view.setTag(supportDeviceListItem);
                view.setOnClickListener(AddDeviceChooseFragment.this);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(supportDeviceListItem.productKey);
                if (deviceType == -1) {
                    // 未知类型，使用服务端图片和名称
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),iconDevice,supportDeviceListItem.image, R.drawable.add_device,true,false);
                    txtDeviceType.setText(supportDeviceListItem.deviceName);
                } else {
                    // A known type uses the local icon chosen by type code and iconNumber, with
                    // the server image also passed in, plus the local nickname. The search matches
                    // against that same nickname.
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),iconDevice,deviceType,supportDeviceListItem.iconNumber, R.drawable.loading_transparent,supportDeviceListItem.image);
                    txtDeviceType.setText(SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(supportDeviceListItem.productKey),supportDeviceListItem.iconNumber));
                }
            }
        };
        deviceFamiliarRecyclerView.setAdapter(adapter);
        // Rows are the item count divided by three, rounded up. For example, 7 items give 7/3 = 2
        // with remainder 1, so 3 rows. The height is then 60 + 3*102 = 366 dp, converted to
        // pixels.
        int rows = supportDeviceListItemList.size() / 3;
        int i = supportDeviceListItemList.size() % 3;
        if (i > 0) {
            rows++;
        }
        ViewGroup.LayoutParams params = deviceFamiliarRecyclerView.getLayoutParams();
        params.height = UsefullUtill.dp2px(BaseApplication.getMyApplication(), 60 + rows * 102);
        deviceFamiliarRecyclerView.setLayoutParams(params);
    }
    /**
     * Inflates the section header without a parent and sets its title text.
     */
    public View getHeadView(Context context,String name){
        View view = getLayoutInflater().inflate(R.layout.headview_add_device_choose, null);
        TextView tvHeadTitle = view.findViewById(R.id.tv_head_title_s);
        tvHeadTitle.setText(name);
        return view;
    }

    /**
     * 分类设备类型
     */
    private List<SupportDeviceListItem> categoriesDeviceType(List<SupportDeviceListItem> supportDeviceListItems, int[] deviceTypes) {
        // An item is kept when its type code is in deviceTypes. Beyond that, and only when the
        // caller passes the exact wifiAll, wifiOther, zigbeeAll or zigbeeOther instance, netType
        // decides. netType 3 goes to Wi-Fi All, and to Wi-Fi Other when the type is -1. netType 4
        // goes to Zigbee All, and to Zigbee Other when the type is -1. For example, an item with
        // type -1 and netType 3 shows under All and Other but not under Power.
        List<SupportDeviceListItem> item = new ArrayList<>();
        for (int i = 0; i < supportDeviceListItems.size(); i++) {
            SupportDeviceListItem supportDeviceListItem = supportDeviceListItems.get(i);
            int type = SmartHomeUtils.productKeyToDeviceType(supportDeviceListItem.productKey);
            if (isContain(deviceTypes, type)) {
                item.add(supportDeviceListItem);
            }else if (type==-1&&supportDeviceListItem.netType==3&&deviceTypes==wifiOther){
                item.add(supportDeviceListItem);
            }else if (supportDeviceListItem.netType==3&&deviceTypes==wifiAll){
                item.add(supportDeviceListItem);
            }else if (type==-1&&supportDeviceListItem.netType==4&&deviceTypes==zigbeeOther){
                item.add(supportDeviceListItem);
            }else if (supportDeviceListItem.netType==4&&deviceTypes==zigbeeAll){
                item.add(supportDeviceListItem);
            }
        }
        return item;
    }

    /**
     * Linear scan that stops at the first match. An empty array never contains anything, so it
     * always yields false.
     */
    private boolean isContain(int[] deviceTypes, int deviceType) {
        boolean isContain = false;
        for (int j = 0; j < deviceTypes.length; j++) {

            if (deviceTypes[j] == deviceType) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Refills the same list object in place, then redraws through initData only if the view
     * already exists; otherwise onViewCreated renders it.
     */
    public void setSupportDeviceListItems(ArrayList<SupportDeviceListItem> supportDeviceListItems) {
        this.supportDeviceListItems.clear();
        this.supportDeviceListItems.addAll(supportDeviceListItems);
        initData();
    }

    //统一LINKKIT
    private void configStep(int type, Bundle bundle, String productKey, int iconNumber,String code) {
        // The type checks run in order and the first match starts its flow and returns. One group
        // goes to the configuration wizard in AP mode, the Zigbee group goes to a gateway, 772 and
        // 2049 open a choice dialog, and every other code goes to the router URL.
        Intent intent;
        /**
         * AP配网
         */
        if (770 == type
                ||1044 == type
                ||1045 == type
                ||1042 == type
                ||1046 == type
                ||100 == type
                ||1043 == type
                ||427 ==type
                ||428 ==type){

            // The type extra is recomputed from productKey, which gives the same value as the type
            // parameter because onClick derived that parameter from the same key.
            intent= new Intent(getActivity(), ConfigurationWizardActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("type", SmartHomeUtils.productKeyToDeviceType(productKey));
            intent.putExtra("productKey", productKey);
            intent.putExtra("ap_smart-link", true);
            intent.putExtra("icon_number",iconNumber);
            startActivity(intent);
            return;
        }
        /**
         * zigbee添加
         */
        if (1 == type
                || 2 == type
                || 3 == type
                || 4 == type
                || 5 == type
                || 6 == type
                || 16 == type
                || 8 == type
                || 9 == type
                || 10 == type
                || 11 == type
                || 12 == type
                || 13 == type
                || 14 == type
                || 15 == type
                || 17 == type
                || 18 == type
                || 19 == type
                || 20 == type
                || 21 == type
                || 22 == type
                || 23 == type
                || 24 == type
                || 25 == type
                || 26 == type
                || 27 == type
                || 28 == type
                || 29 == type
                || 30 == type
                || 31 == type
                || 32 == type
                || 49 == type
                || 50 == type
                || 67 == type
                || 68 == type
                || 69 == type
                || 70 == type
                || 71 == type
                || 401 ==type
                || 402 ==type
                || 403 ==type
                || 404 ==type
                || 405 ==type
                || 406 ==type
                || 407 ==type
                || 408 ==type
                || 409 ==type
                || 410 ==type
                || 411 ==type
                || 412 ==type
                || 413 ==type
                || 414 ==type
                || 415 ==type
                || 416 ==type
                || 417 ==type
                || 421 ==type
                || 418 ==type
                || 419 ==type
                || 420 ==type
                || 422 ==type
                || 423 ==type
                || 425 ==type
                || 429 ==type
                || 431 ==type){
            // Read into a local so every gateway check and the device-mac extra below use the same
            // gateway object.
            DeviceInfoBean device = this.device;
            // 已指定网关时直接向该网关添加子设备，否则先选择网关
            if (device != null
                    && (770 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                    || 771 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                    || 772 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                    || 424 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey()))) {
                // With a matching gateway set, the wizard adds the sub device to that gateway
                // directly, passing the gateway's device name as device-mac.
                intent= new Intent(getActivity(), ConfigurationWizardActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("type", SmartHomeUtils.productKeyToDeviceType(productKey));
                intent.putExtra("productKey", productKey);
                intent.putExtra("is-sub", true);
                intent.putExtra("device-mac", device.getDeviceName());
                intent.putExtra("icon_number",iconNumber);
                startActivity(intent);
            } else {
                // Without a matching gateway, the user first picks a gateway on
                // AddSubGatewayChooseActivity.
                intent= new Intent(getActivity(), AddSubGatewayChooseActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("type", SmartHomeUtils.productKeyToDeviceType(productKey));
                intent.putExtra("productKey", productKey);
                intent.putExtra("is-sub", true);
                intent.putExtra("icon_number",iconNumber);
                startActivity(intent);
            }
            return;
        }
        //AP配网跟zigbee
        if (772 == type){
            // Type 772 offers two routes: AP setup opens the wizard exactly as the first group
            // does, and the wired option opens the router URL. The dialog cannot be cancelled, so
            // the user must pick one.
            new ConfigChooseDialogFragment()
                    .setOnSelectedConfigFunctionListener(new ConfigChooseDialogFragment.OnSelectedConfigFunctionListener() {
                        @Override
                        public void onSelectedApConfig() {
                            //AP setting networking
                            Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type", SmartHomeUtils.productKeyToDeviceType(productKey));
                            intent.putExtra("productKey", productKey);
                            intent.putExtra("ap_smart-link", true);
                            intent.putExtra("icon_number",iconNumber);
                            startActivity(intent);
                        }

                        @Override
                        public void onSelectedWireConnect() {
                            // Started for a result with request code 1 from the host activity, so
                            // that activity receives the result, not this fragment.
                            Router.getInstance().toUrlForResult(getActivity(),code, 1, bundle);
                        }
                    }).setmMargin(12)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(false).show(getActivity().getSupportFragmentManager());
            return;
        }
        //AP配网跟摄像头
        if (2049 == type){
            // Type 2049 opens the wizard either way. The two options differ only in config_mode, 0
            // for one-key config and 1 for scan config, and the dialog's button labels are changed
            // to match.
            new ConfigChooseDialogFragment()
                    .setOnSelectedConfigFunctionListener(new ConfigChooseDialogFragment.OnSelectedConfigFunctionListener() {
                        @Override
                        public void onSelectedApConfig() {
                            //AP setting networking
                            Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type", SmartHomeUtils.productKeyToDeviceType(productKey));
                            intent.putExtra("productKey", productKey);
                            intent.putExtra("is-sub", false);
                            intent.putExtra("config_mode", 0);
                            intent.putExtra("icon_number",iconNumber);
                            startActivity(intent);
                        }

                        @Override
                        public void onSelectedWireConnect() {
                            //Scan setting networking
                            Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type", SmartHomeUtils.productKeyToDeviceType(productKey));
                            intent.putExtra("productKey", productKey);
                            intent.putExtra("is-sub", false);
                            intent.putExtra("config_mode", 1);
                            intent.putExtra("icon_number",iconNumber);
                            startActivity(intent);
                        }
                    }).setStrApConfig(BaseApplication.getMyApplication().obtainString(R.string.txt_one_key_config))
                    .setStrWireConnect(BaseApplication.getMyApplication().obtainString(R.string.txt_scan_config))
                    .setmMargin(12)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(false).show(getActivity().getSupportFragmentManager());
            // Return here keeps type 2049 from also reaching the router call after the dialog is
            // shown.
            return;
        }


        //Other categories, open LINK networking
        Router.getInstance().toUrlForResult(getActivity(),code, 1, bundle);
    }

    /**
     * Does not redraw by itself; the new gateway affects the next refreshData and the next tap
     * handled by configStep.
     */
    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }

    /**
     * Like setDevice, it takes effect on the next refresh. Section hiding needs both a non-null
     * device and true here.
     */
    public void setSub(boolean sub) {
        isSub = sub;
    }
}
