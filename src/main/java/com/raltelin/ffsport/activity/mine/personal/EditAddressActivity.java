/*
 * Edits the user's detail address. The text box is prefilled from the "detailAddress" intent
 * extra, and a live character count is shown against 200. Done posts the text to
 * URLConfig.userEditAddress under request id 1. onSuccess handles the reply: on a zero code it
 * sends the address in an EditAddressEvent over EventBus and closes the screen. onCreate runs
 * findView before setView, because setView uses the views and button that findView looks up.
 */
package com.raltelin.ffsport.activity.mine.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.EditAddressEvent;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiActivity;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends BaseUiActivity {
    EditText input;
    TextView count;
    /**
     * Holds the address from the intent at first, then the last submitted text, which onSuccess
     * puts into the event.
     */
    String detailAddress;

    TextView rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        detailAddress = getIntent().getStringExtra("detailAddress");
        findView();
        setView();
    }

    private void findView() {
        // The back arrow only closes the screen; nothing typed is saved.
        initToolBar("Address", v -> finish());
        rightBtn = findViewById(R.id.nav_right_text_button);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(getString(R.string.str_Done));
        rightBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_0cd664));

        input = findViewById(R.id.input);
        count = findViewById(R.id.count);
    }

    private void setView() {
        if (!StringUtils.isEmpty(detailAddress)) {
            input.setText(detailAddress);
        }
        // Puts the cursor after the prefilled text. With no extra the text is empty, so the cursor
        // sits at 0.
        input.setSelection(input.getText().toString().length());
        // Shows the current length over 200; for example, a 12-character address reads "12/200".
        count.setText(String.format("%s/200", input.getText().toString().length()));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole text after every edit, so pastes and deletions update the
                // counter the same way.
                count.setText(String.format("%s/200", input.getText().toString().length()));
            }
        });
        // Sends the Done tap to this activity's onClick, which dispatches by view id.
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class runs first, so its own click handling still applies to other views.
        super.onClick(v);
        if (v.getId() == R.id.nav_right_text_button) {
            String detailAddress = input.getText().toString();
            // Empty input stops here with a toast and sends no request.
            if (StringUtils.isEmpty(detailAddress)) {
                toast("Please enter your detailAddress");
                return;
            }
            // Stored before the request so the event in onSuccess carries exactly the text that
            // was sent.
            this.detailAddress = detailAddress;
            userEditAddress(detailAddress);
        }
    }

    private void userEditAddress(String detailAddress) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("address", detailAddress);
        // Request id 1 ties this call to the branch in onSuccess that reads the reply as a
        // BaseBean.
        post(1, URLConfig.userEditAddress, params, BaseBean.class);
    }

    BaseBean baseBean;
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // Replies to any other request id are left to the base class.
        if (requestId == 1) {
            baseBean = (BaseBean) result.getDataFormat();
            // A code of 0 counts as success: listeners get the new address and the screen closes.
            // Any other code shows the server message, but only if that message is non-empty.
            if (baseBean != null&&baseBean.getCode()!=0&&!StringUtils.isEmpty(baseBean.getMessage())){
                toast(baseBean.getMessage());
            }
            if (baseBean != null && baseBean.getCode() == 0) {
                EditAddressEvent event = new EditAddressEvent();
                event.setAddress(detailAddress);
                EventBus.getDefault().post(event);
                finish();
            }
        }
    }
}
