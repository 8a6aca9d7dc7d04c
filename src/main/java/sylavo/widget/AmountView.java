/*
 * Quantity picker built from a decrease button, an increase button and an edit field, sized from
 * styled attributes. Clicks change amount and write it into the field; afterTextChanged parses the
 * text back, grays the decrease button at zero and calls the listener. isChange separates clicks
 * from setAmount calls, and count allows one notification for the first nonzero value that arrives
 * without a click. Each click also pushes the amount into the application-wide total count.
 */
package sylavo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.application.FfSportApplication;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = "AmountView";
    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;
    private OnAmountChangeListener mListener;
    private int amount = 0;
    private int goods_storage = 1;
    /**
     * Set true by a click and reset only by setAmount, so while it is true every parsed text
     * change, typed ones included, notifies the listener.
     */
    boolean isChange = false;
    /**
     * Passed to the listener unchanged; it keeps the last click's value and is 0 before any click.
     */
    private int state = 0;    //2 -   3  +
    /**
     * Counts the one-time notification in afterTextChanged; it is never reset, so that
     * notification happens at most once per view.
     */
    private int count = 0;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount, String mount, int state);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    private Context context;

    /**
     * Delegates to the attribute constructor, which inflates the layout and wires the child views.
     */
    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.number_add_sub_view, this);

        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        this.context = context;
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Defaults: the buttons wrap content, the field is 80 px wide, and a text size of 0 keeps
        // the layout's own size.
        int btnWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        int tvWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);
        int tvTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_textSize, 0);
        int btnTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        typedArray.recycle();

        // One LayoutParams instance is shared by both buttons, giving them equal width and full
        // height.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams textParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(textParams);
        if (tvTextSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * 获取当前数量
     *
     * @return
     */
    public int getAmount() {
        return amount;
    }

    /**
     * 设置当前数量
     *
     * @param amount
     */
    public void setAmount(int amount) {
        this.amount = amount;
        // Clearing isChange before setText makes the resulting afterTextChanged treat the value as
        // external, so the listener is reached only through the first-value path.
        isChange = false;
        if (amount == 0) {
            btnDecrease.setTextColor(context.getResources().getColor(R.color.gray_999999));
        } else {
            btnDecrease.setTextColor(context.getResources().getColor(R.color.black_000000));
        }
        etAmount.setText(amount + "");
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btnDecrease) {
            // At zero a decrease click leaves amount and text alone, but the lines after the
            // branches still republish the unchanged amount.
            if (amount > 0) {
                // Set before setText because the watcher runs synchronously inside setText and
                // must see the change as a click.
                isChange = true;
                amount = amount - 1;
                state = 2;
                Log.d(TAG, "onClick:===== " + amount);
                etAmount.setText(amount + "");
            }
        } else if (id == R.id.btnIncrease) {

            isChange = true;
            amount = amount + 1;
            state = 3;
            etAmount.setText(amount + "");

        }
        FfSportApplication.getInstance().setTotalCount(amount);
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field keeps amount at its last value and sends no notification.
        if (s.toString().isEmpty())
            return;


        // Non-numeric text or a value beyond int range is ignored and keeps the previous amount.
        try {
            amount = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (amount == 0) {
            btnDecrease.setTextColor(context.getResources().getColor(R.color.gray_999999));
        } else {
            btnDecrease.setTextColor(context.getResources().getColor(R.color.black_000000));
        }

        // 首次由外部设置非零数量时只通知一次
        if (!isChange && amount > 0 && this.count == 0) {
            this.count++;
            // This setText re-enters afterTextChanged with the same text; count is now 1 and
            // isChange is false, so the nested call only recolors the button.
            etAmount.setText(amount + "");
            if (mListener != null) {
                mListener.onAmountChange(AmountView.this, amount, s.toString(), state);
            }
            return;
        }

        // Example: with amount 2, an increase click sets state 3 and the text to 3, so the
        // listener receives amount 3, text "3" and state 3.
        if (isChange) {
            if (mListener != null) {
                mListener.onAmountChange(AmountView.this, amount, s.toString(), state);
            }
        }


    }
}
