package com.calrezo.widget.dialog.listener;

/**
 * Called when a dialog button is pressed.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
