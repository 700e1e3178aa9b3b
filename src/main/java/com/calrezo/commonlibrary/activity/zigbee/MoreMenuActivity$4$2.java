/*
 * List adapter that shows one device name per row in the txt_launch_condition text view. It reads
 * each name by position from MoreMenuActivity.deviceNames, not from the list passed to its
 * constructor.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.Context;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

import java.util.List;

class MoreMenuActivity$4$2 extends FamiliarEasyAdapter<String> {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$2(MoreMenuActivity$4 this$1, Context context, int layoutId, List data) {
        super(context, layoutId, data);
        this.this$1 = this$1;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView deviceName = (TextView) holder.findView(R.id.txt_launch_condition);
        // Each bind logs the name at info level before showing it, so scrolling back and forth
        // logs the same names again.
        BaseApplication.getMyApplication().getLogger().i((String) this$1.this$0.deviceNames.get(position));
        deviceName.setText((CharSequence) this$1.this$0.deviceNames.get(position));
    }
}
