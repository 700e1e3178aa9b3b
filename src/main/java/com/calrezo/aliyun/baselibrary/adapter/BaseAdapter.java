/*
 * Splits view-holder creation into two abstract steps: subclasses inflate the item view in
 * onCreateContentView, and onCreateViewHolder passes that view to onCompatCreateViewHolder to wrap
 * it. Binding does nothing and the item count is zero unless a subclass overrides them.
 */
package com.calrezo.aliyun.baselibrary.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = onCreateContentView(parent, viewType);
        return onCompatCreateViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


    }


    public abstract View onCreateContentView(ViewGroup parent, final int viewType);


    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(final View realContentView, final int viewType);

    @Override
    public int getItemCount() {
        // With zero items RecyclerView never creates or binds a row, so a subclass must override
        // this to show anything.
        return 0;
    }
}
