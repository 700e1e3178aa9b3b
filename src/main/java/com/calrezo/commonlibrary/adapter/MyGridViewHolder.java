/*
 * Holds the button text and card view of one grid row, looked up once when the row is created so
 * binding code can set them directly.
 */
package com.calrezo.commonlibrary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.commonlibrary.R;

public class MyGridViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvButton;
    public CardView mCardView;

    public MyGridViewHolder(View itemView) {
        super(itemView);
        mTvButton = itemView.findViewById(R.id.rc_button);
        mCardView = itemView.findViewById(R.id.card_view_button);
    }
}
