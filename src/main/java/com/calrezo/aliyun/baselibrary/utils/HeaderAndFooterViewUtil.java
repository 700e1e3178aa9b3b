/*
 * Builds header and footer views for a RecyclerView in code, wrapping one or two TextViews in a
 * FrameLayout. The isVertical flag picks the orientation: the frame fills the cross axis and wraps
 * along the scroll axis, and each text box is 50dp across that cross axis. All dp sizes go through
 * dip2px, which scales by display density. The views are returned unattached, so the caller adds
 * them to its adapter or list.
 */
package com.calrezo.aliyun.baselibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderAndFooterViewUtil {
    public static View getHeadView(Context context, boolean isVertical, int backgroundColor, String headerName){
        FrameLayout frameLayout = new FrameLayout(context);
        if (isVertical){
            // RecyclerView.LayoutParams are used because the frame becomes a list item. In
            // vertical mode it spans the full width and its height wraps the 50dp text box.
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else {
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        frameLayout.setBackgroundColor(backgroundColor);
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams lp;
        if (isVertical){
            // A fixed 50dp height gives the header row its height, because the frame only wraps
            // its child. In horizontal mode the same 50dp becomes the width.
            lp= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dip2px(context,50));
        }else {
            lp= new FrameLayout.LayoutParams(dip2px(context,50), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        //让TextView上下居中
        lp.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Only left padding is set, so the label sits 12dp in from the start edge.
        textView.setPadding(dip2px(context,12),0,0,0);
        textView.setText(headerName);
        frameLayout.addView(textView);
        return frameLayout;
    }

    /**
     * Two-label variant with a text on the left and one on the right, both wired to the same click
     * listener. backgroundColor is a color int, but rightTextColor must be a color resource id,
     * because it is resolved through getResources().getColor.
     */
    public static View getHeadView(Context context, boolean isVertical, int backgroundColor, String leftHeaderName, int rightTextColor,String rightHeaderName, View.OnClickListener onClickListener){
        FrameLayout frameLayout = new FrameLayout(context);
        if (isVertical){
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else {
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        frameLayout.setBackgroundColor(backgroundColor);
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams lp;
        if (isVertical){
            lp= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dip2px(context,50));
        }else {
            lp= new FrameLayout.LayoutParams(dip2px(context,50), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        //让TextView上下居中
        lp.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dip2px(context,12),0,0,0);
        textView.setOnClickListener(onClickListener);
        textView.setText(leftHeaderName);
        frameLayout.addView(textView);

        FrameLayout.LayoutParams lp2;
        if (isVertical){
            lp2= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dip2px(context,50));
        }else {
            lp2= new FrameLayout.LayoutParams(dip2px(context,50), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // The right label is pinned to the right edge of the frame. Its own CENTER_VERTICAL
        // gravity centers the text inside its 50dp box.
        lp2.gravity = Gravity.RIGHT;
        TextView textView2 = new TextView(context);
        //让TextView上下居中
        textView2.setLayoutParams(lp2);
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        // Right padding mirrors the left label's 12dp inset.
        textView2.setPadding(0,0,dip2px(context,12),0);
        textView2.setOnClickListener(onClickListener);
        textView2.setText(rightHeaderName);
        // If a raw color int is passed here instead of a resource id, the resource lookup throws
        // Resources.NotFoundException.
        textView2.setTextColor(context.getResources().getColor(rightTextColor));
        frameLayout.addView(textView2);
        return frameLayout;
    }

    public static View getFooterView(Context context,boolean isVertical, int backgroundColor, String footerName){
        FrameLayout frameLayout = new FrameLayout(context);
        if (isVertical){
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else {
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        frameLayout.setBackgroundColor(backgroundColor);
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams lp;
        if (isVertical){
            lp= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dip2px(context,50));
        }else {
            lp= new FrameLayout.LayoutParams(dip2px(context,50), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        //让TextView居中
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        textView.setText(footerName);
        frameLayout.addView(textView);
        return frameLayout;
    }

    /**
     * 根据手机的分辨率从 dip的单位转成为 px(像素)
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 50dp gives
        // 137.5 + 0.5 = 138, and 12dp gives 33 + 0.5, which truncates to 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
