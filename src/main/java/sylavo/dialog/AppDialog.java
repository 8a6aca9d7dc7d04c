/*
 * Full-window dialog with a message, optional detail text and two buttons, created through the
 * nested Builder. build() copies the Builder's texts and listeners onto a new dialog. onCreate,
 * which runs when the dialog is first shown, inflates the layout, copies any non-empty text onto
 * the views and wires both buttons to onClick. The views read the text fields only in onCreate, so
 * text set after that point is not shown. Each button runs its listener, if one is set, and then
 * dismisses the dialog.
 */
package sylavo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.utils.Utils;

public class AppDialog extends Dialog implements View.OnClickListener {

    private AppDialog(Context context) {
        // Private, so instances come only from Builder.build().
        super(context, R.style.custom_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog, null);
        setContentView(view);
        Window window = getWindow();
        //设置窗口的大小
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
        initEvent();
        window.setGravity(Gravity.TOP);
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is anchored at the top, and y shifts it down by 220dp minus the status bar
        // height. For example, 660px minus a 72px status bar gives y = 588.
        lp.y = SizeUtils.dp2px(220) - Utils.getStatusBarHeight(getContext());
        //将属性设置给窗体
        window.setAttributes(lp);
    }

    private TextView tvContent, tvRight, tv_cancle, tvContentInfo;
    private String content, right, left, contentInfo;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    private void initEvent() {
        tvRight.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    private void setContent(String content) {
        this.content = content;
    }

    private void setRight(String right) {
        this.right = right;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvContentInfo = findViewById(R.id.tvContentInfo);
        // Null or empty text keeps the layout's own default. The same rule applies to each of the
        // text views below.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        tv_cancle = findViewById(R.id.tv_cancle);
        tvRight = findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(right)) {
            tvRight.setText(right);
        }
        if (!TextUtils.isEmpty(left)) {
            tv_cancle.setText(left);
        }

        if (!TextUtils.isEmpty(contentInfo)) {
            tvContentInfo.setText(contentInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch calls its listener before dismiss, so the listener runs while the dialog is
        // still showing.
        int i = v.getId();
        if (i == R.id.tv_right) {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
            AppDialog.this.dismiss();
        }
        if (i == R.id.tv_cancle) {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }

            AppDialog.this.dismiss();
        }
    }


    public static class Builder {
        private String content;
        private String leftText;
        private String rightText;
        private String contentInfo;
        private Context context;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }


        public Builder setContentInfo(String contentInfo) {
            this.contentInfo = contentInfo;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        /**
         * Replaces the constructor's context; build() uses whichever context was set last.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * Only a context is required. Unset texts stay null, so the layout's texts are kept, and
         * unset listeners leave the buttons just dismissing.
         */
        public AppDialog build() {
            AppDialog customDialog = new AppDialog(context);
            customDialog.setRightClickListener(rightClickListener);
            customDialog.setLeftClickListener(leftClickListener);
            customDialog.setContent(content);
            customDialog.setRight(rightText);
            customDialog.setLeft(leftText);
            customDialog.setContentInfo(contentInfo);
            return customDialog;
        }
    }

    /**
     * onClick reads this field at click time, so a listener set even after the dialog is shown
     * still takes effect.
     */
    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    private void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Replaces the view reference, but initView reassigns it from the layout in onCreate. A value
     * set before the dialog is shown is therefore overwritten.
     */
    public void setTvContentInfo(TextView tvContentInfo) {
        this.tvContentInfo = tvContentInfo;
    }

    /**
     * Takes effect only if called before onCreate, since only initView reads this field.
     */
    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

}
