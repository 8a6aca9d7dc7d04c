package com.raltelin.ffsport.config;

import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.service.ServerManager;

import sylavo.appTools.ACache;

/**
 * Endpoints of the odds server (FB). Built once, when this class is first loaded, on the base URLs
 * that the main server handed out and the app cached: "fbBaseUrl" for sports, "virtualUrl" for
 * virtual sports. Later changes of those URLs are not seen here.
 */
public final class FBURLConfig {

    public static String FbUrl = ServerManager.getInstance().getServer().getFBUrl();
    public static String VirtualUrl = ACache.get(FfSportApplication.getApplication()).getAsString("virtualUrl");

    public static final String getCompetitionList = FbUrl + "/getCompetitionList";
    public static final String getStatisticalList = FbUrl + "/getStatisticalList";
    public static final String getOnSaleLeagues = FbUrl + "/getOnSaleLeagues";
    public static final String queryMatchByRecommend = FbUrl + "/queryMatchByRecommend";
    public static final String batchBetMatchMarketOfJumpLine = FbUrl + "/batchBetMatchMarketOfJumpLine";
    public static final String singlePass = FbUrl + "/singlePass";
    public static final String betMultiple = FbUrl + "/betMultiple";
    public static final String getStakeOrderStatus = FbUrl + "/getStakeOrderStatus";
    public static final String getOrderBetList = FbUrl + "/getOrderBetList";
    public static final String getCashOutList = FbUrl + "/getCashOutList";
    public static final String getCashOutBetList = FbUrl + "/getCashOutBetList";
    public static final String getMatchDetail = FbUrl + "/getMatchDetail";

    public static final String getVirtualStatisticalList = VirtualUrl + "/getVirtualStatisticalList";
    public static final String getVirtualCompetitionList = VirtualUrl + "/getVirtualCompetitionList";
    public static final String batchVirtualBetMatchMarketOfJumpLine = VirtualUrl + "/batchVirtualBetMatchMarketOfJumpLine";
    public static final String singleVirtualPass = VirtualUrl + "/singleVirtualPass";
    public static final String getVirtualMatchDetail = VirtualUrl + "/getVirtualMatchDetail";
}
