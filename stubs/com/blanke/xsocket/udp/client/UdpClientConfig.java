/* Stand-in for the XSocket library's UDP client settings: the local port to listen on. */
package com.blanke.xsocket.udp.client;

public class UdpClientConfig {
    final int localPort;

    private UdpClientConfig(int localPort) {
        this.localPort = localPort;
    }

    public static class Builder {
        private int localPort;

        public Builder setLocalPort(int localPort) {
            this.localPort = localPort;
            return this;
        }

        public UdpClientConfig create() {
            return new UdpClientConfig(localPort);
        }
    }
}
