/*
 * Runs the settings screen: choosing one of two handicap display modes, opening the password flow,
 * and clearing the app cache. The chosen mode is kept in curMode, which is read from ACache under
 * "handicapDisplayType" when the screen is created. Each tap on a mode sends the choice to the
 * server, writes it back to ACache and posts a SwitchHorEvent. changeModeUI then repaints both
 * option cards from curMode. The activity itself is the click listener for all four rows,
 * registered in setView.
 */
package com.raltelin.ffsport.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.reset.SelectTypeActivity;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.popular.favourites.dialog.ViewedClearDialog;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.SwitchHorEvent;
import com.raltelin.ffsport.utils.CleanDataUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseUiActivity {
    RelativeLayout clearCacheLL, changePwd;
    TextView cacheSizeTv;
    LinearLayout mode1, mode2;
    ImageView selIv1, selIv2;
    View view1, view2;
    /**
     * Selected display mode, 1 or 2. onCreate replaces the default 1 with the cached value, and
     * changeModeUI reads it to decide which card is highlighted.
     */
    int curMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findView();
        setView();
        // Read after setView so the views exist before changeModeUI paints them. If nothing is
        // cached, the getAsInt fallback keeps mode 1.
        curMode = ACache.get(this).getAsInt("handicapDisplayType", 1);
        changeModeUI();
    }

    private void findView() {
        initToolBar("Settings", v -> finish());
        mode1 = (LinearLayout) findViewById(R.id.mode1);
        mode2 = (LinearLayout) findViewById(R.id.mode2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        selIv1 = (ImageView) findViewById(R.id.selIv1);
        selIv2 = (ImageView) findViewById(R.id.selIv2);
        mode1 = (LinearLayout) findViewById(R.id.mode1);
        mode1 = (LinearLayout) findViewById(R.id.mode1);
        changePwd = (RelativeLayout) findViewById(R.id.changePwd);
        cacheSizeTv = (TextView) findViewById(R.id.cacheSizeTv);
        clearCacheLL = (RelativeLayout) findViewById(R.id.clearCacheLL);
    }

    private void setView() {
        // Shows the cache size once when the screen opens; the clear-cache dialog sets it again
        // after clearing.
        cacheSizeTv.setText(CleanDataUtils.getTotalCacheSize(mContext));
        mode1.setOnClickListener(this);
        mode2.setOnClickListener(this);
        changePwd.setOnClickListener(this);
        clearCacheLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both mode branches do the same four things: update curMode, send the choice to the
        // server, store it under the ACache key read in onCreate, and post SwitchHorEvent on the
        // default EventBus.
        if (id == R.id.mode1) {
            curMode = 1;
            changeDisplayType(1);
            ACache.get(SettingActivity.this).put("handicapDisplayType", 1);
            EventBus.getDefault().post(new SwitchHorEvent());  //盘口设置 切换事件
            changeModeUI();
        } else if (id == R.id.mode2) {
            curMode = 2;
            changeDisplayType(2);
            changeModeUI();
            ACache.get(SettingActivity.this).put("handicapDisplayType", 2);
            EventBus.getDefault().post(new SwitchHorEvent());  //盘口设置 切换事件
        } else if (id == R.id.changePwd) {
            // Logged-in state is judged only by a non-empty login flag string in ACache. Without
            // it the user gets a toast instead of the password screen.
            boolean loginFlag = !StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG));
            if (loginFlag)
                startActivity(new Intent(mContext, SelectTypeActivity.class));
            else
                toast(getString(R.string.string_notLoggedIn));
        } else if (id == R.id.clearCacheLL) {
            ViewedClearDialog dialog = new ViewedClearDialog(mContext,
                    "Clear cache", "Are you sure you want to Clear cache ?", "Clear");
            // Runs when the dialog reports a choice. The selected argument is not examined, so any
            // reported selection clears the caches and re-reads the size for the label.
            dialog.setOnSelectListener(selected -> {
                CleanDataUtils.clearAllCache(mContext);
                cacheSizeTv.setText(CleanDataUtils.getTotalCacheSize(mContext));
            });
            dialog.show();
        }
    }

    private void changeModeUI() {
        // Exactly one card gets the highlighted stroke and visible tick. With curMode 2, view1
        // gets the grey stroke and selIv1 becomes INVISIBLE, which still keeps its layout space.
        view1.setBackgroundResource(curMode == 1 ? R.drawable.bg_stoke_ocd664_r12 : R.drawable.bg_stoke_e0e0e0_r12);
        view2.setBackgroundResource(curMode == 2 ? R.drawable.bg_stoke_ocd664_r12 : R.drawable.bg_stoke_e0e0e0_r12);
        selIv1.setVisibility(curMode == 1 ? View.VISIBLE : View.INVISIBLE);
        selIv2.setVisibility(curMode == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    void changeDisplayType(int handicapDisplayType) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // The chosen mode is the only parameter, posted under request code 1.
        params.put("handicapDisplayType", handicapDisplayType);
        post(1, URLConfig.editHandicapDisplayType, params, SelfData.class);
    }
}
