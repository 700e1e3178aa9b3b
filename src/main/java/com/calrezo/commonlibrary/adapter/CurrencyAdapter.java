/*
 * Binds a list of infrared keys to a grid of buttons, each showing a localized label and an icon
 * picked from the key's fid. onBindViewHolder looks up the key for each position and uses
 * keyToName for the label and keyToHeySmartIcon for the image. It also wires the button's tap and
 * long press to two optional callback interfaces, which callers register through the two setters.
 * Both lookups are switch tables keyed on the same fid values. A fid with no case falls back to
 * the key's own fname for the label, or to a placeholder drawable for the icon.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.kookong.app.data.IrData;

import java.util.List;

/**
 * The row layout common_item_currency goes to the base adapter together with the key list, and the
 * same list reference is kept here, so binding and counting read the same data.
 */
public class CurrencyAdapter extends FamiliarEasyAdapter<IrData.IrKey> {
    /**
     * Used in this class only to resolve the string resources in keyToName.
     */
    private Context context;
    private List<IrData.IrKey> supportedKeyList;

    public CurrencyAdapter(Context context, List<IrData.IrKey> supportedKeyList) {
        super(context, R.layout.common_item_currency, supportedKeyList);
        this.context = context;
        this.supportedKeyList = supportedKeyList;
    }


