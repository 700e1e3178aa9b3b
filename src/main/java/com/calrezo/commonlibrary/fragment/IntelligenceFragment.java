/*
 * Shows a four-page smart-home panel: a fixed grid of recommended presets, the current home's
 * scenes, its automations, and a log of scene runs. A RadioGroup tab strip and a ViewPager mirror
 * each other, and each handler mutes the other's listener while it moves. scroll() keeps the
 * checked tab in view. MyPagerAdapter builds each page on first display and gives it a holder that
 * loads its own data through EqSettingHelp, and onResume pull-refreshes the holders that exist.
 * Request callbacks keep weak references and post their view work through the fragment's mHandler.
 * Every create or edit path ends in onEditScene, which first asks the user to turn on cloud scenes
 * when the per-user setting is off.
 */
package com.calrezo.commonlibrary.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bumptech.glide.Glide;
import com.dd.CircularProgressButton;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.cloud.CustomSceneSortActivity;
import com.calrezo.commonlibrary.activity.cloud.automation.AutomationEditActivity;
import com.calrezo.commonlibrary.activity.cloud.scene.SceneEditActivity;
import com.calrezo.commonlibrary.activity.diary.bean.AliYunlogs;
import com.calrezo.commonlibrary.activity.diary.bean.Diary;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;
import com.calrezo.widget.togglebutton.ToggleButton;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click, touch, tab-change and page-change listener. The scene and
 * automation holders also register it on their empty-state add buttons, so those taps land in the
 * handlers below as well.
 */
