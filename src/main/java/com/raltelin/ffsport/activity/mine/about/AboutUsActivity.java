/*
 * Shows an about screen with a toolbar whose back action closes the activity, and a text view
 * showing the app's version name formatted as "Version : <name>".
 */
package com.raltelin.ffsport.activity.mine.about;

import android.os.Bundle;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiActivity;

/**
 * about us at mine module
 */
public class AboutUsActivity extends BaseUiActivity {

    TextView versionTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        findView();
    }

    /**
     * Called once from onCreate after setContentView, because the toolbar and versionTv lookups
     * need the inflated layout.
     */
    private void findView() {
        initToolBar("About Us", v -> finish());
        versionTv = findViewById(R.id.versionTv);
        versionTv.setText(String.format("Version : %s", StringUtils.getNotNullString(DeviceUtils.getAppVersionName(mContext))));
    }

}
