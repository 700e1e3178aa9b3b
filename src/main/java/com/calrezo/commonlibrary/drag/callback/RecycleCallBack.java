/*
 * Receives drag move steps, the final drop position and item clicks from a list.
 */
package com.calrezo.commonlibrary.drag.callback;

import android.view.View;

public interface RecycleCallBack {

    void onMove(int mStartPosition,int mEndPosition);

    void onMoveEnd(int mPosition);

    void itemOnClick(int mPosition, View view);
}
