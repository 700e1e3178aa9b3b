/*
 * Turns scene execution entries (a Scene.ExecListBean carrying an SEBean payload) into localized
 * display text, and builds new entries for direct device control. execListToString is the entry
 * point: it finds the device by MAC in DeviceManage, maps its product key to a numeric type with
 * SmartHomeUtils, and sends the entry to one per-type formatter. Each formatter reads only the
 * SEBean fields its device uses, treats Integer.MAX_VALUE as "not set", and gets every label
 * through BaseApplication.obtainString. The builder methods further down each create a new entry
 * with a type flag, the MAC and a fresh SEBean with one or a few fields set. Nothing is stored
 * between calls.
 */
package com.calrezo.aliyun.baselibrary.utils;

import android.text.TextUtils;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.SEBean;
import com.calrezo.aliyun.baselibrary.mode.Scene;

import java.util.List;

/**
 * Only static methods and no fields, so calls do not depend on each other and can come in any
 * order.
 */
public class ExecListUtils {


    /**
     * Returns "" in four cases: the entry is null, no device with its MAC is known to
     * DeviceManage, the type matches no case, or the chosen formatter itself produces nothing. The
     * caller cannot tell these cases apart from the result.
     */
    public static String execListToString ( Scene.ExecListBean execListBean ) {
        String result = "";
        if ( execListBean == null ) {
            return result;
        }
        // The lookup key is the entry's MAC. A device that DeviceManage does not currently hold
        // gives "" rather than an error.
        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getWifiDevice(execListBean.getDeviceMac());
        if ( deviceInfoBean == null ) {
            return result;
        }
        // Several numeric types share one formatter through switch fall-through. The Chinese
        // comments placed between case labels do not end a group; only break does.
        int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) ;
        // There is no default branch, so a type outside every group leaves result as "".
        switch (deviceType) {
            case 1:
                // 调光灯
            case 12:
            case 0x01a9:
                // Types 1, 12 and 0x01a9 all fall through to the dimmable-light formatter.
                result = rgbExecListToString(execListBean);
                break;
            case 2:
                //  雨滴
            case 0x0192:
            case 0x0199:
                //双路单价延时开关
            case 0x019F:
                result = firstOnoffExecListToString(execListBean);
                break;
            case 3:
            case 4:
            case 6:
                // 双路开关
            case 0x0193:
            case 0x0194:
            case 0x019A:
            case 0x019B:
            // 第三键开关
            case 0x01A0:
            case 0x01A1:
                result = onoffExecListToString(execListBean);
                break;
            case 5:
                //智能遥控
            case 0x0064:
                // Remote-control types always get the same fixed label, whatever the SE payload
                // holds.
                result = BaseApplication.getMyApplication().obtainString(R.string.rc_code_rc);
                break;
            case 10:
                result = fourLightControlExecListToString(execListBean);
                break;
            case 11:
                result = colorTempControlExecListToString(execListBean);
                break;
            case 23:
                // 声光报警器
                result = soundAndLightAlarmExecListToString(execListBean);
                break;
            case 27:
                //温控器
                result = thermostatExecListToString(execListBean);
                break;
            case 32:
                // 夜灯
                result = nightLightExecToString(execListBean);
                break;
            case 67:
            case 0x0195:
            case 0x01a5:
                //按键插座
                result = pluginExecListToString(execListBean);
                break;
            case 69:
                // 窗帘控制器
                result = curtainControllerExecListToString(execListBean);
                break;
            case 68:
                //计量插座
            case 71:
            case 0x01af:
                result = metrtingPluginExecListToString(execListBean);
                break;
            case 0x01a8:
                //Gateway
            case 0x0301:
            case 0x0302:
            case 0x0303:
            case 0x0304:
                result = gatewayExecListToString(execListBean);
                break;
        }

