/*
 * Throttles clicks per instance: check() reports true when a click arrives within one second of
 * the last accepted one, and logs the gap each time. methodName is only stored and returned.
 */
package com.calrezo.aliyun.baselibrary.utils;

import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.util.Calendar;

public class OneClickUtil {
    /**
     * 最小点击间隔时间
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private String methodName;
    private long lastClickTime = 0L;


    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName(){
        return methodName;
    }
    /**
     * 是否点击过快
     *
     * @return 如果true了说明点击过快，否则没有
     */
    public boolean check() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        BaseApplication.getMyApplication().getLogger().e("currentTime:"+currentTime+"lastClickTime:"+(currentTime-lastClickTime));
        // The comparison is strict. With last=5000 and now=6000 the gap is 1000, which is not
        // above 1000, so the click counts as too fast. Only accepted clicks move lastClickTime, so
        // rejected taps do not extend the window. The first call always passes because
        // lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * 清除最后一次点击的时间
     */
    public void clearLastClickTime() {
        // Resetting to 0 lets the next check() pass immediately.
        lastClickTime = 0L;
    }
}