public class IntelligenceFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    private View titleBar;
    private ImageView imgSort;
    private ImageView imgMenuAdd;
    private RadioButton rbtnIntelligenceScene;
    private RadioButton rbtnIntelligenceAutomation;
    private RadioButton rbtnIntelligenceDiary;
    /**
     * Pages 0 to 3 are recommendations, scenes, automations and log. onCheckedChanged,
     * onPageSelected and MyPagerAdapter.instantiateItem all assume this order.
     */
    private ViewPager viewPagerIntelligences;
    /**
     * Created in initEven and read in onResume, so it exists only after onViewCreated has run.
     */
    private MyPagerAdapter mAdapter;

    /**
     * First tab; its width is the first offset scroll() adds up.
     */
    private RadioButton rbtnIntelligenceRecommendation;
    private RadioGroup rgpIntelligenceType;
    /**
     * Hosts the tab RadioGroup; scroll() moves it when the tabs are wider than the space it is
     * given.
     */
    private HorizontalScrollView scroll;


    /**
     * The network callbacks below post Runnables and delayed Runnables to it, so that view changes
     * run on the looper of the thread that created the fragment rather than on the callback's
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Inflated with no parent; the fragment manager attaches the returned view to the container
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_intelligence, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run before initEven, because initEven registers listeners on the views
        // that initView looks up and builds the adapter over them.
        initView(view);
        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only the pages whose holders already exist, for example on return from an editor
        // screen. A holder built later starts its first load from its own constructor.
        mAdapter.initData();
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
        int id = v.getId();
        // UsefullUtill.judgeClick gets the view id and a 200 ms value; when it returns false the
        // tap is logged and dropped before any branch below runs.
        if(!UsefullUtill.judgeClick(id, 200L)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        // The sort screen receives groupId "0" on the scene tab and "1" on the automation tab, the
        // same group ids listByScene is given for those two lists. With neither tab checked no
        // groupId is put.
        if (id == R.id.img_sort) {
            int rgpId = rgpIntelligenceType.getCheckedRadioButtonId();
            Bundle bundle = new Bundle();
            if (rgpId == R.id.rbtn_intelligence_scene) {
                bundle.putString("groupId", "0");
            } else if (rgpId == R.id.rbtn_intelligence_automation) {
                bundle.putString("groupId", "1");
            }
            // The sort screen opens directly, without the cloud-scene gate that the editors go
            // through.
            openActivity(CustomSceneSortActivity.class, bundle);

        } else if (id == R.id.img_menu_add) {
            // Adds on the current tab: a blank SceneEditActivity or AutomationEditActivity, both
            // opened with a null bundle through the cloud-scene gate in onEditScene.
            int rgpId = rgpIntelligenceType.getCheckedRadioButtonId();
            if (rgpId == R.id.rbtn_intelligence_scene) {
                onEditScene(SceneEditActivity.class, null);
            } else if (rgpId == R.id.rbtn_intelligence_automation) {
                onEditScene(AutomationEditActivity.class, null);
            }
        } else if (id == R.id.txt_add_scene) {
            // The empty-state add buttons of the scene and automation pages open the same two
            // editors whatever tab is checked.
            onEditScene(SceneEditActivity.class, null);
        } else if (id == R.id.txt_add_link) {
            onEditScene(AutomationEditActivity.class, null);
        }
    }


    /**
     * Gives press feedback: the touched view shrinks to 95% on down and returns to full size on up
     * or cancel, including when the finger slides off.
     */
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
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still runs its normal press and
        // click handling and onClick is reached.
        return false;
    }


    /**
     * Moves the pager to the tab's page and shows add and sort only on the scene and automation
     * tabs. The page-change listener is removed first, because setCurrentItem would otherwise call
     * onPageSelected, which sets the radio button again.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //处理切换
        viewPagerIntelligences.removeOnPageChangeListener(this);
        // Tab to page: recommendation 0, scene 1, automation 2, log 3, matching MyPagerAdapter's
        // positions.
        if (checkedId == R.id.rbtn_intelligence_recommendation) {
            viewPagerIntelligences.setCurrentItem(0, true);
            imgMenuAdd.setVisibility(View.INVISIBLE);
            imgSort.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.rbtn_intelligence_scene) {
            viewPagerIntelligences.setCurrentItem(1, true);
            imgMenuAdd.setVisibility(View.VISIBLE);
            imgSort.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbtn_intelligence_automation) {
            viewPagerIntelligences.setCurrentItem(2, true);
            imgMenuAdd.setVisibility(View.VISIBLE);
            imgSort.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbtn_intelligence_diary) {
            viewPagerIntelligences.setCurrentItem(3, true);
            imgMenuAdd.setVisibility(View.INVISIBLE);
            imgSort.setVisibility(View.INVISIBLE);
        }
        // Reattached only after setCurrentItem, so later swipes update the tabs again.
        viewPagerIntelligences.addOnPageChangeListener(this);
        // Run after the check changes, so the newly checked tab is scrolled into view.
        scroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Swiping checks the matching tab. The RadioGroup listener is detached first, because
     * setChecked would otherwise call onCheckedChanged and move the pager a second time.
     */
    @Override
    public void onPageSelected(int position) {
        //处理页面切换
        rgpIntelligenceType.setOnCheckedChangeListener(null);

        // Same mapping and icon visibility as onCheckedChanged; the two switches must change
        // together when a page is added or moved.
        switch (position) {
            case 0:
                rbtnIntelligenceRecommendation.setChecked(true);
                imgMenuAdd.setVisibility(View.INVISIBLE);
                imgSort.setVisibility(View.INVISIBLE);
                break;
            case 1:
                rbtnIntelligenceScene.setChecked(true);
                imgMenuAdd.setVisibility(View.VISIBLE);
                imgSort.setVisibility(View.VISIBLE);
                break;
            case 2:
                rbtnIntelligenceAutomation.setChecked(true);
                imgMenuAdd.setVisibility(View.VISIBLE);
                imgSort.setVisibility(View.VISIBLE);
                break;
            case 3:
                rbtnIntelligenceDiary.setChecked(true);
                imgMenuAdd.setVisibility(View.INVISIBLE);
                imgSort.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Reattached only after setChecked, so later taps on the tabs move the pager again.
        rgpIntelligenceType.setOnCheckedChangeListener(this);
        scroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    //region ====================================场景与联动公共代码区====================================

    private void onEditScene(Class<?> paramClass, Bundle paramBundle) {
        // Opens an editor directly only when cloud scenes are enabled for the current user in
        // SettingTool. Otherwise a NoticeForUseFragment opens at the bottom; confirming turns the
        // setting on for this user and opens the same class with the same bundle, and cancelling
        // opens nothing. Once confirmed, later calls take the direct path.
        if (SettingTool.getInstance(BaseApplication.getMyApplication()).isEnableCloudScene(SmartHomeUtils.getUserId())) {
            openActivity(paramClass, paramBundle);
        } else {
            try {
                // Showing the notice needs the hosting activity's fragment manager; any exception
                // here, such as from a detached fragment, is logged and no editor opens.
                new NoticeForUseFragment()
                        .setOnResultListener(new NoticeForUseFragment.OnResultListener() {
                            @Override
                            public void onConfirm() {
                                // The setting is written before the editor starts, so the next
                                // call from any tab skips the notice.
                                SettingTool.getInstance(BaseApplication.getMyApplication()).enableCloudScene(SmartHomeUtils.getUserId());
                                openActivity(paramClass, paramBundle);
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .setLayoutGravity(Gravity.BOTTOM)
                        .setmCancelAble(true)
                        .setmMargin(0)
                        .show(getActivity().getSupportFragmentManager());
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Looks up the views. Add and sort start hidden because the pager first shows page 0, where
     * onCheckedChanged and onPageSelected also hide them.
     */
    private void initView(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        imgSort = view.findViewById(R.id.img_sort);
        imgMenuAdd = view.findViewById(R.id.img_menu_add);
        rgpIntelligenceType = view.findViewById(R.id.rgp_intelligence_type);
        rbtnIntelligenceScene = view.findViewById(R.id.rbtn_intelligence_scene);
        rbtnIntelligenceAutomation = view.findViewById(R.id.rbtn_intelligence_automation);
        rbtnIntelligenceDiary = view.findViewById(R.id.rbtn_intelligence_diary);
        viewPagerIntelligences = view.findViewById(R.id.view_pager_intelligences);
        //新的view
        rbtnIntelligenceRecommendation = view.findViewById(R.id.rbtn_intelligence_recommendation);
        scroll = view.findViewById(R.id.scroll);


        imgMenuAdd.setVisibility(View.INVISIBLE);
        imgSort.setVisibility(View.INVISIBLE);
    }

    /**
     * Wires the fragment as listener first and sets the adapter last, so the listeners are in
     * place before the first page is built.
     */
    private void initEven() {
        imgSort.setOnClickListener(this);
        imgMenuAdd.setOnClickListener(this);
        imgSort.setOnTouchListener(this);
        imgMenuAdd.setOnTouchListener(this);
        rbtnIntelligenceScene.setOnTouchListener(this);
        rbtnIntelligenceAutomation.setOnTouchListener(this);
        rbtnIntelligenceDiary.setOnTouchListener(this);
        rgpIntelligenceType.setOnCheckedChangeListener(this);
        viewPagerIntelligences.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive. From page 0 or page 3 one
        // page falls outside and destroyItem drops it; from page 1 or 2 all four stay. A dropped
        // page gets a new holder, which loads again, when it comes back into range.
        viewPagerIntelligences.setOffscreenPageLimit(2);

        // The adapter keeps a strong reference to the fragment, used to inflate pages and passed
        // to every holder for its requests.
        mAdapter = new MyPagerAdapter(this);
        viewPagerIntelligences.setAdapter(mAdapter);
    }

    /**
     * Scrolls the HorizontalScrollView so the checked tab stays in view when the tabs are wider
     * than it. Before layout both widths are 0, so the width check returns early.
     */
    private void scroll() {
        int width = scroll.getWidth();
        int rgpWidth = rgpIntelligenceType.getWidth();
        BaseApplication.getMyApplication().getLogger().d("scrollWidth:" + width + " rgpWidth:" + rgpWidth);
        if (width >= rgpWidth) return;
        // delta is how far the strip can scroll: the tab row's width beyond the visible width.
        int delta = rgpWidth - width;
        //滚动
        int rgpId = rgpIntelligenceType.getCheckedRadioButtonId();
        // Each tab scrolls by the total width of the tabs to its left, but never past delta.
        // Example: visible width 300 and row 420 give delta 120; with a first tab 100 wide,
        // checking scene scrolls to 100; with a second tab 110 wide, checking automation compares
        // 120 with 210 and scrolls to 120, the right end.
        if (rgpId == R.id.rbtn_intelligence_recommendation) {
            scroll.scrollTo(0, 0);
        } else if (rgpId == R.id.rbtn_intelligence_scene) {
            if (delta > rbtnIntelligenceRecommendation.getWidth()) {
                scroll.scrollTo(rbtnIntelligenceRecommendation.getWidth(), 0);
            } else {
                scroll.scrollTo(delta, 0);
            }
        } else if (rgpId == R.id.rbtn_intelligence_automation) {
            if (delta > rbtnIntelligenceRecommendation.getWidth() + rbtnIntelligenceScene.getWidth()) {
                scroll.scrollTo(rbtnIntelligenceRecommendation.getWidth() + rbtnIntelligenceScene.getWidth(), 0);
            } else {
                scroll.scrollTo(delta, 0);
            }
        } else if (rgpId == R.id.rbtn_intelligence_diary) {
            if (delta > rbtnIntelligenceRecommendation.getWidth() + rbtnIntelligenceScene.getWidth() + rbtnIntelligenceAutomation.getWidth()) {
                scroll.scrollTo(rbtnIntelligenceRecommendation.getWidth() + rbtnIntelligenceScene.getWidth() + rbtnIntelligenceAutomation.getWidth(), 0);
            } else {
                scroll.scrollTo(delta, 0);
            }
        }
    }


    /**
     * Builds the four pages on demand and caches each page's view with its holder, so a page kept
     * alive by the ViewPager keeps its loaded list. Views are inflated from the fragment's
     * activity, so pages can only be built while the fragment is attached.
     */
    private static class MyPagerAdapter extends PagerAdapter {
        private View viewRecommendation;
        private View viewScene;
        private View viewAutomation;
        private View viewDiary;
        private SceneViewHolder sceneViewHolder;
        private AutomationViewHolder automationViewHolder;
        private RecommendationViewHolder recommendationViewHolder;
        private DiaryViewHolder diaryViewholder;
        /**
         * Passed on to every holder, which uses it for strings, resources, the add buttons'
         * listeners and all network calls.
         */
        private IntelligenceFragment intelligenceFragment;

        public MyPagerAdapter(IntelligenceFragment intelligenceFragment) {
            this.intelligenceFragment = intelligenceFragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs and the cases handled in instantiateItem and
            // destroyItem.
            return 4;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == o;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from the RadioGroup, so the pager carries no titles.
            return "";
        }

        /**
         * Reuses the cached view for a position when there is one and builds a new view plus
         * holder otherwise; the holder's constructor wires the list and starts its first load.
         * Each view is inflated without a parent, added to the container, and returned as its own
         * page key.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseApplication.getMyApplication().getLogger().d("position:" + position);
            switch (position) {
                case 0:
                    if (viewRecommendation == null) {
                        viewRecommendation = intelligenceFragment.getActivity().getLayoutInflater().inflate(R.layout.common_layout_recommendation, null);
                        recommendationViewHolder = new RecommendationViewHolder(viewRecommendation, intelligenceFragment);
                    }
                    container.addView(viewRecommendation);
                    return viewRecommendation;
                case 2:
                    if (viewAutomation == null) {
                        viewAutomation = intelligenceFragment.getActivity().getLayoutInflater().inflate(R.layout.common_layout_automation, null);
                        automationViewHolder = new AutomationViewHolder(viewAutomation, intelligenceFragment);
                    }
                    container.addView(viewAutomation);
                    return viewAutomation;
                case 3:
                    if (viewDiary == null) {
                        viewDiary = intelligenceFragment.getActivity().getLayoutInflater().inflate(R.layout.common_fragment_diary, null);
                        diaryViewholder = new DiaryViewHolder(viewDiary, intelligenceFragment);
                    }
                    container.addView(viewDiary);
                    return viewDiary;
                case 1:
                    if (viewScene == null) {
                        viewScene = intelligenceFragment.getActivity().getLayoutInflater().inflate(R.layout.common_layout_scenes, null);
                        sceneViewHolder = new SceneViewHolder(viewScene, intelligenceFragment);
                    }
                    container.addView(viewScene);
                    return viewScene;
                // ViewPager asks only for positions below getCount, 0 to 3, so pages are built
                // through the cases above.
                default:
                    if (viewScene == null) {
                        viewScene = intelligenceFragment.getActivity().getLayoutInflater().inflate(R.layout.common_layout_scenes, null);
                        SceneViewHolder holder = new SceneViewHolder(viewScene, intelligenceFragment);
                        viewScene.setTag(holder);
                    }
                    container.addView(viewScene);
                    return viewScene;
            }
        }

        /**
         * Removes the page and forgets its view and holder, so initData stops refreshing it and
         * the next instantiateItem for that position builds a fresh view and holder.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            switch (position) {
                case 0:
                    viewRecommendation = null;
                    recommendationViewHolder = null;
                    break;
                case 1:
                    viewScene = null;
                    sceneViewHolder = null;
                    break;
                case 2:
                    viewAutomation = null;
                    automationViewHolder = null;
                    break;
                case 3:
                    viewDiary = null;
                    diaryViewholder = null;
                    break;
            }
        }


        /**
         * Called from onResume. Pull-refreshes the scene, automation and log pages whose holders
         * exist; the recommendation page has fixed content and nothing to reload. Each holder's
         * onPullRefresh applies its own guards, such as the login check on the scene and
         * automation pages.
         */
        public void initData() {
            //联网
            if (sceneViewHolder != null) {
                sceneViewHolder.onPullRefresh();
            }

            if (automationViewHolder != null) {
                automationViewHolder.onPullRefresh();
            }

            if (diaryViewholder != null) {
                diaryViewholder.onPullRefresh();
            }

        }
    }


    /**
     * 处理场景面板
     */
    static class SceneViewHolder implements FamiliarRefreshRecyclerView.OnPullRefreshListener,
            FamiliarRefreshRecyclerView.OnLoadMoreListener {
        /**
         * Page root from MyPagerAdapter.instantiateItem; every other view here is looked up inside
         * it.
         */
        private View view;
        private FamiliarRefreshRecyclerView recyclerScenes;
        private FamiliarEasyAdapter<SceneInfoBean> sceneAdapter;

        private View iclNoScene;
        private TextView txtAddScene;

        /**
         * Strong reference used for listByScene, onEditScene, actionByScene and resources; the
         * request callbacks hold only weak ones.
         */
        IntelligenceFragment intelligenceFragment;
        /**
         * 1-based page of the latest request. initScenePanel reads it when a result arrives: 1
         * replaces the list, any higher page appends.
         */
        private int pageNo = 1;
        /**
         * Rows per request; onLoadMore also uses it to tell a full last page from a short one.
         */
        private int pageSize = 20;
        /**
         * Load-more footer; GetSceneListCallback sets its no-more-data state from the server's
         * total.
         */
        private CustomLoadMoreView customLoadMoreView;

        /**
         * Backing rows of the adapter. onBindViewHolder and both item listeners index this field
         * directly, so it is cleared and refilled in place and never reassigned.
         */
        List<SceneInfoBean> sceneInfoBeans;


        /**
         * initViews sets up the list view before initData attaches the adapter and sends the first
         * page request.
         */
        public SceneViewHolder(View view, IntelligenceFragment intelligenceFragment) {
            this.view = view;
            this.intelligenceFragment = intelligenceFragment;
            initViews();
            initData();
        }

        private void initViews() {
            recyclerScenes = (FamiliarRefreshRecyclerView) view.findViewById(R.id.recycler_scene);
            iclNoScene = view.findViewById(R.id.icl_no_scene);
            txtAddScene = view.findViewById(R.id.txt_add_scene);
            customLoadMoreView = new CustomLoadMoreView(intelligenceFragment.getContext());
            recyclerScenes.getFamiliarRecyclerView().setItemAnimator(new DefaultItemAnimator());
            recyclerScenes.setColorSchemeColors(intelligenceFragment.getResources().getColor(R.color.color_21a5e9));

            recyclerScenes.setOnPullRefreshListener(this);
            recyclerScenes.setOnLoadMoreListener(this);
            recyclerScenes.setLoadMoreView(customLoadMoreView);
            recyclerScenes.setPullRefreshEnabled(true);
            recyclerScenes.setLoadMoreEnabled(true);
            txtAddScene.setVisibility(View.VISIBLE);
            // The empty-state button sends clicks to the fragment's onClick, which handles its id,
            // and touches to onTouch for the press effect.
            txtAddScene.setOnClickListener(intelligenceFragment);
            txtAddScene.setOnTouchListener(intelligenceFragment);
        }

        private void initData() {
            // Created before initAdapter because the adapter is built over this list.
            sceneInfoBeans = new ArrayList<>();
            initAdapter();
            recyclerScenes.setAdapter(sceneAdapter);
            //编辑场景
            recyclerScenes.setOnItemClickListener((parent, view, position) -> {
                SceneInfoBean sceneInfoBean = sceneInfoBeans.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("scene_info_bean", UsefullUtill.getJSONStr(sceneInfoBean));
                intelligenceFragment.onEditScene(SceneEditActivity.class, bundle);
            });
            //删除场景
            recyclerScenes.setOnItemLongClickListener((parent, view, position) -> {
                // A long press opens the delete confirmation; returning true reports the long
                // press as handled.
                showDelete(sceneInfoBeans.get(position));
                return true;
            });
            // First load: groupId "0" with generateType "ilop", page 1 of 20 rows; the result
            // reaches initScenePanel through GetSceneListCallback.
            intelligenceFragment.listByScene("0", "ilop", pageNo, pageSize
                    , new GetSceneListCallback(intelligenceFragment.getActivity(), intelligenceFragment, this));
        }

        @Override
        public void onLoadMore() {
            if (LoginBusiness.isLogin()) {
                // A size that is not a multiple of 20 means the last page came back short, so
                // there is nothing more and the footer is only completed. Example: 45 rows, 45 %
                // 20 = 5, no request.
                if (sceneInfoBeans.size() % pageSize != 0) {
                    recyclerScenes.loadMoreComplete();
                    return;
                }
                // The next page follows from the row count rather than a counter. Example: 40 rows
                // give 40 / 20 + 1 = 3. With 0 rows this gives 1, so initScenePanel treats the
                // result as a refresh and clears first.
                pageNo = (sceneInfoBeans.size() / pageSize) + 1;
                intelligenceFragment.listByScene("0", "ilop", pageNo, pageSize
                        , new GetSceneListCallback(intelligenceFragment.getActivity(), intelligenceFragment, this));
            }
        }

        /**
         * Reloads from the first page when logged in; initScenePanel clears the list because
         * pageNo is 1. Also called by MyPagerAdapter.initData on resume and by SceneDeleteCallback
         * after a delete.
         */
        @Override
        public void onPullRefresh() {
            if (LoginBusiness.isLogin()) {
                pageNo = 1;
                intelligenceFragment.listByScene("0", "ilop", pageNo, pageSize
                        , new GetSceneListCallback(intelligenceFragment.getActivity(), intelligenceFragment, this));
            }
        }

        /**
         * Binds one scene row from sceneInfoBeans: name, icon, and a run button whose handler
         * fires the scene.
         */
        private void initAdapter() {
            sceneAdapter = new FamiliarEasyAdapter<SceneInfoBean>(intelligenceFragment.getActivity(), R.layout.common_item_scene, sceneInfoBeans) {
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    ImageView imgScene = holder.findView(R.id.img_scene);
                    TextView txtSceneName = holder.findView(R.id.txt_scene_name);
                    final ToggleButton toggleSceneControl = holder.findView(R.id.toggle_scene_control);
                    CircularProgressButton btnAction = holder.findView(R.id.btn_action);
                    TextView txtAction = holder.findView(R.id.txt_action);
                    // Holders are recycled, so the run button is reset first: hidden, idle, with
                    // its label shown.
                    btnAction.clearAnimation();
                    btnAction.setmMorphingInProgress(false);
                    btnAction.setProgress(0);
                    btnAction.setVisibility(View.INVISIBLE);
                    txtAction.setVisibility(View.VISIBLE);
                    // An out-of-range position or a null bean stops binding here, after the button
                    // reset above.
                    if (position < 0 || position >= sceneInfoBeans.size()) return;
                    SceneInfoBean sceneInfoBean = sceneInfoBeans.get(position);
                    if (sceneInfoBean == null) return;
                    txtSceneName.setText(sceneInfoBean.getName());
                    toggleSceneControl.setOnToggleChanged(null);
                    String iconUrl = sceneInfoBean.getIcon();
                    // Any icon outside the scene icon set (IconChooseActivity's) is replaced by
                    // scene icon 1.
                    if (iconUrl == null || !iconUrl.startsWith("https://static.vendor.example/smarthome/scen_icon_")) {
                        iconUrl = "https://static.vendor.example/smarthome/scen_icon_1.png";
                    }
                    SmartHomeUtils.loadImage(intelligenceFragment.getActivity(), imgScene, iconUrl, true);
                    // In indeterminate mode a progress strictly between 0 and 100, such as the 50
                    // set on tap, shows a spinning ring; 100 and -1 are the finished and error
                    // states that SceneFireCallback sets.
                    btnAction.setIndeterminateProgressMode(true);
                    btnAction.setTag(txtAction);
                    // Only progress 0 starts the scene; SceneFireCallback shows the result and sets
                    // it back to 0, where the button, now shown, runs the scene again.
                    View.OnClickListener run = v -> {
                        if (btnAction.getProgress() == 0) {
                            // The request carries this row's button so SceneFireCallback can show
                            // the result on it. The progress is raised to 50 right after, so taps
                            // on either view before the reply fail the check above and send
                            // nothing.
                            intelligenceFragment.actionByScene(sceneInfoBean.getId(), btnAction);
                            btnAction.setProgress(50);
                            btnAction.setVisibility(View.VISIBLE);
                            txtAction.setVisibility(View.INVISIBLE);
                        }
                    };
                    // The label and the button share one handler, so whichever of the two is
                    // visible starts the run.
                    txtAction.setOnClickListener(run);
                    btnAction.setOnClickListener(run);
                }
            };
        }

        /**
         * Confirms deletion in a dialog titled with the scene name. OK sends deleteByScene with a
         * SceneDeleteCallback, which reloads the list from page 1 once the server accepts; Cancel
         * only closes the dialog.
         */
        private void showDelete(SceneInfoBean sceneInfoBean) {
            MLAlertDialog.Builder mAlertDialog = new MLAlertDialog.Builder(intelligenceFragment.getActivity());
            mAlertDialog.setTitle(sceneInfoBean.getName());
            mAlertDialog.setMessage(intelligenceFragment.getString(R.string.make_sure_the_scene_delete));
            mAlertDialog.setPositiveButton(intelligenceFragment.getString(R.string.ok_button),
                    (dialog, which) -> intelligenceFragment.deleteByScene(sceneInfoBean.getId()
                            , new SceneDeleteCallback(intelligenceFragment.getActivity(), intelligenceFragment, this)));
            mAlertDialog.setNegativeButton(intelligenceFragment.getString(R.string.cancel)
                    , (dialog, which) -> {
                    });
            mAlertDialog.create();
            mAlertDialog.show();
        }

        /**
         * 加载场景面板
         *
         * @param sceneInfoBeans
         */
        private void initScenePanel(List<SceneInfoBean> sceneInfoBeans) {
            // Runs on the fragment's handler; GetSceneListCallback passes null from onFailure.
            // Page 1 replaces the rows and later pages append. Example: a failed refresh (page 1,
            // null) clears the list and adds nothing, so the empty view shows; a failed page 2
            // keeps the rows already loaded and only completes the footer.
            if (pageNo == 1) {
                this.sceneInfoBeans.clear();
            }
            // Rows are added only when the incoming page has any.
            if (!SmartHomeUtils.isEmptyList(sceneInfoBeans)) {
                this.sceneInfoBeans.addAll(sceneInfoBeans);
            }


            // Visibility is decided from the whole list after the merge, not from this page alone.
            if (SmartHomeUtils.isEmptyList(this.sceneInfoBeans)) {
                if (recyclerScenes == null || iclNoScene == null) return;
                recyclerScenes.setVisibility(View.GONE);
                iclNoScene.setVisibility(View.VISIBLE);
            } else {
                if (recyclerScenes == null || iclNoScene == null) return;
                recyclerScenes.setVisibility(View.VISIBLE);
                iclNoScene.setVisibility(View.GONE);
                // Only a page-1 result redraws all rows and ends the pull-to-refresh spinner;
                // later pages only complete the load-more footer here.
                if (pageNo == 1) {
                    sceneAdapter.notifyDataSetChanged();
                    recyclerScenes.pullRefreshComplete();
                } else {
                    recyclerScenes.loadMoreComplete();
                }
                // Load-more stays enabled after every non-empty result; whether another page
                // exists is shown by the footer's no-more-data state.
                recyclerScenes.setLoadMoreEnabled(true);
            }
        }


        /**
         * 获取场景列表的回调
         */
        private static class GetSceneListCallback implements IoTCallback {
            /**
             * Weak references, so a pending request does not keep the fragment, its activity or
             * this holder alive. Once one is collected, get() returns null and the dereference
             * throws; each use sits in a try block that logs it, which is how late replies are
             * dropped.
             */
            private WeakReference<Activity> activity;
            private WeakReference<IntelligenceFragment> intelligenceFragment;
            private WeakReference<SceneViewHolder> sceneViewHolder;

            public GetSceneListCallback(Activity activity, IntelligenceFragment intelligenceFragment, SceneViewHolder sceneViewHolder) {
                this.activity = new WeakReference<Activity>(activity);
                this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
                this.sceneViewHolder = new WeakReference<SceneViewHolder>(sceneViewHolder);
            }

            /**
             * A transport failure posts initScenePanel(null), handled as an empty page: page 1
             * shows the empty view, later pages keep their rows.
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                BaseApplication.getMyApplication().getLogger().d("onFailure");
                try {
                    // View work is posted to the fragment's handler rather than done on the
                    // callback's thread.
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneViewHolder.get().initScenePanel(null);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e1) {
                    BaseApplication.getMyApplication().getLogger().e(e1);
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // A server error code shows a toast with the server's localized message, or the
                // generic operator error when that is empty; the list is left as it was.
                int code = response.getCode();
                if (code != 200) {
                    try {
                        String localizedMsg = response.getLocalizedMsg();
                        SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    return;
                }
                Object data = response.getData();
                if (data == null) return;

                // Only an org.json JSONObject payload is read; anything else, like no data,
                // returns without touching the list.
                if (!(data instanceof JSONObject)) return;
                final List<SceneInfoBean> deviceInfoBeans = new ArrayList<>();
                try {
                    JSONObject jo = (JSONObject) data;
                    // total is optional; without it the footer state is left as it was.
                    if (jo.has("total")) {
                        int total = jo.getInt("total");
                        // True when the requested page reaches past the end. Example: total 45 on
                        // page 3 gives 45 < 60, no more; on page 2, 45 < 40 is false. With total
                        // 40 on page 2 it is false too, so another load-more asks for page 3, gets
                        // nothing, and then 40 < 60 marks the end.
                        final boolean fTotal = total < sceneViewHolder.get().pageNo * sceneViewHolder.get().pageSize;
                        intelligenceFragment.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    sceneViewHolder.get().customLoadMoreView.setNoMoreData(fTotal);
                                    // When the first page already holds every scene, for example
                                    // total 5 on page 1, the footer is also switched with
                                    // showNormal; a total of 0 skips this.
                                    if (total > 0 && sceneViewHolder.get().pageNo == 1 && fTotal) {
                                        sceneViewHolder.get().customLoadMoreView.showNormal();
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    }
                    // The scenes array is turned back into text and parsed by fastjson into
                    // SceneInfoBean objects. If parsing throws, the list stays empty and is still
                    // posted below, so a bad page-1 reply clears the rows.
                    if (jo.has("scenes")) {
                        deviceInfoBeans.addAll(JSON.parseArray(jo.getJSONArray("scenes").toString(), SceneInfoBean.class));
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

                try {
                    // Posted after the footer update above, so both run in order on the same
                    // handler and the footer state is set before the rows are merged.
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneViewHolder.get().initScenePanel(deviceInfoBeans);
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
         * 删除场景的回调
         */
        private static class SceneDeleteCallback implements IoTCallback {
            private WeakReference<Activity> activity;
            private WeakReference<IntelligenceFragment> intelligenceFragment;
            private WeakReference<SceneViewHolder> sceneViewHolder;

            public SceneDeleteCallback(Activity activity, IntelligenceFragment intelligenceFragment, SceneViewHolder sceneViewHolder) {
                this.activity = new WeakReference<Activity>(activity);
                this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
                this.sceneViewHolder = new WeakReference<SceneViewHolder>(sceneViewHolder);
            }

            /**
             * A transport failure only shows the generic error tip; the list is not reloaded.
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                try {
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e1) {
                    BaseApplication.getMyApplication().getLogger().e(e1);
                }
            }

            /**
             * Success needs code 200 and a String payload; then the list reloads from page 1 so
             * the deleted scene disappears. The weak-reference dereferences are inside the try, so
             * a collected fragment or holder is only logged.
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                try {
                    int code = response.getCode();
                    if (code != 200) {
                        String localizedMsg = response.getLocalizedMsg();
                        SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                        return;
                    }
                    Object data = response.getData();
                    if (data == null) return;
                    if (!(data instanceof String)) return;
                    if (LoginBusiness.isLogin()) {
                        sceneViewHolder.get().onPullRefresh();
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }


    /**
     * 处理联动面板
     */
    static class AutomationViewHolder implements FamiliarRefreshRecyclerView.OnPullRefreshListener,
            FamiliarRefreshRecyclerView.OnLoadMoreListener, ToggleButton.OnToggleChanged {
        /**
         * Automation page root; the list, its empty view and its add button are found inside it.
         */
        private View view;
        private FamiliarRefreshRecyclerView recyclerAutomation;
        private FamiliarEasyAdapter<SceneInfoBean> sceneAdapter;
        private View iclNoLink;
        private TextView txtAddLink;
        /**
         * 1-based page of the latest automation request; initScenePanel replaces on 1 and appends
         * otherwise.
         */
        private int pageNo = 1;
        private int pageSize = 20;
        private CustomLoadMoreView customLoadMoreView;
        /**
         * Rows for the adapter, read by index in onBindViewHolder and in the item listeners, so
         * the list is only cleared and refilled.
         */
        private List<SceneInfoBean> sceneInfoBeans;
        private IntelligenceFragment intelligenceFragment;
        /**
         * Ids of mirror copies kept on a second service reached through HttpManage, filled by
         * GetCalrezoSceneListCallback. onToggle and showDelete look a row up here and, on a hit,
         * repeat the switch or the delete on that service.
         */
        private Map<String, String> livingSceneIdMap;

        /**
         * initView prepares the list view before initData creates the lists, attaches the adapter
         * and starts both loads.
         */
        public AutomationViewHolder(View view, IntelligenceFragment intelligenceFragment) {
            this.view = view;
            this.intelligenceFragment = intelligenceFragment;
            initView();
            initData();
        }

        @Override
        public void onLoadMore() {
            if (LoginBusiness.isLogin()) {
                // Same short-page rule as the scene page: with 45 rows, 45 % 20 = 5, so the footer
                // is completed and nothing is requested.
                if (sceneInfoBeans.size() % pageSize != 0) {
                    recyclerAutomation.loadMoreComplete();
                    return;
                }
                // Example: 60 rows give page 60 / 20 + 1 = 4 of the automation group "1".
                pageNo = (sceneInfoBeans.size() / pageSize) + 1;
                intelligenceFragment.listByScene("1", "ilop", pageNo, pageSize
                        , new GetSceneListCallback(intelligenceFragment.getActivity(), intelligenceFragment, this));
            }
        }

        /**
         * Reloads page 1 of the automation group and rebuilds the mirror-id map from scratch. Also
         * called by MyPagerAdapter.initData on resume and by SceneDeleteCallback after a delete.
         */
        @Override
        public void onPullRefresh() {
            if (LoginBusiness.isLogin()) {
                pageNo = 1;
                intelligenceFragment.listByScene("1", "ilop", pageNo, pageSize
                        , new GetSceneListCallback(intelligenceFragment.getActivity(), intelligenceFragment, this));
                // The map is emptied before the refetch so ids removed on the server do not
                // survive; until the first reply, toggles and deletes find no mirror id and skip
                // the second request.
                livingSceneIdMap.clear();
                // Mirror ids are fetched 50 at a time; GetCalrezoSceneListCallback asks for the
                // following pages itself.
                getLivingSceneIds(1, 50);
            }
        }


        /**
         * Called by a row's toggle when it is flipped. The cloud switch goes out with a
         * SceneSwitchCallback, which stores the new state in the bean on success or re-binds the
         * old state on failure, flipping the toggle back. When the map holds a mirror id, the same
         * on/off goes to that service as 1 or 0, and that reply is not read.
         */
        @Override
        public void onToggle(View view, boolean on) {
            // The bean comes from the tag set in onBindViewHolder; a view without a SceneInfoBean
            // tag is ignored.
            if (view.getTag() != null && view.getTag() instanceof SceneInfoBean) {
                SceneInfoBean sceneInfoBean = (SceneInfoBean) view.getTag();
                SceneSwitchCallback sceneSwitchCallback = new SceneSwitchCallback(intelligenceFragment.getActivity(), intelligenceFragment, this, sceneInfoBean, on);
                // Sent first to the cloud; the mirror request below does not wait for its result.
                intelligenceFragment.sceneSwitch(sceneInfoBean.getId(), on, sceneSwitchCallback);
                String livingSceneId = livingSceneIdMap.get(sceneInfoBean.getId());
                if (!TextUtils.isEmpty(livingSceneId)) {
                    HttpManage.getInstance().sceneSwitch(livingSceneId, on ? 1 : 0, new JsonCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response response) {
                        }
                    });
                }
            }
        }


        /**
         * Same setup as the scene page: pull-to-refresh and load-more both report to this holder,
         * and the empty-state button reports to the fragment.
         */
        private void initView() {
            recyclerAutomation = (FamiliarRefreshRecyclerView) view.findViewById(R.id.recycler_automation);
            iclNoLink = view.findViewById(R.id.icl_no_link);
            txtAddLink = view.findViewById(R.id.txt_add_link);
            customLoadMoreView = new CustomLoadMoreView(intelligenceFragment.getContext());
            recyclerAutomation.getFamiliarRecyclerView().setItemAnimator(new DefaultItemAnimator());
            recyclerAutomation.setColorSchemeColors(intelligenceFragment.getResources().getColor(R.color.color_21a5e9));
            recyclerAutomation.setOnPullRefreshListener(this);
            recyclerAutomation.setOnLoadMoreListener(this);
            recyclerAutomation.setLoadMoreView(customLoadMoreView);
            recyclerAutomation.setPullRefreshEnabled(true);
            recyclerAutomation.setLoadMoreEnabled(true);
            txtAddLink.setVisibility(View.VISIBLE);
            txtAddLink.setOnClickListener(intelligenceFragment);
            txtAddLink.setOnTouchListener(intelligenceFragment);
        }

        private void initData() {
            sceneInfoBeans = new ArrayList<>();
            // Created before getLivingSceneIds and before any row can be bound, because the mirror
            // callback writes it and onToggle reads it.
            livingSceneIdMap = new HashMap<>();
            initAdapter();
            // The mirror ids load alongside the automation list, and either reply can arrive
            // first.
            getLivingSceneIds(1, 50);
            recyclerAutomation.setAdapter(sceneAdapter);
            //编辑联动
            recyclerAutomation.setOnItemClickListener((parent, view, position) -> {
                // A tap opens AutomationEditActivity with the automation as JSON under
                // "scene_info_bean", through onEditScene's gate.
                SceneInfoBean sceneInfoBean = sceneInfoBeans.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("scene_info_bean", UsefullUtill.getJSONStr(sceneInfoBean));
                intelligenceFragment.onEditScene(AutomationEditActivity.class, bundle);
            });
            //删除联动
            recyclerAutomation.setOnItemLongClickListener((parent, view, position) -> {
                showDelete(sceneInfoBeans.get(position));
                return true;
            });
            // First load of the automation group "1", page 1 of 20 rows.
            intelligenceFragment.listByScene("1", "ilop", pageNo, pageSize
                    , new GetSceneListCallback(intelligenceFragment.getActivity(), intelligenceFragment, this));
        }


        /**
         * Binds one automation row: name, description, toggle and icon. The toggle listener is
         * cleared before the toggle is synced to isEnable and set again after the tag, so syncing
         * a recycled row cannot reach onToggle, and a later user flip reaches onToggle with this
         * row's bean.
         */
        private void initAdapter() {
            sceneAdapter = new FamiliarEasyAdapter<SceneInfoBean>(intelligenceFragment.getActivity(), R.layout.common_item_automation, sceneInfoBeans) {
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    View imgAutomationIcon = holder.findView(R.id.icon_automation);
                    TextView txtAutomationName = holder.findView(R.id.txt_automation_name);
                    TextView txtAutomationInfo = holder.findView(R.id.txt_automation_info);
                    final ToggleButton toggleAutomationControl = holder.findView(R.id.toggle_automation_control);
                    if (position < 0 || position >= sceneInfoBeans.size()) return;
                    SceneInfoBean sceneInfoBean = sceneInfoBeans.get(position);
                    if (sceneInfoBean == null) return;
                    txtAutomationName.setText(sceneInfoBean.getName());
                    txtAutomationInfo.setText(sceneInfoBean.getDescription());
                    toggleAutomationControl.setOnToggleChanged(null);

                    // The toggle is flipped only when its state differs from the bean, so a row
                    // already in the right state is left alone.
                    if (sceneInfoBean.isEnable()) {
                        if (!toggleAutomationControl.isToggleOn()) {
                            toggleAutomationControl.setToggleOn();
                        }
                    } else {
                        if (toggleAutomationControl.isToggleOn()) {
                            toggleAutomationControl.setToggleOff();
                        }
                    }
                    toggleAutomationControl.setTag(sceneInfoBean);
                    toggleAutomationControl.setOnToggleChanged(AutomationViewHolder.this);

                    String iconUrl = sceneInfoBean.getIcon();
                    // Any icon outside the link icon set falls back to link icon 1.
                    if (iconUrl == null || !iconUrl.startsWith("https://static.vendor.example/smarthome/link_icon")) {
                        iconUrl = "https://static.vendor.example/smarthome/link_icon_1.png";
                    }

                    SmartHomeUtils.loadImage(intelligenceFragment.getActivity(), imgAutomationIcon, iconUrl, true);
                }
            };
        }

        /**
         * Asks before deleting an automation. OK deletes it in the cloud, and the list reloads
         * when SceneDeleteCallback sees success; when the map holds a mirror id the mirror copy is
         * deleted too, and that reply is not read.
         */
        private void showDelete(SceneInfoBean sceneInfoBean) {
            MLAlertDialog.Builder mAlertDialog = new MLAlertDialog.Builder(intelligenceFragment.getActivity());
            mAlertDialog.setTitle(sceneInfoBean.getName());
            mAlertDialog.setMessage(intelligenceFragment.getString(R.string.make_sure_the_link_delete));
            mAlertDialog.setPositiveButton(intelligenceFragment.getString(R.string.ok_button),
                    (dialog, which) -> {
                        intelligenceFragment.deleteByScene(sceneInfoBean.getId()
                                , new SceneDeleteCallback(intelligenceFragment.getActivity(), intelligenceFragment, this));
                        // Read when OK is pressed, so a mirror id that arrived after the dialog
                        // opened is still found.
                        String livingSceneId = livingSceneIdMap.get(sceneInfoBean.getId());
                        if (livingSceneId != null) {
                            HttpManage.getInstance().sceneDelete(livingSceneId, new JsonCallback() {
                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response response) {

                                }
                            });
                        }
                    });
            mAlertDialog.setNegativeButton(intelligenceFragment.getString(R.string.cancel)
                    , (dialog, which) -> {
                    });
            mAlertDialog.create();
            mAlertDialog.show();
        }

        /**
         * 加载联动面板
         *
         * @param sceneInfoBeans
         */
        private void initScenePanel(List<SceneInfoBean> sceneInfoBeans) {
            // Same merge as the scene page: page 1 replaces, later pages append, a null or empty
            // page adds nothing. A failed refresh therefore leaves an empty list and shows the
            // no-automation view.
            if (pageNo == 1) {
                this.sceneInfoBeans.clear();
            }
            if (!SmartHomeUtils.isEmptyList(sceneInfoBeans)) {

                this.sceneInfoBeans.addAll(sceneInfoBeans);
            }


            if (SmartHomeUtils.isEmptyList(this.sceneInfoBeans)) {
                if (recyclerAutomation == null || iclNoLink == null) return;
                recyclerAutomation.setVisibility(View.GONE);
                iclNoLink.setVisibility(View.VISIBLE);
            } else {
                if (recyclerAutomation == null || iclNoLink == null) return;
                recyclerAutomation.setVisibility(View.VISIBLE);
                iclNoLink.setVisibility(View.GONE);
                if (pageNo == 1) {
                    sceneAdapter.notifyDataSetChanged();
                    recyclerAutomation.pullRefreshComplete();
                } else {
                    recyclerAutomation.loadMoreComplete();
                }
                recyclerAutomation.setLoadMoreEnabled(true);
            }
        }


        /**
         * Starts or continues the paged fetch of mirror ids; each callback knows its own page so
         * it can ask for the next.
         */
        private void getLivingSceneIds(int pageNo, int pageSize) {
            HttpManage.getInstance().sceneListGet(pageNo, pageSize, new GetCalrezoSceneListCallback(pageNo, pageSize, this));
        }


        /**
         * 获取自有服务器场景列表的回调
         */
        private static class GetCalrezoSceneListCallback extends JsonCallback<String> {
            /**
             * Page and size of this request, used to decide whether a next page exists.
             */
            private int pageNo;
            private int pageSize;
            /**
             * Weak, so a pending chain does not keep the holder alive; a collected holder makes
             * get() throw, which is caught and logged, and the chain ends.
             */
            private WeakReference<AutomationViewHolder> automationViewHolder;

            public GetCalrezoSceneListCallback(int pageNo, int pageSize, AutomationViewHolder automationViewHolder) {
                this.pageNo = pageNo;
                this.pageSize = pageSize;
                this.automationViewHolder = new WeakReference<AutomationViewHolder>(automationViewHolder);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    // The body is parsed with org.json; a missing data, total or list field throws
                    // and is caught below, which also ends the chain.
                    JSONObject jo = new JSONObject(response.body());
                    int total = jo.getJSONObject("data").getInt("total");
                    JSONArray array = jo.getJSONObject("data").getJSONArray("list");
                    int length = array.length();
                    // Each entry has its own try, so one entry without livingSceneId is logged and
                    // the rest are still stored.
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject jsobj = array.getJSONObject(i);
                            String livingId = jsobj.getString("livingSceneId");
                            // Entries go straight into the holder's livingSceneIdMap. A collected
                            // holder throws here, and the error is logged per entry. The list
                            // looks a row up by its own id, which is the living scene id the
                            // mirror is switched and deleted by.
                            automationViewHolder.get().livingSceneIdMap.put(livingId, livingId);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    // Another page exists while the total exceeds what pages 1 to pageNo cover.
                    // Example: total 120 at 50 per page asks for page 2 (120 > 50), then page 3
                    // (120 > 100), and stops after page 3 since 120 > 150 is false.
                    if (total > pageNo * pageSize) {
                        // The next request is posted to the main looper instead of being sent from
                        // inside this callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    automationViewHolder.get().getLivingSceneIds(pageNo + 1, pageSize);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            /**
             * Errors get only the base JsonCallback handling; the map keeps what earlier pages
             * stored.
             */
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }
        }

        /**
         * 获取联动列表的回调
         */
        private static class GetSceneListCallback implements IoTCallback {
            /**
             * Weak references, as on the scene page; a collected target makes get() throw, and the
             * step is logged and skipped.
             */
            private WeakReference<Activity> activity;
            private WeakReference<IntelligenceFragment> intelligenceFragment;
            private WeakReference<AutomationViewHolder> automationViewHolder;

            public GetSceneListCallback(Activity activity, IntelligenceFragment intelligenceFragment, AutomationViewHolder automationViewHolder) {
                this.activity = new WeakReference<Activity>(activity);
                this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
                this.automationViewHolder = new WeakReference<AutomationViewHolder>(automationViewHolder);
            }

            /**
             * A transport failure is handled as an empty page through initScenePanel(null).
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                BaseApplication.getMyApplication().getLogger().d("onFailure");
                try {
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationViewHolder.get().initScenePanel(null);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e1) {
                    BaseApplication.getMyApplication().getLogger().e(e1);
                }
            }

            /**
             * Same handling as the scene list reply: error codes toast and leave the list alone,
             * and a JSONObject payload sets the footer from total and posts the parsed automations
             * to initScenePanel.
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                int code = response.getCode();
                if (code != 200) {
                    try {
                        String localizedMsg = response.getLocalizedMsg();
                        SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    return;
                }
                Object data = response.getData();
                if (data == null) return;

                if (!(data instanceof JSONObject)) return;
                final List<SceneInfoBean> deviceInfoBeans = new ArrayList<>();
                try {
                    JSONObject jo = (JSONObject) data;
                    if (jo.has("total")) {
                        final int total = jo.getInt("total");
                        // Example: total 25 on page 2 gives 25 < 40, so the footer shows no more
                        // data; on page 1, 25 < 20 is false.
                        final boolean fTotal = total < automationViewHolder.get().pageNo * automationViewHolder.get().pageSize;
                        intelligenceFragment.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    automationViewHolder.get().customLoadMoreView.setNoMoreData(fTotal);
                                    // A first page that already holds every automation, such as
                                    // total 12 on page 1, also gets showNormal; total 0 skips it.
                                    if (total > 0 && fTotal && automationViewHolder.get().pageNo == 1) {
                                        automationViewHolder.get().customLoadMoreView.showNormal();
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    }
                    // Parse errors leave the list empty, and the empty list is still posted, so a
                    // bad page-1 reply clears the rows.
                    if (jo.has("scenes")) {
                        deviceInfoBeans.addAll(JSON.parseArray(jo.getJSONArray("scenes").toString(), SceneInfoBean.class));
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

                try {
                    // Posted after the footer runnable, so both run in order on the fragment's
                    // handler.
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationViewHolder.get().initScenePanel(deviceInfoBeans);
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
         * 删除联动的回调
         */
        private static class SceneDeleteCallback implements IoTCallback {
            private WeakReference<Activity> activity;
            private WeakReference<IntelligenceFragment> intelligenceFragment;
            private WeakReference<AutomationViewHolder> automationViewHolder;

            public SceneDeleteCallback(Activity activity, IntelligenceFragment intelligenceFragment, AutomationViewHolder automationViewHolder) {
                this.activity = new WeakReference<Activity>(activity);
                this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
                this.automationViewHolder = new WeakReference<AutomationViewHolder>(automationViewHolder);
            }

            /**
             * A transport failure only shows the generic error tip.
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                try {
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e1) {
                    BaseApplication.getMyApplication().getLogger().e(e1);
                }
            }

            /**
             * Code 200 with a String payload is success and reloads the list and the mirror ids
             * from page 1; the mirror delete was sent separately by showDelete.
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                try {
                    int code = response.getCode();
                    if (code != 200) {
                        String localizedMsg = response.getLocalizedMsg();
                        SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                        return;
                    }
                    Object data = response.getData();
                    if (data == null) return;
                    if (!(data instanceof String)) return;
                    if (LoginBusiness.isLogin()) {
                        automationViewHolder.get().onPullRefresh();
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }

        /**
         * 启用或停用联动的回调
         */
        private static class SceneSwitchCallback implements IoTCallback {
            private WeakReference<Activity> activity;
            private WeakReference<IntelligenceFragment> intelligenceFragment;
            private WeakReference<AutomationViewHolder> automationViewHolder;
            /**
             * The same object that sits in sceneInfoBeans for the toggled row, so changing it here
             * changes what the next bind shows.
             */
            private SceneInfoBean sceneInfoBean;
            /**
             * The state the user asked for; it is stored in the bean only after the server accepts
             * it.
             */
            private boolean enable;

            public SceneSwitchCallback(Activity activity, IntelligenceFragment intelligenceFragment, AutomationViewHolder automationViewHolder, SceneInfoBean sceneInfoBean, boolean enable) {
                this.activity = new WeakReference<Activity>(activity);
                this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
                this.automationViewHolder = new WeakReference<AutomationViewHolder>(automationViewHolder);
                this.sceneInfoBean = sceneInfoBean;
                this.enable = enable;
            }

            /**
             * On a transport failure the bean still holds the old state, so re-binding every row
             * after the error tip flips the toggled row back. The redraw is posted again from
             * inside the first runnable, so it runs after whatever was already queued on the
             * handler.
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                BaseApplication.getMyApplication().getLogger().d("onFailure");
                try {
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                                intelligenceFragment.get().mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            automationViewHolder.get().sceneAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e1) {
                    BaseApplication.getMyApplication().getLogger().e(e1);
                }
            }

            /**
             * An error code gets the server toast and the same double-posted redraw, which
             * restores the toggle from the unchanged bean.
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                try {
                    int code = response.getCode();
                    if (code != 200) {
                        String localizedMsg = response.getLocalizedMsg();
                        SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                        intelligenceFragment.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    intelligenceFragment.get().mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                automationViewHolder.get().sceneAdapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                        return;
                    }
                    Object data = response.getData();
                    if (data == null) return;
                    BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                    // Only a String payload counts as success.
                    if (!(data instanceof String)) return;

                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                intelligenceFragment.get().mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The new state is stored in the bean before the
                                            // redraw, so the toggle stays where the user put it.
                                            sceneInfoBean.setEnable(enable);
                                            automationViewHolder.get().sceneAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                });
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
    }


    /**
     * 处理日志面板
     */
    private static class DiaryViewHolder implements FamiliarRefreshRecyclerView.OnPullRefreshListener,
            FamiliarRefreshRecyclerView.OnLoadMoreListener {
        /**
         * Log page root; the list and its empty view are found inside it.
         */
        private View view;
        private FamiliarRefreshRecyclerView recyclerDiary;
        private FamiliarEasyAdapter<Diary> mAdapter;
        /**
         * Empty view, shown whenever no log rows are loaded.
         */
        private View iclNoDate;
        /**
         * Page of the current log request; onLoadMore raises it before asking, and
         * SceneLogListGetCallback.rollbackPageNo lowers it again when that page fails.
         */
        private int pageNo = 1;
        private final int pageSize = 20;
        /**
         * Upper time bound sent with every log request. It is reset only on refresh, so pages 2, 3
         * and on are asked with the same end time as the page 1 they follow.
         */
        private long endTime = Calendar.getInstance().getTimeInMillis();

        /**
         * Load-more footer; SceneLogListGetCallback sets its no-more-data state.
         */
        private CustomLoadMoreView customLoadMoreView;
        /**
         * Rows of the adapter, filled by initlogPanel; a refresh clears it on the handler just
         * before the new page is added.
         */
        private List<Diary> diaryList;

        private IntelligenceFragment intelligenceFragment;
        /**
         * isPullRefresh and isLoadMore mark the request in flight: onLoadMore refuses to start
         * while a refresh is set and onPullRefresh while a load-more is set, and
         * restoreRefreshState clears both when a reply or failure is handled.
         */
        private boolean isPullRefresh;
        private boolean isLoadMore;

        /**
         * Builds the list and, when logged in, shows the refresh spinner and loads page 1 as a
         * refresh, so the reply clears the list and ends the spinner. Logged out, nothing is
         * requested here.
         */
        public DiaryViewHolder(View view, IntelligenceFragment intelligenceFragment) {
            this.view = view;
            this.intelligenceFragment = intelligenceFragment;
            iclNoDate = view.findViewById(R.id.icl_no_newe);
            recyclerDiary = (FamiliarRefreshRecyclerView) view.findViewById(R.id.recycler_diary);
            initAdapter();
            if (LoginBusiness.isLogin()) {
                endTime = Calendar.getInstance().getTimeInMillis();
                isPullRefresh = true;
                recyclerDiary.setRefreshing(true);
                initData(pageNo);
            }
        }

        /**
         * Refused while a refresh is pending, so the two never share pageNo. Otherwise pageNo goes
         * up before the request; example: after page 1, a load-more asks for page 2, and if that
         * fails rollbackPageNo sets it back to 1.
         */
        @Override
        public void onLoadMore() {
            if (isPullRefresh) {
                recyclerDiary.loadMoreComplete();
                return;
            }
            isLoadMore = true;
            pageNo++;
            initData(pageNo);
        }

        /**
         * Refused while a load-more is pending. A refresh restarts at page 1 and moves endTime to
         * now.
         */
        @Override
        public void onPullRefresh() {
            if (isLoadMore) {
                recyclerDiary.pullRefreshComplete();
                return;
            }
            pageNo = 1;
            isPullRefresh = true;
            endTime = Calendar.getInstance().getTimeInMillis();
            initData(pageNo);
        }


        /**
         * Builds the log adapter and wires the list: footer, refresh colour, both paging
         * listeners, and a tap handler that asks for failure details.
         */
        private void initAdapter() {
            diaryList = new ArrayList<>();
            mAdapter = new FamiliarEasyAdapter<Diary>(intelligenceFragment.getActivity(), R.layout.item_message_alarm, diaryList) {
                @Override
                public void onBindViewHolder(FamiliarEasyAdapter.ViewHolder holder, int position) {
                    if (position < 0 || position >= diaryList.size()) return;
                    TextView txtDate = (TextView) holder.findView(R.id.txt_date_time);
                    txtDate.setVisibility(View.GONE);
                    Diary diary = diaryList.get(position);
                    // A date header shows on the first row and wherever the date label differs
                    // from the row above. Example: labels A, A, B show headers on rows 0 and 2.
                    // The header is hidden first because a recycled row may still show one.
                    if (position == 0) {
                        txtDate.setText(diary.getCreateDate());
                        txtDate.setVisibility(View.VISIBLE);
                    } else if (!diary.getCreateDate().equals(diaryList.get(position - 1).getCreateDate())) {
                        txtDate.setText(diary.getCreateDate());
                        txtDate.setVisibility(View.VISIBLE);
                    }
                    // A new wrapper per bind; its constructor looks up the row views and hides the
                    // delete checkbox and the unread dot.
                    DiaryViewHolder.ViewHolder viewHolder = new DiaryViewHolder.ViewHolder(holder);
                    // A non-zero drawable id is used as is; rows built by initlogPanel always
                    // carry 0, so they load the icon URL.
                    if (diary.getImageIconSs() != 0) {
                        viewHolder.imgAlarm.setImageResource(diary.getImageIconSs());
                    } else {
                        // The icon URL is mapped to a scen_component_ image of the same number by
                        // replacing scen_icon_ or link_icon_; for example a file named scen_icon_3
                        // or link_icon_3 becomes scen_component_3.
                        String bodyUrl = diary.getImgUrlSs().replace("scen_icon_", "scen_component_").replace("link_icon_", "scen_component_");
                        Glide.with(BaseApplication.getMyApplication()).load(bodyUrl)
                                .into(viewHolder.imgAlarm);
                    }
                    viewHolder.txtTime.setText(diary.getDateYm() + " " + diary.getDateTimer());
                    viewHolder.txtAlarm.setText(diary.getDateSs());
                    viewHolder.txtStatus.setText(diary.getDateSsUser());
                    viewHolder.txtStatus.setVisibility(View.VISIBLE);
                    // The new-item dot shows once; the flag is cleared during the bind, so the
                    // next bind of this row hides it.
                    viewHolder.imgNotRead.setVisibility(diary.isShowNew() ? View.VISIBLE : View.GONE);
                    diary.setShowNew(false);
                    // The status starts in the fixed default colour and takes the item's own
                    // colour when one is set. Color.parseColor throws on a malformed string, and
                    // the catch leaves the default colour in place.
                    try {
                        viewHolder.txtStatus.setTextColor(Color.parseColor("#E5666666"));
                        if (!TextUtils.isEmpty(diary.getColor())) {
                            String color = diary.getColor();
                            BaseApplication.getMyApplication().getLogger().e("color:" + color);
                            viewHolder.txtStatus.setTextColor(Color.parseColor(color));
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            };

            customLoadMoreView = new CustomLoadMoreView(intelligenceFragment.getContext());
            recyclerDiary.setAdapter(mAdapter);
            recyclerDiary.setLoadMoreView(customLoadMoreView);
            recyclerDiary.setColorSchemeColors(intelligenceFragment.getResources().getColor(R.color.color_21a5e9));
            recyclerDiary.setLoadMoreEnabled(true);
            recyclerDiary.setOnPullRefreshListener(this);
            recyclerDiary.setOnLoadMoreListener(this);
            // Tapping a failed run fetches its failure details; runs with result 1 and rows
            // without a log are ignored.
            recyclerDiary.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                    if (position < 0 || position >= diaryList.size()) return;
                    Diary diary = diaryList.get(position);
                    if (diary.getAliYunlogs() == null) return;
                    AliYunlogs aliYunlogs = diary.getAliYunlogs();
                    if (aliYunlogs.getResult() == 1) return;
                    // The request names the log, its scene and its time, and asks for page 1 with
                    // up to 100 detail entries.
                    HashMap<String, Object> paramsExecuteloglist = new HashMap<>();
                    paramsExecuteloglist.put("logId", aliYunlogs.getId());
                    paramsExecuteloglist.put("sceneId", aliYunlogs.getSceneId());
                    paramsExecuteloglist.put("time", aliYunlogs.getTime());
                    paramsExecuteloglist.put("pageNo", 1);
                    paramsExecuteloglist.put("pageSize", 100);
                    // The callback only shows a text tip; the list itself is not changed.
                    EqSettingHelp.sceneFaildDetaill(paramsExecuteloglist, new GetSceneFailDetailCallback(intelligenceFragment.getActivity(), intelligenceFragment, DiaryViewHolder.this));
                }
            });
        }

        /**
         * Requests one page of logs with the current endTime; the callback keeps the page number
         * and size it was sent with.
         */
        private void initData(int pageNo) {
            EqSettingHelp.sceneLogListGet(pageNo, pageSize, endTime, new SceneLogListGetCallback(intelligenceFragment.getActivity(), intelligenceFragment, this, pageNo, pageSize));
        }


        /**
         * Turns each run log into a display row and appends it; for a refresh the callback has
         * already cleared diaryList. The adapter is then redrawn once and the empty view follows
         * the whole list.
         */
        private void initlogPanel(List<AliYunlogs> log) {
            for (AliYunlogs aliYunlogs : log) {
                Diary diary = new Diary();
                diary.setAliYunlogs(aliYunlogs);
                String Timer = null;
                try {
                    // The day label is the log time as yyyy.MM.dd, or the localized today string
                    // when it equals today's date. If the conversion throws, the row gets no date
                    // label.
                    Timer = Time.longToString(aliYunlogs.getTime(), "yyyy.MM.dd");
                    if (Timer.equals(Time.longToString(System.currentTimeMillis(), "yyyy.MM.dd"))) {
                        diary.setCreateDate(BaseApplication.getMyApplication().obtainString(R.string.today));
                    } else {
                        diary.setCreateDate(Timer);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                BaseApplication.getMyApplication().getLogger().d("Timer:" + Timer);
                // The clock part comes from the same log time; on a parse error the Calendar keeps
                // the current time.
                Calendar time = Calendar.getInstance();
                try {
                    time.setTime(Time.longToDate(aliYunlogs.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Hours, minutes and seconds are zero-padded by numFormat, so 9, 5 and 30 become
                // 09:05:30.
                diary.setDateTimer(numFormat(time.get(Calendar.HOUR_OF_DAY)) + ":" + numFormat(time.get(Calendar.MINUTE)) + ":" + numFormat(time.get(Calendar.SECOND)));
                diary.setDateYm("");
                diary.setDateSs(aliYunlogs.getSceneName());
                // Only result 1 counts as a successful run; any other value reads as failed, the
                // same rule the tap handler uses when it fetches details for every result but 1.
                if (aliYunlogs.getResult() == 1) {
                    diary.setDateSsUser(BaseApplication.getMyApplication().obtainString(R.string.txt_exec_succeed));
                } else {
                    diary.setDateSsUser(BaseApplication.getMyApplication().obtainString(R.string.txt_exec_failed));
                }
                diary.setImageIconSs(0);
                diary.setImgUrlSs(aliYunlogs.getIcon());
                // A run of a deleted scene gets a deleted suffix after its name and a fixed
                // component icon instead of its own.
                if (aliYunlogs.isDelete()) {
                    diary.setDateSs(aliYunlogs.getSceneName() + "(" + BaseApplication.getMyApplication().obtainString(R.string.share_status_deleted) + ")");
                    diary.setImgUrlSs("https://static.vendor.example/smarthome/scen_component_1.png");
                }

                diaryList.add(diary);
            }
            // One full redraw after the whole page has been added.
            mAdapter.notifyDataSetChanged();
            if (SmartHomeUtils.isEmptyList(diaryList)) {
                iclNoDate.setVisibility(View.VISIBLE);
            } else {
                iclNoDate.setVisibility(View.GONE);
            }
        }


        /**
         * Two-digit padding for clock fields: 7 gives "07", 12 gives "12".
         */
        private String numFormat(int num) {
            return num >= 10 ? num + "" : "0" + num;
        }

        /**
         * 日志面板item类
         */
        private static class ViewHolder {
            /**
             * Row views of item_message_alarm; on this page the delete checkbox and the unread dot
             * start hidden.
             */
            private CheckBox cbxDel;
            private ImageView imgAlarm;
            private TextView txtAlarm;
            private TextView txtTime;
            private ImageView imgNotRead;
            private TextView txtStatus;

            public ViewHolder(FamiliarEasyAdapter.ViewHolder viewHolder) {
                cbxDel = (CheckBox) viewHolder.findView(R.id.cbx_message_del);
                imgAlarm = (ImageView) viewHolder.findView(R.id.img_alarm);
                txtAlarm = (TextView) viewHolder.findView(R.id.txt_alarm);
                txtTime = (TextView) viewHolder.findView(R.id.txt_time);
                imgNotRead = (ImageView) viewHolder.findView(R.id.img_not_read);
                txtStatus = (TextView) viewHolder.findView(R.id.txt_status);
                cbxDel.setVisibility(View.GONE);
                imgNotRead.setVisibility(View.GONE);
            }
        }

        /**
         * 获取场景执行日志的回调
         */
        private static class SceneLogListGetCallback implements IoTCallback {
            /**
             * Weak references, as in the other callbacks; a collected holder or fragment makes the
             * posted steps throw and log.
             */
            private WeakReference<Activity> activity;
            private WeakReference<IntelligenceFragment> intelligenceFragment;
            private WeakReference<DiaryViewHolder> diaryViewHolder;
            /**
             * Page and size this request was sent with; retries reuse them, and rollbackPageNo
             * compares pageNo with the holder's current one.
             */
            private int pageNo;
            private int pageSize;

            public SceneLogListGetCallback(Activity activity, IntelligenceFragment intelligenceFragment, DiaryViewHolder diaryViewHolder, int pageNo, int pageSize) {
                this.activity = new WeakReference<Activity>(activity);
                this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
                this.diaryViewHolder = new WeakReference<DiaryViewHolder>(diaryViewHolder);
                this.pageNo = pageNo;
                this.pageSize = pageSize;
                // Retries are scheduled on the main looper, separately from the fragment's
                // handler.
                this.handler = new Handler(Looper.getMainLooper());
            }

            /**
             * A transport failure undoes the page step of a load-more and clears the in-flight
             * flags, ending the spinner or footer.
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                BaseApplication.getMyApplication().getLogger().d("onFailure");
                rollbackPageNo();
                restoreRefreshState();
            }

            private Handler handler;
            /**
             * Counts retries on this callback instance. Each retry passes this same instance, so
             * the count carries over: up to three retries one second apart, and a fourth 20056
             * reply falls through to the error path.
             */
            private int repeatCount = 0;

            /**
             * Runs on the callback's thread; every change to the holder or its views goes through
             * a posted runnable.
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                try {
                    int code = response.getCode();
                    if (code != 200) {
                        // Code 20056 is retried without clearing the flags, so neither paging
                        // gesture can start while the retry is pending.
                        if (code == 20056) {
                            if (repeatCount < 3) {
                                repeatCount++;
                                BaseApplication.getMyApplication().getLogger().d("后端服务超时，重新获取日志");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The retry reads endTime from the holder when it
                                            // runs, not the value the first request used.
                                            EqSettingHelp.sceneLogListGet(SceneLogListGetCallback.this.pageNo, SceneLogListGetCallback.this.pageSize, diaryViewHolder.get().endTime, SceneLogListGetCallback.this);
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                },1000);
                                return;
                            }
                        }
                        // Any other error, or 20056 after three retries: toast, undo a load-more's
                        // page step, and clear the flags.
                        String localizedMsg = response.getLocalizedMsg();
                        SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ?
                                intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                        rollbackPageNo();
                        restoreRefreshState();
                        return;
                    }
                    // A reply without a JSONObject payload ends the spinners but leaves the list
                    // and pageNo as they are.
                    Object data = response.getData();
                    if (data == null) {
                        restoreRefreshState();
                        return;
                    }
                    if (!(data instanceof JSONObject)) {
                        restoreRefreshState();
                        return;
                    }
                    JSONObject jo = (JSONObject) data;
                    // No more data when total is below the rows pages 1 to pageNo could hold.
                    // Example: total 30 on page 2 gives 30 < 40, so the footer shows the end;
                    // without total it stays false.
                    boolean noMoreData = jo.has("total") && jo.getInt("total") < pageNo * pageSize;
                    final List<AliYunlogs> alarmLogList = new ArrayList<>();
                    // Parsed with fastjson from the logs array; a parse error jumps to the catch
                    // below, which skips the row update but still reaches restoreRefreshState.
                    if (jo.has("logs")) {
                        alarmLogList.addAll(JSON.parseArray(jo.getJSONArray("logs").toString(), AliYunlogs.class));
                    }
                    final boolean nomoreData = noMoreData;
                    // Posted before restoreRefreshState posts its own runnable, and the handler
                    // runs them in order, so isPullRefresh is still set when it is checked here.
                    intelligenceFragment.get().mHandler.post(() -> {
                        try {
                            diaryViewHolder.get().customLoadMoreView.setNoMoreData(nomoreData);
                            // A first page that is also the last and is not empty switches the
                            // footer with showNormal.
                            if (nomoreData && pageNo == 1 && !SmartHomeUtils.isEmptyList(alarmLogList)) {
                                diaryViewHolder.get().customLoadMoreView.showNormal();
                            }
                            // A refresh replaces the rows; a load-more appends to them.
                            if (diaryViewHolder.get().isPullRefresh) {
                                diaryViewHolder.get().diaryList.clear();
                            }
                            diaryViewHolder.get().initlogPanel(alarmLogList);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    });
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                // Reached after the success post and after a caught exception, and queued behind
                // the row update.
                restoreRefreshState();
            }

            /**
             * Steps the holder's pageNo back when this failed load-more page is still the current one.
             */
            private void rollbackPageNo() {
                // Posted ahead of restoreRefreshState, so isLoadMore is still set when checked.
                // The page is stepped back only if no newer page was requested since; example: a
                // failed page 3 sets pageNo to 2, and the next load-more asks for page 3 again.
                try {
                    intelligenceFragment.get().mHandler.post(() -> {
                        try {
                            if (diaryViewHolder.get().isLoadMore && diaryViewHolder.get().pageNo == pageNo) {
                                diaryViewHolder.get().pageNo = pageNo - 1;
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    });
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            /**
             * Clears whichever flag is set and ends its spinner or footer, so the next refresh or
             * load-more is accepted.
             */
            private void restoreRefreshState() {
                try {
                    intelligenceFragment.get().mHandler.post(() -> {
                        try {
                            if (diaryViewHolder.get().isPullRefresh) {
                                diaryViewHolder.get().isPullRefresh = false;
                                diaryViewHolder.get().recyclerDiary.pullRefreshComplete();
                            }
                            if (diaryViewHolder.get().isLoadMore) {
                                diaryViewHolder.get().isLoadMore = false;
                                diaryViewHolder.get().recyclerDiary.loadMoreComplete();
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    });
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }

        /**
         * 获取执行日志详情的回调
         */
        private static class GetSceneFailDetailCallback implements IoTCallback {
            /**
             * Weak references; a collected target makes the step throw and log.
             */
            private WeakReference<Activity> activity;
            private WeakReference<IntelligenceFragment> intelligenceFragment;
            private WeakReference<DiaryViewHolder> diaryViewHolder;


            public GetSceneFailDetailCallback(Activity activity, IntelligenceFragment intelligenceFragment, DiaryViewHolder diaryViewHolder) {
                this.activity = new WeakReference<Activity>(activity);
                this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
                this.diaryViewHolder = new WeakReference<DiaryViewHolder>(diaryViewHolder);
            }

            /**
             * On a transport failure no tip is shown; the refresh spinner or the load-more footer
             * is completed, chosen by isPullRefresh.
             */
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                BaseApplication.getMyApplication().getLogger().d("onFailure");
                try {
                    intelligenceFragment.get().mHandler.post(() -> {
                        try {
                            if (diaryViewHolder.get().isPullRefresh) {
                                diaryViewHolder.get().recyclerDiary.pullRefreshComplete();
                            } else {
                                diaryViewHolder.get().recyclerDiary.loadMoreComplete();
                            }
                        } catch (Exception e2) {
                            BaseApplication.getMyApplication().getLogger().e(e2);
                        }
                    });
                } catch (Exception e2) {
                    BaseApplication.getMyApplication().getLogger().e(e2);
                }
            }

            /**
             * Joins all failure details into one text and shows it as a short tip; an error code
             * gets the usual toast instead.
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                try {
                    int code = response.getCode();
                    if (code != 200) {
                        String localizedMsg = response.getLocalizedMsg();
                        SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                        return;
                    }
                    Object data = response.getData();
                    if (data == null) return;
                    if (!(data instanceof JSONObject)) return;
                    JSONObject jo = (JSONObject) data;
                    // A payload without a details array throws and is caught, and no tip appears.
                    JSONArray details = jo.getJSONArray("details");
                    String info = "";
                    // Per entry: its detail text, then the alias on a new line, then the reason
                    // after a space; entries are separated by a line break. Example: {detail A,
                    // aliasName B, failedReason C} and {detail D} give A, newline, B C, newline,
                    // D.
                    for (int i = 0; i < details.length(); i++) {
                        JSONObject detail = details.getJSONObject(i);
                        if (i != 0) {
                            info += "\n";
                        }
                        if (detail.has("detail")) {
                            info += detail.getString("detail");
                        }
                        if (detail.has("aliasName")) {
                            info += "\n" + detail.getString("aliasName");
                        }

                        if (detail.has("failedReason")) {
                            info += " " + detail.getString("failedReason");
                        }
                    }
                    tipsFailfailedReason(info);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }


            /**
             * Shows the text on the fragment's handler; a collected fragment throws here, and
             * onResponse's catch logs it.
             */
            private void tipsFailfailedReason(final String failedReason) {
                intelligenceFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortInfoTips(failedReason);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }
        }


    }


    /**
     * 执行场景的回调
     */
    private static class SceneFireCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<IntelligenceFragment> intelligenceFragment;
        /**
         * Weak reference to the run button of the tapped row, which shows this run's outcome.
         */
        private WeakReference<CircularProgressButton> btnAction;


        public SceneFireCallback(Activity activity, IntelligenceFragment intelligenceFragment, CircularProgressButton btnAction) {
            this.activity = new WeakReference<Activity>(activity);
            this.intelligenceFragment = new WeakReference<IntelligenceFragment>(intelligenceFragment);
            this.btnAction = new WeakReference<CircularProgressButton>(btnAction);

        }

        /**
         * Failure: error tip, then the error state (-1), and 500 ms later back to 0, the idle
         * value the row's run handler checks before firing again.
         */
        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().d("onFailure");
            try {
                intelligenceFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                            btnAction.get().setProgress(-1);
                            intelligenceFragment.get().mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        btnAction.get().setProgress(0);
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            }, 500);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }

        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                // An error code shows the server toast, then the same error-then-idle sequence as
                // onFailure.
                if (code != 200) {
                    String localizedMsg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? intelligenceFragment.get().getString(R.string.operator_error) : localizedMsg, intelligenceFragment.get().getActivity());
                    intelligenceFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                btnAction.get().setProgress(-1);
                                intelligenceFragment.get().mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            btnAction.get().setProgress(0);
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                }, 500);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }
                Object data = response.getData();
                if (data == null) return;
                BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                // Only a String payload counts as a fired scene.
                if (!(data instanceof String)) return;

                intelligenceFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Success: the finished state (100) for 500 ms, then 0 so the button
                            // can run the scene again.
                            btnAction.get().setProgress(100);
                            intelligenceFragment.get().mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        btnAction.get().setProgress(0);
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            }, 500);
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
     * Recommendation page: a fixed grid of presets that needs no request. Tapping one gathers the
     * current home's devices, builds the matching device actions, and opens a pre-filled scene or
     * automation editor through onEditScene.
     */
    private static class RecommendationViewHolder {
        private List<Recommendation> recommendations;
        private FamiliarRecyclerView recyclerRecommendations;
        private FamiliarEasyAdapter<Recommendation> adapter;
        private View view;
        private IntelligenceFragment intelligenceFragment;

        /**
         * Local ids that only select the branch in initEven's switch; each must stay unique within
         * this list.
         */
        private final static int RECOMMENDATION_OUT_HOME_MODE = 10000;
        private final static int RECOMMENDATION_AT_HOME_MODE = 10001;
        private final static int RECOMMENDATION_CURTAIN_OPEN = 10002;
        private final static int RECOMMENDATION_CURTAIN_CLOSE = 10003;
        private final static int RECOMMENDATION_LIGHT_TURN_ON = 10004;
        private final static int RECOMMENDATION_LIGHT_TURN_OFF = 10005;
        private final static int RECOMMENDATION_AUTO_SWITCH_POWER_ON = 10006;
        private final static int RECOMMENDATION_SWITCH_POWER_ON = 10007;
        private final static int RECOMMENDATION_SWITCH_POWER_OFF = 10008;
        private final static int RECOMMENDATION_ALL_SWITCH_POWER_ON = 10009;
        private final static int RECOMMENDATION_ALL_SWITCH_POWER_OFF = 10010;
        private final static int RECOMMENDATION_GW_ARMING = 10011;
        private final static int RECOMMENDATION_GW_DISARM = 10012;

        /**
         * initData fills the list before initAdapter hands it to the adapter, and initEven
         * attaches the tap handler last.
         */
        public RecommendationViewHolder(View view, IntelligenceFragment intelligenceFragment) {
            this.view = view;
            this.intelligenceFragment = intelligenceFragment;
            recyclerRecommendations = (FamiliarRecyclerView) view.findViewById(R.id.recycler_recommendations);
            initData();
            initAdapter();
            initEven();
        }

        /**
         * Insertion order is the order on screen; each entry pairs an id with its label and image
         * resources.
         */
        private void initData() {
            recommendations = new ArrayList<>();
            recommendations.add(new Recommendation(RECOMMENDATION_OUT_HOME_MODE, R.string.out_home_state, R.drawable.img_heysmart_out_home));
            recommendations.add(new Recommendation(RECOMMENDATION_AT_HOME_MODE, R.string.at_home_state, R.drawable.img_heysmart_at_home));
            recommendations.add(new Recommendation(RECOMMENDATION_CURTAIN_OPEN, R.string.txt_recommendation_curtain_open, R.drawable.img_heysmart_curtain_open));
            recommendations.add(new Recommendation(RECOMMENDATION_CURTAIN_CLOSE, R.string.txt_recommendation_curtain_close, R.drawable.img_heysmart_curtain_close));
            recommendations.add(new Recommendation(RECOMMENDATION_LIGHT_TURN_ON, R.string.rgb_on, R.drawable.img_heysmart_light_turn_on));
            recommendations.add(new Recommendation(RECOMMENDATION_LIGHT_TURN_OFF, R.string.rgb_off, R.drawable.img_heysmart_light_turn_off));
            recommendations.add(new Recommendation(RECOMMENDATION_AUTO_SWITCH_POWER_ON, R.string.txt_recommendation_auto_switch_power_on, R.drawable.img_heysmart_auto_switch_power_on));
            recommendations.add(new Recommendation(RECOMMENDATION_SWITCH_POWER_ON, R.string.txt_recommendation_switch_power_on, R.drawable.img_heysmart_switch_power_on));
            recommendations.add(new Recommendation(RECOMMENDATION_SWITCH_POWER_OFF, R.string.txt_recommendation_switch_power_off, R.drawable.img_heysmart_switch_power_on));
            recommendations.add(new Recommendation(RECOMMENDATION_ALL_SWITCH_POWER_ON, R.string.txt_recommendation_all_switch_power_on, R.drawable.img_heysmart_all_switch_power_on));
            recommendations.add(new Recommendation(RECOMMENDATION_ALL_SWITCH_POWER_OFF, R.string.txt_recommendation_all_switch_power_off, R.drawable.img_heysmart_all_switch_power_on));
            recommendations.add(new Recommendation(RECOMMENDATION_GW_ARMING, R.string.defence, R.drawable.img_heysmart_gw_arming));
            recommendations.add(new Recommendation(RECOMMENDATION_GW_DISARM, R.string.no_defence, R.drawable.img_heysmart_gw_disarm));
        }

        private void initAdapter() {
            adapter = new FamiliarEasyAdapter<Recommendation>(intelligenceFragment.getContext(), R.layout.common_item_recommendation, recommendations) {
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    if (position < 0 || position >= recommendations.size()) return;
                    Recommendation recommendation = recommendations.get(position);
                    ImageView imgRecommmendation = holder.findView(R.id.img_recommendation);
                    TextView txtRecommendationName = holder.findView(R.id.txt_recommendation_name);
                    imgRecommmendation.setImageResource(recommendation.bgImgResId);
                    txtRecommendationName.setText(recommendation.nameTxtResId);
                }
            };
            recyclerRecommendations.setAdapter(adapter);
        }

        /**
         * Turns a tapped preset into editor input. Every preset passes its label under
         * "scene_name" and a JSON list of setProperty actions under "scene_action"; devices are
         * grouped by the type SmartHomeUtils.productKeyToDeviceType gives for each device of the
         * current home. A home with no matching devices yields an empty action list, and the
         * editor still opens.
         */
        private void initEven() {
            recyclerRecommendations.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                    // A position outside the preset list is logged and ignored.
                    if (position < 0 || position >= recommendations.size()) {
                        BaseApplication.getMyApplication().getLogger().d("error position:" + position);
                        return;
                    }
                    Recommendation recommendation = recommendations.get(position);
                    // Scene editor by default; only the motion-triggered preset switches to the
                    // automation editor.
                    Class<?> clazz = SceneEditActivity.class;
                    Bundle bundle = new Bundle();
                    // The preset's label becomes the proposed name.
                    bundle.putString("scene_name", BaseApplication.getMyApplication().obtainString(recommendation.nameTxtResId));
                    // Devices of the home currently selected in HomeManage; the presets only
                    // address these.
                    List<DeviceInfoBean> deviceInfoBeans = HomeDeviceManage.getInstance().getHomeDevices(HomeManage.getInstance().getCurrentHomeId());
                    // Each case scans the same device list; a device outside a case's type groups
                    // adds nothing to it.
                    switch (recommendation.id) {
                        case RECOMMENDATION_OUT_HOME_MODE:
                            //10000;// 网关离家布防，灯、窗帘、插座及开关关闭
                            List<Action> actionHomeOut = new ArrayList<>();
                            // Out-home preset. The first four groups form one if-else chain, so a
                            // device gets at most one of ArmModeControl 1, LightSwitch 0,
                            // CurtainPosition 0 or PowerSwitch 0. The PowerSwitch_1, _2 and _3
                            // checks further down are separate ifs over another set of types.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x302 || deviceType == 0x303 || deviceType == 0x304 || deviceType == 0x1a8) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("ArmModeControl");
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_alarm_mode_control));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.OutAway));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeOut.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                } else if (deviceType == 0x01 || deviceType == 0x0c || deviceType == 0x0b || deviceType == 0x20 || deviceType == 0x1a9) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("LightSwitch");
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.message_name_device_state));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeOut.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                } else if (deviceType == 0x45) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("CurtainPosition");
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_curtain_open_position));
                                    paramsSetProperty.setLocalizedCompareValueName(0 + "");
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeOut.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                } else if (deviceType == 0x47 || deviceType == 0x44 || deviceType == 0x43 || deviceType == 0x412 || deviceType == 0x195 || deviceType == 0x1a5 || deviceType == 0x1af) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch");
                                    // Type 0x412 writes the property named ON instead of
                                    // PowerSwitch; the value and labels stay the same.
                                    if(deviceType == 0x412){
                                        paramsSetProperty.setPropertyName("ON");
                                    }
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeOut.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                                // 离家关闭所有开关
                                if (deviceType == 0x02 || deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x192 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x199 || deviceType == 0x19a || deviceType == 0x19b || deviceType == 0x19f || deviceType == 0x1a0
                                        || deviceType == 0x1a1) {
                                    // Multi-channel part: a type adds one action per channel list
                                    // it appears in. Example: 0x04 is in all three lists and gets
                                    // PowerSwitch_1, _2 and _3; 0x03 gets _1 and _2; 0x02 gets
                                    // only _1.
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_1");
                                    paramsSetProperty.setPropertyValue(0);
                                    // Channel 1 is labelled as the plain power switch on the four
                                    // types that get no channel 2, and as the left channel on all
                                    // others.
                                    if(deviceType == 0x02 || deviceType==0x192||deviceType==0x199||deviceType==0x19f){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Left_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeOut.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                                if (deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x19a || deviceType == 0x19b ||
                                        deviceType == 0x1a0 || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_2");
                                    paramsSetProperty.setPropertyValue(0);
                                    // Channel 2 is labelled right on the types that stop at two
                                    // channels and middle on those that also get channel 3.
                                    if(deviceType == 0x03 || deviceType == 0x06 || deviceType==0x193||deviceType==0x19a||deviceType==0x1a0){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Middle_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeOut.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                                // Channel 3 is always labelled as the right channel.
                                if (deviceType == 0x04 || deviceType == 0x194 || deviceType == 0x19b || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_3");
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeOut.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            // The action list is serialized to JSON for the editor.
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionHomeOut));
                            break;
                        case RECOMMENDATION_AT_HOME_MODE:
                            //10001;// 网关在家布防，灯、窗帘、插座及开关打开
                            List<Action> actionHomeIn = new ArrayList<>();
                            // At-home preset: the same groups and channel rules as out-home, with
                            // the on values: ArmModeControl 2, LightSwitch 1, CurtainPosition 100,
                            // and PowerSwitch and every channel 1.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x302 || deviceType == 0x303 || deviceType == 0x304 || deviceType == 0x1a8) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("ArmModeControl");
                                    paramsSetProperty.setPropertyValue(2);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_alarm_mode_control));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.gateway_at_home));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeIn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                } else if (deviceType == 0x01 || deviceType == 0x0c || deviceType == 0x0b || deviceType == 0x20 || deviceType == 0x1a9) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("LightSwitch");
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.message_name_device_state));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeIn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                } else if (deviceType == 0x45) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("CurtainPosition");
                                    paramsSetProperty.setPropertyValue(100);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_curtain_open_position));
                                    paramsSetProperty.setLocalizedCompareValueName(100 + "");
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeIn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                } else if (deviceType == 0x47 || deviceType == 0x44 || deviceType == 0x43 || deviceType == 0x412 || deviceType == 0x195 || deviceType == 0x1a5 || deviceType == 0x1af) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch");
                                    if(deviceType == 0x412){
                                        paramsSetProperty.setPropertyName("ON");
                                    }
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeIn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                                // 在家打开所有开关
                                if (deviceType == 0x02 || deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x192 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x199 || deviceType == 0x19a || deviceType == 0x19b || deviceType == 0x19f || deviceType == 0x1a0
                                        || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_1");
                                    paramsSetProperty.setPropertyValue(1);
                                    if(deviceType == 0x02 || deviceType==0x192||deviceType==0x199||deviceType==0x19f){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Left_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeIn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                                if (deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x19a || deviceType == 0x19b ||
                                        deviceType == 0x1a0 || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_2");
                                    paramsSetProperty.setPropertyValue(1);
                                    if(deviceType == 0x03 || deviceType == 0x06 || deviceType==0x193||deviceType==0x19a||deviceType==0x1a0){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Middle_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeIn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                                if (deviceType == 0x04 || deviceType == 0x194 || deviceType == 0x19b || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_3");
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionHomeIn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionHomeIn));
                            break;
                        case RECOMMENDATION_CURTAIN_OPEN:
                            //10002;//窗帘打开
                            List<Action> actionCurtainOpen = new ArrayList<>();
                            // Curtain open: CurtainPosition 100 on every device of type 0x45; the
                            // label value is the same number as text.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x45) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("CurtainPosition");
                                    paramsSetProperty.setPropertyValue(100);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_curtain_open_position));
                                    paramsSetProperty.setLocalizedCompareValueName(100 + "");
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionCurtainOpen.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionCurtainOpen));
                            break;
                        case RECOMMENDATION_CURTAIN_CLOSE:
                            //10003;// 窗帘关闭
                            List<Action> actionCurtainClose = new ArrayList<>();
                            // Curtain close: CurtainPosition 0 on the same devices.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x45) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("CurtainPosition");
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_curtain_open_position));
                                    paramsSetProperty.setLocalizedCompareValueName(0 + "");
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionCurtainClose.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionCurtainClose));
                            break;
                        case RECOMMENDATION_LIGHT_TURN_ON:
                            //10004;// 打开灯
                            List<Action> actionLightTurnOn = new ArrayList<>();
                            // Lights on: LightSwitch 1 for the same LightSwitch group the home
                            // presets use.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x01 || deviceType == 0x0c || deviceType == 0x0b || deviceType == 0x20 || deviceType == 0x1a9) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("LightSwitch");
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.message_name_device_state));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.txt_light_turn_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionLightTurnOn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionLightTurnOn));
                            break;
                        case RECOMMENDATION_LIGHT_TURN_OFF:
                            //10005;// 关闭灯
                            List<Action> actionLightTurnOff = new ArrayList<>();
                            // Lights off: LightSwitch 0 for the same group.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x01 || deviceType == 0x0c || deviceType == 0x0b || deviceType == 0x20 || deviceType == 0x1a9) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("LightSwitch");
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.message_name_device_state));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionLightTurnOff.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionLightTurnOff));
                            break;
                        case RECOMMENDATION_AUTO_SWITCH_POWER_ON:
                            //10006;// 检测到人体移动时打开电源开关
                            clazz = AutomationEditActivity.class;
                            // Motion preset: PowerSwitch 1 actions for the PowerSwitch group, plus
                            // one condition per device of type 0x13 requiring MotionAlarmState ==
                            // 1. It opens AutomationEditActivity with the conditions under
                            // "automation_condition" and the mode "any".
                            List<Action> actionAutoSwitchPowerOn = new ArrayList<>();
                            List<CaCondition> caConditionAutoSwitchPowerOn = new ArrayList<>();
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x47 || deviceType == 0x44 || deviceType == 0x43 || deviceType == 0x412 || deviceType == 0x195 || deviceType == 0x1a5 || deviceType == 0x1af) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch");
                                    if(deviceType == 0x412){
                                        paramsSetProperty.setPropertyName("ON");
                                    }
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionAutoSwitchPowerOn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                                if (deviceType == 0x13) {
                                    CaCondition.ParamsDeviceProperty params = new CaCondition.ParamsDeviceProperty();
                                    params.setIotId(deviceInfoBean.getIotId());
                                    params.setCompareType("==");
                                    params.setCompareValue(1);
                                    params.setDeviceName(deviceInfoBean.getDeviceName());
                                    params.setProductKey(deviceInfoBean.getProductKey());
                                    params.setPropertyName("MotionAlarmState");
                                    params.setDeviceNickName(deviceInfoBean.toString());
                                    params.setLocalizedProductName(deviceInfoBean.getProductName());
                                    params.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.message_name_device_state));
                                    // The format call fills the string's placeholder with an empty
                                    // value.
                                    params.setLocalizedCompareValueName(String.format(BaseApplication.getMyApplication().obtainString(R.string.ALRMING_19), ""));
                                    caConditionAutoSwitchPowerOn.add(new CaCondition("condition/device/property", 1, params));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionAutoSwitchPowerOn));
                            bundle.putString("automation_condition", UsefullUtill.getJSONStr(caConditionAutoSwitchPowerOn));
                            bundle.putString("automation_mode", "any");
                            break;
                        case RECOMMENDATION_SWITCH_POWER_ON:
                            //10007;// 打开电源开关
                            List<Action> actionSwitchPowerOn = new ArrayList<>();
                            // Power on: PowerSwitch 1, or ON for type 0x412, on the PowerSwitch
                            // group.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x47 || deviceType == 0x44 || deviceType == 0x43 || deviceType == 0x412 || deviceType == 0x195 || deviceType == 0x1a5 || deviceType == 0x1af) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch");
                                    if(deviceType == 0x412){
                                        paramsSetProperty.setPropertyName("ON");
                                    }
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionSwitchPowerOn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionSwitchPowerOn));
                            break;
                        case RECOMMENDATION_SWITCH_POWER_OFF:
                            //10008;// 关闭电源开关
                            List<Action> actionSwitchPowerOff = new ArrayList<>();
                            // Power off: the same devices and property names with value 0.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x47 || deviceType == 0x44 || deviceType == 0x43 || deviceType == 0x412 || deviceType == 0x195 || deviceType == 0x1a5 || deviceType == 0x1af) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch");
                                    if(deviceType == 0x412){
                                        paramsSetProperty.setPropertyName("ON");
                                    }
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionSwitchPowerOff.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionSwitchPowerOff));
                            break;
                        case RECOMMENDATION_ALL_SWITCH_POWER_ON:
                            //10009;// 打开所有开关
                            List<Action> actionAllSwitchPowerOn = new ArrayList<>();
                            // All channels on: every listed channel of every multi-channel device
                            // set to 1, with the same channel lists and labels as the home
                            // presets.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x02 || deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x192 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x199 || deviceType == 0x19a || deviceType == 0x19b || deviceType == 0x19f || deviceType == 0x1a0
                                        || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_1");
                                    paramsSetProperty.setPropertyValue(1);
                                    if(deviceType == 0x02 || deviceType==0x192||deviceType==0x199||deviceType==0x19f){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Left_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionAllSwitchPowerOn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                                if (deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x19a || deviceType == 0x19b ||
                                        deviceType == 0x1a0 || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_2");
                                    paramsSetProperty.setPropertyValue(1);
                                    if(deviceType == 0x03 || deviceType == 0x06 || deviceType==0x193||deviceType==0x19a||deviceType==0x1a0){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Middle_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionAllSwitchPowerOn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                                if (deviceType == 0x04 || deviceType == 0x194 || deviceType == 0x19b || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_3");
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_on));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionAllSwitchPowerOn.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionAllSwitchPowerOn));
                            break;
                        case RECOMMENDATION_ALL_SWITCH_POWER_OFF:
                            //10010;// 关闭所有开关
                            List<Action> actionAllSwitchPowerOff = new ArrayList<>();
                            // All channels off: the same channels set to 0.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x02 || deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x192 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x199 || deviceType == 0x19a || deviceType == 0x19b || deviceType == 0x19f || deviceType == 0x1a0
                                        || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_1");
                                    paramsSetProperty.setPropertyValue(0);
                                    if(deviceType == 0x02 || deviceType==0x192||deviceType==0x199||deviceType==0x19f){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.power_switch));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Left_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionAllSwitchPowerOff.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                                if (deviceType == 0x03 || deviceType == 0x04 || deviceType == 0x06 || deviceType == 0x193 || deviceType == 0x194 || deviceType == 0x19a || deviceType == 0x19b ||
                                        deviceType == 0x1a0 || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_2");
                                    paramsSetProperty.setPropertyValue(0);
                                    if(deviceType == 0x03 || deviceType == 0x06 || deviceType==0x193||deviceType==0x19a||deviceType==0x1a0){
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    }else{
                                        paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Middle_onoff));
                                    }
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionAllSwitchPowerOff.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }
                                if (deviceType == 0x04 || deviceType == 0x194 || deviceType == 0x19b || deviceType == 0x1a1) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("PowerSwitch_3");
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Right_onoff));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_Power_off));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionAllSwitchPowerOff.add(new Action("action/device/setProperty", 1, paramsSetProperty));
                                }

                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionAllSwitchPowerOff));
                            break;
                        case RECOMMENDATION_GW_ARMING:
                            //10011;// 网关报警设置为 布防 状态
                            List<Action> actionGwArming = new ArrayList<>();
                            // Arming: ArmModeControl 1 on the ArmModeControl group, the same write
                            // the out-home preset makes.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x302 || deviceType == 0x303 || deviceType == 0x304 || deviceType == 0x1a8) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("ArmModeControl");
                                    paramsSetProperty.setPropertyValue(1);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_alarm_mode_control));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.OutAway));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionGwArming.add(new Action("action/device/setProperty", 1, paramsSetProperty));

                                }

                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionGwArming));
                            break;
                        case RECOMMENDATION_GW_DISARM:
                            //10012;// 网关报警设置为 撤防 状态
                            List<Action> actionGwDisarm = new ArrayList<>();
                            // Disarming: ArmModeControl 0 on the same group.
                            for (int i = 0; i < deviceInfoBeans.size(); i++) {
                                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
                                if (deviceType == 0x302 || deviceType == 0x303 || deviceType == 0x304 || deviceType == 0x1a8) {
                                    Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
                                    paramsSetProperty.setIotId(deviceInfoBean.getIotId());
                                    paramsSetProperty.setPropertyName("ArmModeControl");
                                    paramsSetProperty.setPropertyValue(0);
                                    paramsSetProperty.setLocalizedPropertyName(BaseApplication.getMyApplication().obtainString(R.string.txt_alarm_mode_control));
                                    paramsSetProperty.setLocalizedCompareValueName(BaseApplication.getMyApplication().obtainString(R.string.Disarm));
                                    paramsSetProperty.setLocalizedProductName(deviceInfoBean.getProductName());
                                    paramsSetProperty.setProductKey(deviceInfoBean.getProductKey());
                                    paramsSetProperty.setDeviceNickName(deviceInfoBean.toString());
                                    paramsSetProperty.setDeviceName(deviceInfoBean.getDeviceName());
                                    actionGwDisarm.add(new Action("action/device/setProperty", 1, paramsSetProperty));

                                }

                            }
                            bundle.putString("scene_action", UsefullUtill.getJSONStr(actionGwDisarm));
                            break;
                    }
                    // Opens through the cloud-scene gate, so a user who has not enabled cloud
                    // scenes sees the notice first, and the prepared bundle is kept for after the
                    // confirm.
                    intelligenceFragment.onEditScene(clazz, bundle);
                }
            });
        }

        /**
         * Plain data for one preset: the id picks the branch in initEven, and the two resource ids
         * feed the grid cell.
         */
        private static class Recommendation {
            public int nameTxtResId;
            public int id;
            public int bgImgResId;

            public Recommendation(int id, int nameTxtResId, int bgImgResId) {
                this.id = id;
                this.nameTxtResId = nameTxtResId;
                this.bgImgResId = bgImgResId;

            }
        }
    }


    /**
     * 删除场景
     *
     * @param sceneId
     */
    private void deleteByScene(final String sceneId, IoTCallback callback) {
        // Sends the cloud delete for one scene or automation; the caller's callback decides what
        // follows.
        EqSettingHelp.sceneDelete(sceneId, callback);
    }

    /**
     * 执行场景
     *
     * @param sceneId
     */
    final void actionByScene(final String sceneId, CircularProgressButton btn_action) {
        // Package-visible so the scene rows can run a scene; a SceneFireCallback is built around
        // the tapped button to show the outcome.
        EqSettingHelp.sceneFire(sceneId, new SceneFireCallback(getActivity(), this, btn_action));
    }

    /**
     * 获取场景列表
     *
     * @param pageNo
     * @param pageSize
     */
    private void listByScene(String groupId, String generateType, int pageNo, int pageSize, IoTCallback callback) {
        // Queries one page of the current home's scenes; groupId "0" is used by the scene page and
        // "1" by the automation page, both with generateType "ilop".
        EqSettingHelp.homeSceneQuery(HomeManage.getInstance().getCurrentHomeId(), groupId
                , generateType, pageNo, pageSize, callback);
    }

    /**
     * 启用或停用场景
     *
     * @param sceneId
     */
    private void sceneSwitch(final String sceneId, boolean sceneSwitch, IoTCallback callback) {
        // Enables or disables one automation in the cloud; used by AutomationViewHolder.onToggle.
        EqSettingHelp.sceneSwitch(sceneId, sceneSwitch, callback);
    }
    //endregion ================================一些回调类处理类===============================


}