        return result;
    }

    /**
     * 色温灯
     */
    public static String colorTempControlExecListToString (Scene.ExecListBean execListBean) {
        // Produces text only when SE exists and on/off is 0 or 1; any other on/off value gives "".
        // When on, colour temperature is appended straight after its label with a "K" suffix and
        // no separator, e.g. WY 3000 gives on-text + label + "3000K". Brightness is appended as "
        // | label:N%". Each part is skipped when its field is Integer.MAX_VALUE.
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on);
                if ( execListBean.getSE().getWY() != Integer.MAX_VALUE ) {
                    result = result + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + execListBean.getSE().getWY() + "K";
                }
                if ( execListBean.getSE().getLevel() != Integer.MAX_VALUE ) {
                    result = result + " | "  + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + execListBean.getSE().getLevel() + "%";
                }
            } else if ( execListBean.getSE().getOnoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off);
            }
        }
        return result;
    }

    /**
     * 夜灯协议转化字符串
     * @param execListBean 执行结果
     * @return 转化的字符串
     */
    private static String nightLightExecToString (Scene.ExecListBean execListBean ) {
        // Off gives the off text. On gives the on text, plus " | label:N%" when level is set, e.g.
        // level 40 gives "on | label:40%". Any on/off other than 0 or 1 gives "". A missing SE
        // also gives "".
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off);
            } else if ( execListBean.getSE().getOnoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on);
                if ( execListBean.getSE().getLevel() != Integer.MAX_VALUE ) {
                    result = result + " | " + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + execListBean.getSE().getLevel() + "%";
                }
            }
        }
        return result;
    }

    /*
     * 调光灯
     */
    private static String rgbExecListToString ( Scene.ExecListBean execListBean ) {
        // On/off is handled as in the night light. Colour is added only when on and only when all
        // three channels are set; if one channel is Integer.MAX_VALUE, colour is left out
        // completely.
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off);
            } else if ( execListBean.getSE().getOnoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on);
                if ( execListBean.getSE().getLevel() != Integer.MAX_VALUE ) {
                    // Multiplying and then dividing by 100 leaves the value the same apart from
                    // truncation to int, e.g. level 80 gives 80.0f and then 80.
                    int level = (int) (execListBean.getSE().getLevel() * 100.0f / 100);
                    result = result + " | " + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + level +"%";
                }
                if (execListBean.getSE().getColorRed() != Integer.MAX_VALUE &&
                        execListBean.getSE().getColorGreen() != Integer.MAX_VALUE &&
                        execListBean.getSE().getColorBlue() != Integer.MAX_VALUE) {
                    result = result + " | " + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_65535);
                    // Integer division scales the stored channel down. For example, 51000/255 =
                    // 200 (hex "c8"), and inputs from 65025 to 65535 give 255.
                    int red = Math.min(execListBean.getSE().getColorRed() / 255, 255);
                    int green = Math.min(execListBean.getSE().getColorGreen() / 255, 255);
                    int blue = Math.min(execListBean.getSE().getColorBlue() / 255, 255);
                    String rgb = "#";
                    // Each channel is padded to two lowercase hex digits. toHexString(5) is "5"
                    // and becomes "05"; toHexString(0) becomes "00"; "c8" stays as it is. The cap
                    // of 255 above keeps every channel to at most two digits.
                    rgb = rgb + (Integer.toHexString(red).length() == 2?Integer.toHexString(red):("0" + Integer.toHexString(red)));
                    rgb = rgb + (Integer.toHexString(green).length() == 2?Integer.toHexString(green):("0" + Integer.toHexString(green)));
                    rgb = rgb + (Integer.toHexString(blue).length() == 2?Integer.toHexString(blue):("0" + Integer.toHexString(blue)));
                    // The colour follows its label after a colon, e.g. red 51000, green 1275, blue
                    // 0 gives "...label:#c80500".
                    result = result + ":" + rgb;
                }
            }
        }
        return result;
    }

    /**
     * 温控器转化协议
     */
    private static String thermostatExecListToString ( Scene.ExecListBean execListBean ) {
        // On/off takes priority. When it is set, 0 or 1 picks the off or on text and any other set
        // value gives "". The temperature string TP is shown as "control-label TP" only when
        // on/off is Integer.MAX_VALUE.
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff() != Integer.MAX_VALUE ) {
                if ( execListBean.getSE().getOnoff() == 0 ) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.thermostat_off);
                } else if ( execListBean.getSE().getOnoff() == 1 ) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.thermostat_on);
                }
            } else {
                // TextUtils.isEmpty is true for both null and "", so a TP that is missing or empty
                // adds nothing.
                if ( !TextUtils.isEmpty(execListBean.getSE().getTP()) ) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.thermostat_control) + " " + execListBean.getSE().getTP();
                }
            }
        }
        return result;
    }

    /**
     * Arm mode comes first, from AT: 0, 2 and 1 each pick a label, and other values add nothing.
     * The light part is then appended after a tab. A set LO wins over LL; LL (brightness) is shown
     * only when LO is Integer.MAX_VALUE. When AT adds nothing, the result starts with the tab,
     * e.g. AT unset and LO 1 gives "\t" + light-on label.
     */
    private static String gatewayExecListToString (Scene.ExecListBean execListBean) {
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getAT() != Integer.MAX_VALUE ) {
                if ( execListBean.getSE().getAT() == 0 ) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.Disarm);
                } else if ( execListBean.getSE().getAT() == 2 ) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.gateway_at_home);
                } else if ( execListBean.getSE().getAT() == 1 ) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.OutAway);
                }
            }
           if ( execListBean.getSE().getLO() != Integer.MAX_VALUE ) {
               if ( execListBean.getSE().getLO() == 0 ) {
                   result = result + "\t" + BaseApplication.getMyApplication().obtainString(R.string.gateway_rgb_off);
               } else if ( execListBean.getSE().getLO() == 1 ) {
                   result = result + "\t" + BaseApplication.getMyApplication().obtainString(R.string.gateway_rgb_on);
               }
           } else {
               if ( execListBean.getSE().getLL() != Integer.MAX_VALUE ) {
                    // The brightness value is shown raw after a space, with no percent sign,
                    // unlike the other formatters.
                    result = result + "\t" + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + " " + execListBean.getSE().getLL();
               }
           }
        }
        return result;
    }

    /**
     * Only on/off equal to 1 gives the alarm text; 0, other values and a missing SE give "".
     */
    private static String soundAndLightAlarmExecListToString (Scene.ExecListBean execListBean ) {
        String result = "";
        if ( execListBean.getSE() != null && execListBean.getSE().getOnoff() != Integer.MAX_VALUE ) {
            if (  execListBean.getSE().getOnoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.sound_and_light_alarm_device_alarm);
            }
        }
        return result;
    }

    /**
     *  窗帘控制器执行转换字符串
     */
    private static String curtainControllerExecListToString ( Scene.ExecListBean execListBean ) {
        // On/off codes 0 to 4 each pick a curtain action label; other codes give "".
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.Open);
            } else if ( execListBean.getSE().getOnoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.all_close);
            } else if ( execListBean.getSE().getOnoff() == 2 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.curtain_controller_exec_status_pause);
            } else if ( execListBean.getSE().getOnoff() == 3 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.curtain_controller_exec_status_change_direction);
            } else if ( execListBean.getSE().getOnoff() == 4 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.curtain_controller_exec_status_clear);
            }
            // An opening position MA in 0..100 replaces the action text: below 100 it gives "Open
            // N%", exactly 100 gives "Open" alone. For example, on/off 0 with MA 40 gives "Open
            // 40%", not the close text. MA outside that range keeps the on/off text.
            if ( execListBean.getSE().getMA() >= 0 && execListBean.getSE().getMA() <= 100 ) {
                if ( execListBean.getSE().getMA() < 100 ) {
                    result = BaseApplication.getMyApplication().obtainString(R.string.Open) + " " + execListBean.getSE().getMA() +"%";
                } else {
                    result = BaseApplication.getMyApplication().obtainString(R.string.Open);
                }
            }
        }
        return result;
    }

    /**
     *  双路开关转换协议
     */
    private static String onoffExecListToString ( Scene.ExecListBean execListBean ) {
        // Channels 1, 2 and 3 each add on or off text when their value is 0 or 1. Pieces are
        // joined with "|" and no spaces, and channels with other values are skipped. For example,
        // onoff1 unset, onoff2 1, onoff3 0 gives "on|off".
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff1() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off);
            } else if ( execListBean.getSE().getOnoff1() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on);
            }
            if ( execListBean.getSE().getOnoff2() == 0 ) {
                // The separator is added only when some text already exists, so the result never
                // starts with "|".
                if( !TextUtils.isEmpty(result) ) {
                    result = result +"|";
                }
                result = result + BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off);
            } else if ( execListBean.getSE().getOnoff2() == 1 ) {
                if( !TextUtils.isEmpty(result) ) {
                    result = result + "|";
                }
                result = result + BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on);
            }
            if ( execListBean.getSE().getOnoff3() == 0 ) {
                if( !TextUtils.isEmpty(result) ) {
                    result = result + "|";
                }
                result = result + BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off);
            } else if ( execListBean.getSE().getOnoff3() == 1 ) {
                if( !TextUtils.isEmpty(result) ) {
                    result = result + "|";
                }
                result = result + BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on);
            }
        }
        return result;
    }

    /**
     * 第一路单路延时开
     */
    private static String firstOnoffExecListToString (Scene.ExecListBean execListBean) {
        // Reads only the first channel; onoff2 and onoff3 are ignored even if set.
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff1() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off);
            } else if ( execListBean.getSE().getOnoff1() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on);
            }
        }
        return result;
    }

    /**
     * 计量插座执行列表转换字符串
     */
    private static String metrtingPluginExecListToString (Scene.ExecListBean execListBean) {
        // Reads the relay field, not the general on/off field, and maps 0 and 1 to the switch
        // power labels.
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getRelayonoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.switch_power_off);
            } else if ( execListBean.getSE().getRelayonoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.switch_power_on);
            }
        }
        return result;
    }

    /**
     * usb插座执行列表转化字符串
     */
    private static String pluginExecListToString (Scene.ExecListBean execListBean) {
        // Relay and USB are each treated as 0, 1 or Integer.MAX_VALUE, and the eight valid pairs
        // each map to one label. For example, relay 1 with USB unset gives the relay-on text, and
        // relay 1 with USB 0 gives the combined on/USB-off text. Both unset, or any other value,
        // gives "".
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getRelayonoff() == 0 && execListBean.getSE().getUsbonoff() == Integer.MAX_VALUE ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.relay_off);
            } else if ( execListBean.getSE().getRelayonoff() == 1 && execListBean.getSE().getUsbonoff() == Integer.MAX_VALUE ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.relay_on);
            } else if ( execListBean.getSE().getRelayonoff() == Integer.MAX_VALUE && execListBean.getSE().getUsbonoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.plugin_usb_off);
            } else if ( execListBean.getSE().getRelayonoff() == Integer.MAX_VALUE && execListBean.getSE().getUsbonoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.plugin_usb_on);
            } else if ( execListBean.getSE().getRelayonoff() == 0 && execListBean.getSE().getUsbonoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.plugin_off_usb_off);
            } else if ( execListBean.getSE().getRelayonoff() == 1 && execListBean.getSE().getUsbonoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.plugin_on_usb_off);
            } else if ( execListBean.getSE().getRelayonoff() == 0 && execListBean.getSE().getUsbonoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.plugin_off_usb_on);
            } else if ( execListBean.getSE().getRelayonoff() == 1 && execListBean.getSE().getUsbonoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.plugin_on_usb_on);
            }
        }
        return result;
    }

    // 电流插座执行结果字符转换
    private static String relayExecListToString ( Scene.ExecListBean execListBean ) {
        // Maps the general on/off field, not the relay field, to the relay labels; values other
        // than 0 or 1 give "".
        String result = "";
        if ( execListBean.getSE() != null ) {
            if ( execListBean.getSE().getOnoff() == 0 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.relay_off);
            } else if ( execListBean.getSE().getOnoff() == 1 ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.relay_on);
            }
        }
        return result;
    }


    /**
     * fourLightControl执行结果字符转换
     */
    private static String fourLightControlExecListToString (Scene.ExecListBean execListBean ) {
        // Only the length of this int array (10) is read below. It bounds a CWL index to 0..9,
        // which then selects from the parallel hex-string array.
        int[] cwlColorWY = {-16371, -12227, -7936, -6615, -5556, -2304, -4496, -3180, -2120, -1061};
        String[] cwlColorStrWY = { "#ffc00d", "#ffd03d", "#ffe100", "#ffe629", "#ffea4c", "#fff700", "#ffee70", "#fff394", "#fff7b8", "#fffbdb"};
        String result = "";
        // Holds one text accumulator per light channel. Each new fragment gets a " | " prefix only
        // when that channel already has text.
        String channelStr1 = "", channelStr2 = "", channelStr3 = "", channelStr4 = "";
        if ( execListBean.getSE() != null ) {
            // A list that is null or does not hold exactly four entries is skipped as a whole. A
            // null entry skips just that channel, and values other than 0 or 1 add nothing.
            if ( execListBean.getSE().getOFL() != null && execListBean.getSE().getOFL().size() == 4 ) {
                List<Integer> ofl = execListBean.getSE().getOFL();
                if ( ofl.get(0) != null ) {
                    if ( ofl.get(0) == 1 ) {
                        channelStr1 = channelStr1 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_on);
                    } else if ( ofl.get(0) == 0 ) {
                        channelStr1 = channelStr1 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_off);
                    }
                }
                if ( ofl.get(1) != null ) {
                    if ( ofl.get(1) == 1 ) {
                        channelStr2 = channelStr2 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_on);
                    } else if ( ofl.get(1) == 0 ) {
                        channelStr2 = channelStr2 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_off);
                    }
                }
                if ( ofl.get(2) != null ) {
                    if ( ofl.get(2) == 1 ) {
                        channelStr3 = channelStr3 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_on);
                    } else if ( ofl.get(2) == 0 ) {
                        channelStr3 = channelStr3 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_off);
                    }
                }
                if ( ofl.get(3) != null ) {
                    if ( ofl.get(3) == 1 ) {
                        channelStr4 = channelStr4 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_on);
                    } else if ( ofl.get(3) == 0 ) {
                        channelStr4 = channelStr4 + BaseApplication.getMyApplication().obtainString(R.string.rgb_on_off_state_off);
                    }
                }
            }
            // A colour-temperature index picks a hex colour string, which is appended after the
            // change label, e.g. index 2 gives label + "#ffe100". An index below 0 or above 9 adds
            // nothing.
            if ( execListBean.getSE().getCWL() != null && execListBean.getSE().getCWL().size() == 4 ) {
                List<Integer> cwl = execListBean.getSE().getCWL();
                if ( cwl.get(0) != null ) {
                    if (  cwl.get(0) >= 0 && cwl.get(0) < cwlColorWY.length ) {
                        if (TextUtils.isEmpty(channelStr1)) {
                            channelStr1 = channelStr1  +BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(0)];
                        } else {
                            channelStr1 = channelStr1 + " | " + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(0)];
                        }
                    }
                    if ( cwl.get(1) != null && cwl.get(1) >= 0 && cwl.get(1) < cwlColorWY.length ) {
                        if (TextUtils.isEmpty(channelStr2)) {
                            channelStr2 = channelStr2 + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(1)];
                        } else {
                            channelStr2 = channelStr2 + " | " + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(1)];
                        }
                    }
                    if ( cwl.get(2) != null && cwl.get(2) >= 0 && cwl.get(2) < cwlColorWY.length ) {
                            if (TextUtils.isEmpty(channelStr3)) {
                                channelStr3 = channelStr3 + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(2)];
                            } else {
                                channelStr3 = channelStr3 + " | " + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(2)];
                            }
                    }
                    if ( cwl.get(3) != null && cwl.get(3) >= 0 && cwl.get(3) < cwlColorWY.length ) {
                            if (TextUtils.isEmpty(channelStr4)) {
                                channelStr4 = channelStr4 + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(3)];
                            } else {
                                channelStr4 = channelStr4 + " | " + BaseApplication.getMyApplication().obtainString(R.string.four_light_control_cwl_change) + cwlColorStrWY[cwl.get(3)];
                            }
                    }
                }
            }
            // Brightness from 0 to 100 inclusive is appended as "label:N%", e.g. OFL first entry 1
            // and LEL first entry 60 give channel 1 the text "on | label:60%".
            if ( execListBean.getSE().getLEL() != null && execListBean.getSE().getLEL().size() == 4 ) {
                List<Integer> lel = execListBean.getSE().getLEL();
                if ( lel.get(0) != null ) {
                    if ( lel.get(0) >= 0 && lel.get(0) <= 100 ) {
                        if (TextUtils.isEmpty(channelStr1)) {
                            channelStr1 = channelStr1 + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(0) + "%";
                        } else {
                            channelStr1  = channelStr1 + " | " + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(0) + "%";
                        }
                    }
                }
                if ( lel.get(1) != null ) {
                    if ( lel.get(1) >= 0 && lel.get(1) <= 100 ) {
                        if (TextUtils.isEmpty(channelStr2)) {
                            channelStr2 = channelStr2 + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(1) + "%";
                        } else {
                            channelStr2  = channelStr2 + " | " + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(1) + "%";
                        }
                    }
                }
                if ( lel.get(2) != null ) {
                    if ( lel.get(2) >= 0 && lel.get(2) <= 100 ) {
                        if (TextUtils.isEmpty(channelStr3)) {
                            channelStr3 = channelStr3 + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(2) + "%";
                        } else {
                            channelStr3 = channelStr3  + " | " + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(2) + "%";
                        }
                    }
                }
                if ( lel.get(3) != null ) {
                    if ( lel.get(3) >= 0 && lel.get(3) <= 100 ) {
                        if (TextUtils.isEmpty(channelStr4)) {
                            channelStr4 = channelStr4 + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(3) + "%";
                        } else {
                            channelStr4 = channelStr4 + " | " + BaseApplication.getMyApplication().obtainString(R.string.rgb_color_255) + ":" + lel.get(3) + "%";
                        }
                    }
                }
            }
            // Channels are joined in order 1 to 4, each as "title:text", separated by "; ". Empty
            // channels are left out, so if only channel 3 has text the result is just
            // "title3:text". With no channel text at all, the result is "".
            if ( !TextUtils.isEmpty(channelStr1) ) {
                result = BaseApplication.getMyApplication().obtainString(R.string.tittle_first_way_light_control) + ":" + channelStr1;
            }
            if ( !TextUtils.isEmpty(channelStr2) ) {
                if (TextUtils.isEmpty(result)) {
                    result = result + BaseApplication.getMyApplication().obtainString(R.string.tittle_second_way_light_control) + ":" + channelStr2;
                } else {
                    result = result + "; " + BaseApplication.getMyApplication().obtainString(R.string.tittle_second_way_light_control) + ":" + channelStr2;
                }
            }
            if ( !TextUtils.isEmpty(channelStr3) ) {
                if (TextUtils.isEmpty(result)) {
                    result = result + BaseApplication.getMyApplication().obtainString(R.string.tittle_third_way_light_control) + ":" + channelStr3;
                } else {
                    result = result + "; " + BaseApplication.getMyApplication().obtainString(R.string.tittle_third_way_light_control) + ":" + channelStr3;
                }
            }
            if ( !TextUtils.isEmpty(channelStr4) ) {
                if (TextUtils.isEmpty(result)) {
                    result = result + BaseApplication.getMyApplication().obtainString(R.string.tittle_fourth_way_light_control) + ":" + channelStr4;
                } else {
                    result = result + "; " + BaseApplication.getMyApplication().obtainString(R.string.tittle_fourth_way_light_control) + ":" + channelStr4;
                }
            }
        }
        return result;
    }


    /**
     * 直接控制将类型和deviceMac装入Scene.ExecListBean中。
     * @param isLocal 是否是局域网设备
     * @return 返回
     */
    public static Scene.ExecListBean deviceOnOff (boolean isLocal, String deviceMac, boolean onOff) {
        // Type is 0 when isLocal is true and 1 otherwise. Only the SE on/off field is set, to 1 or
        // 0; other SEBean fields keep whatever the SEBean constructor gives them.
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(isLocal?0:1);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        seBean.setOnoff(onOff?1:0);
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 控制RGB灯
     * @param deviceMac 设备的mac
     * @param level RGB灯亮度
     * @return 返回
     */
    public static Scene.ExecListBean setRGBLight ( String deviceMac, int level ) {
        // Brightness is clamped to 0..255, e.g. 300 becomes 255 and -5 becomes 0. The type is
        // always 0 and only level is set.
        if ( level < 0 ) {
            level = 0;
        } else if ( level > 255 ) {
            level = 255;
        }

        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(0);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        seBean.setLevel(level);
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 设置调光灯颜色
     * @return 返回
     */
    public static Scene.ExecListBean setRGBLightColor ( String deviceMac, int red, int green, int blue ) {
        // Each channel is clamped to 0..65535 on its own. The dimmable-light formatter divides
        // these values by 255 to get display bytes, so 65535 shows as "ff".
        if ( red < 0 ) {
            red = 0;
        } else if ( red > 65535 ) {
            red = 65535;
        }
        if ( green < 0 ) {
            green = 0;
        } else if ( green > 65535 ) {
            green = 65535;
        }
        if (blue < 0) {
            blue = 0;
        } else if ( blue > 65535 ) {
            blue = 65535;
        }
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(0);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        seBean.setColorRed(red);
        seBean.setColorGreen(green);
        seBean.setColorBlue(blue);
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 温控器游调内网时调用
     */
    public static Scene.ExecListBean setThermostat ( String deviceMac, int temperature) {
        // Temperature is clamped to 0..100 and stored as decimal text in TP, e.g. 25 becomes "25"
        // and 130 becomes "100". The thermostat formatter shows TP only when the entry's on/off
        // reads Integer.MAX_VALUE.
        if ( temperature < 0 ) {
            temperature = 0;
        } else if ( temperature > 100 ) {
            temperature = 100;
        }
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(0);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        seBean.setTP("" + temperature);
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 控制网关撤防/布防
     */
    public static Scene.ExecListBean setGatwayArm ( String deviceMac, int arm ) {
        // An arm value outside 0..2 is replaced by 2 rather than clamped to the nearest end, so
        // both -1 and 3 become 2. The type is always 1.
        if ( arm < 0 || arm > 2 ) {
           arm = 2;
        }

        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(1);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        seBean.setAT(arm);
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 控制网关灯
     */
    public static Scene.ExecListBean setGatewayOnOff ( String deviceMac, boolean onOff ) {
        // Only the gateway light field LO is set, to 1 or 0, with type 1. The gateway formatter
        // reads LO before LL.
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(1);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        seBean.setLO(onOff?1:0);
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     *  双路开关，双路雨滴水浸设置开关状态
     * @param deviceMac 设备的mac
     * @param channel 要修改的通道
     * @param onOff 开关状态
     */
    public static Scene.ExecListBean setOnOffState ( String deviceMac, int channel, boolean onOff) {
        // Channel 0, 1 or 2 sets one switch field. Channel 3 sets all three and channel 4 sets the
        // first two, all to the same state. Any other channel sets no on/off field here, yet still
        // returns an entry with type 0 and the MAC.
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(0);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        switch (channel) {
            case 0:
                seBean.setOnoff1(onOff?1:0);
                break;
            case 1:
                seBean.setOnoff2(onOff?1:0);
                break;
            case 2:
                seBean.setOnoff3(onOff?1:0);
                break;
            case 3:
                seBean.setOnoff1(onOff?1:0);
                seBean.setOnoff2(onOff?1:0);
                seBean.setOnoff3(onOff?1:0);
                break;
            case 4:
                seBean.setOnoff1(onOff?1:0);
                seBean.setOnoff2(onOff?1:0);
                break;
        }
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 控制计量插座的开关状态
     */
    public static Scene.ExecListBean setMetrtingPluginState ( boolean isLocal, String deviceMac, boolean onOff ) {
        // Sets the relay field, which is the field the metering-plug and USB-plug formatters read.
        // Type is 0 for local, 1 otherwise.
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(isLocal?0:1);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        seBean.setRelayonoff(onOff?1:0);
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 控制usb插座开关
     */
    public static Scene.ExecListBean setUsbPluginOffOn ( String deviceMac, int channel, boolean onOff_1,  boolean onOff_2) {
        // Channel 0 uses only onOff_1 for the relay, channel 1 uses only onOff_2 for USB, and
        // channel 2 applies both. Any other channel leaves both fields as the SEBean constructor
        // set them.
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(0);
        execListBean.setDeviceMac(deviceMac);
        SEBean seBean = new SEBean();
        switch (channel) {
            case 0:
                seBean.setRelayonoff(onOff_1?1:0);
                break;
            case 1:
                seBean.setUsbonoff(onOff_2?1:0);
                break;
            case 2:
                seBean.setRelayonoff(onOff_1?1:0);
                seBean.setUsbonoff(onOff_2?1:0);
                break;
        }
        execListBean.setSE(seBean);
        return execListBean;
    }

    /**
     * 智能遥控
     */
    public static Scene.ExecListBean setRc ( boolean isLocal, String deviceMac, String rcType ) {
        // Only type and MAC are filled in, and SE is a fresh SEBean with no field set by this
        // method. The formatter shows remote types with a fixed label whatever SE contains.
        Scene.ExecListBean execListBean = new Scene.ExecListBean();
        execListBean.setType(isLocal?0:1);
        execListBean.setDeviceMac(deviceMac);

        SEBean seBean = new SEBean();
        execListBean.setSE(seBean);
        return execListBean;
    }
}
