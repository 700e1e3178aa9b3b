/* Stand-in for the FamiliarRecyclerView library's list view: an androidx RecyclerView with header
 * views, an optional footer (the load-more view of FamiliarRefreshRecyclerView), item click and long
 * click listeners that report the position in the adapter's own data, and a divider gap. The layout
 * manager comes from the optional attributes frv_layoutManager (enum linear=0, grid=1),
 * frv_layoutManagerOrientation (horizontal=0, vertical=1) and frv_spanCount; without them the list
 * is vertical and linear. */
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FamiliarRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    private final List<View> headerViews = new ArrayList<>();
    private View footerView;
    private WrapAdapter wrapAdapter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private int dividerHeight;
    private boolean headerDividersEnabled = true;

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(layoutFromAttrs(context, attrs));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position < headerViews.size() && !headerDividersEnabled) {
                    return;
                }
                outRect.bottom = dividerHeight;
            }
        });
    }

    static LayoutManager layoutFromAttrs(Context context, AttributeSet attrs) {
        int spanCount = readInt(context, attrs, "frv_spanCount", 2);
        int orientation = readInt(context, attrs, "frv_layoutManagerOrientation", VERTICAL);
        if (readInt(context, attrs, "frv_layoutManager", 0) == 1) {
            return new GridLayoutManager(context, spanCount, orientation, false);
        }
        return new LinearLayoutManager(context, orientation, false);
    }

    /** Reads an integer or enum attribute declared by the app's resources; 0 ids (undeclared) give the default. */
    private static int readInt(Context context, AttributeSet attrs, String name, int defValue) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return defValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = a.getInt(0, defValue);
        a.recycle();
        return value;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isExtra(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The load-more row of FamiliarRefreshRecyclerView; null removes it. */
    void setFooterView(View view) {
        footerView = view;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        invalidateItemDecorations();
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        headerDividersEnabled = enabled;
        invalidateItemDecorations();
    }

    /** Puts the headers before and the footer after the rows of the adapter the caller gave. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10000;
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerViews.size() + i, toPosition + headerViews.size() + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        boolean isExtra(int position) {
            return position < headerViews.size() || position >= headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + (footerView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER + position;
            }
            int index = position - headerViews.size();
            return index < inner.getItemCount() ? inner.getItemViewType(index) : TYPE_FOOTER;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return extraHolder(footerView);
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return extraHolder(headerViews.get(viewType - TYPE_HEADER));
            }
            final ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            // A click listener the adapter put on the row itself wins over the item listener.
            if (!holder.itemView.hasOnClickListeners()) {
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition() - headerViews.size();
                    if (onItemClickListener != null && position >= 0) {
                        onItemClickListener.onItemClick(FamiliarRecyclerView.this, v, position);
                    }
                });
            }
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition() - headerViews.size();
                return onItemLongClickListener != null && position >= 0
                        && onItemLongClickListener.onItemLongClick(FamiliarRecyclerView.this, v, position);
            });
            return holder;
        }

        private ViewHolder extraHolder(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                boolean vertical = !(getLayoutManager() instanceof LinearLayoutManager)
                        || ((LinearLayoutManager) getLayoutManager()).getOrientation() == VERTICAL;
                view.setLayoutParams(vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            ViewHolder holder = new ViewHolder(view) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isExtra(position)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }
}
