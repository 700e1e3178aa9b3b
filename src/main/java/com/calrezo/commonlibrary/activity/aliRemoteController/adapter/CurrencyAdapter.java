/*
 * Binds a list of remote-control key codes to grid cells. Each cell shows a localized label and an
 * icon chosen by key, and taps and long presses on its image button go to optional callbacks. The
 * constructor hands the key list to FamiliarEasyAdapter with the common_item_currency layout and
 * keeps its own reference, which binding and the item count both read. Labels and icons come from
 * switch tables over mute, power, menu and back, with fallbacks for any other key. The callback
 * fields are read when a press happens, not when a cell is bound.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.List;

public class CurrencyAdapter extends FamiliarEasyAdapter<String> {

    /**
     * The same list handed to the superclass, so the keys shown and the item count always come
     * from one list.
     */
    private List<String> supportedKeyList;
    private Context context;


    public CurrencyAdapter(Context context, List<String> supportedKeyList) {
        super(context, R.layout.common_item_currency, supportedKeyList);
        this.context = context;
        this.supportedKeyList = supportedKeyList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listeners can capture it; callers get back the raw key code such
        // as "power", not the displayed label.
        final String supportedKey = supportedKeyList.get(position);
        LinearLayout linearLayout = holder.findView(R.id.ll_recyc);
        ImageButton imageButton = holder.findView(R.id.image_icon);
        TextView textView = holder.findView(R.id.tv_txt);
        textView.setText(keyToName(supportedKey));
        // For example "menu" gives icon_heysmart_rec_menu, and an unlisted key gives
        // icon_heysmart_rec_unkown, so every key shows some icon.
        imageButton.setImageResource(keyToHeySmartIcon(supportedKey));
        imageButton.setBackgroundResource(R.drawable.bg_heysmart_rc_btn);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after the cells were bound
                // still receives taps.
                if(mItemOnClickListener != null){
                    mItemOnClickListener.itemOnClickListener(v, supportedKey, position);
                }
            }
        });

        imageButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mItemOnLongClickListener != null){
                    mItemOnLongClickListener.itemOnLongClickListener(v, supportedKey, position);
                    return true;
                }
                // Returning false leaves the long press unconsumed, so lifting the finger can also
                // deliver a normal click to the listener above when no long-press listener is set.
                return false;
            }
        });
    }

    /**
     * The four known keys map to string resources in the current locale, and any other key is
     * shown as its own code. Either result then goes through SmartHomeUtils.toUpperCaseFirstOne.
     */
    private String keyToName(String key) {
        String keyFriendly;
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
            default:
                keyFriendly = key;
        }
        return SmartHomeUtils.toUpperCaseFirstOne(keyFriendly);
    }

    /**
     * Maps the same four keys to rc_currency drawables and every other key to rc_currency_no; a
     * zero id is also sent to that fallback.
     */
    private int keyToIcon(String key) {
        int ret;
        switch (key) {
            case "mute":
                ret = R.drawable.rc_currency_mute;
                break;
            case "power":
                ret = R.drawable.rc_currency_power;
                break;
            case "menu":
                ret = R.drawable.rc_currency_menu;
                break;
            case "back":
                ret = R.drawable.rc_currency_back;
                break;
            default:
                ret = R.drawable.rc_currency_no;
        }
        if (ret == 0) {
            ret = R.drawable.rc_currency_no;
        }
        return ret;
    }


    /**
     * The icon table used when binding. For example "back" gives icon_heysmart_rec_back, while
     * unmatched keys and a zero id both get icon_heysmart_rec_unkown.
     */
    private int keyToHeySmartIcon(String key) {
        int ret;
        switch (key) {
            case "mute":
                ret = R.drawable.icon_heysmart_rec_mute;
                break;
            case "power":
                ret = R.drawable.icon_heysmart_rec_power;
                break;
            case "menu":
                ret = R.drawable.icon_heysmart_rec_menu;
                break;
            case "back":
                ret = R.drawable.icon_heysmart_rec_back;
                break;
            default:
                ret = R.drawable.icon_heysmart_rec_unkown;
        }
        if (ret == 0) {
            ret = R.drawable.icon_heysmart_rec_unkown;
        }
        return ret;
    }


    @Override
    public int getItemCount() {
        return supportedKeyList.size();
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
     * Receives the pressed view, the raw key code and the position captured when the cell was
     * bound.
     */
    public interface ItemOnClickListener {
        void itemOnClickListener(View v, String key, int position);
    }

    public interface ItemOnLongClickListener {
        void itemOnLongClickListener(View v, String key, int position);
    }


}
