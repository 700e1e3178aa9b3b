/*
 * Shows a list of Music items in a FamiliarRecyclerView, highlights the item equal to
 * currentMusic, and reports row taps and favorite-icon taps to one
 * OnItemFavoriteMusicClickListener. The host supplies data through setMusics, setCurrentMusic and
 * the listener setter, before or after the view exists. onViewCreated finds the views, then
 * initEven builds the adapter over the musics list. The adapter and both click paths read that
 * same list object, so its contents are replaced in place and the reference is never swapped. An
 * empty list shows the no-music container instead of the list.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.mode.music.Music;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p>
 * 喜欢的音乐列表Fragment
 * </p>
 *
 */
public class FavoriteMusicListFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Backing list shared with the adapter. Whichever of setMusics or initEven runs first creates
     * it; after that it is only cleared and refilled.
     */
    private List<Music> musics;

    /**
     * Compared with Objects.equals in the binder, so null highlights no row and matching follows
     * Music.equals.
     */
    private Music currentMusic;

    //喜欢的音乐点击监听
    private OnItemFavoriteMusicClickListener onItemFavoriteMusicClickListener;

    private View containerNoMusic;
    private FamiliarRecyclerView recyclerMusics;

    private FamiliarEasyAdapter<Music> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the container argument is not used.
        return inflater.inflate(R.layout.common_fragment_favorite_music_list,null,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first because initEven dereferences containerNoMusic and
        // recyclerMusics.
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
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        //点击过快，则返回
        if (!UsefullUtill.judgeClick(v.getId(),300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        // onBindViewHolder sets the icon's tag to its row's Music, so a tap maps back to the item
        // without a position lookup.
        if (v.getId() == R.id.icon_music_favorite && v.getTag() != null && v.getTag() instanceof Music){
            //取消喜欢的音乐
            Music music = (Music) v.getTag();
            if (onItemFavoriteMusicClickListener != null){
                onItemFavoriteMusicClickListener.onCancelMusicFavorite(music);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:

                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;

            default:break;
        }
        return false;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(@NonNull View view) {

        containerNoMusic = view.findViewById(R.id.container_no_music);
        recyclerMusics = view.findViewById(R.id.recycler_musics);
    }

    /**
     * 初始化控件事件
     */
    private void initEven() {

        // setMusics may already have created and filled the list, so the list is created here only
        // when missing and earlier data is kept.
        if(musics == null){
            musics = new ArrayList<>();
        }

        // The adapter holds the musics reference itself, so it renders whatever setMusics puts
        // there after notifyDataSetChanged.
        adapter = new FamiliarEasyAdapter<Music>(getContext(), R.layout.common_item_music,musics) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                // A position outside the current list size is logged and the row is left unbound.
                if (position < 0 || position >= musics.size()){

                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                //获取数据
                Music music = musics.get(position);

                //根据数据，绑定控件
                View viewPlayStatus = holder.findView(R.id.view_play_status);
                TextView txtSerial = holder.findView(R.id.txt_serial);

                ImageView iconMusicFavorite = holder.findView(R.id.icon_music_favorite);

                TextView txtMusicName = holder.findView(R.id.txt_music_name);
                TextView txtSingerName = holder.findView(R.id.txt_singer_name);

                if (Objects.equals(currentMusic,music)){

                    viewPlayStatus.setVisibility(View.VISIBLE);

                    txtSerial.setTextColor(getResources().getColor(R.color.color_2680eb));
                    txtMusicName.setTextColor(getResources().getColor(R.color.color_2680eb));
                    txtSingerName.setTextColor(getResources().getColor(R.color.color_2680eb));
                }else{

                    viewPlayStatus.setVisibility(View.INVISIBLE);

                    txtSerial.setTextColor(getResources().getColor(R.color.txt_color));
                    txtMusicName.setTextColor(getResources().getColor(R.color.txt_color));
                    txtSingerName.setTextColor(getResources().getColor(R.color.txt_hint_color2));
                }

                // Every row shows the checked favorite icon; a tap only asks the listener to
                // cancel and does not change the list here.
                iconMusicFavorite.setImageResource(R.drawable.icon_music_favorite_checked);

                // Serial numbers are one-based: position 0 shows "1", position 4 shows "5".
                txtSerial.setText(position + 1 + "");
                txtMusicName.setText(music.getTitle());
                txtSingerName.setText(music.getSubTitle());

                //设置音乐喜欢按钮的事件、数据
                iconMusicFavorite.setOnTouchListener(FavoriteMusicListFragment.this);
                // The tag is rebound on every bind because a recycled holder can show a different
                // item.
                iconMusicFavorite.setTag(music);
                iconMusicFavorite.setOnClickListener(FavoriteMusicListFragment.this);
            }
        };

        //给RecyclerView设置适配器
        recyclerMusics.setAdapter(adapter);

        //给滑动框添加点击事件
        recyclerMusics.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                // Same bounds check as binding; a valid row passes its Music to
                // onPlayFavoriteMusic.
                if (position < 0 || position >= musics.size()){

                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                Music music = musics.get(position);

                //回调播放
                if(onItemFavoriteMusicClickListener != null){
                    onItemFavoriteMusicClickListener.onPlayFavoriteMusic(music);
                }
            }
        });

        // INVISIBLE rather than GONE keeps each view's layout space while hidden.
        if (SmartHomeUtils.isEmptyList(musics)){
            containerNoMusic.setVisibility(View.VISIBLE);
            recyclerMusics.setVisibility(View.INVISIBLE);
        }else {
            containerNoMusic.setVisibility(View.INVISIBLE);
            recyclerMusics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置喜欢的音乐数据，用于初始化显示
     *
     * @param musics    音乐列表
     */
    public FavoriteMusicListFragment setMusics(List<Music> musics){

        // musics must be non-null, because addAll on null throws NullPointerException. Items are
        // copied into the shared list, so later changes to the caller's list are not seen.
        if(this.musics == null){
            this.musics = new ArrayList<>();
        }
        this.musics.clear();
        this.musics.addAll(musics);

        // Before the view exists the adapter is null and only the data is stored; initEven then
        // renders it and sets the empty state.
        if(adapter != null){
            adapter.notifyDataSetChanged();

            if (SmartHomeUtils.isEmptyList(this.musics)){
                containerNoMusic.setVisibility(View.VISIBLE);
                recyclerMusics.setVisibility(View.INVISIBLE);
            }else {
                containerNoMusic.setVisibility(View.INVISIBLE);
                recyclerMusics.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    /**
     * 设置当前播放的音乐
     *
     * @param currentMusic
     */
    public FavoriteMusicListFragment setCurrentMusic(Music currentMusic){

        // The old value is kept so that moving away from a row in this list still redraws it. For
        // example, if old A is listed and new B is not, contains(previousMusic) is true and A's
        // highlight is cleared.
        Music previousMusic = this.currentMusic;
        this.currentMusic = currentMusic;
        // A redraw happens only when the previous or the new current track is in this list.
        if (adapter != null && musics != null && (musics.contains(currentMusic) || musics.contains(previousMusic))){
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 设置喜欢的音乐的点击监听
     *
     * @param onItemFavoriteMusicClickListener
     */
    public FavoriteMusicListFragment setOnItemFavoriteMusicClickListener(OnItemFavoriteMusicClickListener onItemFavoriteMusicClickListener){

        // Replaces any earlier listener; null turns off both callbacks.
        this.onItemFavoriteMusicClickListener = onItemFavoriteMusicClickListener;

        return this;
    }


    /**
     * 喜欢的音乐的点击监听接口
     */
    public interface OnItemFavoriteMusicClickListener{

        //播放喜欢的音乐
        void onPlayFavoriteMusic(Music music);

        //取消喜欢的音乐
        void onCancelMusicFavorite(Music music);
    }
}
