/*
 * Carries one user feedback entry. It records who sent it, for which device and product, the app
 * version and phone it came from, its text, its status values, and its create, modify,
 * last-feedback and last-reply timestamps. Only getters and setters are defined, with no
 * validation and no equals or hashCode. Two records with the same id are therefore distinct
 * objects in sets and comparisons.
 */
package com.calrezo.aliyun.baselibrary.mode;

public class FeedbackRecord {

    private String appVersion;
    private String iotId;
    /**
     * The gmt timestamps are longs; nothing here converts them or checks their order against each
     * other.
     */
    private long gmtModified;
    private long gmtLastFeedback;
    /**
     * type, feedbackStatus and replyStatus are raw ints with no range checks in this class.
     */
    private int type;
    private String productKey;
    /**
     * content and lastFeedback are separate strings, so setting one leaves the other unchanged.
     */
    private String content;
    private String uid;
    private long gmtLastReply;
    private String mobileModel;
    private String contact;
    /**
     * The id is a long, wider than the int ids used by several other models in this package.
     */
    private long id;
    private int feedbackStatus;
    private String topic;
    private String mobileSystem;
    /**
     * isolationId and tenantId are free strings stored exactly as given.
     */
    private String isolationId;
    private long gmtCreate;
    private String lastFeedback;
    private String tenantId;
    private int replyStatus;
    /**
     * The lower-case spelling carries into the accessors, getDevicename and setDevicename.
     */
    private String devicename;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtLastFeedback(long gmtLastFeedback) {
        this.gmtLastFeedback = gmtLastFeedback;
    }

    public long getGmtLastFeedback() {
        return gmtLastFeedback;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setGmtLastReply(long gmtLastReply) {
        this.gmtLastReply = gmtLastReply;
    }

    public long getGmtLastReply() {
        return gmtLastReply;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setMobileSystem(String mobileSystem) {
        this.mobileSystem = mobileSystem;
    }

    public String getMobileSystem() {
        return mobileSystem;
    }

    public void setIsolationId(String isolationId) {
        this.isolationId = isolationId;
    }

    public String getIsolationId() {
        return isolationId;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setLastFeedback(String lastFeedback) {
        this.lastFeedback = lastFeedback;
    }

    public String getLastFeedback() {
        return lastFeedback;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDevicename() {
        return devicename;
    }
}
