package com.calrezo.commonlibrary.activity.gateway;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.gateway.MusicPlayFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

/** Job 26: a song picked from a music sheet plays on the gateway, the player shows it with its lyrics, and a liked song joins the gateway's favourites on the maker's server;
 * a song found by a search plays on the gateway too, and the gateway's play list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GwMusicSettingActivityTest {
    private static final String HS8_MAC = "C0FFEE000424";
    @Rule
    public final MakerServerRule maker = new MakerServerRule();

    @Test
    public void aSheetSongPlaysOnTheGatewayAndALikedSongIsAFavourite() throws Exception {
        String hs8 = bind(home(), "a1HS0000424", HS8_MAC);
        loadDevices();
        Intent open = new Intent(BaseApplication.getMyApplication(), GwMusicSettingActivity.class).putExtra("device-mac", HS8_MAC);
        ActivityController<GwMusicSettingActivity> screen = Robolectric.buildActivity(GwMusicSettingActivity.class, open).setup();
        GwMusicSettingActivity music = screen.get();
        RecyclerView sheets = music.findViewById(R.id.recycler_music_sheet);
        View[] sheet = new View[1];
        await(() -> (sheet[0] = shown(sheets, "Quiet Evenings")) != null);
        click(sheet[0]);
        screen.pause();

        MusicListActivity list = next(music, MusicListActivity.class);
        RecyclerView songs = list.findViewById(R.id.recycler_musics);
        await(() -> songs.getAdapter().getItemCount() == 3);
        click(row(songs, 0));
        JSONObject playing = props(hs8);
        assertEquals("700001", playing.getJSONObject("MusicSheetId").getString("value"));
        assertEquals("600002", playing.getJSONObject("MusicId").getString("value"));
        screen.resume();
        TextView nowPlaying = music.findViewById(R.id.txt_music_info);
        assertEquals("The Harbour Lights - Quiet Street", nowPlaying.getText().toString());
        // the player's cover turns while a song plays: frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        click(music.findViewById(R.id.container_music_icon));
        List<Fragment> shown = music.getSupportFragmentManager().getFragments();
        Fragment player = shown.get(shown.size() - 1);
        assertEquals(MusicPlayFragment.class, player.getClass());
        RecyclerView lyrics = player.getView().findViewById(R.id.recycler_lrc);
        await(() -> lyrics.getAdapter().getItemCount() == 3);
        assertEquals("Lamps are on along the quiet street", ((TextView) row(lyrics, 1).findViewById(R.id.txt_lrc_line)).getText().toString());

        click(row(songs, 1).findViewById(R.id.icon_music_favorite));
        JSONArray[] liked = new JSONArray[1];
        await(() -> {
            HttpManage.getInstance().getMusicLikeList(10, 0, HS8_MAC, answer(body -> liked[0] = body.getJSONObject("data").getJSONArray("musicList")));
            idle();
            return liked[0] != null && liked[0].length() == 1;
        });
        assertEquals("600003", liked[0].getJSONObject(0).getString("musicid"));

        // the gateway's play list, from the maker's server
        click(music.findViewById(R.id.icon_play_list));
        MusicListActivity playList = next(music, MusicListActivity.class);
        RecyclerView played = playList.findViewById(R.id.recycler_musics);
        await(() -> played.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aSearchedSongPlaysOnTheGateway() throws Exception {
        String hs8 = bind(home(), "a1HS0000424", HS8_MAC);
        loadDevices();
        Intent search = new Intent(BaseApplication.getMyApplication(), MusicListActivity.class)
                .putExtra("device-mac", HS8_MAC).putExtra("music_type", 6).putExtra("key_words", "roof");
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, search).setup().get();
        RecyclerView songs = list.findViewById(R.id.recycler_musics);
        await(() -> songs.getAdapter().getItemCount() == 1);
        click(row(songs, 0));
        assertEquals("600003", props(hs8).getJSONObject("currentMusic").getJSONObject("value").getString("musicId"));
        assertEquals(View.VISIBLE, row(songs, 0).findViewById(R.id.view_play_status).getVisibility());
    }

    private static View shown(RecyclerView list, String label) {
        try {
            return row(list, label);
        } catch (AssertionError notYet) {
            return null;
        }
    }
}
