// A stand-in for Zoho SalesIQ's InitListener (the live chat SDK is not rebuilt), written for this
// app: hears whether ZohoSalesIQ.init succeeded.
package com.zoho.livechat.android.listeners;

public interface InitListener {
    void onInitSuccess();

    void onInitError(int errorCode, String errorMessage);
}
