/*
 * Models one message record with ids, text, timestamps, read state and a nested device
 * description, and gives it value equality over all of that. MessageRecord.equals compares every
 * field and passes extData to ExtData.equals, which compares its single Device through
 * Device.equals. Two records are therefore equal only when the whole tree matches field by field.
 * Each hashCode hashes exactly the fields its equals compares, so equal objects get equal hashes
 * and behave correctly as keys in hash sets and maps.
 */
package com.calrezo.commonlibrary.modle;

import java.util.Objects;

public class MessageRecord {

    private String deviceType;

    private String eventId;

    /**
     * gmtModified and gmtCreate are longs and equality compares them exactly, so two records that
     * differ only in modified time are not equal.
     */
    private long gmtModified;

    /**
     * isRead is an int, not a boolean, and equality compares the raw number.
     */
    private int isRead;

    private String messageId;

    private String body;

    private String title;

    private String type;

    private long gmtCreate;

    private String target;

    private String iotId;

    private String messageType;

    /**
     * extData is null until setExtData runs; equals and hashCode go through Objects, so a null
     * value is compared and hashed without an exception.
     */
    private ExtData extData;

    private String targetValue;

    /**
     * tag and id take part in equality and hashing like the other fields, so two copies of one
     * message with different tag values count as different records.
     */
    private int tag;

    private long id;

    public void setDeviceType(String deviceType){
        this.deviceType = deviceType;
    }
    public String getDeviceType(){
        return this.deviceType;
    }
    public void setEventId(String eventId){
        this.eventId = eventId;
    }
    public String getEventId(){
        return this.eventId;
    }
    public void setGmtModified(long gmtModified){
        this.gmtModified = gmtModified;
    }
    public long getGmtModified(){
        return this.gmtModified;
    }
    public void setIsRead(int isRead){
        this.isRead = isRead;
    }
    public int getIsRead(){
        return this.isRead;
    }
    public void setMessageId(String messageId){
        this.messageId = messageId;
    }
    public String getMessageId(){
        return this.messageId;
    }
    public void setBody(String body){
        this.body = body;
    }
    public String getBody(){
        return this.body;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }
    public void setGmtCreate(long gmtCreate){
        this.gmtCreate = gmtCreate;
    }
    public long getGmtCreate(){
        return this.gmtCreate;
    }
    public void setTarget(String target){
        this.target = target;
    }
    public String getTarget(){
        return this.target;
    }
    public void setIotId(String iotId){
        this.iotId = iotId;
    }
    public String getIotId(){
        return this.iotId;
    }
    public void setMessageType(String messageType){
        this.messageType = messageType;
    }
    public String getMessageType(){
        return this.messageType;
    }
    public void setExtData(ExtData extData){
        this.extData = extData;
    }
    public ExtData getExtData(){
        return this.extData;
    }
    public void setTargetValue(String targetValue){
        this.targetValue = targetValue;
    }
    public String getTargetValue(){
        return this.targetValue;
    }
    public void setTag(int tag){
        this.tag = tag;
    }
    public int getTag(){
        return this.tag;
    }
    public void setId(long id){
        this.id = id;
    }
    public long getId(){
        return this.id;
    }

    /**
     * ExtData is a non-static inner class, so code that creates one needs an enclosing
     * MessageRecord instance, as in record.new ExtData(). Its equals ignores which record encloses
     * it.
     */
    public class ExtData {
        private Device device;

        public void setDevice(Device device) {
            this.device = device;
        }

        public Device getDevice() {
            return this.device;
        }


        /**
         * Device is also an inner class, of ExtData, and needs an ExtData instance to be created.
         * categoryId is an int and the other five fields are strings that may be null.
         */
        public class Device {
            private String iotId;

            private String icon;

            private String productKey;

            private String productName;

            private int categoryId;

            private String nickName;

            public void setIotId(String iotId) {
                this.iotId = iotId;
            }

            public String getIotId() {
                return this.iotId;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIcon() {
                return this.icon;
            }

            public void setProductKey(String productKey) {
                this.productKey = productKey;
            }

            public String getProductKey() {
                return this.productKey;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductName() {
                return this.productName;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public int getCategoryId() {
                return this.categoryId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            /**
             * Compares categoryId with == and the five strings with Objects.equals, so two null
             * fields count as equal; a null obj fails the instanceof test and gives false.
             */
            @Override
            public boolean equals( Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj instanceof Device) {
                    Device that = (Device) obj;
                    return this.categoryId == that.categoryId &&
                            Objects.equals(this.iotId, that.iotId) &&
                            Objects.equals(this.icon, that.icon) &&
                            Objects.equals(this.productKey, that.productKey) &&
                            Objects.equals(this.productName, that.productName) &&
                            Objects.equals(this.nickName, that.nickName);
                }
                return false;
            }

            /**
             * Hashes the same six fields that equals compares, so equal devices always hash alike.
             */
            @Override
            public int hashCode() {
                return Objects.hash(iotId, icon, productKey, productName, nickName, categoryId);
            }


        }

        /**
         * Two ExtData objects are equal when both devices are null or when Device.equals says the
         * devices match.
         */
        @Override
        public boolean equals( Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof ExtData) {
                ExtData that = (ExtData) obj;
                return Objects.equals(this.device, that.device);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(device);
        }


    }

    /**
     * Compares the five primitive fields with == first, then the ten string fields and extData
     * with Objects.equals; the && chain stops at the first mismatch.
     */
    @Override
    public boolean equals( Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MessageRecord) {
            MessageRecord that = (MessageRecord) obj;
            return this.gmtModified == that.gmtModified &&
                    this.isRead == that.isRead &&
                    this.gmtCreate == that.gmtCreate &&
                    this.tag == that.tag &&
                    this.id == that.id &&
                    Objects.equals(this.deviceType, that.deviceType) &&
                    Objects.equals(this.eventId, that.eventId) &&
                    Objects.equals(this.messageId, that.messageId) &&
                    Objects.equals(this.body, that.body) &&
                    Objects.equals(this.title, that.title) &&
                    Objects.equals(this.type, that.type) &&
                    Objects.equals(this.target, that.target) &&
                    Objects.equals(this.iotId, that.iotId) &&
                    Objects.equals(this.messageType, that.messageType) &&
                    Objects.equals(this.extData, that.extData) &&
                    Objects.equals(this.targetValue, that.targetValue);
        }
        return false;
    }

    /**
     * Objects.hash boxes the primitives and hashes all sixteen fields together, with extData going
     * through ExtData.hashCode. Any field added to equals must also be added here, or equal
     * records could hash differently.
     */
    @Override
    public int hashCode() {
        return Objects.hash(deviceType, eventId, gmtModified, isRead, messageId, body, title, type, gmtCreate, target, iotId, messageType, extData, targetValue, tag, id);
    }

}
