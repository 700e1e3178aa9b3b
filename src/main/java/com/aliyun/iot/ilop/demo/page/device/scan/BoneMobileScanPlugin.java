package com.aliyun.iot.ilop.demo.page.device.scan;

import android.content.Context;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.component.scan.ScanManager;

/**
 * Takes scanned page links ("link://...") and opens them through the router.
 */
public class BoneMobileScanPlugin implements ScanManager.IScanPlugin {

    @Override
    public boolean onScanResult(Context context, String content) {
        if (!content.startsWith("link://")) {
            return false;
        }
        Router.getInstance().toUrl(context, content);
        return true;
    }
}
