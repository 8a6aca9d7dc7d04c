/*
 * Splash screen that, on each resume, runs the X5 web core setup unless a previous start has
 * recorded it, writes default language and odds settings to ACache, and then either requests the
 * server URLs or goes straight to MainActivity if a base URL is already cached. The request uses
 * request code 1 through the inherited post method. onSuccess stores the virtual and base URLs.
 * Both onSuccess and onFail end in goMain, which starts MainActivity and closes this screen.
 */
package com.raltelin.ffsport.welcome;

import android.content.Intent;
import android.os.Bundle;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.StringUtils;
import com.tencent.smtt.sdk.QbSdk;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseHttpActivity {

    /**
     * Holds the cached flag read in initTbs, later overwritten with the callback's isX5Core
     * result.
     */
    private boolean isLoadTBS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSdk();
        ACache.get(this).put("Language", "ENG");
        ACache.get(this).put("OddsType", Integer.valueOf(1));
        ACache.get(this).put("OddsChange", Integer.valueOf(1));
        if (StringUtils.isEmpty(ACache.get(this).getAsString("fbBaseUrl"))) {
            getFbUrl();
        } else {
            goMain();
        }


    }

    private void initSdk() {
        initTbs();

    }

    private void initTbs() {
        // The callback below stores true for this key whatever isX5Core reports, so a fallback to
        // the system web view also stops later initialisation attempts.
        isLoadTBS = ACache.get(this).getAsBoolean("isLoadTBS", false);
        Logger.i("thomas", "isX5Core: " + isLoadTBS);

        if (isLoadTBS) {
            return;
        }
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                isLoadTBS = isX5Core;
                Logger.i("thomas", "isX5Core: " + isX5Core);
                ACache.get(WelcomeActivity.this).put("isLoadTBS", true);

            }

            @Override
            public void onCoreInitFinished() {
            }
        };

//x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    void getFbUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", "1");
        // Request code 1 is what onSuccess checks to parse the response as FbUrlData.
        post(1, URLConfig.accessWithoutAuth, map, FbUrlData.class, true, "");
    }

    @Override
    public void onSuccess(int requestCodeID, Result result) {
        super.onSuccess(requestCodeID, result);
        if (requestCodeID == 1) {
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            // An empty virtual URL from the server falls back to a fixed default address.
            if (StringUtils.isEmpty(fbUrlData.getVirtualUrl())) {
                ACache.get(getActivity()).put("virtualUrl", "https://virtualapi.server.example");
            } else {
                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
            }
            // Storing this key is what makes later onResume calls skip the request and go straight
            // to goMain.
            ACache.get(this).put("fbBaseUrl", fbUrlData.getBaseUrl());
        }

        // Both success and failure continue to MainActivity. After a failure fbBaseUrl stays
        // unset, so the next start fetches it again.
        goMain();
    }

    @Override
    public void onFail(int requestCodeID, Result result) {
        super.onFail(requestCodeID, result);
        goMain();
    }

    private void goMain() {
        ACache.get(this).getAsBoolean("isFirst", true);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the welcome screen, so pressing back in MainActivity does not return
        // here.
        finish();
    }
}
