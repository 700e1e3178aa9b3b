/*
 * Shows a feedback conversation as a chat in a ListView adapter, one reply per row. Replies of
 * type 1 appear on the right with the logged-in user's avatar from LoginBusiness; every other type
 * appears on the left. A timestamp line shows above the first reply, and above any reply that
 * follows a reply of another type or comes more than a day after the previous one. Consecutive
 * replies of the same type that are close in time are therefore grouped under one time. Rows are
 * recycled through the ViewHolder kept in each view's tag.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.modle.FeedBackDetailModle;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Function 描述：反馈详情
 */


public class FeedBackDetailAdapter extends BaseAdapter {

    /**
     * Defaults to an empty list, so the one-argument constructor yields an empty adapter.
     */
    private List<FeedBackDetailModle.FeedBackReplyListBean> feedBackReplyListBeans = new ArrayList<>();

    private Context context;
    private LayoutInflater layoutInflater;


    public FeedBackDetailAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public FeedBackDetailAdapter(Context context, List<FeedBackDetailModle.FeedBackReplyListBean> feedBackReplyListBeans) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Kept by reference. It must not be null, because getCount reads its size.
        this.feedBackReplyListBeans = feedBackReplyListBeans;
    }


    @Override
    public int getCount() {
        return feedBackReplyListBeans.size();
    }

    @Override
    public FeedBackDetailModle.FeedBackReplyListBean getItem(int position) {
        return feedBackReplyListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the layout's root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.common_item_feedback_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        try {
            // Recycled views reuse the holder stored in their tag, which was set when the view was
            // first inflated.
            initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        } catch (ParseException e) {
            // A parse failure is only logged; the row keeps whatever was set before the exception.
            e.printStackTrace();
        }
        return convertView;
    }


    private void initializeViews(FeedBackDetailModle.FeedBackReplyListBean feedBackReplyListBean, FeedBackDetailAdapter.ViewHolder textHolder, int position) throws ParseException {
        if (feedBackReplyListBean.getType() == 1) {//用户发送的内容在右侧展示
            textHolder.llContentRight.setVisibility(View.VISIBLE);
            textHolder.llContentLeft.setVisibility(View.GONE);
            textHolder.txtContentRight.setText(feedBackReplyListBean.getContent());

            //设置头像
            UserInfo userInfo = LoginBusiness.getUserInfo();
            // The avatar is loaded only when the user has an avatar URL; otherwise nothing is
            // loaded into imgHeadRight.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userAvatarUrl)) {
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), textHolder.imgHeadRight, userInfo.userAvatarUrl, R.drawable.main_right_image_head, true, true);
            }
        } else {
            textHolder.llContentLeft.setVisibility(View.VISIBLE);
            textHolder.llContentRight.setVisibility(View.GONE);
            textHolder.txtContentLeft.setText(feedBackReplyListBean.getContent());
        }


        // The first row always shows its time.
        if (position == 0) {
            textHolder.txtTimers.setVisibility(View.VISIBLE);
            textHolder.txtTimers.setText(Time.longToString(feedBackReplyListBean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
        } else if (position > 0) {
            //上一条数据的type
            int type = getItem(position - 1).getType();

            long time = getItem(position).getGmtCreate() - getItem(position - 1).getGmtCreate();

            // The time is hidden when this reply has the same type as the previous one and comes
            // at most 86,400,000 after it (24 × 60 × 60 × 1000, one day in milliseconds). For
            // example, two type-1 replies 3,600,000 apart share one timestamp, while a type-1
            // reply after a type-0 reply always shows its own.
            if ((type == feedBackReplyListBean.getType()) && (time <= 24 * 60 * 60 * 1000)) {
                textHolder.txtTimers.setVisibility(View.GONE);
            } else {
                textHolder.txtTimers.setVisibility(View.VISIBLE);
                textHolder.txtTimers.setText(Time.longToString(feedBackReplyListBean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    /**
     * Holds the row's views for both sides; initializeViews shows one side's container and hides
     * the other.
     */
    protected class ViewHolder {
        private TextView txtTimers;
        private LinearLayout llContentLeft;
        private ImageView imgHeadLeft;
        private TextView txtContentLeft;
        private LinearLayout llContentRight;
        private TextView txtContentRight;
        private ImageView imgHeadRight;

        public ViewHolder(View view) {
            txtTimers = (TextView) view.findViewById(R.id.txt_timers);
            llContentLeft = (LinearLayout) view.findViewById(R.id.ll_content_left);
            imgHeadLeft = (ImageView) view.findViewById(R.id.img_head_left);
            txtContentLeft = (TextView) view.findViewById(R.id.txt_content_left);
            llContentRight = (LinearLayout) view.findViewById(R.id.ll_content_right);
            txtContentRight = (TextView) view.findViewById(R.id.txt_content_right);
            imgHeadRight = (ImageView) view.findViewById(R.id.img_head_right);
        }
    }
}
