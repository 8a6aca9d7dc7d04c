/*
 * Lazily picks and caches one IServerUrl implementation chosen by the constant SERVER. getInstance
 * creates the singleton with a null check, a lock and a second null check, and getServer builds
 * the environment object the same way on its first call, then returns that cached object every
 * time. With SERVER set to "test", getServer yields a TestServer.
 */
package com.raltelin.ffsport.service;

public class ServerManager {

    /**
     * Compared against the ServerKey strings in getServer; because the chosen object is cached,
     * this constant fixes the environment for the whole run.
     */
    public static final String SERVER = "test";

    private IServerUrl mServer;
    public static ServerManager mInstance;

    public static ServerManager getInstance() {
        if (mInstance == null) {
            synchronized (ServerManager.class) {
                if (mInstance == null) {
                    mInstance = new ServerManager();
                }
            }
        }
        return mInstance;
    }

    public IServerUrl getServer() {

        if (mServer == null) {
            synchronized (this) {
                if (mServer == null) {
                    if (SERVER.equals(ServerKey.DEV)) {
                        mServer = new DevServer();
                    } else if (SERVER.equals(ServerKey.TEST)) {
                        mServer = new TestServer();
                    } else if (SERVER.equals(ServerKey.UAT)) {
                        mServer = new UatServer();
                    } else if (SERVER.equals(ServerKey.PRO)) {
                        mServer = new ProServer();
                    } else {
                        mServer = new DevServer();
                    }
                }
            }
        }
        return mServer;
    }

    public static class ServerKey {
        public static final String DEV = "dev";
        public static final String TEST = "test";
        public static final String UAT = "uat";
        public static final String PRO = "pro";
    }

}
