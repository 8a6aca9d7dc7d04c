// A stand-in for Zoho SalesIQ's InitConfig (the live chat SDK is not rebuilt), written for this
// app: the app passes an empty one to ZohoSalesIQ.init.
package com.zoho.commons;

public class InitConfig {
}
