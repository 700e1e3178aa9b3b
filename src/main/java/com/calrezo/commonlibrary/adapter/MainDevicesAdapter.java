/*
 * Shows device tiles in a RecyclerView grid built from ListMain entries, each with a name, an
 * online state, a network or virtual label and an icon. The adapter keeps its own list: the
 * constructor and setResults copy the caller's entries into it, and setResults also redraws every
 * row. Binding runs from onBindViewHolder through bind to setDeviceView, which fills the row's
 * views and attaches a tap handler and a long-press handler. The tap handler picks a screen from
 * the product key, and the long press hands the entry to a listener set beforehand.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.LampsActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;
import com.calrezo.commonlibrary.modle.ListMain;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.progressbar.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MainDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the strings and colours for each row and starts every screen a tile opens.
     */
    private Context context;
    /**
     * Holds the adapter's own copy of the entries, so later changes to a caller's list do not
     * reach the grid until setResults is called.
     */
    private List<ListMain> results = new ArrayList<>();
    MyItemClickListener mItemClickListener;
    MyItemLongClickListener myItemLongClickListener;

    public MainDevicesAdapter(Context context, List<ListMain> mDatas) {
        this.context = context;
        if (mDatas != null) {
            results.addAll(mDatas);
        }
    }

    /**
     * Returns the internal list itself, so changing it without a notify call leaves the grid out
     * of step with its data.
     */
    public List<ListMain> getResults() {
        return results;
    }

    /**
     * Clears and refills the same list in place, and a null argument empties the grid;
     * notifyDataSetChanged rebinds all rows because no per-item change is worked out.
     */
    public void setResults(List<ListMain> mDatas) {
        this.results.clear();
        if (mDatas != null) {
            this.results.addAll(mDatas);
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * Until this is set, long presses are still consumed but do nothing.
     */
    public void setOnItemLongClickListener(MyItemLongClickListener mylongItemClickListener) {
        this.myItemLongClickListener = mylongItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself.
        View rowView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_device, parent, false);

        ItemViewHolder viewHolder = new ItemViewHolder(rowView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ItemViewHolder) {
            bind((ItemViewHolder) viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * An index past the end is logged and the holder is left as it was, still showing whatever it
     * was last bound to.
     */
    private void bind(ItemViewHolder holder, int i) {
        BaseApplication.getMyApplication().getLogger().i("position:" + i + "\tsize:" + results.size());
        if (i >= results.size()) {
            BaseApplication.getMyApplication().getLogger().e("position > size ? ");
            return;
        }
        setDeviceView(holder, results.get(i), i);
    }

    private void setDeviceView(final ItemViewHolder holder, final ListMain mList, final int position) {
        DeviceInfoBean deviceInfoBean = mList.getDeviceInfoBean();
        // Rows without device info have their text, icon and listeners cleared here.
        if (deviceInfoBean == null) {
            holder.textView.setText("");
            holder.textState.setText("");
            holder.tvAuthFlag.setText("");
            holder.imageView.setImageDrawable(null);
            holder.llRecyc.setOnClickListener(null);
            holder.llRecyc.setOnLongClickListener(null);
            return;
        }
        // A null or empty nickname falls back to the product name, so a nickname "" with product
        // name "Lamp" shows "Lamp".
        String deviceNickName = deviceInfoBean.getNickName();
        if (TextUtils.isEmpty(deviceNickName)) {
            deviceNickName = deviceInfoBean.getProductName();
        }
        // Set on every bind so a reused row does not keep a hidden label.
        holder.tvAuthFlag.setVisibility(View.VISIBLE);
        // The thing type is compared case-insensitively, so "virtual" and "Virtual_Shadow" both
        // get the fixed label and every other type shows the network type.
        if ("VIRTUAL".equalsIgnoreCase(deviceInfoBean.getThingType())
                || "VIRTUAL_SHADOW".equalsIgnoreCase(deviceInfoBean.getThingType())) {
            holder.tvAuthFlag.setText("虚拟" );
        } else {
            holder.tvAuthFlag.setText(deviceInfoBean.getNetType());
        }
        // Held in final locals so the click lambda can capture them.
        final String pk = deviceInfoBean.getProductKey();
        final String iotId = deviceInfoBean.getIotId();
        holder.textView.setText(deviceNickName);
        // Only status 1 counts as online, and any other value gets the offline text with class_U
        // on all three labels.
        if (deviceInfoBean.getStatus() == 1) {
            holder.textState.setText(context.getResources().getString(R.string.online));
            holder.textState.setTextColor(context.getResources().getColor(R.color.class_D));
            holder.textView.setTextColor(context.getResources().getColor(R.color.condition_device_name_color));
            holder.tvAuthFlag.setTextColor(context.getResources().getColor(R.color.condition_device_name_color));
        } else {
            holder.textState.setText(context.getResources().getString(R.string.offline));
            holder.textState.setTextColor(context.getResources().getColor(R.color.class_U));
            holder.textView.setTextColor(context.getResources().getColor(R.color.class_U));
            holder.tvAuthFlag.setTextColor(context.getResources().getColor(R.color.class_U));
        }
        // The icon is looked up from the device type derived from the product key together with
        // the device's icon number.
        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),holder.imageView,SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()),SmartHomeUtils.getIconNumber(deviceInfoBean),R.drawable.bg_custom_layout_send);
        final String title = deviceNickName;
        holder.llRecyc.setOnClickListener(view -> {
            if (pk.equals("a1AzoSi5TMc")) {
                Intent intent = new Intent(context, LampsActivity.class);
                BaseApplication.getMyApplication().getLogger().d(iotId);
                intent.putExtra("iotId", iotId);
                intent.putExtra("title", title);
                context.startActivity(intent);
            } else if (770 == SmartHomeUtils.productKeyToDeviceType(pk)){
                Intent intent = new Intent(context,GwActivity.class);
                intent.putExtra("device-mac",deviceInfoBean.getDeviceName());
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("iotId", iotId);
                // the product screens find their device by its name
                bundle.putString("device-mac", deviceInfoBean.getDeviceName());
                String url = "link://router/" + pk;
                Router.getInstance().toUrl(context, url, bundle);
            }
        });
        // Returns true on both paths, so a long press is consumed and the tap handler does not
        // also fire.
        holder.llRecyc.setOnLongClickListener(view -> {
            if (myItemLongClickListener == null) {
                return true;
            }
            // Passes the entry and index captured when this row was bound.
            myItemLongClickListener.onItemLongClick(view, mList, position);//抛出长按事件
            return true;

        });

    }

    /**
     * Loads the activity class by its fully qualified name, copies the bundle's extras only when
     * it is non-null, and wraps an unknown name's ClassNotFoundException in a RuntimeException.
     */
    public void startActivityForName(String activityName,Bundle bundle){
        Class<?> activityClass;
        try {
            activityClass = Class.forName(activityName);
            Intent intent = new Intent(context, activityClass);
            if (bundle!=null){
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the row's child views once when the row is inflated, so each bind sets them
     * directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView textState;
        public ImageView imageView;
        public TextView tvAuthFlag;
        public RelativeLayout llRecyc;
        public ImageView imageUpdata;
        public DragIndicatorView dragIndicatorView;
        public RoundProgressBar progressBarDeviceUpdate;
        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_txt);
            textState = (TextView) itemView.findViewById(R.id.tv_state);
            tvAuthFlag = (TextView) itemView.findViewById(R.id.tv_authFlag);
            imageView = (ImageView) itemView.findViewById(R.id.image_icon);
            llRecyc = (RelativeLayout) itemView.findViewById(R.id.ll_recyc);
            imageUpdata = (ImageView) itemView.findViewById(R.id.image_updata);
            dragIndicatorView = itemView.findViewById(R.id.indicator);
            progressBarDeviceUpdate = itemView.findViewById(R.id.progressbar_device_update);
        }

    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Receives the pressed view, the bound entry and its index.
     */
    public interface MyItemLongClickListener {
        void onItemLongClick(View view, ListMain mDatas, int position);
    }

}
