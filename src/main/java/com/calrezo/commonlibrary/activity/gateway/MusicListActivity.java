/*
 * Shows a list of songs for a music-capable device and lets the user play one on the device or
 * mark it as a favourite. The songs come from one of several sources chosen by an intent extra: a
 * song sheet, a radio, a chart, a singer, a keyword search or the device's current playlist.
 * onCreate runs initView, initEven and initData in that order: initEven builds the adapter and
 * listeners, then initData picks the source and posts a delayed message that mHandler turns into
 * the query that fills musics. Static nested callbacks reach the activity through WeakReference,
 * write into musics, likeMusics or currentMusic, and then refresh the adapter. With the is_link
 * extra the screen becomes a picker: a tap only marks a song, and the right title button returns
 * it as an activity result instead of controlling the device.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.back.IMobileDownstreamListenerImp;
import com.calrezo.aliyun.baselibrary.back.MyIoTCallback;
import com.calrezo.aliyun.baselibrary.back.QueryDeviceStatus;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.MiGuMusicManage;
import com.calrezo.aliyun.baselibrary.manage.MiGuMusicSheetManager;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuMusicList;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuRadio;
import com.calrezo.aliyun.baselibrary.mode.music.Music;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.rich.czlylibary.bean.MiguAppContentItem;
import com.rich.czlylibary.bean.MiguAppPlayListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicListActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message codes for mHandler; each one starts a different query in handleMessage, so they only
     * need to differ from each other.
     */
    private static final int MSG_QUERY_MUSICS = 10000;
    private static final int MSG_SEARCH_MUSICS_BY_SINGER = 10001;
    private static final int MSG_SEARCH_MUSICS_BY_KEYWORDS = 10002;

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle, titleBarRight;
    private FamiliarRecyclerView recyclerMusics;
    private FamiliarEasyAdapter<Music> adapter;
    /**
     * Backing list handed to the adapter; callbacks clear and refill this same instance, so
     * replacing the reference would detach it from the adapter.
     */
    private List<Music> musics;
    /**
     * Source kind from the music_type extra; it drives initData, the query chosen in mHandler and
     * the payload built on a row click.
     */
    private int musicType;
    private String musicSheetId;
    private MiGuMusicList miGuMusicList;
    private MiGuRadio miGuRadio;
    private String singer, keywords;
    /**
     * Song IDs to look up for sheet, radio and chart modes; filled from the intent model or the
     * sheet callback before MSG_QUERY_MUSICS is handled.
     */
    private List<String> songIds;
    /**
     * Song the device reports as playing; rows matching it through Objects.equals are highlighted,
     * so the match depends on Music.equals.
     */
    private Music currentMusic;
    /**
     * Favourites loaded from the server by SyncFavoriteMusics; both a row's heart icon and the
     * direction of a toggle depend on contains() against this list.
     */
    private List<Music> likeMusics;
    private IMobileDownstreamListenerImp iMobileDownstreamListenerImp;
    /**
     * True when the screen is opened as a picker; it turns off device listening and playback and
     * shows the confirm button.
     */
    private boolean isLink;
    /**
     * ID of the chosen song in picker mode, first taken from the selected_value JSON and then from
     * taps; rows with this ID show the check mark.
     */
    private String selectedMusicId;
    /**
     * Song chosen by a tap in picker mode; it stays null until a row is tapped, even when
     * selectedMusicId was preset from the intent.
     */
    private Music selectedMusic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_music_list);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLink){return;}
        getDeviceStatus();
        syncFavoriteMusics();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the downstream listener registered in initEven so device pushes stop reaching
        // this activity; it is null in picker mode or when no device was available.
        if (null != iMobileDownstreamListenerImp) {
            SmartHomeUtils.unRegisterDownstreamListener(iMobileDownstreamListenerImp);
            iMobileDownstreamListenerImp = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks that UsefullUtill.judgeClick rejects for this view ID within the 300 ms window
        // are only logged and dropped.
        if (!UsefullUtill.judgeClick(v.getId(),300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        int viewID = v.getId();
        if (viewID == R.id.title_bar_return){
            // In picker mode, backing out reports a cancel to the caller before the screen closes.
            if (isLink){
                setResult(RESULT_CANCELED);
            }
            finish();
        }else if (viewID == R.id.title_bar_right){
            // With no tapped song the caller gets a cancel, even if a preset selection came in
            // through the intent.
            if (selectedMusic == null) {
                setResult(RESULT_CANCELED);
            } else {
                Intent intent = new Intent();
                intent.putExtra("device_ability", getIntent().getStringExtra("device_ability"));
                // The result value is a JSON object with an empty song and singer and the chosen
                // ID, the same shape that initEven reads back through its id key.
                Map<String, String> onAliyun = new HashMap<>();
                onAliyun.put("song", "");//歌曲名
                onAliyun.put("singer", "");//歌手
                onAliyun.put("id", selectedMusic.getMusicId());//id
                String selectedValue = UsefullUtill.getJSONStr(onAliyun);
                intent.putExtra("selected_value", selectedValue);
                // The display name is subtitle, a dash, then title when a subtitle exists,
                // otherwise the title alone; for example subtitle A and title B give A-B.
                String selectName = "";
                if (!TextUtils.isEmpty(selectedMusic.getSubTitle())){
                    selectName += selectedMusic.getSubTitle() + "-";
                }
                selectName += selectedMusic.getTitle();
                intent.putExtra("selected_value_name", selectName);
                intent.putExtra("selected_value_type", "");
                setResult(RESULT_OK, intent);
            }
            finish();
        }else if (viewID == R.id.icon_music_favorite){
            // The row's Music is stored as the icon's tag at bind time, so the tag check skips any
            // view without one.
            if (v.getTag() != null && v.getTag() instanceof Music){
                Music music = (Music) v.getTag();
                // The new state is the opposite of the song's presence in likeMusics, so a current
                // favourite is removed and any other song is added.
                boolean like = !likeMusics.contains(music);
                setMusicLike(music,like);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    private void initView(){
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        recyclerMusics = findViewById(R.id.recycler_musics);
    }

    /**
     * Reads the intent flags, wires the title buttons, builds the adapter and row-click handling
     * over musics, and outside picker mode subscribes to device pushes.
     */
    private void initEven(){
        isLink = getIntent().getBooleanExtra("is_link",false);
        // The preset value is JSON like the one built on confirm; only its id field is used, and
        // malformed JSON is logged and ignored.
        String selectedVale = getIntent().getStringExtra("selected_value");
        if (!TextUtils.isEmpty(selectedVale)) {
            try {
                JSONObject jsonObject = new JSONObject(selectedVale);
                selectedMusicId = jsonObject.optString("id");
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        musics = new ArrayList<>();
        adapter = new FamiliarEasyAdapter<Music>(this, R.layout.common_item_music, musics) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside musics are only logged, so a bind never indexes past the list.
                if (position >= 0 && position < musics.size()) {
                    Music music = musics.get(position);
                    View viewPlay = holder.findView(R.id.view_play_status);
                    TextView textSerial = (TextView) holder.findView(R.id.txt_serial);
                    ImageView viewFavorite = (ImageView) holder.findView(R.id.icon_music_favorite);
                    TextView textMusicName = (TextView) holder.findView(R.id.txt_music_name);
                    TextView textSinger = (TextView) holder.findView(R.id.txt_singer_name);
                    // The playing song gets the accent colour and a visible play marker; INVISIBLE
                    // rather than GONE keeps every row the same width.
                    if (Objects.equals(currentMusic, music)) {
                        viewPlay.setVisibility(View.VISIBLE);
                        textSerial.setTextColor(getResources().getColor(R.color.color_2680eb));
                        textMusicName.setTextColor(getResources().getColor(R.color.color_2680eb));
                        textSinger.setTextColor(getResources().getColor(R.color.color_2680eb));
                    } else {
                        viewPlay.setVisibility(View.INVISIBLE);
                        textSerial.setTextColor(getResources().getColor(R.color.txt_color));
                        textMusicName.setTextColor(getResources().getColor(R.color.txt_color));
                        textSinger.setTextColor(getResources().getColor(R.color.txt_hint_color2));
                    }
                    // In picker mode the favourite icon doubles as a check mark shown only on the
                    // selected ID; otherwise it is filled or empty according to likeMusics.
                    if (isLink) {
                        if (Objects.equals(selectedMusicId, music.getMusicId())) {
                            viewFavorite.setVisibility(View.VISIBLE);
                            viewFavorite.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                        } else {
                            viewFavorite.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (likeMusics.contains(music)) {
                            viewFavorite.setImageResource(R.drawable.icon_music_favorite_checked);
                        } else {
                            viewFavorite.setImageResource(R.drawable.icon_music_favorite_normal);
                        }
                    }
                    // Serial numbers count from one, so position 0 shows 1.
                    textSerial.setText("" + (position + 1));
                    textMusicName.setText(music.getTitle());
                    textSinger.setText(music.getSubTitle());
                    // Listeners and the tag are set on every bind, because a recycled view still
                    // carries the tag of the row it showed before.
                    viewFavorite.setOnTouchListener(MusicListActivity.this);
                    viewFavorite.setTag(music);
                    viewFavorite.setOnClickListener(MusicListActivity.this);
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        };
        recyclerMusics.setAdapter(adapter);
        recyclerMusics.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View v, int position) {
                if (position >= 0 && position < musics.size()) {
                    Music music = musics.get(position);
                    // In picker mode a tap only records the selection and rebinds all rows to move
                    // the check mark; nothing is sent to the device.
                    if (isLink){
                        selectedMusic = music;
                        selectedMusicId = music.getMusicId();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // MusicListPlay always gets all four source keys, with the unused ones left
                    // empty, so the device receives the same shape for every list type.
                    Map<String, Object> onAliyun = new HashMap<>();
                    onAliyun.put("MusicSheetId", "");//歌单id
                    onAliyun.put("radioId", "");//电台id
                    onAliyun.put("MusicListId", "");//排行榜id
                    onAliyun.put("MusicId", music.getMusicId());//歌曲id
                    // Singer and search modes have no list ID, so they call playMusic with the
                    // singer or the keywords and return before MusicListPlay. For example, with
                    // singer X, tapping song id 7 sends an empty song, singer X and id 7.
                    switch (musicType) {
                        case 1: //歌单
                            onAliyun.put("MusicSheetId", musicSheetId);//歌单id
                            break;
                        case 2: //电台
                            onAliyun.put("radioId", miGuRadio.getRadioId());//电台id
                            break;
                        case 3://排行榜
                            // A chart is identified to the device by its column name.
                            onAliyun.put("MusicListId", miGuMusicList.getColumnName());//排行榜id
                            break;
                        case 4: //歌手
                            Map<String, Object> putService = new HashMap<>();
                            putService.put("song", "");//歌曲名
                            putService.put("singer", singer);//歌手
                            putService.put("id", music.getMusicId());//id
                            playMusics("playMusic", putService);
                            return;
                        case 5: //播放列表
                            // The current playlist is named by a fixed label rather than an ID.
                            onAliyun.put("MusicListId", "当前音乐列表");//当前音乐列表id
                            break;
                        case 6://搜索
                            Map<String, Object> putService1 = new HashMap<>();
                            putService1.put("song", keywords);//歌曲名
                            putService1.put("singer", "");
                            putService1.put("id", music.getMusicId());//id
                            playMusics("playMusic", putService1);
                            return;
                    }
                    playMusics("MusicListPlay", onAliyun);
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
        // Picker mode shows the confirm button and skips the device subscription, so no pushes
        // arrive and onDestroy has nothing to remove.
        if (isLink){
            titleBarRight.setVisibility(View.VISIBLE);
            return;
        }
        if (null == device) {
            return;
        }
        // Subscribes to pushes for this device's iotId, limited to the currentMusic and MusicLike
        // properties that MyOnDeviceChangeListener handles.
        iMobileDownstreamListenerImp = new IMobileDownstreamListenerImp(device.getIotId(), new MyOnDeviceChangeListener(MusicListActivity.this));
        iMobileDownstreamListenerImp.addProperty("currentMusic");
        iMobileDownstreamListenerImp.addProperty("MusicLike");
        SmartHomeUtils.registerDownstreamListener(iMobileDownstreamListenerImp);
    }

    /**
     * Creates songIds and likeMusics, then starts loading for the chosen type. Most types post a
     * delayed message to mHandler, while the song sheet first fetches the sheet and its callback
     * posts the message once the IDs are known.
     */
    private void initData(){
        // A missing extra falls back to 1, so the screen is then treated as a song sheet.
        musicType = getIntent().getIntExtra("music_type",1);
        songIds = new ArrayList<>();
        likeMusics = new ArrayList<>();
        switch (musicType){
            case 1://歌单
                musicSheetId = getIntent().getStringExtra("music_sheet_id");
                MiGuMusicSheetManager.getInstance().getMusicSheet(musicSheetId,
                        new QueryMusicSheetCallback(MusicListActivity.this, musicSheetId));
                break;
            case 2://电台
                miGuRadio = UsefullUtill.getModelFromJSONStr(getIntent().getStringExtra("music_radio"),MiGuRadio.class);
                // When no radio model is obtained from the extra, nothing is queried and the list
                // stays empty.
                if (null == miGuRadio){
                    return;
                }
                titleBarTitle.setText(miGuRadio.getRadioName());
                songIds.addAll(miGuRadio.getSongIds());
                // The message is posted with a 50 ms delay, so the query starts only after
                // onCreate has returned.
                mHandler.sendEmptyMessageDelayed(MSG_QUERY_MUSICS,50);
                break;
            case 3://排行榜
                miGuMusicList = UsefullUtill.getModelFromJSONStr(getIntent().getStringExtra("music_ranking"),MiGuMusicList.class);
                if (null == miGuMusicList){
                    return;
                }
                titleBarTitle.setText(miGuMusicList.getColumnName());
                songIds.addAll(miGuMusicList.getSongIds());
                mHandler.sendEmptyMessageDelayed(MSG_QUERY_MUSICS,50);
                break;
            case 4://歌手
                singer = getIntent().getStringExtra("singer_name");
                titleBarTitle.setText(singer);
                mHandler.sendEmptyMessageDelayed(MSG_SEARCH_MUSICS_BY_SINGER,50);
                break;
            // Playlist mode has no IDs here; on this message the handler fetches the device's
            // playlist from the server instead.
            case 5://播放列表
                titleBarTitle.setText(R.string.title_music_list);
                mHandler.sendEmptyMessageDelayed(MSG_QUERY_MUSICS,50);
                break;
            case 6://搜索
                keywords = getIntent().getStringExtra("key_words");
                titleBarTitle.setText(keywords);
                mHandler.sendEmptyMessageDelayed(MSG_SEARCH_MUSICS_BY_KEYWORDS, 50);
                break;
        }
    }

    /**
     * Invokes a device service with the given parameters and shows the progress HUD. It refuses
     * with a tip when no device is bound, or when its status is not 1, which is reported as
     * offline.
     */
    private void playMusics(String service, Map<String, Object> values) {
        if (null == device) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        EqSettingHelp.invokeService(device.getIotId(), service, values, new MyIoTCallback(MusicListActivity.this));
        showHUDProgress();
    }

    /**
     * Asks the device for its currentMusic property; QueryDeviceStatusCallback then highlights the
     * matching row.
     */
    private void getDeviceStatus(){
        if (null == device) {
            return;
        }
        new QueryDeviceStatus(device.getIotId(), new QueryDeviceStatusCallback(MusicListActivity.this))
                .putProperty("currentMusic").startQuery();
    }

    /**
     * Pushes a favourite change to the device as a MusicLike property holding the id and a like
     * flag of 1 or 0. Unlike setMusicLike, it shows no tip when the device is missing or offline.
     */
    private void sendMusicLikeCmd(String musicId, boolean like) {
        if (null == device) {
            return;
        }
        if (device.getStatus() != 1) {
            //设备不在线，直接退出
            return;
        }
        Map<String, Object> mapLike = new HashMap<>();
        mapLike.put("id", musicId);
        mapLike.put("like", like ? 1 : 0);
        Map<String, Object> mapLikeAliyun = new HashMap<>();
        mapLikeAliyun.put("MusicLike", mapLike);
        EqSettingHelp.setDeviceStatus(device.getIotId(), mapLikeAliyun, new MyIoTCallback(MusicListActivity.this));
    }

    /**
     * Records the favourite change on the server first, keyed by the device name; on success the
     * callback forwards it to the device through sendMusicLikeCmd. Because the online check comes
     * before the server call, an offline device leaves the server list unchanged.
     */
    private void setMusicLike(Music music, boolean like) {
        if (null == device) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1) {
            //设备不在线，直接退出
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        if (like) {
            AddMusicFavorite addMusicFavorite = new AddMusicFavorite(MusicListActivity.this, music,device.getDeviceName());
            addMusicFavorite.musicLike();
        } else {
            RemoveMusicFavorite removeMusicFavorite = new RemoveMusicFavorite(MusicListActivity.this, music,device.getDeviceName());
            removeMusicFavorite.musicDisLike();
        }
        showHUDProgress();
    }

    /**
     * Rebinds every row so the heart icons follow the current likeMusics.
     */
    private void updateMusicLikeStatus() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a fresh paged download of the favourites for this device name; each call uses a new
     * SyncFavoriteMusics, so the offset and the collected songs start from zero.
     */
    private void syncFavoriteMusics() {
        if (null == device) {
            return;
        }
        SyncFavoriteMusics syncFavoriteMusics = new SyncFavoriteMusics(MusicListActivity.this,device.getDeviceName());
        syncFavoriteMusics.startSync();
    }

    /**
     * Reloads the device's playlist from the server into musics; playlist mode uses it on load and
     * whenever the playing song changes.
     */
    private void syncPlaylist() {
        if (null == device) {
            return;
        }
        SyncPlayList syncPlayList = new SyncPlayList(MusicListActivity.this,device.getDeviceName());
        syncPlayList.getPlayList();
    }

    /**
     * Created while the activity is being constructed on the main thread, so the no-argument
     * Handler runs its messages on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_QUERY_MUSICS:
                    showHUDProgress();
                    // Song sheets use querySheetMusics, playlist mode goes to the server through
                    // syncPlaylist, and radio and chart use queryMusics over songIds.
                    switch (musicType){
                        case 1://歌单
                            MiGuMusicManage.getInstance().querySheetMusics(songIds,new MyOnQueryMusicCallback(MusicListActivity.this));
                            break;
                        case 5://播放列表
                            syncPlaylist();
                            break;
                        default:
                            MiGuMusicManage.getInstance().queryMusics(songIds,new MyOnQueryMusicCallback(MusicListActivity.this));
                            break;
                    }
                    break;
                case MSG_SEARCH_MUSICS_BY_SINGER:
                    showHUDProgress();
                    MiGuMusicManage.getInstance().searchMusicsBySinger(singer,new MyOnQueryMusicCallback(MusicListActivity.this));
                    break;
                case MSG_SEARCH_MUSICS_BY_KEYWORDS:
                    showHUDProgress();
                    MiGuMusicManage.getInstance().searchMusicsByKeyWord(keywords,new MyOnQueryMusicCallback(MusicListActivity.this));
                    break;
            }
        }
    };

    /**
     * Replaces the list contents with the query result and dismisses the HUD. If the activity has
     * been collected, get() returns null and the resulting exception is only logged.
     */
    private static class MyOnQueryMusicCallback implements MiGuMusicManage.OnQueryMusicCallback{

        private WeakReference<MusicListActivity> musicListActivity;

        public MyOnQueryMusicCallback(MusicListActivity musicListActivity) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
        }

        @Override
        public void onSucceed(List<Music> musics) {
            try {
                musicListActivity.get().dismissHUMProgress();
                musicListActivity.get().musics.clear();
                musicListActivity.get().musics.addAll(musics);
                musicListActivity.get().adapter.notifyDataSetChanged();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Receives the sheet metadata, sets the title from it and collects content IDs into songIds
     * before posting MSG_QUERY_MUSICS.
     */
    private static class QueryMusicSheetCallback implements MiGuMusicSheetManager.MusicSheetCallback {

        private WeakReference<MusicListActivity> musicListActivity;
        private String musicSheetId;

        public QueryMusicSheetCallback(MusicListActivity musicListActivity, String musicSheetId) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
            this.musicSheetId = musicSheetId;
        }

        @Override
        public void onMusicSheetBack(String sheetId, MiguAppPlayListItem musicSheet) {
            try {
                musicListActivity.get().titleBarTitle.setText(musicSheet.getPlayListName());
                for (MiguAppContentItem item : musicSheet.getContentList()) {
                    // Null items and items without a content ID are skipped, so songIds holds only
                    // usable IDs.
                    if (null == item || TextUtils.isEmpty(item.getContentId())) {
                        continue;
                    }
                    musicListActivity.get().songIds.add(item.getContentId());
                }
                // An empty sheet stops here, leaving the list empty with no query started.
                if (SmartHomeUtils.isEmptyList(musicListActivity.get().songIds)) {
                    BaseApplication.getMyApplication().getLogger().d("empty music list");
                    return;
                }
                musicListActivity.get().mHandler.sendEmptyMessageDelayed(MSG_QUERY_MUSICS,50);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {

        }
    }

    /**
     * Serves as both the request and its callback for adding a favourite: musicLike sends the ID,
     * singer and title, and the responses choose between the failure tip and the device command.
     */
    private static class AddMusicFavorite extends JsonCallback<String>{

        private WeakReference<MusicListActivity> musicListActivity;
        private Music music;
        private String deviceMac;

        public AddMusicFavorite(MusicListActivity musicListActivity,Music music,String deviceMac) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
            this.music = music;
            this.deviceMac = deviceMac;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Success needs HTTP 200 and a body code of 200; a body without a code counts as 200
            // through the optInt default, and a body that does not parse counts as a failure.
            if (response.code() != 200){
                setFailResult();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.optInt("code",200);
                if (code != 200){
                    setFailResult();
                    return;
                }
                showSucceedResult();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
                setFailResult();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            setFailResult();
        }

        public void musicLike() {
            String musicId = music.getMusicId();
            String singer = music.getSubTitle();
            String title = music.getTitle();
            HttpManage.getInstance().musicLike(deviceMac,musicId,singer,title,this);
        }

        /**
         * Shows the failure tip and dismisses the HUD on the UI thread; the outer try covers an
         * activity that has already been collected.
         */
        private void setFailResult(){
            try {
                musicListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(musicListActivity.get().getString(R.string.tips_add_favorite_fail));
                            musicListActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Only the device command is sent on success; likeMusics is left as it is until
         * syncFavoriteMusics runs again, which a MusicLike push or onResume triggers.
         */
        private void showSucceedResult(){
            try {
                musicListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            musicListActivity.get().sendMusicLikeCmd(music.getMusicId(),true);
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * The removal counterpart of AddMusicFavorite: musicDisLike sends only the device name and
     * song ID, and success forwards a like flag of 0 to the device.
     */
    private static class RemoveMusicFavorite extends JsonCallback<String>{

        private WeakReference<MusicListActivity> musicListActivity;
        private Music music;
        private String deviceMac;

        public RemoveMusicFavorite(MusicListActivity musicListActivity,Music music,String deviceMac) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
            this.music = music;
            this.deviceMac = deviceMac;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Same success test as the add path: HTTP 200 and a body code of 200, where a missing
            // code counts as 200.
            if (response.code() != 200){
                setFailResult();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.optInt("code",200);
                if (code != 200){
                    setFailResult();
                    return;
                }
                showSucceedResult();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            setFailResult();
        }

        public void musicDisLike() {
            String musicId = music.getMusicId();
            HttpManage.getInstance().musicDisLike(deviceMac, musicId,this);
        }

        private void setFailResult(){
            try {
                musicListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(musicListActivity.get().getString(R.string.tips_add_favorite_fail));
                            musicListActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        private void showSucceedResult(){
            try {
                musicListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            musicListActivity.get().sendMusicLikeCmd(music.getMusicId(),false);
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Downloads the whole favourites list 100 songs per page, reusing this object as the callback
     * for each page, then hands the collected songs to the activity.
     */
    private static class SyncFavoriteMusics extends JsonCallback<String> {

        private WeakReference<MusicListActivity> musicListActivity;
        /**
         * offset is where the next page starts; it is set to the number of songs collected so far.
         */
        private int offset,limit;
        private String deviceMac;
        private List<Music> musicList;

        public SyncFavoriteMusics(MusicListActivity musicListActivity,String deviceMac) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
            offset = 0;
            limit = 100;
            this.deviceMac = deviceMac;
            musicList = new ArrayList<>();
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " body:" + response.body());
            // Every failure still calls setResult, which publishes whatever earlier pages
            // collected, possibly nothing.
            if (response.code() != 200){
                setResult();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.optInt("code",200);
                if (code != 200){
                    setResult();
                    return;
                }
                JSONObject dataJson = jsonObject.optJSONObject("data");
                if (null == dataJson){
                    setResult();
                    return;
                }
                // totalCount says how many favourites exist; when it is missing it reads as 0,
                // which ends paging after this page.
                int total = dataJson.optInt("totalCount",0);
                JSONArray jsonArray = dataJson.optJSONArray("musicList");
                if (null == jsonArray){
                    setResult();
                    return;
                }
                int length = jsonArray.length();
                // Each entry maps musicid, song and singer onto the Music ID, title and subtitle.
                for (int i = 0; i < length; i++){
                    JSONObject musicJSon = jsonArray.getJSONObject(i);
                    Music music = new Music();
                    music.setMusicId(musicJSon.optString("musicid"));
                    music.setTitle(musicJSon.optString("song"));
                    music.setSubTitle(musicJSon.optString("singer"));
                    musicList.add(music);
                }
                // Another page is requested only while fewer than totalCount songs are held and
                // this page had entries, so an empty page ends the loop. For example, a total of
                // 250 fetches offsets 0, 100 and 200, after which 250 is not greater than 250 and
                // setResult runs.
                if (total > musicList.size() && length > 0){
                    offset = musicList.size();
                    startSync();
                }else {
                    setResult();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            setResult();
        }

        public void startSync(){
            HttpManage.getInstance().getMusicLikeList(limit,offset,deviceMac,this);
        }

        /**
         * Replaces likeMusics on the UI thread and rebinds the rows so the hearts match the
         * server.
         */
        private void setResult(){
            try {
                musicListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            musicListActivity.get().likeMusics.clear();
                            musicListActivity.get().likeMusics.addAll(musicList);
                            musicListActivity.get().updateMusicLikeStatus();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Handles pushes for the two properties registered in initEven and closes the screen when the
     * device is deleted.
     */
    private static class MyOnDeviceChangeListener implements IMobileDownstreamListenerImp.OnDeviceChangeListener{

        private WeakReference<MusicListActivity> musicListActivity;

        public MyOnDeviceChangeListener(MusicListActivity musicListActivity) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
        }

        @Override
        public void onDeviceStatusChange(int status) {

        }

        @Override
        public void onDeviceDelete() {
            // finish is posted to the UI thread because the push may arrive on another thread.
            musicListActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        musicListActivity.get().finish();
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onPropertyChange(String property, JSONObject value) {
            // A currentMusic push carries the song inside a nested value object; fields that are
            // missing become empty strings.
            if (Objects.equals(property,"currentMusic")) {
                try {
                    Music music = new Music();
                    JSONObject head = value.getJSONObject("value");
                    music.setSubTitle(head.optString("musicSinger", ""));
                    music.setMusicId(head.optString("musicId", ""));
                    music.setImageUrl(head.optString("musicPicUrl", ""));
                    music.setTitle(head.optString("musicName", ""));
                    musicListActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // In playlist mode the playing song is stored and the list is
                                // reloaded from the server, and that reload rebinds the rows.
                                if (musicListActivity.get().musicType == 5){
                                    musicListActivity.get().currentMusic = music;
                                    musicListActivity.get().syncPlaylist();
                                }else {
                                    // Elsewhere the rows are rebound only if the old or the new
                                    // playing song is in the list, because only those rows change
                                    // colour. For example, an unlisted old song and a listed new
                                    // song cause one rebind, and two unlisted songs cause none.
                                    boolean isUpAdapter = musicListActivity.get().musics.contains(musicListActivity.get().currentMusic)
                                            || musicListActivity.get().musics.contains(music);
                                    musicListActivity.get().currentMusic = music;
                                    if (isUpAdapter){
                                        musicListActivity.get().adapter.notifyDataSetChanged();
                                    }
                                }
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }else if (Objects.equals(property,"MusicLike")){
                try {
                    musicListActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                musicListActivity.get().syncFavoriteMusics();
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }

        @Override
        public void onEvent(String event, JSONObject value) {

        }
    }

    /**
     * Applies the queried currentMusic, which arrives as a JSON string, with the same field
     * mapping and the same rebind test as the push path, but without the playlist reload.
     */
    private static class QueryDeviceStatusCallback implements QueryDeviceStatus.OnQueryCallback {

        private WeakReference<MusicListActivity> musicListActivity;

        public QueryDeviceStatusCallback(MusicListActivity musicListActivity) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
        }

        @Override
        public void onSucceed(Map<String, String> value) {
            if (value.containsKey("currentMusic")) {
                try {
                    Music music = new Music();
                    JSONObject currentMusic = new JSONObject(value.get("currentMusic"));
                    music.setSubTitle(currentMusic.optString("musicSinger", ""));
                    music.setMusicId(currentMusic.optString("musicId", ""));
                    music.setImageUrl(currentMusic.optString("musicPicUrl", ""));
                    music.setTitle(currentMusic.optString("musicName", ""));
                    boolean isUpAdapter = musicListActivity.get().musics.contains(musicListActivity.get().currentMusic)
                            || musicListActivity.get().musics.contains(music);
                    musicListActivity.get().currentMusic = music;
                    if (isUpAdapter) {
                        musicListActivity.get().adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }

        @Override
        public void onFail(Map<String, String> map) {

        }
    }

    /**
     * Fetches the device's playlist from the server in one request and always ends in showResult,
     * so the list is replaced and the HUD dismissed even when the request fails.
     */
    private static class SyncPlayList extends JsonCallback<String>{

        private WeakReference<MusicListActivity> musicListActivity;
        private String deviceMac;
        private List<Music> musicList;

        public SyncPlayList(MusicListActivity musicListActivity,String deviceMac) {
            this.musicListActivity = new WeakReference<>(musicListActivity);
            this.musicList = new ArrayList<>();
            this.deviceMac = deviceMac;
        }

        @Override
        public void onSuccess(Response<String> response) {
            if (response.code() != 200){
                showResult();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.optInt("code",200);
                if (code != 200){
                    showResult();
                    return;
                }
                JSONObject dataJson = jsonObject.optJSONObject("data");
                if (null == dataJson){
                    showResult();
                    return;
                }
                JSONArray jsonArray = dataJson.optJSONArray("musicList");
                if (null == jsonArray){
                    showResult();
                    return;
                }
                int length = jsonArray.length();
                for (int i = 0; i < length; i++){
                    JSONObject musicJSon = jsonArray.getJSONObject(i);
                    Music music = new Music();
                    music.setMusicId(musicJSon.optString("musicid"));
                    music.setTitle(musicJSon.optString("song"));
                    music.setSubTitle(musicJSon.optString("singer"));
                    musicList.add(music);
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // showResult runs after parsing whether or not parsing threw, so any entries read
            // before an error are still published.
            showResult();
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            showResult();
        }

        public void getPlayList(){
            HttpManage.getInstance().getPlayList(deviceMac,this);
        }

        /**
         * Replaces musics on the UI thread with the parsed songs; when nothing was parsed the list
         * becomes empty.
         */
        private void showResult(){
            try {
                musicListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            musicListActivity.get().musics.clear();
                            musicListActivity.get().musics.addAll(musicList);
                            musicListActivity.get().adapter.notifyDataSetChanged();
                            musicListActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
