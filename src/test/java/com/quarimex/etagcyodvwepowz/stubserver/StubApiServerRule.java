package com.quarimex.etagcyodvwepowz.stubserver;

import org.junit.rules.ExternalResource;

/** The stand-in server for a test class (@ClassRule) or each test (@Rule), with every API pointed at it, as the start command does. */
public class StubApiServerRule extends ExternalResource {

    private StubApiServer server;

    @Override
    protected void before() throws Throwable {
        server = StubApiServer.start(0).useForApis();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Points the APIs back at this server after a test used a server of its own. */
    public void useForApis() {
        server.useForApis();
    }
}
