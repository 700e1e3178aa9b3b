/*
 * Runs a voice control screen: a tap on the intercom button starts speech recognition, and the
 * wave view animates with the volume the recognizer reports. The final text is added to a chat log
 * as a right-side bubble and sent to the server as a device control request. The reply comes back
 * as a left-side bubble that text-to-speech also reads aloud; failures can add suggested phrases
 * the server returned. Recognition and HTTP callbacks post messages to mHandler, which changes the
 * chat views and the notice panels. Two notice panels list example phrases for the selected
 * device, either fetched through VoiceInstructionListManage or built locally from the device type.
 */
package com.calrezo.commonlibrary.activity.voice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.VoiceInstructionListManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.textSpeech.TextSpeech;
import com.calrezo.commonlibrary.textSpeech.TextSpeechError;
import com.calrezo.commonlibrary.textSpeech.TextSpeechFactory;
import com.calrezo.commonlibrary.textSpeech.TextSpeechListener;
import com.calrezo.commonlibrary.voiceRecognize.RecognizeError;
import com.calrezo.commonlibrary.voiceRecognize.VoiceRecognize;
import com.calrezo.commonlibrary.voiceRecognize.VoiceRecognizeFactory;
import com.calrezo.commonlibrary.voiceRecognize.VoiceRecognizeListener;
import com.calrezo.widget.waveview.WaveLineView;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceControlActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Back arrow: a click finishes the activity, and onTouch shrinks it to 95% while it is
     * pressed.
     */
    private ImageView titleBarReturn;

    /**
     * Starts a listening session; it is hidden while the wave view shows and reappears when
     * recognition completes, fails or is stopped by hand.
     */
    private ImageButton imgBtnIntercom;

    /**
     * Chat log inside mScrollView; each user command or reply is an inflated bubble appended at
     * the bottom, and the entries are never removed here.
     */
    private LinearLayout recognizeResultContainer;

    /**
     * Shown only while listening; its amplitude follows the recognizer's volume callback, and a
     * click on it stops recognition.
     */
    private WaveLineView waveLineView;

    /**
     * Viewport for the chat log; MSG_SCROLL_CONTAINER pins it to the last bubble.
     */
    private ScrollView mScrollView;

    /**
     * Created in initEven, so the click handlers that start or stop recognition depend on initEven
     * having run first.
     */
    private VoiceRecognize mVoiceRecognize;

    /**
     * Opens the device picker panel, which shows recyclerDevice and the phrases for the picked
     * device.
     */
    private ImageButton imgBtnNotice;

    /**
     * Its action depends on isClose: it either finishes the activity or leaves the picker panel.
     */
    private ImageButton imgBtnClose;

    /**
     * Example phrases for the selected device, shown while listening and after the close button
     * leaves the picker.
     */
    private ScrollView scrollMainNotices;

    /**
     * Device list in the picker panel; a tap changes which device's phrases are shown.
     */
    private FamiliarRecyclerView recyclerDevice;

    /**
     * Example phrases for the device picked in recyclerDevice; it is shown together with that
     * list.
     */
    private ScrollView scrollRcSelectedDeviceNotices;

    /**
     * Shown and hidden together with recyclerDevice and the picker's notice scroller.
     */
    private View viewRcDevices;

    private View viewBottom;

    /**
     * Visible while listening or while a notice panel is up; set INVISIBLE rather than GONE when
     * the chat shows, so it keeps its layout space.
     */
    private TextView txtTittle;

    /**
     * Row container inside scrollMainNotices; its gravity switches between TOP and CENTER_VERTICAL
     * depending on the row count.
     */
    private LinearLayout llMainNotices;

    /**
     * Row container inside scrollRcSelectedDeviceNotices, sized and filled the same way as
     * llMainNotices.
     */
    private LinearLayout llSelectedNotices;

    /**
     * Kept in step with the rows of llMainNotices, so index i is the i-th phrase row; onTouch
     * fades rows by this index. The second list does the same for llSelectedNotices.
     */
    private List<TextView> mainNoticesTextView = new ArrayList<>();
    private List<TextView> selectedNoticesTextView = new ArrayList<>();

    /**
     * Shared buffer for both panels; every refresh clears and refills it, so it holds whichever
     * list was loaded last.
     */
    private List<String> notices = new ArrayList<>();

    /**
     * Snapshot of the voice-controllable devices taken once in initEven; the adapter reads this
     * same list.
     */
    private List<DeviceInfoBean> devices = new ArrayList<>();
    /**
     * Binds devices into recyclerDevice and highlights the row whose bean is the same object as
     * selected.
     */
    private FamiliarEasyAdapter<DeviceInfoBean> mAdapter;

    /**
     * Starts as the first device, or stays null when there are none; with null, getNotices leaves
     * the phrase lists empty.
     */
    private DeviceInfoBean selected;

    /**
     * True means the close button finishes the activity; img_notice sets it false while the picker
     * is open, and the next close tap only returns to the main notices.
     */
    private boolean isClose = true;//当前是否在关闭按钮状态

    /**
     * Pending delayed tasks; when MSG_RUNNABLE_EXEC_COMPLITE removes the last one, sendingRc is
     * cleared.
     */
    private List<Runnable> runnables = new ArrayList<>();

    /**
     * Set by controlDevice and cleared by MyJsonCallback; while true, an intercom tap only shows a
     * tip and no new recognition starts.
     */
    boolean sendingRc = false;//正在发送遥控指令

    /**
     * Overwritten by each partial result, with ASCII and full-width commas removed, and reset to
     * empty when recognition completes or a new session starts.
     */
    private String reconginzeResult = "";//语音识别结果临时字符串

    /**
     * Created in initEven with the same provider key as the recognizer; it speaks replies and
     * error texts.
     */
    private TextSpeech mTextSpeech;

    /**
     * Set in MSG_SPEECH_TEXT and cleared by onSpeechFinish; an intercom tap stops playback when it
     * is true, so a new listening session starts with playback stopped.
     */
    private boolean isSpeekingTxt;//语音合成正在工作

    /**
     * Filled by MyJsonCallback from the server's controlSpeech arrays and drained by
     * MSG_RECOGNIZE_ERROR, so each batch is shown once.
     */
    private List<String> errNotices = new ArrayList<>();//控制失败后需要显示的提示语

    /**
     * These codes only need to be distinct within mHandler. The usual flow is COMPLETE, then
     * PREPARE_CONTROL_DEVICES, then the HTTP reply as CONTROL_DEVICES_RESULT or RECOGNIZE_ERROR,
     * and each of those queues SPEECH_TEXT.
     */
    private static final int MSG_RECOGNIZE_COMPLETE = 10000;//语音识别识别完成
    private static final int MSG_RECOGNIZE_ERROR = 10001;//语音识别识别失败
    private static final int MSG_SCROLL_CONTAINER = 10002;//聊天滑动
    private static final int MSG_PREPARE_CONTROL_DEVICES = 10003;//控制设备
    private static final int MSG_CONTROL_DEVICES_RESULT = 10004;//控制设备结果
    private static final int MSG_SPEECH_TEXT = 10005;//语音合成
    private static final int MSG_RUNNABLE_EXEC_COMPLITE = 10006;//单个延时任务完成


    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * activity, normally the main thread, so callbacks from other threads can post here for view
     * work.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Several branches return early on empty text, which also skips the scroll request at
            // the end of that branch.
            switch (msg.what){
                // Restores the idle controls and the chat view. Non-empty text becomes a user
                // bubble, and the control request is queued as a separate message, so the bubble
                // is added before controlDevice starts the network call.
                case MSG_RECOGNIZE_COMPLETE:
                    //语音识别完成
                    waveLineView.stopAnim();
                    waveLineView.setVisibility(View.GONE);
                    imgBtnClose.setVisibility(View.VISIBLE);
                    imgBtnNotice.setVisibility(View.VISIBLE);
                    imgBtnIntercom.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.VISIBLE);
                    txtTittle.setVisibility(View.INVISIBLE);
                    scrollMainNotices.setVisibility(View.GONE);
                    // A null result leaves only the restored controls; nothing is shown or sent.
                    if(msg.obj != null){
                        // 控制设备
                        String txt = msg.obj.toString();
                        if(TextUtils.isEmpty(txt)){
                            return;
                        }
                        View view = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_recognize_result_right, recognizeResultContainer, false);
                        TextView txtRightText = view.findViewById(R.id.txt_recognize_result_right);
                        txtRightText.setText(txt);
                        recognizeResultContainer.addView(view);
                        Message prepareDevice = new Message();
                        prepareDevice.what = MSG_PREPARE_CONTROL_DEVICES;
                        prepareDevice.obj = txt;
                        mHandler.sendMessage(prepareDevice);
                        // The short delay lets layout run first, so getHeight in the scroll branch
                        // already includes the new bubble.
                        mHandler.sendEmptyMessageDelayed(MSG_SCROLL_CONTAINER, 16);
                    }
                    break;
                // Restores the same idle UI as recognition completion, then shows and speaks the
                // error text.
                case MSG_RECOGNIZE_ERROR:
                    waveLineView.stopAnim();
                    waveLineView.setVisibility(View.GONE);
                    imgBtnClose.setVisibility(View.VISIBLE);
                    imgBtnNotice.setVisibility(View.VISIBLE);
                    imgBtnIntercom.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.VISIBLE);
                    txtTittle.setVisibility(View.INVISIBLE);
                    scrollMainNotices.setVisibility(View.GONE);
                    // With a null obj this block is skipped and control falls through into the
                    // scroll case, since the break is inside the block.
                    if(msg.obj != null){
                        String txt = msg.obj.toString();
                        if(TextUtils.isEmpty(txt)){
                            return;
                        }

                        Message speech = new Message();
                        speech.what = MSG_SPEECH_TEXT;
                        speech.obj = txt;
                        // Calls this handler's own sendMessage, so the speech request is queued
                        // and runs after this branch has added the bubbles.
                        sendMessage(speech);

                        View view = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_recognize_result_left, recognizeResultContainer, false);
                        TextView txtLeftText = view.findViewById(R.id.txt_recognize_result_left);
                        txtLeftText.setText(txt);
                        recognizeResultContainer.addView(view);

                        // When the server returned suggested phrases, a heading bubble comes
                        // first, then one bubble per phrase in the order they were collected.
                        if(!SmartHomeUtils.isEmptyList(errNotices)){
                            View errView = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_recognize_result_left, recognizeResultContainer, false);
                            TextView errText = errView.findViewById(R.id.txt_recognize_result_left);
                            errText.setText(getString(R.string.txt_voice_tittle));
                            recognizeResultContainer.addView(errView);
                            // remove(0) drains errNotices while displaying it, so the next failure
                            // starts with an empty list unless the server sends new phrases.
                            while(errNotices.size() > 0){
                                View tdView = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_recognize_result_left, recognizeResultContainer, false);
                                TextView td = tdView.findViewById(R.id.txt_recognize_result_left);
                                td.setText(errNotices.remove(0));
                                recognizeResultContainer.addView(tdView);
                            }
                        }

                        mHandler.sendEmptyMessageDelayed(MSG_SCROLL_CONTAINER, 16);
                        break;
                    }
                    // 没有内容时直接执行滑动
                case MSG_SCROLL_CONTAINER:
                    // Scrolls only when the log is taller than its viewport, and then to the very
                    // bottom; for example, a 1200 px log in an 800 px viewport scrolls to y = 400.
                    if(recognizeResultContainer.getHeight() - mScrollView.getHeight() > 0){
                        mScrollView.scrollTo(0, recognizeResultContainer.getHeight() - mScrollView.getHeight());
                    }
                    break;
                // Hands the recognized text to controlDevice, which marks a request in flight and
                // posts it to the server.
                case MSG_PREPARE_CONTROL_DEVICES:
                    if(msg.obj != null){
                        String txt = msg.obj.toString();
                        if(TextUtils.isEmpty(txt)){
                            return;
                        }
                        controlDevice(txt);
                    }
                    break;
                // Shows the server's success text as a left bubble and speaks it; the speech
                // message is queued before the bubble is added, but it runs only after this branch
                // returns.
                case MSG_CONTROL_DEVICES_RESULT:
                    if(msg.obj != null){
                        String txt = msg.obj.toString();
                        if(TextUtils.isEmpty(txt)){
                            return;
                        }
                        View view = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_recognize_result_left, recognizeResultContainer, false);
                        TextView txtLeftText = view.findViewById(R.id.txt_recognize_result_left);
                        txtLeftText.setText(txt);
                        Message speech = new Message();
                        speech.what = MSG_SPEECH_TEXT;
                        speech.obj = txt;
                        mHandler.sendMessage(speech);
                        recognizeResultContainer.addView(view);
                        mHandler.sendEmptyMessageDelayed(MSG_SCROLL_CONTAINER, 16);
                    }
                    break;
                // The flag is set before speaking so that an intercom tap during playback knows to
                // stop it.
                case MSG_SPEECH_TEXT:
                    if(msg.obj != null){
                        String tts = msg.obj.toString();
                        if(!TextUtils.isEmpty(tts)){
                            isSpeekingTxt = true;
                            mTextSpeech.speechText(tts);
                        }
                    }
                    break;
                // Removes the finished task by identity; once none remain, a new voice command is
                // allowed.
                case MSG_RUNNABLE_EXEC_COMPLITE:
                    if(msg.obj != null){
                        Runnable run = (Runnable) msg.obj;
                        runnables.remove(run);
                        if(runnables.size() <= 0){
                            sendingRc = false;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * setContentView must come before initView's findViewById calls, and initView before initEven,
     * which registers listeners on those views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_voice_control);
        // Makes the status bar translucent over the layout with the library's alpha argument 0 and
        // no offset view.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        initEven();
    }

    /**
     * Resumes the wave drawing and runs its surface setup again. The example phrases are refreshed
     * each time the screen returns to the foreground, but only when the views have been bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(waveLineView != null){
            waveLineView.onResume();
            waveLineView.surfaceCreated(null);
            // 设置通知适用于语音指令列表请求
            setMainNotices();
        }
    }

    /**
     * Pauses the wave drawing while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(waveLineView != null){
            waveLineView.onPause();
        }
    }

    /**
     * Releases the wave view, the recognizer and the speech engine before the base class tears
     * down the activity.
     */
    @Override
    protected void onDestroy() {
        if(waveLineView != null){
            waveLineView.release();
        }
        if(mVoiceRecognize != null){
            mVoiceRecognize.finish();
        }
        if(mTextSpeech != null){
            mTextSpeech.finish();
        }
        super.onDestroy();
    }

    /**
     * All five clickable views share this method and are dispatched by view id.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        // UsefullUtill.judgeClick, given the id and 100, rejects clicks that come too soon; those
        // are only logged.
        if (!UsefullUtill.judgeClick(id, 100)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if(id == R.id.title_bar_return){
            finish();
        }else if(view.getId() == R.id.img_intercom){
            if(sendingRc){
                SmartHomeUtils.shortInfoTips(getString(R.string.tips_command_process));
                return;
            }
            reconginzeResult = "";
            if(isSpeekingTxt){
                mTextSpeech.stopSpeech();
            }
            imgBtnClose.setVisibility(View.GONE);
            imgBtnNotice.setVisibility(View.GONE);
            imgBtnIntercom.setVisibility(View.GONE);
            waveLineView.setVisibility(View.VISIBLE);
            mVoiceRecognize.startRecognize();
            mScrollView.setVisibility(View.GONE);
            txtTittle.setVisibility(View.VISIBLE);
            scrollMainNotices.setVisibility(View.VISIBLE);
            recyclerDevice.setVisibility(View.GONE);
            scrollRcSelectedDeviceNotices.setVisibility(View.GONE);
            viewRcDevices.setVisibility(View.GONE);
            // 设置通知适用于语音指令列表请求
            setMainNotices();
            waveLineView.startAnim();
        }else if(view.getId() == R.id.waveLineView){
            mVoiceRecognize.stopRecognize();
            waveLineView.stopAnim();
            txtTittle.setVisibility(View.INVISIBLE);
            imgBtnClose.setVisibility(View.VISIBLE);
            imgBtnNotice.setVisibility(View.VISIBLE);
            imgBtnIntercom.setVisibility(View.VISIBLE);
            waveLineView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            scrollMainNotices.setVisibility(View.GONE);
            recyclerDevice.setVisibility(View.GONE);
            scrollRcSelectedDeviceNotices.setVisibility(View.GONE);
            viewRcDevices.setVisibility(View.GONE);
        }else if(view.getId() == R.id.img_notice){
            isClose = false;
            mScrollView.setVisibility(View.GONE);
            txtTittle.setVisibility(View.VISIBLE);
            scrollMainNotices.setVisibility(View.GONE);
            recyclerDevice.setVisibility(View.VISIBLE);
            scrollRcSelectedDeviceNotices.setVisibility(View.VISIBLE);
            viewRcDevices.setVisibility(View.VISIBLE);
            // 设备选中更改适用于通知列表请求
            selectedDeviceChanged();
        }else if(view.getId() == R.id.img_close){
            if(isClose){
                finish();
            }else{
                isClose = true;
                mScrollView.setVisibility(View.GONE);
                txtTittle.setVisibility(View.VISIBLE);
                scrollMainNotices.setVisibility(View.VISIBLE);
                recyclerDevice.setVisibility(View.GONE);
                scrollRcSelectedDeviceNotices.setVisibility(View.GONE);
                viewRcDevices.setVisibility(View.GONE);
                // 设置通知适用于语音指令列表请求
                setMainNotices();
            }
        }
    }

    /**
     * Every path returns false, so the ScrollViews still scroll and the back arrow's click
     * listener still fires. On ACTION_MOVE in a phrase panel, the row at the top edge is dimmed to
     * half alpha once more than a third of it has scrolled away.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(view.getId() == scrollMainNotices.getId() && event.getAction() == MotionEvent.ACTION_MOVE){
            int scrollHeight = scrollMainNotices.getHeight();
            int containerHeight = llMainNotices.getHeight();
            int scrollY = scrollMainNotices.getScrollY();
            BaseApplication.getMyApplication().getLogger().e("scrollHeight:" + scrollHeight + "\tcontainerHeight:" + containerHeight + "\tscrollY:" + scrollY);
            // When all rows fit, the container cannot scroll, so no row is faded.
            if (scrollHeight >= containerHeight) {
                return false;
            }
            // Rows are taken as 55 dp tall, the same figure setMainNotices and
            // selectedDeviceChanged use to size the list.
            int itemHeight = UsefullUtill.dp2px(this, 55);
            // The -1 here and the +1 in both branches below cancel out, so position ends up as
            // scrollY / itemHeight. For example, with 165 px rows and scrollY 400, position is 2
            // and the remainder is 70, which exceeds 55, so row 2 is dimmed.
            int position = scrollY / itemHeight - 1;
            // Resets every row first, so at most one row is dimmed at a time.
            for(int i = 0; i < mainNoticesTextView.size(); i++){
                mainNoticesTextView.get(i).setAlpha(1.0f);
            }
            int restY = scrollY % itemHeight;
            if(restY > (itemHeight / 3)){
                position += 1;
                if(position >= 0 && mainNoticesTextView.size() > 0){
                    mainNoticesTextView.get(position).setAlpha(0.5f);
                }
            }else{
                position += 1;
                if(position >= 0 && mainNoticesTextView.size() > 0){
                    mainNoticesTextView.get(position).setAlpha(1f);
                }
            }
        }else if(view.getId() == scrollRcSelectedDeviceNotices.getId() && event.getAction() == MotionEvent.ACTION_MOVE){
            int scrollHeight = scrollRcSelectedDeviceNotices.getHeight();
            int containerHeight = llSelectedNotices.getHeight();
            int scrollY = scrollRcSelectedDeviceNotices.getScrollY();
            BaseApplication.getMyApplication().getLogger().e("scrollHeight:" + scrollHeight + "\tcontainerHeight:" + containerHeight + "\tscrollY:" + scrollY);
            if (scrollHeight >= containerHeight) {
                return false;
            }
            int itemHeight = UsefullUtill.dp2px(this, 55);
            int position = scrollY / itemHeight - 1;
            for(int i = 0; i < selectedNoticesTextView.size(); i++){
                selectedNoticesTextView.get(i).setAlpha(1.0f);
            }
            int restY = scrollY % itemHeight;
            if(restY > (itemHeight / 3)){
                position += 1;
                if(position >= 0 && selectedNoticesTextView.size() > 0){
                    selectedNoticesTextView.get(position).setAlpha(0.5f);
                }
            }else{
                position += 1;
                if(position >= 0 && selectedNoticesTextView.size() > 0){
                    selectedNoticesTextView.get(position).setAlpha(1f);
                }
            }
        }else if(view.getId() == R.id.title_bar_return){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    view.setScaleX(0.95f);
                    view.setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    break;
            }
        }
        return false;
    }

    /**
     * Binds the layout views to fields; initEven and every later method depend on these being
     * non-null.
     */
    private void initView() {

        titleBarReturn = findViewById(R.id.title_bar_return);

        imgBtnIntercom = findViewById(R.id.img_intercom);

        waveLineView = findViewById(R.id.waveLineView);

        recognizeResultContainer = findViewById(R.id.ll_recognize_result);

        mScrollView = findViewById(R.id.scroll_main);

        imgBtnNotice = findViewById(R.id.img_notice);

        imgBtnClose = findViewById(R.id.img_close);

        scrollMainNotices = findViewById(R.id.scroll_main_notices);

        recyclerDevice = findViewById(R.id.recycler_device);

        scrollRcSelectedDeviceNotices = findViewById(R.id.scroll_rc_selected_notices);

        viewRcDevices = findViewById(R.id.view_rc_devices);

        viewBottom = findViewById(R.id.ll_bottom);

        txtTittle = findViewById(R.id.txt_tittle);

        llMainNotices = findViewById(R.id.ll_main_notices);

        llSelectedNotices = findViewById(R.id.ll_selected_notices);

    }

    /**
     * Wires the listeners, creates the speech engines, loads the device list and builds the picker
     * adapter; it must run after initView.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        imgBtnIntercom.setOnClickListener(this);
        waveLineView.setOnClickListener(this);
        imgBtnNotice.setOnClickListener(this);
        imgBtnClose.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        scrollMainNotices.setOnTouchListener(this);
        scrollRcSelectedDeviceNotices.setOnTouchListener(this);
        // Both engines get the application object rather than the activity, and their listeners
        // hold the activity only through a WeakReference.
        mVoiceRecognize = VoiceRecognizeFactory.getVoiceRecognize("baidu", BaseApplication.getMyApplication(), new MyVoiceRecognizeListener(this));
        mTextSpeech = TextSpeechFactory.getTextSpeech("baidu", BaseApplication.getMyApplication(), new MyTextSpeechListener(this));
        // The list is copied once here; later changes in DeviceManage do not reach this screen
        // until it is recreated.
        devices.addAll(DeviceManage.getInstance().getVoiceControlDevices());
        // The first device starts selected, so the phrase panels have a device to load for even
        // before the picker is opened.
        if(devices.size() > 0){
            selected = devices.get(0);
        }
        mAdapter = new FamiliarEasyAdapter<DeviceInfoBean>(this, R.layout.common_item_voice_control_device, devices){
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int i) {
                // Guards against a position outside the device list; such a row is left unbound.
                if (i < 0 || i >= devices.size()) {
                    return;
                }
                DeviceInfoBean dib = devices.get(i);
                ImageView imgDeviceType = (ImageView) holder.findView(R.id.icon_device);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                // Selection is matched by reference, so only the exact bean held in selected is
                // highlighted.
                if(selected == dib){
                    holder.itemView.setBackgroundColor(getResources().getColor(R.color.bg_voice_control_notice));
                    txtDeviceName.setTextColor(getResources().getColor(R.color.white));
                }else{
                    holder.itemView.setBackgroundColor(getResources().getColor(R.color.bg_voice_control_rc_device_normal));
                    txtDeviceName.setTextColor(getResources().getColor(R.color.txt_voice_control_rc_device_normal));
                }
                // The icon is chosen from the device type derived from the product key and from
                // the bean's icon number, with a transparent placeholder while it loads.
                SmartHomeUtils.loadImage(VoiceControlActivity.this, imgDeviceType, SmartHomeUtils.productKeyToDeviceType(dib.getProductKey()), SmartHomeUtils.getIconNumber(dib), R.drawable.loading_transparent);
                txtDeviceName.setText(dib.getNickName());
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Ignores positions outside the list, for example header or footer rows.
                if (position < 0 || position >= devices.size()) {
                    return;
                }
                selected = devices.get(position);
                // Rebinds every row so the highlight moves from the old selection to the new one,
                // then reloads that device's phrases.
                mAdapter.notifyDataSetChanged();
                // 选项框更改
                selectedDeviceChanged();
            }
        });

    }

    /**
     * Fills the main phrase panel for the selected device. When a device is selected, the phrases
     * come through VoiceInstructionListManage's callback. The else branch runs only when selected
     * is null; getNotices then returns an empty list, so the panel is emptied.
     */
    private void setMainNotices() {

        // 请求通知消息并显示
        if(selected != null){
            VoiceInstructionListManage.getInstance().voiceInstructionGet(selected.getProductKey(), selected.getNickName(), new VoiceInstructionListManage.OnGetVoiceInstructionList() {
                @Override
                public void onGetVoiceInstructionList(List<String> instructions) {
                    // Replaces the shared list, so any phrases loaded earlier for the picker panel
                    // are discarded.
                    notices.clear();
                    notices.addAll(instructions);

                    // Estimates the content height as rows times 55 dp. If that is taller than the
                    // viewport, the rows are top-aligned so scrolling starts at the first phrase;
                    // otherwise they are centered. Before the first layout pass the viewport
                    // height is 0, so any non-empty list takes the TOP branch.
                    int mainHeight = notices.size() * UsefullUtill.dp2px(VoiceControlActivity.this, 55);
                    ViewGroup.LayoutParams mainLayoutParams = llMainNotices.getLayoutParams();
                    // gravity is a field of each LayoutParams subclass, so the three known
                    // container types are handled one by one; any other type keeps its gravity.
                    if (mainHeight > scrollMainNotices.getHeight()) {
                        if (mainLayoutParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) mainLayoutParams).gravity = Gravity.TOP;
                            llMainNotices.setLayoutParams(mainLayoutParams);
                        } else if (mainLayoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) mainLayoutParams).gravity = Gravity.TOP;
                            llMainNotices.setLayoutParams(mainLayoutParams);
                        } else if (mainLayoutParams instanceof TableLayout.LayoutParams) {
                            ((TableLayout.LayoutParams) mainLayoutParams).gravity = Gravity.TOP;
                            llMainNotices.setLayoutParams(mainLayoutParams);
                        }
                    } else {
                        if (mainLayoutParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) mainLayoutParams).gravity = Gravity.CENTER_VERTICAL;
                            llMainNotices.setLayoutParams(mainLayoutParams);
                        } else if (mainLayoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) mainLayoutParams).gravity = Gravity.CENTER_VERTICAL;
                            llMainNotices.setLayoutParams(mainLayoutParams);
                        } else if (mainLayoutParams instanceof TableLayout.LayoutParams) {
                            ((TableLayout.LayoutParams) mainLayoutParams).gravity = Gravity.CENTER_VERTICAL;
                            llMainNotices.setLayoutParams(mainLayoutParams);
                        }
                    }
                    // Rebuilds the rows from scratch and keeps mainNoticesTextView in the same
                    // order for onTouch; each phrase is wrapped in double quotes.
                    llMainNotices.removeAllViews();
                    mainNoticesTextView.clear();
                    for (int i = 0; i < notices.size(); i++) {
                        View mainView = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_voice_control_notice, llMainNotices, false);
                        TextView notice = mainView.findViewById(R.id.txt_rc_device_notice);
                        notice.setText("\"" + notices.get(i) + "\"");
                        mainNoticesTextView.add(notice);
                        llMainNotices.addView(mainView);
                    }
                }
            });
        }else{
            getNotices();
            // Same sizing and row rebuild as the callback path, applied to the list getNotices
            // just produced.
            int mainHeight = notices.size() * UsefullUtill.dp2px(VoiceControlActivity.this, 55);
            ViewGroup.LayoutParams mainLayoutParams = llMainNotices.getLayoutParams();
            if (mainHeight > scrollMainNotices.getHeight()) {
                if (mainLayoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mainLayoutParams).gravity = Gravity.TOP;
                    llMainNotices.setLayoutParams(mainLayoutParams);
                } else if (mainLayoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) mainLayoutParams).gravity = Gravity.TOP;
                    llMainNotices.setLayoutParams(mainLayoutParams);
                } else if (mainLayoutParams instanceof TableLayout.LayoutParams) {
                    ((TableLayout.LayoutParams) mainLayoutParams).gravity = Gravity.TOP;
                    llMainNotices.setLayoutParams(mainLayoutParams);
                }
            } else {
                if (mainLayoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mainLayoutParams).gravity = Gravity.CENTER_VERTICAL;
                    llMainNotices.setLayoutParams(mainLayoutParams);
                } else if (mainLayoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) mainLayoutParams).gravity = Gravity.CENTER_VERTICAL;
                    llMainNotices.setLayoutParams(mainLayoutParams);
                } else if (mainLayoutParams instanceof TableLayout.LayoutParams) {
                    ((TableLayout.LayoutParams) mainLayoutParams).gravity = Gravity.CENTER_VERTICAL;
                    llMainNotices.setLayoutParams(mainLayoutParams);
                }
            }
            llMainNotices.removeAllViews();
            mainNoticesTextView.clear();
            for (int i = 0; i < notices.size(); i++) {
                View mainView = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_voice_control_notice, llMainNotices, false);
                TextView notice = mainView.findViewById(R.id.txt_rc_device_notice);
                notice.setText("\"" + notices.get(i) + "\"");
                mainNoticesTextView.add(notice);
                llMainNotices.addView(mainView);
            }
        }

    }

    /**
     * Same flow as setMainNotices, but it fills the picker's phrase panel and
     * selectedNoticesTextView; it runs when the picker opens and after each device tap.
     */
    private void selectedDeviceChanged() {
        if(selected != null){
            VoiceInstructionListManage.getInstance().voiceInstructionGet(selected.getProductKey(), selected.getNickName(), new VoiceInstructionListManage.OnGetVoiceInstructionList() {
                @Override
                public void onGetVoiceInstructionList(List<String> instructions) {
                    notices.clear();
                    notices.addAll(instructions);

                    // Uses the same 55 dp row estimate and TOP versus CENTER_VERTICAL choice as
                    // the main panel, measured against the picker's scroller.
                    int height = notices.size() * UsefullUtill.dp2px(VoiceControlActivity.this, 55);
                    ViewGroup.LayoutParams layoutParams = llSelectedNotices.getLayoutParams();
                    if (height > scrollRcSelectedDeviceNotices.getHeight()) {
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
                            llSelectedNotices.setLayoutParams(layoutParams);
                        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
                            llSelectedNotices.setLayoutParams(layoutParams);
                        } else if (layoutParams instanceof TableLayout.LayoutParams) {
                            ((TableLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
                            llSelectedNotices.setLayoutParams(layoutParams);
                        }
                    } else {
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                            llSelectedNotices.setLayoutParams(layoutParams);
                        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                            llSelectedNotices.setLayoutParams(layoutParams);
                        } else if (layoutParams instanceof TableLayout.LayoutParams) {
                            ((TableLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                            llSelectedNotices.setLayoutParams(layoutParams);
                        }
                    }
                    // Rebuilds the picker rows and keeps selectedNoticesTextView index-aligned
                    // with them for the fading in onTouch.
                    llSelectedNotices.removeAllViews();
                    selectedNoticesTextView.clear();
                    for (int i = 0; i < notices.size(); i++) {
                        View selectedView = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_voice_control_notice, llSelectedNotices, false);
                        TextView notice = selectedView.findViewById(R.id.txt_rc_device_notice);
                        notice.setText("\"" + notices.get(i) + "\"");
                        selectedNoticesTextView.add(notice);
                        llSelectedNotices.addView(selectedView);
                    }
                }
            });
        }else{
            // Reached only when selected is null, so getNotices leaves notices empty and the panel
            // ends up with no rows.
            getNotices();
            int height = notices.size() * UsefullUtill.dp2px(VoiceControlActivity.this, 55);
            ViewGroup.LayoutParams layoutParams = llSelectedNotices.getLayoutParams();
            if (height > scrollRcSelectedDeviceNotices.getHeight()) {
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
                    llSelectedNotices.setLayoutParams(layoutParams);
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
                    llSelectedNotices.setLayoutParams(layoutParams);
                } else if (layoutParams instanceof TableLayout.LayoutParams) {
                    ((TableLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
                    llSelectedNotices.setLayoutParams(layoutParams);
                }
            } else {
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                    llSelectedNotices.setLayoutParams(layoutParams);
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                    llSelectedNotices.setLayoutParams(layoutParams);
                } else if (layoutParams instanceof TableLayout.LayoutParams) {
                    ((TableLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                    llSelectedNotices.setLayoutParams(layoutParams);
                }
            }
            llSelectedNotices.removeAllViews();
            selectedNoticesTextView.clear();
            for (int i = 0; i < notices.size(); i++) {
                View selectedView = LayoutInflater.from(VoiceControlActivity.this).inflate(R.layout.common_item_voice_control_notice, llSelectedNotices, false);
                TextView notice = selectedView.findViewById(R.id.txt_rc_device_notice);
                notice.setText("\"" + notices.get(i) + "\"");
                selectedNoticesTextView.add(notice);
                llSelectedNotices.addView(selectedView);
            }
        }

    }

    /**
     * Local phrase builder keyed by the device type that SmartHomeUtils derives from the product
     * key; each template has the device nickname formatted into it. Types not listed leave the
     * list empty.
     */
    private void getNotices() {
        notices.clear();
        if(selected == null){
            return;
        }
        int deviceType = SmartHomeUtils.productKeyToDeviceType(selected.getProductKey());
        switch (deviceType){
            // This group gets the longest list: 19 phrases covering power, brightness up, down and
            // set to 50%, and fourteen colors.
            case 1:
            case 12:
            case 425:
                notices.add(String.format(getString(R.string.item_device_power_on), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_device_power_off), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_turn_up_device_lights), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_turn_down_device_lights), selected.getNickName()));
                // "50%" is appended after formatting, so its percent sign never goes through
                // String.format as a format specifier.
                notices.add(String.format(getString(R.string.item_set_device_lights), selected.getNickName()) + "50%");
                notices.add(String.format(getString(R.string.item_set_device_color_red), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_yellow), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_blue), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_green), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_white), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_black), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_cyan), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_purple), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_orange), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_brown), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_gray), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_pink), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_coffee), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_color_gold), selected.getNickName()));
                break;
            // These types get only the power on and power off phrases.
            case 2:
            case 3:
            case 4:
            case 13:
            case 67:
            case 68:
            case 69:
            case 71:
            case 402:
            case 403:
            case 404:
            case 405:
            case 409:
            case 410:
            case 411:
            case 412:
            case 415:
            case 416:
            case 417:
            case 421:
            case 424:
            case 431:
            case 769:
            case 770:
            case 771:
            case 772:
            case 1041:
            case 1042:
                notices.add(String.format(getString(R.string.item_device_power_on), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_device_power_off), selected.getNickName()));
                break;
            // Power, the three brightness phrases, and cool and warm light, 7 phrases in all.
            case 11:
                notices.add(String.format(getString(R.string.item_device_power_on), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_device_power_off), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_turn_up_device_lights), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_turn_down_device_lights), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_lights), selected.getNickName()) + "50%");
                notices.add(String.format(getString(R.string.item_turn_up_device_cool_lights), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_turn_up_device_warm_lights), selected.getNickName()));
                break;
            // Power and the three brightness phrases, 5 in all, without colors.
            case 32:
                notices.add(String.format(getString(R.string.item_device_power_on), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_device_power_off), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_turn_up_device_lights), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_turn_down_device_lights), selected.getNickName()));
                notices.add(String.format(getString(R.string.item_set_device_lights), selected.getNickName()) + "50%");
        }
    }

    /**
     * Marks a request in flight before posting the raw recognized text to the server;
     * MyJsonCallback clears the flag on success, on error codes, on parse exceptions and on
     * transport errors.
     */
    private void controlDevice(String speech) {
        sendingRc = true;
        HttpManage.getInstance().deviceControl(speech, new MyJsonCallback(this, speech));
    }

    /**
     * Maps a server code to localized error text. 200, 401, 403 and any unlisted code give an
     * empty string, and the caller then falls back to the generic failure text that quotes the
     * spoken command.
     */
    private String getErrString(int code) {
        String err = "";
        switch (code){
            case 200:
                break;
            case 401:
                break;
            case 403:
                break;
            case 500:
                err = getString(R.string.err_voice_control_500);
                break;
            case 434752:
                err = getString(R.string.err_voice_control_434752);
                break;
            case 434654:
                err = getString(R.string.err_voice_control_434654);
                break;
            case 434755:
                err = getString(R.string.err_voice_control_434755);
                break;
            case 434756:
                err = getString(R.string.err_voice_control_434756);
                break;
            case 434757:
                err = getString(R.string.err_voice_control_434757);
                break;
            case 434758:
                err = getString(R.string.err_voice_control_434758);
                break;
            case 434759:
                err = getString(R.string.err_voice_control_434759);
                break;
            case 434760:
                err = getString(R.string.err_voice_control_434760);
                break;
            case 434761:
                err = getString(R.string.err_voice_control_434761);
                break;
            case 434670:
                err = getString(R.string.err_voice_control_434670);
                break;
        }
        return err;
    }

    /**
     * Receives recognizer events; it holds the activity weakly, and each callback's try/catch also
     * absorbs the exception thrown when that reference has already been cleared.
     */
    private static class MyVoiceRecognizeListener implements VoiceRecognizeListener {

        private WeakReference<VoiceControlActivity> controlActivity;

        public MyVoiceRecognizeListener(VoiceControlActivity voiceControlActivity){
            controlActivity = new WeakReference<>(voiceControlActivity);
        }

        /**
         * Feeds each volume level straight to the wave view to drive its amplitude.
         */
        @Override
        public void seepchVolume(int i) {
            try {
                controlActivity.get().waveLineView.setVolume(i);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Converts the numeric error into text for the same provider key and routes it through
         * MSG_RECOGNIZE_ERROR, so it is shown and spoken like a failed command.
         */
        @Override
        public void recognizeError(int i) {
            try {
                BaseApplication.getMyApplication().getLogger().e("errorCode:" + i);
                Message result = new Message();
                result.what = MSG_RECOGNIZE_ERROR;
                result.obj = RecognizeError.errorCodeToString("baidu", i);
                controlActivity.get().mHandler.sendMessage(result);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Each partial result replaces the previous one rather than being appended; for example,
         * "turn on, the lamp" is stored as "turn on the lamp".
         */
        @Override
        public void recognize(String s) {
            try {
                BaseApplication.getMyApplication().getLogger().e("result:" + s);
                controlActivity.get().reconginzeResult = s.replaceAll(",", "").replaceAll("，", "");
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Copies the text into the message before clearing the field, so the next session starts
         * empty while the handler still gets this session's result.
         */
        @Override
        public void recognizeComplete() {
            try {
                BaseApplication.getMyApplication().getLogger().e("recognizeComplete");
                Message msg = new Message();
                msg.what = MSG_RECOGNIZE_COMPLETE;
                msg.obj = new String(controlActivity.get().reconginzeResult);
                controlActivity.get().reconginzeResult = "";
                controlActivity.get().mHandler.sendMessage(msg);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Handles the server reply to one control request; it keeps the spoken text so success and
     * failure messages can quote it.
     */
    private static class MyJsonCallback extends JsonCallback<String> {

        private WeakReference<VoiceControlActivity> voiceControlActivity;
        private String controlText;

        public MyJsonCallback(VoiceControlActivity voiceControlActivity, String text){
            this.voiceControlActivity = new WeakReference<>(voiceControlActivity);
            this.controlText = text;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jo = new JSONObject(response.body());
                // A body without "code" leaves code at 0, which is treated as a failure with the
                // generic message.
                int code = 0;
                if(jo.has("code")){
                    code = jo.getInt("code");
                }
                String err = "";
                // On success the flag is cleared and the formatted confirmation is posted to be
                // shown and spoken.
                if(code == 200){
                    voiceControlActivity.get().sendingRc = false;
                    Message result = new Message();
                    result.what = MSG_CONTROL_DEVICES_RESULT;
                    result.obj = String.format(voiceControlActivity.get().getString(R.string.tips_voice_control_complete), controlText);
                    voiceControlActivity.get().mHandler.sendMessage(result);
                }else {
                    // For these two codes, every controlSpeech string under
                    // data.payload.deviceInfo[] is added to errNotices; the error branch in
                    // mHandler shows them below the error bubble.
                    if(code == 434756 || code == 434752){
                        if(jo.has("data")){
                            JSONObject dataJO = jo.getJSONObject("data");
                            if(dataJO.has("payload")){
                                JSONObject payloadJo = dataJO.getJSONObject("payload");
                                if(payloadJo.has("deviceInfo")){//获取设备信息
                                    JSONArray deviceInfoJa = payloadJo.getJSONArray("deviceInfo");
                                    for(int i = 0; i < deviceInfoJa.length(); i++){
                                        JSONObject deviceInfoJo = deviceInfoJa.getJSONObject(i);
                                        if(deviceInfoJo.has("controlSpeech")){//控制提示数组
                                            JSONArray controlSpeechJa = deviceInfoJo.getJSONArray("controlSpeech");
                                            for(int j = 0; j < controlSpeechJa.length(); j++){
                                                voiceControlActivity.get().errNotices.add(controlSpeechJa.getString(j));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A code with mapped text uses that text; otherwise the generic failure text
                    // quotes controlText.
                    err = voiceControlActivity.get().getErrString(code);
                    if(TextUtils.isEmpty(err)){
                        err = String.format(voiceControlActivity.get().getString(R.string.tips_voice_control_fail), controlText);
                    }
                    voiceControlActivity.get().sendingRc = false;
                    Message result = new Message();
                    // Failures reuse MSG_RECOGNIZE_ERROR, so they are spoken, shown as a left
                    // bubble and followed by any collected phrases.
                    result.what = MSG_RECOGNIZE_ERROR;
                    result.obj = err;
                    voiceControlActivity.get().mHandler.sendMessage(result);
                    // Code 401 has no mapped text, so the generic failure is shown first and then
                    // the application's login authorization is started.
                    if(code == 401){
                        BaseApplication.getMyApplication().authorizeLogin();
                    }
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
                VoiceControlActivity activity = voiceControlActivity.get();
                if(activity != null){
                    activity.sendingRc = false;
                    Message result = new Message();
                    result.what = MSG_RECOGNIZE_ERROR;
                    result.obj = String.format(activity.getString(R.string.tips_voice_control_fail), controlText);
                    activity.mHandler.sendMessage(result);
                }
            }
        }

        /**
         * A transport or HTTP failure also clears the flag and reports the generic failure text;
         * the log records the status code and body.
         */
        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " body:" + response.body());
            try {
                voiceControlActivity.get().sendingRc = false;
                Message result = new Message();
                result.what = MSG_RECOGNIZE_ERROR;
                result.obj = String.format(voiceControlActivity.get().getString(R.string.tips_voice_control_fail), controlText);
                voiceControlActivity.get().mHandler.sendMessage(result);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Speech engine events; only the finish event changes activity state, and errors are logged
     * with their text form.
     */
    private static class MyTextSpeechListener implements TextSpeechListener{

        private WeakReference<VoiceControlActivity> voiceControlActivity;

        public MyTextSpeechListener(VoiceControlActivity voiceControlActivity){
            this.voiceControlActivity = new WeakReference<>(voiceControlActivity);
        }

        @Override
        public void onError(int i) {
            BaseApplication.getMyApplication().getLogger().e("errorCode:" + i + "\terrorString:" + TextSpeechError.errorCodeToString("baidu", i));
        }

        @Override
        public void onSpeechStart() {
            BaseApplication.getMyApplication().getLogger().e("onSpeechStart");
        }

        /**
         * Clearing the flag means a later intercom tap no longer calls stopSpeech.
         */
        @Override
        public void onSpeechFinish() {
            try {
                BaseApplication.getMyApplication().getLogger().e("onSpeechFinish");
                voiceControlActivity.get().isSpeekingTxt = false;
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
