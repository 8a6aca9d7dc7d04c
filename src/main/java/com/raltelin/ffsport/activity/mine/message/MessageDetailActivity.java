/*
 * Screen that shows the message detail layout under a toolbar.
 */
package com.raltelin.ffsport.activity.mine.message;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class MessageDetailActivity extends BaseUiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // The toolbar's back action finishes the activity, returning to the previous screen.
        initToolBar("Message Details", v -> finish());
    }
}
