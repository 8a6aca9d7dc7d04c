/*
 * Lets the user add a bank card: on creation it requests the bank list (request 1), then checks
 * the form as the user edits it and sends the card (request 2) when next is pressed. A searchable,
 * letter-indexed dialog built in showBankPop picks the bank and sets bankName and bankId. The next
 * button is enabled only while the card number passes CheckUtils and both bankName and the account
 * name are non-empty. onSuccess tells the two responses apart by request code, either keeping the
 * bank list or showing a result popup. The dialog copies the bank list only when it opens, so a
 * response that arrives after opening shows up the next time the dialog opens.
 */
package com.raltelin.ffsport.activity.purse.bank;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.purse.bank.bean.AddBankCardData;
import com.raltelin.ffsport.activity.purse.popdialog.adapter.CityAdapter;
import com.raltelin.ffsport.activity.purse.popdialog.model.BankListData;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.view.PopDialogView;
import com.raltelin.ffsport.widget.ClearButtonEditText;
import com.veldedor.IndexBar.widget.IndexBar;
import com.veldedor.suspension.SuspensionDecoration;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡
 */
public class AddBankCardActivity extends BaseUiActivity {

    ImageView back;
    LinearLayout lineBank;
    TextView tvBank;
    View bankDash;
    View cardDash;
    ImageView bankIcon;

