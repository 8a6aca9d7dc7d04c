/*
 * Contract for one environment's endpoint URLs and three boolean switches, implemented by
 * DevServer, TestServer, UatServer and ProServer.
 */
package com.raltelin.ffsport.service;

public interface IServerUrl {

    String getMainUrl();

    String getGisUrl();

    String getSFUrl();

    String getFBUrl();

    String getFrontUrl();

    boolean getFormalOrTest();

    boolean getUpdateConnect();

    boolean getDebugLog();

}
