/*
 * Shows one device's message records as a paged list with pull-to-refresh and load-more. onCreate
 * and onRefresh start page 1 with a fresh QueryUserMessageCallback, while onLoadMore reuses the
 * current callback and derives the next page number from the list size. Each callback posts its
 * results to the main thread and drops them unless it is still the activity's current callback. It
 * retries code 20056 up to three times. It uses the isRefresh and isLoadMore flags to decide
 * whether to replace or append records and which indicator to stop. The adapter reads
 * messageRecords directly, so changing that list and notifying the adapter updates the rows.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.modle.MessageRecord;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网关记录
 **/
public class GwRecordActivity extends DeviceBaseActivity implements
		View.OnClickListener,
		View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener,
		FamiliarRefreshRecyclerView.OnLoadMoreListener
{
	private View titleBar;
	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private FamiliarRefreshRecyclerView recyclerDeviceMessages;

	/**
	 * Used both as the request size and to infer whether a further page exists: a list size that
	 * is an exact multiple of 100 means the last page was full.
	 */
	private int pageSize = 100;
	
	//数据与适配器
	private CustomLoadMoreView customLoadMoreView;
	private FamiliarEasyAdapter<MessageRecord> mAdapter;
	private List<MessageRecord> messageRecords = new ArrayList<>();
	/**
	 * isRefresh and isLoadMore are kept mutually exclusive: onRefresh and onLoadMore each back out
	 * while the other is set. Only the callback clears them once a request ends.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * The only callback whose results are applied; responses arriving on any other instance are
	 * ignored by the identity checks in the callback.
	 */
	private QueryUserMessageCallback queryUserMessageCallback;
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_gw_record);
		//设置沉浸状态栏
		StatusBarUtil.setTranslucent(this, 50);
		
		initView();
		initEven();

		// The page number and size are stored in the callback so that a retry can repeat the same
		// request.
		queryUserMessageCallback = new QueryUserMessageCallback(this);
		
		//加载设备消息记录
		queryUserMessageCallback.pageNo = 1;
		queryUserMessageCallback.pageSize = pageSize;
		queryUserMessageCallback.repeatCount = 0;
		// Set before the request so the first response clears the list and stops the refresh
		// indicator.
		isRefresh = true;
		queryUserMessages(1, pageSize, queryUserMessageCallback);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Drops runnables still queued on mHandler, such as the delayed no-more-data step from
		// onLoadMore.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		// Returns early when UsefullUtill.judgeClick rejects this click for the view id with 200.
		if (!UsefullUtill.judgeClick(viewId, 200))
		{
			return;
		}
		if (viewId == R.id.title_bar_return)
		{
			finish();
			return;
		}
	}

	/**
	 * Scales a pressed view to 95% and restores it on release or cancel; returning false lets the
	 * click still reach onClick.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.setScaleX(0.95f);
				view.setScaleY(0.95f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.setScaleX(1f);
				view.setScaleY(1f);
				break;
		}
		return false;
	}

	@Override
	public void onRefresh()
	{
		// A load-more is in flight, so this refresh is cancelled and its spinner hidden instead of
		// running both requests at once.
		if (isLoadMore)
		{
			isRefresh = false;
			recyclerDeviceMessages.setRefreshing(false);
			return;
		}
		isRefresh = true;

		//加载设备消息记录
		queryUserMessageCallback = new QueryUserMessageCallback(this);
		queryUserMessageCallback.pageNo = 1;
		queryUserMessageCallback.pageSize = pageSize;
		queryUserMessageCallback.repeatCount = 0;
		queryUserMessages(1, pageSize, queryUserMessageCallback);
	}

	@Override
	public void onLoadMore()
	{
		if (isRefresh)
		{
			isLoadMore = false;
			recyclerDeviceMessages.loadMoreComplete();
			return;
		}
		isLoadMore = true;
		// Example: 100 records gives 100 % 100 == 0, so page 2 is requested. 250 records leaves
		// 50, meaning the last page was short, so no request is made. An empty list also gives 0
		// and requests page 1.
		if(messageRecords.size()%pageSize == 0){
			int pageNo = messageRecords.size() / pageSize + 1;
			//加载下一页设备消息记录
			QueryUserMessageCallback callback = queryUserMessageCallback;
			callback.pageNo = pageNo;
			callback.pageSize = pageSize;
			callback.repeatCount = 0;
			queryUserMessages(pageNo, pageSize, callback);
		} else {
			// After one second, shows the no-more-data footer and ends the load-more state without
			// a network call.
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					recyclerDeviceMessages.loadMoreComplete();
					customLoadMoreView.setNoMoreData(true);
					isLoadMore = false;
				}
			}, 1000);
		}
	}

	private void initView()
	{
		titleBar = findViewById(R.id.title_bar);
		titleBarReturn = findViewById(R.id.title_bar_return);
		titleBarTitle= findViewById(R.id.title_bar_title);
		recyclerDeviceMessages = findViewById(R.id.recycler_device_messages);

		titleBarTitle.setText(R.string.devicecommon_device_diary);
	}

	private void initEven()
	{
		titleBarReturn.setOnClickListener(this);
		titleBarReturn.setOnTouchListener(this);

		customLoadMoreView = new CustomLoadMoreView(this);
		recyclerDeviceMessages.setOnRefreshListener(this);
		recyclerDeviceMessages.setOnLoadMoreListener(this);

		recyclerDeviceMessages.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
		recyclerDeviceMessages.setLoadMoreView(customLoadMoreView);
		recyclerDeviceMessages.setLoadMoreEnabled(true);
		recyclerDeviceMessages.setPullRefreshEnabled(true);

		mAdapter = new FamiliarEasyAdapter<MessageRecord>(this, R.layout.item_message_alarm, messageRecords)
		{
			@Override
			public void onBindViewHolder(ViewHolder holder, int position)
			{
				CheckBox cbxMessageDel = (CheckBox) holder.findView(R.id.cbx_message_del);
				ImageView imgAlarm = (ImageView) holder.findView(R.id.img_alarm);
				TextView txtAlarm = (TextView) holder.findView(R.id.txt_alarm);
				TextView txtTime = (TextView) holder.findView(R.id.txt_time);
				ImageView imgNotRead = (ImageView) holder.findView(R.id.img_not_read);
				
				// Both views are hidden for every row before the guards, so a row that returns
				// early still has them hidden.
				cbxMessageDel.setVisibility(View.GONE);
				imgNotRead.setVisibility(View.GONE);

				if(position < 0 || position >= messageRecords.size())
				{
					return;
				}
				MessageRecord messageRecord = messageRecords.get(position);
				if(messageRecord == null)
				{
					return;
				}

				try
				{
					// Placeholder shown until an icon loads, and left in place if a later step
					// throws.
					imgAlarm.setImageResource(R.drawable.icon_white_loading);
					int deviceType = SmartHomeUtils.productKeyToDeviceType(messageRecord.getExtData().getDevice().getProductKey());
					// A result of -1 means the product key maps to no known device type, so the
					// icon comes from the record's URL. Otherwise a local icon is used, with its
					// number taken from the locally known device when DeviceManage has it.
					if(deviceType == -1)
					{
						String iconUrl = messageRecord.getExtData().getDevice().getIcon();
						SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgAlarm, iconUrl,  R.drawable.icon_white_loading, true, false);
					}
					else
					{
						int defaultIcon = SmartHomeUtils.productKeyToDeviceType(messageRecord.getExtData().getDevice().getProductKey());
						int defaultIconNumber = SmartHomeUtils.typeToIconNumber(defaultIcon);
						DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(messageRecord.getExtData().getDevice().getIotId());
						if(deviceInfoBean != null)
						{
							defaultIconNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);
						}
						SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgAlarm, defaultIcon, defaultIconNumber, R.drawable.icon_white_loading);
					}

					String msg = messageRecord.getBody();
					String nickName = messageRecord.getExtData().getDevice().getNickName();
					if(TextUtils.isEmpty(nickName))
					{
						nickName = messageRecord.getExtData().getDevice().getProductName();
					}
					// Removes the device name from the body, and adds the title in front if the
					// body lacks it. Example: body "Kitchen sensor: door opened", nickName
					// "Kitchen sensor", title "door opened" gives ": door opened", which already
					// contains the title and is shown as is.
					msg = msg.replace(nickName, "");

					if(!msg.contains(messageRecord.getTitle()))
					{
						msg = messageRecord.getTitle() + " " + msg;
					}
					txtAlarm.setText(msg);
					txtTime.setText(Time.longToString(messageRecord.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
				}
				catch (Exception e)
				{
					// Any exception while binding, such as a missing extData, is logged and the
					// row keeps whatever was set before it.
					BaseApplication.getMyApplication().getLogger().e(e);
				}
			}
		};
		recyclerDeviceMessages.setAdapter(mAdapter);
	}

	//刷新列表数据
	private void refreshShowData()
	{
		if(mAdapter != null)
		{
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the activity weakly so a pending request does not keep it alive. If it has been
	 * collected, get() returns null and the resulting exception is caught and logged. All UI work
	 * is posted to a main-looper handler because responses may arrive on another thread.
	 */
	private static class QueryUserMessageCallback implements IoTCallback
	{
		/**
		 * pageNo and pageSize repeat the original request on retry; repeatCount counts retries
		 * already made for it.
		 */
		public int pageNo = 0;
		public int pageSize = 0;
		public int repeatCount = 0;
		private WeakReference<GwRecordActivity> gwRecordActivity;
		private Handler handler;
		public QueryUserMessageCallback(GwRecordActivity gwRecordActivity)
		{
			this.gwRecordActivity = new WeakReference<GwRecordActivity>(gwRecordActivity);
			this.handler = new Handler(Looper.getMainLooper());
		}

		@Override
		public void onFailure(IoTRequest request, Exception e)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// Results from a callback that has since been replaced are discarded.
						if(gwRecordActivity.get().queryUserMessageCallback != QueryUserMessageCallback.this)
						{
							return;
						}
						if(gwRecordActivity.get().isRefresh)
						{
							gwRecordActivity.get().recyclerDeviceMessages.setRefreshing(false);
						}
						if(gwRecordActivity.get().isLoadMore)
						{
							gwRecordActivity.get().recyclerDeviceMessages.loadMoreComplete();
						}
						// Both flags are cleared so the next refresh or load-more is accepted.
						gwRecordActivity.get().isRefresh = false;
						gwRecordActivity.get().isLoadMore = false;

						gwRecordActivity.get().dismissHUMProgress();
					}
					catch (Exception ex)
					{
						BaseApplication.getMyApplication().getLogger().e(ex);
					}
				}
			});
		}

		@Override
		public void onResponse(IoTRequest request, IoTResponse response)
		{
			BaseApplication.getMyApplication().getLogger().d("code:"+response.getCode());
			List<MessageRecord> records = new ArrayList<>();
			try
			{
				// On code 200 each element of the "data" array is parsed into a MessageRecord;
				// elements that fail to parse to a non-null record are skipped.
				if(response.getCode() == 200)
				{
					BaseApplication.getMyApplication().getLogger().d("data:"+response.getData());
					JSONObject jsonObject = new JSONObject(response.getData().toString());
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for(int i = 0; i < jsonArray.length(); i++)
					{
						String record = jsonArray.getString(i);
						MessageRecord messageRecord = UsefullUtill.getModelFromJSONStr(record, MessageRecord.class);
						if(messageRecord != null)
						{
							records.add(messageRecord);
						}
					}
				}
				//服务器后端超时，最多重试3次
				else if(response.getCode() == 20056 && repeatCount < 3)
				{
					repeatCount++;
					BaseApplication.getMyApplication().getLogger().d("服务器后端超时，重新获取日志");
					// Re-sends the same page with this same callback after one second. Once
					// repeatCount reaches 3, a further 20056 falls to the error branch below.
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								gwRecordActivity.get().queryUserMessages(pageNo, pageSize, QueryUserMessageCallback.this);
							}
							catch (Exception e)
							{
								BaseApplication.getMyApplication().getLogger().e(e);
							}
						}
					}, 1000);
					return;
				}
				else
				{
					// Any other code shows an error toast with the server's localized message or a
					// fallback string, then reuses onFailure to reset flags and indicators.
					String msg = response.getLocalizedMsg();
					if(TextUtils.isEmpty(msg))
					{
						msg = gwRecordActivity.get().getString(R.string.operator_error);
					}
					SmartHomeUtils.aliErrCodeToast(response.getCode(), msg, gwRecordActivity.get());
					onFailure(request, null);
					return;
				}
			}
			catch (Exception e)
			{
				BaseApplication.getMyApplication().getLogger().e(e);
				// A parsing error takes the same reset path, so indicators never stay spinning.
				onFailure(request, e);
				return;
			}

			// Reached only for code 200; the list may be empty.
			refreshShowRecords(records);
		}

		private void refreshShowRecords(final List<MessageRecord> messageRecords)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if(gwRecordActivity.get().queryUserMessageCallback != QueryUserMessageCallback.this)
						{
							return;
						}
						// Only a refresh, the first load from onCreate included, replaces the
						// list. Load-more appends to it.
						if(gwRecordActivity.get().isRefresh)
						{
							gwRecordActivity.get().messageRecords.clear();
						}
						gwRecordActivity.get().messageRecords.addAll(messageRecords);

						if(gwRecordActivity.get().isLoadMore)
						{
							// An empty page during load-more means the server has no more records,
							// so the footer switches to no-more-data.
							if(SmartHomeUtils.isEmptyList(messageRecords))
							{
								gwRecordActivity.get().customLoadMoreView.setNoMoreData(true);
							}
							else
							{
								gwRecordActivity.get().customLoadMoreView.setNoMoreData(false);
							}
							gwRecordActivity.get().recyclerDeviceMessages.loadMoreComplete();
						}
						else if(gwRecordActivity.get().isRefresh)
						{
							gwRecordActivity.get().recyclerDeviceMessages.setRefreshing(false);
						}
						gwRecordActivity.get().isRefresh = false;
						gwRecordActivity.get().isLoadMore = false;

						// messageRecords is the adapter's backing list, so notifying after the
						// clear and append updates the shown rows.
						gwRecordActivity.get().refreshShowData();
						gwRecordActivity.get().dismissHUMProgress();
					}
					catch (Exception e)
					{
						BaseApplication.getMyApplication().getLogger().e(e);
					}
				}
			});
		}
	}

	/**
	 * With no device, no request is sent and no callback runs, so the flags and indicators stay as
	 * the caller set them.
	 */
	private void queryUserMessages(int pageNo, int pageSize, IoTCallback ioTCallback)
	{
		if(device == null)
		{
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("messageType", "device");
		params.put("type", "MESSAGE");
		params.put("iotId", device.getIotId());
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		// Sends the query for this device's message records; the result arrives in the callback's
		// onResponse or onFailure.
		EqSettingHelp.getUserMessage(params, ioTCallback);
	}

}
