/*
 * Shows the user's payment orders as a paged list and opens a detail screen when an order is
 * tapped. onCreate builds a request filter from the intent, sets up the views and adapter, and
 * requests the first page of ten from offset 0. Each later load-more request asks for ten more,
 * starting at the current list size. GetOrderListCallback parses each response and appends the
 * orders to myPayOrders, the list the adapter also reads. It then uses runOnUiThread to end the
 * loading state and refresh the adapter.
 */
package com.calrezo.commonlibrary.activity.pushsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.mode.MyPayOrder;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FamiliarRefreshRecyclerView.OnLoadMoreListener, FamiliarRecyclerView.OnItemClickListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private FamiliarRefreshRecyclerView recyclerOrderList;
    private FamiliarEasyAdapter<MyPayOrder> adapter;
    private CustomLoadMoreView customLoadMoreView;

    /**
     * Backing list shared with the adapter, which is built with this same reference, so the
     * callback only appends here and then calls notifyDataSetChanged; its size also serves as the
     * offset for the next page request.
     */
    private ArrayList<MyPayOrder> myPayOrders = new ArrayList<>();


    /**
     * Filter sent with every page request, including load-more requests, so all pages use the same
     * filter; it stays empty unless the intent asks for the "ipc" list.
     */
    private JSONObject custom = new JSONObject();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_order_list);
        StatusBarUtil.setTranslucent(this, 50);

        Intent intent = getIntent();
        // Calling equals on the literal keeps a missing extra from throwing; any other value
        // leaves the filter empty.
        if (intent != null && "ipc".equals(intent.getStringExtra("ORDER-LIST"))) {
            String iotID = intent.getStringExtra("iotId");
            try {
                // 12 is the same content code that the item binder's case 12 shows with the
                // cloud-storage purchase label.
                custom.put("paymentContent", 12);
                if (!SmartHomeUtils.isEmptyString(iotID)) {
                    custom.put("iotId", iotID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Order matters: initView fills the view fields that initEven and initData dereference,
        // and initData must create the adapter before the first page arrives.
        initView();
        initEven();
        initData();

        getOrderList(custom, 0, 10);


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
    public void onClick(View view) {
        int id = view.getId();
        // Only clicks that judgeClick accepts for this id and value are handled; rejected clicks
        // are just logged.
        if (UsefullUtill.judgeClick(id, 200)) {

            if (id == R.id.title_bar_return) {
                finish();
            }
        } else {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Press feedback shrinks the view to 95% on down and restores it on up or cancel;
        // returning false lets the click listener still receive the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleY(0.95f);
                view.setScaleX(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleY(1f);
                view.setScaleX(1f);
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
        // Bounds check ignores positions outside the loaded list.
        if (i >= 0 && i < myPayOrders.size()) {
            MyPayOrder myPayOrder = myPayOrders.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("payId", myPayOrder.getPayId());
            // The whole order travels to the detail screen as a JSON string along with its pay id.
            bundle.putString("payment_json",UsefullUtill.getJSONStr(myPayOrder));
            openActivity(OrderDetailsActivity.class,bundle);
        }
    }

    @Override
    public void onLoadMore() {
        // Offset is the count already loaded, e.g. after two full pages of 10 the request is from
        // 20 with size 10.
        getOrderList(custom, myPayOrders.size(), 10);
    }


    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        recyclerOrderList = (FamiliarRefreshRecyclerView) findViewById(R.id.recycler_order_list);

    }


    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarTitle.setText(R.string.txt_order_check);

    }

    private void initData() {
        adapter = new FamiliarEasyAdapter<MyPayOrder>(this, R.layout.common_item_order, myPayOrders) {
            @Override
            public void onBindViewHolder(FamiliarEasyAdapter.ViewHolder holder, int position) {
                // A fresh holder is built on every bind, so the item's views are looked up again
                // each time.
                OrderListActivity.ViewHolder itemViewHolder = new OrderListActivity.ViewHolder();
                itemViewHolder.init(holder);
                if (myPayOrders.size() <= position || position < 0) {
                    return;
                }
                MyPayOrder myPayOrder = myPayOrders.get(position);
                if (myPayOrder == null) {
                    return;
                }
                itemViewHolder.txtConsumeAmount.setText(myPayOrder.getPayment());

                // Stays empty when the content code matches no case, and getContentSpannableString
                // then drops the name line.
                String consumeName = "";
                // Codes 3 and 12 share the email icon but get different labels; other codes leave
                // the icon as the layout or a previous bind set it.
                switch (myPayOrder.getPaymentContent()) {
                    case 1:
                        itemViewHolder.imgConsumeType.setImageResource(R.drawable.icon_consume_check_sms);
                        consumeName = getString(R.string.txt_sms_remind_buy);
                        break;
                    case 2:
                        itemViewHolder.imgConsumeType.setImageResource(R.drawable.icon_consume_check_phone);
                        consumeName = getString(R.string.txt_phone_remind_buy);
                        break;
                    case 3:
                        itemViewHolder.imgConsumeType.setImageResource(R.drawable.icon_consume_check_email);
                        consumeName = getString(R.string.txt_email_remind_buy);
                        break;
                    case 12:
                        itemViewHolder.imgConsumeType.setImageResource(R.drawable.icon_consume_check_email);
                        consumeName = getString(R.string.txt_ipc_cloud_storage_buy);
                        break;
                }

                // Status chooses which timestamp and which label appear under the name; 5 and 7
                // both show the refund label, and unknown statuses show the registration time with
                // an empty label.
                switch (myPayOrder.getStatus()) {
                    case 1:
                        itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getRegistrationTime() + "\t" + getString(R.string.txt_order_wait_pay)));
                        break;
                    case 2:
                        itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getPaymentTime() + "\t" + getString(R.string.txt_order_payed)));

                        // Fall back to the pay time, then the registration time, when no payment time is set
                        if (TextUtils.isEmpty(myPayOrder.getPaymentTime())) {
                            itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getPayTime() + "\t" + getString(R.string.txt_order_payed)));
                            if (TextUtils.isEmpty(myPayOrder.getPayTime())) {
                                itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getRegistrationTime() + "\t" + getString(R.string.txt_order_payed)));
                            }
                        }
                        break;
                    case 3:
                        itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getRegistrationTime() + "\t" + getString(R.string.txt_order_time_out)));
                        break;
                    case 5:
                    case 7:
                        itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getRegistrationTime() + "\t" + getString(R.string.txt_order_refund)));
                        break;
                    case 10:
                        itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getRegistrationTime() + "\t" + getString(R.string.txt_order_cancel)));
                        break;
                    default:
                        itemViewHolder.txtConsumeContent.setText(getContentSpannableString(consumeName, myPayOrder.getRegistrationTime() + "\t" + ""));
                        break;
                }


            }
        };
        customLoadMoreView = new CustomLoadMoreView(this);
        recyclerOrderList.setAdapter(adapter);
        recyclerOrderList.setLoadMoreView(customLoadMoreView);
        recyclerOrderList.setPullRefreshEnabled(false);
        recyclerOrderList.setLoadMoreEnabled(true);
        recyclerOrderList.setOnLoadMoreListener(this);
        recyclerOrderList.setOnItemClickListener(this);


    }

    /**
     * Builds the item text as the name, a newline, then otherStr, and applies the font_size_6
     * dimension to the otherStr part only. For example, a 3-character name and a 12-character
     * otherStr give a 16-character string; the span covers 16 - 12 = 4 to 16, which starts just
     * after the newline. With an empty name the span covers the whole text.
     */
    private SpannableString getContentSpannableString(String consumeName, String otherStr) {
        String temp;
        if (!TextUtils.isEmpty(consumeName)) {
            temp = consumeName + "\n" + otherStr;
        } else {
            temp = otherStr;
        }
        SpannableString spannableString = new SpannableString(temp);
        int textLen = temp.length();
        int otherTempLen = otherStr.length();
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_6)), textLen - otherTempLen, textLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Holds the three item views looked up by init from the library's holder.
     */
    private static class ViewHolder {
        public ImageView imgConsumeType;
        public TextView txtConsumeContent;
        public TextView txtConsumeAmount;

        public void init(FamiliarEasyAdapter.ViewHolder holder) {
            imgConsumeType = (ImageView) holder.findView(R.id.img_consume_type);
            txtConsumeContent = (TextView) holder.findView(R.id.txt_consume_content);
            txtConsumeAmount = (TextView) holder.findView(R.id.txt_consume_amount);

        }
    }


    /**
     * from is the item offset and size the page size; the callback is tied to this activity
     * through a weak reference.
     */
    private void getOrderList(JSONObject ipcCustom, int from, int size) {
        HttpManage.getInstance().getOrderList(ipcCustom, from, size, new GetOrderListCallback(this));
    }

    /**
     * Keeps the activity only weakly, so the pending request does not keep it alive; each get()
     * call inside the try blocks may yield null, and the resulting exception is caught and logged.
     */
    private static class GetOrderListCallback extends JsonCallback<String> {
        private WeakReference<OrderListActivity> orderListActivity;

        public GetOrderListCallback(OrderListActivity orderListActivity) {
            this.orderListActivity = new WeakReference<>(orderListActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
                JSONObject jsonObject = new JSONObject(response.body());
                // The body carries its own status code; only 200 is parsed as data, and any other
                // code is shown as a short error tip.
                int code = jsonObject.getInt("code");
                // Stays 0 for a non-200 reply, which the UI step below treats as no more data.
                int listSize = 0;

                if (code == 200) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = dataJson.getJSONArray("list");
                    listSize = jsonArray.length();
                    for (int i = 0; i < listSize; i++) {
                        String temp = jsonArray.getString(i);
                        // Entries that do not convert into a MyPayOrder come back null and are
                        // skipped.
                        MyPayOrder myPayOrder = UsefullUtill.getModelFromJSONStr(temp, MyPayOrder.class);
                        if (myPayOrder != null) {
                            orderListActivity.get().myPayOrders.add(myPayOrder);
                        }
                    }
                } else {
                    SmartHomeUtils.shortErrTips("" + code);
                }


                // Copied into a final local so the Runnable can read it.
                final int finalListSize = listSize;
                orderListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only an empty page marks the end. A partial page, such as 4 of 10,
                            // leaves load-more on, so one more request runs and returns nothing
                            // before the footer shows no more data.
                            orderListActivity.get().customLoadMoreView.setNoMoreData(finalListSize == 0);
                            // Ends the loading state of the footer so scrolling can trigger
                            // onLoadMore again.
                            orderListActivity.get().recyclerOrderList.loadMoreComplete();
                            if (orderListActivity.get().adapter != null) {
                                orderListActivity.get().adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                // Parse failures also end the loading state through fail, just as network errors
                // do.
                fail();
            }

        }

        @Override
        public void onError(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                // fail runs before the base class's onError so the loading state ends regardless
                // of what the base does.
                fail();
                super.onError(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Ends loading and refreshes the list on the UI thread but leaves the no-more-data flag
         * unchanged; exceptions from posting or running are logged.
         */
        private void fail() {
            try {
                orderListActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            orderListActivity.get().recyclerOrderList.loadMoreComplete();
                            if (orderListActivity.get().adapter != null) {
                                orderListActivity.get().adapter.notifyDataSetChanged();
                            }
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
