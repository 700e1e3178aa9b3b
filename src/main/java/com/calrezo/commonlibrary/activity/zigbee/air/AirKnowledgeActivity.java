/*
 * Screen that explains one air reading. It takes a type string and a current value from the
 * launching intent and shows a matching explanatory text. For PM2.5, HCHO and TVOC it also fills a
 * five-band scale with band limits and labels, then marks the band holding the current value with
 * an arrow and the formatted value. onCreate binds views, wires the back button and then loads
 * data, and the data step depends on the views already being bound. Any other non-empty type hides
 * the scale and uses the temperature/humidity title, while an empty type leaves both as the layout
 * defines them.
 */
package com.calrezo.commonlibrary.activity.zigbee.air;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

/**
 * The activity is its own click and touch listener, so the back button's tap feedback and its
 * finish action share this one instance.
 */
public class AirKnowledgeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    //污染物分类
    private View containerPollutionClassification;
    //优
    private View containerAirGood;
    /**
     * Each band below has the same four views: the value text and arrow that mark the current
     * reading (hidden unless this band holds it), the band's upper-limit text, and its label text.
     */
    private TextView txtDataAirGood;
    private ImageView arrowAirGood;
    private TextView txtAirGood;
    private TextView txtAirClassificationGood;
    //轻度污染
    private View containerAirMildPollution;
    private TextView txtDataAirMildPollution;
    private ImageView arrowAirMildPollution;
    private TextView txtAirMildPollution;
    private TextView txtAirClassificationMildPollution;
    //中度污染
    private View containerAirModeratePollution;
    private TextView txtDataAirModeratePollution;
    private ImageView arrowAirModeratePollution;
    private TextView txtAirModeratePollution;
    private TextView txtAirClassificationModeratePollution;
    //重度污染
    private View containerAirSeverePollution;
    private TextView txtDataAirSeverePollution;
    private ImageView arrowAirSeverePollution;
    private TextView txtAirSeverePollution;
    private TextView txtAirClassificationSeverPollution;
    //致命污染
    private View containerAirFatalPollution;
    private TextView txtDataAirFatalPollution;
    private ImageView arrowAirFatalPollution;
    private TextView txtAirFatalPollution;
    private TextView txtAirClassificationFatalPollution;
    //知识
    private TextView txtKnowledge;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, otherwise every findViewById below returns null.
        setContentView(R.layout.common_activity_air_knowledge);
        // Makes the status bar translucent over the layout with an alpha of 50.
        StatusBarUtil.setTranslucent(this, 50);
        // The order matters: initView fills the fields that initEven and initData dereference, so
        // running either of those first would throw a NullPointerException.
        initView();
        initEven();
        initData();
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


    @Override
    public void onClick(View v) {

        // The id picks the action and is also the key passed to the click check below.
        int vId = v.getId();

        // When UsefullUtill.judgeClick rejects this id with 200, the click is logged as too fast
        // and dropped before any action runs.
        if (! UsefullUtill.judgeClick(vId, 200)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        // Only the title bar's return button is registered with this listener, so this is the only
        // branch.
        if (vId == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% on press and restores it on release. ACTION_CANCEL is
        // handled too, so a press that is interrupted or dragged away does not leave the view
        // shrunk.
        switch (event.getAction()){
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
        // Returning false leaves the event unconsumed, so the normal click handling still runs and
        // onClick fires.
        return false;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleBar = this.findViewById(R.id.title_bar);
        titleBarReturn = this.findViewById(R.id.title_bar_return);
        titleBarTitle = this.findViewById(R.id.title_bar_title);
        containerPollutionClassification = this.findViewById(R.id.container_pollution_classification);
        //优
        containerAirGood = this.findViewById(R.id.container_air_good);
        txtDataAirGood = this.findViewById(R.id.txt_data_air_good);
        arrowAirGood = this.findViewById(R.id.arrow_air_good);
        txtAirGood = this.findViewById(R.id.txt_air_good);
        txtAirClassificationGood = this.findViewById(R.id.txt_air_classification_good);
        //轻度污染
        containerAirMildPollution = this.findViewById(R.id.container_air_mild_pollution);
        txtDataAirMildPollution = this.findViewById(R.id.txt_data_air_mild_pollution);
        arrowAirMildPollution = this.findViewById(R.id.arrow_air_mild_pollution);
        txtAirMildPollution = this.findViewById(R.id.txt_air_mild_pollution);
        txtAirClassificationMildPollution = this.findViewById(R.id.txt_air_classification_mild_pollution);
        //中度污染
        containerAirModeratePollution = this.findViewById(R.id.container_air_moderate_pollution);
        txtDataAirModeratePollution = this.findViewById(R.id.txt_data_air_moderate_pollution);
        arrowAirModeratePollution = this.findViewById(R.id.arrow_air_moderate_pollution);
        txtAirModeratePollution = this.findViewById(R.id.txt_air_moderate_pollution);
        txtAirClassificationModeratePollution = this.findViewById(R.id.txt_air_classification_moderate_pollution);
        //重度污染
        containerAirSeverePollution = this.findViewById(R.id.container_air_severe_pollution);
        txtDataAirSeverePollution = this.findViewById(R.id.txt_data_air_severe_pollution);
        arrowAirSeverePollution = this.findViewById(R.id.arrow_air_severe_pollution);
        txtAirSeverePollution = this.findViewById(R.id.txt_air_severe_pollution);
        txtAirClassificationSeverPollution = this.findViewById(R.id.txt_air_classification_sever_pollution);
        //致命污染
        containerAirFatalPollution = this.findViewById(R.id.container_air_fatal_pollution);
        txtDataAirFatalPollution = this.findViewById(R.id.txt_data_air_fatal_pollution);
        arrowAirFatalPollution = this.findViewById(R.id.arrow_air_fatal_pollution);
        txtAirFatalPollution = this.findViewById(R.id.txt_air_fatal_pollution);
        txtAirClassificationFatalPollution = this.findViewById(R.id.txt_air_classification_fatal_pollution);
        //知识
        txtKnowledge = this.findViewById(R.id.txt_knowledge);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        // The return button gets both listeners: touch for the press-scale feedback and click for
        // closing the screen.
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing type extra yields null, which both show methods reject through
        // TextUtils.isEmpty. A missing value defaults to -1, which passes the first test in every
        // classifier (<= 75, <= 0.3, <= 0.05), so it is shown in the lowest band.
        String type = this.getIntent().getStringExtra("knowledge_type");
        double airPollutionData = this.getIntent().getDoubleExtra("knowledge_air_current_data", -1);
        // The explanatory text and the classification scale are independent, and each re-checks
        // the type itself.
        showKnowledge(type);
        showAirPollutionClassification(type, airPollutionData);
    }

    /**
     * 根据数据类型显示不同知识
     * @param type    数据类型
     */
    private void showKnowledge(String type) {
        // An empty or null type leaves the knowledge text the layout provides.
        if (TextUtils.isEmpty(type)){
            return;
        }
        // String switch matching is exact and case-sensitive, so a value such as "pm2.5" falls to
        // the default branch.
        switch (type){
            case "humidity_temperature":
                txtKnowledge.setText(R.string.txt_knowledge_humidity_temperature);
                break;
            case "PM2.5":
               txtKnowledge.setText(R.string.txt_knowledge_pm25);
                break;
            case "HCHO":
               txtKnowledge.setText(R.string.txt_knowledge_hcho);
                break;
            case "TVOC":
                txtKnowledge.setText(R.string.txt_knowledge_tvoc);
                break;
            // Any other non-empty type gets the same text as "humidity_temperature".
            default:
                txtKnowledge.setText(R.string.txt_knowledge_humidity_temperature);
        }

    }

    /**
     * 显示空气污染分类
     * @param type    数据类型
     * @param pollutionDate
     */
    public void showAirPollutionClassification(String type, double pollutionDate) {
        // An empty or null type returns here, leaving both the title and the scale's visibility as
        // the layout defines them.
        if (TextUtils.isEmpty(type)){
            return;
        }

        // Each pollutant case makes the scale visible, fills it, and sets the title. Unknown types
        // end in the default branch, which hides the scale.
        switch (type) {
            case "PM2.5":
                containerPollutionClassification.setVisibility(View.VISIBLE);
                showPM25PollutionClassification(pollutionDate);
                titleBarTitle.setText("PM2.5");
               break;

            case "HCHO":
                containerPollutionClassification.setVisibility(View.VISIBLE);
                showHCHOPollutionClassification(pollutionDate);
                titleBarTitle.setText(R.string.txt_hcho);
                break;
            case "TVOC":
                containerPollutionClassification.setVisibility(View.VISIBLE);
               showTVOCPollutionClassification(pollutionDate);
                titleBarTitle.setText("TVOC");
                 break;
                // Non-pollutant types, such as humidity/temperature, get a fixed title and GONE,
                // so the scale takes no space.
                default:
                    titleBarTitle.setText(R.string.title_temp_hum);
                    containerPollutionClassification.setVisibility(View.GONE);
      }
    }

    /**
     * pm2.5污染分类 优|轻度污染|中度污染|重度污染|严重污染
     * @param pollutionDate
     */
    private void showPM25PollutionClassification(double pollutionDate) {
        // Resets every arrow and value text to INVISIBLE so only the band chosen below is marked.
        // INVISIBLE, unlike GONE, keeps their space, so the scale does not shift.
        hidePollutionData();
        // These are the upper limits printed under each band, in ug/m³. The fifth band is
        // open-ended.
        txtAirGood.setText("75");
        txtAirMildPollution.setText("115");
        txtAirModeratePollution.setText("150");
        txtAirSeverePollution.setText("250");
        txtAirFatalPollution.setText("250+");
        txtAirClassificationGood.setText(R.string.excellent);
        txtAirClassificationMildPollution.setText(R.string.TOVC_S);
        txtAirClassificationModeratePollution.setText(R.string.Moderatelypolluted);
        txtAirClassificationSeverPollution.setText(R.string.TOVC_H);
        txtAirClassificationFatalPollution.setText(R.string.Seriouspollution);

        // Each band includes its upper limit: exactly 75 stays in the first band and 75.01 goes to
        // the second. For example, 120 fails <= 75 and <= 115 but passes > 115 && <= 150, so the
        // moderate band is marked and the value is shown with "ug/m³". A NaN value fails every
        // comparison, so no band is marked.
        if (pollutionDate <= 75){
            arrowAirGood.setVisibility(View.VISIBLE);
            txtDataAirGood.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirGood,  UsefullUtill.numFormat(pollutionDate, 2), "ug/m³");
        }else if (pollutionDate > 75 && pollutionDate <= 115){
            arrowAirMildPollution.setVisibility(View.VISIBLE);
            txtDataAirMildPollution.setVisibility(View.VISIBLE);
           showCurrentAirData(txtDataAirMildPollution,  UsefullUtill.numFormat(pollutionDate, 2), "ug/m³");

        }else if (pollutionDate > 115 && pollutionDate <= 150){
            arrowAirModeratePollution.setVisibility(View.VISIBLE);
            txtDataAirModeratePollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirModeratePollution,  UsefullUtill.numFormat(pollutionDate, 2), "ug/m³");

        }else if (pollutionDate > 150 && pollutionDate <= 250){
            arrowAirSeverePollution.setVisibility(View.VISIBLE);
            txtDataAirSeverePollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirSeverePollution,  UsefullUtill.numFormat(pollutionDate, 2), "ug/m³");
        }else if (pollutionDate > 250){
            arrowAirFatalPollution.setVisibility(View.VISIBLE);
            txtDataAirFatalPollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirFatalPollution,  UsefullUtill.numFormat(pollutionDate, 2), "ug/m³");
        }
    }

    /**
     * TVOC污染分类
     * @param pollutionDate
     */
    private void showTVOCPollutionClassification(double pollutionDate) {
        // Same reset as in the PM2.5 scale, so a previous band marker cannot remain visible.
        hidePollutionData();
        // TVOC limits are in mg/m³, with the top band starting above 9.0.
        txtAirGood.setText("0.3");
        txtAirMildPollution.setText("1.0");
        txtAirModeratePollution.setText("3.0");
        txtAirSeverePollution.setText("9.0");
        txtAirFatalPollution.setText("9+");
        txtAirClassificationGood.setText(R.string.excellent);
        txtAirClassificationMildPollution.setText(R.string.good);
        txtAirClassificationModeratePollution.setText(R.string.txt_slightly_higher_concentration);
        txtAirClassificationSeverPollution.setText(R.string.txt_higher_concentration);
        txtAirClassificationFatalPollution.setText(R.string.txt_super_high_concentration);

        // The branches follow the same inclusive-upper-limit rule as PM2.5. For example, 2.5 fails
        // <= 0.3 and <= 1.0 and lands in the third band (> 1.0 && <= 3.0), shown with "mg/m³".
        if (pollutionDate <= 0.3){
            arrowAirGood.setVisibility(View.VISIBLE);
            txtDataAirGood.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirGood,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");
        }else if (pollutionDate > 0.3 && pollutionDate <= 1.0){
            arrowAirMildPollution.setVisibility(View.VISIBLE);
            txtDataAirMildPollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirMildPollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");

        }else if (pollutionDate > 1.0 && pollutionDate <= 3.0){
            arrowAirModeratePollution.setVisibility(View.VISIBLE);
            txtDataAirModeratePollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirModeratePollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");

        }else if (pollutionDate > 3.0 && pollutionDate <= 9.0){
            arrowAirSeverePollution.setVisibility(View.VISIBLE);
            txtDataAirSeverePollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirSeverePollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");
        }else if (pollutionDate > 9.0){
            arrowAirFatalPollution.setVisibility(View.VISIBLE);
            txtDataAirFatalPollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirFatalPollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");
        }
    }

    /**
     * HCHO污染分类
     * @param pollutionDate
     */
    private void showHCHOPollutionClassification(double pollutionDate) {
        // Same reset before marking one band.
        hidePollutionData();
        // HCHO limits in mg/m³. The last label reads ">= 30" because 30 itself belongs to the top
        // band here.
        txtAirGood.setText("0.05");
        txtAirMildPollution.setText("0.50");
        txtAirModeratePollution.setText("1");
        txtAirSeverePollution.setText("30");
        txtAirFatalPollution.setText(">= 30");
        txtAirClassificationGood.setText(R.string.excellent);
        txtAirClassificationMildPollution.setText(R.string.txt_slightly_higher_concentration);
        txtAirClassificationModeratePollution.setText(R.string.txt_higher_concentration);
        txtAirClassificationSeverPollution.setText(R.string.txt_super_high_concentration);
        txtAirClassificationFatalPollution.setText(R.string.txt_death);

        // The first three bands include their upper limit (0.5 is in the second band, and 1 is in
        // the third). The fourth band uses a strict < 30, so exactly 30 goes to the fifth band,
        // unlike the PM2.5 and TVOC scales where a boundary value stays in the lower band.
        if (pollutionDate <= 0.05){
            arrowAirGood.setVisibility(View.VISIBLE);
            txtDataAirGood.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirGood,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");
        }else if (pollutionDate > 0.05 && pollutionDate <= 0.5){
            arrowAirMildPollution.setVisibility(View.VISIBLE);
            txtDataAirMildPollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirMildPollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");

        }else if (pollutionDate > 0.5 && pollutionDate <= 1){
            arrowAirModeratePollution.setVisibility(View.VISIBLE);
            txtDataAirModeratePollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirModeratePollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");

        }else if (pollutionDate > 1 && pollutionDate < 30){
            arrowAirSeverePollution.setVisibility(View.VISIBLE);
            txtDataAirSeverePollution.setVisibility(View.VISIBLE);
            showCurrentAirData(txtDataAirSeverePollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");
        }else if (pollutionDate >= 30){
            arrowAirFatalPollution.setVisibility(View.VISIBLE);
            txtDataAirFatalPollution.setVisibility(View.VISIBLE);
           showCurrentAirData(txtDataAirFatalPollution,  UsefullUtill.numFormat(pollutionDate, 2), "mg/m³");
        }
    }



    /**
     * 隐藏污染物数据
     */
    private void hidePollutionData() {
        // Value texts and arrows are hidden together, so a band never shows a value without its
        // arrow or the reverse.
        txtDataAirGood.setVisibility(View.INVISIBLE);
        txtDataAirMildPollution.setVisibility(View.INVISIBLE);
        txtDataAirModeratePollution.setVisibility(View.INVISIBLE);
        txtDataAirSeverePollution.setVisibility(View.INVISIBLE);
        txtDataAirFatalPollution.setVisibility(View.INVISIBLE);
        //隐藏箭头
        arrowAirGood.setVisibility(View.INVISIBLE);
        arrowAirMildPollution.setVisibility(View.INVISIBLE);
        arrowAirModeratePollution.setVisibility(View.INVISIBLE);
        arrowAirSeverePollution.setVisibility(View.INVISIBLE);
        arrowAirFatalPollution.setVisibility(View.INVISIBLE);

    }

    /**
     *美化当前数据
     * @param text
     */
    private void showCurrentAirData(TextView text, String data, String unit) {
        // Joins the number and unit into one string and sizes the two parts separately. For
        // example, data "12.35" and unit "ug/m³" give a 10-character string: the number span
        // covers 0 to 5 and the unit span covers 5 to 10.
        String contentText = data + unit;
        SpannableString spannableString = new SpannableString(contentText);
        // getDimensionPixelSize converts the sp dimensions to pixels, which AbsoluteSizeSpan's int
        // constructor expects. The number is drawn at the 15sp size and the unit at the 6sp size.
        AbsoluteSizeSpan numberSizeSpan = new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.font_size_15sp));
        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.font_size_6sp));
        spannableString.setSpan(numberSizeSpan, 0, data.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The unit span starts at the total length minus the unit length, so it always begins
        // right after the number whatever length numFormat returns.
        spannableString.setSpan(unitSizeSpan, contentText.length() - unit.length(), contentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Replaces whatever text the view held, so the value shown is always the latest formatted
        // reading.
        text.setText(spannableString);
    }
}
