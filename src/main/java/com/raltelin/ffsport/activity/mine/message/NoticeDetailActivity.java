/*
 * Reads the "id" string extra that NoticeFragment passes into a field and sets a toolbar titled
 * "Notice Details" whose back action finishes the activity.
 */
package com.raltelin.ffsport.activity.mine.message;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class NoticeDetailActivity extends BaseUiActivity {
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        id = getIntent().getStringExtra("id");
        findView();
        setView();
    }

    private void findView(){
        initToolBar("Notice Details",v -> finish());
    }

    private void setView(){

    }
}
