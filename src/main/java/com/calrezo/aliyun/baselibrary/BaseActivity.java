package com.calrezo.aliyun.baselibrary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.calrezo.aliyun.baselibrary.back.MyTextWatcher;
import com.calrezo.aliyun.baselibrary.floatingview.FloatingView;
import com.calrezo.aliyun.baselibrary.floatingview.utils.EnContext;
import com.calrezo.aliyun.baselibrary.utils.AppLanguageUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.permission.PerUtils;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.aliyun.utilslibrary.permission.PermissionManager;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.swipeback.CloseActivityClass;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

/**
 * activity基类
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Holds one of the ACTIVITY_* values. It stays 0 until the first onStart, because onCreate
     * does not set it, so HUD calls made from onCreate show nothing.
     */
    public int activityState;
    public Context mContext;

    private static final int ACTIVITY_CREATE = 1;
    private static final int ACTIVITY_START = 2;
    protected static final int ACTIVITY_RESUME = 3;
    private static final int ACTIVITY_PAUSE = 4;
    private static final int ACTIVITY_STOP = 5;
    private static final int ACTIVITY_DESTROY = 6;
    private KProgressHUD hud = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before subclasses inflate their layouts in their own onCreate,
        // so resources resolve in the chosen locale.
        onLanguageChange();
        CloseActivityClass.add(this);
        mContext = this;
    }

    /**
     * dark=true requests the light status bar flag. false swaps it for LAYOUT_STABLE. Both keep
     * content laid out under the status bar.
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Both a class name that cannot be loaded and an intent that resolves to no declared activity
     * end in the same toast.
     */
    public void startActivityForName(String className) {
        try {
            Class<?> startClass = Class.forName(className);
            Intent intent = new Intent(this, startClass);
            //要求Activity必须在AndroidManifest.xml声明
            if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                //可以满足,可以要求打开的Activity也打开
                this.startActivity(intent);
            } else {
                Toast.makeText(this, "activity not find", Toast.LENGTH_SHORT).show();
            }
        } catch (ClassNotFoundException we) {
            Toast.makeText(this, "activity not find", Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivityForName(String className, Bundle bundle) {
        try {
            Class<?> startClass = Class.forName(className);
            Intent intent = new Intent(this, startClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Only activities declared in the manifest resolve. Otherwise a toast is shown instead
            // of starting anything.
            if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                //可以满足,可以要求打开的Activity也打开
                this.startActivity(intent);
            } else {
                Toast.makeText(this, "activity not find", Toast.LENGTH_SHORT).show();
            }
        } catch (ClassNotFoundException we) {
            Toast.makeText(this, "activity not find", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target is logged, then opened with no extras.
     */
    protected void openActivity(Class<?> pClass) {
        BaseApplication.getMyApplication().getLogger().e(getClass().getSimpleName(), "openActivity：：" + pClass.getSimpleName());
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        // An unresolved intent gives a toast instead of an ActivityNotFoundException.
        if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            this.startActivity(intent);
        } else {
            Toast.makeText(this, "activity not find", Toast.LENGTH_SHORT).show();
        }
    }

    public void starActivity(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            this.startActivity(intent);
        } else {
            Toast.makeText(this, "activity not find", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    public void showHUDProgress() {
        // At most one HUD exists at a time. A show call while one is up, or while the activity is
        // not resumed, does nothing, so the earlier label and style stay.
        if (hud == null && activityState == ACTIVITY_RESUME) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .show();
        }
    }

    /**
     * This is the only variant the user can cancel. Cancelling does not clear hud, so later show
     * calls stay ignored until dismissHUMProgress runs.
     */
    public void showHUDProgress(String title) {
        if (hud == null && activityState == ACTIVITY_RESUME) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setCancellable(true)
                    .show();
        }
    }

    public void showHUDProgress(String label, String details) {
        if (hud == null && activityState == ACTIVITY_RESUME) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(label)
                    .setDetailsLabel(details)
                    .show();
        }
    }

    public void showHUDProgress(View customView, String message) {
        if (hud == null && activityState == ACTIVITY_RESUME) {
            hud = KProgressHUD.create(this)
                    .setCustomView(customView)
                    .setLabel(message)
                    .show();
        }
    }

    public void showHUDProgress(int actionTypeTextColor, String message) {
        if (hud == null && activityState == ACTIVITY_RESUME) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setWindowColor(actionTypeTextColor)
                    .setLabel(message)
                    .setAnimationSpeed(2)
                    .show();
        }
    }

    public void showHUDProgressUpdata(String title) {
        if (hud == null && activityState == ACTIVITY_RESUME) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                    .setLabel(title)
                    .show();
        }
    }

    public void showHUDProgressUpdata(String label, String details) {
        if (hud == null && activityState == ACTIVITY_RESUME) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                    .setLabel(label)
                    .setDetailsLabel(details)
                    .show();
        }
    }

    /**
     * Progress, max and label updates are dropped unless a HUD exists and the activity is resumed.
     */
    public void setHUMMAXProgressUpdata(int pi) {
        if (hud != null && activityState == ACTIVITY_RESUME) {
            hud.setMaxProgress(pi);
        }
    }

    public void setHUMProgressUpdata(int pi) {
        if (hud != null && activityState == ACTIVITY_RESUME) {
            hud.setProgress(pi);
        }
    }

    public void setHUMLabel(String txt) {
        if (hud != null && activityState == ACTIVITY_RESUME) {
            hud.setLabel(txt);
        }
    }

    /**
     * This works in any lifecycle state. hud is cleared even if dismiss throws, so the next show
     * call can create a fresh HUD.
     */
    public void dismissHUMProgress() {
        if (hud != null) {
            try {
                hud.dismiss();
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
            hud = null;
        }
    }

    /**
     * 检查多个权限
     *
     * @param permissions 从PermissionEnum中获取
     */
    public void checkPermissions(PermissionEnum... permissions) {
        // Every outcome shows a toast. A denial also opens the dialog that sends the user to app
        // settings.
        PermissionManager.with(BaseActivity.this)
                .tag(1000)
                .permission(permissions)
                .callback(new PerimissionsCallback() {
                    @Override
                    public void onGranted(ArrayList<PermissionEnum> permissions) {
                        Toast.makeText(mContext, R.string.Permission_is_granted, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDenied(ArrayList<PermissionEnum> permissions) {
                        Toast.makeText(mContext, R.string.Permission_denied, Toast.LENGTH_SHORT).show();
                        PermissionDenied(permissions);
                    }
                }).checkAsk();
    }

    public void checkPermissions(PerimissionsCallback callback, PermissionEnum... permissions) {
        PermissionManager.with(BaseActivity.this)
                .tag(1000)
                .permission(permissions)
                .callback(callback)
                .checkAsk();
    }

    public void checkPermissionsIgnoreDenied(PerimissionsCallback callback, PermissionEnum... permissions) {
        PermissionManager.with(BaseActivity.this)
                .tag(1000)
                .permission(permissions)
                .callback(callback)
                .checkAskIgnoreDenied();
    }

    /**
     * 权限被拒绝后，要求用户手动打开权限
     *
     * @param permissions 被拒绝的权限
     */
    public void PermissionDenied(ArrayList<PermissionEnum> permissions) {
        // Joins the names with commas, e.g. [A, B, C] gives "A,B,C". An empty list gives an empty
        // string in the message.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissions.size(); i++) {
            if (i == permissions.size() - 1) {
                sb.append(permissions.get(i).getName_cn());
            } else {
                sb.append(permissions.get(i).getName_cn());
                sb.append(",");
            }
        }
        // mContext is set in onCreate. Before that, no dialog is shown.
        if (mContext == null) return;
        new AlertDialog.Builder(mContext)
                .setMessage(String.format(mContext.getResources().getString(R.string.permission_explain), sb.toString()))
                .setCancelable(false)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PerUtils.openApplicationSettings(mContext, BaseApplication.getMyApplication().getPackageName());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(mContext, R.string.Click_Cancel, Toast.LENGTH_SHORT).show();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityState = ACTIVITY_START;
        // Attach here is paired with detach in onStop, so the floating view belongs only to the
        // visible activity.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ACTIVITY_RESUME;
        // The service is the common library's CalrezoServer, named as a string. The check runs on
        // every resume.
        if (SmartHomeUtils.isServiceRunning(this, "com.calrezo.commonlibrary.CalrezoServer")) {
            BaseApplication.getMyApplication().getLogger().d("服务正在运行");
        } else {
            BaseApplication.getMyApplication().getLogger().d("服务不在运行");
            startCustomService();
        }
            // The floating video view is shown only while the saved setting is non-empty. An empty
            // or missing value removes it.
            if (TextUtils.isEmpty(SmartHomeUtils.getSavedSetting(EnContext.get(), "ipc_device_floating_video", ""))) {
                FloatingView.get().remove();
            } else {
                FloatingView.get().add();
            }
    }


    @Override
    protected void onPause() {
        super.onPause();
        activityState = ACTIVITY_PAUSE;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ACTIVITY_STOP;
        FloatingView.get().detach(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Removal happens here and in finish(). An activity that is finished and then destroyed is
        // removed twice.
        CloseActivityClass.remove(this);
        super.onDestroy();
        activityState = ACTIVITY_DESTROY;
    }

    @Override
    public void finish() {
        CloseActivityClass.remove(this);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // PermissionManager matches the result by request code before the framework sees it. All
        // check methods here use tag 1000.
        PermissionManager.handleResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the saved language is read through newBase. The value is
        // "default" when nothing has been stored.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, getAppLanguage(newBase)));
    }

    private String getAppLanguage(Context context) {
        return context.getSharedPreferences("language", Context.MODE_PRIVATE)
                .getString("language", "default");
    }

    private void onLanguageChange() {
        AppLanguageUtils.changeAppLanguage(this, AppLanguageUtils.getSupportLanguage(getAppLanguage(this)));
    }

    public void showChangeNameDialog(String hint, String message, final String origin, MDDialog.OnMultiClickListener onMultiClickListener) {
        // The default maximum length is 32.
        showChangeNameDialog(32, hint, message, origin, onMultiClickListener);
    }

    /**
     * hint becomes the dialog title, message becomes the input hint and origin is the prefilled
     * text.
     */
    public void showChangeNameDialog(final int max, String hint, String message, final String origin, MDDialog.OnMultiClickListener onMultiClickListener) {
        MDDialog mdDialog = new MDDialog
                .Builder(this)
                .setContentView(R.layout.item_md_dialog)
                .setContentViewOperator(new MDDialog.ContentViewOperator() {
                    @Override
                    public void operate(View contentView) {
                        ClearEditText clear0 = (ClearEditText) contentView.findViewById(R.id.edit0);
                        clear0.setText(origin);
                        clear0.setHint(message);
                        clear0.addTextChangedListener(new MyTextWatcher(clear0, max));
                    }
                })
                .setTitle(hint)
                .setPositiveButtonMultiListener(onMultiClickListener)
                .setWidthMaxDp(600)
                .setShowButtons(true)
                .create();
        mdDialog.show();
    }

    public void showChangeAliYunNameDialog(final int max, String hint, String message, final String origin, MDDialog.OnMultiClickListener onMultiClickListener) {
        MDDialog mdDialog = new MDDialog
                .Builder(this)
                .setContentView(R.layout.item_md_dialog)
                .setContentViewOperator(new MDDialog.ContentViewOperator() {
                    @Override
                    public void operate(View contentView) {
                        ClearEditText clear0 = (ClearEditText) contentView.findViewById(R.id.edit0);
                        clear0.setText(origin);
                        clear0.setHint(message);
                        // The length filter is appended after the field's existing filters so they
                        // keep working. E.g. 2 existing filters give an array of 3 with the limit
                        // at index 2.
                        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(max);
                        InputFilter[] oldInputFits = clear0.getFilters();
                        InputFilter[] newInputFits = new InputFilter[oldInputFits.length + 1];
                        for (int i = 0; i < newInputFits.length; i++) {
                            if (i == newInputFits.length - 1) {
                                newInputFits[newInputFits.length - 1] = lengthFilter;
                            } else {
                                newInputFits[i] = oldInputFits[i];
                            }
                        }
                        clear0.setFilters(newInputFits);
                    }
                })
                .setTitle(hint)
                .setPositiveButtonMultiListener(getString(R.string.Save), onMultiClickListener)
                .setWidthMaxDp(600)
                .setShowButtons(true)
                .create();
        mdDialog.show();
    }

    /**
     * Same as the other variant, plus a listener for the negative button.
     */
    public void showChangeNameDialog(final int max, String hint, String message, final String origin, MDDialog.OnMultiClickListener onMultiClickListener, MDDialog.OnMultiClickListener onMultiClickListener2) {
        MDDialog mdDialog = new MDDialog
                .Builder(this)
                .setContentView(R.layout.item_md_dialog)
                .setContentViewOperator(new MDDialog.ContentViewOperator() {
                    @Override
                    public void operate(View contentView) {
                        ClearEditText clear0 = (ClearEditText) contentView.findViewById(R.id.edit0);
                        clear0.setText(origin);
                        clear0.setHint(message);
                        clear0.addTextChangedListener(new MyTextWatcher(clear0, max));
                    }
                })
                .setTitle(hint)
                .setPositiveButtonMultiListener(onMultiClickListener)
                .setNegativeButtonMultiListener(onMultiClickListener2)
                .setWidthMaxDp(600)
                .setShowButtons(true)
                .create();
        mdDialog.show();
    }

    /**
     * A missing class or a rejected startService is only logged. The activity carries on without
     * the service.
     */
    private void startCustomService() {
        try {
            String num = "com.calrezo.commonlibrary.CalrezoServer";
            Intent intent = new Intent(this, Class.forName(num));
            startService(intent);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    /**
     * alwaysShow makes the guide appear on every call. Removing the guide finishes this activity.
     */
    protected void initGuideDeviceOffline() {
        NewbieGuide.with(this)
                .setLabel(getString(R.string.device_donet_use) + " ")//设置引导页标识
                .alwaysShow(true)//总是显示，调试时可以打开
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.view_device_offline)
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        BaseApplication.getMyApplication().getLogger().d("引导层显示");
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        BaseApplication.getMyApplication().getLogger().d("引导层消失");
                        finish();
                    }
                }).show();
    }

    public void showAlarmDialog(String title, String str1, String str2) {
        try {
            SmartHomeUtils.showAlarmDialog(this, title, str1, str2);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * listener0 is bound to OK and listener1 to Cancel. The dialog that is shown is returned.
     */
    public MLAlertDialog showDialog(String msg, String title, DialogInterface.OnClickListener listener0, DialogInterface.OnClickListener listener1) {
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.ok_button), listener0);
        builder.setNegativeButton(getString(R.string.cancel), listener1);
        builder.create();
        return builder.show();
    }

}
