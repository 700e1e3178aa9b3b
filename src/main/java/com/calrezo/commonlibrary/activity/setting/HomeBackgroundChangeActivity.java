/*
 * Lets the user choose one of sixteen preset backgrounds from a paged gallery with a scale
 * transformer, and apply it. The apply button reads the pager's current page: when started with
 * is_room it returns the background URL as the activity result, otherwise it stores the chosen key
 * as a per-user setting. Touches on the root view are forwarded to the pager, so swipes anywhere
 * move the gallery. SimpleAdapter inflates one page per key, and the first tap on any image sets
 * the root and pager margins to zero and clears the title bar, tracked by the fullScreen flag.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.ngallerylibrary.GalleryViewPager;
import com.calrezo.widget.ngallerylibrary.ScalePageTransformer;
import com.calrezo.widget.ngallerylibrary.adater.MyPageradapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeBackgroundChangeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * The adapter reaches back into this activity for its views and the fullScreen flag.
     */
    private SimpleAdapter mPagerAdapter;
    private List<String> backgrounds = new ArrayList<String>();
    private GalleryViewPager galleryViewPager;
    private TextView txtApply;
    private View mainContainer;
    private View titleBar;
    private ImageView titleBarReturn;
    /**
     * Set by the first image tap so the layout change runs only once.
     */
    private boolean fullScreen;
    /**
     * Read from the is_room extra. It decides whether applying returns a result or saves a
     * setting.
     */
    private boolean isRoom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_home_background_change);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        setAndroidNativeLightStatusBar(this, true);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When judgeClick(id, 200) returns false, the click is logged and ignored before either
        // action runs.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.txt_apply) {
            int currentIndex = galleryViewPager.getCurrentItem();
            // This bounds check keeps an out-of-range page index from reaching backgrounds.get; in
            // that case applying does nothing.
            if (currentIndex >= 0 && currentIndex < backgrounds.size()){
                String selectBackground = backgrounds.get(currentIndex);
                if (isRoom) {
                    // In room mode the resolved URL is returned under background_url with
                    // RESULT_OK, and no setting is saved.
                    String url = SmartHomeUtils.getBackgroundUrl(selectBackground);
                    Intent intentData = new Intent();
                    intentData.putExtra("background_url", url);

                    setResult(RESULT_OK, intentData);
                    finish();
                } else {
                    // Saves the key itself, not its URL, under a setting name ending in the user
                    // id. For user id 7, the name is customer_home_background7.
                    SettingTool.getInstance(this).addSetting("customer_home_background" + SmartHomeUtils.getUserId(), selectBackground);
                }
                finish();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX((float) 0.95);
                v.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX((float) 1.0);
                v.setScaleY((float) 1.0);
                break;
        }
        // Not consuming the touch keeps the click on the return button working.
        return false;
    }


    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        txtApply = findViewById(R.id.txt_apply);
        mainContainer = findViewById(R.id.root);
        galleryViewPager = findViewById(R.id.galleryViewPager);
        isRoom = getIntent().getBooleanExtra("is_room", false);
    }

    private void initEven() {
        titleBarReturn.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        txtApply.setOnClickListener(this);

        // Clears first so the list holds exactly the sixteen keys bg_0 to bg_15, in gallery order.
        backgrounds.clear();
        backgrounds.add("bg_0");
        backgrounds.add("bg_1");
        backgrounds.add("bg_2");
        backgrounds.add("bg_3");
        backgrounds.add("bg_4");
        backgrounds.add("bg_5");
        backgrounds.add("bg_6");
        backgrounds.add("bg_7");
        backgrounds.add("bg_8");
        backgrounds.add("bg_9");
        backgrounds.add("bg_10");
        backgrounds.add("bg_11");
        backgrounds.add("bg_12");
        backgrounds.add("bg_13");
        backgrounds.add("bg_14");
        backgrounds.add("bg_15");
        galleryViewPager.setPageTransformer(true, new ScalePageTransformer());
        // The root forwards every touch to the pager, so drags outside the pager's bounds still
        // page through the backgrounds.
        mainContainer.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return galleryViewPager.dispatchTouchEvent(event);
            }
        });

        mPagerAdapter = new SimpleAdapter(this);
        galleryViewPager.setAdapter(mPagerAdapter);
        // With sixteen pages, min(16, 5) keeps five pages on each side of the current one alive.
        galleryViewPager.setOffscreenPageLimit(Math.min(backgrounds.size(), 5));
        // The pages are added after the adapter is attached, and addAll notifies the pager of the
        // change.
        mPagerAdapter.addAll(backgrounds);
    }

    /**
     * Static, but holds the activity so it can reach that activity's private views and fullScreen
     * flag.
     */
    private static class SimpleAdapter extends MyPageradapter {

        /**
         * Keeps the adapter's own copy of the keys. Page positions index into it, matching
         * backgrounds in the activity.
         */
        private final List<String> mList = new ArrayList<String>();
        private final Context mContext;
        private HomeBackgroundChangeActivity homeBackgroundChangeActivity;

        public SimpleAdapter(HomeBackgroundChangeActivity context) {
            mContext = context;
            this.homeBackgroundChangeActivity = context;
        }

        public void addAll(List<String> data) {
            mList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup container) {
            View view;
            ImageView imageView;

            // Inflates a page only when no convertView is given. In both branches img_background
            // is looked up from the view in use.
            if (convertView == null) {
                view = LayoutInflater.from(homeBackgroundChangeActivity).inflate(R.layout.common_item_home_background, container, false);
                imageView = view.findViewById(R.id.img_background);
            } else {
                view = convertView;
                imageView = view.findViewById(R.id.img_background);
            }

            view.setTag(position);
            if (position >= 0 && position < mList.size()) {
                // main_room serves as the placeholder while a URL loads. It is also the fallback
                // when the key is empty or resolves to an empty URL; for example, an empty key
                // skips getBackgroundUrl and sets main_room directly as the background.
                int drawable = R.drawable.main_room;
                String backgroundUrl = "";
                if (!SmartHomeUtils.isEmptyString(mList.get(position))) {
                    backgroundUrl = SmartHomeUtils.getBackgroundUrl(mList.get(position));
                } else {
                    drawable = R.drawable.main_room;
                }
                if (TextUtils.isEmpty(backgroundUrl)) {
                    imageView.setBackgroundResource(drawable);
                } else {
                    SmartHomeUtils.loadImage(homeBackgroundChangeActivity, imageView, backgroundUrl, drawable, true, false);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tap on any page zeroes the root and pager margins and makes
                        // the title bar transparent. Later taps do nothing, because fullScreen
                        // stays true.
                        if (!homeBackgroundChangeActivity.fullScreen) {
                            try {
                                // These casts expect both views to sit in a RelativeLayout. If a
                                // step throws, the error is logged, but fullScreen is still set
                                // below.
                                RelativeLayout.LayoutParams mainContainerParam = (RelativeLayout.LayoutParams) homeBackgroundChangeActivity.mainContainer.getLayoutParams();
                                mainContainerParam.setMargins(0, 0, 0, 0);
                                homeBackgroundChangeActivity.mainContainer.setLayoutParams(mainContainerParam);

                                RelativeLayout.LayoutParams galleryViewPagerParam = (RelativeLayout.LayoutParams) homeBackgroundChangeActivity.galleryViewPager.getLayoutParams();
                                galleryViewPagerParam.setMargins(0, 0, 0, 0);
                                homeBackgroundChangeActivity.galleryViewPager.setLayoutParams(galleryViewPagerParam);

                                homeBackgroundChangeActivity.titleBar.setBackgroundColor(homeBackgroundChangeActivity.getResources().getColor(R.color.transparent));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                            homeBackgroundChangeActivity.fullScreen = true;
                        }

                    }
                });
            }

            return view;
        }

        @Override
        public int getCount() {
            // The page count follows mList, so the pager sees no pages until addAll runs.
            return mList.size();
        }
    }
}
