/*
 * Progress dialog showing one line of text, kept as a single static instance. showDialog creates
 * and shows a new dialog only when none is currently showing and the Activity is not finishing.
 * closeDialog cancels the current dialog and clears the static reference, so the next showDialog
 * builds a fresh one. Both methods work on the shared mDialog field.
 */
package sylavo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltelin.ffsport.R;

public class LoadingDialog extends Dialog {

    /**
     * Shared across all calls. It holds the dialog last created by showDialog until closeDialog
     * clears it.
     */
    private static LoadingDialog mDialog;
    private Context mContext;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams lp;
    View layout;

    public LoadingDialog(Context context, String content) {
        super(context, R.style.Dialog);
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.layout_progress_page,
                null);
        // By default the dialog is not cancelled by an outside touch. showDialog overrides this
        // after showing the dialog.
        setCanceledOnTouchOutside(false);
        setParams();
        setContentView(layout);
        initView(content);
    }

    public void initView(String content) {
        TextView textView = layout.findViewById(R.id.text_text);
        textView.setText(content);
    }

    private void setParams() {
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // A dim amount of 0.7 darkens the screen behind the dialog strongly, while the dialog
        // itself stays fully opaque.
        lp.dimAmount = 0.7f;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    public static void showDialog(final Context context, String content, boolean isCanceledOnTouchOutside, boolean isCancelable) {

        if (context == null) {
            return;
        }

        // If a dialog is still showing, the call returns here and the new content text is not
        // shown.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        // The context must be an Activity, because it is cast here. Any other Context type throws
        // ClassCastException.
        if (!((Activity) context).isFinishing()) {
            mDialog = new LoadingDialog(context, content);
            mDialog.show();
            // These are applied after show(), overriding the constructor's setting.
            mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            mDialog.setCancelable(isCancelable);
        }

    }

    public static void closeDialog() {
        try {
            if (mDialog != null) {
                // The Runnable is run directly on the calling thread, so the cancel completes
                // before closeDialog returns.
                new Runnable() {
                    public void run() {
                        try {
                            if (mDialog != null) {
                                if (mDialog.isShowing()) {
                                    mDialog.cancel();
                                }
                                // Cleared even when the dialog is no longer showing, which drops
                                // the reference to its Activity context.
                                mDialog = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
