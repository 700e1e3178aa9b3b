/*
 * Feeds a RecyclerView of rooms that switches between a normal layout and an edit layout. Each row
 * has both layouts, filled with the same name, background image and device-count text, and the
 * edit flag only decides which container is visible. In edit mode the delete icon hands the bound
 * room to OnDeleteRoomListener through a listener created at each bind. Holders send row taps to
 * the RecycleCallBack, record the dragged position in the shared show array, and redraw every row
 * when a drag ends.
 */
package com.calrezo.commonlibrary.drag;

import android.text.TextUtils;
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
import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.callback.DragHolderCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;

import java.util.ArrayList;
import java.util.List;

public class DragRoomAdapter extends RecyclerView.Adapter<DragRoomAdapter.DragHolder> {

    /**
     * Holds its own copy of the caller's rooms; a null list passed to the constructor or setData
     * throws NullPointerException.
     */
    private List<Room> list = new ArrayList<>();
    /**
     * Shared by every holder: at most one entry, the dragged position mapped to itself, emptied on
     * any row tap.
     */
    public SparseArray<Integer> show = new SparseArray<>();
    /**
     * False until setEdit is called, so new adapters start in normal mode.
     */
    private boolean edit;
    private RecycleCallBack mRecycleClick;
    private OnDeleteRoomListener onDeleteRoomListener;

    public DragRoomAdapter(RecycleCallBack mRecycleClick, List<Room> list, OnDeleteRoomListener onDeleteRoomListener) {
        this.list.addAll(list);
        this.mRecycleClick = mRecycleClick;
        this.onDeleteRoomListener = onDeleteRoomListener;
    }

    /**
     * Swaps the contents in place without notifying RecyclerView; the caller refreshes the list.
     */
    public void setData(List<Room> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Only stores the flag. Rows already on screen keep their mode until they are bound again.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @NonNull
    @Override
    public DragHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_room_manage_room, parent, false);
        return new DragHolder(view, mRecycleClick);
    }

    @Override
    public void onBindViewHolder(@NonNull DragHolder holder, int position) {

        if ((position >= 0) && (position < list.size())) {
            Room room = list.get(position);

            // Exactly one of the two containers is visible. GONE removes the hidden one from the
            // layout, so the row takes the size of the visible one.
            if (edit) {
                holder.containerStatusNormal.setVisibility(View.GONE);
                holder.containerStatusEdit.setVisibility(View.VISIBLE);

            } else {
                holder.containerStatusNormal.setVisibility(View.VISIBLE);
                holder.containerStatusEdit.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats null and "" alike, so a room without a background gets the
            // built-in image in both layouts.
            if (TextUtils.isEmpty(room.getBackgroudImage())) {
                holder.imgRoomBg.setImageResource(R.drawable.main_room);
                holder.imgEditRoomBg.setImageResource(R.drawable.main_room);

            } else {
                // Loads the room's own image with the current activity as context, showing
                // main_room as the placeholder. Both image views get the same source.
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication().getCurrentActivity(), holder.imgRoomBg, room.getBackgroudImage(), R.drawable.main_room, true, false);
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication().getCurrentActivity(), holder.imgEditRoomBg, room.getBackgroudImage(), R.drawable.main_room, true, false);

            }

            holder.txtRoomName.setText(room.getName());
            holder.txtEditRoomName.setText(room.getName());

            // A new listener at each bind makes a recycled row delete the room it shows now.
            holder.imgDeleteRoom.setOnClickListener(new DeleteRoomOnClickListener(onDeleteRoomListener, room));

            String deviceCount;

            // A count of zero or less uses the no-device text. A count of 3 goes into the
            // txt_device_count format as the string "3", so that format must take a string
            // argument.
            if (room.getDeviceCnt() > 0) {
                deviceCount = String.format(BaseApplication.getMyApplication().obtainString(R.string.txt_device_count), room.getDeviceCnt() + "");

            } else {
                deviceCount = BaseApplication.getMyApplication().obtainString(R.string.txt_device_count_no_device);
            }

            // Both texts are filled in whatever the mode, so a later change of mode only needs a
            // rebind to swap visibility.
            holder.txtDeviceCount.setText(deviceCount);
            holder.txtEditDeviceCount.setText(deviceCount);

        } else {
            BaseApplication.getMyApplication().getLogger().e("err position:" + position);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One row holding both the normal and the edit views of a room, plus the press feedback on the
     * delete icon.
     */
    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragHolderCallBack, View.OnTouchListener {
        private RecycleCallBack mClick;

        private View containerStatusNormal;
        private TextView txtRoomName;
        private TextView txtDeviceCount;
        private View containerStatusEdit;
        private ImageView imgDeleteRoom;
        private TextView txtEditRoomName;
        private TextView txtEditDeviceCount;

        private ImageView imgRoomBg;
        private ImageView imgEditRoomBg;

        public DragHolder(@NonNull View itemView, RecycleCallBack mRecycleClick) {
            super(itemView);
            this.mClick = mRecycleClick;

            containerStatusNormal = itemView.findViewById(R.id.container_status_normal);
            txtRoomName = itemView.findViewById(R.id.txt_room_name);
            txtDeviceCount = itemView.findViewById(R.id.txt_device_count);
            containerStatusEdit = itemView.findViewById(R.id.container_status_edit);
            imgDeleteRoom = itemView.findViewById(R.id.img_delete_room);
            txtEditRoomName = itemView.findViewById(R.id.txt_edit_room_name);
            txtEditDeviceCount = itemView.findViewById(R.id.txt_edit_device_count);

            imgRoomBg = itemView.findViewById(R.id.img_room_bg);
            imgEditRoomBg = itemView.findViewById(R.id.img_edit_room_bg);


            // Taps on the whole row go to onClick.
            itemView.setOnClickListener(this);
            // The touch listener only scales the icon and returns false, so the delete click
            // listener set at bind still fires.
            imgDeleteRoom.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {

            if(mClick != null) {
                // Clearing the array before reporting the tap drops any drag selection; the
                // position passed on may be NO_POSITION while the row is being removed.
                show.clear();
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
            // Rebinds every row after the drag ends, which also applies the current edit flag.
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

    public interface OnDeleteRoomListener {
        void onRoomDelete(Room room);
    }

    /**
     * Static, so it holds only the listener and the room captured at bind, not the adapter.
     */
    private static class DeleteRoomOnClickListener implements View.OnClickListener {
        private OnDeleteRoomListener onDeleteRoomListener;
        private Room room;

        public DeleteRoomOnClickListener(OnDeleteRoomListener onDeleteRoomListener, Room room) {
            this.onDeleteRoomListener = onDeleteRoomListener;
            this.room = room;
        }

        @Override
        public void onClick(View v) {

            // Does nothing when no delete listener was passed to the adapter.
            if ((null != onDeleteRoomListener) && (null != room)) {
                onDeleteRoomListener.onRoomDelete(room);
            }
        }
    }
}
