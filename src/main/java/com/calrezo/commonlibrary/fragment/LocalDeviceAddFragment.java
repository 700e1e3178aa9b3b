/*
 * Shows a dialog that offers to add, ignore or cancel one discovered device and reports the choice
 * to an OnChooseListener. Callers set the device and listener through the chained setters before
 * the view is created, since onViewCreated builds the title from the device. Every exit path calls
 * the listener and then nulls it, so one listener receives at most one callback. Closing the
 * dialog without a button counts as cancel.
 */
package com.calrezo.commonlibrary.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class LocalDeviceAddFragment extends BaseDialogFragment implements View.OnClickListener {
  @Override public int getDialogLayout() {
    return R.layout.common_dialog_fragment_local_device_add;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    initEven();
  }

  @Override public int getTheme() {
    return R.style.choose_gateway_dialog_fragment;
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // When UsefullUtill.judgeClick rejects this id for the 200 ms value, the tap is only logged
    // and ignored.
    if (!UsefullUtill.judgeClick(id, 200L)) {
      BaseApplication.getMyApplication().getLogger().e("点击过快");
      return;
    }
    if (id == R.id.txt_add) {
      if (onChooseListener != null) {
        onChooseListener.onAdd(deviceInfo);
        // The listener is nulled before dismiss, because dismiss reports onCancel to any listener
        // still set. Without this, the caller would get both onAdd and onCancel.
        onChooseListener = null;
      }
      dismiss();
    } else if (id == R.id.txt_ignore) {
      if (onChooseListener != null) {
        onChooseListener.onIgnore(deviceInfo);
        onChooseListener = null;
      }
      dismiss();
    } else if (id == R.id.txt_cancel) {
      if (onChooseListener != null) {
        onChooseListener.onCancel();
        onChooseListener = null;
      }
      dismiss();
    }
  }

  @Override public void dismiss() {
    super.dismiss();
    // Any dismissal with the listener still set, such as one requested by code outside this class,
    // is reported as cancel.
    if (onChooseListener != null) {
      onChooseListener.onCancel();
      onChooseListener = null;
    }
  }

  /**
   * Cancelling the dialog, for example with the back key, reports onCancel once, because the
   * listener is nulled right after the call.
   */
  @Override public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    if (onChooseListener != null) {
      onChooseListener.onCancel();
      onChooseListener = null;
    }
  }

  private TextView txtTitle;
  private TextView txtAdd;
  private TextView txtIgnore;
  private TextView txtCancel;

  private void initView(@NonNull View view) {
    txtTitle = view.findViewById(R.id.txt_title);
    txtAdd = view.findViewById(R.id.txt_add);
    txtIgnore = view.findViewById(R.id.txt_ignore);
    txtCancel = view.findViewById(R.id.txt_cancel);
  }

  private void initEven() {
    // Without a device, the title keeps the layout's own text, and getTitle, which reads
    // deviceInfo, is not called.
    if (deviceInfo != null) {
      txtTitle.setText(getTitle());
    }
    txtAdd.setOnClickListener(this);
    txtIgnore.setOnClickListener(this);
    txtCancel.setOnClickListener(this);
  }

  /**
   * Builds the name from the device type's nickname plus the end of deviceName. A name of four
   * characters or fewer, like ab12, is appended as is. A name like a12bc9f0 gives its last four
   * characters, c9f0, upper-cased to C9F0. String.format then places the result into the title
   * string.
   */
  private String getTitle() {
    String title = BaseApplication.getMyApplication().obtainString(R.string.title_find_device);
    String name =
        SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(deviceInfo.productKey));
    if (!TextUtils.isEmpty(deviceInfo.deviceName)) {
      if (deviceInfo.deviceName.length() <= 4) {
        name += deviceInfo.deviceName;
      } else {
        name += deviceInfo.deviceName.substring(deviceInfo.deviceName.length() - 4).toUpperCase();
      }
    }
    return String.format(title, name);
  }

  private DeviceInfo deviceInfo;

  /**
   * Must be called before the dialog's view is created, or the title is never filled in.
   */
  public LocalDeviceAddFragment setDeviceInfo(@NonNull DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
    return this;
  }

  private OnChooseListener onChooseListener;

  /**
   * The listener is consumed by the first choice or dismissal. Setting a new one allows one more
   * callback.
   */
  public LocalDeviceAddFragment setOnChooseListener(OnChooseListener onChooseListener) {
    this.onChooseListener = onChooseListener;
    return this;
  }

  public interface OnChooseListener {
    void onAdd(DeviceInfo deviceInfo);

    void onIgnore(DeviceInfo deviceInfo);

    void onCancel();
  }
}
