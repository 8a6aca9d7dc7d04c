/*
 * Edits the user's nickname. The field is prefilled from the "nickName" intent extra, and Done
 * sends the non-empty text to URLConfig.userEditNickname under request id 1. If the reply's code
 * is 0, onSuccess caches the name in ACache under "nickName", posts an UpdateNickNameEvent and
 * closes the screen. Any other code shows the server's message if it sent one. Done is handled by
 * a lambda here, so onClick only passes through to the base class.
 */
package com.raltelin.ffsport.activity.mine.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.UpdateNickNameEvent;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditNickNameActivity extends BaseUiActivity {
    EditText input;
    TextView rightBtn;
    /**
     * Set from the intent at first. userEditNickname replaces it with the submitted value, which
     * onSuccess then caches.
     */
    String nickName;

    BaseBean baseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        nickName = getIntent().getStringExtra("nickName");
        findView();
        setView();
    }

    private void findView() {
        initToolBar("Nickname", v -> finish());
        rightBtn = findViewById(R.id.nav_right_text_button);
        rightBtn.setText(getString(R.string.str_Done));
        rightBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        rightBtn.setVisibility(View.VISIBLE);
        // Empty input stops here with a toast and sends no request.
        rightBtn.setOnClickListener(v -> {
            String nickName = input.getText().toString();
            if (StringUtils.isEmpty(nickName)) {
                toast("Please enter your nickname");
                return;
            }
            // The nickname is cached and the event posted once the server accepts the change.
            userEditNickname(nickName);
        });

        input = findViewById(R.id.input);
    }

    private void setView() {
        if (!StringUtils.isEmpty(nickName)) {
            input.setText(nickName);
        }
        // Places the cursor at the end of the prefilled name, or at 0 when there is none.
        input.setSelection(input.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    private void userEditNickname(String nickName) {
        isShowDialog = false;
        // Stored before posting so onSuccess caches the name that was sent, not the original one.
        this.nickName = nickName;
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", nickName);
        // Request id 1 routes the reply to the matching branch in onSuccess.
        post(1, URLConfig.userEditNickname, params, BaseBean.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                // The event carries no nickname, so it is cached first.
                ACache.get(mContext).put("nickName", nickName);
                EventBus.getDefault().post(new UpdateNickNameEvent());
                finish();
            }
            // A nonzero code keeps the screen open; the toast appears only when the server message
            // is non-empty.
            if (baseBean != null&&baseBean.getCode()!=0&&!StringUtils.isEmpty(baseBean.getMessage())){
                toast(baseBean.getMessage());
            }
        }
    }
}
