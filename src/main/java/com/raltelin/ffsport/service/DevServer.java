/*
 * Supplies the dev environment's fixed endpoints and switches: constant URLs, formal flag false,
 * update connection and debug logging on. ServerManager builds it for the dev key and for any key
 * it does not recognise.
 */
package com.raltelin.ffsport.service;

public class DevServer implements IServerUrl {

    @Override
    public String getMainUrl() {
        return "https://mainurl.appservice.example";
    }

    @Override
    public String getGisUrl() {
        return "https://gisurl.appservice.example";
    }

    @Override
    public String getSFUrl() {
        return "http://minibus.appservice.example";
    }

    @Override
    public String getFBUrl() {
        // Null rather than a URL, so callers of getFBUrl must handle a missing value.
        return null;
    }

    @Override
    public boolean getFormalOrTest() {
        return false;
    }

    @Override
    public String getFrontUrl() {
        return "https://statictoken.appservice.example";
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
