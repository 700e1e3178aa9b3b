/*
 * Keeps an integer template number per MacKey and AcKey pair, held in a map and backed by
 * SettingTool, where it is stored as text. getAcTemplate answers from the map when present,
 * otherwise reads storage, converts and caches the result; saveAcTemplate writes both the map and
 * storage.
 */
package com.calrezo.commonlibrary.manage;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

import java.util.HashMap;

public class AcTemplateManage {
    private static AcTemplateManage instance;
    private HashMap<String, Integer> acTemplates;

    private SettingTool settingTool;

    private AcTemplateManage() {
        acTemplates = new HashMap<>();
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    }

    public synchronized static AcTemplateManage getInstance() {
        if (null == instance) {
            instance = new AcTemplateManage();
        }
        return instance;
    }

    public int getAcTemplate(String Mackey, String AcKey) {
        String key = Mackey + "_" + AcKey;
        if (null != acTemplates.get(key)) {
            return acTemplates.get(key);
        }
        // The stored text is converted with 0 passed as the fallback, and whatever int comes back
        // is cached, so later calls for this key do not read storage again.
        int acTemplate = UsefullUtill.stringToInt(settingTool.getAcTemplate(Mackey, AcKey), 0);
        acTemplates.put(key, acTemplate);
        return acTemplate;
    }

    public void saveAcTemplate(String Mackey, String AcKey, int template) {
        String key = Mackey + "_" + AcKey;
        acTemplates.put(key, template);
        // template + "" turns the int into its decimal text, e.g. 3 becomes "3", which
        // getAcTemplate converts back.
        settingTool.saveAcTemplate(Mackey, AcKey, template + "");
    }
}