    @Override
    public void onBindViewHolder(FamiliarEasyAdapter.ViewHolder viewHolder, final int position) {
        // position is captured as final, so both listeners below report the index this row had
        // when it was bound. If the list changes without a rebind, the callbacks still get that
        // older index.
        final IrData.IrKey supportedKey=supportedKeyList.get(position);
        LinearLayout ll_recyc = (LinearLayout) viewHolder.findView(R.id.ll_recyc);
        ImageButton btnRecyc = (ImageButton) viewHolder.findView(R.id.image_icon);
        TextView tvrecyc = (TextView) viewHolder.findView(R.id.tv_txt);
        // The label comes from keyToName. For example, fid 9387 shows the fan-speed string with a
        // trailing "+".
        tvrecyc.setText(keyToName(supportedKey));
        // keyToHeySmartIcon never returns 0, so setImageResource always gets a real drawable. Keys
        // without an icon case show the unknown-key drawable.
        btnRecyc.setImageResource(keyToHeySmartIcon(supportedKey));//hey smart 配色
        btnRecyc.setBackgroundResource(R.drawable.bg_heysmart_rc_btn);
        // Setting a new listener replaces the one from any earlier bind of this recycled button,
        // so a tap always reports the key bound most recently.
        btnRecyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read when the tap happens, not at bind time. A callback
                // registered after the rows are bound is therefore honored, and with none
                // registered the tap does nothing.
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.itemOnClickListener(v,supportedKey,position);
                }
            }
        });

        btnRecyc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the ordinary click listener does not
                // also run when the finger lifts.
                if (mItemOnLongClickListener != null) {
                    mItemOnLongClickListener.itemOnLongClickListener(v,supportedKey,position);
                    return true;
                }
                // Returning false leaves the long press unconsumed. The click listener can then
                // also fire when the finger is released, when no long-press listener is set.
                return false;
            }
        });
    }

    /**
     * Both callbacks start null and are assigned only through the setters at the end of the class.
     */
    private ItemOnClickListener mItemOnClickListener;
    private ItemOnLongClickListener mItemOnLongClickListener;

    /**
     * Receives the pressed button, the key bound to its row and that row's bind-time position.
     */
    public interface ItemOnClickListener{
       void itemOnClickListener(View v, IrData.IrKey irKey, int position);
    }

    /**
     * Same arguments as the click callback, delivered on a long press instead.
     */
    public interface ItemOnLongClickListener{
        void itemOnLongClickListener(View v, IrData.IrKey irKey, int position);
    }


    /**
     * 按键名称
     * @param irKey
     */
    private String keyToName(IrData.IrKey irKey){
        // Each listed fid maps to one string resource. fids 9387 and 9392 reuse the fan-speed
        // label and append "+" or "-", so the two buttons differ only by that sign.
        String fname = "";
        // fids 43, 44, 50, 51, 201 and 206 have icons in keyToHeySmartIcon but no case here. They
        // and every other unlisted fid reach default and use the key's own fname.
        switch (irKey.fid) {
            case 1:
                fname = context.getResources().getString(R.string.tv_power);
                break;
            case 2:
                fname = context.getResources().getString(R.string.ac_commands_model);
                break;
            case 3:
                fname = context.getResources().getString(R.string.ac_commands_temperature_plus);
                break;
            case 4:
                fname = context.getResources().getString(R.string.ac_commands_temperature_minus);
                break;
            case 22:
                fname = context.getResources().getString(R.string.mode_sleep);
                break;
            case 23:
                fname = context.getResources().getString(R.string.txt_timing);
                break;
            case 45:
                fname = context.getResources().getString(R.string.allone_menu);
                break;
            case 46:
                fname = context.getResources().getString(R.string.UP);
                break;
            case 47:
                fname = context.getResources().getString(R.string.DOWN);
                break;
            case 48:
                fname = context.getResources().getString(R.string.LEFT);
                break;
            case 49:
                fname = context.getResources().getString(R.string.RIGHT);
                break;
            case 31:
                fname = context.getResources().getString(R.string.Air_Purifier_Anion);
                break;
            case 42:
                fname = context.getResources().getString(R.string.OK);
                break;
            case 106:
                fname = context.getResources().getString(R.string.Mute);
                break;
            case 111:
                fname = context.getResources().getString(R.string.allone_signal_source);
                break;
            case 116:
                fname = context.getResources().getString(R.string.allone_back);
                break;
            case 121:
                fname = context.getResources().getString(R.string.exit);
                break;
            case 136:
                fname = context.getResources().getString(R.string.tv_home);
                break;
            case 146:
                fname = context.getResources().getString(R.string.play);
                break;
            case 161:
                fname = context.getResources().getString(R.string.stop);
                break;
            case 166:
                fname = context.getResources().getString(R.string.pause);
                break;
            case 1125:
                fname = context.getResources().getString(R.string.ac_state_auto);
                break;
            case 1253:
                fname = context.getResources().getString(R.string.REC);
                break;
            case 5842:
                fname = context.getResources().getString(R.string.playback);
                break;
            case 5907:
                fname = context.getResources().getString(R.string.open);
                break;
            case 5912:
                fname = context.getResources().getString(R.string.off);
                break;
            case 9362:
                fname = context.getResources().getString(R.string.allone_btn_swing);
                break;
            case 9367:
                fname = context.getResources().getString(R.string.allone_btn_fan_speed);
                break;
            case 9387:
                fname = context.getResources().getString(R.string.allone_btn_fan_speed)+"+";
                break;
            case 9392:
                fname = context.getResources().getString(R.string.allone_btn_fan_speed)+"-";
                break;
            default:
                fname = irKey.fname;
                break;
        }
        // Both resource strings and the raw fname pass through SmartHomeUtils.toUpperCaseFirstOne,
        // so every label gets the same treatment before it is shown.
        return SmartHomeUtils.toUpperCaseFirstOne(fname);
    }

    /**
     * 图标管理
     * @param irKey
     * @return
     */
    private int keyToIcon(IrData.IrKey irKey){
        int icon = 0;
        switch (irKey.fid){
            case 1:
                icon = R.drawable.rc_currency_power;
                break;
            case 2:
                icon = R.drawable.rc_currency_mode;
                break;
            case 3:
                icon = R.drawable.rc_currency_add;
                break;
            case 4:
                icon = R.drawable.rc_currency_minus;
                break;
            case 22:
                break;
            case 23:
                icon = R.drawable.rc_currency_timer;
                break;
            case 43:
                icon = R.drawable.rc_currency_add;
                break;
            case 44:
                icon = R.drawable.rc_currency_minus;
                break;
            case 45:
                icon = R.drawable.rc_currency_menu;
                break;
            case 50:
                icon = R.drawable.rc_currency_add;
                break;
            case 51:
                icon = R.drawable.rc_currency_minus;
                break;
            case 42:
            case 46:
            case 47:
            case 48:
            case 49:
                break;
            case 31:
                icon = R.drawable.rc_currency_ion;
                break;
            case 106:
                icon = R.drawable.rc_currency_mute;
                break;
            case 111:
                icon = R.drawable.rc_currency_input;
                break;
            case 116:
                icon = R.drawable.rc_currency_back;
                break;
            case 121:
                icon = R.drawable.rc_currency_exit;
                break;
            case 136:
                icon = R.drawable.rc_currency_home;
                break;
            case 146:
                icon = R.drawable.rc_currency_paly;
                break;
            case 161:
                icon = R.drawable.rc_currency_stop;
                break;
            case 166:
                icon = R.drawable.rc_currency_pause;
                break;
            case 201:
                icon = R.drawable.rc_currency_minus;                     //温度-
                break;
            case 206:
                icon = R.drawable.rc_currency_add;                       //温度+
                break;
            case 1253:
                icon = R.drawable.rc_currency_video;
                break;
            case 5842:
                icon = R.drawable.rc_currency_video;
                break;
            case 5907:
                icon = R.drawable.rc_currency_power;                     //开启
                break;
            case 5912:
                icon = R.drawable.rc_currency_power;                     //结束
                break;
            case 9362:
                icon = R.drawable.rc_currency_put_the_wind;
                break;
            case 9367:
                icon = R.drawable.rc_currency_spd;
                break;
            case 9387:
                icon = R.drawable.rc_currency_add;                    //空调+号
                break;
            case 9392:
                icon = R.drawable.rc_currency_minus;                  //空调-号
                break;
        }
        if(icon == 0){                                  //无效图标
            icon = R.drawable.rc_currency_no;
        }
        return icon;
    }

    /**
     * heysmart开发配色图标
     * @param irKey
     * @return
     */
    private int keyToHeySmartIcon(IrData.IrKey irKey){
        // 0 means "no icon chosen yet". Android resource ids are never 0, so a 0 left after the
        // switch can only mean that no case assigned a drawable.
        int icon = 0;
        // Most fids use the icon_heysmart_rec drawables. fids 2, 23, 31, 9362 and 9367 instead
        // reuse rc_currency drawables.
        switch (irKey.fid){
            case 1:
                icon = R.drawable.icon_heysmart_rec_power;
                break;
            case 2:
                icon = R.drawable.rc_currency_mode;
                break;
            case 3:
                icon = R.drawable.icon_heysmart_rec_add;
                break;
            case 4:
                icon = R.drawable.icon_heysmart_rec_minus;
                break;
            // fid 22 breaks out with icon still 0, so it gets the unknown-key drawable while its
            // text label still comes from keyToName.
            case 22:
                break;
            case 23:
                icon = R.drawable.rc_currency_timer;
                break;
            case 43:
                icon = R.drawable.icon_heysmart_rec_add;
                break;
            case 44:
                icon = R.drawable.icon_heysmart_rec_minus;
                break;
            case 45:
                icon = R.drawable.icon_heysmart_rec_menu;
                break;
            case 50:
                icon = R.drawable.icon_heysmart_rec_add;
                break;
            case 51:
                icon = R.drawable.icon_heysmart_rec_minus;
                break;
            // fids 42 and 46 to 49 also leave icon at 0. These buttons show the unknown-key
            // drawable next to their named label.
            case 42:
            case 46:
            case 47:
            case 48:
            case 49:
                break;
            case 31:
                icon = R.drawable.rc_currency_ion;
                break;

            case 106:
                icon = R.drawable.icon_heysmart_rec_mute;
                break;
            case 111:
                icon = R.drawable.icon_heysmart_rec_input;
                break;
            case 116:
                icon = R.drawable.icon_heysmart_rec_back;
                break;
            case 121:
                icon = R.drawable.icon_heysmart_rec_exit;
                break;
            case 136:
                icon = R.drawable.icon_heysmart_rec_home;
                break;
            case 146:
                icon = R.drawable.icon_heysmart_rec_play;
                break;
            case 161:
                icon = R.drawable.icon_heysmart_rec_stop;
                break;
            case 166:
                icon = R.drawable.icon_heysmart_rec_pause;
                break;
            case 201:
                icon = R.drawable.icon_heysmart_rec_minus;                     //温度-
                break;
            case 206:
                icon = R.drawable.icon_heysmart_rec_add;                       //温度+
                break;
            case 1253:
                icon = R.drawable.icon_heysmart_rec_video;
                break;
            case 5842:
                icon = R.drawable.icon_heysmart_rec_video;
                break;
            // fids 5907 and 5912 share the power drawable, so only their labels from keyToName
            // tell them apart.
            case 5907:
                icon = R.drawable.icon_heysmart_rec_power;                     //开启
                break;
            case 5912:
                icon = R.drawable.icon_heysmart_rec_power;                     //结束
                break;
            case 9362:
                icon = R.drawable.rc_currency_put_the_wind;
                break;
            case 9367:
                icon = R.drawable.rc_currency_spd;
                break;
            case 9387:
                icon = R.drawable.icon_heysmart_rec_add;                    //空调+号
                break;
            case 9392:
                icon = R.drawable.icon_heysmart_rec_minus;                  //空调-号
                break;
        }
        // For example, fid 22, or a fid with no case such as 7, arrives here with 0 and gets
        // icon_heysmart_rec_unkown.
        if(icon == 0){                                  //无效图标
            icon = R.drawable.icon_heysmart_rec_unkown;
        }
        return icon;
    }

    @Override
    public int getItemCount() {
        // Reads the kept list directly, so keys added to or removed from it appear only after the
        // adapter is notified of the change.
        return supportedKeyList.size();
    }

    /**
     * Can be called before or after the rows are bound, because the tap handler reads this field
     * when the tap happens.
     */
    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public void setmItemOnLongClickListener(ItemOnLongClickListener mItemOnLongClickListener) {
        this.mItemOnLongClickListener = mItemOnLongClickListener;
    }

}
