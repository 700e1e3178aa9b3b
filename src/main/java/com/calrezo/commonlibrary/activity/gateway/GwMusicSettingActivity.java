package com.calrezo.commonlibrary.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.back.IMobileDownstreamListenerImp;
import com.calrezo.aliyun.baselibrary.back.MyIoTCallback;
import com.calrezo.aliyun.baselibrary.back.QueryDeviceStatus;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.MiGuMusicListManage;
import com.calrezo.aliyun.baselibrary.manage.MiGuMusicSheetManager;
import com.calrezo.aliyun.baselibrary.manage.MiGuRadioManager;
import com.calrezo.aliyun.baselibrary.manage.SingerListManage;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuMusicList;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuRadio;
import com.calrezo.aliyun.baselibrary.mode.music.Music;
import com.calrezo.aliyun.baselibrary.mode.music.SingerMode;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.fragment.gateway.FavoriteMusicListFragment;
import com.calrezo.commonlibrary.fragment.gateway.MusicPlayFragment;
import com.calrezo.commonlibrary.fragment.gateway.MusicRecommendationFragment;
import com.calrezo.commonlibrary.fragment.gateway.MusicRhythmFragment;
import com.calrezo.widget.progressbar.MusicProgressBar;
import com.calrezo.widget.view.LrcView;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.rich.czlylibary.manager.CzlyInit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of its own views, the ViewPager and all four fragments, so
 * every tap inside the pages and the play sheet ends up in one of the methods below.
 */
