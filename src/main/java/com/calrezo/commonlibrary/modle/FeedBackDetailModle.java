package com.calrezo.commonlibrary.modle;

import java.util.List;

/**
 * A feedback thread from the cloud: the topic and its replies.
 */
public class FeedBackDetailModle {

    private String topic;
    private List<FeedBackReplyListBean> feedBackReplyList;

    public String getTopic() {
        return topic;
    }

    public List<FeedBackReplyListBean> getFeedBackReplyList() {
        return feedBackReplyList;
    }

    /**
     * One message of the thread; type 1 is the user's own, gmtCreate the time in ms.
     */
    public static class FeedBackReplyListBean {
        private int id;
        private String uid;
        private String content;
        private int type;
        private long gmtCreate;

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
    }
}
