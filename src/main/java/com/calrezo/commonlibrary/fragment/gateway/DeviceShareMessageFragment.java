package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Share notices of the account: devices shared with it and by it. A share still waiting for the
 * receiver shows accept and decline, which answer it through the cloud and reload the list.
 */
public class DeviceShareMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final int PAGE_SIZE = 100;

    private FamiliarRefreshRecyclerView recyclerNotices;
    private View iclNoNewe;
    private FamiliarEasyAdapter<JSONObject> mAdapter;
    private List<JSONObject> notices = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_device_message, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerNotices = view.findViewById(R.id.recycler_device_messages);
        iclNoNewe = view.findViewById(R.id.icl_no_newe);
        recyclerNotices.setOnRefreshListener(this);
        mAdapter = new FamiliarEasyAdapter<JSONObject>(getContext(), R.layout.common_item_share_notice, notices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                JSONObject notice = notices.get(position);
                TextView txtNotice = holder.findView(R.id.txt_share_notice);
                TextView txtStatus = holder.findView(R.id.txt_share_status);
                String device = notice.optString("nickName");
                if (TextUtils.isEmpty(device)) {
                    device = notice.optString("productName");
                }
                boolean received = notice.optBoolean("isReceiver");
                if (received) {
                    txtNotice.setText(getString(R.string.txt_share_notice_received, notice.optString("initiatorAlias"), device));
                } else {
                    txtNotice.setText(getString(R.string.txt_share_notice_sent, device, notice.optString("receiverAlias")));
                }
                String status = notice.optString("status");
                if ("accepted".equals(status)) {
                    txtStatus.setText(R.string.share_status_accepted);
                } else if ("declined".equals(status)) {
                    txtStatus.setText(R.string.share_status_declined);
                } else {
                    txtStatus.setText(R.string.share_status_pending);
                }
                // Only the receiver answers a share, and only once.
                holder.findView(R.id.container_share_confirm).setVisibility(received && "pending".equals(status) ? View.VISIBLE : View.GONE);
                holder.findView(R.id.btn_share_accept).setTag(notice);
                holder.findView(R.id.btn_share_decline).setTag(notice);
                holder.findView(R.id.btn_share_accept).setOnClickListener(DeviceShareMessageFragment.this);
                holder.findView(R.id.btn_share_decline).setOnClickListener(DeviceShareMessageFragment.this);
            }
        };
        recyclerNotices.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        recyclerNotices.setRefreshing(true);
        EqSettingHelp.getShareList(1, PAGE_SIZE, new ShareCallback(this, false));
    }

    @Override
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(v.getId(), 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        JSONObject notice = (JSONObject) v.getTag();
        int agree = v.getId() == R.id.btn_share_accept ? 1 : 0;
        EqSettingHelp.confirmShare(Collections.singletonList(notice.optString("recordId")), agree,
                notice.optString("batchId"), new ShareCallback(this, true));
    }

    /**
     * Answers both the list query and the accept/decline call: a list replaces the shown notices,
     * an answer reloads them.
     */
    private static class ShareCallback implements IoTCallback {
        private WeakReference<DeviceShareMessageFragment> fragment;
        private boolean isConfirm;

        ShareCallback(DeviceShareMessageFragment fragment, boolean isConfirm) {
            this.fragment = new WeakReference<>(fragment);
            this.isConfirm = isConfirm;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            show(null, "");
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            if (ioTResponse.getCode() != 200) {
                show(null, ioTResponse.getLocalizedMsg());
                return;
            }
            List<JSONObject> list = new ArrayList<>();
            if (!isConfirm) {
                JSONArray data = ((JSONObject) ioTResponse.getData()).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    list.add(data.optJSONObject(i));
                }
            }
            show(list, null);
        }

        private void show(List<JSONObject> list, String error) {
            DeviceShareMessageFragment f = fragment.get();
            if (f == null || f.getActivity() == null) {
                return;
            }
            f.getActivity().runOnUiThread(() -> {
                if (list == null) {
                    f.recyclerNotices.setRefreshing(false);
                    SmartHomeUtils.shortErrTips(TextUtils.isEmpty(error) ? f.getString(R.string.operator_error) : error);
                } else if (isConfirm) {
                    f.onRefresh();
                } else {
                    f.recyclerNotices.setRefreshing(false);
                    f.notices.clear();
                    f.notices.addAll(list);
                    f.mAdapter.notifyDataSetChanged();
                    f.iclNoNewe.setVisibility(f.notices.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
