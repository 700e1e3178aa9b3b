/* Stand-in for the FamiliarRecyclerView library's refreshable list: a SwipeRefreshLayout around a
 * FamiliarRecyclerView. Pulling down refreshes; with load-more enabled, the load-more view is the
 * list's last row and reaching the end of the list asks the listener for more once until
 * loadMoreComplete(). */
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    private final FamiliarRecyclerView recyclerView;
    private View loadMoreView;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private OnLoadMoreListener onLoadMoreListener;

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new FamiliarRecyclerView(context);
        recyclerView.setLayoutManager(FamiliarRecyclerView.layoutFromAttrs(context, attrs));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && loadMoreEnabled && !loadingMore && onLoadMoreListener != null
                        && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(FamiliarRecyclerView.OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(FamiliarRecyclerView.OnItemLongClickListener listener) {
        recyclerView.setOnItemLongClickListener(listener);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : listener::onPullRefresh);
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
        recyclerView.setFooterView(loadMoreEnabled ? view : null);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        recyclerView.setFooterView(enabled ? loadMoreView : null);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** The list, not this layout's only child, decides whether a pull starts a refresh. */
    @Override
    public boolean canChildScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }
}
