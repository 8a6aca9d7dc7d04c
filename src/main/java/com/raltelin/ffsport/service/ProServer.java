/*
 * Supplies the production endpoint set with constant HTTPS URLs and formal flag true. Among the
 * four environments it is the only one with both update connection and debug logging off, and
 * ServerManager returns it when SERVER equals "pro".
 */
package com.raltelin.ffsport.service;

/**
 * 正式版（发版）
 *
 */
public class ProServer implements IServerUrl {

    @Override
    public String getMainUrl() {
        return "https://www.appservice.example";
    }

    @Override
    public String getGisUrl() {
        return "https://lbs.appservice.example";
    }

    @Override
    public String getSFUrl() {
        return "https://minibus.appservice.example";
    }

    @Override
    public String getFBUrl() {
        // Null rather than a URL, so callers of getFBUrl must handle a missing value.
        return null;
    }

    @Override
    public String getFrontUrl() {
        return "https://statictoken.appservice.example";
    }

    @Override
    public boolean getFormalOrTest() {
        return true;
    }

    @Override
    public boolean getUpdateConnect() {
        return false;
    }

    @Override
    public boolean getDebugLog() {
        return false;
    }
}