public class GwMusicSettingActivity extends DeviceBaseActivity implements View.OnClickListener
        , View.OnTouchListener, RadioGroup.OnCheckedChangeListener
        , ViewPager.OnPageChangeListener, MusicRecommendationFragment.OnItemClickListener
        , MusicPlayFragment.OnMusicControlListener, FavoriteMusicListFragment.OnItemFavoriteMusicClickListener
        , MusicRhythmFragment.OnRhythmSetListener {
    /**
     * Message codes for mHandler: MSG_INIT_DATA runs initData once, and
     * MSG_UPDATE_MUSIC_PLAY_PROGRESS drives the progress tick that reposts itself.
     */
    private static final int MSG_INIT_DATA = 10000;
    private static final int MSG_UPDATE_MUSIC_PLAY_PROGRESS = 10001;
    /**
     * Request code for every MusicListActivity opened in link mode. onActivityResult never
     * compares it, so any RESULT_OK from a child screen closes this one.
     */
    private static final int REQUEST_LINK_MUSIC = 10086;

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private RadioGroup rgpItemChoose;
    private RadioButton rbtRecommendation;
    private RadioButton rbtMusicFavorite;
    private RadioButton rbtMusicRhythm;

    private View containerMusicIcon;
    private View iconMusic;
    private ImageView iconPlayList;
    private ImageView imgPlayStatus;
    private TextView txtMusicInfo;

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private IMobileDownstreamListenerImp iMobileDownstreamListenerImp;

    /**
     * Read once from the is_link extra in initEven. When true, the pager shows one page, the tab
     * group and bottom bar collapse, and no device listener, status query or progress tracker is
     * created.
     */
    private boolean isLink;
    /**
     * Created only outside link mode and only when device is non-null. It is the shared time
     * source for the bottom progress bar, the handler tick and the play sheet's lyrics, so any
     * code that reads it depends on that setup having run.
     */
    private MusicPlayProgress musicPlayProgress;
    private MusicProgressBar musicProgressBar;
    /**
     * Devices that DeviceManage returns for deviceMac, copied once and handed to the rhythm
     * fragment as the devices the rhythm light can use.
     */
    private List<DeviceInfoBean> supportRhythmDevices;
    //recommendationFragment
    private MusicRecommendationFragment musicRecommendationFragment;
    //favoriteMusicListFragment
    private FavoriteMusicListFragment favoriteMusicListFragment;
    //musicRhythmFragment
    private MusicRhythmFragment musicRhythmFragment;

    //songLrcFragment
    private MusicPlayFragment musicPlayFragment;
    private View containerBottom;

    /**
     * Last song the device reported, replaced as a whole on each report. Favorite membership is
     * tested with likeMusics.contains, so it relies on Music's equals.
     */
    private Music currentMusic;
    /**
     * lrcUrl remembers the lyrics URL last requested, so repeated PlayStatus events with the same
     * URL do not fetch again; lrc holds the downloaded text and is empty while nothing is loaded.
     */
    private String lrcUrl;
    private String lrc;
    //是否正在播放
    private boolean isPlaying;
    /**
     * Raw MusicPlayMode and Volume values from the device, kept so a newly opened play sheet
     * starts with them instead of waiting for the next report.
     */
    private int musicPlayMode;
    private int volume;
    /**
     * Favorites fetched from the HTTP favorites list. SyncFavoriteMusics.setResult replaces its
     * contents, and the same list object is given to the favorites fragment.
     */
    private List<Music> likeMusics;
    /**
     * Counts finished startup loads. Sheet ids, radios, ranking lists, singers and the initial
     * favorites sync each add 1, on success or failure, and any callback that finds it at 5 or
     * more dismisses the HUD that initData showed.
     */
    private int loadStatus = 0;
    /**
     * Rhythm state from the device. initEven gives the starting values, still false and empty, to
     * the rhythm fragment, and updateMusicRhythmSetting replaces both later.
     */
    private boolean isEnableRhythm;
    private List<String> macList;


    /**
     * Main-thread handler created with the activity. onDestroy clears all its messages, so neither
     * the delayed init nor the progress tick runs after the screen is gone.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case MSG_INIT_DATA:
                    initData();
                    break;
                case MSG_UPDATE_MUSIC_PLAY_PROGRESS:
                    // Drops any other pending tick first, so only one 300 ms loop runs even when
                    // updateMusicDuration also posts one.
                    removeMessages(MSG_UPDATE_MUSIC_PLAY_PROGRESS);
                    // When activityState is not 3, the loop ends here without rescheduling. It
                    // restarts only when updateMusicDuration posts a new tick on the next
                    // PlayStatus event.
                    if (activityState != 3){
                        return;
                    }
                    // Uses the extrapolated position, so the bar keeps moving between device
                    // reports, up to 3 s past the last one.
                    musicProgressBar.setDuration(musicPlayProgress.getCurrentDuration(),musicPlayProgress.getDuration());
                    if (musicPlayFragment != null){
                        musicPlayFragment.setDuration(musicPlayProgress.getCurrentDuration()
                                ,musicPlayProgress.getDuration());
                    }
                    // Reposts every 300 ms. For example, with 4 s between device reports the bar
                    // gets about 13 updates from this loop alone.
                    sendEmptyMessageDelayed(MSG_UPDATE_MUSIC_PLAY_PROGRESS,300);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because the findViewById lookups there need
        // the inflated layout; initEven then uses those view fields to attach listeners.
        setContentView(R.layout.common_activity_gw_music_setting);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        // initData runs from a handler message 50 ms later, not inside onCreate, so the HUD and
        // the five loads start in a later main-thread message.
        mHandler.sendEmptyMessageDelayed(MSG_INIT_DATA,50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //收到成功结果时回传结果并关闭
        if (resultCode == RESULT_OK){
            // The result code is passed up with a copy of the child's data, so this screen's
            // caller sees the child's RESULT_OK. Any other result, such as backing out of the
            // list, keeps this screen open.
            setResult(resultCode,new Intent(data));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //链接音乐模式下不查询网关状态
        if (isLink){
            return;
        }
        // Runs on every resume. The MusicPlayControl value goes through showIsPlaying, which
        // restarts the cover rotation that onPause cleared, provided activityState is 3 by then.
        getDeviceStatus();
        syncFavoriteMusics();
    }

    @Override
    protected void onPause() {
        // Stops the endless cover rotation; showIsPlaying starts it again only when activityState
        // is 3.
        iconMusic.clearAnimation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and callback, including the 300 ms progress
        // tick and a MSG_INIT_DATA that has not run yet.
        mHandler.removeCallbacksAndMessages(null);
        //取消属性监听
        if (iMobileDownstreamListenerImp != null){
            SmartHomeUtils.unRegisterDownstreamListener(iMobileDownstreamListenerImp);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If UsefullUtill.judgeClick rejects the click for this view id with 300 as its second
        // argument, the click is logged and dropped before any branch runs.
        if (!UsefullUtill.judgeClick(id,300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return){
            finish();
        }else if (id == R.id.container_music_icon){
            //打开歌曲详情播放和歌词界面
            musicPlayFragment = new MusicPlayFragment();
            // Seeds the sheet from the activity's cached state, so it shows the song, position,
            // favorite flag, mode, play state, volume and lyrics at once; musicPlayProgress is
            // also passed as the lyrics time source.
            musicPlayFragment.setOnMusicControlListener(this)
                    .setCurrentMusic(currentMusic)
                    .setDuration(musicPlayProgress.getCurrentDuration(),musicPlayProgress.getDuration())
                    .setMusicFavorite(currentMusic != null && likeMusics.contains(currentMusic))
                    .setPlayMode(musicPlayMode)
                    .setPlaying(isPlaying)
                    .setVoiceVolume(volume)
                    .setLrcDurationSource(musicPlayProgress)
                    .setLrc(lrc)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        }else if (id == R.id.icon_play_list){
            //查询音乐播放列表
            Bundle bundle = new Bundle();
            // Copies the extras this screen was started with, then adds music_type 5, the same
            // value onOpenPlayList uses.
            bundle.putAll(getIntent().getExtras());
            bundle.putInt("music_type",5);
            openActivity(MusicListActivity.class,bundle);
        }else if (id == R.id.img_play_status){
            //播放或者暂停音乐
            sendMusicPlayControlCmd(isPlaying ? 1 : 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95% on touch down and returns to full size on up or
        // cancel. Returning false lets the click listener still receive the tap.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page listener is detached while the pager moves, so onPageSelected does not set the
        // radio buttons again from inside this callback. onPageSelected does the mirror step for
        // the radio listener.
        viewPager.removeOnPageChangeListener(this);
        if (checkedId == R.id.rbt_music_rhythm){
            viewPager.setCurrentItem(2);
        }else if (checkedId == R.id.rbt_music_favorite){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * This method will be invoked when a new page becomes selected. Animation is not necessarily
     * complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Detaching the radio listener keeps setChecked from calling onCheckedChanged, which would
        // move the pager again.
        rgpItemChoose.setOnCheckedChangeListener(null);
        // Page order is fixed by getItem in initEven: 0 is recommendations, 1 is favorites and 2
        // is rhythm.
        if (position == 2){
            rbtMusicRhythm.setChecked(true);
        }else if (position == 1){
            rbtMusicFavorite.setChecked(true);
        }else {
            rbtRecommendation.setChecked(true);
        }
        rgpItemChoose.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //无实现
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //无实现
    }

    @Override
    public void onItemMusicSheetClickListener(String MusicSheetId) {
        //打开这个歌单的详情
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putInt("music_type",1);
        bundle.putString("music_sheet_id",MusicSheetId);
        // In link mode the list is started for a result under REQUEST_LINK_MUSIC, so a RESULT_OK
        // from it also closes this screen through onActivityResult; otherwise it opens as a normal
        // screen.
        if (isLink){
            Intent intent = new Intent(this,MusicListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUEST_LINK_MUSIC);
        }else {
            openActivity(MusicListActivity.class,bundle);
        }
    }

    @Override
    public void onItemMusicRadioClickListener(MiGuRadio miGuRadio) {
        //打开这个Radio的详情
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putInt("music_type",2);
        // The radio object is passed as the string from UsefullUtill.getJSONStr, under the key
        // music_radio.
        bundle.putString("music_radio",UsefullUtill.getJSONStr(miGuRadio));
        if (isLink){
            Intent intent = new Intent(this,MusicListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUEST_LINK_MUSIC);
        }else {
            openActivity(MusicListActivity.class,bundle);
        }
    }

    @Override
    public void onItemMusicRankingClickListener(MiGuMusicList miGuMusicList) {
        //打开这个音乐排行详情
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putInt("music_type",3);
        // Same string encoding as the radio branch, under the key music_ranking.
        bundle.putString("music_ranking",UsefullUtill.getJSONStr(miGuMusicList));
        if (isLink){
            Intent intent = new Intent(this,MusicListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUEST_LINK_MUSIC);
        }else {
            openActivity(MusicListActivity.class,bundle);
        }
    }

    @Override
    public void onItemSingerClickListener(SingerMode singer) {
        //查询当前歌手的全部音乐数据
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putInt("music_type",4);
        // Only the singer's name is passed, under the same key a singer search uses, so tapping a
        // singer and searching for that name build the same bundle.
        bundle.putString("singer_name",singer.getSinger());
        if (isLink){
            Intent intent = new Intent(this,MusicListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUEST_LINK_MUSIC);
        }else {
            openActivity(MusicListActivity.class,bundle);
        }
    }

    @Override
    public void onSearchMusic(String key, boolean isSinger) {
        //音乐搜索内容
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        // A singer search reuses music_type 4 and singer_name; any other search text goes as
        // key_words with music_type 6.
        if (isSinger){
            bundle.putInt("music_type",4);
            bundle.putString("singer_name",key);
        }else {
            bundle.putInt("music_type",6);
            bundle.putString("key_words",key);
        }
        if (isLink){
            Intent intent = new Intent(this,MusicListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUEST_LINK_MUSIC);
        }else {
            openActivity(MusicListActivity.class,bundle);
        }
    }

    @Override
    public void onDismiss() {
        // Called when the play sheet closes. Clearing the field stops the update methods from
        // pushing into a dismissed sheet.
        musicPlayFragment = null;
    }

    @Override
    public void onMusicFavoriteChange(Music music, boolean isFavorite) {
        // The sheet's favorite toggle takes the same HTTP-then-device path as the favorites list,
        // through setMusicLike.
        setMusicLike(music,isFavorite);
    }

    @Override
    public void onPlayModeChange(int playMode) {
        // The sheet's controls only send commands. The shown mode, play state and volume change
        // only when the device reports the new values.
        sendMusicPlayModeCmd(playMode);
    }

    @Override
    public void onMusicPlayControlChange(int type) {
        sendMusicPlayControlCmd(type);
    }

    @Override
    public void onOpenPlayList() {
        //查询音乐播放列表
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putInt("music_type",5);
        // Same list request as the play-list icon in onClick, with music_type 5.
        openActivity(MusicListActivity.class,bundle);
    }

    @Override
    public void onVoiceVolumeChange(int volume) {
        //设置音箱的音量
        setDeviceVoiceVolume(volume);
    }

    /**
     * 播放喜欢的歌
     *
     * @param music
     */
    @Override
    public void onPlayFavoriteMusic(Music music) {
        //如果这个id的值为空则拼接一个"dui_"+歌曲title+"_"+歌手
        String musicId = music.getMusicId();
        // For example, a song with an empty id, title Song and subtitle Singer is sent as
        // dui_Song_Singer.
        if (TextUtils.isEmpty(musicId)){
            musicId = "dui_"+music.getTitle()+"_"+music.getSubTitle();
        }
        HashMap<String,Object> request = new HashMap<>();
        // Sheet and radio ids are left empty and MusicListId names the favorites list, so the
        // MusicListPlay request points at that list and the chosen MusicId.
        request.put("MusicSheetId","");
        request.put("radioId","");
        request.put("MusicListId","喜欢的歌");
        request.put("MusicId",musicId);
        playMusics("MusicListPlay",request);
    }

    /**
     * 取消歌曲喜欢
     *
     * @param music
     */
    @Override
    public void onCancelMusicFavorite(Music music) {
        // Goes through the same device checks, HTTP removal and HUD as untoggling the favorite in
        // the play sheet.
        setMusicLike(music,false);
    }

    /**
     * 修改节奏灯设置的回调
     *
     * @param isEnable 是否启用节奏爆闪灯
     * @param macList 使用节奏爆闪灯的设备列表
     */
    @Override
    public void onRhythmSet(boolean isEnable, List<String> macList) {
        // device comes from the base activity and may be null. Each command method below repeats
        // this null check and the status-is-1 check before it touches the device.
        if (device == null){
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> rhythmValue = new HashMap<>();
        //1为开启，0为关闭
        rhythmValue.put("of",isEnable ? 1:0);
        //设备mac以"|"分隔
        String macs = "";
        // Adds the separator only between entries, so [A, B, C] becomes A|B|C and an empty list
        // gives an empty string.
        for (int i=0;i<macList.size();i++){
            if (!TextUtils.isEmpty(macs)){
                macs += "|";
            }
            macs += macList.get(i);
        }
        rhythmValue.put("macList",macs);
        request.put("MusicRhythm", rhythmValue);
        // Writes only the MusicRhythm property. The rhythm fragment updates when the device
        // reports the new value, not here.
        EqSettingHelp.setDeviceStatus(device.getIotId(), request, new MyIoTCallback(this));
        showHUDProgress();
    }




    /**
     * Looks up every view once and stores it in a field; all later code uses these fields, so this
     * must run right after setContentView.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);


        rgpItemChoose = findViewById(R.id.rgp_item_choose);
        rbtRecommendation = findViewById(R.id.rbt_recommendation);
        rbtMusicFavorite = findViewById(R.id.rbt_music_favorite);
        rbtMusicRhythm = findViewById(R.id.rbt_music_rhythm);

        containerMusicIcon = findViewById(R.id.container_music_icon);
        iconMusic = findViewById(R.id.icon_music);
        iconPlayList = findViewById(R.id.icon_play_list);
        imgPlayStatus = findViewById(R.id.img_play_status);
        txtMusicInfo = findViewById(R.id.txt_music_info);
        viewPager = findViewById(R.id.view_pager);
        musicProgressBar = findViewById(R.id.music_progress);
        containerBottom = findViewById(R.id.container_bottom);
    }


    /**
     * Sets up state, listeners, the three page fragments and, outside link mode, the device
     * listener. Order matters: the rhythm fragment is built from macList and supportRhythmDevices,
     * so both must exist before it.
     */
    private void initEven() {
        isLink = getIntent().getBooleanExtra("is_link", false);
        likeMusics = new ArrayList<>();
        macList = new ArrayList<>();
        supportRhythmDevices = new ArrayList<>();
        // Filled once here; later rhythm reports replace macList but never change this list.
        supportRhythmDevices.addAll(DeviceManage.getInstance().getRhythmSupportDevice(deviceMac));
        titleBarTitle.setText(R.string.title_hs8gw_music_setting);
        titleBarReturn.setOnClickListener(this);
        containerMusicIcon.setOnClickListener(this);
        iconPlayList.setOnClickListener(this);
        imgPlayStatus.setOnClickListener(this);

        // Only the return, play-list and play buttons get the press-scale effect; the song
        // container is clickable without it.
        titleBarReturn.setOnTouchListener(this);
        iconPlayList.setOnTouchListener(this);
        imgPlayStatus.setOnTouchListener(this);

        rgpItemChoose.setOnCheckedChangeListener(this);

        // Each fragment is created once, kept in a field and returned by getItem, and the activity
        // calls the fragment's setters through these fields.
        musicRecommendationFragment = new MusicRecommendationFragment().setOnItemClickListener(this);
        favoriteMusicListFragment = new FavoriteMusicListFragment().setOnItemFavoriteMusicClickListener(this);

        // Built with the current isEnableRhythm and macList, which are still false and empty at
        // this point; the real values arrive later through updateMusicRhythmSetting.
        musicRhythmFragment = new MusicRhythmFragment()
                .setEnableRhythm(isEnableRhythm)
                .setMacList(macList)
                .setSupportDevices(supportRhythmDevices)
                .setOnRhythmSetListener(this);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // In link mode only position 0, the recommendation page, is exposed, so the
                // favorites and rhythm fragments are never added to the pager.
                if (isLink){
                    return 1;
                }
                return 3;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 2){
                    return musicRhythmFragment;
                }else if (position == 1){
                    return favoriteMusicListFragment;
                }
                return musicRecommendationFragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both neighbours of any page, so none of the three pages is torn down
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        if (isLink){
            //链接音乐设备隐藏几个显示项
            ViewGroup.LayoutParams layoutParams = rgpItemChoose.getLayoutParams();
            // Height 0 hides the tab group and bottom bar but keeps them in the layout, so their
            // view fields stay valid.
            layoutParams.height = 0;
            rgpItemChoose.setLayoutParams(layoutParams);
            layoutParams = containerBottom.getLayoutParams();
            layoutParams.height = 0;
            containerBottom.setLayoutParams(layoutParams);
            return;
        }
        // Without a device there is no iotId to listen on, so the listener and musicPlayProgress
        // stay null.
        if (device == null){
            return;
        }
        iMobileDownstreamListenerImp =
                new IMobileDownstreamListenerImp(device.getIotId(),new MyOnDeviceChangeListener(this));
        // These property names and the PlayStatus event are the ones MyOnDeviceChangeListener
        // handles, so a new one needs adding in both places.
        iMobileDownstreamListenerImp.addProperty("currentMusic");
        iMobileDownstreamListenerImp.addProperty("MusicLike");
        iMobileDownstreamListenerImp.addProperty("MusicRhythm");
        iMobileDownstreamListenerImp.addProperty("MusicPlayControl");
        iMobileDownstreamListenerImp.addProperty("MusicPlayMode");
        iMobileDownstreamListenerImp.addProperty("Volume");
        iMobileDownstreamListenerImp.addEventName("PlayStatus");
        SmartHomeUtils.registerDownstreamListener(iMobileDownstreamListenerImp);
        // Created last, so it does not exist in link mode or when there is no device.
        musicPlayProgress = new MusicPlayProgress(this);
    }

    private void initData() {
        // Runs from MSG_INIT_DATA. Without a device nothing loads, no HUD is shown and loadStatus
        // stays 0.
        if (device == null){
            return;
        }
        //将设备名设置到音乐SDK
        CzlyInit.a().e(device.getDeviceName());
        // The HUD shown here is dismissed only when loadStatus reaches 5, that is, after all five
        // loads below have reported.
        showHUDProgress();
        initMusicSheets();
        initMusicRadios();
        initMusicRanking();
        initSinger();
        initFavoriteMusics();
    }


    /**
     * Receives ranking lists. Success and failure both end in showResult, so on either outcome the
     * fragment gets a list (empty on failure) and loadStatus moves forward.
     */
    private static class MyQueryMusicListCallback implements MiGuMusicListManage.QueryMusicListCallback{

        /**
         * Holds the activity weakly so a slow query does not keep a closed screen alive. Once the
         * activity is collected, get() returns null and the resulting exception is caught and
         * logged; the other callback classes use the same pattern.
         */
        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;
        private List<MiGuMusicList> miGuMusicLists;

        public MyQueryMusicListCallback(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
            miGuMusicLists = new ArrayList<>();
        }


        @Override
        public void onSucceed(List<MiGuMusicList> musicLists) {
            // Adds to the list made in the constructor, so each callback object serves exactly one
            // query.
            miGuMusicLists.addAll(musicLists);
            showResult();
        }

        @Override
        public void onFail() {
            showResult();
        }

        private void showResult(){
            try {
                gwMusicSettingActivity.get().musicRecommendationFragment.setMiGuMusicLists(miGuMusicLists);
                gwMusicSettingActivity.get().loadStatus ++;
                if (gwMusicSettingActivity.get().loadStatus >= 5){
                    gwMusicSettingActivity.get().dismissHUMProgress();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Same pattern as MyQueryMusicListCallback, for the radio list.
     */
    private static class MyQueryRadioCallback implements MiGuRadioManager.QueryRadioCallback{

        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;
        private List<MiGuRadio> miGuRadios;

        public MyQueryRadioCallback(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
            miGuRadios = new ArrayList<>();
        }

        @Override
        public void onSucceed(List<MiGuRadio> radios) {
            miGuRadios.addAll(radios);
            showResult();
        }

        @Override
        public void onFail() {
            showResult();
        }

        private void showResult(){
            try {
                gwMusicSettingActivity.get().musicRecommendationFragment.setMiGuRadios(miGuRadios);
                gwMusicSettingActivity.get().loadStatus ++;
                if (gwMusicSettingActivity.get().loadStatus >= 5){
                    gwMusicSettingActivity.get().dismissHUMProgress();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Receives only the sheet ids. The recommendation fragment gets the id list, and on failure it
     * still gets an empty one.
     */
    private static class QueryMusicSheetIdsCallback implements MiGuMusicSheetManager.TotalMusicSheetsCallback{

        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;
        private List<String> musicSheetIds;

        public QueryMusicSheetIdsCallback(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
            musicSheetIds = new ArrayList<>();
        }



        @Override
        public void totalMusicSheets(List<String> ids) {
            musicSheetIds.addAll(ids);
            showResult();
        }

        @Override
        public void onFail() {
            showResult();
        }

        private void showResult(){
            try {
                gwMusicSettingActivity.get().musicRecommendationFragment.setMusicSheetIds(musicSheetIds);
                gwMusicSettingActivity.get().loadStatus ++;
                if (gwMusicSettingActivity.get().loadStatus >= 5){
                    gwMusicSettingActivity.get().dismissHUMProgress();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * 查询全部音乐歌单id
     */
    private void initMusicSheets(){
        // A new callback object per call, so every list it passes to the fragment starts empty.
        MiGuMusicSheetManager.getInstance().getTotalMusicSheets(new QueryMusicSheetIdsCallback(this));
    }

    /**
     * 获取电台列表
     */
    private void initMusicRadios(){
        MiGuRadioManager.getInstance().getMiGuRadios("",new MyQueryRadioCallback(this));
    }

    /**
     * 获取音乐排行列表
     */
    private void initMusicRanking(){
        // Counts as one of the five startup loads through MyQueryMusicListCallback.
        MiGuMusicListManage.getInstance().queryMusicList(new MyQueryMusicListCallback(this));
    }

    /**
     * 查询歌手信息
     */
    private void initSinger(){
        SingerListManage.getInstance().querySingers(new MyQuerySingersCallback(this));
    }

    /**
     * 查询喜欢的歌曲列表，每次拉取100首
     */
    private void initFavoriteMusics() {
        // Unlike syncFavoriteMusics, this sync is marked init, so its result counts as the fifth
        // startup load.
        if (device == null) {
            return;
        }
        new SyncFavoriteMusics(this, device.getDeviceName())
                .setInit(true)
                .startSync();
    }

    /**
     * Unlike the other loaders, failure leaves the fragment's singer list untouched and only moves
     * loadStatus forward.
     */
    private static class MyQuerySingersCallback implements SingerListManage.QuerySingersCallback{

        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;

        public MyQuerySingersCallback(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(List<SingerMode> singerModes) {
            try {
                gwMusicSettingActivity.get().musicRecommendationFragment.setSingers(singerModes);
                gwMusicSettingActivity.get().loadStatus ++;
                if (gwMusicSettingActivity.get().loadStatus >= 5){
                    gwMusicSettingActivity.get().dismissHUMProgress();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                gwMusicSettingActivity.get().loadStatus ++;
                if (gwMusicSettingActivity.get().loadStatus >= 5){
                    gwMusicSettingActivity.get().dismissHUMProgress();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * 获取网关设备实时状态
     */
    private void getDeviceStatus(){
        // Reads five properties once per resume. Favorites come from syncFavoriteMusics and the
        // play position from the PlayStatus event instead.
        if (device == null){
            return;
        }
        new QueryDeviceStatus(device.getIotId(),new QueryDeviceStatusCallback(this))
                .putProperty("currentMusic")
                .putProperty("MusicRhythm")
                .putProperty("MusicPlayControl")
                .putProperty("MusicPlayMode")
                .putProperty("Volume")
                .startQuery();
    }

    /**
     * Parses the query result map. Each key has its own try block, so a bad value for one property
     * does not stop the rest.
     */
    private static class QueryDeviceStatusCallback implements QueryDeviceStatus.OnQueryCallback{

        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;

        public QueryDeviceStatusCallback(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(Map<String, String> deviceStatusMap) {
            //显示当前设备歌曲
            if (deviceStatusMap.containsKey("currentMusic")){
                try {
                    Music music = new Music();
                    // Here currentMusic arrives as JSON text. Missing fields become empty strings,
                    // which showCurrentMusicInfo handles.
                    JSONObject currentMusicJson
                            = new JSONObject(deviceStatusMap.get("currentMusic"));
                    music.setSubTitle(currentMusicJson.optString("musicSinger",""));
                    music.setMusicId(currentMusicJson.optString("musicId",""));
                    music.setImageUrl(currentMusicJson.optString("musicPicUrl",""));
                    music.setTitle(currentMusicJson.optString("musicName",""));
                    gwMusicSettingActivity.get().showCurrentMusicInfo(music);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            //播放状态
            if (deviceStatusMap.containsKey("MusicPlayControl")){
                try {
                    // A default of 1 is passed in, which showIsPlaying treats as not playing.
                    int musicPlayControl = UsefullUtill.stringToInt(deviceStatusMap.get("MusicPlayControl"),1);
                    gwMusicSettingActivity.get().showIsPlaying(musicPlayControl);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            //播放模式
            if (deviceStatusMap.containsKey("MusicPlayMode")){
                try {
                    int musicPlayMode = UsefullUtill.stringToInt(deviceStatusMap.get("MusicPlayMode"),0);
                    gwMusicSettingActivity.get().showMusicPlayMode(musicPlayMode);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            //音量
            if (deviceStatusMap.containsKey("Volume")){
                try {
                    int volume = UsefullUtill.stringToInt(deviceStatusMap.get("Volume"),0);
                    gwMusicSettingActivity.get().updateVolume(volume);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            //节奏爆闪灯设置
            if (deviceStatusMap.containsKey("MusicRhythm")){
                try {
                    JSONObject rhythmValue = new JSONObject(deviceStatusMap.get("MusicRhythm"));
                    // Only of == 1 enables the rhythm light; a missing of reads as 0 through
                    // optInt.
                    boolean isEnableRhythm = rhythmValue.optInt("of") == 1 ? true : false;
                    List<String> macList = new ArrayList<>();
                    String macs = rhythmValue.optString("macList","");
                    if (!TextUtils.isEmpty(macs)){
                        // The pipe is escaped because split takes a regex, where a bare | would
                        // match the empty string. For example, A|B gives [A, B], a value without a
                        // pipe gives a one-item list and an empty value an empty list.
                        if (macs.contains("|")){
                            macList.addAll(Arrays.asList(macs.split("\\|")));
                        }else {
                            macList.add(macs);
                        }
                    }
                    gwMusicSettingActivity.get().updateMusicRhythmSetting(isEnableRhythm,macList);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }

        /**
         * A failed query leaves the cached state and views unchanged.
         */
        @Override
        public void onFail(Map<String, String> deviceStatusMap) {

        }
    }

    /**
     * 同步喜欢的歌列表
     */
    private void syncFavoriteMusics(){
        // Called on resume and whenever the device reports MusicLike. It is not marked init, so it
        // never touches loadStatus.
        if (device == null){
            return;
        }
        new SyncFavoriteMusics(this,device.getDeviceName())
        .startSync();
    }

    /**
     * Pages through the HTTP favorites list 100 songs at a time, collecting into musicList, then
     * replaces likeMusics in one step. One instance serves one whole sync.
     */
    private static class SyncFavoriteMusics extends JsonCallback<String>{

        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;
        /**
         * offset is the index of the next page's first song, which is always the number of songs
         * gathered so far.
         */
        private int offset;
        private int limit;
        private String deviceMac;
        private List<Music> musicList;
        /**
         * True only for the sync started by initData, the one that feeds loadStatus.
         */
        private boolean isInit;

        public SyncFavoriteMusics(GwMusicSettingActivity activity, String deviceMac){
            gwMusicSettingActivity = new WeakReference<>(activity);
            offset = 0;
            limit = 100;
            this.deviceMac = deviceMac;
            musicList = new ArrayList<>();
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " body:" + response.body());
            // Any HTTP status other than 200, a body code other than 200, a missing data or
            // musicList, or a parse error ends the sync and publishes whatever was gathered so
            // far, possibly nothing.
            if (response.code() != 200) {
                //返回成功，但是无法获得数据
                setResult();
                return;
            }
            try {
                JSONObject jsonRoot = new JSONObject(response.body());
                // A body with no code field counts as 200.
                int code = jsonRoot.optInt("code", 200);
                if (code != 200) {
                    setResult();
                    return;
                }
                JSONObject data = jsonRoot.optJSONObject("data");
                if (data == null) {
                    setResult();
                    return;
                }
                //获取到歌曲总数和列表
                int totalCount = data.optInt("totalCount", 0);
                JSONArray musicArray = data.optJSONArray("musicList");
                if (musicArray == null) {
                    setResult();
                    return;
                }
                int musicCount = musicArray.length();
                for (int i = 0; i < musicCount; i++) {
                    // The response uses musicid, song and singer for the id, title and subtitle;
                    // no image URL is set.
                    JSONObject music = musicArray.getJSONObject(i);
                    Music music1 = new Music();
                    music1.setMusicId(music.optString("musicid"));
                    music1.setTitle(music.optString("song"));
                    music1.setSubTitle(music.optString("singer"));
                    musicList.add(music1);
                }
                // Another request is sent only while the server's totalCount is above the number
                // of songs gathered so far and the last page was not empty.
                if (totalCount > musicList.size() && musicCount > 0) {
                    //获取下一批
                    offset = musicList.size();
                    startSync();
                } else {
                    setResult();
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                setResult();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // An HTTP failure partway through still publishes the songs from earlier pages.
            setResult();
        }

        public void startSync(){
            // Passes this object as the callback, which is how onSuccess can continue with the
            // next page on the same instance.
            HttpManage.getInstance().getMusicLikeList(limit,offset,deviceMac,this);
        }

        public SyncFavoriteMusics setInit(boolean init) {
            isInit = init;
            return this;
        }

        /**
         * On the UI thread, counts the init load if flagged, then swaps likeMusics' contents and
         * refreshes the favorites page and the play sheet's flag.
         */
        private void setResult(){
            try {
                gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isInit){
                                gwMusicSettingActivity.get().loadStatus++;
                                if (gwMusicSettingActivity.get().loadStatus >= 5) {
                                    gwMusicSettingActivity.get().dismissHUMProgress();
                                }
                            }
                            // clear plus addAll keeps the same list object, which
                            // updateMusicLikeStatus hands to the favorites fragment.
                            gwMusicSettingActivity.get().likeMusics.clear();
                            gwMusicSettingActivity.get().likeMusics.addAll(musicList);
                            gwMusicSettingActivity.get().updateMusicLikeStatus();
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
     * 刷新播放状态
     * @param isPlaying
     */
    private void showIsPlaying(int isPlaying){
        // 0 means playing; any other value, including the query default of 1, means stopped.
        this.isPlaying = isPlaying == 0 ? true : false;
        if (this.isPlaying){
            imgPlayStatus.setImageResource(R.drawable.icon_play_status_checked);
            // The spin starts only when activityState is 3. A report that arrives otherwise
            // changes the icon image but not the rotation.
            if (activityState == 3){
                // For example, 3,600,000 degrees over 100,000,000·π ms is about 0.0115 degrees per
                // ms, one turn every 31.4 s at a steady rate under the linear interpolator; the
                // INFINITE repeat restarts it if that span ends.
                RotateAnimation animation =
                        new RotateAnimation(0, 3600000,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);

                animation.setDuration((long) (100000000 * Math.PI));
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.RESTART);
                iconMusic.startAnimation(animation);
            }
        }else {
            imgPlayStatus.setImageResource(R.drawable.icon_play_status_normal);
            iconMusic.clearAnimation();
        }
        if (musicPlayFragment != null && activityState == 3){
            musicPlayFragment.setPlaying(this.isPlaying);
        }
    }

    /**
     * 刷新播放模式
     * @param musicPlayMode
     */
    private void showMusicPlayMode(int musicPlayMode){
        // Only caches the mode and forwards it to an open sheet; nothing else on this screen shows
        // it.
        this.musicPlayMode = musicPlayMode;
        if (musicPlayFragment != null){
            musicPlayFragment.setPlayMode(this.musicPlayMode);
        }
    }

    /**
     * Supplies playback position to the progress bar and, as an LrcDurationSource, to the lyrics
     * view. Between the device's occasional reports it adds elapsed wall time to the last reported
     * position.
     */
    private static class MusicPlayProgress implements LrcView.LrcDurationSource{
        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;
        private int currentDuration;
        private int duration;
        /**
         * Wall-clock millis of the last device report, reset by updateMusicDuration.
         */
        private Long updateTime;

        public MusicPlayProgress(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
            updateTime = System.currentTimeMillis();
        }

        @Override
        public int getCurrentDuration() {
            try {
                if (gwMusicSettingActivity.get().isPlaying) {
                    // For example, a report of 60000 ms followed by 1200 ms of waiting gives
                    // 61200. After 5000 ms it gives 63000, because the gap is capped at 3000.
                    // While paused, 60000 comes back unchanged.
                    int time = (int) (System.currentTimeMillis() - updateTime);
                    if (time > 3000) {
                        time = 3000;
                    }
                    return currentDuration + time;
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            return currentDuration;
        }

        public int getDuration() {
            return duration;
        }

        public void setCurrentDuration(int currentDuration) {
            this.currentDuration = currentDuration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUpdateTime() {
            updateTime = System.currentTimeMillis();
        }

        /**
         * Sets both values and restarts the elapsed-time clock, so extrapolation always counts
         * from the newest report.
         */
        public void updateMusicDuration(int currentDuration, int duration){
            setCurrentDuration(currentDuration);
            setDuration(duration);
            setUpdateTime();
        }
    }

    /**
     * 更新歌曲播放时间
     *
     * @param currentDuration
     * @param duration
     */
    private void updateMusicDuration(int currentDuration, int duration){
        musicPlayProgress.updateMusicDuration(currentDuration,duration);
        // Removing and then sending restarts the 300 ms tick at once; this also revives the loop
        // after the handler stopped rescheduling it.
        mHandler.removeMessages(MSG_UPDATE_MUSIC_PLAY_PROGRESS);
        mHandler.sendEmptyMessage(MSG_UPDATE_MUSIC_PLAY_PROGRESS);
    }

    /**
     * Sends the raw lyrics body to updateLrc on the UI thread. Only onSuccess is handled here, so
     * after a failed fetch lrc stays as updateMusicLrc left it.
     */
    private static class GetMiGuLrcCallback extends JsonCallback<String>{

        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;

        public GetMiGuLrcCallback(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            String lrc = response.body();
            try {
                gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwMusicSettingActivity.get().updateLrc(lrc);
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
     * 同步歌词
     *
     * @param lrcUrl
     */
    private void updateMusicLrc(String lrcUrl){
        // A URL equal to the last one, including null for both, keeps the lyrics already loaded or
        // requested.
        if (Objects.equals(this.lrcUrl, lrcUrl)) {
            return;
        }
        this.lrcUrl = lrcUrl;
        // Cleared before fetching so the sheet does not keep the previous song's text; an empty
        // URL stops here with no lyrics.
        lrc = "";
        if (TextUtils.isEmpty(this.lrcUrl)) {
            return;
        }
        HttpManage.getInstance().getLrc(this.lrcUrl, new GetMiGuLrcCallback(this));
    }

    /**
     * 同步音量
     * @param volume
     */
    private void updateVolume(int volume){
        this.volume = volume;
        if (musicPlayFragment != null){
            musicPlayFragment.setVoiceVolume(this.volume);
        }
    }

    /**
     * Called from GetMiGuLrcCallback on the UI thread; the sheet gets the text only if it is open
     * at that moment.
     */
    private void updateLrc(String lrc) {
        this.lrc = lrc;
        if (musicPlayFragment != null){
            musicPlayFragment.setLrc(this.lrc);
        }
    }

    /**
     * The sheet's favorite flag needs a current song. The favorites fragment gets the list every
     * time, even when it is empty.
     */
    private void updateMusicLikeStatus(){
        if (musicPlayFragment != null && currentMusic != null){
            musicPlayFragment.setMusicFavorite(likeMusics.contains(currentMusic));
        }
        if (favoriteMusicListFragment != null){
            favoriteMusicListFragment.setMusics(likeMusics);
        }
    }

    /**
     * Replaces macList with the parsed list instead of editing it, so the fragment is handed the
     * new object.
     */
    private void updateMusicRhythmSetting(boolean isEnable,List<String> macList){
        this.isEnableRhythm = isEnable;
        this.macList = macList;
        if (musicRhythmFragment != null){
            musicRhythmFragment.setEnableRhythm(this.isEnableRhythm);
            musicRhythmFragment.setMacList(this.macList);
        }
    }

    /**
     * Writes MusicPlayControl. MyIoTCallback is set to show failure tips but no success tip, and
     * the HUD is shown after the call starts.
     */
    private void sendMusicPlayControlCmd(int control){
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> request = new HashMap<>();
        request.put("MusicPlayControl", control);
        EqSettingHelp.setDeviceStatus(device.getIotId(), request, new MyIoTCallback(this)
                .setShowFailTips(true)
                .setShowSucceedTips(false));
        showHUDProgress();
    }

    /**
     * Same checks and callback settings as sendMusicPlayControlCmd, writing MusicPlayMode.
     */
    private void sendMusicPlayModeCmd(int playMode){
        if (device == null){
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> request = new HashMap<>();
        request.put("MusicPlayMode",playMode);
        EqSettingHelp.setDeviceStatus(device.getIotId(), request, new MyIoTCallback(this)
                .setShowFailTips(true)
                .setShowSucceedTips(false));
        showHUDProgress();
    }

    /**
     * Same checks and callback settings again, writing Volume with the value the sheet chose.
     */
    private void setDeviceVoiceVolume(int volume){
        if (device == null){
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> request = new HashMap<>();
        request.put("Volume",volume);
        EqSettingHelp.setDeviceStatus(device.getIotId(), request, new MyIoTCallback(this)
                .setShowFailTips(true)
                .setShowSucceedTips(false));
        showHUDProgress();
    }

    /**
     * 更新歌曲喜欢状态
     *
     * @param isOk false不喜欢，true喜欢
     */
    private void sendMusicLikeCmd(String id, boolean isOk) {
        // Second step of a favorite change, run only after the HTTP call succeeds. Without a
        // device, or when offline, it returns without any tip, and its callback shows no tips
        // either.
        if (device == null) {
            return;
        }
        if (device.getStatus() != 1) {
            return;
        }
        // For example, liking a song with id abc writes MusicLike as {id: abc, like: 1}.
        HashMap<String, Object> likeMusic = new HashMap<>();
        likeMusic.put("id", id);
        likeMusic.put("like", isOk ? 1 : 0);
        HashMap<String, Object> request = new HashMap<>();
        request.put("MusicLike", likeMusic);
        EqSettingHelp.setDeviceStatus(device.getIotId(), request, new MyIoTCallback(this)
                .setShowFailTips(false)
                .setShowSucceedTips(false));
    }

    /**
     * 显示当前播放歌曲信息
     *
     * @param currentMusic
     */
    private void showCurrentMusicInfo(Music currentMusic) {
        // For example, subtitle Singer and title Song show as Singer - Song; an empty subtitle
        // shows just Song.
        this.currentMusic = currentMusic;
        String musicInfo = currentMusic.getSubTitle();
        if (!TextUtils.isEmpty(musicInfo)) {
            musicInfo += " - ";
        }
        musicInfo += currentMusic.getTitle();
        txtMusicInfo.setText(musicInfo);
        // An empty image URL shows the default icon; otherwise loadImage is called with the URL
        // and that default.
        if (TextUtils.isEmpty(currentMusic.getImageUrl())) {
            iconMusic.setBackgroundResource(R.drawable.icon_music_default);
        } else {
            SmartHomeUtils.loadImage(this, iconMusic, currentMusic.getImageUrl(), R.drawable.icon_music_default, false, true);
        }
        if (musicPlayFragment != null) {
            // Clearing lrcUrl makes the next PlayStatus fetch lyrics again even if the URL
            // repeats. This happens only while the sheet is open.
            lrcUrl = "";
            lrc = "";
            musicPlayFragment.setCurrentMusic(this.currentMusic);
            musicPlayFragment.setMusicFavorite(likeMusics.contains(this.currentMusic));
            musicPlayFragment.setLrc("");
        }
        if (favoriteMusicListFragment != null) {
            favoriteMusicListFragment.setCurrentMusic(this.currentMusic);
        }
    }

    /**
     * Shows the HUD after starting the HTTP call; on failure, setFailResult in the callback
     * dismisses it.
     */
    private void setMusicLike(Music music, boolean isLike) {
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        if (isLike){
            new AddMusicFavorite(this, music, device.getDeviceName()).musicLike();
        }else {
            new RemoveMusicFavorite(this, music, device.getDeviceName()).musicDisLike();
        }
        showHUDProgress();
    }

    /**
     * Removes a favorite on the server; on success it tells the device through sendMusicLikeCmd
     * with like 0. Any failure shows the remove-failed tip and hides the HUD.
     */
    private static class RemoveMusicFavorite extends JsonCallback<String> {
        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;
        private Music music;
        private String deviceMac;

        public RemoveMusicFavorite(GwMusicSettingActivity activity, Music music, String deviceMac) {
            gwMusicSettingActivity = new WeakReference<>(activity);
            this.music = music;
            this.deviceMac = deviceMac;
        }

        @Override
        public void onSuccess(Response<String> response) {
            if (response.code() != 200) {
                //返回成功，但是无法获得数据
                setFailResult();
                return;
            }
            try {
                JSONObject jsonRoot = new JSONObject(response.body());
                // A body with no code field counts as success.
                int code = jsonRoot.optInt("code", 200);
                if (code != 200) {
                    //返回响应码
                    setFailResult();
                    return;
                }
                showSucceedResult();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                setFailResult();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            //http请求失败
            setFailResult();
        }

        /**
         * Only the id is sent, and an empty id is sent as it is, without the fallback id that
         * onPlayFavoriteMusic builds.
         */
        public void musicDisLike() {
            String musicId = music.getMusicId();
            HttpManage.getInstance().musicDisLike(deviceMac, musicId, this);
        }


        private void setFailResult() {
            try {
                gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(gwMusicSettingActivity.get().getString(R.string.tips_remove_favorite_fail));
                            gwMusicSettingActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        private void showSucceedResult() {
            try {
                gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwMusicSettingActivity.get().sendMusicLikeCmd(music.getMusicId(),false);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Mirror of RemoveMusicFavorite for adding: the server gets the id, singer and title, and
     * success leads to like 1 on the device.
     */
    private static class AddMusicFavorite extends JsonCallback<String> {
        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;
        private Music music;
        private String deviceMac;

        public AddMusicFavorite(GwMusicSettingActivity activity, Music music, String deviceMac) {
            gwMusicSettingActivity = new WeakReference<>(activity);
            this.music = music;
            this.deviceMac = deviceMac;
        }

        @Override
        public void onSuccess(Response<String> response) {
            if (response.code() != 200) {
                //返回成功，但是无法获得数据
                setFailResult();
                return;
            }
            try {
                JSONObject jsonRoot = new JSONObject(response.body());
                int code = jsonRoot.optInt("code", 200);
                if (code != 200) {
                    //返回响应码
                    setFailResult();
                    return;
                }
                showSucceedResult();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                setFailResult();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            //http请求失败
            setFailResult();
        }

        public void musicLike() {
            String musicId = music.getMusicId();
            String songger = music.getSubTitle();
            String songName = music.getTitle();
            HttpManage.getInstance().musicLike(deviceMac, musicId, songger, songName, this);
        }


        private void setFailResult() {
            try {
                gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(gwMusicSettingActivity.get().getString(R.string.tips_add_favorite_fail));
                            gwMusicSettingActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        private void showSucceedResult() {
            try {
                gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwMusicSettingActivity.get().sendMusicLikeCmd(music.getMusicId(),true);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 监听设备属性变化
     */
    private static class MyOnDeviceChangeListener implements IMobileDownstreamListenerImp.OnDeviceChangeListener{
        private WeakReference<GwMusicSettingActivity> gwMusicSettingActivity;

        public MyOnDeviceChangeListener(GwMusicSettingActivity activity){
            gwMusicSettingActivity = new WeakReference<>(activity);
        }

        /**
         * Parses each report on the listener's thread and hands only final values to
         * runOnUiThread. currentMusic and MusicPlayControl return at once; the other names are
         * checked in turn, though only one can match.
         */
        @Override
        public void onPropertyChange(String resourceName, JSONObject property) {
            //获取到当前歌曲的信息
            if (Objects.equals(resourceName,"currentMusic")){
                try {
                    Music music = new Music();
                    // Here the song sits under value as a JSON object, while the status query
                    // receives it as text.
                    JSONObject currentMusicJson = property.getJSONObject("value");
                    music.setSubTitle(currentMusicJson.optString("musicSinger",""));
                    music.setMusicId(currentMusicJson.optString("musicId",""));
                    music.setImageUrl(currentMusicJson.optString("musicPicUrl",""));
                    music.setTitle(currentMusicJson.optString("musicName",""));
                    gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwMusicSettingActivity.get().showCurrentMusicInfo(music);
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                return;
            }
            //播放状态
            if (Objects.equals(resourceName,"MusicPlayControl")){
                try {
                    // getInt throws if value is missing or not numeric, and the report is then
                    // logged and dropped.
                    int musicPlayControl = property.getInt("value");
                    gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwMusicSettingActivity.get().showIsPlaying(musicPlayControl);
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                return;
            }

            //播放模式
            if (Objects.equals(resourceName,"MusicPlayMode")){
                try {
                    int musicPlayMode = property.getInt("value");
                    gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwMusicSettingActivity.get().showMusicPlayMode(musicPlayMode);
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            //音量
            if (Objects.equals(resourceName,"Volume")){
                try {
                    int volume = property.getInt("value");
                    gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwMusicSettingActivity.get().updateVolume(volume);
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            //喜欢的歌改变
            if (Objects.equals(resourceName,"MusicLike")){
                //收到喜欢歌修改，重新拉取一次全部喜欢的歌
                try {
                    // The property's content is not read at all; the whole list is fetched again.
                    gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwMusicSettingActivity.get().syncFavoriteMusics();
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            //节奏爆闪灯
            if (Objects.equals(resourceName,"MusicRhythm")){
                try {
                    // A missing or non-object value ends the method here; no other check comes
                    // after this one.
                    JSONObject rhythmValue = property.optJSONObject("value");
                    if (rhythmValue == null){
                        return;
                    }
                    boolean isEnableRhythm = rhythmValue.optInt("of") == 1 ? true : false;
                    List<String> macList = new ArrayList<>();
                    String macs = rhythmValue.optString("macList","");
                    if (!TextUtils.isEmpty(macs)){
                        if (macs.contains("|")){
                            macList.addAll(Arrays.asList(macs.split("\\|")));
                        }else {
                            macList.add(macs);
                        }
                    }
                    gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwMusicSettingActivity.get().updateMusicRhythmSetting(isEnableRhythm,macList);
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
        public void onEvent(String eventName, JSONObject value) {
            //播放进度和歌词
            if (Objects.equals(eventName,"PlayStatus")){
                try {
                    // All three keys are required. getInt and getString throw if any one is
                    // absent, and the whole event is logged and dropped.
                    final int currentTimer = value.getInt("currentTimer");
                    final String lrcUrl = value.getString("lrcUrl");
                    final int allTimer = value.getInt("allTimer");
                    gwMusicSettingActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //修改播放进度
                                gwMusicSettingActivity.get().updateMusicDuration(currentTimer * 1000, allTimer * 1000);
                                //显示歌词
                                gwMusicSettingActivity.get().updateMusicLrc(lrcUrl);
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
         * Status and deletion events do nothing here; device status is checked only when a command
         * is about to be sent.
         */
        @Override
        public void onDeviceStatusChange(int status) {

        }

        @Override
        public void onDeviceDelete() {

        }
    }

    /**
     * Invokes a named device service instead of writing a property. onPlayFavoriteMusic uses it
     * with MusicListPlay, and it applies the same null and offline checks as the property writers.
     */
    private void playMusics(String service,HashMap<String,Object> request) {
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        EqSettingHelp.invokeService(device.getIotId(), service, request, new MyIoTCallback(this));
        showHUDProgress();
    }


}
