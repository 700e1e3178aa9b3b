package com.calrezo.aliyun.baselibrary.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.page.device.bean.FoundDeviceListItem;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描页：把发现的设备分布在中心周围的圆上，每项以本视图 id 为键带上它的 FoundDeviceListItem
 */
public class RandomTextView extends FrameLayout {
    private final List<FoundDeviceListItem> items = new ArrayList<>();
    private View.OnClickListener onItemClickListener;
    private View.OnTouchListener onItemTouchListener;

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == NO_ID) {
            setId(R.id.random_text_view);
        }
    }

    public void setBgIconList(List<FoundDeviceListItem> list) {
        items.clear();
        items.addAll(list);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemTouchListener(View.OnTouchListener listener) {
        onItemTouchListener = listener;
    }

    /**
     * Item i of n sits at angle 2πi/n on a circle of 1/3 of the view's smaller side.
     */
    public void show() {
        post(() -> {
            removeAllViews();
            float radius = Math.min(getWidth(), getHeight()) / 3f;
            for (int i = 0; i < items.size(); i++) {
                FoundDeviceListItem item = items.get(i);
                TextView text = new TextView(getContext());
                int type = SmartHomeUtils.productKeyToDeviceType(item.productKey);
                text.setText(type == -1 ? item.deviceName : SmartHomeUtils.typeToNikeName(type));
                text.setTag(getId(), item);
                text.setOnClickListener(onItemClickListener);
                text.setOnTouchListener(onItemTouchListener);
                double angle = 2 * Math.PI * i / items.size();
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                text.setTranslationX((float) (radius * Math.cos(angle)));
                text.setTranslationY((float) (radius * Math.sin(angle)));
                addView(text, params);
            }
        });
    }
}
