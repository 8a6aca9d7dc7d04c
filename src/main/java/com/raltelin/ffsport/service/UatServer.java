/*
 * Supplies the UAT endpoints with constant HTTPS URLs and formal flag true, like ProServer, while
 * update connection and debug logging stay on as in the dev and test setups. ServerManager returns
 * it when SERVER equals "uat".
 */
package com.raltelin.ffsport.service;

public class UatServer implements IServerUrl {

    @Override
    public String getMainUrl() {
        return "https://uat.appservice.example";
    }

    @Override
    public String getGisUrl() {
        return "https://uatlbs.appservice.example";
    }

    @Override
    public String getSFUrl() {
        return "https://uatminibus.appservice.example";
    }

    @Override
    public String getFBUrl() {
        // Null rather than a URL, so callers of getFBUrl must handle a missing value.
        return null;
    }

    @Override
    public String getFrontUrl() {
        return "https://uatstatictoken.appservice.example";
    }

    @Override
    public boolean getFormalOrTest() {
        return true;
    }

    @Override
    public boolean getUpdateConnect() {
        return true;
    }

    @Override
    public boolean getDebugLog() {
        return true;
    }
}
