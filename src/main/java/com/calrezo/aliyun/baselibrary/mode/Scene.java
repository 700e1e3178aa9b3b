/*
 * Models a scene with an id, a name, a countdown value and a list of execution entries, and builds
 * its JSON text. getJsonString serializes through Gson with a field filter, then strips from the
 * text every key/value pair that matches a fixed list of default values, so unset fields vanish
 * from the output. For five reserved ids, getName replaces the stored name with a localized label.
 */
package com.calrezo.aliyun.baselibrary.mode;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

import java.util.HashMap;
import java.util.List;

/**
 * 场景
 */
public class Scene {
    @SerializedName("SD")
    @Expose
    private int sceneID = Integer.MAX_VALUE;

    @SerializedName("NA")
    @Expose
    private String name;
    @SerializedName("CT")
    @Expose
    private int countTime;

    @SerializedName("EXL")
    @Expose
    private List<ExecListBean> execList;


    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public String getName() {
        // Ids 20 to 24 always yield the app's localized label and ignore the stored name; Gson
        // reads the field directly, so the JSON still carries the stored name.
        if (sceneID == 20) {
            return BaseApplication.getMyApplication().getString(R.string.out_home_state);
        } else if (sceneID == 21) {
            return BaseApplication.getMyApplication().getString(R.string.at_home_state);
        } else if (sceneID == 22) {
            return BaseApplication.getMyApplication().getString(R.string.sleeping_state);
        } else if (sceneID == 23) {
            return BaseApplication.getMyApplication().getString(R.string.scene_mode_movies);
        } else if (sceneID == 24) {
            return BaseApplication.getMyApplication().getString(R.string.scene_mode_eating);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public List<ExecListBean> getExecList() {
        return execList;
    }

    public void setExecList(List<ExecListBean> execList) {
        this.execList = execList;
    }


    /**
     * 转json数据，去掉值为默认值（空）的字段
     *
     * @param obj 用于组装
     */
    public String getJsonString(Object obj) {
        String result = "";
        int tt = Integer.MAX_VALUE;
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {

                        // Matching is by Java field name, not serialized name, and applies to
                        // every class Gson walks, including ExecListBean; @Expose has no effect
                        // because the builder does not restrict output to exposed fields.
                        switch (f.getName()) {
                            case "RC":
                            case "gatewayMac":
                            case "sceneBeanId":
                            case "execListBeanId":
                            case "execBeanId":
                            case "plbeanId":
                            case "plJson":
                                return true;
                            case "sceneID":
                                // Checks this scene's id, not obj's, so when obj is another object
                                // its sceneID field is skipped or kept according to this instance.
                                if (getSceneID() == Integer.MAX_VALUE)
                                    return true;
                                return false;
                            default:
                                return false;
                        }
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        try {
            result = gson.toJson(obj);

            // Keys whose default pair is stripped; those tested below are paired with an empty
            // string, all others with Integer.MAX_VALUE. TY is not listed, so a type of 0 stays in
            // the output.
            String[] str = new String[]{"OF1", "OF2", "OF3", "TM1", "HS1", "MS1", "HE1"
                    , "ME1", "WF1", "TM2", "HS2", "MS2", "HE2"
                    , "ME2", "WF2", "TM3", "HS3", "MS3", "HE3"
                    , "ME3", "WF3", "RO", "ETR", "HSr", "MSr"
                    , "HEr", "MEr", "WFr", "UO", "ETU", "HSu"
                    , "MSu", "HEu", "MEu", "WFu", "DT", "LE", "CR", "CG", "CB"
                    , "ET", "HS", "MS", "HE", "ME", "WF", "OF", "HU", "HL", "HA"
                    , "TU", "TL", "TA", "AT", "LO", "LL", "TP", "AL", "BT", "LT", "SL", "LG", "SD", "RC", "ST", "HST", "MA", "RE", "DMAC", "TD", "AV", "WY", "ZLO", "GID", "VDID", "AU"};

            for (String tmp : str) {
                HashMap<Object, Object> map = new HashMap<>();
                // These keys hold string defaults; ExecListBean's DMAC and TD start as "" and so
                // drop out while unset.
                if (tmp.equals("TP") || tmp.equals("HU") || tmp.equals("HL") || tmp.equals("TU") || tmp.equals("TL")||tmp.equals("LG") || tmp.equals("DMAC")|| tmp.equals("TD")) {
                    map.put(tmp, "");
                }else
                    map.put(tmp, tt);

                // Stripping the braces leaves just the pair text; a pair is removed only where
                // this text matches Gson's output character for character.
                tmp = UsefullUtill.getJSONStr(map).replaceAll("\\{", "");
                tmp = tmp.replaceAll("\\}", "");
                // Four passes cover the pair's position: between commas it collapses to one comma,
                // e.g. {"TY":1,"ZLO":2147483647,"MC":"a"} becomes {"TY":1,"MC":"a"}. Next go a
                // last pair with its leading comma, then a first pair with its trailing comma, and
                // finally a lone pair, leaving {}. replaceAll treats the fragment as a regex, and
                // the listed keys contain no special characters.
                result = result.replaceAll("," + tmp + ",", ",");
                result = result.replaceAll("," + tmp, "");
                result = result.replaceAll(tmp + ",", "");
                result = result.replaceAll(tmp, "");
            }

        } catch (Exception e) {
            // On any failure the error is logged and result is returned as it stood, which is ""
            // if toJson itself threw.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        return result;
    }

    /**
     * 转JSONString
     */
    public String getJsonString() {
        return getJsonString(this);
    }


    public static class ExecListBean {
        @SerializedName("TY")
        @Expose
        private int type;
        @SerializedName("MC")
        @Expose
        private String deviceMac;
        @Expose
        private SEBean SE;
        @Expose
        private String DMAC = "";
        @Expose
        private String TD="";
        /**
         * MAX_VALUE marks an unset value, which getJsonString strips.
         */
        @Expose
        private int ZLO = Integer.MAX_VALUE;

        public ExecListBean() {

        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public SEBean getSE() {
            return SE;
        }

        public void setSE(SEBean SE) {
            this.SE = SE;
        }

        public String getDMAC() {
            return DMAC;
        }

        public void setDMAC(String DMAC) {
            this.DMAC = DMAC;
        }

        public String getTD() {
            return TD;
        }

        public void setTD(String TD) {
            this.TD = TD;
        }


        public int getZLO() {
            return ZLO;
        }

        public void setZLO(int ZLO) {
            this.ZLO = ZLO;
        }
    }

}
