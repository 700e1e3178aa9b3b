/*
 * Drives an infrared remote-control screen for TV-like devices. It reads a device id and a control
 * flag from the launch extras, takes a code library id from a device event, and loads the matching
 * IrData from a local cache or from the Kookong service. It then splits that data's keys between a
 * list of extra keys and a short list of frequently used keys. Fixed buttons and list items turn a
 * press into a key fid and hand it to sendCode, which works only once setIrData has built
 * mKKNonAcManager. The list refresh after loading goes through mHandler.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.AntiShake;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.CurrencyAdapter;
import com.calrezo.commonlibrary.adapter.TVBoxAdapter;
import com.calrezo.commonlibrary.manage.IrDataManage;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, long-click and touch listener; deviceMac, the HUD helpers, openActivity,
 * getRcDeviceInfo and irSend used below are inherited rather than declared here.
 */
public class TVActivity
		extends RemoteBaseActivity
		implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	/**
	 * The only message mHandler acts on; setIrData sends it once both key lists are filled.
	 */
	private static final int MESSAGES_UP_DATA = 1000;

	// UI组件
	private FrameLayout titleBar;
	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private ImageView titleBarMore;
	private ImageView titleBarRedpoint;
	private ImageView titleBarShare;
	private MaterialSpinner titleBarTitleSpinner;
	private TextView subTitleBarTitle;
	private TextView titleTvRight;
	private FrameLayout topFrameLayout;
	private RelativeLayout bottomRelativeLayout;
	private LinearLayout mainLinearLayout;
	private LinearLayout digitLinearLayout;
	private ImageButton irMore;
	private ImageButton irDigit;
	// 全部按键适配器
	private TVBoxAdapter mAdapter;
	// 常用按键适配器
	private CurrencyAdapter currencyAdapter;
	// RecyclerView用于显示全部控制按钮
	private FamiliarRefreshRecyclerView mRecyclerView;
	// RecyclerView用于显示常用开关按钮
	private FamiliarRefreshRecyclerView currencyRecyclerView;
	// 音量和节目增减
	private CardView cvVoice;
	private LinearLayout btnVoiceUp;
	private TextView irTextVolume;
	private LinearLayout btnVoiceDown;
	private CardView cvProgram;
	private LinearLayout btnProgramAdd;
	private TextView rcTextProgram;
	private LinearLayout btnProgramMinus;

	// 码库信息类
	private KKNonACManager mKKNonAcManager;
	/**
	 * Last loaded code library; getIrData fills it from the cache and setIrData replaces it with
	 * whatever it loads.
	 */
	private IrData mIrData;
	// 按键列表
	private ArrayList<IrData.IrKey> mainList;
	/**
	 * Frequent keys for the top list, sorted by descending fid in handleMessage before display.
	 */
	private ArrayList<IrData.IrKey> currencyList;
	// 设备信息
	private int rcDeviceId;
	/**
	 * Looked up once in initEvent; its type picks the key filter in initData and is passed as the
	 * request type on a cache miss.
	 */
	private RcDevice rcDevice;
	// 遥控码库ID
	private String remoteId;
	
	// 为 true 时才发送控制命令
	private boolean control;

	private boolean isOnoff = false;
	/**
	 * Set to 1 or 0 when fid 1 is toggled from a list, and reset to 2 by each fixed-button press.
	 */
	private int onoff = 2;
	/**
	 * Shared by every press path: holds the fid most recently chosen, or -1 when a press maps to
	 * no key.
	 */
	private int key = -1;
	/**
	 * True while the digit pad is collapsed; btn_bottom_one toggles it, and opening the extra-key
	 * list forces it back to true.
	 */
	private boolean isdigit = true;
	/**
	 * True while the extra-key list is collapsed; it mirrors isdigit, and each opening branch
	 * closes the other panel, so the two are never open together.
	 */
	private boolean ismore = true;
	/**
	 * Local power flag, flipped each time fid 1 is picked from either list; it starts as off.
	 */
	private boolean ispower = false;

	/**
	 * Views must be bound by initView before initEvent, which attaches listeners to them and may
	 * start loading the code library.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_tv);

		initView();
		initEvent();

		StatusBarUtil.setTranslucent(this, 50);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// rcDevice is null when there were no extras or no device matched; otherwise the title is
		// refreshed with the current nickname each time the screen comes back.
		if (rcDevice != null) {
			titleBarTitle.setText(rcDevice.getNickName());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Works in order: a per-id throttle, the two title-bar buttons (usable before loading), the
	 * two panel toggles, and then key buttons, whose fid is resolved and sent 400 ms later.
	 * Everything after the title bar returns early while mKKNonAcManager is null.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (!UsefullUtill.judgeClick(id, 200L)) {
			BaseApplication.getMyApplication().getLogger().e("点击过快！");
			return;
		}

		// 标题栏设置
		if (id == R.id.title_bar_return) {
			finish();
			return;
		}
		else if (id == R.id.title_bar_more) {
			// The delete listener is registered before launch, so deleting the device on that
			// screen also closes this one; the same extras are forwarded.
			RCvDeviceMoreActivity.setOnRcDeviceDeleteListener(new OnRcDeviceDeleteListener(this));
			openActivity(RCvDeviceMoreActivity.class, getIntent().getExtras());
			return;
		}

		// Panel toggles sit below this check too, so both panels stay shut until the key data has
		// loaded.
		if (mKKNonAcManager == null) {
			BaseApplication.getMyApplication().getLogger().e("还没有拿到码库信息，码库管理器为初始化");
			return;
		}

		// 展开/收起更多按键
		if (id == R.id.btn_bottom_more) {
			key = -1;
			
			// ismore false means the list is open, so this branch collapses it and hides the whole
			// bottom area. Trace from start: ismore is true, the else branch opens the list and
			// sets it false, and a second tap lands here and restores true.
			if (!ismore) {
				bottomRelativeLayout.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.GONE);

				Animation animation =
						AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
				animation.setInterpolator(new AccelerateInterpolator());// 设置插入器
				animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
				mRecyclerView.setAnimation(animation);
				
				ismore = true;
				irMore.setImageResource(R.drawable.icon_heysmart_rec_more);
			}
			else {
				bottomRelativeLayout.setVisibility(View.VISIBLE);

				// Opening the list first closes an open digit pad, so at most one panel is
				// visible.
				if (!isdigit) {
					digitLinearLayout.setVisibility(View.GONE);

					Animation animation =
							AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
					animation.setInterpolator(new AccelerateInterpolator());// 设置插入器
					animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
					digitLinearLayout.setAnimation(animation);
					
					isdigit = true;
					irDigit.setImageResource(R.drawable.icon_heysmart_rec_number);
				}

				irMore.setImageResource(R.drawable.icon_heysmart_rec_down);
				mRecyclerView.setVisibility(View.VISIBLE);
				mRecyclerView.setAnimation(
						AnimationUtils.makeInChildBottomAnimation(this));
				// Raises the list above its siblings so it is drawn on top.
				mRecyclerView.bringToFront();
				ismore = false;
			}

			return;
		}
		else if (id == R.id.btn_bottom_one) {
			key = -1;

			// Same toggle for the digit pad, with the roles of the two panels swapped.
			if (!isdigit) {
				bottomRelativeLayout.setVisibility(View.GONE);
				digitLinearLayout.setVisibility(View.GONE);

				Animation animation = AnimationUtils
						.loadAnimation(this, R.anim.slide_out_bottom);
				animation.setInterpolator(new AccelerateInterpolator());
				animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
				digitLinearLayout.setAnimation(animation);

				isdigit = true;
				irDigit.setImageResource(R.drawable.icon_heysmart_rec_number);
			}
			else {
				bottomRelativeLayout.setVisibility(View.VISIBLE);

				if (!ismore) {
					mRecyclerView.setVisibility(View.GONE);

					Animation animation = AnimationUtils
							.loadAnimation(this, R.anim.slide_out_bottom);
					animation.setInterpolator(new AccelerateInterpolator());
					animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
					mRecyclerView.setAnimation(animation);

					ismore = true;
					irMore.setImageResource(R.drawable.icon_heysmart_rec_more);
				}

				irDigit.setImageResource(R.drawable.icon_heysmart_rec_down);
				digitLinearLayout.setVisibility(View.VISIBLE);
				digitLinearLayout.setAnimation(
					AnimationUtils.makeInChildBottomAnimation(this));
				digitLinearLayout.bringToFront();

				isdigit = false;
			}

			return;
		}

		if (v.getId() != R.id.irButtonUp && //如果不是上下左右键则做弹性动画
			v.getId() != R.id.irButtonDown &&
			v.getId() != R.id.irButtonLeft &&
			v.getId() != R.id.irButtonRight) {
			ElasticAction.doAction(v, 400, 0.85f, 0.85f);
		}

		// The fid is resolved and sent 400 ms later, matching the 400 ms bounce, so the send
		// follows the animation; the fast-double-click check runs at that later moment, not at the
		// tap.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!AntiShake.isFastDoubleClick()) {
					int id = v.getId();

					// Reset before mapping, so an id with no entry below leaves key at -1 and
					// nothing is sent. Example: irButton5 sets key to 81 and, with control true,
					// calls sendCode(81).
					onoff = 2;
					key = -1;

					if (id == R.id.irButtonUp) {
						key = 46;
					}
					else if (id == R.id.irButtonDown) {
						key = 47;
					}
					else if (id == R.id.irButtonLeft) {
						key = 48;
					}
					else if (id == R.id.irButtonRight) {
						key = 49;
					}
					else if (id == R.id.irButtonOk) {
						key = 42;
					}
					else if (id == R.id.irButton1) {
						key = 61;
					}
					else if (id == R.id.irButton2) {
						key = 66;
					}
					else if (id == R.id.irButton3) {
						key = 71;
					}
					else if (id == R.id.irButton4) {
						key = 76;
					}
					else if (id == R.id.irButton5) {
						key = 81;
					}
					else if (id == R.id.irButton6) {
						key = 86;
					}
					else if (id == R.id.irButton7) {
						key = 91;
					}
					else if (id == R.id.irButton8) {
						key = 96;
					}
					else if (id == R.id.irButton9) {
						key = 101;
					}
					else if (id == R.id.irButtonDotDash) {
						key = 10195;
					}
					else if (id == R.id.irButton0) {
						key = 56;
					}
					else if (id == R.id.btn_program_add) {
						key = 43;
					}
					else if (id == R.id.btn_program_minus) {
						key = 44;
					}
					else if (id == R.id.btn_voice_up) {
						key = 50;
					}
					else if (id == R.id.btn_voice_down) {
						key = 51;
					}

					// Needs both a mapped key and control; with control false the buttons still
					// animate but send nothing.
					if (key != -1 && control) {
						sendCode(key);
					}
				}
			}
		}, 400);
	}

	/**
	 * Uses the same id-to-fid table as onClick but returns false on every path, so a long press is
	 * never consumed and sends nothing; initEvent registers no long-click listener.
	 */
	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		int longKey;

		if (id == R.id.irButtonUp) {
			longKey = 46;
		}
		else if (id == R.id.irButtonDown) {
			longKey = 47;
		}
		else if (id == R.id.irButtonLeft) {
			longKey = 48;
		}
		else if (id == R.id.irButtonRight) {
			longKey = 49;
		}
		else if (id == R.id.irButtonOk) {
			longKey = 42;
		}
		else if (id == R.id.irButton1) {
			longKey = 61;
		}
		else if (id == R.id.irButton2) {
			longKey = 66;
		}
		else if (id == R.id.irButton3) {
			longKey = 71;
		}
		else if (id == R.id.irButton4) {
			longKey = 76;
		}
		else if (id == R.id.irButton5) {
			longKey = 81;
		}
		else if (id == R.id.irButton6) {
			longKey = 86;
		}
		else if (id == R.id.irButton7) {
			longKey = 91;
		}
		else if (id == R.id.irButton8) {
			longKey = 96;
		}
		else if (id == R.id.irButton9) {
			longKey = 101;
		}
		else if (id == R.id.irButtonDotDash) {
			longKey = 10195;
		}
		else if (id == R.id.irButton0) {
			longKey = 56;
		}
		else if (id == R.id.btn_program_add) {
			longKey = 43;
		}
		else if (id == R.id.btn_program_minus) {
			longKey = 44;
		}
		else if (id == R.id.btn_voice_up) {
			longKey = 50;
		}
		else if (id == R.id.btn_voice_down) {
			longKey = 51;
		}
		else {
			longKey = -1;
		}
		
		if (longKey == -1) {
			return false;
		}
		
		return false;
	}

	/**
	 * Looks up views only; initEvent attaches the listeners afterwards.
	 */
	private void initView() {
		titleBar = findViewById(R.id.title_bar);
		titleBarReturn = findViewById(R.id.title_bar_return);
		titleBarTitle = findViewById(R.id.title_bar_title);
		titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
		subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
		titleBarMore = findViewById(R.id.title_bar_more);
		titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
		titleTvRight = findViewById(R.id.title_tv_Right);
		titleBarShare = findViewById(R.id.title_bar_share);
		irMore = findViewById(R.id.btn_bottom_more);
		irDigit = findViewById(R.id.btn_bottom_one);
		mainLinearLayout = findViewById(R.id.mainLinearLayout);
		topFrameLayout = findViewById(R.id.topFrameLayout);
		currencyRecyclerView = findViewById(R.id.currency_RecyclerView);
		digitLinearLayout = findViewById(R.id.digitLinearLayout);
		cvVoice = findViewById(R.id.cv_voice);
		btnVoiceUp = findViewById(R.id.btn_voice_up);
		irTextVolume = findViewById(R.id.irTextVolume);

		btnVoiceDown = findViewById(R.id.btn_voice_down);
		cvProgram = findViewById(R.id.cv_program);
		btnProgramAdd = findViewById(R.id.btn_program_add);
		rcTextProgram = findViewById(R.id.rc_text_program);
		btnProgramMinus = findViewById(R.id.btn_program_minus);
		mRecyclerView = findViewById(R.id.mRecyclerView);
		bottomRelativeLayout = findViewById(R.id.bottomRelativeLayout);
		// Hidden at start, so both panels begin collapsed, which matches ismore and isdigit
		// starting as true.
		bottomRelativeLayout.setVisibility(View.GONE);
	}

	/**
	 * Reads the launch extras and asks for device info only when control is true; the code library
	 * id then arrives through onDeviceEvents. Without extras, control stays false and rcDevice
	 * stays null, so key buttons never send.
	 */
	private void initEvent() {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			control = bundle.getBoolean("control");
			rcDeviceId = bundle.getInt("rc_device_id");
			// A null result keeps the default title, and onDeviceEvents later closes the screen if
			// rcDevice is still null.
			rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);
			
			if (rcDevice != null) {
				titleBarTitle.setText(rcDevice.getNickName());
			}

			if (control) {
				// 获取设备信息，主要获取码库信息
				getRcDeviceInfo(rcDeviceId, new GetRcDeviceInfoCallback(this));
			}
		}

		titleBarMore.setVisibility(View.VISIBLE);
		titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);

		// Hidden at start; btn_bottom_more shows it.
		mRecyclerView.setVisibility(View.GONE);

		// 所有监听器绑定
		btnVoiceUp.setOnClickListener(TVActivity.this);
		btnVoiceDown.setOnClickListener(TVActivity.this);
		btnProgramAdd.setOnClickListener(TVActivity.this);
		btnProgramMinus.setOnClickListener(TVActivity.this);

		titleBarMore.setOnClickListener(this);
		titleBarReturn.setOnClickListener(this);
		irMore.setOnClickListener(this);
		irDigit.setOnClickListener(this);

		findViewById(R.id.irButton1).setOnClickListener(this);
		findViewById(R.id.irButton2).setOnClickListener(this);
		findViewById(R.id.irButton3).setOnClickListener(this);
		findViewById(R.id.irButton4).setOnClickListener(this);
		findViewById(R.id.irButton5).setOnClickListener(this);
		findViewById(R.id.irButton6).setOnClickListener(this);
		findViewById(R.id.irButton7).setOnClickListener(this);
		findViewById(R.id.irButton8).setOnClickListener(this);
		findViewById(R.id.irButton9).setOnClickListener(this);
		findViewById(R.id.irButtonDotDash).setOnClickListener(this);
		findViewById(R.id.irButton0).setOnClickListener(this);

		findViewById(R.id.irButtonUp).setOnClickListener(this);
		findViewById(R.id.irButtonDown).setOnClickListener(this);
		findViewById(R.id.irButtonLeft).setOnClickListener(this);
		findViewById(R.id.irButtonRight).setOnClickListener(this);
		findViewById(R.id.irButtonOk).setOnClickListener(this);

		// Only the two title-bar icons get the press-and-shrink feedback from onTouch.
		titleBarMore.setOnTouchListener(this);
		titleBarReturn.setOnTouchListener(this);
		
		titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
		titleBarTitle.setTextSize(15);
		titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

		// 初始化全部按键列表
		mainList = new ArrayList<>();
		// The adapters are given these list instances. initData clears and refills them in place,
		// and handleMessage only calls notifyDataSetChanged, so these fields must not be
		// reassigned.
		mAdapter = new TVBoxAdapter(this, mainList);
		mRecyclerView.setAdapter(mAdapter);

		// 初始化常用按键列表
		currencyList = new ArrayList<>();
		currencyAdapter = new CurrencyAdapter(this, currencyList);
		currencyRecyclerView.setAdapter(currencyAdapter);

		// 设置列表所有item点击事件，控制外设
		mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {

			@Override
			public void onItemClick(FamiliarRecyclerView parent, View itemView, final int position) {
				// Bounces first, then resolves and sends 400 ms later; position is read back from
				// mainList when the runnable runs, not at the tap.
				ElasticAction.doAction(itemView, 400, 0.85f, 0.85f);
				
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (!AntiShake.isFastDoubleClick()) {
							IrData.IrKey irKey = mainList.get(position);
							BaseApplication.getMyApplication().getLogger().e("点击" + irKey.fname);

							key = irKey.fid;

							if (control) {
								// fid 1 also flips ispower: the first pick sets onoff to 1, the
								// next sets it to 0, and so on.
								if (key == 1) {
									ispower = !ispower;
									if (ispower) {
										onoff = 1;
									}
									else {
										onoff = 0;
									}
								}

								// 向设备发送码库信息
								sendCode(key);
							}
						}
					}
				}, 400);
			}
		});

		// 设置列表所有item点击事件，控制外设
		currencyRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {

			@Override
			public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
				// Unlike the main list, this listener sends at once, with no bounce and no delay.
				if (AntiShake.isFastDoubleClick()) {
					return;
				}

				IrData.IrKey irKey = currencyList.get(position);
				BaseApplication.getMyApplication().getLogger().e("点击" + irKey.fname);

				key = irKey.fid;

				if (control) {
					if (key == 1) {
						ispower = !ispower;
						if (ispower) {
							onoff = 1;
						}
						else {
							onoff = 0;
						}
					}

					// 向设备发送码库信息
					sendCode(key);
				}
			}
		});

		// A second path for frequent keys, through the adapter's own item callback; it sends the
		// fid without touching ispower or onoff.
		currencyAdapter.setmItemOnClickListener(new CurrencyAdapter.ItemOnClickListener() {
			@Override
			public void itemOnClickListener(View item, IrData.IrKey bean, int position) {
				if (AntiShake.isFastDoubleClick()) {
					return;
				}
				IrData.IrKey irKey = currencyList.get(position);
				BaseApplication.getMyApplication().getLogger().e("点击" + irKey.fname);

				key = irKey.fid;

				if (control) {
					sendCode(key);
				}
			}
		});

		// 关闭 RecyclerView 自动加载更多功能和自动下拉刷新功能
		mRecyclerView.setLoadMoreEnabled(false);
		mRecyclerView.setPullRefreshEnabled(false);
		currencyRecyclerView.setLoadMoreEnabled(false);
		currencyRecyclerView.setPullRefreshEnabled(false);
		
		// When control is set, the progress HUD is posted 20 ms after setup. It is dismissed only
		// in handleMessage on MESSAGES_UP_DATA.
		if (control) mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showHUDProgress();
			}
		}, 20);
	}

	/**
	 * 获取码库信息，本地没有时从服务器请求
	 */
	private void getIrData(final String remoteId, final int type) {
		// 本地有码库信息直接加载
		mIrData = IrDataManage.getInstance().getIrData(remoteId);

		// A cache hit loads at once. A miss asks the Kookong service by library id and device
		// type, and RequestIrDataCallback stores the result under remoteId before loading it, so
		// the next visit hits the cache.
		if (mIrData == null) {
			// 码库请求回调，处理从服务器获取到的码库信息
			KookongSDK.getIRDataById(remoteId, type, true, new RequestIrDataCallback(this, remoteId));
		}
		else {
			setIrData(mIrData);
		}
	}

	/**
	 * 加载码库信息，初始化码库管理器
	 */
	private void setIrData(IrData irData) {
		// A null library leaves mKKNonAcManager unset and sends no MESSAGES_UP_DATA, so key
		// presses keep being dropped.
		if (irData == null) {
			BaseApplication.getMyApplication().getLogger().e("err ir data is null");
			return;
		}

		mIrData = irData;

		// Building the manager is what lets onClick and sendCode proceed; the key lists are filled
		// before the message is sent, so handleMessage sees them complete.
		mKKNonAcManager = new KKNonACManager(mIrData);
		initData(mKKNonAcManager.getAllKeys());

		// 通知UI界面码库加载完毕
		mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
	}
	
	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper; setIrData
	 * may be called from a request callback, and the UI refresh it triggers still runs here.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGES_UP_DATA:
					dismissHUMProgress();

					// 没有主界面数据时隐藏 更多键
					if (SmartHomeUtils.isEmptyList(mainList)) {
						irMore.setVisibility(View.INVISIBLE);
					}

					// 对数据集合进行排序
					Collections.sort(currencyList, new Comparator<IrData.IrKey>() {
						@Override
						public int compare(IrData.IrKey o1, IrData.IrKey o2) {
							// Descending by fid: for example, fids 1, 45 and 116 become 116, 45,
							// 1.
							return o2.fid - o1.fid;
						}
					});

					// 通知适配器刷新界面
					mAdapter.notifyDataSetChanged();
					currencyAdapter.notifyDataSetChanged();
					
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 在此处根据不同的设备类型，对得到的数据进行筛选，排除不能使用的按键
	 */
	private void initData(List<IrData.IrKey> keys) {
		// Both lists are cleared first, so a reload replaces them instead of appending. Types
		// other than 1, 2, 3, 4, 6 and 7 leave both lists empty, and handleMessage then hides the
		// more button.
		mainList.clear();
		currencyList.clear();

		// rcDevice must be non-null here; onDeviceEvents checks it before loading.
		switch (rcDevice.getType()) {
			case 1:
				initStbData(keys);
				break;
			case 2:
				initTvData(keys);
				break;
			case 3:
				initBoxData(keys);
				break;
			case 4:
				initDvdData(keys);
				break;
			case 6:
				initProData(keys);
				break;
			case 7:
				initPaData(keys);
				break;
			default:
				break;
		}
	}

	/**
	 * 对电视设备进行数据的筛选,不能使用的按键不予显示
	 */
	private void initTvData(List<IrData.IrKey> keys) {
		// Each key lands in at most one list. Fids already on fixed buttons (42 to 51 except 45,
		// 56 to 101 in steps of 5, and 10195) are dropped. The frequent set 1, 111, 106, 116, 45
		// goes to currencyList, and any other fid goes to mainList. Example: fid 111 goes to
		// currencyList, fid 46 goes nowhere.
		for (int i = 0; i < keys.size(); i++) {
			IrData.IrKey irKey = keys.get(i);

			if (irKey.fid != 1 &&
					irKey.fid != 111 &&
					irKey.fid != 106 &&
					irKey.fid != 116 &&
					irKey.fid != 45 &&
					irKey.fid != 46 &&
					irKey.fid != 47 &&
					irKey.fid != 48 &&
					irKey.fid != 49 &&
					irKey.fid != 42 &&
					irKey.fid != 61 &&
					irKey.fid != 66 &&
					irKey.fid != 71 &&
					irKey.fid != 76 &&
					irKey.fid != 81 &&
					irKey.fid != 86 &&
					irKey.fid != 91 &&
					irKey.fid != 96 &&
					irKey.fid != 101 &&
					irKey.fid != 10195 &&
					irKey.fid != 56 &&
					irKey.fid != 43 &&
					irKey.fid != 44 &&
					irKey.fid != 50 &&
					irKey.fid != 51) {
				BaseApplication.getMyApplication().getLogger().d("添加：" + irKey.fname);
				mainList.add(keys.get(i));
			}
			else if (irKey.fid == 1 || irKey.fid == 111 ||
					irKey.fid == 106 || irKey.fid == 116 ||
					irKey.fid == 45) {
				currencyList.add(keys.get(i));
				BaseApplication.getMyApplication().getLogger().d("没添加：" + irKey.fname);
			}
		}
	}

	/**
	 * 对机顶盒设备进行数据的筛选,不能使用的按键不予显示
	 */
	private void initStbData(List<IrData.IrKey> keys) {
		// Same split as the TV filter, with identical fid sets.
		for (int i = 0; i < keys.size(); i++) {
			IrData.IrKey irkey = keys.get(i);

			if (irkey.fid != 1 &&
					irkey.fid != 111 &&
					irkey.fid != 106 &&
					irkey.fid != 116 &&
					irkey.fid != 45 &&
					irkey.fid != 46 &&
					irkey.fid != 47 &&
					irkey.fid != 48 &&
					irkey.fid != 49 &&
					irkey.fid != 42 &&
					irkey.fid != 61 &&
					irkey.fid != 66 &&
					irkey.fid != 71 &&
					irkey.fid != 76 &&
					irkey.fid != 81 &&
					irkey.fid != 86 &&
					irkey.fid != 91 &&
					irkey.fid != 96 &&
					irkey.fid != 101 &&
					irkey.fid != 10195 &&
					irkey.fid != 56 &&
					irkey.fid != 43 &&
					irkey.fid != 44 &&
					irkey.fid != 50 &&
					irkey.fid != 51) {
				BaseApplication.getMyApplication().getLogger().d("添加：" + irkey.fname);
				mainList.add(keys.get(i));
			}
			else if (irkey.fid == 1 || irkey.fid == 111 ||
					irkey.fid == 106 || irkey.fid == 116 ||
					irkey.fid == 45) {
				currencyList.add(keys.get(i));
				BaseApplication.getMyApplication().getLogger().d("没添加：" + irkey.fname);
			}
		}
	}

	/**
	 * 对盒子设备进行数据的筛选,不能使用的按键不予显示
	 */
	private void initBoxData(List<IrData.IrKey> keys) {
		// The frequent set here is 1, 136, 106, 121, 116, 45; fid 111 is not special, so it lands
		// in mainList.
		for (int i = 0; i < keys.size(); i++) {
			IrData.IrKey irkey = keys.get(i);

			if (irkey.fid != 1 &&
					irkey.fid != 136 &&
					irkey.fid != 106 &&
					irkey.fid != 121 &&
					irkey.fid != 116 &&
					irkey.fid != 45 &&
					irkey.fid != 46 &&
					irkey.fid != 47 &&
					irkey.fid != 48 &&
					irkey.fid != 49 &&
					irkey.fid != 42 &&
					irkey.fid != 61 &&
					irkey.fid != 66 &&
					irkey.fid != 71 &&
					irkey.fid != 76 &&
					irkey.fid != 81 &&
					irkey.fid != 86 &&
					irkey.fid != 91 &&
					irkey.fid != 96 &&
					irkey.fid != 101 &&
					irkey.fid != 10195 &&
					irkey.fid != 56 &&
					irkey.fid != 43 &&
					irkey.fid != 44 &&
					irkey.fid != 50 &&
					irkey.fid != 51) {
				BaseApplication.getMyApplication().getLogger().d("添加：" + irkey.fname);
				mainList.add(keys.get(i));
			}
			else if (irkey.fid == 1 || irkey.fid == 136 ||
					irkey.fid == 121 || irkey.fid == 106 ||
					irkey.fid == 116 || irkey.fid == 45) {
				currencyList.add(keys.get(i));
				BaseApplication.getMyApplication().getLogger().d("没添加：" + irkey.fname);
			}
		}
	}

	/**
	 * 对dvd设备进行数据的筛选,不能使用的按键不予显示
	 */
	private void initDvdData(List<IrData.IrKey> keys) {
		// The frequent set is 1, 116, 45, 146, 166, 161; fids 106 and 111 go to mainList.
		for (int i = 0; i < keys.size(); i++) {
			IrData.IrKey irkey = keys.get(i);

			if (irkey.fid != 1 &&
					irkey.fid != 116 &&
					irkey.fid != 45 &&
					irkey.fid != 46 &&
					irkey.fid != 47 &&
					irkey.fid != 48 &&
					irkey.fid != 49 &&
					irkey.fid != 42 &&
					irkey.fid != 61 &&
					irkey.fid != 66 &&
					irkey.fid != 71 &&
					irkey.fid != 76 &&
					irkey.fid != 81 &&
					irkey.fid != 86 &&
					irkey.fid != 91 &&
					irkey.fid != 96 &&
					irkey.fid != 101 &&
					irkey.fid != 10195 &&
					irkey.fid != 56 &&
					irkey.fid != 43 &&
					irkey.fid != 44 &&
					irkey.fid != 50 &&
					irkey.fid != 51 &&
					irkey.fid != 146 &&
					irkey.fid != 166 &&
					irkey.fid != 161) {
				BaseApplication.getMyApplication().getLogger().d("添加：" + irkey.fname);
				mainList.add(keys.get(i));
			}
			else if (irkey.fid == 1 || irkey.fid == 146 ||
					irkey.fid == 166 || irkey.fid == 116 ||
					irkey.fid == 45 || irkey.fid == 161) {
				currencyList.add(keys.get(i));
				BaseApplication.getMyApplication().getLogger().d("没添加：" + irkey.fname);
			}
		}
	}

	/**
	 * 对 Pro 类型设备进行数据的筛选,不能使用的按键不予显示
	 */
	private void initProData(List<IrData.IrKey> keys) {
		// Uses exactly the same fid sets as the DVD filter.
		for (int i = 0; i < keys.size(); i++) {
			IrData.IrKey irkey = keys.get(i);

			if (irkey.fid != 1 &&
					irkey.fid != 116 &&
					irkey.fid != 45 &&
					irkey.fid != 46 &&
					irkey.fid != 47 &&
					irkey.fid != 48 &&
					irkey.fid != 49 &&
					irkey.fid != 42 &&
					irkey.fid != 61 &&
					irkey.fid != 66 &&
					irkey.fid != 71 &&
					irkey.fid != 76 &&
					irkey.fid != 81 &&
					irkey.fid != 86 &&
					irkey.fid != 91 &&
					irkey.fid != 96 &&
					irkey.fid != 101 &&
					irkey.fid != 10195 &&
					irkey.fid != 56 &&
					irkey.fid != 43 &&
					irkey.fid != 44 &&
					irkey.fid != 50 &&
					irkey.fid != 51 &&
					irkey.fid != 146 &&
					irkey.fid != 166 &&
					irkey.fid != 161) {
				BaseApplication.getMyApplication().getLogger().d("添加：" + irkey.fname);
				mainList.add(keys.get(i));
			}
			else if (irkey.fid == 1 || irkey.fid == 146 ||
					irkey.fid == 166 || irkey.fid == 116 ||
					irkey.fid == 45 || irkey.fid == 161) {
				currencyList.add(keys.get(i));
				BaseApplication.getMyApplication().getLogger().d("没添加：" + irkey.fname);
			}
		}
	}

	/**
	 * 对放大器设备进行数据的筛选,不能使用的按键不予显示
	 */
	private void initPaData(List<IrData.IrKey> keys) {
		// The first test excludes the same fids as the DVD filter, so the same keys reach
		// currencyList.
		for (int i = 0; i < keys.size(); i++) {
			IrData.IrKey irkey = keys.get(i);

			if (irkey.fid != 1 &&
					irkey.fid != 116 &&
					irkey.fid != 45 &&
					irkey.fid != 46 &&
					irkey.fid != 47 &&
					irkey.fid != 48 &&
					irkey.fid != 49 &&
					irkey.fid != 42 &&
					irkey.fid != 61 &&
					irkey.fid != 66 &&
					irkey.fid != 71 &&
					irkey.fid != 76 &&
					irkey.fid != 81 &&
					irkey.fid != 86 &&
					irkey.fid != 91 &&
					irkey.fid != 96 &&
					irkey.fid != 101 &&
					irkey.fid != 10195 &&
					irkey.fid != 56 &&
					irkey.fid != 43 &&
					irkey.fid != 44 &&
					irkey.fid != 50 &&
					irkey.fid != 51 &&
					irkey.fid != 146 &&
					irkey.fid != 166 &&
					irkey.fid != 161) {
				BaseApplication.getMyApplication().getLogger().d("添加：" + irkey.fname);
				mainList.add(keys.get(i));
			}
			else if (irkey.fid == 1 || irkey.fid == 45 ||
					irkey.fid == 106 || irkey.fid == 116 || irkey.fid == 146 ||
					irkey.fid == 166 || irkey.fid == 161) {
				currencyList.add(keys.get(i));
				BaseApplication.getMyApplication().getLogger().d("没添加：" + irkey.fname);
			}
		}
	}

	/**
	 * 命令发送
	 */
	private void sendCode(int key) {
		// Callers reach this only after setIrData: onClick checks the manager, and both lists stay
		// empty until it exists. A null from getKeyIr shows the not-function tip and sends
		// nothing.
		byte[] keyIr = mKKNonAcManager.getKeyIr(key);	// 获取按键编码信息

		if (keyIr == null) {
			SmartHomeUtils.shortInfoTips(getString(R.string.not_function));
			return;
		}

		// The raw IR bytes go out as a hex string through the inherited irSend, addressed by
		// rcDeviceId.
		String pulseData = SmartHomeUtils.byte2Hexstr(keyIr);
		BaseApplication.getMyApplication().getLogger().d("pulseData:" + pulseData);

		irSend(rcDeviceId, 0, pulseData, new IrSendCallback(this));
	}

	/**
	 * 处理设备事件，获取遥控码库ID
	 */
	@Override
	protected void onDeviceEvents(JSONObject response) {
		// Acts only on getRcKeyResult events for this rcDeviceId and ignores the rest. A missing
		// field makes the JSON getters throw, which is logged and ends the handling.
		try {
			if (response.has("getRcKeyResult")) {
				JSONObject obj = response.getJSONObject("getRcKeyResult");
				
				int id = obj.getInt("id");
				String remoteIds = obj.getString("remoteIds");
				
				if (id != rcDeviceId) {
					return;
				}
				
				remoteId = remoteIds;
				
				// An empty code library id or no local remote makes the remote unusable, so the
				// screen closes.
				if (TextUtils.isEmpty(remoteId) || rcDevice == null) {
					SmartHomeUtils.shortInfoTips(getString(R.string.tips_rc_device_data_exception));
					finish();
					return;
				}

				// Loads the key data, from the cache or the service, using the device type as the
				// request type.
				getIrData(remoteId, rcDevice.getType());
			}
		}
		catch (Exception e) {
			BaseApplication.getMyApplication().getLogger().e(e);
		}
	}

	/**
	 * Status updates cause no change on this screen.
	 */
	@Override
	protected void onDeviceStatus(String status) {
	}

	/**
	 * 初始化码库请求回调类
	 */
	private static class RequestIrDataCallback extends MyIRequestResult<IrDataList> {
		private String remoteId;
		/**
		 * Being a static nested class, it holds the activity only through this weak reference.
		 */
		private WeakReference<TVActivity> tvActivity;

		public RequestIrDataCallback(TVActivity tvActivity, String remoteId) {
			super(tvActivity);

			this.tvActivity = new WeakReference<>(tvActivity);
			this.remoteId = remoteId;
		}

		/**
		 * 处理服务器返回的数据，保存并加载码库
		 */
		@Override
		public void onSuccess(String msg, IrDataList IrDataList) {//请求成功
			try {
				BaseApplication.getMyApplication().getLogger().d("msg:" + msg);

				// 取第一个码库数据
				// An empty list shows a tip and closes the screen.
				if (IrDataList.getIrDataList().isEmpty()) {
					SmartHomeUtils.shortInfoTips(tvActivity.get().getString(R.string.tips_rc_device_data_exception));
					tvActivity.get().finish();
					return;
				}
				// Only the first entry is used, and it is cached under the requested remoteId
				// before loading.
				IrData mIrData = IrDataList.getIrDataList().get(0);
				IrDataManage.getInstance().saveIrData(remoteId, mIrData);

				tvActivity.get().setIrData(mIrData);
			}
			catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}

		@Override
		public void onFail(Integer errorCode, String msg) {//请求失败
			// The base class's failure handling runs first, then the error code and message are
			// logged.
			super.onFail(errorCode, msg);
			BaseApplication.getMyApplication().getLogger().e("errorCode:" + errorCode + "\tmsg:" + msg);
		}
	}

	/**
	 * 遥控控制请求回调类
	 */
	private static class IrSendCallback extends MyIotCallback {

		private WeakReference<TVActivity> tvActivity;

		public IrSendCallback(TVActivity tvActivity) {
			super(tvActivity);
			this.tvActivity = new WeakReference<>(tvActivity);
		}

		/**
		 * Success needs no UI change here.
		 */
		@Override
		public void onSucceed(String msg) {
		}
	}

	/**
	 * 获取设备信息请求回调类
	 */
	private static class GetRcDeviceInfoCallback extends MyIotCallback {
		private WeakReference<TVActivity> tvActivity;

		public GetRcDeviceInfoCallback(TVActivity tvActivity) {
			super(tvActivity);
			this.tvActivity = new WeakReference<>(tvActivity);
		}

		/**
		 * Success is a no-op; the screen moves on once onDeviceEvents receives getRcKeyResult.
		 */
		@Override
		public void onSucceed(String msg) {
		}
	}

	/**
	 * Registered with RCvDeviceMoreActivity in onClick; it closes this screen when the device is
	 * deleted there, and logs any exception from doing so.
	 */
	private static class OnRcDeviceDeleteListener implements RCvDeviceMoreActivity.OnRcDeviceDeleteListener {
		private WeakReference<TVActivity> tvActivity;
		
		public OnRcDeviceDeleteListener(TVActivity tvActivity) {
			this.tvActivity = new WeakReference<>(tvActivity);
		}

		@Override
		public void onRcDeviceDelete() {
			try {
				tvActivity.get().finish();
			}
			catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}
	}

	/**
	 * Shrinks the touched view to 95% while pressed and restores it on release or cancel;
	 * returning false lets the click still reach onClick.
	 */
	@Override
	public boolean onTouch (View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				view.setScaleX(0.95f);
				view.setScaleY(0.95f);
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				view.setScaleX(1.0f);
				view.setScaleY(1.0f);
				break;
			}

			default: {
				break;
			}
		}

		return false;
	}
}
