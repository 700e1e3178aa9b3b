/*
 * Feeds a RecyclerView with a reorderable list of scenes. Each row shows the scene's name and its
 * icon, loaded into a CardView, and the row view carries the SceneInfoBean as its tag. A scene
 * with no icon falls back to a fixed address. The icon address is rewritten so that icon file
 * names load as component images. Holders pass row taps to the RecycleCallBack, record the dragged
 * position in the shared show array, and redraw all rows when a drag ends.
 */
package com.calrezo.commonlibrary.drag;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.callback.DragHolderCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;

import java.util.ArrayList;
import java.util.List;

public class DragSceneAdapter extends RecyclerView.Adapter<DragSceneAdapter.DragHolder> {

    /**
     * Holds its own copy of the caller's scenes; setData swaps the contents without notifying
     * RecyclerView.
     */
    private List<SceneInfoBean> list = new ArrayList<>();
    public SparseArray<Integer> show = new SparseArray<>();
    private RecycleCallBack mRecycleClick;



    public DragSceneAdapter(RecycleCallBack mRecycleClick, List<SceneInfoBean> list) {
        this.list.addAll(list);
        this.mRecycleClick = mRecycleClick;
    }

    public void setData(List<SceneInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_scene_sort, parent, false);
        return new DragHolder(v, mRecycleClick);
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {

        // A position outside the list only logs an error, and the recycled row keeps its old
        // content.
        if(position < 0 || position >= list.size()){
            BaseApplication.getMyApplication().getLogger().e("err position:" + position);
            return;
        }

        SceneInfoBean sceneInfoBean = list.get(position);
        // The tag lets code that only has the row view read the scene it shows.
        holder.itemView.setTag(sceneInfoBean);
        holder.txtSceneName.setText(sceneInfoBean.getName());
        // The loading image replaces a recycled row's old icon until the new one loads.
        holder.cardSceneIcon.setBackgroundResource(R.drawable.icon_white_loading);
        String iconImage = sceneInfoBean.getIcon();
        // Address used when the scene has no icon; it goes through the same renaming below.
        String oldStr = "https://assets.example/scenes/scen_icon_1.png";
        if (TextUtils.isEmpty(iconImage)){
            iconImage = oldStr;
        }

        // String.replace changes every match. An icon ending in scen_icon_2.png becomes
        // scen_component_2.png, and link_icon_2.png becomes the same name.
        iconImage = iconImage.replace("scen_icon_", "scen_component_");
        iconImage = iconImage.replace("link_icon_", "scen_component_");
        // The icon loads into the card view's background area, not into an ImageView.
        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.cardSceneIcon, iconImage, true);

        show.get(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragHolderCallBack {

        private RecycleCallBack mClick;

        private CardView cardSceneIcon;
        private TextView txtSceneName;

        public DragHolder(View v, RecycleCallBack mRecycleClick) {
            super(v);
            this.mClick = mRecycleClick;

            cardSceneIcon = v.findViewById(R.id.card_scene_icon);
            txtSceneName = v.findViewById(R.id.txt_scene_name);

            // Each tap on the row goes to onClick.
            v.setOnClickListener(this);
        }

        @Override
        public void onSelect() {
            // Records only the row now being dragged, with the position mapped to itself.
            show.clear();
            show.put(getAdapterPosition(), getAdapterPosition());
        }

        @Override
        public void onClear() {
            // Rebinds every row after the drag is released.
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if(mClick != null) {
                // Drops any drag selection before reporting the tap, passing on the position the
                // holder has at that moment.
                show.clear();
                mClick.itemOnClick(getAdapterPosition(), v);
            }
        }
    }
}
