/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, gender, state and
 * city, detail address, and binding of a phone number or email. Each change is sent through the
 * base activity's post method with a numeric task id, and onSuccess switches on that id to update
 * fields, the ACache store, popups or the countdown. On create the profile loads through getSelf,
 * and refreshUI renders it and starts the region lookups when a state is saved. Binding takes two
 * steps: the verify popup fetches and checks a code, then the bind popup fetches a code for the
 * new contact and submits it. Both steps share one countdown timer, and the isVerifyGetCode flag
 * decides which popup's send button that timer drives.
 */
package com.raltelin.ffsport.activity.mine.personal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.personal.adapter.HeadAdapter;
import com.raltelin.ffsport.activity.mine.personal.bean.HeadBean;
import com.raltelin.ffsport.activity.mine.personal.bean.RegionHomeBean;
import com.raltelin.ffsport.activity.mine.personal.bean.RegionStateBean;
import com.raltelin.ffsport.activity.mine.personal.util.HeadUtil;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.purse.deposit.bean.VerifyBean;
import com.raltelin.ffsport.activity.sport.live.bean.SysTimeNowBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.EditAddressEvent;
import com.raltelin.ffsport.event.RefreshHeadIconEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.event.UpdateNickNameEvent;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.FunctionUtils;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.KeyBoardUtil;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.SelTimeUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.utils.TimeUtils;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Personal information
 */
public class PersonalInfoActivity extends BaseUiActivity {

    RelativeLayout editHead, rlNickName, rlBirth, rlGender, rlRegion, rlAddress, rlMobile, rlEmail;
    ImageView headIcon;
    TextView nicknameTv, birthTv, genderTv, regionTv, addressTv, mobileTv, emailTv, idTv, registrationTv;
    /**
     * Avatar choices built by initHead. The popup adapter and its tap handler share this list, and
     * the checked flag marks the highlighted tile, so the last highlight is still there when the
     * popup opens again.
     */
    List<HeadBean> headList = new ArrayList<>();
    /**
     * Every show method builds a new PopupWindow. The field lets that method return early while
     * the previous one is still showing, and lets the close and confirm handlers dismiss it.
     */
    PopupWindow headPopWindow, sexPopWindow, addressPopWindow, verifyPopWindow, bindPopWindow;
    LinearLayout phoneMode, emailMode;
    /**
     * Last state-list response, kept so initRegionData and initCityData can read its states and
     * default regions after onSuccess returns.
     */
    RegionHomeBean regionBean;
    RegionStateBean regionStateBean;
    /**
     * Read by changeConfirmUI, getVerifyMsgCode and confirmVerify to choose the mobile or email
     * field of the verify popup.
     */
    int verifyType = 1;//1：phone  2：email
    /**
     * Backing lists for the two address wheels, filled by the task 6, 7, 9 and 10 responses;
     * showAddressPop needs both non-empty.
     */
    List<String> stateList = new ArrayList<>(), cityList = new ArrayList<>();
    /**
     * Set from the profile in refreshUI, then by wheel selection. The address popup's sure button
     * sends these two values.
     */
    String curState, curCity;
    WheelView stateWheelView, cityWheelView;
    TextView confirm, sendCode, bindConfirm, bindSendCode;
    String birthDayStr, nickName;
    SelfData selfData;
    BaseBean baseBean, bindBean;
    VerifyBean verifyBean;
    /**
     * sexType is the committed gender (0 none, 1 boy, 2 girl) and sexTmp is the pending choice
     * inside the gender popup, so closing without sure leaves sexType unchanged.
     */
    int sexType = 1, sexTmp;
    /**
     * Avatar number picked in the popup, 1-based to match the value cached under headType.
     */
    int curHeadPos = -1;
    CountDownTimer downTimer;
    /**
     * Countdown length and tick for the send-code buttons: 59 * 1000 = 59000 ms, ticking every
     * 1000 ms.
     */
    long timeCount = 59 * 1000;
    long timeUnit = 1000;
    /**
     * Server time from task 8; the birthday adult check prefers it over the device clock.
     */
    SysTimeNowBean sysTimeNowBean;

