package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.rgb.RGBControlActivity;
import com.calrezo.widget.imageview.ColorPickerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Zigbee lights: switched on from their screens; the colour temperature picked stays within the lamp's own range, the brightness slid is sent, the colour picked is sent in the lamp's scale. */
@RunWith(RobolectricTestRunner.class)
public class ColorTemperatureControlActivityTest {
    private static final String CT = "a1HS0000011";
    private static final String NIGHT = "a1HS0000032";
    private static final String RGB = "a1HS0000001";

    @Test
    public void lightsAreSwitchedOnAndSetWithinTheirRanges() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(CT, NIGHT, RGB);

        ColorTemperatureControlActivity ct = rig.open(ColorTemperatureControlActivity.class, CT);
        ct.findViewById(R.id.rdo_light_level).performClick();
        SubDeviceRig.later();
        ct.findViewById(R.id.cbx_power).performClick();
        SubDeviceRig.later();
        assertEquals(1, rig.props(CT).getJSONObject("LightSwitch").getInt("value"));
        assertEquals(ct.getString(R.string.txt_heysmart_rgb_light) + " 40%", ((TextView) ct.findViewById(R.id.txt_status)).getText().toString());
        // the middle of the picker is the middle of the lamp's 2700..6500 K
        ct.findViewById(R.id.rdo_color_temperature).performClick();
        SubDeviceRig.later();
        View picker = ct.findViewById(R.id.colorPickerView);
        SubDeviceRig.touch(picker, picker.getWidth() / 2f, picker.getHeight() / 2f);
        assertEquals(4600, rig.props(CT).getJSONObject("ColorTemperature").getInt("value"));

        NightLightActivity night = rig.open(NightLightActivity.class, NIGHT);
        night.findViewById(R.id.txt_rgb_power_onoff).performClick();
        SubDeviceRig.later();
        assertEquals(1, rig.props(NIGHT).getJSONObject("LightSwitch").getInt("value"));
        assertEquals(night.getString(R.string.Close), ((TextView) night.findViewById(R.id.txt_rgb_power_onoff)).getText().toString());
        View slider = night.findViewById(R.id.seekbar_circle);
        SubDeviceRig.touch(slider, slider.getWidth() / 2f, slider.getHeight() / 4f);
        assertEquals(75, rig.props(NIGHT).getJSONObject("Brightness").getInt("value"));

        RGBControlActivity rgb = rig.open(RGBControlActivity.class, RGB);
        rgb.findViewById(R.id.cbx_rgb_power).performClick();
        SubDeviceRig.later();
        rgb.findViewById(R.id.rdo_rgb_color_choose).performClick();
        SubDeviceRig.later();
        ColorPickerView wheel = rgb.findViewById(R.id.colorPickerView);
        // the right edge of the wheel's middle row is red
        SubDeviceRig.touch(wheel, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        JSONObject color = rig.props(RGB).getJSONObject("RGBColor").getJSONObject("value");
        assertEquals(255 * 255, color.getInt("Red"));
        assertEquals(Color.green(wheel.getColor()) * 255, color.getInt("Green"));
    }
}
