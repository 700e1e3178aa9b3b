package com.aliyun.iot.ilop.demo.page.device.bean;

/**
 * A product the app can add, as listed by the cloud: name, product key, image, net type (3 Wi-Fi,
 * 4 Zigbee) and the icon number the catalogue shows it with.
 */
public class SupportDeviceListItem {
    public String productKey;
    public String deviceName;
    public String image;
    public int netType;
    public int iconNumber;
}
