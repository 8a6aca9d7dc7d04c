/*
 * Test screen opened with an Intent whose data Uri may carry a name query parameter. The value
 * falls back to "empty" when StringUtils.isEmpty accepts it, and it is shown in a toast when the
 * testLink view is tapped.
 */
package com.raltelin.ffsport.activity.test;

import android.net.Uri;
import android.os.Bundle;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseHttpActivity;

public class TestLinkActivity extends BaseHttpActivity {
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_link);
        Uri uri = getIntent().getData();
        if (uri != null) {
            // getQueryParameter returns null when the Uri has no name parameter, so name can be
            // null at this point, before the isEmpty check.
            name = uri.getQueryParameter("name");
        }
        if (StringUtils.isEmpty(name))
            name = "empty";
        findViewById(R.id.testLink).setOnClickListener(v -> toast(name));
    }
}
