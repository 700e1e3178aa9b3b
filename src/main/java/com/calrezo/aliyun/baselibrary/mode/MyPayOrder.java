/*
 * Holds one payment order, mostly as strings; Gson fills it from JSON and maps the JSON key "id"
 * onto payId. The five time getters do not return the stored text: each passes it through
 * Time.utc2Local first. Setters and the full constructor store their argument unchanged, so a
 * value read from a time getter and written back through its setter is stored in converted form.
 */
package com.calrezo.aliyun.baselibrary.mode;

import com.google.gson.annotations.SerializedName;
import com.calrezo.aliyun.baselibrary.utils.Time;

/**
 * 支付订单
 */
public class MyPayOrder {

    @SerializedName("id")
    private String payId = "";//支付单号
    private String registrationTime = "";//下单时间
    private String paymentTime = "";//支付时间
    private String payTime = "";//使用时间
    private String endTime = "";//到期时间
    private String closeTime = "";//注销时间
    private String payment = "";//支付金额
    private int status; //订单状态
    private int paymentType;//支付类型
    private int paymentContent;//支付内容

    public MyPayOrder() {
    }

    /**
     * Argument order differs from the field order: status comes second, before the five time
     * strings, and the two int codes come last.
     */
    public MyPayOrder(String payId, int status, String registrationTime, String paymentTime, String payTime, String endTime, String closeTime, String payment,int paymentType,int paymentContent) {
        this.payId = payId;
        this.status = status;
        this.registrationTime = registrationTime;
        this.paymentTime = paymentTime;
        this.payTime = payTime;
        this.endTime = endTime;
        this.closeTime = closeTime;
        this.payment = payment;
        this.paymentType = paymentType;
        this.paymentContent = paymentContent;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRegistrationTime() {
        // Conversion runs on every call from the stored text, and nothing is cached; the other
        // four time getters work the same way.
        return Time.utc2Local(registrationTime);
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public String getPaymentTime() {
        return Time.utc2Local(paymentTime);
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPayTime() {
        return Time.utc2Local(payTime);
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getEndTime() {
        return Time.utc2Local(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCloseTime() {
        return Time.utc2Local(closeTime);
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * Kept and returned as a string; unlike the time fields, it is not converted.
     */
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentContent() {
        return paymentContent;
    }

    public void setPaymentContent(int paymentContent) {
        this.paymentContent = paymentContent;
    }
}