    /**
     * Inputs of the verify and bind popups, reassigned each time a popup is built and null until
     * the first one, which is why both confirm-UI methods check for null first.
     */
    EditText inputMobile, inputEmail, inputCode, inputBindMobile, inputBindEmail, inputBindCode;
    TextView bindPhoneTitle, emailTitle, codeTitle;
    /**
     * True when the last code request came from the verify popup and false when it came from the
     * bind popup; the countdown and the task 11 and 12 failure branches use it to choose sendCode
     * or bindSendCode.
     */
    boolean isVerifyGetCode;
    /**
     * Set by the row tap before verifying: after a successful verify, 1 opens the email bind popup
     * and 2 opens the phone bind popup.
     */
    int verifyTodoType;
    /**
     * Bind popup mode, 1 for phone and 2 for email, read by its send, confirm and enable logic.
     */
    int bindType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // initHead fills the avatar list before any popup can use it, and findView must run before
        // setView because setView attaches listeners to the rows it finds. The server time and
        // profile requests are then fired without waiting; their replies arrive in onSuccess as
        // tasks 8 and 5.
        initHead();
        findView();
        setView();
        getSystemTimeNow();
        getSelf();
    }

    private void findView() {
        // Toolbar back action closes this screen.
        initToolBar("Edit Profile", view -> {
            finish();
        });
        editHead = findViewById(R.id.editHead);
        rlNickName = findViewById(R.id.rlNickName);
        rlBirth = findViewById(R.id.rlBirth);
        rlGender = findViewById(R.id.rlGender);
        rlRegion = findViewById(R.id.rlRegion);
        rlAddress = findViewById(R.id.rlAddress);
        rlMobile = findViewById(R.id.rlMobile);
        rlEmail = findViewById(R.id.rlEmail);

        headIcon = findViewById(R.id.headIcon);
        nicknameTv = findViewById(R.id.nicknameTv);
        birthTv = findViewById(R.id.birthTv);
        genderTv = findViewById(R.id.genderTv);
        regionTv = findViewById(R.id.regionTv);
        addressTv = findViewById(R.id.addressTv);
        mobileTv = findViewById(R.id.mobileTv);
        emailTv = findViewById(R.id.emailTv);
        idTv = findViewById(R.id.idTv);
        registrationTv = findViewById(R.id.registrationTv);
    }

    private void setView() {
        // The activity itself is the listener, so every row tap lands in onClick below.
        editHead.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlBirth.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        rlRegion.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlMobile.setOnClickListener(this);
        rlEmail.setOnClickListener(this);
    }

    private void initHead() {
        // Cleared first so that calling this again rebuilds the 16 tiles without duplicates; only
        // the first tile starts checked.
        headList.clear();
        headList.add(new HeadBean(R.drawable.head1, true));
        headList.add(new HeadBean(R.drawable.head2, false));
        headList.add(new HeadBean(R.drawable.head3, false));
        headList.add(new HeadBean(R.drawable.head4, false));
        headList.add(new HeadBean(R.drawable.head5, false));
        headList.add(new HeadBean(R.drawable.head6, false));
        headList.add(new HeadBean(R.drawable.head7, false));
        headList.add(new HeadBean(R.drawable.head8, false));
        headList.add(new HeadBean(R.drawable.head9, false));
        headList.add(new HeadBean(R.drawable.head10, false));
        headList.add(new HeadBean(R.drawable.head11, false));
        headList.add(new HeadBean(R.drawable.head12, false));
        headList.add(new HeadBean(R.drawable.head13, false));
        headList.add(new HeadBean(R.drawable.head14, false));
        headList.add(new HeadBean(R.drawable.head15, false));
        headList.add(new HeadBean(R.drawable.head16, false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view id; each row opens a popup, another screen, or the login screen.
        int id = v.getId();
        if (id == R.id.editHead) {
            showSelectHeadPop();
        } else if (id == R.id.rlNickName) {
            // The new name comes back later through UpdateNickNameEvent, which onMessageEvent
            // handles by rereading nickName from the cache.
            startActivity(new Intent(mContext, EditNickNameActivity.class).putExtra("nickName", nickName));
        } else if (id == R.id.rlBirth) {
            showSelectBirthPop();
        } else if (id == R.id.rlGender) {
            showSelectSexPop();
        } else if (id == R.id.rlRegion) {
            // With both lists loaded the popup opens at once. Otherwise getRegionHome (task 6)
            // loads the states, and initRegionData opens the popup only when no state is saved
            // yet.
            if (!ListUtils.isEmpty(stateList) && !ListUtils.isEmpty(cityList)) {
                showAddressPop();
            } else {
                getRegionHome();
            }
        } else if (id == R.id.rlAddress) {
            // The current address travels to the editor from the cache, and the edited one returns
            // through EditAddressEvent.
            String detailAddress = ACache.get(mContext).getAsString("detailAddress");
            startActivity(new Intent(mContext, EditAddressActivity.class).putExtra("detailAddress", detailAddress));
        } else if (id == R.id.rlMobile) {
            // A non-empty login flag in the cache is required; without it the login screen opens
            // instead. verifyType 2 shows the email mode of the verify popup, and verifyTodoType 2
            // later leads to the phone bind popup.
            if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                verifyType = 2;
                verifyTodoType = 2;
                showVerifyPop(verifyType);
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else if (id == R.id.rlEmail) {
            if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                // verifyType 1 shows the phone mode of the verify popup, and verifyTodoType 1
                // later leads to the email bind popup.
                verifyType = 1;
                verifyTodoType = 1;
                showVerifyPop(verifyType);
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    }

    public void showVerifyPop(int type) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_verify, null);
        // A popup that is already showing is left as it is, so a double tap does not stack two
        // windows.
        if (verifyPopWindow != null && verifyPopWindow.isShowing()) {
            return;
        }
        // Created focusable, so the EditTexts inside can take keyboard input and the window can be
        // dismissed from inside it.
        verifyPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RelativeLayout close = popupView.findViewById(R.id.close);
        phoneMode = popupView.findViewById(R.id.phoneMode);
        emailMode = popupView.findViewById(R.id.emailMode);

        TextView phoneTitle = popupView.findViewById(R.id.phoneTitle);
        TextView optTitle = popupView.findViewById(R.id.optTitle);
        TextView emailTitle = popupView.findViewById(R.id.emailTitle);
        View phoneDashV = popupView.findViewById(R.id.phoneDashV);
        View emailDashV = popupView.findViewById(R.id.emailDashV);
        View optDashV = popupView.findViewById(R.id.optDashV);

        inputMobile = popupView.findViewById(R.id.inputMobile);
        inputEmail = popupView.findViewById(R.id.inputEmail);
        inputCode = popupView.findViewById(R.id.inputCode);
        sendCode = popupView.findViewById(R.id.sendCode);
        confirm = popupView.findViewById(R.id.confirm);

        // Account object cached by the task 5 success branch. Its phone or email prefills the
        // field, falling back to the cached account string, and getNotNullString keeps setText
        // from receiving null.
        SelfBean selfBean = (SelfBean) ACache.get(mContext).getAsObject("accountLoginData");
        if (type == 1) {
            phoneMode.setVisibility(View.VISIBLE);
            emailMode.setVisibility(View.GONE);
            if (selfBean != null && !StringUtils.isEmpty(selfBean.getPhoneNum())) {
                inputMobile.setText(selfBean.getPhoneNum());
            } else {
                inputMobile.setText(StringUtils.getNotNullString(ACache.get(mContext).getAsString("account")));
            }
            // Puts the cursor after the prefilled text.
            inputMobile.setSelection(inputMobile.getText().toString().length());
        } else {
            phoneMode.setVisibility(View.GONE);
            emailMode.setVisibility(View.VISIBLE);
            if (selfBean != null && !StringUtils.isEmpty(selfBean.getEmail())) {
                inputEmail.setText(selfBean.getEmail());
            } else {
                inputEmail.setText(StringUtils.getNotNullString(ACache.get(mContext).getAsString("account")));
            }
            inputEmail.setSelection(inputEmail.getText().toString().length());
        }

        sendCode.setOnClickListener(v -> {
            getVerifyMsgCode();
        });
        // Confirm starts disabled. The text watchers are attached after the prefill, so the
        // prefilled text alone never enables it; the user must edit the mobile, email or code
        // field first.
        confirm.setOnClickListener(view -> confirmVerify());
        confirm.setEnabled(false);

        // Gaining focus colours the phone row as focused. Losing it checks the number with
        // CheckUtils and colours the row normal or error; this is display only and does not block
        // sending.
        inputMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                phoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                inputMobile.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            } else {//lose focus
                String phone = inputMobile.getText().toString();
                if (CheckUtils.isRightPhone(phone)) {
                    phoneDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    phoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                    inputMobile.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                } else {
                    phoneDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    phoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                    inputMobile.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                }
            }
        });
        // Same focus colouring for the email row, and on losing focus it also closes the keyboard.
        inputEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                inputEmail.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            } else {//lose focus
                String email = inputEmail.getText().toString();
                if (CheckUtils.isRightEmail(email)) {
                    emailDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                    inputEmail.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                } else {
                    emailDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                    inputEmail.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                }
                KeyBoardUtil.closeKeyboard(inputEmail);
            }
        });
        // All three fields call changeConfirmUI after each edit, so confirm follows whichever mode
        // verifyType selects.
        inputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmUI();
            }
        });
        inputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmUI();
            }
        });
        // In phone mode, confirm is re-evaluated through the inputMobile watcher and this
        // watcher, which also rechecks the prefilled number.
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmUI();
            }
        });
        // The code field only changes colour on focus. Its format is not checked here, and
        // changeConfirmUI requires only that it is non-empty.
        inputCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                optDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                optTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {//lose focus
                optDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                optTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                KeyBoardUtil.closeKeyboard(inputCode);
            }
        });
        // Dismissing through close runs the dismiss listener set below, which restores the
        // background and stops the timer.
        close.setOnClickListener(view -> {
            verifyPopWindow.dismiss();
        });
        // Dims the activity window behind the popup; the dismiss listener sets it back to full
        // alpha.
        backgroundAlpha(0.6f);
        verifyPopWindow.setOutsideTouchable(false);
        verifyPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);

        verifyPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Stopping the timer on dismiss keeps the countdown from writing to a send button that is
        // no longer shown. Cancelling does not run onFinish, but the next popup inflates a fresh
        // button.
        verifyPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            stopTimer();
        });
    }

    private void changeConfirmUI() {
        // Watchers can fire before both popups exist; the guard returns while any field is still
        // null.
        if (inputMobile == null || inputEmail == null || inputCode == null || confirm == null) {
            return;
        }
        String mobile, code;
        code = inputCode.getText().toString();
        boolean right;
        // The mobile variable holds the email in mode 2. Confirm turns on only when that value is
        // non-empty and passes the matching CheckUtils test and the code is non-empty. For
        // example, if the phone passes isRightPhone and the code is "1234", confirm is enabled;
        // clearing the code disables it again.
        if (verifyType == 1) {
            mobile = inputMobile.getText().toString();
            right = CheckUtils.isRightPhone(mobile);
        } else {
            mobile = inputEmail.getText().toString();
            right = CheckUtils.isRightEmail(mobile);
        }

        if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(code) && right) {
            confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            confirm.setEnabled(true);
        } else {
            confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            confirm.setEnabled(false);
        }
    }

    private void getVerifyMsgCode() {
        // Both fields are read, but only the one selected by verifyType is checked and sent.
        String phone = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        if (verifyType == 1) {//phone
            if (StringUtils.isEmpty(phone)) {
                toast("Please enter " + "Mobile number ");
                return;
            }
            if (!CheckUtils.isRightPhone(phone)) {
                toast(getString(R.string.str_errorPhone));
                return;
            }
            // Marks the request as coming from the verify popup, so the countdown and a failed
            // reply act on sendCode. The button stays disabled until the countdown finishes or the
            // task 11 reply reports a non-zero code.
            isVerifyGetCode = true;
            sendCode.setEnabled(false);
            fetchCaptchaByPhone(phone);
        } else {
            if (StringUtils.isEmpty(email)) {
                toast("Please enter " + "email ");
                return;
            }
            if (!CheckUtils.isRightEmail(email)) {
                toast(getString(R.string.str_errorEmail));
                return;
            }
            // Same for email: the task 12 reply either starts the countdown or re-enables
            // sendCode.
            isVerifyGetCode = true;
            sendCode.setEnabled(false);
            fetchCaptchaByEmail(email);
        }
    }


    public void showAddressPop() {
        // Callers open this only after checking that both region lists are non-empty; the list get
        // calls below need that.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_address, null);
        if (addressPopWindow != null && addressPopWindow.isShowing()) {
            return;
        }
        addressPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        stateWheelView = popupView.findViewById(R.id.stateWheelView);
        cityWheelView = popupView.findViewById(R.id.cityWheelView);


        stateWheelView.setLineSpacingMultiplier(2.1f);
        stateWheelView.setItemsVisibleCount(5);
        stateWheelView.setCyclic(false);
        stateWheelView.setTextSize(18);
        // -1 as an ARGB int is opaque white, so the divider lines are white.
        stateWheelView.setDividerColor(-1);

        cityWheelView.setLineSpacingMultiplier(2.1f);
        cityWheelView.setItemsVisibleCount(5);
        cityWheelView.setCyclic(false);
        cityWheelView.setTextSize(18);
        cityWheelView.setDividerColor(-1);

        // The adapters wrap the live lists. After a state change, the task 7 handler installs a
        // new adapter on the city wheel.
        stateWheelView.setAdapter(new ArrayWheelAdapter(stateList));
        cityWheelView.setAdapter(new ArrayWheelAdapter(cityList));

        // The position lookups fall back to 0, so an empty or unknown state or city starts the
        // wheel at the first entry, and that shown entry is what sure sends.
        stateWheelView.setCurrentItem(getSelectStatePos());
        cityWheelView.setCurrentItem(getSelectCityPos());
        curState = stateList.get(getSelectStatePos());
        curCity = cityList.get(getSelectCityPos());

        Logger.i("devlog", "state: " + curState + "  statePos: " + getSelectStatePos() + "   city: " + curCity + "  cityPos: " + getSelectCityPos());
        // Choosing a state requests its cities (task 7). That reply replaces cityList, sets
        // curCity to the first city and resets the city wheel to index 0 while this popup is
        // showing.
        stateWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                curState = stateList.get(index);
                getRegionByState(curState);
            }
        });
        cityWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index comes from the wheel, which is built from the same cityList.
                curCity = cityList.get(index);
            }
        });
        popupView.findViewById(R.id.close).setOnClickListener(v -> {
            addressPopWindow.dismiss();
        });
        popupView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes right away, before the server answers. The task 4 reply only
                // shows the server message when its code is non-zero, and does not revert the
                // label.
                regionTv.setText(curCity);
                addressPopWindow.dismiss();
                userEditRegion(curState, curCity);
            }
        });
        backgroundAlpha(0.6f);
        addressPopWindow.setOutsideTouchable(false);
        addressPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);

        addressPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        addressPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));

    }

    /**
     * Returns the index of the first entry equal to curState, or 0 when curState is empty or not
     * in the list. With states [A, B, C], curState "C" gives 2 and "Z" gives 0.
     */
    private int getSelectStatePos() {
        int result = 0;
        if (!StringUtils.isEmpty(curState)) {
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i).equals(curState)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same lookup for curCity in cityList, also falling back to 0.
     */
    private int getSelectCityPos() {
        int result = 0;
        if (!StringUtils.isEmpty(curCity)) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).equals(curCity)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    private void showSelectBirthPop() {
        // The picker is a static field of SelTimeUtils, so a second tap while it shows is ignored.
        if (SelTimeUtils.pvTime != null && SelTimeUtils.pvTime.isShowing()) {
            return;
        }
        // The picker opens at the cached birthday, and the selectable range runs from TimeUtils'
        // base start time to the current date.
        birthDayStr = StringUtils.getNotNullString(ACache.get(mContext).getAsString("birthDayStr"));
        SelTimeUtils.selBirthDay(PersonalInfoActivity.this, getString(R.string.str_ChooseBirthDay), TimeUtils.getBaseStartTime(),
                TimeUtils.getRealTimeStr(TimeUtils.getCurrentDate()), TimeUtils.getRealTimeStr(birthDayStr), new SelTimeUtils.SelTimeListener() {
                    @Override
                    public void selTimeResult(Date selDate) {
                        // The birthday is stored as yyyy-MM-dd. That form is what isAdult
                        // receives, what goes into the cache, and what is split for the request
                        // below.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        birthDayStr = sdf.format(selDate);
                        long timeNow;
                        // Uses the server time from task 8 when it has arrived and falls back to
                        // the device clock otherwise, so the check still works if that request
                        // failed.
                        if (sysTimeNowBean == null || sysTimeNowBean.getData() == null) {
                            timeNow = System.currentTimeMillis();
                        } else {
                            timeNow = sysTimeNowBean.getData().getTimeNow();
                        }
                        boolean isAdult = FunctionUtils.isAdult(timeNow, birthDayStr);
                        // An underage date returns before anything is cached, sent or shown, so
                        // the previous birthday stays in place.
                        if (!isAdult) {
                            toast(PersonalInfoActivity.this.getString(R.string.str_NotAdult));
                            return;
                        }
                        ACache.get(mContext).put("birthDayStr", birthDayStr);
                        Logger.i("devlog", "birth:-->" + birthDayStr);
                        if (!StringUtils.isEmpty(birthDayStr)) {
                            // Splitting "1990-05-07" on '-' gives "1990", "05" and "07", which
                            // become the year, month and day parameters of task 2.
                            String[] rStr = birthDayStr.split("-");
                            userEditBirthday(rStr[0], rStr[1], rStr[2]);
                        }
                        // The label uses TimeFormatUtil's display format, not the yyyy-MM-dd form
                        // kept in the cache.
                        birthTv.setText(TimeFormatUtil.getInfoDate(selDate));
                    }
                });
    }

    public void showSelectSexPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_select_sex, null);
        if (sexPopWindow != null && sexPopWindow.isShowing()) {
            return;
        }
        // Starts the pending choice from the committed one, so closing the popup discards any tap.
        sexTmp = sexType;
        sexPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView sure = popupView.findViewById(R.id.sure);
        ImageView close = popupView.findViewById(R.id.close);

        RelativeLayout rlBoy = popupView.findViewById(R.id.rlBoy);
        RelativeLayout rlGirl = popupView.findViewById(R.id.rlGirl);
        LinearLayout boyMode = popupView.findViewById(R.id.boyMode);
        LinearLayout girlMode = popupView.findViewById(R.id.girlMode);

        ImageView boyIv = popupView.findViewById(R.id.boyIv);
        ImageView girlIv = popupView.findViewById(R.id.girlIv);
        // Highlights the current gender. When sexType is 0 neither option is highlighted.
        rlBoy.setBackgroundResource(sexType == 1 ? R.drawable.bg_0cd664_20_bg : R.drawable.bg_f5f6f9_20_bg);
        rlGirl.setBackgroundResource(sexType == 2 ? R.drawable.bg_0cd664_20_bg : R.drawable.bg_f5f6f9_20_bg);
        boyIv.setBackgroundResource(sexType == 1 ? R.drawable.icon_men_white : R.drawable.icon_men_black);
        girlIv.setBackgroundResource(sexType == 2 ? R.drawable.icon_female_white : R.drawable.icon_female_black);


        // Tapping an option changes only the pending value and the highlight.
        boyMode.setOnClickListener(view -> {
            sexTmp = 1;
            rlBoy.setBackgroundResource(R.drawable.bg_0cd664_20_bg);
            rlGirl.setBackgroundResource(R.drawable.bg_f5f6f9_20_bg);
            boyIv.setBackgroundResource(R.drawable.icon_men_white);
            girlIv.setBackgroundResource(R.drawable.icon_female_black);
        });
        girlMode.setOnClickListener(view -> {
            sexTmp = 2;
            rlBoy.setBackgroundResource(R.drawable.bg_f5f6f9_20_bg);
            rlGirl.setBackgroundResource(R.drawable.bg_0cd664_20_bg);
            boyIv.setBackgroundResource(R.drawable.icon_men_black);
            girlIv.setBackgroundResource(R.drawable.icon_female_white);
        });
        close.setOnClickListener(view -> {
            sexPopWindow.dismiss();
        });
        sure.setOnClickListener(view -> {
            // Commits the pending value, shows the label, caches it and sends it as task 3. If
            // sexType was 0 and nothing was tapped, sure sends "0" and leaves the label empty.
            sexType = sexTmp;
            genderTv.setText(sexType == 1 ? getString(R.string.str_sex_boy) : sexType == 2 ? getString(R.string.str_sex_girl) : "");
            ACache.get(mContext).put("sexType", sexType);
            sexPopWindow.dismiss();
            userEditGender(String.valueOf(sexType));
        });
        backgroundAlpha(0.6f);
        sexPopWindow.setOutsideTouchable(false);
        sexPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);

        sexPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        sexPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
    }


    public void showSelectHeadPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_select_head, null);
        if (headPopWindow != null && headPopWindow.isShowing()) {
            return;
        }
        headPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        TextView sure = popupView.findViewById(R.id.sure);
        RelativeLayout close = popupView.findViewById(R.id.close);

        // Four tiles per row, each item offset 20 px from the left by the decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        HeadAdapter homeAdapter = new HeadAdapter(mContext);
        homeAdapter.setItemClickListener(pos -> {
            // Clears every check before setting the tapped one, so exactly one tile is
            // highlighted, then hands the list back to the adapter so it redraws.
            for (HeadBean headBean : headList) {
                headBean.setCheck(false);
            }
            // curHeadPos is 1-based, so tapping the first tile (pos 0) stores 1. Until a tile is
            // tapped it stays at -1, and sure then stores 1 for the first tile shown checked.
            curHeadPos = pos + 1;
            headList.get(pos).setCheck(true);
            homeAdapter.setNewData(headList);
        });
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setNewData(headList);
        close.setOnClickListener(view -> {
            headPopWindow.dismiss();
        });
        sure.setOnClickListener(view -> {
            if (curHeadPos == -1) {
                curHeadPos = 1;
            }
            ACache.get(mContext).put("headType", curHeadPos);//记录本地选择头像
            headPopWindow.dismiss();
            // changeHead reads the value back from the cache rather than from curHeadPos, so both
            // must agree.
            changeHead();
        });
        backgroundAlpha(0.6f);
        headPopWindow.setOutsideTouchable(false);
        headPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);

        headPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        headPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    private void changeHead() {
        // Defaults to avatar 1 when nothing is cached, loads the matching drawable as a circle,
        // and sends the number as a string (task 1).
        int headType = ACache.get(mContext).getAsInt("headType", 1);
        GlideUtils.loadCirclePic(mContext, HeadUtil.getHeadByType(headType), headIcon);
        userEditAvatar(String.valueOf(headType));
        // Posted right away without waiting for the server reply, so other screens reload their
        // avatar even if the request later fails.
        EventBus.getDefault().post(new RefreshHeadIconEvent());//更新首页标头
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Nickname changes are reread from the cache. Address changes arrive inside the event and
        // are cached and shown here; no request is sent from this screen.
        if (event == null) return;
        if (event instanceof UpdateNickNameEvent) {
            nickName = StringUtils.getNotNullString(ACache.get(mContext).getAsString("nickName"));
            nicknameTv.setText(nickName);
        } else if (event instanceof EditAddressEvent) {
            ACache.get(mContext).put("detailAddress",((EditAddressEvent) event).getAddress());
            addressTv.setText(((EditAddressEvent) event).getAddress());
        }
    }

    /**
     * Request helpers post with task ids that onSuccess switches on: 1 avatar, 2 birthday, 3
     * gender, 4 region, 5 profile, 6 and 10 state list, 7 and 9 cities of a state, 8 server time,
     * 11 and 12 code by phone or email, 13 and 14 verify, 15 and 16 bind.
     */
    private void userEditAvatar(String avatarUrl) {
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("avatarUrl", avatarUrl);
        post(1, URLConfig.userEditAvatar, paramsMap, BaseBean.class);
    }

    private void userEditBirthday(String yearOfBirth, String monthOfBirth, String dayOfBirth) {
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("yearOfBirth", yearOfBirth);
        paramsMap.put("monthOfBirth", monthOfBirth);
        paramsMap.put("dayOfBirth", dayOfBirth);
        // Year, month and day go as the separate strings split from yyyy-MM-dd.
        post(2, URLConfig.userEditBirthday, paramsMap, BaseBean.class);
    }

    private void userEditGender(String gender) {
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("gender", gender);
        post(3, URLConfig.userEditGender, paramsMap, BaseBean.class);
    }

    private void userEditRegion(String state, String region) {
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("state", state);
        paramsMap.put("region", region);
        post(4, URLConfig.userEditRegion, paramsMap, BaseBean.class);
    }

    /**
     * The body is empty; the reply fills selfData and drives refreshUI.
     */
    private void getSelf() {
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        post(5, URLConfig.getSelf, paramsMap, SelfData.class);
    }

    /**
     * Same endpoint as initRegionHome, but task 6 runs initRegionData, which may open the address
     * popup. Task 10 only fills the lists.
     */
    private void getRegionHome() {
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        post(6, URLConfig.getRegionHome, paramsMap, RegionHomeBean.class);
    }

    /**
     * Used by refreshUI to preload the states for a saved profile, without opening any popup.
     */
    private void initRegionHome() {
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        post(10, URLConfig.getRegionHome, paramsMap, RegionHomeBean.class);
    }

    /**
     * Task 7 also resets curCity to the first city and refreshes the city wheel if it is showing.
     * An empty state sends nothing.
     */
    private void getRegionByState(String state) {
        if (StringUtils.isEmpty(state)) return;
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("state", state);
        post(7, URLConfig.getRegionByState, paramsMap, RegionStateBean.class);
    }

    /**
     * Task 9 only refills cityList, so the saved curCity is kept and showAddressPop can start at
     * that city.
     */
    private void getRegionBySelState(String state) {
        if (StringUtils.isEmpty(state)) return;
        isShowDialog = false;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("state", state);
        post(9, URLConfig.getRegionByState, paramsMap, RegionStateBean.class);
    }

    /**
     * Unlike the other helpers this does not change isShowDialog before posting.
     */
    private void getSystemTimeNow() {
        Map<String, Object> paramsMap = new HashMap<>();
        post(8, URLConfig.getSystemTimeNow, paramsMap, SysTimeNowBean.class);
    }

    /**
     * Get mobile phone verification code
     */
    private void fetchCaptchaByPhone(String phoneNum) {
        // Used by both popups; isVerifyGetCode, set by the caller, decides which send button the
        // reply acts on.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("areaCode", Constants.countryCode);//National country code default to 234
        paramsMap.put("phoneNum", phoneNum);
        paramsMap.put("deviceId", DeviceUtil.getDeviceId(mContext));//Device ID
        paramsMap.put("deviceOs", "android");
        paramsMap.put("deviceType", 1);
        paramsMap.put("appType", 1);
        paramsMap.put("appVersion", DeviceUtils.getAppVersion(mContext));//APP version
        post(11, URLConfig.fetchCaptchaByPhone, paramsMap, BaseBean.class);
    }

    private void fetchCaptchaByEmail(String email) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        paramsMap.put("deviceId", DeviceUtil.getDeviceId(mContext));//Device ID
        paramsMap.put("deviceOs", "android");
        paramsMap.put("deviceType", 1);
        paramsMap.put("appType", 1);
        paramsMap.put("appVersion", DeviceUtils.getAppVersion(mContext));//APP version
        post(12, URLConfig.fetchCaptchaByEmail, paramsMap, BaseBean.class);
    }

    private void verifyPhone(String phoneNum, String optCode) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("areaCode", Constants.countryCode);//National country code default to 234
        paramsMap.put("phoneNum", phoneNum);
        paramsMap.put("optCode", optCode);
        // The task 13 success reply carries the access token that the bind requests send.
        post(13, URLConfig.verifyPhone, paramsMap, VerifyBean.class);
    }

    private void verifyEmail(String email, String optCode) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        paramsMap.put("optCode", optCode);
        post(14, URLConfig.verifyEmail, paramsMap, VerifyBean.class);
    }

    /**
     * The accessToken is read from the payToken cache entry written by a successful verify reply,
     * so binding relies on the verify step having completed first.
     */
    private void bindEmail(String email, String optCode) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        paramsMap.put("accessToken", ACache.get(mContext).getAsString("payToken"));
        paramsMap.put("deviceId", DeviceUtil.getDeviceId(mContext));//Device ID
        paramsMap.put("deviceOs", "android");
        paramsMap.put("deviceType", 1);
        paramsMap.put("appType", 1);
        paramsMap.put("appVersion", DeviceUtils.getAppVersion(mContext));//APP version
        paramsMap.put("optCode", optCode);
        post(15, URLConfig.bindEmail, paramsMap, BaseBean.class);
    }

    private void bindPhone(String phoneNum, String optCode) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("areaCode", Constants.countryCode);
        paramsMap.put("accessToken", ACache.get(mContext).getAsString("payToken"));
        paramsMap.put("phoneNum", phoneNum);
        paramsMap.put("deviceId", DeviceUtil.getDeviceId(mContext));
        paramsMap.put("deviceOs", "android");
        paramsMap.put("deviceType", 1);
        paramsMap.put("appType", 1);
        paramsMap.put("appVersion", DeviceUtils.getAppVersion(mContext));//APP version
        paramsMap.put("optCode", optCode);
        post(16, URLConfig.bindPhone, paramsMap, BaseBean.class);
    }

    @Override
    public void onSuccess(int taskId, Result dataFormat) {
        // Tasks 1 to 4 only show the server message when the code is non-zero and the message is
        // non-empty; success needs no UI change because the views were already updated.
        super.onSuccess(taskId, dataFormat);
        if (taskId == 1) {
            baseBean = (BaseBean) dataFormat.getDataFormat();
            if (baseBean != null && baseBean.getCode() != 0 && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (taskId == 2) {
            baseBean = (BaseBean) dataFormat.getDataFormat();
            if (baseBean != null && baseBean.getCode() != 0 && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (taskId == 3) {
            baseBean = (BaseBean) dataFormat.getDataFormat();
            if (baseBean != null && baseBean.getCode() != 0 && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (taskId == 4) {
            baseBean = (BaseBean) dataFormat.getDataFormat();
            if (baseBean != null && baseBean.getCode() != 0 && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (taskId == 5) {
            // Task 5: on code 0 with data, caches the pay-password flag, the account object used
            // by the verify popup, the handicap display type and the balance, then redraws. The
            // RefreshSelfEvent is posted on code 0 even when data is null.
            selfData = (SelfData) dataFormat.getDataFormat();
            if (selfData != null) {
                if (selfData.getCode() == 0) {
                    if (selfData.getData() != null) {
                        ACache.get(mContext).put("hasSetPayPwd", selfData.getData().isHasPayPassword());//是否已设置支付密码
                        ACache.get(mContext).put("accountLoginData", selfData.getData());//每次刷新本地的账号信息
                        ACache.get(mContext).put("handicapDisplayType", selfData.getData().getHandicapDisplayType());//赛盘展示类型
                        if (!ListUtils.isEmpty(selfData.getData().getWalletList())) {
                            // Only the first wallet's balance is cached, stored as a string.
                            ACache.get(mContext).put("balance", selfData.getData().getWalletList().get(0).getBalance() + "");//更新余额
                        }
                        refreshUI();
                    }
                    RefreshSelfEvent event = new RefreshSelfEvent();
                    event.setSelfBean(selfData);
                    EventBus.getDefault().post(event);//更新首页个人信息
                } else if (!StringUtils.isEmpty(selfData.getMessage())) {
                    toast(selfData.getMessage());
                }
            }
        } else if (taskId == 6) {
            // Task 6 needs a non-null data object, which initRegionData dereferences without
            // checking.
            regionBean = (RegionHomeBean) dataFormat.getDataFormat();
            if (regionBean != null && regionBean.getCode() == 0 && regionBean.getData() != null) {
                initRegionData();
            }
        } else if (taskId == 7) {
            // cityList is cleared before the reply is checked, so a failed reply leaves it empty;
            // the next region tap then starts again from getRegionHome.
            cityList.clear();
            regionStateBean = (RegionStateBean) dataFormat.getDataFormat();
            if (regionStateBean != null && regionStateBean.getCode() == 0 && regionStateBean.getData() != null) {
                if (!ListUtils.isEmpty(regionStateBean.getData().getRegions())) {
                    cityList.addAll(regionStateBean.getData().getRegions());
                    curCity = cityList.get(0);
                    if (addressPopWindow != null && addressPopWindow.isShowing()) {
                        // The wheel is rebuilt only while the popup shows; otherwise the list is
                        // ready for the next showAddressPop.
                        cityWheelView.setAdapter(new ArrayWheelAdapter(cityList));
                        cityWheelView.setCurrentItem(0);
                    }
                }

            }
        } else if (taskId == 8) {
            // May stay null if the reply has no body; the birthday check then uses the device
            // clock.
            sysTimeNowBean = (SysTimeNowBean) dataFormat.getDataFormat();
        } else if (taskId == 9) {
            // Task 9 refills the cities of the saved state without touching curCity or any wheel.
            cityList.clear();
            regionStateBean = (RegionStateBean) dataFormat.getDataFormat();
            if (regionStateBean != null && regionStateBean.getCode() == 0 && regionStateBean.getData() != null) {
                if (!ListUtils.isEmpty(regionStateBean.getData().getRegions())) {
                    cityList.addAll(regionStateBean.getData().getRegions());
                }

            }
        } else if (taskId == 10) {
            regionBean = (RegionHomeBean) dataFormat.getDataFormat();
            if (regionBean != null && regionBean.getCode() == 0 && regionBean.getData() != null) {
                // Task 10: with a saved state, its own cities are loaded (task 9). refreshUI also
                // asks for task 9 directly, so the same state is requested twice. Without a saved
                // state, the default regions from this reply are used.
                stateList.clear();
                if (!ListUtils.isEmpty(regionBean.getData().getStates())) {
                    stateList.addAll(regionBean.getData().getStates());
                }
                if (!StringUtils.isEmpty(curState)) {
                    getRegionBySelState(curState);
                } else {
                    cityList.clear();
                    if (!ListUtils.isEmpty(regionBean.getData().getRegions())) {
                        cityList.addAll(regionBean.getData().getRegions());
                    }
                }
            }
        } else if (taskId == 11) {//接收手机验证码
            baseBean = (BaseBean) dataFormat.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    // Code 0 starts the 59 s countdown. Otherwise the message is shown and the
                    // send button named by isVerifyGetCode is enabled again so the user can retry.
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                    if (isVerifyGetCode) {
                        sendCode.setEnabled(true);
                    } else {
                        bindSendCode.setEnabled(true);
                    }
                }
            }
        } else if (taskId == 12) {//接收邮箱验证码
            baseBean = (BaseBean) dataFormat.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                    if (isVerifyGetCode) {
                        sendCode.setEnabled(true);
                    } else {
                        bindSendCode.setEnabled(true);
                    }
                }
            }
        } else if (taskId == 13 || taskId == 14) {//接收验证结果

            // Tasks 13 and 14: on code 0 the verify popup is dismissed, which also stops its
            // timer, and the returned access token is cached under payToken. Then verifyTodoType 1
            // opens the email bind popup (bindType 2) and 2 opens the phone bind popup (bindType
            // 1).
            verifyBean = (VerifyBean) dataFormat.getDataFormat();
            if (verifyBean != null) {
                if (verifyBean.getCode() == 0) {
                    if (verifyPopWindow != null) {
                        verifyPopWindow.dismiss();
                    }
                    if (verifyBean.getData() != null) {
                        ACache.get(mContext).put("payToken", verifyBean.getData().getAccessToken());//Pay-token
                    }
                    if (verifyTodoType == 1) {//email未绑定, 触发绑定email
                        Logger.i("devlog111", "complete verify --- begin bindEmail");
                    } else if (verifyTodoType == 2) {//phone未绑定, 触发绑定phone
                        Logger.i("devlog111", "complete verify --- begin bindPhone");
                    }

                    if (verifyTodoType == 1) {
                        bindType = 2;//2:email
                        showBindPop(bindType);
                    } else if (verifyTodoType == 2) {
                        bindType = 1;//1:phone
                        showBindPop(bindType);
                    }

                } else {
                    if (!StringUtils.isEmpty(verifyBean.getMessage())) {
                        toast(verifyBean.getMessage());
                    }
                }
            }
        } else if (taskId == 15 || taskId == 16) {//接收绑定email或绑定phone结果
            // Tasks 15 and 16: on success the profile is reloaded, so refreshUI shows the new
            // contact and disables its row; on failure only the server message is shown.
            bindBean = (BaseBean) dataFormat.getDataFormat();
            if (bindBean != null) {
                if (bindBean.getCode() == 0) {//绑定或设置ok
                    getSelf();
                } else {
                    if (!StringUtils.isEmpty(bindBean.getMessage())) {
                        toast(bindBean.getMessage());
                    }
                }
            }
        }
    }

    private void initRegionData() {
        // Rebuilds the state list from the task 6 reply, and returns without a popup when it is
        // empty.
        stateList.clear();
        if (!ListUtils.isEmpty(regionBean.getData().getStates())) {
            stateList.addAll(regionBean.getData().getStates());
        }
        if (ListUtils.isEmpty(stateList)) {
            return;
        }
        if (!StringUtils.isEmpty(curState)) {
            // With a saved state this only fetches its cities. Task 7 then fills cityList, but the
            // popup is not shown here and appears on the next region tap.
            getRegionByState(curState);//根据当前选择的州数据,拉取市区域数据
        } else {
            // Without a saved state the reply's default regions become the city list and the popup
            // opens at once, both wheels starting at index 0.
            initCityData();
            if (!ListUtils.isEmpty(stateList) && !ListUtils.isEmpty(cityList)) {
                showAddressPop();//直接展示弹框
            }
        }
    }

    private void initCityData() {
        // Replaces the city list with the regions in the task 6 reply; an empty or missing list
        // leaves it empty.
        cityList.clear();
        if (!ListUtils.isEmpty(regionBean.getData().getRegions())) {
            cityList.addAll(regionBean.getData().getRegions());
        }
    }

    private void refreshUI() {
        // Requires selfData and its data to be non-null, which the task 5 branch checks before
        // calling. A server avatar is mapped through HeadUtil.getOldAvatarType; otherwise the
        // cached headType is used, defaulting to -1.
        if (!StringUtils.isEmpty(selfData.getData().getAvatar())) {//头像编号
            int avatarIconId = HeadUtil.getOldAvatarType(selfData.getData().getAvatar());//头像编号
            GlideUtils.loadCirclePic(mContext, HeadUtil.getHeadByType(avatarIconId), headIcon);
        } else {
            int headType = ACache.get(mContext).getAsInt("headType", -1);
            GlideUtils.loadCirclePic(mContext, HeadUtil.getHeadByType(headType), headIcon);
        }
        // Prefers the server nickname, otherwise the cached one, and keeps it in nickName for the
        // nickname editor.
        if (!StringUtils.isEmpty(selfData.getData().getNickname())) {//昵称
            nickName = StringUtils.getNotNullString(selfData.getData().getNickname());
        } else {
            nickName = ACache.get(mContext).getAsString("nickName");
        }
        nicknameTv.setText(nickName);
        if (!StringUtils.isEmpty(selfData.getData().getYearOfBirth())) {//出生年月日
            // A year of "0" shows a blank birthday. Otherwise the parts are joined as
            // year/month/day as received, for example 1990, 5 and 7 give "1990/5/7".
            if (selfData.getData().getYearOfBirth().equals("0")) {
                birthTv.setText("");
            } else {
                String birthDay = selfData.getData().getYearOfBirth() + "/" + selfData.getData().getMonthOfBirth() + "/" + selfData.getData().getDayOfBirth();
                birthTv.setText(birthDay);
            }
        } else {
            // With no server year, the cached yyyy-MM-dd birthday is parsed and shown in
            // TimeFormatUtil's format; a parse failure leaves the label unchanged.
            String birth = ACache.get(mContext).getAsString("birthDayStr");
            if (!StringUtils.isEmpty(birth)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date date = sdf.parse(birth);
                    birthTv.setText(TimeFormatUtil.getInfoDate(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // "1" and "2" map directly and an empty gender gives 0. Any other non-empty value falls
        // back to the cached sexType, defaulting to 1.
        if (StringUtils.isEmpty(selfData.getData().getGender())) {//性别 0未知  1boy   2girl
            sexType = 0;
        } else if (selfData.getData().getGender().equals("1")) {
            sexType = 1;
        } else if (selfData.getData().getGender().equals("2")) {
            sexType = 2;
        } else {
            sexType = ACache.get(mContext).getAsInt("sexType", 1);
        }
        // sexType 1 shows the boy label, 2 the girl label, and any other value an empty label.
        genderTv.setText(sexType == 1 ? getString(R.string.str_sex_boy) : sexType == 2 ? getString(R.string.str_sex_girl) : "");

        // Saved state and city become the popup's starting selection. With a state set, the state
        // list (task 10) and that state's cities (task 9) are loaded so the wheels can start at
        // the saved entries.
        curState = selfData.getData().getState();
        curCity = selfData.getData().getRegion();
        regionTv.setText(selfData.getData().getRegion());
        if (!StringUtils.isEmpty(curState)) {
            initRegionHome();
            getRegionBySelState(curState);
        }


        // A server address wins; otherwise the cached detail address is shown, or an empty string.
        if (!StringUtils.isEmpty(selfData.getData().getAddress())) {
            addressTv.setText(selfData.getData().getAddress());
        } else {
            String detailAddress = ACache.get(mContext).getAsString("detailAddress");
            addressTv.setText(StringUtils.getNotNullString(detailAddress));
        }
        if (!StringUtils.isEmpty(selfData.getData().getPhoneNum())) {
            mobileTv.setText(Constants.countryCodeStr + "  " + selfData.getData().getPhoneNum());
            // A bound phone disables the row so it cannot be rebound from here.
            // Constants.countryCodeStr matches the areaCode sent with every phone request.
            rlMobile.setEnabled(false);
        } else {
            mobileTv.setText("");
            rlMobile.setEnabled(true);
        }
        // Same rule as the phone row: a bound email disables the email row.
        if (!StringUtils.isEmpty(selfData.getData().getEmail())) {
            emailTv.setText(selfData.getData().getEmail());
            rlEmail.setEnabled(false);
        } else {
            emailTv.setText("");
            rlEmail.setEnabled(true);
        }
        // Shows the account id and the creation time as formatted by TimeFormatUtil.
        idTv.setText(String.valueOf(selfData.getData().getId()));
        registrationTv.setText(TimeFormatUtil.formatTime(selfData.getData().getCreateTime()));
    }


    /**
     * 提交验证码
     */
    private void confirmVerify() {
        // Both contact fields are read, but only the one selected by verifyType is sent, with the
        // code, as task 13 or 14.
        String phone = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        String optCode = inputCode.getText().toString();
        if (StringUtils.isEmpty(optCode)) {
            toast("please enter verification code");
            return;
        }
        if (verifyType == 1) {
            verifyPhone(phone, optCode);
        } else if (verifyType == 2) {
            verifyEmail(email, optCode);
        }
    }


    private void startDownTimer(long maxTime, long millis) {
        // Any running countdown is cancelled first, so only one timer writes to the send buttons.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(maxTime, millis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, modulo 60. With a 59000 ms maximum the modulo never changes
                // the value: 58,500 ms left gives 58 and the label "58s".
                int second = (int) ((millisUntilFinished / 1000) % 60);
                // isVerifyGetCode is read on each tick, so starting the other popup's request
                // redirects the display. The null checks cover a timer ticking before either popup
                // was built.
                if (isVerifyGetCode) {
                    if (sendCode != null) {
                        sendCode.setText(String.format("%ss", second));
                    }
                } else {
                    if (bindSendCode != null) {
                        bindSendCode.setText(String.format("%ss", second));
                    }
                }

            }

            @Override
            public void onFinish() {
                // When the countdown ends, the active send button is enabled again with the resend
                // text.
                if (isVerifyGetCode) {
                    if (sendCode != null) {
                        sendCode.setEnabled(true);
                        sendCode.setText(getString(R.string.str_reSendCode));
                    }
                } else {
                    if (bindSendCode != null) {
                        bindSendCode.setEnabled(true);
                        bindSendCode.setText(getString(R.string.str_reSendCode));
                    }
                }

            }
        };
        downTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch views after the activity is destroyed.
        stopTimer();
    }

    private void stopTimer() {
        // cancel does not run onFinish, so a cancelled timer leaves its button as it was; closing
        // either popup relies on that.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    /************************************Verification binding***********************************************/
    /************************************Verification binding***********************************************/
    /************************************Verification binding***********************************************/
    /************************************Verification binding***********************************************/

    public void showBindPop(int type) {
        // type picks the visible mode and icon, while the listeners below read the bindType field.
        // The caller sets bindType to the same value before calling.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_bind_personal, null);
        if (bindPopWindow != null && bindPopWindow.isShowing()) {
            return;
        }
        bindPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RelativeLayout close = popupView.findViewById(R.id.close);
        ImageView icon = popupView.findViewById(R.id.icon);
        TextView content = popupView.findViewById(R.id.content);
        // Reassigned on every show; the countdown and the task 11 and 12 failure branches use this
        // field.
        bindSendCode = popupView.findViewById(R.id.bindSendCode);
        TextView errorPhone = popupView.findViewById(R.id.errorPhone);
        TextView errorEmail = popupView.findViewById(R.id.errorEmail);
        TextView errorCode = popupView.findViewById(R.id.errorCode);
        bindConfirm = popupView.findViewById(R.id.bindConfirm);

        LinearLayout bindPhoneMode = popupView.findViewById(R.id.bindPhoneMode);
        LinearLayout bindEmailMode = popupView.findViewById(R.id.bindEmailMode);

        inputBindMobile = popupView.findViewById(R.id.inputBindMobile);
        inputBindEmail = popupView.findViewById(R.id.inputBindEmail);
        inputBindCode = popupView.findViewById(R.id.inputBindCode);

        View phoneDashB = popupView.findViewById(R.id.phoneDashB);
        View emailDashB = popupView.findViewById(R.id.emailDashB);
        View optDashB = popupView.findViewById(R.id.optDashB);

        bindPhoneTitle = popupView.findViewById(R.id.bindPhoneTitle);
        // Assigns the emailTitle field, which is separate from the local of the same name in
        // showVerifyPop.
        emailTitle = popupView.findViewById(R.id.emailTitle);
        codeTitle = popupView.findViewById(R.id.codeTitle);


        if (type == 1) {//1:phone
            icon.setBackgroundResource(R.drawable.icon_bind_phone);
            content.setText(getString(R.string.str_BindMobile));
            bindPhoneMode.setVisibility(View.VISIBLE);
            bindEmailMode.setVisibility(View.GONE);
        } else {
            icon.setBackgroundResource(R.drawable.icon_bind_email);
            content.setText(getString(R.string.str_BindEmail));
            bindPhoneMode.setVisibility(View.GONE);
            bindEmailMode.setVisibility(View.VISIBLE);
        }

        // Losing focus checks a non-empty code with isRightOptCode and shows or hides the error
        // line; an empty code simply clears the error. Gaining focus hides the error and colours
        // the row as focused.
        inputBindCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {//lose focus
                String optCode = inputBindCode.getText().toString();
                codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));

                if (StringUtils.isEmpty(optCode)) {
                    errorCode.setVisibility(View.GONE);
                    codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                    optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightOptCode(optCode)) {
                        errorCode.setVisibility(View.VISIBLE);
                        codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                        optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorCode.setVisibility(View.GONE);
                        codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                        optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindCode);
            } else {
                errorCode.setVisibility(View.GONE);
                optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            }
        });
        // Shows the inline error for a bad phone or email and stops. A valid entry goes to
        // getBindMsgCode, which repeats the checks with toasts.
        bindSendCode.setOnClickListener(v -> {
            String phone = inputBindMobile.getText().toString();
            String email = inputBindEmail.getText().toString();
            if (bindType == 1) {//1:phone
                if (!CheckUtils.isRightPhone(phone)) {
                    errorPhone.setVisibility(View.VISIBLE);
                    bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                    phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    return;
                }
            } else {
                if (!CheckUtils.isRightEmail(email)) {
                    errorEmail.setVisibility(View.VISIBLE);
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                    emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    return;
                }
            }
            getBindMsgCode();
        });
        // Only an empty code is rejected here; changeBindConfirmUI keeps the button disabled until
        // both fields hold text.
        bindConfirm.setOnClickListener(view -> {
            String optCode = inputBindCode.getText().toString();
            if (StringUtils.isEmpty(optCode)) {
                toast("please enter verification code");
                return;
            }
            confirmBind(optCode);
        });
        bindConfirm.setEnabled(false);

        // Same pattern as the code field: on blur, an empty phone clears the error and an invalid
        // one shows it; on focus the error is hidden.
        inputBindMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {//lose focus
                String phone = inputBindMobile.getText().toString();
                phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));

                if (StringUtils.isEmpty(phone)) {
                    errorPhone.setVisibility(View.GONE);
                    bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                    phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightPhone(phone)) {
                        errorPhone.setVisibility(View.VISIBLE);
                        bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                        phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorPhone.setVisibility(View.GONE);
                        bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                        phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindMobile);
            } else {
                errorPhone.setVisibility(View.GONE);
                phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            }
        });
        // Email counterpart of the phone focus handler, using isRightEmail.
        inputBindEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {//lose focus
                emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                String email = inputBindEmail.getText().toString();
                if (StringUtils.isEmpty(email)) {
                    errorEmail.setVisibility(View.GONE);
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                    emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightEmail(email)) {
                        errorEmail.setVisibility(View.VISIBLE);
                        emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                        emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorEmail.setVisibility(View.GONE);
                        emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                        emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindEmail);
            } else {
                errorEmail.setVisibility(View.GONE);
                emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            }
        });
        // All three bind fields recompute the confirm state after every edit.
        inputBindMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBindConfirmUI();
            }
        });
        inputBindEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBindConfirmUI();
            }
        });
        inputBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBindConfirmUI();
            }
        });
        close.setOnClickListener(view -> {
            bindPopWindow.dismiss();
        });

        backgroundAlpha(0.6f);
        bindPopWindow.setOutsideTouchable(false);
        bindPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);

        bindPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dismissing stops the countdown; confirmBind dismisses before sending, so the timer ends
        // there too.
        bindPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            stopTimer();
        });
    }

    private void getBindMsgCode() {
        String phone = inputBindMobile.getText().toString();
        String email = inputBindEmail.getText().toString();
        if (bindType == 1) {//1:phone
            if (StringUtils.isEmpty(phone)) {
                toast("Please enter " + "Mobile number ");
                return;
            }
            if (!CheckUtils.isRightPhone(phone)) {
                toast(getString(R.string.str_errorPhone));
                return;
            }
            // Routes the countdown and any failure reply to bindSendCode; the button stays
            // disabled until the timer finishes or the reply reports an error.
            isVerifyGetCode = false;
            bindSendCode.setEnabled(false);
            fetchCaptchaByPhone(phone);//获取手机验证码
        } else {
            if (StringUtils.isEmpty(email)) {
                toast("Please enter " + "email ");
                return;
            }
            if (!CheckUtils.isRightEmail(email)) {
                toast(getString(R.string.str_errorEmail));
                return;
            }
            isVerifyGetCode = false;
            bindSendCode.setEnabled(false);
            fetchCaptchaByEmail(email);//获取邮箱验证码
        }
    }

    private void confirmBind(String optCode) {
        // The popup is dismissed before sending, so a failed bind shows only a toast and the user
        // must tap the row again. The input fields still point at the dismissed popup's views, so
        // their text can still be read.
        if (bindPopWindow != null) {
            bindPopWindow.dismiss();
        }
        {
            Logger.i("devlog111", "complete bind ");
        }
        // Phone is sent as task 16 and email as task 15, each with the pay token cached by the
        // verify step.
        if (bindType == 1) {//1:phone
            String phone = inputBindMobile.getText().toString();
            bindPhone(phone, optCode);
        } else {
            String email = inputBindEmail.getText().toString();
            bindEmail(email, optCode);
        }
    }

    private void changeBindConfirmUI() {
        // Unlike changeConfirmUI, this checks only that the contact and the code are non-empty,
        // not their format. For example, bindType 1 with mobile "12" and code "9" enables confirm.
        if (inputBindMobile == null || inputBindEmail == null || inputBindCode == null || bindConfirm == null) {
            return;
        }
        String mobile, code;
        code = inputBindCode.getText().toString();
        if (bindType == 1) {
            mobile = inputBindMobile.getText().toString();
        } else {
            mobile = inputBindEmail.getText().toString();
        }

        if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(code)) {
            bindConfirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            bindConfirm.setEnabled(true);
        } else {
            bindConfirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            bindConfirm.setEnabled(false);
        }
    }
}
