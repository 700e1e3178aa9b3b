package com.calrezo.commonlibrary;

import com.calrezo.server.MakerServer;

import org.junit.rules.ExternalResource;

/** The maker's-server stand-in on 127.0.0.1 for a test (a Rule) or a test class (a ClassRule), with the app pointed at it. */
public class MakerServerRule extends ExternalResource {
    public MakerServer server;

    @Override
    protected void before() throws Exception {
        server = MakerServer.start(0);
        System.setProperty("http_server_url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http_server_url");
    }
}
