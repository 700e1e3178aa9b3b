/*
 * Shows a list of DeviceInfoBean gateways plus one extra last row, and reports a tap through
 * OnGatewayChoosedListener. A caller fills the list with setGatewayInfo and attaches a listener
 * through the chainable setters. The adapter built in onViewCreated reads the shared gateways list
 * and choosedPosition each time it draws a row. Rows below gateways.size() show a gateway's
 * toString() text, and the row at choosedPosition gets a different icon; the extra last row, with
 * a visible top line and a right arrow, is the change-background action. Every tap dismisses the
 * dialog before the listener is called.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseGatewayDialogFragment extends BaseDialogFragment {

    /**
     * setGatewayInfo clears and refills this list rather than keeping the caller's list, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<DeviceInfoBean> gateways = new ArrayList<>();
    private DeviceInfoBean currentGateway;
    /**
     * Index into gateways of the current gateway, or -1 when none is set or none matches; -1 never
     * equals a row index, so then no row gets the chosen icon.
     */
    private int choosedPosition = -1;
    private OnGatewayChoosedListener onGatewayChoosedListener;
    private ListView listGateways;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_choose_gateway;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listGateways = view.findViewById(R.id.list_gateways);
        listGateways.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One more than the gateway count, for the change-background row; with an empty
                // list the dialog still shows that single row at position 0.
                return gateways.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call and convertView is ignored, so each branch
                // below sets the icon, line visibility and text itself.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.common_item_gateway_choose, parent, false);
                View top_line = view.findViewById(R.id.view_top_line);
                // The top divider is hidden for gateway rows and shown only on the last row,
                // setting that action apart from the list.
                top_line.setVisibility(View.INVISIBLE);
                TextView txt_gateway_name = view.findViewById(R.id.txt_gateway_name);
                if (position < gateways.size()) {
                    if (position == choosedPosition) {
                        txt_gateway_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_current_gateway_choosed, 0, 0, 0);
                    } else {
                        txt_gateway_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_item_gateway_choose_left, 0, 0, 0);
                    }
                    // The label comes from DeviceInfoBean.toString(), so changing that method
                    // changes what users see here.
                    txt_gateway_name.setText(gateways.get(position).toString());
                } else {
                    top_line.setVisibility(View.VISIBLE);
                    txt_gateway_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_choose_home_bg, 0, R.drawable.icon_choose_gateway_arrow_right, 0);
                    txt_gateway_name.setText(R.string.txt_change_background);
                }
                return view;
            }
        });
        listGateways.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the listener runs while the dialog is closing; with no
                // listener a tap only closes it.
                dismiss();
                if (onGatewayChoosedListener != null) {
                    // Same split as getView: an index below gateways.size() maps to a gateway, and
                    // the only other position is the last row.
                    if (position < gateways.size()) {
                        onGatewayChoosedListener.onGatewayChoosed(gateways.get(position));
                    } else {
                        onGatewayChoosedListener.onChangeBackgroundChoosed();
                    }
                }

            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    public ChooseGatewayDialogFragment setOnGatewayChoosedListener(OnGatewayChoosedListener onGatewayChoosedListener) {
        this.onGatewayChoosedListener = onGatewayChoosedListener;
        return this;
    }

    /**
     * Resets the selection to -1 before scanning, so an index from an earlier call cannot survive.
     * Matching uses DeviceInfoBean.equals, and when several entries equal choosedGateway the loop
     * keeps the last index, e.g. matches at 0 and 2 give 2. A null choosedGateway leaves no row
     * marked.
     */
    public ChooseGatewayDialogFragment setGatewayInfo(List<DeviceInfoBean> gateways, DeviceInfoBean choosedGateway) {
        this.gateways.clear();
        this.choosedPosition = -1;
        this.gateways.addAll(gateways);
        this.currentGateway = choosedGateway;
        if (currentGateway != null) {
            for (int i = 0; i < gateways.size(); i++) {
                if (currentGateway.equals(gateways.get(i))) {
                    this.choosedPosition = i;
                }
            }
        }
        return this;
    }

    public interface OnGatewayChoosedListener {
        void onGatewayChoosed(DeviceInfoBean deviceInfoBean);

        void onChangeBackgroundChoosed();
    }

}
