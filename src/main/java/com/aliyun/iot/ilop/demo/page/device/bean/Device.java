package com.aliyun.iot.ilop.demo.page.device.bean;

/**
 * A device to bind: product key, device name and, after provisioning, its bind token.
 */
public class Device {
    public String pk;
    public String dn;
    public String token;
}
