/*
 * Shows four recommendation lists (music sheets, radios, rankings and singers) in one area,
 * switched by a radio group, above a search box whose past queries are stored and shown as
 * tappable chips. The host pushes data in through the four setters, which refill the lists the
 * adapters read, and receives every row click and search through the single OnItemClickListener.
 * Focus on the search box swaps the recommendation pane for the history pane and back. Sheet and
 * ranking rows fill in asynchronously through manager singletons; their callbacks hold weak
 * references and check view tags so that late results for recycled rows are dropped.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.MiGuMusicManage;
import com.calrezo.aliyun.baselibrary.manage.MiGuMusicSheetManager;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuMusicList;
import com.calrezo.aliyun.baselibrary.mode.music.MiGuRadio;
import com.calrezo.aliyun.baselibrary.mode.music.Music;
import com.calrezo.aliyun.baselibrary.mode.music.SingerMode;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.rich.czlylibary.bean.MiguAppPlayListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment implements every listener it needs itself, so initEven registers this one object on
 * each view and the handlers tell sources apart by view id.
 */
public class MusicRecommendationFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    //View
    private View containerMusicSearch;
    /**
     * Checked means the search targets singers, unchecked means songs; the same state picks the
     * label, the hint, the empty-input tip and the isSinger flag passed to onSearchMusic.
     */
    private CheckBox cbxSearchType;
    private ImageView imgMusicSearch;
    private EditText editMusicSearch;
    private TextView txtCancel, txtClearHistory;
    private View containerCancel, containerRecommendation, containerSearchHistory;
    private RadioGroup rgpItemChoose;
    private RadioButton rbtMusicSheet, rbtMusicRadio, rbtMusicRanking, rbtSinger;
    /**
     * The four lists occupy one area and onCheckedChanged makes at most one of them visible at a
     * time.
     */
    private FamiliarRecyclerView recyclerMusicSheet, recyclerMusicRadio, recyclerMusicRanking, recyclerSinger;
    /**
     * Holds one inflated chip per stored search entry and is rebuilt from scratch by
     * initSearchHistory.
     */
    private FlexboxLayout flexLayout;

    //Data
    private List<String> musicSheetIds;
    /**
     * Bind and click code read these fields by index, so the setters clear and refill the same
     * instances instead of replacing them.
     */
    private List<MiGuRadio> miGuRadios;
    private List<MiGuMusicList> miGuMusicLists;
    private List<SingerMode> singers;

    //Adapter
    private FamiliarEasyAdapter<String> musicSheetAdapter;
    private FamiliarEasyAdapter<MiGuRadio> radioAdapter;
    private FamiliarEasyAdapter<MiGuMusicList> rankingAdapter;
    private FamiliarEasyAdapter<SingerMode> singerAdapter;

    //OnItemClickListenner
    private OnItemClickListener onItemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.common_fragment_music_recommendation, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initEven registers listeners on the views it looks up.
        initView(view);
        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dropping the host listener before teardown stops any late row click or search from
        // reaching a host that is going away.
        onItemClickListener = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The click is dropped and logged when judgeClick rejects it for this view id with the 300
        // ms argument.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.img_music_search) {
            searchMusic();
        } else if (id == R.id.txt_cancel) {
        } else if (id == R.id.txt_clear_history) {
            // Wipes the stored history, then rebuilds the chips so the pane shows the now-empty
            // list straight away.
            SettingTool.getInstance(getContext()).clearMusicSearchHistory();
            initSearchHistory();
        } else if (id == R.id.txt_search_history) {
            // Every history chip carries the id txt_search_history and this listener, so its text
            // is copied into the box and searched as if typed.
            if (v instanceof TextView) {
                editMusicSearch.setText(((TextView) v).getText().toString());
                searchMusic();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the touched view to 95% on press and restores it on release or cancel, as press
        // feedback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95F);
                v.setScaleY(0.95F);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1F);
                v.setScaleY(1F);
                break;
        }
        // Returning false leaves the event unconsumed, so clicks and checkbox toggles still happen
        // after the scale change.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All four lists are hidden first, so an unmatched checkedId leaves none visible;
        // INVISIBLE keeps their layout space, so the area does not collapse between switches.
        recyclerMusicSheet.setVisibility(View.INVISIBLE);
        recyclerMusicRadio.setVisibility(View.INVISIBLE);
        recyclerMusicRanking.setVisibility(View.INVISIBLE);
        recyclerSinger.setVisibility(View.INVISIBLE);
        if (checkedId == R.id.rbt_music_sheet) {
            recyclerMusicSheet.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbt_music_radio) {
            recyclerMusicRadio.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbt_music_ranking) {
            recyclerMusicRanking.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbt_singer) {
            recyclerSinger.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the label and hint in step with the search mode, for example checked shows the
        // singer label and asks for a singer name.
        cbxSearchType.setText(isChecked ? R.string.txt_singer : R.string.txt_music);
        editMusicSearch.setHint(isChecked ? R.string.hint_input_singer_name : R.string.hint_input_music_name);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reads the edit box's own focus state rather than hasFocus; this listener is registered
        // only on that box, so both describe the same view.
        if (editMusicSearch.isFocused()) {
            containerMusicSearch.setBackgroundResource(R.drawable.bg_edit_music_search_foucsed);
            txtCancel.setVisibility(View.VISIBLE);
            containerRecommendation.setVisibility(View.GONE);
            containerSearchHistory.setVisibility(View.VISIBLE);
            // History is reloaded on every focus gain so entries added by earlier searches appear.
            initSearchHistory();
        } else {
            containerMusicSearch.setBackgroundResource(R.drawable.bg_edit_music_search);
            txtCancel.setVisibility(View.GONE);
            containerRecommendation.setVisibility(View.VISIBLE);
            containerSearchHistory.setVisibility(View.GONE);
            // Hides the keyboard once focus leaves; any failure, such as a missing context after
            // detach, is logged instead of thrown.
            try {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search; returning false leaves the action
        // to the default handling as well.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchMusic();
        }
        return false;
    }

    //View初始化
    private void initView(@NonNull View view) {
        // Looks up every view once; the other methods use these fields and assume the layout
        // supplies each id.
        containerMusicSearch = view.findViewById(R.id.container_music_search);
        cbxSearchType = view.findViewById(R.id.cbx_search_type);
        imgMusicSearch = view.findViewById(R.id.img_music_search);
        editMusicSearch = view.findViewById(R.id.edit_music_search);
        rgpItemChoose = view.findViewById(R.id.rgp_item_choose);
        rbtMusicSheet = view.findViewById(R.id.rbt_music_sheet);
        rbtMusicRadio = view.findViewById(R.id.rbt_music_radio);
        rbtMusicRanking = view.findViewById(R.id.rbt_music_ranking);
        rbtSinger = view.findViewById(R.id.rbt_singer);
        recyclerMusicSheet = view.findViewById(R.id.recycler_music_sheet);
        recyclerMusicRadio = view.findViewById(R.id.recycler_music_radio);
        recyclerMusicRanking = view.findViewById(R.id.recycler_music_ranking);
        recyclerSinger = view.findViewById(R.id.recycler_singer);
        containerCancel = view.findViewById(R.id.container_cancel);
        txtCancel = view.findViewById(R.id.txt_cancel);
        containerRecommendation = view.findViewById(R.id.container_recommendation);
        containerSearchHistory = view.findViewById(R.id.container_search_history);
        txtClearHistory = view.findViewById(R.id.txt_clear_history);
        flexLayout = view.findViewById(R.id.flexLayout);
    }


    //设置监听器
    private void initEven() {
        // Click handling covers the search icon, cancel and clear-history; the type checkbox gets
        // only the press-scale touch listener, its toggle going through onCheckedChanged.
        imgMusicSearch.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtClearHistory.setOnClickListener(this);
        imgMusicSearch.setOnTouchListener(this);
        cbxSearchType.setOnTouchListener(this);
        txtCancel.setOnTouchListener(this);
        txtClearHistory.setOnTouchListener(this);
        cbxSearchType.setOnCheckedChangeListener(this);
        rgpItemChoose.setOnCheckedChangeListener(this);
        editMusicSearch.setOnFocusChangeListener(this);
        editMusicSearch.setOnEditorActionListener(this);

        // Lists are created here only when a setter has not already created and filled them, so
        // data pushed before the view existed is kept.
        if (musicSheetIds == null) {
            musicSheetIds = new ArrayList<>();
        }
        if (miGuRadios == null) {
            miGuRadios = new ArrayList<>();
        }
        if (miGuMusicLists == null) {
            miGuMusicLists = new ArrayList<>();
        }
        if (singers == null) {
            singers = new ArrayList<>();
        }

        // Adapters are built after the lists exist, because each is constructed over its list
        // field.
        initMusicSheetAdapter();
        initRadioAdapter();
        initRankingAdapter();
        initSingerAdapter();
    }

    private void initMusicSheetAdapter() {
        musicSheetAdapter = new FamiliarEasyAdapter<String>(getContext(), R.layout.common_item_music_sheet, musicSheetIds) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
                // Positions outside the list are logged and skipped instead of throwing.
                if (i >= 0 && i < musicSheetIds.size()) {
                    final String musicSheetId = musicSheetIds.get(i);
                    ImageView imgSheet = holder.findView(R.id.img_music_sheet);
                    TextView txtSheetName = holder.findView(R.id.txt_sheet_name);
                    // Text and image are cleared and both views are tagged with the id before the
                    // request, so a recycled row shows nothing stale and the callback can tell
                    // whether it still belongs here; for example a row bound to A then rebound to
                    // B ignores A's late reply because the tags now say B.
                    txtSheetName.setText("");
                    imgSheet.setImageDrawable(null);
                    imgSheet.setTag(musicSheetId);
                    txtSheetName.setTag(musicSheetId);
                    // The callback gets the fragment and both views, which it keeps as weak
                    // references.
                    MiGuMusicSheetManager.getInstance().getMusicSheet(musicSheetId, new MyMusicSheetCallback(MusicRecommendationFragment.this, imgSheet, txtSheetName));
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + i);
                }
            }
        };
        recyclerMusicSheet.setAdapter(musicSheetAdapter);
        recyclerMusicSheet.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Forwards only the sheet id; resolving it is left to the host.
                if (position >= 0 && position < musicSheetIds.size()) {
                    final String musicSheetId = musicSheetIds.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemMusicSheetClickListener(musicSheetId);
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    private void initRadioAdapter() {
        // Radios reuse the sheet row layout and carry their own name and picture, so they bind
        // directly without an async request.
        radioAdapter = new FamiliarEasyAdapter<MiGuRadio>(getContext(), R.layout.common_item_music_sheet, miGuRadios) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
                if (i >= 0 && i < miGuRadios.size()) {
                    final MiGuRadio miGuRadio = miGuRadios.get(i);
                    ImageView imgSheet = holder.findView(R.id.img_music_sheet);
                    TextView txtSheetName = holder.findView(R.id.txt_sheet_name);
                    // The picture is loaded by SmartHomeUtils.loadImage with false as its last
                    // argument.
                    SmartHomeUtils.loadImage(MusicRecommendationFragment.this.getContext(), imgSheet, miGuRadio.getRadioPic(), false);
                    txtSheetName.setText(miGuRadio.getRadioName());
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + i);
                }
            }
        };
        recyclerMusicRadio.setAdapter(radioAdapter);
        recyclerMusicRadio.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < miGuRadios.size()) {
                    final MiGuRadio miGuRadio = miGuRadios.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemMusicRadioClickListener(miGuRadio);
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    private void initRankingAdapter() {
        // Rankings also reuse the sheet row layout; the name is set at once and the cover comes
        // later from the song query.
        rankingAdapter = new FamiliarEasyAdapter<MiGuMusicList>(getContext(), R.layout.common_item_music_sheet, miGuMusicLists) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
                if (i >= 0 && i < miGuMusicLists.size()) {
                    final MiGuMusicList miGuMusicList = miGuMusicLists.get(i);
                    ImageView imgSheet = holder.findView(R.id.img_music_sheet);
                    TextView txtSheetName = holder.findView(R.id.txt_sheet_name);
                    txtSheetName.setText(miGuMusicList.getColumnName());
                    // The list object itself is the tag, and the callback compares it with
                    // Objects.equals to detect a recycled row.
                    imgSheet.setTag(miGuMusicList);
                    // Queries the songs of this ranking so the first song's image can serve as the
                    // cover.
                    MiGuMusicManage.getInstance().queryMusics(miGuMusicList.getSongIds(), new MyOnQueryMusicCallback(MusicRecommendationFragment.this, imgSheet, miGuMusicList));
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + i);
                }
            }
        };
        recyclerMusicRanking.setAdapter(rankingAdapter);
        recyclerMusicRanking.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < miGuMusicLists.size()) {
                    MiGuMusicList miGuMusicList = miGuMusicLists.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemMusicRankingClickListener(miGuMusicList);
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    private void initSingerAdapter() {
        // Singer rows show only the name and make no request.
        singerAdapter = new FamiliarEasyAdapter<SingerMode>(getContext(), R.layout.common_item_singer, singers) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
                if (i >= 0 && i < singers.size()) {
                    final SingerMode singerMode = singers.get(i);
                    TextView txtSingerName = holder.findView(R.id.txt_singer_name);
                    txtSingerName.setText(singerMode.getSinger());
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + i);
                }
            }
        };
        recyclerSinger.setAdapter(singerAdapter);
        recyclerSinger.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < singers.size()) {
                    SingerMode singerMode = singers.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemSingerClickListener(singerMode);
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    private void initSearchHistory() {
        // Removing all chips first keeps the history from being duplicated when this runs on every
        // focus gain and after clearing.
        flexLayout.removeAllViews();
        List<String> searchHistory = SettingTool.getInstance(getContext()).getMusicSearchHistory();
        for (int i = 0; i < searchHistory.size(); i++) {
            // Each chip is inflated with no parent and then added to the flex layout.
            View childView = getLayoutInflater().inflate(R.layout.common_item_search_history, null, false);
            TextView txtSearchHistory = childView.findViewById(R.id.txt_search_history);
            txtSearchHistory.setText(searchHistory.get(i));
            txtSearchHistory.setOnClickListener(this);
            flexLayout.addView(childView);
        }
    }

    private void searchMusic() {
        // Surrounding whitespace is trimmed, so input of only spaces counts as empty and shows the
        // mode's hint as an error tip.
        final String key = editMusicSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            SmartHomeUtils.shortErrTips(getString(cbxSearchType.isChecked() ? R.string.hint_input_singer_name : R.string.hint_input_music_name));
            return;
        }
        // The query is stored before the host is told, so it is already in history whenever the
        // pane is rebuilt.
        SettingTool.getInstance(getContext()).addMusicSearchHistory(key);
        if (onItemClickListener != null) {
            onItemClickListener.onSearchMusic(key, cbxSearchType.isChecked());
        }
        // Clearing the text and focus triggers onFocusChange's unfocused branch, which restores
        // the recommendation pane and hides the keyboard.
        editMusicSearch.setText("");
        editMusicSearch.clearFocus();
    }

    /**
     * The argument must be non-null, as its elements are copied with addAll; before the view
     * exists the adapter is null, so only the list is filled and initEven later builds the adapter
     * over it.
     */
    public void setMusicSheetIds(List<String> musicSheetIds) {
        if (this.musicSheetIds == null) {
            this.musicSheetIds = new ArrayList<>();
        }
        this.musicSheetIds.clear();
        this.musicSheetIds.addAll(musicSheetIds);
        if (musicSheetAdapter != null) {
            musicSheetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same refill pattern as setMusicSheetIds, for radios.
     */
    public void setMiGuRadios(List<MiGuRadio> miGuRadios) {
        if (this.miGuRadios == null) {
            this.miGuRadios = new ArrayList<>();
        }
        this.miGuRadios.clear();
        this.miGuRadios.addAll(miGuRadios);
        if (radioAdapter != null) {
            radioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same refill pattern, for rankings; each rebind starts a new song query per visible row.
     */
    public void setMiGuMusicLists(List<MiGuMusicList> miGuMusicLists) {
        if (this.miGuMusicLists == null) {
            this.miGuMusicLists = new ArrayList<>();
        }
        this.miGuMusicLists.clear();
        this.miGuMusicLists.addAll(miGuMusicLists);
        if (rankingAdapter != null) {
            rankingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same refill pattern, for singers.
     */
    public void setSingers(List<SingerMode> singers) {
        if (this.singers == null) {
            this.singers = new ArrayList<>();
        }
        this.singers.clear();
        this.singers.addAll(singers);
        if (singerAdapter != null) {
            singerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the fragment so the setter can be chained after construction.
     */
    public MusicRecommendationFragment setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Host-side hooks; isSinger carries the search checkbox state at the moment of the search.
     */
    public interface OnItemClickListener {
        void onSearchMusic(String key, boolean isSinger);

        void onItemMusicSheetClickListener(String musicSheetId);

        void onItemMusicRankingClickListener(MiGuMusicList miGuMusicList);

        void onItemMusicRadioClickListener(MiGuRadio miGuRadio);

        void onItemSingerClickListener(SingerMode singer);
    }

    /**
     * Weak references keep a pending song query from holding the fragment or row view alive; the
     * ranking is held strongly because it is the value compared against the view's tag.
     */
    private static class MyOnQueryMusicCallback implements MiGuMusicManage.OnQueryMusicCallback {
        private WeakReference<MusicRecommendationFragment> musicRecommendationFragment;
        private WeakReference<ImageView> imgRanking;
        private MiGuMusicList miGuMusicList;

        public MyOnQueryMusicCallback(MusicRecommendationFragment musicRecommendationFragment, ImageView imgRanking, MiGuMusicList miGuMusicList) {
            this.musicRecommendationFragment = new WeakReference<>(musicRecommendationFragment);
            this.imgRanking = new WeakReference<>(imgRanking);
            this.miGuMusicList = miGuMusicList;
        }

        @Override
        public void onSucceed(List<Music> musics) {
            try {
                // A reply for a ranking the row no longer shows is dropped; a cleared weak
                // reference throws inside the try and ends up in the log.
                if (!Objects.equals(miGuMusicList, imgRanking.get().getTag())) {
                    return;
                }
                // An empty song list leaves the row with the default music icon instead of no
                // image.
                if (SmartHomeUtils.isEmptyList(musics)) {
                    imgRanking.get().setImageResource(R.drawable.icon_music_default);
                    return;
                }
                // The first song's image stands in as the ranking's cover.
                Music music = musics.get(0);
                SmartHomeUtils.loadImage(musicRecommendationFragment.get().getContext(), imgRanking.get(), music.getImageUrl(), false);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Holds the fragment and both row views weakly so a pending sheet lookup does not keep them
     * alive.
     */
    private static class MyMusicSheetCallback implements MiGuMusicSheetManager.MusicSheetCallback {
        private WeakReference<MusicRecommendationFragment> musicRecommendationFragment;
        private WeakReference<ImageView> imgMusicSheet;
        private WeakReference<TextView> txtSheetName;

        public MyMusicSheetCallback(MusicRecommendationFragment musicRecommendationFragment, ImageView imgMusicSheet, TextView txtSheetName) {
            this.musicRecommendationFragment = new WeakReference<>(musicRecommendationFragment);
            this.imgMusicSheet = new WeakReference<>(imgMusicSheet);
            this.txtSheetName = new WeakReference<>(txtSheetName);
        }

        @Override
        public void onMusicSheetBack(String playListId, MiguAppPlayListItem miguAppPlayListItem) {
            try {
                // Both views must still be tagged with this playlist id, so a reply is applied
                // only when the whole row is still bound to it.
                if (!Objects.equals(playListId, imgMusicSheet.get().getTag())) {
                    return;
                }
                if (!Objects.equals(playListId, txtSheetName.get().getTag())) {
                    return;
                }
                // The name and cover come from the returned playlist item; the image loads through
                // the fragment's context.
                txtSheetName.get().setText(miguAppPlayListItem.getPlayListName());
                SmartHomeUtils.loadImage(musicRecommendationFragment.get().getContext(), imgMusicSheet.get(), miguAppPlayListItem.getImage(), false);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * On failure the row keeps the empty text and null image set at bind time.
         */
        @Override
        public void onFail() {

        }
    }

}
