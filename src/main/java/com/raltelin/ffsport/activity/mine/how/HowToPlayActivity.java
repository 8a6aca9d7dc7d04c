/*
 * Hub screen that lists five help topics, each opening its matching how-to activity. findView
 * looks up the rows, setView registers the activity itself as their click listener, and onClick
 * picks the target activity by the tapped view's id.
 */
package com.raltelin.ffsport.activity.mine.how;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class HowToPlayActivity extends BaseUiActivity {


    /**
     * These rows are found in findView and must be set before setView attaches listeners, or it
     * throws a NullPointerException.
     */
    LinearLayout registerLL, loginLL, changePwdLL, depositLL, withDrawLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("How To Play", view -> {
            finish();
        });

        registerLL = (LinearLayout) findViewById(R.id.registerLL);
        loginLL = (LinearLayout) findViewById(R.id.loginLL);
        changePwdLL = (LinearLayout) findViewById(R.id.changePwdLL);
        depositLL = (LinearLayout) findViewById(R.id.depositLL);
        withDrawLL = (LinearLayout) findViewById(R.id.withDrawLL);
    }

    private void setView() {

        // Passing this compiles because the base activity is a View.OnClickListener, so all five
        // rows share the single onClick below.
        registerLL.setOnClickListener(this);
        loginLL.setOnClickListener(this);
        changePwdLL.setOnClickListener(this);
        depositLL.setOnClickListener(this);
        withDrawLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; any id other than the five rows matches no
        // branch and starts nothing.
        super.onClick(v);

        if (v.getId() == R.id.registerLL) {
            startActivity(new Intent(mContext, HowToRegisterActivity.class));
        } else if (v.getId() == R.id.loginLL) {
            startActivity(new Intent(mContext, HowToLoginActivity.class));
        } else if (v.getId() == R.id.changePwdLL) {
            startActivity(new Intent(mContext, HowToChangePwdActivity.class));
        } else if (v.getId() == R.id.depositLL) {
            startActivity(new Intent(mContext, HowToDepositActivity.class));
        } else if (v.getId() == R.id.withDrawLL) {
            startActivity(new Intent(mContext, HowToWithDrawActivity.class));
        }
    }
}
