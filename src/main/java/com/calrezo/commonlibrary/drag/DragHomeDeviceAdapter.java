/*
 * Feeds a RecyclerView with a reorderable list of home devices. Each row shows the device's name,
 * an icon chosen from its product key and icon number, a delete button and a bottom divider. The
 * adapter works on its own copy of the devices. Its holder sends row taps to the RecycleCallBack
 * with the current adapter position. As a DragHolderCallBack, the holder also records the dragged
 * position in the shared show array and redraws every row when the drag ends. Delete taps go
 * through a listener created at each bind, which hands the bound device to
 * OnDeleteHomeDeviceListener.
 */
package com.calrezo.commonlibrary.drag;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.callback.DragHolderCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;

import java.util.ArrayList;
import java.util.List;

public class DragHomeDeviceAdapter extends RecyclerView.Adapter<DragHomeDeviceAdapter.DragHolder> {

    /**
     * Holds its own copy of the caller's devices, so later changes to the caller's list only show
     * up after setData.
     */
    private List<HomeDevice> list = new ArrayList<>();
    /**
     * Shared by every holder. Holders keep it to at most one entry, the dragged position mapped to
     * itself, and any row tap empties it.
     */
    public SparseArray<Integer> show = new SparseArray<>();
    private RecycleCallBack mRecycleClick;
    private OnDeleteHomeDeviceListener onDeleteHomeDeviceListener;

    public DragHomeDeviceAdapter(RecycleCallBack mRecycleClick, List<HomeDevice> list, OnDeleteHomeDeviceListener onDeleteHomeDeviceListener) {
        // Copies the elements of the passed list, so a null list throws NullPointerException here.
        this.list.addAll(list);
        this.mRecycleClick = mRecycleClick;
        this.onDeleteHomeDeviceListener = onDeleteHomeDeviceListener;
    }

    /**
     * Swaps the contents in place without notifying RecyclerView, so the caller has to trigger the
     * redraw.
     */
    public void setData(List<HomeDevice> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public DragHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_device_room_info, parent, false);
        return new DragHolder(view, mRecycleClick);
    }

    @Override
    public void onBindViewHolder(@NonNull DragHolder holder, int position) {
        // A position outside the list only logs an error, and the recycled row keeps whatever it
        // showed from its last bind.
        if ((position >= 0) && (position < list.size())) {
            HomeDevice homeDevice = list.get(position);
            holder.txtDeviceName.setText(homeDevice.getDeviceInfo().toString());
            // The device type comes from the product key, and together with the icon number it
            // picks the image; the transparent loading drawable is the placeholder.
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.iconDevice,
                    SmartHomeUtils.productKeyToDeviceType(homeDevice.getDeviceInfo().getProductKey()),
                    SmartHomeUtils.getIconNumber(homeDevice.getDeviceInfo()),
                    R.drawable.loading_transparent);

            // A fresh listener is set on every bind, so a recycled row deletes the device it shows
            // now, not the one it held earlier.
            holder.iconAction.setOnClickListener(new DeleteHomeDeviceOnClickListener(onDeleteHomeDeviceListener, homeDevice));

            //不是最后一项需要显示分隔
            if (position < list.size() - 1) {
                // With three devices, positions 0 and 1 show the divider and position 2 hides it.
                // INVISIBLE keeps the divider's space, so every row has the same height.
                holder.lineBottom.setVisibility(View.VISIBLE);
            }else {
                holder.lineBottom.setVisibility(View.INVISIBLE);
            }

        } else {
            BaseApplication.getMyApplication().getLogger().e("err position:" + position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One row. It stays bound to whatever device the adapter last put in it, and it reaches the
     * adapter's show array and redraw through the outer instance.
     */
    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragHolderCallBack, View.OnTouchListener {

        private RecycleCallBack mClick;
        private ImageView iconAction;
        private ImageView iconDevice;
        private TextView txtDeviceName;
        private TextView txtDeviceStatus;

        private ImageView iconSort;
        private View lineBottom;

        public DragHolder(@NonNull View itemView, RecycleCallBack mRecycleClick) {
            super(itemView);
            this.mClick = mRecycleClick;

            iconAction = itemView.findViewById(R.id.icon_action);
            iconDevice = itemView.findViewById(R.id.icon_device);
            txtDeviceName = itemView.findViewById(R.id.txt_device_name);
            txtDeviceStatus = itemView.findViewById(R.id.txt_device_status);
            iconSort = itemView.findViewById(R.id.icon_sort);
            lineBottom = itemView.findViewById(R.id.line_bottom);

            // The action icon is fixed to the delete image once per holder, not at every bind.
            iconAction.setImageResource(R.drawable.icon_heysmart_room_info_delete_device);
            // onTouch returns false, so the press scaling never consumes the event and the delete
            // listener set at bind still gets the click.
            iconAction.setOnTouchListener(this);

            // Taps anywhere else on the row go to onClick; taps on the delete icon go to its own
            // listener.
            itemView.setOnClickListener(this);
            iconSort.setVisibility(View.VISIBLE);

        }

        @Override
        public void onClick(View v) {
            if(mClick != null) {
                // Clearing the array before reporting the tap drops any selection left over from a
                // drag.
                show.clear();
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or a data change is waiting for layout, and that value is passed on
                // unchanged.
                mClick.itemOnClick(getAdapterPosition(), v);
            }
        }

        @Override
        public void onSelect() {
            // Clears first so that only the row now being dragged is recorded.
            show.clear();
            show.put(getAdapterPosition(), getAdapterPosition());
        }

        @Override
        public void onClear() {
            // Rebinds every row, which also moves the divider to whichever device ended up last
            // after a reorder.
            notifyDataSetChanged();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    //按下了，缩小
                    v.setScaleX((float)0.95);
                    v.setScaleY((float)0.95);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //松开了，回复原状
                    v.setScaleX(1);
                    v.setScaleY(1);
                    break;
            }

            return false;
        }
    }

    public interface OnDeleteHomeDeviceListener {
        void onHomeDeviceDelete(HomeDevice homeDevice);
    }

    /**
     * Static, so it holds no reference to the adapter, only the listener and the device captured
     * at bind.
     */
    private static class DeleteHomeDeviceOnClickListener implements View.OnClickListener {
        private OnDeleteHomeDeviceListener onDeleteHomeDeviceListener;
        private HomeDevice homeDevice;

        public DeleteHomeDeviceOnClickListener(OnDeleteHomeDeviceListener onDeleteHomeDeviceListener, HomeDevice homeDevice) {
            this.onDeleteHomeDeviceListener = onDeleteHomeDeviceListener;
            this.homeDevice = homeDevice;
        }

        @Override
        public void onClick(View v) {

            // Does nothing when the adapter was built without a delete listener.
            if ((null != onDeleteHomeDeviceListener) && (null != homeDevice)) {
                onDeleteHomeDeviceListener.onHomeDeviceDelete(homeDevice);
            }
        }
    }
}
