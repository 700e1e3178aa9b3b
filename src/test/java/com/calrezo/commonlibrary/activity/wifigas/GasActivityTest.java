package com.calrezo.commonlibrary.activity.wifigas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The Wi-Fi gas detector, opened from its card on the home tab through the router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GasActivityTest {
    private static final String DETECTOR = "a1HS0001044";

    @Test
    public void theCardOpensTheDetectorWhichShowsTheLeakAndOpensTheValveOnConfirm() throws Exception {
        HomeRig rig = new HomeRig(DETECTOR);
        GasActivity gas = (GasActivity) rig.openFromHomeList(DETECTOR);
        // the detector reports a leak while its screen is open
        Map<String, Object> leak = new HashMap<>();
        leak.put("GAS", 12);
        leak.put("GasSensorState", 2);
        HomeRig.send(cb -> EqSettingHelp.setDeviceStatus(rig.device(DETECTOR).getIotId(), leak, cb));
        assertEquals("12", ((TextView) gas.gasMainFragment.getView().findViewById(R.id.tv_gasData)).getText().toString());
        assertEquals(gas.getString(R.string.Gas_Serious),
                ((TextView) gas.gasMainFragment.getView().findViewById(R.id.txt_gas_state)).getText().toString());

        // this model has the valve page: tapping the closed handle asks, and the answer opens the valve
        gas.gasManipulatorFragment.getView().findViewById(R.id.txt_manipulator_controller).performClick();
        HomeRig.tapInDialog(gas.getString(R.string.btn_text_gas_manipulator_open_continue));
        assertEquals(1, rig.props(DETECTOR).getJSONObject("Handonoff").getInt("value"));

        // its menu's volume row: the level set there reaches the detector
        HomeRig.tap(gas.findViewById(R.id.title_bar_more));
        MoreMenuActivity menu = (MoreMenuActivity) HomeRig.start(shadowOf(gas).getNextStartedActivity());
        HomeRig.clickRow(menu.findViewById(R.id.recycler_device), menu.getString(R.string.volume));
        GasVolumeSettingActivity volume = (GasVolumeSettingActivity) HomeRig.start(shadowOf(menu).getNextStartedActivity());
        ((SeekBar) volume.findViewById(R.id.seekBar_volume)).setProgress(70);
        HomeRig.tap(volume.findViewById(R.id.title_bar_right));
        assertEquals(70, rig.props(DETECTOR).getJSONObject("Volume").getInt("value"));
    }
}
