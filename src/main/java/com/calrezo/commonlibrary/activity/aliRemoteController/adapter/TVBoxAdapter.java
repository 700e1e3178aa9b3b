/*
 * Shows remote-control key codes as a grid of text buttons and passes taps and long presses on a
 * cell to optional callbacks. onCreateViewHolder inflates common_item_rc_grid into a
 * MyGridViewHolder. onBindViewHolder sets its text from keyToName and gives its card a selector
 * background. Labels depend on the host: inside CustomActivity the raw key is shown, while
 * elsewhere known keys map to string resources. Callbacks are checked when a cell is bound, so
 * they must be set before the list binds its cells.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.remotecontroller.CustomActivity;
import com.calrezo.commonlibrary.adapter.MyGridViewHolder;

import java.util.ArrayList;

public class TVBoxAdapter extends RecyclerView.Adapter<MyGridViewHolder> {

    private Context context;
    private ArrayList<String> supportedKeys;
    private LayoutInflater inflater;

    /**
     * The Activity supplies resources for labels and backgrounds, and keyToName tests it against
     * CustomActivity.
     */
    public TVBoxAdapter(Activity context, ArrayList<String> supportedKeys) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.supportedKeys = supportedKeys;
    }

    @Override
    public MyGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but with attachToRoot false, so the row gets the parent's
        // layout params while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.common_item_rc_grid, parent, false);
        return new MyGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyGridViewHolder holder, int position) {
        final String key = supportedKeys.get(position);
        holder.mTvButton.setText(keyToName(key));
        // Set on every bind, so a recycled cell gets the selector back whatever it showed before.
        holder.mCardView.setBackground(context.getResources().getDrawable(R.drawable.selector));
        // Only a listener set here takes over the row; without one the list's own item listeners
        // keep it.
        if (mItemOnClickListener != null) {
            // The listener is captured now, so replacing it later affects only cells bound
            // afterwards. A recycled view bound while the field is null keeps whatever click
            // listener it already carried.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemOnClickListener.itemOnClickListener(v, key);
                }
            });
        }
        if (mItemOnLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemOnLongClickListener.itemOnLongClickListener(v, key, position);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Follows the key list, whose entries onBindViewHolder reads by position.
        return supportedKeys.size();
    }

    /**
     * Example: key "info" shows the txt_rc_code_name_info text outside CustomActivity but "info"
     * inside it. An unlisted key such as "ok" shows its own code in both cases, and each result
     * passes through SmartHomeUtils.toUpperCaseFirstOne.
     */
    private String keyToName(String key) {
        String keyFriendly;
        if ((context instanceof CustomActivity)) {
            keyFriendly = key;
        } else {
            switch (key) {
                case "mute":
                    keyFriendly = context.getResources().getString(R.string.Mute);
                    break;
                case "power":
                    keyFriendly = context.getResources().getString(R.string.tv_power);
                    break;
                case "menu":
                    keyFriendly = context.getResources().getString(R.string.allone_menu);
                    break;
                case "back":
                    keyFriendly = context.getResources().getString(R.string.allone_back);
                    break;
                case "info":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_info);
                    break;
                case "record":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_record);
                    break;
                case "contents":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_contents);
                    break;
                case "stereo":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_stereo);
                    break;
                case "surround":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_surround);
                    break;
                case "accompaniment":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_accompaniment);
                    break;
                case "soundEffects":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_soundEffects);
                    break;
                case "screenEnlagring":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_screenEnlagring);
                    break;
                case "imageEffects":
                    keyFriendly = context.getResources().getString(R.string.txt_rc_code_name_imageEffects);
                    break;
                default:
                    keyFriendly = key;
            }
        }
        return SmartHomeUtils.toUpperCaseFirstOne(keyFriendly);
    }

    private ItemOnClickListener mItemOnClickListener;
    private ItemOnLongClickListener mItemOnLongClickListener;

    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public void setmItemOnLongClickListener(ItemOnLongClickListener mItemOnLongClickListener) {
        this.mItemOnLongClickListener = mItemOnLongClickListener;
    }

    /**
     * Because it extends View.OnClickListener, an implementation must also provide onClick(View),
     * yet this adapter only calls itemOnClickListener.
     */
    public interface ItemOnClickListener extends View.OnClickListener {
        void itemOnClickListener(View v, String key);
    }

    /**
     * Unlike the click callback, this one also receives the position captured when the cell was
     * bound.
     */
    public interface ItemOnLongClickListener {
        void itemOnLongClickListener(View v, String key, int position);
    }
}
