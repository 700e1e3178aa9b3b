package com.calrezo.commonlibrary.activity.zigbee;

/**
 * Answers an OK / cancel dialog.
 */
public interface DialogNoBtOnClikLister {

    /**
     * The binding value ("SubMac", "Bind" mac) of a device bound to nothing; clearing a binding
     * writes it back.
     */
    String zigBeeBaseDefault = "";

    void onOkDialogBtOnClikLister();

    void onCancerDialogBtOnClikLister();
}
