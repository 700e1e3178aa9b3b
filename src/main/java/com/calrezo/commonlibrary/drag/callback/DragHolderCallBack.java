/*
 * Hooks a view holder implements to react when a drag picks it up and releases it.
 */
package com.calrezo.commonlibrary.drag.callback;

public interface DragHolderCallBack {
    void onSelect();
    void onClear();
}
