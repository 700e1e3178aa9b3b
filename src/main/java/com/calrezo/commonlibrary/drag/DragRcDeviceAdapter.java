/*
 * Feeds a RecyclerView with a reorderable list of remote-control devices. Each row shows the
 * device's nickname and an icon chosen by a type number, and the row view carries the RcDevice as
 * its tag. When the RecycleCallBack is a RemoteListActivity whose device's product key maps to
 * type 5, device types 2 and 7 are remapped before the icon loads. Holders pass row taps to the
 * callback, record the dragged position in the shared show array, and redraw all rows when the
 * drag ends.
 */
package com.calrezo.commonlibrary.drag;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteListActivity;
import com.calrezo.commonlibrary.drag.callback.DragHolderCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.commonlibrary.modle.RcDevice;

import java.util.ArrayList;
import java.util.List;

public class DragRcDeviceAdapter extends RecyclerView.Adapter<DragRcDeviceAdapter.DragHolder> {

    private List<RcDevice> list = new ArrayList<>();
    public SparseArray<Integer> show = new SparseArray<>();
    private RecycleCallBack mRecycleClick;
    /**
     * Only the private constructor sets this, and the public constructor always passes false.
     */
    private boolean showRoom;

    public DragRcDeviceAdapter(RecycleCallBack mRecycleClick, List<RcDevice> list) {
        this(mRecycleClick,list,false);
    }

    private DragRcDeviceAdapter(RecycleCallBack mRecycleClick, List<RcDevice> list, boolean showRoom) {
        // Copies the elements of the caller's list; a null list throws NullPointerException.
        this.list.addAll(list);
        this.mRecycleClick = mRecycleClick;
        this.showRoom = showRoom;
    }

    /**
     * Swaps the contents in place without notifying RecyclerView.
     */
    public void setData(List<RcDevice> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_rcdevice, parent, false);
        return new DragHolder(v, mRecycleClick);
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {
        if (position >= 0 && position < list.size()) {
            RcDevice device = list.get(position);
            // The tag lets code that only has the row view read the device it shows.
            holder.itemView.setTag(device);
            String nickName = device.getNickName();
            holder.txtDeviceName.setText(nickName);
            // The loading image clears a recycled row's old icon until loadRcIcon sets the new
            // one.
            holder.imgDevice.setImageResource(R.drawable.icon_white_loading);
            // Starts from the device's own type. Under a type-5 product key, a device of type 7
            // loads the type-5 icon, type 2 stays 2, and every other type is left as it is.
            int type = device.getType();
            // The remapping reads the activity's device field, so it only applies when the
            // callback is that activity.
            if(mRecycleClick instanceof RemoteListActivity) {
                if(SmartHomeUtils.productKeyToDeviceType(((RemoteListActivity) mRecycleClick).device.getProductKey()) == 5) {
                    if(2 == device.getType()) {
                        type = 2;
                    } else if(7 == device.getType()) {
                        type = 5;
                    }
                }
            }
            SmartHomeUtils.loadRcIcon(BaseApplication.getMyApplication(), holder.imgDevice,
                    type);

            show.get(position);

        } else {
            BaseApplication.getMyApplication().getLogger().e("err position:" + position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragHolderCallBack {

        private RecycleCallBack mClick;

        private ImageView imgDevice;
        private TextView txtDeviceName;

        public DragHolder(View v, RecycleCallBack mRecycleClick) {
            super(v);
            this.mClick = mRecycleClick;

            imgDevice = v.findViewById(R.id.icon_device);
            txtDeviceName = v.findViewById(R.id.txt_device_name);

            // Each tap on the row goes to onClick.
            v.setOnClickListener(this);
        }

        @Override
        public void onSelect() {
            show.clear();
            // Records only the row now being dragged, with the position mapped to itself.
            show.put(getAdapterPosition(), getAdapterPosition());
        }

        @Override
        public void onClear() {
            // Rebinds every row once the drag is released.
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if(mClick != null) {
                // Drops any drag selection before reporting the tap; the position may be
                // NO_POSITION while the row is being removed.
                show.clear();
                mClick.itemOnClick(getAdapterPosition(), v);
            }
        }
    }
}
