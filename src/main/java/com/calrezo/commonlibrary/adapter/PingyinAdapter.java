package com.calrezo.commonlibrary.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list in an ExpandableListView grouped by the first letter of getItemName, through
 * PinyinKeyMapList: one group per letter in index order ("@" pinned items first, "#" last), each
 * group sorted by name. Item rows use itemLayout and a ViewHolder from getViewHolder. The adapter
 * puts itself on the list view.
 */
public abstract class PingyinAdapter<T> extends BaseExpandableListAdapter {

    private final PinyinKeyMapList<T> keyMapList;
    private final ExpandableListView listView;
    private final int itemLayout;

    public PingyinAdapter(ExpandableListView listView, List<T> list, int itemLayout) {
        this.listView = listView;
        this.itemLayout = itemLayout;
        keyMapList = new PinyinKeyMapList<T>(list) {
            @Override
            public String getField(T obj) {
                return getItemName(obj);
            }
        };
        listView.setAdapter(this);
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            onItemClick(getChild(groupPosition, childPosition), v, childPosition);
            return true;
        });
    }

    /**
     * The name an item is indexed and sorted by.
     */
    public abstract String getItemName(T item);

    public abstract ViewHolder getViewHolder(T item);

    public abstract void onItemClick(T item, View view, int position);

    public PinyinKeyMapList<T> getKeyMapList() {
        return keyMapList;
    }

    /**
     * Opens every group.
     */
    public void expandGroup() {
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return keyMapList.getTypes().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<T> items = keyMapList.getIndexList(groupPosition);
        return items == null ? 0 : items.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return keyMapList.getTypes().get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return keyMapList.getIndexList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView title = (TextView) convertView;
        if (title == null) {
            title = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
            title.setPadding(padding * 2, padding, padding, padding);
        }
        title.setText(getGroup(groupPosition));
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        T item = getChild(groupPosition, childPosition);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            holder = getViewHolder(item).getHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.item = item;
        }
        holder.show();
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Binds one row: getHolder finds the row's views once, show fills them from getItem. A
     * recycled row keeps its holder and gets the new item.
     */
    public abstract class ViewHolder {
        private T item;

        public ViewHolder(T item) {
            this.item = item;
        }

        public T getItem() {
            return item;
        }

        public abstract ViewHolder getHolder(View view);

        public abstract void show();
    }
}
