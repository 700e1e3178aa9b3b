/*
 * Shows a list of infrared keys as grid cells in a RecyclerView, one cell per IrKey in the list
 * passed to the constructor. Each bind labels the cell through keyToName, picks its background
 * from the key's format field, and wires row click and long-click to whichever callbacks are set
 * at that moment. The two setters only store the callback and trigger no rebind. They must
 * therefore be called before cells are bound, or be followed by a refresh, to reach those cells.
 */
package com.calrezo.commonlibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.remotecontroller.CustomACActivity;
import com.calrezo.commonlibrary.activity.remotecontroller.CustomActivity;
import com.kookong.app.data.IrData.IrKey;

import java.util.ArrayList;

public class TVBoxAdapter extends RecyclerView.Adapter<MyGridViewHolder> {
    /**
     * Holds the Activity given to the constructor; keyToName checks its class to choose between
     * the key's raw name and a translated label.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Not copied: the adapter reads the caller's list directly, so changes to it show only after
     * the caller notifies the adapter.
     */
    private ArrayList<IrKey> supportedKeys;
    private TVBoxAdapter.ItemOnClickListener mItemOnClickListener;
    private TVBoxAdapter.ItemOnLongClickListener mItemOnLongClickListener;

    public TVBoxAdapter(Activity context, ArrayList<IrKey> supportedKeys) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.supportedKeys = supportedKeys;
    }

    @NonNull
    @Override
    public MyGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyGridViewHolder(LayoutInflater.from(context).inflate(R.layout.common_item_rc_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyGridViewHolder holder, int position) {
        // key is final so the listeners created below capture the key of this position as it was
        // at bind time.
        final IrKey key = supportedKeys.get(position);
        holder.mTvButton.setText(keyToName(key));
        // A format of exactly 1 gets the flat default button colour; any other value gets the
        // selector drawable.
        if (key.format == 1) {
            holder.mCardView.setBackground(context.getResources().getDrawable(R.color.fbutton_default_color));
        } else {
            holder.mCardView.setBackground(context.getResources().getDrawable(R.drawable.selector));
        }
        // Only a listener set here takes over the row; without one the list's own item listeners
        // keep it.
        if (mItemOnClickListener != null) {
            // A new listener is made on every bind, so a recycled cell reports the key it now
            // shows, not the one it showed before.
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
                    // position is the value passed to this bind; it is not read again when the
                    // long press happens.
                    mItemOnLongClickListener.itemOnLongClickListener(v, key, position);
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire for it.
                    return true;
                }
            });
        }
    }

    /**
     * Only stores the callback; cells bound earlier keep whatever listener they had until they are
     * bound again.
     */
    public void setmItemOnClickListener(TVBoxAdapter.ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public void setmItemOnLongClickListener(TVBoxAdapter.ItemOnLongClickListener mItemOnLongClickListener) {
        this.mItemOnLongClickListener = mItemOnLongClickListener;
    }


    //Key转化为名字
    private String keyToName(IrKey key) {
        String desc;
        //判断是否是【自定义】
        if (context instanceof CustomActivity || context instanceof CustomACActivity) {
            // Custom remote screens show the key's own name unchanged, skipping both the lookup
            // table and the first-letter capitalisation applied at the end.
            return key.fname;
        }
        // Known fid values map to localized string resources; for example fid 46 gives
        // R.string.UP, fid 9387 gives the fan-speed string followed by "+", and 9392 appends "-"
        // to that same string.
        switch (key.fid) {
            case 1:
                desc = context.getResources().getString(R.string.tv_power);
                break;
            case 2:
                desc = context.getResources().getString(R.string.ac_commands_model);
                break;
            case 3:
                desc = context.getResources().getString(R.string.ac_commands_temperature_plus);
                break;
            case 4:
                desc = context.getResources().getString(R.string.ac_commands_temperature_minus);
                break;
            case 111:
                desc = context.getResources().getString(R.string.allone_signal_source);
                break;
            case 45:
                desc = context.getResources().getString(R.string.allone_menu);
                break;
            case 46:
                desc = context.getResources().getString(R.string.UP);
                break;
            case 47:
                desc = context.getResources().getString(R.string.DOWN);
                break;
            case 48:
                desc = context.getResources().getString(R.string.LEFT);
                break;
            case 49:
                desc = context.getResources().getString(R.string.RIGHT);
                break;
            case 106:
                desc = context.getResources().getString(R.string.Mute);
                break;
            case 42:
                desc = context.getResources().getString(R.string.OK);
                break;

            case 161:
                desc = context.getResources().getString(R.string.stop);
                break; //停止
            case 1253: //录制
                desc = context.getResources().getString(R.string.REC);
                break;


            case 116:
                desc = context.getResources().getString(R.string.allone_back);
                break;
            case 121:
                desc = context.getResources().getString(R.string.exit);
                break; //退出
            case 136:
                desc = context.getResources().getString(R.string.tv_home);
                break; //主页


            case 31:
                desc = context.getResources().getString(R.string.Air_Purifier_Anion);
                break; //负离子



            case 5907:
                desc = context.getResources().getString(R.string.open);
                break; // 打开
            case 5912:
                desc = context.getResources().getString(R.string.off);
                break; //关闭


            case 146:
                desc = context.getResources().getString(R.string.play);
                break;// 播放
            case 166:
                desc = context.getResources().getString(R.string.pause);
                break; //暂停


            case 22:
                desc = context.getResources().getString(R.string.mode_sleep);
                break; //睡眠
            case 23:
                desc = context.getResources().getString(R.string.txt_timing);
                break; //定时
            case 5842:
                desc = context.getResources().getString(R.string.playback);
                break;//回放





            case 9362:
                desc = context.getResources().getString(R.string.allone_btn_swing);
                break;
            case 9392:
                desc = context.getResources().getString(R.string.allone_btn_fan_speed) + "-";
                break;
            case 9387:
                desc = context.getResources().getString(R.string.allone_btn_fan_speed) + "+";
                break;
            case 1125:
                desc = context.getResources().getString(R.string.ac_state_auto);
                break;
            case 9367://风速
                desc = context.getResources().getString(R.string.allone_btn_fan_speed);
                break;
            default:
                // Any fid not listed falls back to the key's own name, which still goes through
                // the capitalisation below.
                desc = key.fname;
                break;
        }
        // Every non-custom label, translated or not, passes through toUpperCaseFirstOne before
        // display.
        return SmartHomeUtils.toUpperCaseFirstOne(desc);
    }

    /**
     * Implementers must also provide View.OnClickListener's onClick, although this adapter only
     * ever calls itemOnClickListener.
     */
    public interface ItemOnClickListener extends View.OnClickListener {
        public void itemOnClickListener(View v, IrKey key);
    }

    public interface ItemOnLongClickListener {
        public void itemOnLongClickListener(View v, IrKey key, int position);
    }


    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor; an empty list gives no cells.
        return supportedKeys.size();
    }



}
