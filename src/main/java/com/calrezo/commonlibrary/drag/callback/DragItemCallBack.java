/*
 * Drives long-press drag reordering of a RecyclerView through ItemTouchHelper, with swiping off.
 * Each move step goes to a RecycleCallBack, and when the drag goes idle the last target position
 * is reported once through onMoveEnd. Holders that implement DragHolderCallBack are told of
 * selection and release, and an optional extra view is disabled while they are held.
 */
package com.calrezo.commonlibrary.drag.callback;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragItemCallBack extends ItemTouchHelper.Callback {

    private RecycleCallBack mCallBack;

    /**
     * Last target position seen in onMove; -1 means nothing moved since the last idle report.
     */
    int endPosition = -1;

    /**
     * Enabled state of the swipe view saved at selection, so clearView restores it rather than
     * forcing it on.
     */
    private boolean enabled;

    private  View swipeLayout;

    public DragItemCallBack(RecycleCallBack mCallBack){
        this.mCallBack = mCallBack;
    }

    public DragItemCallBack(RecycleCallBack mCallBack,View swipe) {
        this.mCallBack = mCallBack;
        this.swipeLayout = swipe;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // On idle ItemTouchHelper passes a null holder, which fails instanceof, so only a real
        // pick-up reaches this branch.
        if (viewHolder instanceof DragHolderCallBack){
            ((DragHolderCallBack) viewHolder).onSelect();
            if (null != swipeLayout) {
                enabled = swipeLayout.isEnabled();
                swipeLayout.setEnabled(false);
            }
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE){
            // A long press released without any move leaves endPosition at -1, so no onMoveEnd is
            // sent.
            if (endPosition == -1)return;
            mCallBack.onMoveEnd(endPosition);
            endPosition = -1;
        }

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragHolderCallBack){
            ((DragHolderCallBack) viewHolder).onClear();
            if (null != swipeLayout) {
                swipeLayout.setEnabled(enabled);
            }
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Swipe flags of 0 disable swiping, which is why onSwiped can stay empty.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags =0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        endPosition = target.getAdapterPosition();
        mCallBack.onMove(source.getAdapterPosition(),target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
