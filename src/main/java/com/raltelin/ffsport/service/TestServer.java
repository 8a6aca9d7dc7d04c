/*
 * Supplies the test environment's endpoints, with fixed test URLs, formal flag false, and update
 * connection and debug logging on. Only getFBUrl is dynamic: on each call it reads the "fbBaseUrl"
 * entry from the application's ACache and returns it, or an empty string when StringUtils.isEmpty
 * reports that entry empty.
 */
package com.raltelin.ffsport.service;

import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.appTools.ACache;

public class TestServer implements IServerUrl {

    @Override
        public String getMainUrl() {

            return "https://api.teststage.example";
    }


    @Override
    public String getGisUrl() {
        return "http://testgis.appservice.example";
    }

    @Override
    public String getSFUrl() {
        return "https://testminibus.appservice.example";
    }

    @Override
    public String getFBUrl() {
        // Returns "" rather than null when no value is cached, unlike the FB URL of the other
        // three environments.
        if (StringUtils.isEmpty(ACache.get(FfSportApplication.getApplication().getApplicationContext()).getAsString("fbBaseUrl"))) {
            return "";
        } else {
            return ACache.get(FfSportApplication.getApplication().getApplicationContext()).getAsString("fbBaseUrl");
        }
    }

    @Override
    public String getFrontUrl() {
        return "https://teststatictoken.appservice.example";
    }

    @Override
    public boolean getFormalOrTest() {
        return false;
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
