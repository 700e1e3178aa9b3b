/*
 * Gates repeated actions. check keys each caller by the passed object's toString, or by the
 * calling method's name when it is null, keeps one OneClickUtil per key in a list, and lets that
 * entry's check decide. clearCheck resets the entry for the same key, or creates it if absent.
 * isFastDoubleClick is a separate static gate shared by every caller, with a fixed 500 ms window.
 */
package com.calrezo.aliyun.baselibrary.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 防重击
 */
public class AntiShake {
    private static AntiShake instance;
    private List<OneClickUtil> utils = new ArrayList<>();

    public static AntiShake getInstance() {
        if (instance == null) {
            instance = new AntiShake();
        }
        return instance;
    }


    /**
     * 判断是否可以进行操作
     *
     * @param activity 传入该类的activity，不同的activity各自有一个防重计时
     * @return 是否可以进行操作
     */
    public boolean check(Object activity) {
        //未传入对象时，以调用该方法的方法名称作为标识
        String methodName;
        if (null == activity) {
            // Stack index 2 is the method that called check, since 0 is getStackTrace and 1 is
            // check itself.
            methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
        } else {
            methodName = activity.toString();
        }
        for (OneClickUtil util : utils) {
            if (util.getMethodName().equals(methodName)) {
                return util.check();
            }
        }

        // The first call for a key adds its entry, so the list grows by one per distinct key and
        // nothing here removes entries.
        OneClickUtil util = new OneClickUtil(methodName);
        utils.add(util);
        return util.check();
    }

    /**
     * 以调用方法名称作为标识进行判断
     */
    public boolean check() {
        // Passes this method's caller's name as a String, whose toString is the name itself, so it
        // shares an entry with check(null) called from that same method.
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    /**
     * 清空上一次点击记录
     *
     * @param activity
     */
    public void clearCheck(Object activity) {
        //未传入对象时，以调用该方法的方法名称作为标识
        String methodName;
        if (null == activity) {
            methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
        } else {
            methodName = activity.toString();
        }
        for (OneClickUtil util : utils) {
            if (util.getMethodName().equals(methodName)) {
                util.clearLastClickTime();
                return;
            }
        }

        OneClickUtil util = new OneClickUtil(methodName);
        utils.add(util);
    }


    private static long lastClickTime;

    //判断是否快速点击
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime moves only when a click is accepted, so the window counts from the last
        // accepted click: with it at 1000, a click at 1300 returns true and one at 1600 returns
        // false. A difference of exactly 0 also counts as accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
