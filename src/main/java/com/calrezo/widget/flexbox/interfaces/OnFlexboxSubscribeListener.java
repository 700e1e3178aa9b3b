package com.calrezo.widget.flexbox.interfaces;

import java.util.List;

/**
 * Told the selected items, in list order, each time the selection of a TagFlowLayout changes.
 */
public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
