package com.aliyun.iot.ilop.page.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.iot.aep.component.router.IUrlHandler;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.component.scan.ScanActivity;

/**
 * Puts the scan page on the router under "page/scan", the URL the add-device screens open.
 */
public class ScanPageInitHelper {

    public static void initPageScanRouterConfig() {
        Router.getInstance().registerUrlHandler("page/scan", new IUrlHandler() {
            @Override
            public void onUrlHandle(Context context, String url, Bundle bundle, boolean startActForResult, int reqCode) {
                context.startActivity(new Intent(context, ScanActivity.class));
            }
        });
    }
}
