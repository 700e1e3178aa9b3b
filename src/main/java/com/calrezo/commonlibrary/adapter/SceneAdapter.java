/*
 * Shows scenes in a RecyclerView, one row each with a name, description, enabled toggle, icon and
 * a progress button that fires the scene. The adapter keeps its own list of scenes, which
 * setResults replaces. Binding fills each row from its SceneInfoBean. A button click both sends
 * the fire request and advances the button's progress, and the request callback then sets the
 * progress to success or error.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bumptech.glide.Glide;
import com.dd.CircularProgressButton;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by copying references from the caller's list, so later changes to that list do not
     * show here; getResults hands out this list itself.
     */
    private List<SceneInfoBean> results = new ArrayList<>();
    private Context context;

    MyItemClickListener mItemClickListener;
    MyItemLongClickListener myItemLongClickListener;
    private boolean deleteAble;//是否在删除状态

    /**
     * A null data starts the adapter empty.
     */
    public SceneAdapter(Context context,List<SceneInfoBean> data) {
        this.context = context;
        if(data!=null){
            results.addAll(data);
        }
    }

    public List<SceneInfoBean> getResults() {
        return results;
    }

    public boolean isDeleteAble() {
        return deleteAble;
    }

    /**
     * Rebinds every row with notifyDataSetChanged after the flag changes.
     */
    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
        notifyDataSetChanged();
    }

    /**
     * Clears the list before adding, so a null data leaves the adapter empty.
     */
    public void setResults(List<SceneInfoBean> data) {
        results.clear();
        if(data!=null){
            results.addAll(data);
        }
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents like setResults, then tells the refresh view that loading more has
     * finished; this form does not call notifyDataSetChanged itself.
     */
    public void setResults(List<SceneInfoBean> data,FamiliarRefreshRecyclerView familiarRefreshRecyclerView) {
        results.clear();
        if(data!=null){
            results.addAll(data);
        }
        familiarRefreshRecyclerView.loadMoreComplete();
    }

    public void setOnItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }
    public void setOnItemLongClickListener(MyItemLongClickListener listener){
        this.myItemLongClickListener = listener;
    }

    /**
     * Every row uses the item_scene layout, inflated without attaching so that the RecyclerView
     * can add it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
        return new ItemViewHolder(view);
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }

    }

    @Override
    public int getItemCount() {
        return results.size();
    }



    /**
     * A position past the end of results is logged and the row is left unbound instead of
     * throwing.
     */
    private void bind(ItemViewHolder holder, final int position) {
        BaseApplication.getMyApplication().getLogger().i("position:"+position+"\tsize:"+results.size());
        if(position>=results.size()){
            BaseApplication.getMyApplication().getLogger().e("position > size ? ");
            return;
        }

        setSceneView(holder,results.get(position),position);

    }


    private void setSceneView(ItemViewHolder holder,SceneInfoBean data,int position){

        holder.txtLinkName.setText(data.getName());
        holder.tvContent.setText(data.getDescription());

        if(data.isEnable()){
            holder.toggleLinkEnable.setToggleOn();
        }else{
            holder.toggleLinkEnable.setToggleOff();
        }

        Glide
                .with(context)
                .load(data.getIcon())
                .into(holder.imgItemLinkLeft);


        // Support indeterminate progress mode
        holder.btnAction.setIndeterminateProgressMode(true);

        // Each click sends the fire request first and then advances the progress locally: 0 (idle)
        // or -1 (error) becomes 50, shown as indeterminate progress; 100 (done) becomes 0; any
        // other value becomes 100. For example, a click on an idle button shows 50, a successful
        // response sets 100, and the next click sends the request again and resets the button to
        // 0.
        holder.btnAction.setOnClickListener(v -> {

            actionByScene(data.getId(),holder);

            if(holder.btnAction.getProgress() == 0 || holder.btnAction.getProgress() == -1) {
                holder.btnAction.setProgress(50);
            } else if(holder.btnAction.getProgress() == 100) {
                holder.btnAction.setProgress(0);
            } else {
                holder.btnAction.setProgress(100);
            }
        });
    }

    /**
     * In the callback, failure sets -1 (error state), and a 200 response with String data sets
     * 100. A non-200 code shows the localized message and sets -1 too. Null or non-String data
     * leaves progress unchanged.
     */
    private void actionByScene(String sceneId,ItemViewHolder holder) {

        EqSettingHelp.sceneFire(sceneId, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {

                BaseApplication.getMyApplication().getLogger().d("onFailure");

                holder.btnAction.setProgress(-1);

            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                int statusCode = response.getCode();
                String localizedMsg = response.getLocalizedMsg();
                if (statusCode != 200) {
                    SmartHomeUtils.shortErrTips(localizedMsg);
                    holder.btnAction.setProgress(-1);
                    return;
                }
                Object data = response.getData();
                if (data == null) {
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                if (!(data instanceof String)) {
                    return;
                }

                holder.btnAction.setProgress(100);
            }
        });
    }
    /**
     * Resolves the activity class from its fully qualified name at run time and starts it from
     * this adapter's context, adding the bundle as extras when one is given. An unknown name
     * surfaces as a RuntimeException wrapping the ClassNotFoundException.
     */
    public void startActivityForName(String name, Bundle bundle) {
        try {
            Class<?> clazz = Class.forName(name);
            Intent intent = new Intent(context, clazz);
            if (bundle != null){
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

    }


    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
    public interface MyItemLongClickListener {
        public void onItemLongClick(View view, SceneInfoBean data, int position);
    }

    /**
     * Holds one row's views. The fields stay non-private because the generated
     * SceneAdapter$ItemViewHolder_ViewBinding assigns them directly, and ButterKnife.bind in the
     * constructor runs that binding.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_link_name)
        TextView txtLinkName;
        @BindView(R.id.img_item_link_left)
        ImageView imgItemLinkLeft;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.toggle_link_enable)
        ToggleButton toggleLinkEnable;
        @BindView(R.id.checkbox_delete)
        CheckBox checkboxDelete;

        @BindView(R.id.btn_action)
        CircularProgressButton btnAction;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
