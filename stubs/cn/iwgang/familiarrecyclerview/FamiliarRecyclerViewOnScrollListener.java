/* Stand-in for the FamiliarRecyclerView library's scroll listener: tells when a scroll of the list
 * comes to rest at its top or at its bottom. */
package cn.iwgang.familiarrecyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FamiliarRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    public FamiliarRecyclerViewOnScrollListener(RecyclerView.LayoutManager layoutManager) {
    }

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        }
    }
}
