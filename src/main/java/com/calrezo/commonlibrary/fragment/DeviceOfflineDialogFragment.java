/*
 * Shows a device-offline dialog whose message, icon and reconnect action depend on a product key
 * and on an optional device, both set before display. onViewCreated binds the views, and initEven
 * picks the text. For a device whose getOwned() is 1, it builds a reasons string with a tappable
 * reconnect phrase that calls reconnect; otherwise it shows a plain reasons string. In both cases
 * a different string is used when the device type is in one fixed list of type codes. reconnect
 * maps the type from SmartHomeUtils.productKeyToDeviceType to an add-device flow: an activity, a
 * choice dialog or a router URL. productKey, device and iconNumber are state shared by the
 * setters, initEven, onClick and reconnect, so the setters must run before the view is created.
 */
package com.calrezo.commonlibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.SecurityManager;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.AddSubGatewayChooseActivity;
import com.calrezo.commonlibrary.activity.deviceadd.ConfigurationWizardActivity;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class DeviceOfflineDialogFragment extends BaseDialogFragment implements View.OnClickListener,View.OnTouchListener {

    private ImageView iconDevice;
    private TextView txtTitle, txtContent, txtDetail, txtCancel;
    /**
     * Can be given directly or, for an owned device, filled in from the device by initEven when it
     * is empty.
     */
    private String productKey;
    private DeviceInfoBean device;
    /**
     * Stays 1 unless initEven sees an owned device; it is then replaced by
     * SmartHomeUtils.getIconNumber(device) and later sent with the detail and reconnect intents.
     */
    private int iconNumber = 1;//默认图标 1

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_device_offline;
    }

    /**
     * Returns this for chaining; it must be called before onViewCreated, because initEven reads
     * the key only once.
     */
    public DeviceOfflineDialogFragment setProductKey(String productKey) {
        this.productKey = productKey;
        return this;
    }

    /**
     * A null device is allowed: initEven then shows the plain reasons text, and the detail screen
     * gets only the product key.
     */
    public DeviceOfflineDialogFragment setDevice(DeviceInfoBean device) {
        this.device = device;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initEven sets listeners and text on the views it looks
        // up.
        initView(view);
        initEven();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are accepted only when UsefullUtill.judgeClick allows this id with 200L;
        // otherwise the tap is logged and ignored.
        if (UsefullUtill.judgeClick(id, 200L)) {
            if (id == R.id.txt_cancel) {
                dismiss();
            } else if (id == R.id.txt_detail) {
                Bundle bundle = new Bundle();
                // An empty or null key is stored as "" so the detail screen always finds a string
                // under "productKey".
                if (TextUtils.isEmpty(productKey)) {
                    bundle.putString("productKey", "");
                } else {
                    bundle.putString("productKey", productKey);
                }
                // When a device is set, its own product key overwrites the one stored above, and
                // its device name and the current iconNumber are added.
                if (device != null) {
                    bundle.putString("productKey", device.getProductKey());
                    bundle.putString("device-mac", device.getDeviceName());
                    bundle.putInt("icon_number", iconNumber);
                }
                // ProblemActivity receives "offline_detail" under WEBVIEW_URL together with the
                // device extras above, and this dialog closes after starting it.
                bundle.putString("WEBVIEW_URL", "offline_detail");
                Intent intent = new Intent(getContext(), ProblemActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                dismiss();
            }
        } else {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
        }
    }

    /**
     * Shrinks the touched view to 95% while pressed and restores full size on release or cancel,
     * giving press feedback without changing the layout.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs after the scaling.
        return false;
    }

    private void initView(View view) {
        iconDevice = view.findViewById(R.id.icon_device);
        txtTitle = view.findViewById(R.id.txt_title);
        txtContent = view.findViewById(R.id.txt_content);
        txtDetail = view.findViewById(R.id.txt_detail);
        txtCancel = view.findViewById(R.id.txt_cancel);
    }

    private void initEven() {
        txtCancel.setOnClickListener(this);
        txtDetail.setOnClickListener(this);
        // Only the cancel button gets the press-scaling touch listener.
        txtCancel.setOnTouchListener(this);
        txtDetail.setOnClickListener(this);
        txtDetail.setVisibility(View.VISIBLE);
        // The reconnect link is built only for a device with getOwned() equal to 1; a null device
        // or any other value takes the plain-text branch below.
        if (device != null && device.getOwned() == 1) {
            //变量格式化
            String possibleReasons = getString(R.string.txt_device_onfline_possible_reasons);
            String txtReconnect = getString(R.string.txt_heysmart_reconnect);
            // A key set through setProductKey wins; the device's key is used only when none was
            // given, and it then stays in productKey for reconnect and the icon lookup.
            if (TextUtils.isEmpty(productKey)){
                productKey = device.getProductKey();
            }
            iconNumber = SmartHomeUtils.getIconNumber(device);
            int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(productKey);
            // Devices whose type code is in this list get the alternative reasons text; reconnect
            // uses the same list to send them through the sub-device flow.
            if (
                    //ZigBee
                    1 == productKeyToDeviceType || 2 == productKeyToDeviceType || 3 == productKeyToDeviceType
                            || 4 == productKeyToDeviceType || 5 == productKeyToDeviceType || 6 == productKeyToDeviceType
                            || 16 == productKeyToDeviceType || 8 == productKeyToDeviceType || 9 == productKeyToDeviceType
                            || 10 == productKeyToDeviceType || 11 == productKeyToDeviceType || 12 == productKeyToDeviceType
                            || 13 == productKeyToDeviceType || 14 == productKeyToDeviceType || 15 == productKeyToDeviceType
                            || 17 == productKeyToDeviceType || 18 == productKeyToDeviceType || 19 == productKeyToDeviceType
                            || 20 == productKeyToDeviceType || 21 == productKeyToDeviceType || 22 == productKeyToDeviceType
                            || 23 == productKeyToDeviceType || 24 == productKeyToDeviceType || 25 == productKeyToDeviceType
                            || 26 == productKeyToDeviceType || 27 == productKeyToDeviceType || 28 == productKeyToDeviceType
                            || 29 == productKeyToDeviceType || 30 == productKeyToDeviceType || 31 == productKeyToDeviceType
                            || 32 == productKeyToDeviceType || 49 == productKeyToDeviceType || 50 == productKeyToDeviceType
                            || 67 == productKeyToDeviceType || 68 == productKeyToDeviceType || 69 == productKeyToDeviceType
                            || 70 == productKeyToDeviceType || 71 == productKeyToDeviceType || 401 == productKeyToDeviceType
                            || 402 == productKeyToDeviceType || 403 == productKeyToDeviceType || 404 == productKeyToDeviceType
                            || 405 == productKeyToDeviceType || 406 == productKeyToDeviceType || 407 == productKeyToDeviceType
                            || 408 == productKeyToDeviceType || 409 == productKeyToDeviceType || 410 == productKeyToDeviceType
                            || 411 == productKeyToDeviceType || 412 == productKeyToDeviceType || 413 == productKeyToDeviceType
                            || 414 == productKeyToDeviceType || 415 == productKeyToDeviceType || 416 == productKeyToDeviceType
                            || 417 == productKeyToDeviceType || 421 == productKeyToDeviceType || 418 == productKeyToDeviceType
                            || 419 == productKeyToDeviceType || 420 == productKeyToDeviceType || 422 == productKeyToDeviceType
                            || 423 == productKeyToDeviceType || 425 == productKeyToDeviceType || 429 == productKeyToDeviceType
                            || 431 == productKeyToDeviceType) {
                possibleReasons = getString(R.string.txt_device_offline_possible_reasons_zigbee);
            }

            // The chosen reasons string must contain a format slot. The reconnect phrase is
            // inserted there so that it can be located and made clickable below.
            possibleReasons = String.format(possibleReasons, txtReconnect);
            SpannableString ss = new SpannableString(possibleReasons);

            // Draws the phrase in the link color with no underline, and on tap runs reconnect for
            // the current productKey.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.color_2680eb));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    reconnect();
                }
            };
            // The span covers the first occurrence of the reconnect phrase. If the formatted text
            // did not contain it, indexOf would return -1 and setSpan would reject the range.
            ss.setSpan(clickableSpan1, possibleReasons.indexOf(txtReconnect), possibleReasons.indexOf(txtReconnect) + txtReconnect.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txtContent.setText(ss);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, so
            // the reconnect link would not respond.
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // No reconnect link is offered here; only the type list can swap in a different static
            // message, and only when a product key was given.
            txtContent.setText(R.string.txt_device_onfline_possible_reasons_2);
            if(!TextUtils.isEmpty(productKey)){
                int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(productKey);
                if (
                        //ZigBee
                        1 == productKeyToDeviceType || 2 == productKeyToDeviceType || 3 == productKeyToDeviceType
                                || 4 == productKeyToDeviceType || 5 == productKeyToDeviceType || 6 == productKeyToDeviceType
                                || 16 == productKeyToDeviceType || 8 == productKeyToDeviceType || 9 == productKeyToDeviceType
                                || 10 == productKeyToDeviceType || 11 == productKeyToDeviceType || 12 == productKeyToDeviceType
                                || 13 == productKeyToDeviceType || 14 == productKeyToDeviceType || 15 == productKeyToDeviceType
                                || 17 == productKeyToDeviceType || 18 == productKeyToDeviceType || 19 == productKeyToDeviceType
                                || 20 == productKeyToDeviceType || 21 == productKeyToDeviceType || 22 == productKeyToDeviceType
                                || 23 == productKeyToDeviceType || 24 == productKeyToDeviceType || 25 == productKeyToDeviceType
                                || 26 == productKeyToDeviceType || 27 == productKeyToDeviceType || 28 == productKeyToDeviceType
                                || 29 == productKeyToDeviceType || 30 == productKeyToDeviceType || 31 == productKeyToDeviceType
                                || 32 == productKeyToDeviceType || 49 == productKeyToDeviceType || 50 == productKeyToDeviceType
                                || 67 == productKeyToDeviceType || 68 == productKeyToDeviceType || 69 == productKeyToDeviceType
                                || 70 == productKeyToDeviceType || 71 == productKeyToDeviceType || 401 == productKeyToDeviceType
                                || 402 == productKeyToDeviceType || 403 == productKeyToDeviceType || 404 == productKeyToDeviceType
                                || 405 == productKeyToDeviceType || 406 == productKeyToDeviceType || 407 == productKeyToDeviceType
                                || 408 == productKeyToDeviceType || 409 == productKeyToDeviceType || 410 == productKeyToDeviceType
                                || 411 == productKeyToDeviceType || 412 == productKeyToDeviceType || 413 == productKeyToDeviceType
                                || 414 == productKeyToDeviceType || 415 == productKeyToDeviceType || 416 == productKeyToDeviceType
                                || 417 == productKeyToDeviceType || 421 == productKeyToDeviceType || 418 == productKeyToDeviceType
                                || 419 == productKeyToDeviceType || 420 == productKeyToDeviceType || 422 == productKeyToDeviceType
                                || 423 == productKeyToDeviceType || 425 == productKeyToDeviceType || 429 == productKeyToDeviceType
                                || 431 == productKeyToDeviceType) {
                    txtContent.setText(R.string.txt_device_offline_possible_reasons_zigbee2);
                }
            }
        }

        //判断设备图标
        if (!TextUtils.isEmpty(productKey)) {
            int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(productKey);
            int iconIndex = SmartHomeUtils.typeToIconNumber(productKeyToDeviceType);
            // A device's own icon number takes priority over the one derived from its type code.
            if (device != null) {
                iconIndex = SmartHomeUtils.getIconNumber(device);
            }

            //根据图标编号，获取正确的图标
            SmartHomeUtils.loadImage(getActivity(), iconDevice,
                    productKeyToDeviceType, iconIndex, R.drawable.loading_transparent);
        }

    }


    /**
     * Chooses how to re-add the offline device from its type code; every branch carries productKey
     * in a bundle, and most also set "is_re_add" to true for the target screen.
     */
    private void reconnect() {

        // Only null is rejected; an empty key still goes on and takes whichever branch its type
        // code matches.
        if (productKey == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("productKey", productKey);
        //区分配网方式
        int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(productKey);
        //判断配网方式
        if (770 == productKeyToDeviceType || 1044 == productKeyToDeviceType || 1045 == productKeyToDeviceType
                || 1042 == productKeyToDeviceType || 1046 == productKeyToDeviceType || 427 == productKeyToDeviceType
                || 428 == productKeyToDeviceType) {
            Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("type",
                    SmartHomeUtils.productKeyToDeviceType(productKey));
            intent.putExtra("productKey", productKey);
            intent.putExtra("ap_smart-link", true);
            intent.putExtra("icon_number", iconNumber);
            intent.putExtra("is_re_add", true);
            // "link_type" 5 is added only for type 1042 when the security index is neither
            // "china_develop" nor "china_production".
            if (1042 == productKeyToDeviceType
                    && !SecurityManager.getInstance().getSecurityIndex().equals("china_develop")
                    && !SecurityManager.getInstance().getSecurityIndex().equals("china_production")) {//非国内环境
                intent.putExtra("link_type", 5);
            }
            startActivity(intent);
            dismiss();
        } else if (1 == productKeyToDeviceType || 2 == productKeyToDeviceType || 3 == productKeyToDeviceType
                || 4 == productKeyToDeviceType || 5 == productKeyToDeviceType || 6 == productKeyToDeviceType
                || 16 == productKeyToDeviceType || 8 == productKeyToDeviceType || 9 == productKeyToDeviceType
                || 10 == productKeyToDeviceType || 11 == productKeyToDeviceType || 12 == productKeyToDeviceType
                || 13 == productKeyToDeviceType || 14 == productKeyToDeviceType || 15 == productKeyToDeviceType
                || 17 == productKeyToDeviceType || 18 == productKeyToDeviceType || 19 == productKeyToDeviceType
                || 20 == productKeyToDeviceType || 21 == productKeyToDeviceType || 22 == productKeyToDeviceType
                || 23 == productKeyToDeviceType || 24 == productKeyToDeviceType || 25 == productKeyToDeviceType
                || 26 == productKeyToDeviceType || 27 == productKeyToDeviceType || 28 == productKeyToDeviceType
                || 29 == productKeyToDeviceType || 30 == productKeyToDeviceType || 31 == productKeyToDeviceType
                || 32 == productKeyToDeviceType || 49 == productKeyToDeviceType || 50 == productKeyToDeviceType
                || 67 == productKeyToDeviceType || 68 == productKeyToDeviceType || 69 == productKeyToDeviceType
                || 70 == productKeyToDeviceType || 71 == productKeyToDeviceType || 401 == productKeyToDeviceType
                || 402 == productKeyToDeviceType || 403 == productKeyToDeviceType || 404 == productKeyToDeviceType
                || 405 == productKeyToDeviceType || 406 == productKeyToDeviceType || 407 == productKeyToDeviceType
                || 408 == productKeyToDeviceType || 409 == productKeyToDeviceType || 410 == productKeyToDeviceType
                || 411 == productKeyToDeviceType || 412 == productKeyToDeviceType || 413 == productKeyToDeviceType
                || 414 == productKeyToDeviceType || 415 == productKeyToDeviceType || 416 == productKeyToDeviceType
                || 417 == productKeyToDeviceType || 421 == productKeyToDeviceType || 418 == productKeyToDeviceType
                || 419 == productKeyToDeviceType || 420 == productKeyToDeviceType || 422 == productKeyToDeviceType
                || 423 == productKeyToDeviceType || 425 == productKeyToDeviceType || 429 == productKeyToDeviceType
                || 431 == productKeyToDeviceType) {
            //子设备，经网关重新添加
            DeviceInfoBean gatewayDevice = DeviceManage.getInstance().getGatewayDevice(device);
            // With no known gateway, the user first picks one in AddSubGatewayChooseActivity; with
            // one, the wizard opens directly and receives the gateway's device name as
            // "device-mac".
            if (gatewayDevice == null) {
                Intent intent = new Intent(getActivity(), AddSubGatewayChooseActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("type",
                        SmartHomeUtils.productKeyToDeviceType(productKey));
                intent.putExtra("productKey", productKey);
                intent.putExtra("is-sub", true);
                intent.putExtra("icon_number", iconNumber);
                intent.putExtra("is_re_add", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("type",
                        SmartHomeUtils.productKeyToDeviceType(productKey));
                intent.putExtra("productKey", productKey);
                intent.putExtra("is-sub", true);
                intent.putExtra("device-mac", gatewayDevice.getDeviceName());
                intent.putExtra("icon_number", iconNumber);
                intent.putExtra("is_re_add", true);
                startActivity(intent);
            }
            // The dialog closes after either sub-device path has started its activity.
            dismiss();
        } else if (772 == productKeyToDeviceType || 424 == productKeyToDeviceType) {
            new ConfigChooseDialogFragment()
                    .setOnSelectedConfigFunctionListener(new ConfigChooseDialogFragment.OnSelectedConfigFunctionListener() {
                        @Override
                        public void onSelectedApConfig() {
                            Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type",
                                    SmartHomeUtils.productKeyToDeviceType(productKey));
                            intent.putExtra("productKey", productKey);
                            intent.putExtra("ap_smart-link", true);
                            intent.putExtra("icon_number", iconNumber);
                            intent.putExtra("is_re_add", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onSelectedWireConnect() {
                            // Opens the router URL for a result with request code 1, passing the
                            // bundle that holds only productKey.
                            Router.getInstance().toUrlForResult(getActivity(), "link://router/connectConfig", 1, bundle);
                        }
                    })
                    .setmMargin(12)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(false)
                    .show(getActivity().getSupportFragmentManager());
        } else if (2049 == productKeyToDeviceType) {
            new ConfigChooseDialogFragment()
                    .setOnSelectedConfigFunctionListener(new ConfigChooseDialogFragment.OnSelectedConfigFunctionListener() {
                        @Override
                        public void onSelectedApConfig() {
                            Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type",
                                    SmartHomeUtils.productKeyToDeviceType(productKey));
                            intent.putExtra("productKey", productKey);
                            intent.putExtra("is-sub", false);
                            intent.putExtra("config_mode", 0);
                            intent.putExtra("icon_number", iconNumber);
                            intent.putExtra("is_re_add", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onSelectedWireConnect() {
                            Intent intent = new Intent(getActivity(), ConfigurationWizardActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type",
                                    SmartHomeUtils.productKeyToDeviceType(productKey));
                            intent.putExtra("productKey", productKey);
                            intent.putExtra("is-sub", false);
                            intent.putExtra("config_mode", 1);
                            intent.putExtra("icon_number", iconNumber);
                            intent.putExtra("is_re_add", true);
                            startActivity(intent);
                        }
                    })
                    .setStrApConfig(BaseApplication.getMyApplication().obtainString(R.string.txt_one_key_config))
                    .setStrWireConnect(BaseApplication.getMyApplication().obtainString(R.string.txt_scan_config))
                    .setmMargin(12)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(false)
                    .show(getActivity().getSupportFragmentManager());
        } else {
            // Any type code not matched above, including unknown ones, falls back to the router's
            // connectConfig URL with request code 1.
            Router.getInstance().toUrlForResult(getActivity(), "link://router/connectConfig", 1, bundle);
        }

    }
}
