/*
 * Lists scanned Wi-Fi networks, one row per ScanResult, and reports a tapped row through
 * ChooseWifiAdapterListener. Each row shows the SSID, a security icon when the network is
 * encrypted, one of four signal-strength icons, and a check mark when the SSID equals nowWifi. The
 * encryption value comes from the capabilities string through getEncryption, and the 5 GHz flag
 * comes from WifiUtils at click time. setNowWifis swaps in a new scan list and redraws every row,
 * while nowWifi stays as it was set in the constructor.
 */
package com.calrezo.aliyun.baselibrary.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.mode.ScanResult;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

import java.util.List;

public class ChooseWifiAdapter extends RecyclerView.Adapter<ChooseWifiAdapter.WifiHolder> {

    private List<ScanResult> scanResults;
    private Context context;
    private WifiManager wifiManager;
    private String nowWifi;
    /**
     * When false, the security icon is removed from the layout and the name is shifted left to
     * fill its space.
     */
    private boolean isShowEncryption = true; //是否显示wifi安全类型
    /**
     * Receives the SSID, the encryption code from getEncryption (0, 1 or 2), whether the frequency
     * is 5 GHz, and whether the code is above zero.
     */
    public interface ChooseWifiAdapterListener {

        void wifiItemClick(String wifiName, int encryption, boolean is5GWifi,boolean mIsWifiLock);
    }
    private ChooseWifiAdapterListener listener;

    public ChooseWifiAdapter(Context context, List<ScanResult> scanResults, String nowWifi, boolean isShowEncryption) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.scanResults = scanResults;
        this.nowWifi = nowWifi;
        this.isShowEncryption = isShowEncryption;
    }

    public void setChooseWifiAdapterListener(ChooseWifiAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor or to setNowWifis must not be null, or the count
        // cannot be read.
        return scanResults.size();
    }

    @NonNull
    @Override
    public WifiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_wifi_item, parent, false);
        return new WifiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiHolder holder, int position) {
        if (holder != null) {
            ScanResult scanResult = scanResults.get(position);
            // Both values are read from capabilities. A positive value shows the security icon and
            // sets the lock flag passed on click.
            final int encryption = getEncryption(scanResult.capabilities);
            boolean mIsWifiLock = encryption > 0 ? true : false;
            // INVISIBLE keeps the icon's space so names line up across rows, and GONE removes that
            // space.
            if (isShowEncryption) {
                if (encryption > 0) {
                    holder.wifiType.setVisibility(View.VISIBLE);
                } else {
                    holder.wifiType.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.wifiType.setVisibility(View.GONE);
                // The cast assumes the name view sits in a RelativeLayout. The 17dp left margin
                // replaces the space of the hidden icon.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                layoutParams.setMargins(UsefullUtill.dp2px(context, 17), 0, 0, 0);
                holder.name.setLayoutParams(layoutParams);
            }
            holder.name.setText(scanResult.SSID);
            // Holders are recycled, so the check mark is hidden first and then shown only for the
            // matching SSID; otherwise a reused row could keep an old mark.
            holder.chooseImg.setVisibility(View.GONE);
            if (nowWifi != null && !nowWifi.equals("")) {
                if (scanResult.SSID.equals(nowWifi)) {
                    holder.chooseImg.setVisibility(View.VISIBLE);
                }
            }
            // calculateSignalLevel with 4 levels maps the RSSI to a level from 0 to 3, and each
            // level picks its own icon; for example level 0 gives ic_strength1 and level 3 gives
            // ic_strength4.
            int s = WifiManager.calculateSignalLevel(scanResult.level, 4);
            switch (s) {
                case 0:
                    holder.wifiStrength.setImageResource(R.drawable.ic_strength1);
                    break;
                case 1:
                    holder.wifiStrength.setImageResource(R.drawable.ic_strength2);
                    break;
                case 2:
                    holder.wifiStrength.setImageResource(R.drawable.ic_strength3);
                    break;
                case 3:
                    holder.wifiStrength.setImageResource(R.drawable.ic_strength4);
                    break;
                case 4:
                    holder.wifiStrength.setImageResource(R.drawable.ic_strength4);
                    break;
            }
            // The divider is hidden on the last row only. A recycled holder gets it back through
            // the else branch.
            if (position == scanResults.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // The listener is read at click time, so a listener set after binding still receives
            // taps.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.wifiItemClick(scanResult.SSID, encryption, WifiUtils.getInstance().is5GWifi(scanResult.frequency),mIsWifiLock);
                    }


                }
            });
        }
    }

    /**
     * WEP is tested before WPA, so a string holding both gives 1. For example
     * "[WPA2-PSK-CCMP][ESS]" gives 2 and "[ESS]" gives 0. Only all-upper or all-lower spellings
     * match.
     */
    private int getEncryption(String capabilities) {
        if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            return 1;
        } else if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Finds its child views once at construction so binding does no view lookups.
     */
    public class WifiHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView wifiType;
        public TextView name;
        public ImageView chooseImg;
        public ImageView wifiStrength;
        public View line;

        public WifiHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            wifiType = (ImageView) itemView.findViewById(R.id.wifi_type);
            name = (TextView) itemView.findViewById(R.id.name);
            chooseImg = (ImageView) itemView.findViewById(R.id.choose_img);
            wifiStrength = (ImageView) itemView.findViewById(R.id.wifi_strength);
            line = itemView.findViewById(R.id.line);
        }

    }

    /**
     * The list reference is kept as given, not copied, and every row is rebound.
     */
    public void setNowWifis(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
        notifyDataSetChanged();
    }
}
