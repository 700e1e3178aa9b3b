package com.calrezo.commonlibrary.activity.gateway;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.gateway.LampControlFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Job 27: the voice gateway's screen shows its lamps by the names it reports and switches them; its custom voice commands, kept on the maker's server, are listed and switched off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Hs8gwActivityTest {
    private static final String HS8_MAC = "C0FFEE000424";
    @Rule
    public final MakerServerRule maker = new MakerServerRule();

    @Test
    public void aLampSwitchesByItsNameAndAVoiceCommandIsSwitchedOff() throws Exception {
        String hs8 = bind(home(), "a1HS0000424", HS8_MAC);
        loadDevices();
        // a command made on the edit screen earlier
        String[] scene = new String[1];
        HttpManage.getInstance().voiceSceneCreate(new JSONObject().put("deviceId", hs8).put("name", "Good night").put("enable", 1)
                .put("voiceName", new JSONArray().put("good night")), answer(body -> scene[0] = body.getJSONObject("data").getString("sceneId")));
        await(() -> scene[0] != null);

        Intent open = new Intent(BaseApplication.getMyApplication(), Hs8gwActivity.class).putExtra("device-mac", HS8_MAC);
        Hs8gwActivity gw = Robolectric.buildActivity(Hs8gwActivity.class, open).setup().get();
        idle();
        RecyclerView functions = gw.findViewById(R.id.recycler_gw_functions);
        click(row(functions, "Hall light"));
        Hs8gwLampControlActivity lamp = next(gw, Hs8gwLampControlActivity.class);
        for (Fragment page : lamp.getSupportFragmentManager().getFragments()) {
            if (page instanceof LampControlFragment && page.getView() != null && page.isMenuVisible()) {
                click(page.getView().findViewById(R.id.container_lamp_control));
            }
        }
        assertEquals(1, props(hs8).getJSONObject("PowerSwitch_1").getInt("value"));
        assertEquals(0, props(hs8).getJSONObject("PowerSwitch_2").getInt("value"));

        click(row(functions, gw.getString(R.string.title_hs8gw_voice_control)));
        Hs8gwVoiceControlSettingActivity voice = next(gw, Hs8gwVoiceControlSettingActivity.class);
        click(voice.findViewById(R.id.rbt_me));
        RecyclerView mine = voice.findViewById(R.id.recycler_voice_scene);
        await(() -> mine.getAdapter().getItemCount() > 0);
        ((CheckBox) row(mine, "Good night").findViewById(R.id.cbx_voice_scene)).setChecked(false);
        int[] enable = {-1};
        await(() -> {
            HttpManage.getInstance().voiceSceneGetInfo(scene[0], answer(body -> enable[0] = body.getJSONObject("data").getInt("enable")));
            return enable[0] == 0;
        });
    }
}
