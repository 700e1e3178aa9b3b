package com.calrezo.commonlibrary.activity.zigbee;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

/**
 * Shows pick-one lists at the bottom of the screen.
 */
public class PopupManger {

    private static final PopupManger instance = new PopupManger();

    public static PopupManger getInstance() {
        return instance;
    }

    /**
     * Lists items; a tap closes the list and reports values[index] (or the item itself when
     * values is shorter) with the index.
     */
    public void selectOneItem(Activity activity, String title, final String[] items, final String[] values, final OnSelectedScreenListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onSelect(values != null && which < values.length ? values[which] : items[which], which);
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public interface OnSelectedScreenListener {
        void onSelect(String value, int index);
    }
}
