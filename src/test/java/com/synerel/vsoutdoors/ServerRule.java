/*
 * Keeps one ApiServer for the whole JVM behind a synchronized lazy start. Each time a test starts,
 * it publishes the server's root through the api.server property.
 */
package com.synerel.vsoutdoors;

import com.synerel.stubs.server.ApiServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the server stand-in once (on a free loopback port) and points the app at it through the
 * system property {@code api.server} before each test: {@code @Rule public ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {
    private static ApiServer server;

    /** The shared server, started on first use. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
        }
        // Set on every call, not only at start, so a value a test changed (CartTest points it at
        // an unreachable port) is restored before the next test.
        System.setProperty("api.server", server.root());
        return server;
    }

    @Override
    protected void before() {
        server();
    }

    public ApiServer get() {
        return server();
    }
}
