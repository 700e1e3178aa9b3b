/* Stand-in for the mobile channel's downstream listener: device reports by topic, as JSON text. */
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileDownstreamListener {
    void onCommand(String topic, String data);

    boolean shouldHandle(String topic);
}