    EditText input;
    EditText inputName;
    ImageView errorIv;
    TextView numberTitle;
    TextView errorNumber;
    TextView next;
    /**
     * Set only when a bank is picked in the dialog; changeConfirmUI keeps next disabled while it
     * is empty.
     */
    String bankName;
    PopupWindow bankPopWindow;
    PopupWindow resultPopWindow;
    private BankListData bankListData;
    /**
     * Stays 0 until a bank is picked; it is set together with bankName, and next cannot be enabled
     * while bankName is empty.
     */
    private int bankId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        setContentView(R.layout.activity_add_bank_card);
        findView();//实例化控件
        setView();//这是控件的内容
        getBankList();
    }

    private void getBankList() {
        isShowDialog = false;
        Map<String, Object> paramsApi = new HashMap<>();

        // The currency comes from the cached login object; if nothing is cached under that key,
        // the request goes out without a currency.
        SelfBean bean = (SelfBean) ACache.get(mContext).getAsObject("accountLoginData");
        if (bean != null) {
            paramsApi.put("currency", bean.getCurrency());
        }
        // Request code 1 tells onSuccess that the response is the bank list.
        post(1, URLConfig.getBankList, paramsApi, BankListData.class);

    }

    private void addBankCard(int bankId, String accountNum, String accountName, String accessToken) {
        isShowDialog = false;
        Map<String, Object> paramsApi = new HashMap<>();

        paramsApi.put("bankId", bankId);

        paramsApi.put("accountNum", accountNum);
        paramsApi.put("accountName", accountName);
        paramsApi.put("accessToken", accessToken);
        // Request code 2 sends onSuccess down the branch that shows the add-card result popup.
        post(2, URLConfig.addBankCard, paramsApi, AddBankCardData.class);

    }

    private void findView() {
        back = findViewById(R.id.back);
        lineBank = findViewById(R.id.lineBank);
        tvBank = findViewById(R.id.tvBank);
        bankDash = findViewById(R.id.bankDash);
        cardDash = findViewById(R.id.cardDash);
        bankIcon = findViewById(R.id.bankIcon);
        input = findViewById(R.id.input);
        inputName = findViewById(R.id.inputName);
        errorIv = findViewById(R.id.errorIv);
        numberTitle = findViewById(R.id.numberTitle);
        errorNumber = findViewById(R.id.errorNumber);
        next = findViewById(R.id.next);
    }

    private void setView() {
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        lineBank.setOnClickListener(this);


        //获取焦点时清除错误提示，失去焦点时校验卡号
        input.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                errorNumber.setVisibility(View.INVISIBLE);
                errorIv.setVisibility(View.INVISIBLE);
                numberTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                input.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                cardDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
            } else {
                // On focus loss an empty field shows no error, as if nothing had been entered yet;
                // otherwise CheckUtils decides between the red error state and the normal state.
                String number = input.getText().toString();
                if (StringUtils.isEmpty(number)) {
                    errorNumber.setVisibility(View.INVISIBLE);
                    errorIv.setVisibility(View.INVISIBLE);
                    numberTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                    input.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                    cardDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                } else {
                    //判断卡的格式
                    if (!CheckUtils.isRightCardNumber(number)) {
                        errorNumber.setVisibility(View.VISIBLE);
                        errorIv.setVisibility(View.VISIBLE);
                        numberTitle.setTextColor(ContextCompat.getColor(this, R.color.color_error));
                        input.setTextColor(ContextCompat.getColor(this, R.color.color_error));
                        cardDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorNumber.setVisibility(View.INVISIBLE);
                        errorIv.setVisibility(View.INVISIBLE);
                        numberTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                        input.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                        cardDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    }
                }
            }
        });
        // Both watchers re-run the button check after every edit; picking a bank does not re-run
        // it, so a newly chosen bank counts only after the next edit of either field.
        input.addTextChangedListener(new TextWatcher() {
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
        inputName.addTextChangedListener(new TextWatcher() {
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
    }

    /**
     * Example: a number that passes CheckUtils with bank "A" chosen and an empty name keeps next
     * disabled; typing one character of the name enables it.
     */
    private void changeConfirmUI() {
        String cardNumber = input.getText().toString();
        String name = inputName.getText().toString();
        if (CheckUtils.isRightCardNumber(cardNumber)) {
            if (!StringUtils.isEmpty(bankName) && !StringUtils.isEmpty(name)) {
                next.setBackgroundResource(R.drawable.btn_enable_main_r25);
                next.setEnabled(true);
            } else {
                next.setBackgroundResource(R.drawable.btn_disable_main_r25);
                next.setEnabled(false);
            }
        } else {
            next.setBackgroundResource(R.drawable.btn_disable_main_r25);
            next.setEnabled(false);
        }

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Sends the current field text unchecked, relying on next being enabled only after
                // changeConfirmUI approved the same values; the token is read from the "payToken"
                // cache entry.
                addBankCard(bankId, input.getText().toString(), inputName.getText().toString(), ACache.get(this).getAsString("payToken"));
                break;
            case R.id.lineBank:
                showBankPop();
                break;
            default:
                break;
        }
    }

    public void showResultPop(boolean isSuccess, String title) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_bank_result, null);
        // While a result popup is still showing, a new call returns without stacking a second one.
        if (resultPopWindow != null && resultPopWindow.isShowing()) {
            return;
        }
        // The popup is focusable and spans the full width with wrapped height.
        resultPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView closeButton = (TextView) popView.findViewById(R.id.close);
        ImageView icon = (ImageView) popView.findViewById(R.id.icon);
        TextView content = (TextView) popView.findViewById(R.id.content);

        if (isSuccess) {
            icon.setBackgroundResource(R.drawable.icon_ok);
        } else {
            icon.setBackgroundResource(R.drawable.icon_error);
        }


        content.setText(title);


        //取消按钮
        closeButton.setOnClickListener(v -> {
            //销毁弹出框
            resultPopWindow.dismiss();
            // Only success leaves the screen, once the popup is closed; after a failure the form
            // stays so the user can try again.
            if (isSuccess) {
                finish();
            }
        });

        //设置外部不可点击
        resultPopWindow.setOutsideTouchable(false);

        /* 设置弹出窗口特征以显示它 */
        resultPopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, 0);

    }

    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    private TextView mTvSideBarHint;

    private IndexBar mIndexBar;
    private ClearButtonEditText et_search_text;
    /**
     * Replaced by a new list each time initDatas runs; the adapter, index bar and decoration are
     * all pointed at that same list.
     */
    private List<BankListData.DataDTO> mDatas = new ArrayList<>();
    private CityAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private static final String INDEX_STRING_TOP = "#";

    //银行选择弹窗
    private void showBankPop() {


        // Each opening builds a new dialog, adapter and decorations; the only state carried across
        // openings is bankListData and the chosen bank fields.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View windowView = inflater.inflate(R.layout.activity_main_wechat, null);
        PopDialogView popDialogView = new PopDialogView(this, windowView, false);
        popDialogView.show();

        mRv = popDialogView.findViewById(R.id.rv);

        mManager = new LinearLayoutManager(this);

        mRv.setLayoutManager(mManager);
        popDialogView.getWindow();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = popDialogView.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog height is 70% of the display height, for example 2000 px becomes 1400 px.
        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7 //
        popDialogView.getWindow().setAttributes(p);     //设置生效
        mAdapter = new CityAdapter(this, mDatas);

        mRv.setAdapter(mAdapter);
        // Built on the same list as the adapter so that its group headers line up with the rows.
        mDecoration = new SuspensionDecoration(this, mDatas);


        mRv.addItemDecoration(mDecoration);

        //设置卡片Bottom边距
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 px bottom gap under each bank row, in addition to the suspension
                // decoration above.
                outRect.bottom = 10;
            }
        };
        mRv.addItemDecoration(itemDecoration);
        et_search_text = popDialogView.findViewById(R.id.et_search_text);
        mTvSideBarHint = popDialogView.findViewById(R.id.tvSideBarHint);
        mIndexBar = popDialogView.findViewById(R.id.indexBar);
        // Links the index bar to the hint view and to the list's layout manager.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // Fills the list only if the bank-list response has already arrived; otherwise the dialog
        // opens empty.
        if (bankListData != null && bankListData.getData() != null) {
            initDatas(bankListData.getData());
        }

        et_search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke using the adapter's own Filter.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdapter.setOnClickListener(new CityAdapter.OnItemListener() {
            @Override
            public void setOnClickListener(List<BankListData.DataDTO> mFiltList) {
                // Gets the filtered rows so the decoration's headers follow what the list is
                // showing now.
                mDecoration.setmDatas(mFiltList);
            }

            @Override
            public void setChioce(int position, String strName, int bankIds) {
                // Stores the chosen bank's label, name and id, then closes the dialog.
                tvBank.setText(strName);
                bankName = strName;
                bankId = bankIds;
                if (null != popDialogView) {
                    popDialogView.dismiss();
                }
            }
        });


    }

    @Override
    public void onSuccess(int where, Result result) {
        super.onSuccess(where, result);
        if (where == 1) {
            bankListData = (BankListData) result.getDataFormat();
        } else if (where == 2) {
            AddBankCardData addBankCardData = (AddBankCardData) result.getDataFormat();
            // A result code of 0 counts as success; any other code shows the server message in the
            // failure popup.
            if (addBankCardData != null && addBankCardData.getCode() == 0) {
                showResultPop(true, "Added successfully");

            } else {
                // A missing response body gives the failure popup a null text.
                showResultPop(false, addBankCardData == null ? null : addBankCardData.getMessage());
            }
        }
    }

    @Override
    public void onFail(int where, Result result) {
        super.onFail(where, result);
    }

    private void initDatas(List<BankListData.DataDTO> data) {


        // Copies the rows into a new list so later changes to mDatas do not touch the response
        // object's list.
        mDatas = new ArrayList<>();
        mDatas.addAll(data);
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mDatas)
                .invalidate();
        mDecoration.setmDatas(mDatas);
    }


    /**
     * Pushes the current mDatas back into the index bar and redraws the list; mIndexBar and
     * mAdapter exist only after showBankPop has run at least once.
     */
    public void updateDatas(View view) {
        mIndexBar.setmSourceDatas(mDatas)
                .invalidate();
        mAdapter.notifyDataSetChanged();

    }
}
