/*
 * Shows the current device's dialogue history as a chat list, with the newest records at the
 * bottom. initEven starts a query through DcaDialogueManager, and each scroll to the top of the
 * list starts another. Each query gets a new MyQueryDialogueRecordCallback, which parses the JSON
 * reply into DialogueRecord objects and then, on the UI thread, stores the batch's seqId and calls
 * showDialogueRecords to put the batch in front of the existing records. The activity's seqId
 * field links one query to the next: it starts empty and is sent with every later query. The HUD
 * progress is dismissed on every outcome, whether records were added, the reply failed or there is
 * no device.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aispeech.dca.DcaListener;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DcaDialogueManager;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogueRecordActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener {

	private View titleBar;
	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private FamiliarRecyclerView recyclerDialogueRecords;
	private FamiliarEasyAdapter<DialogueRecord> mAdapter;

	/**
	 * Backing list shared with the adapter: it is passed to FamiliarEasyAdapter and also read
	 * directly in onBindViewHolder, so every change to it is followed by an adapter refresh.
	 */
	private List<DialogueRecord> dialogueRecords;
	/**
	 * Empty for the first query; after a reply with a valid record it holds the seqId of that
	 * batch's first record and is passed to the next query.
	 */
	private String seqId = "";
	/**
	 * Number of records requested per query.
	 */
	private int count = 100;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_activity_dialogue_record);
		StatusBarUtil.setTranslucent(this);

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

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks that UsefullUtill.judgeClick rejects for this view id, with 300 as its argument,
		// are only logged and then dropped.
		boolean canClick = UsefullUtill.judgeClick(id, 300);
		if (!canClick) {
			BaseApplication.getMyApplication().getLogger().d("点击过快");
			return;
		}

		if (id == R.id.title_bar_return) {
			finish();
			return;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setScaleX(0.95f);
				v.setScaleY(0.95f);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				v.setScaleX(1.0f);
				v.setScaleY(1.0f);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
		}
		// Returning false leaves the event unconsumed, so the click listener still fires after the
		// press-scale feedback.
		return false;
	}

	private void initView() {
		titleBar = findViewById(R.id.title_bar);
		titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
		titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
		recyclerDialogueRecords = (FamiliarRecyclerView) findViewById(R.id.recycler_dialogue_records);
	}

	private void initEven() {
		titleBarTitle.setText(R.string.title_dialogue_record);
		titleBarReturn.setOnClickListener(this);
		titleBarReturn.setOnTouchListener(this);

		// Reaching the top of the list loads another batch using the stored seqId; reaching the
		// bottom does nothing.
		recyclerDialogueRecords.addOnScrollListener(new FamiliarRecyclerViewOnScrollListener(recyclerDialogueRecords.getLayoutManager()) {
			@Override
			public void onScrolledToTop() {
				showHUDProgress();
				queryDialogueRecord();
			}

			@Override
			public void onScrolledToBottom() {

			}
		});

		// The list must exist before the first query, because each reply is inserted at its head.
		dialogueRecords = new ArrayList<>();
		queryDialogueRecord();
	}

	/**
	 * 数据插入到表头
	 *
	 * @param list 插入的数据
	 */
	private void showDialogueRecords(List<DialogueRecord> list) {
		// Taking items from the end of list and inserting each at index 0 puts the batch, in its
		// own order, ahead of the existing records: existing [D] with list [A, B, C] becomes [C,
		// D], then [B, C, D], then [A, B, C, D]. The passed list is emptied as a side effect.
		while (list.size() > 0) {
			dialogueRecords.add(0, list.remove(list.size() - 1));
		}

		// The adapter is created for the first batch only; later batches reuse it and just refresh
		// the data.
		if (mAdapter == null) {
			mAdapter = new FamiliarEasyAdapter<DialogueRecord>(this, R.layout.common_item_dialogue_record, dialogueRecords) {
				@Override
				public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
					// A position outside the list is logged, and the row keeps whatever it showed
					// before.
					if (position >= 0 && position < dialogueRecords.size()) {
						DialogueRecord record = dialogueRecords.get(position);
						TextView txtRecordDate = (TextView) viewHolder.findView(R.id.txt_record_date);
						TextView txtRecordRight = (TextView) viewHolder.findView(R.id.txt_record_right);
						TextView txtRecordLeft = (TextView) viewHolder.findView(R.id.txt_record_left);

						// The record's seqId divided by 1000 is used as a millisecond timestamp
						// for the date label; an empty label hides the date view.
						String dateString = getDateString(record.seqId / 1000);
						txtRecordDate.setText(dateString);
						txtRecordLeft.setText(record.nlg);
						txtRecordRight.setText(record.inputText);

						if (TextUtils.isEmpty(dateString)) {
							txtRecordDate.setVisibility(View.GONE);
						} else {
							txtRecordDate.setVisibility(View.VISIBLE);
						}

						// The reply text (left) and the input text (right) are each hidden when
						// empty or equal to the literal string "null", the same test the parser
						// uses to drop records.
						if (TextUtils.isEmpty(record.nlg) || Objects.equals(record.nlg, "null")) {
							txtRecordLeft.setVisibility(View.GONE);
						} else {
							txtRecordLeft.setVisibility(View.VISIBLE);
						}

						if (TextUtils.isEmpty(record.inputText) || Objects.equals(record.inputText, "null")) {
							txtRecordRight.setVisibility(View.GONE);
						} else {
							txtRecordRight.setVisibility(View.VISIBLE);
						}
					} else {
						BaseApplication.getMyApplication().getLogger().d("err position:" + position);
					}
				}
			};

			recyclerDialogueRecords.setAdapter(mAdapter);
			// Only the first display jumps to the newest record at the end; later batches just
			// notify the adapter and do not scroll.
			if (dialogueRecords.size() > 0) {
				recyclerDialogueRecords.scrollToPosition(dialogueRecords.size() - 1);
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 查询对话记录
	 */
	private void queryDialogueRecord() {
		// Without a device no query is sent, so the HUD shown by the scroll listener has to be
		// dismissed here instead of by the callback.
		if (device == null) {
			dismissHUMProgress();
			return;
		}

		DcaDialogueManager.getInstance().queryDialogRecord(device, seqId, count, new MyQueryDialogueRecordCallback(this));
	}

	/**
	 * 获得某一时间点所对应的规律的时间字符串
	 *
	 * @param time 毫秒时间戳
	 * @return 返回的时间由时间戳格式化而来
	 */
	private String getDateString(long time) {
		// 当前时间和目标时间（默认时区）
		Calendar now = Calendar.getInstance();
		Calendar tar = Calendar.getInstance();
		tar.setTimeInMillis(time);

		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowWeek = now.get(Calendar.WEEK_OF_YEAR);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);

		int tarYear = tar.get(Calendar.YEAR);
		int tarMonth = tar.get(Calendar.MONTH);
		int tarWeek = tar.get(Calendar.WEEK_OF_YEAR);
		int tarDay = tar.get(Calendar.DAY_OF_MONTH);
		boolean thisWeek = false;
		boolean thisDay = false;

		// The "same week" case also needs the same year and month, so a week that spans two months
		// falls through to the full date format.
		if (tarYear == nowYear && tarMonth == nowMonth && tarWeek == nowWeek) {
			thisWeek = true;
		}

		if (tarYear == nowYear && tarMonth == nowMonth && tarWeek == nowWeek && nowDay == tarDay) {
			thisDay = true;
		}

		if (thisDay) { // 在同一天
			return Time.dateToString(tar.getTime(), "HH:mm:ss");
		} else if (thisWeek) { // 在同一个星期
			// Inside the same week, a day difference of exactly 1 gives the yesterday label. For
			// example, now on the 15th with a target on the 14th gives yesterday plus HH:mm:ss,
			// while a target on the 12th gives the weekday from SmartHomeUtils.getWeek plus the
			// time.
			int i = nowDay - tarDay;
			if (i == 1) { // 昨天
				return getString(R.string.txt_yestoday) + " " + Time.dateToString(tar.getTime(), "HH:mm:ss");
			} else { // 显示星期和时间
				return SmartHomeUtils.getWeek(this, Time.dateToString(tar.getTime(), "yyyy-MM-dd")) + " " + Time.dateToString(tar.getTime(), "HH:mm:ss");
			}
		} else {
			return Time.dateToString(tar.getTime(), "yyyy-MM-dd HH:mm:ss");
		}
	}

	/**
	 * One dialogue turn: the user's input text, the reply text (nlg) and the record's sequence
	 * number.
	 */
	private static class DialogueRecord {

		/**
		 * 输入文本
		 */
		private String inputText;
		/**
		 * 回复文本
		 */
		private String nlg;
		/**
		 * 消息顺序号
		 */
		private long seqId;

		/**
		 * Equality and the hash code use all three fields together.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof DialogueRecord)) return false;
			DialogueRecord that = (DialogueRecord) o;
			return seqId == that.seqId && Objects.equals(inputText, that.inputText) && Objects.equals(nlg, that.nlg);
		}

		@Override
		public int hashCode() {
			return Objects.hash(seqId, inputText, nlg);
		}
	}

	/**
	 * Handles the DcaListener reply for one query. It holds the activity through a WeakReference
	 * so a pending query does not keep the activity alive; if the activity has been collected,
	 * get() returns null and the resulting exception is caught and logged. Each instance collects
	 * its own batch in dialogueRecords and the first valid seqId in seqId.
	 */
	private static class MyQueryDialogueRecordCallback implements DcaListener {

		private WeakReference<DialogueRecordActivity> dialogueRecordActivity;
		private List<DialogueRecord> dialogueRecords;
		/**
		 * Starts null, which TextUtils.isEmpty treats as empty, so the first record with a valid
		 * seqId sets it.
		 */
		private String seqId;

		public MyQueryDialogueRecordCallback(DialogueRecordActivity dialogueRecordActivity) {
			this.dialogueRecordActivity = new WeakReference<>(dialogueRecordActivity);
			dialogueRecords = new ArrayList<>();
		}

		@Override
		public void onResult(int code, String text) {
			BaseApplication.getMyApplication().getLogger().d("code:" + code + " response:" + text);

			// Only code 200 is parsed; any other code just dismisses the HUD.
			if (code == 200) {

				try {
					JSONObject jsonObject = new JSONObject(text);
					JSONArray resultArray = jsonObject.optJSONArray("result");
					// A missing or empty result array counts as a failure and leaves the displayed
					// list unchanged.
					if (resultArray == null) {
						showFailResult();
						return;
					}

					int n = resultArray.length();
					if (n <= 0) {
						showFailResult();
						return;
					}

					for (int i = 0; i < n; i++) {
						JSONObject resultObject = resultArray.optJSONObject(i);
						if (resultObject == null) {
							continue;
						}

						DialogueRecord dialogueRecord = new DialogueRecord();
						// Records without a seqId get the default of -1 and are skipped entirely.
						dialogueRecord.seqId = resultObject.optLong("seqId", -1);
						if (dialogueRecord.seqId != -1) {
							if (TextUtils.isEmpty(seqId)) {
								seqId = Long.toString(dialogueRecord.seqId);
							}
						} else {
							continue;
						}

						boolean noInputText = false;
						dialogueRecord.inputText = resultObject.optString("inputText", "");
						if (TextUtils.isEmpty(dialogueRecord.inputText) || Objects.equals("null", dialogueRecord.inputText)) {
							noInputText = true;
						}

						boolean noNlgText = false;
						// The reply text comes from dmOutput.dm.nlg; if either object is missing,
						// nlg stays null and counts as no reply.
						JSONObject dmOutputObject = resultObject.optJSONObject("dmOutput");
						if (dmOutputObject != null) {
							JSONObject dmObject = dmOutputObject.optJSONObject("dm");
							if (dmObject != null) {
								dialogueRecord.nlg = dmObject.optString("nlg");
							}
						}

						if (TextUtils.isEmpty(dialogueRecord.nlg) || Objects.equals("null", dialogueRecord.nlg)) {
							noNlgText = true;
						}

						// A record is kept when at least one of the input and the reply has real
						// text.
						if (noInputText && noNlgText) {
							continue;
						}

						dialogueRecords.add(dialogueRecord);
					}

				} catch (Exception e) {
					// A parse exception ends the loop, but records added before it are still shown
					// by showSucceedResult below.
					BaseApplication.getMyApplication().getLogger().e(e);
				}

				showSucceedResult();
			} else {
				showFailResult();
			}
		}

		@Override
		public void onFailure(IOException e) {
			BaseApplication.getMyApplication().getLogger().e(e);
			showFailResult();
		}

		private void showFailResult() {
			try {
				// Dismissing the HUD is posted to the UI thread through runOnUiThread.
				dialogueRecordActivity.get().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							dialogueRecordActivity.get().dismissHUMProgress();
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
				dialogueRecordActivity.get().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// If no record in this batch had a valid seqId, the activity keeps its
							// previous value for the next query.
							if (!TextUtils.isEmpty(seqId)) {
								dialogueRecordActivity.get().seqId = seqId;
							}
							// Hands this callback's own list to the activity, which empties it
							// while moving the records to the head of the list.
							dialogueRecordActivity.get().showDialogueRecords(dialogueRecords);
							dialogueRecordActivity.get().dismissHUMProgress();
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
