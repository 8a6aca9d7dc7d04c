package com.raltelin.ffsport.activity.mine.message;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class MessageDetailActivity extends BaseUiActivity {
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Message id passed as a String extra under "id".
        id = getIntent().getStringExtra("id");
        initToolBar("Message Details", v -> finish());
    }
}
