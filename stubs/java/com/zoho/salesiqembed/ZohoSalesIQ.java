// A stand-in for Zoho SalesIQ's ZohoSalesIQ (the live chat SDK is not rebuilt), written for this
// app: init reports success to its listener at once; the launcher and the chat only log, as no
// chat service is reached.
package com.zoho.salesiqembed;

import android.app.Application;
import android.util.Log;

import com.zoho.commons.InitConfig;
import com.zoho.livechat.android.listeners.InitListener;

public class ZohoSalesIQ {

    private static final String TAG = "ZohoSalesIQ";

    public static void init(Application application, String appKey, String accessKey, InitConfig initConfig, InitListener listener) {
        Log.i(TAG, "init (stand-in, no chat service)");
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    public static class Chat {

        public static void setLanguage(String language) {
            Log.i(TAG, "chat language " + language);
        }

        public static void show() {
            Log.i(TAG, "chat show (stand-in, nothing opens)");
        }
    }

    public static class Launcher {

        public enum VisibilityMode {
            ALWAYS
        }

        public static void show(VisibilityMode mode) {
            Log.i(TAG, "launcher " + mode);
        }
    }
}
