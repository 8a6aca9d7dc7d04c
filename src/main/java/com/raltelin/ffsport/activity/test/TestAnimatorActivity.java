/*
 * Test screen with two tabs and a small cursor bar. onCreate first looks up the views, then
 * registers this activity as their click listener, then sizes and places the cursor and computes
 * mOffset, the distance the cursor travels between the two tabs. A click on either tab slides the
 * cursor with a 350 ms translationX animation. It also recolours the labels so the selected tab
 * uses the main text colour.
 */
package com.raltelin.ffsport.activity.test;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.DisplayUtils;

import sylavo.BaseUiActivity;

public class TestAnimatorActivity extends BaseUiActivity {
    TextView tab1;
    TextView tab2;
    View cursor;

    int tabPos;
    int lastPos;
    int mOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_animator);
        findView();
        setView();

        // Must run after findView, because it reads and replaces the cursor's layout params.
        initCursor();
    }

    private void findView() {
        initToolBar("Bet slip", v -> finish());
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        cursor = findViewById(R.id.cursor);
    }

    private void setView() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tab1) {
            tabPos = 0;
            // The start and end values are fixed rather than taken from the cursor's current
            // translation. So tapping tab1 while already on it makes the cursor jump to mOffset
            // and slide back to 0.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(cursor,"translationX",mOffset,0);
            animator1.setDuration(350);
            animator1.start();

            lastPos = tabPos;

            changeTabUI();
        } else if (id == R.id.tab2) {
            tabPos = 1;
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(cursor,"translationX",0,mOffset);
            animator2.setDuration(350);
            animator2.start();

            lastPos = tabPos;

            changeTabUI();
        }
    }

    private void changeTabUI() {
        if (tabPos == 0) {
            tab1.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            tab2.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_normal));
        } else {
            tab2.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            tab1.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_normal));
        }
    }

    private void initCursor(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int scceenW = dm.widthPixels;

        // Example: on a 1080 px wide screen at density 3, 40 dp is 120 px, so mOffset = (1080 -
        // 120) / 2 = 480 px.
        mOffset = (scceenW - DisplayUtils.dp2px(mContext,40))/2;

        // The cast only works if the cursor's parent in the layout is a LinearLayout; any other
        // parent makes it throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.width = DensityUtil.dip2px(getActivity(),15f);
        params.height = DensityUtil.dip2px(getActivity(),2.5f);
        params.leftMargin = DensityUtil.dip2px(mContext,110);
        params.rightMargin = 0;
        cursor.setLayoutParams(params);
    }
}
