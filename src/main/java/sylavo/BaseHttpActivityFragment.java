/*
 * An Activity base class that sends HTTP requests through OkHttpClientManager and shows their
 * progress and errors. The state is kept on baseHandler, which takes four message codes: 1 shows
 * the loading dialog, 2 dismisses it, 3 changes its text and 4 shows a centered toast. Each
 * request helper posts code 1 before it hands the call to the manager with this class as callback,
 * and onSuccess or onFail post code 2. onCreate and onDestroy register and unregister the activity
 * with ActivityManager and EventBus as a pair. Touch dispatch closes the soft keyboard when a tap
 * lands outside the focused EditText.
 */
package sylavo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltelin.ffsport.utils.KeyBoardUtil;
import com.raltelin.ffsport.widget.CustomToast;

import sylavo.appTools.ActivityManager;
import sylavo.dialog.LoadingDialog;
import sylavo.http.OkHttpClientManager;
import sylavo.http.Result;
import sylavo.mvp.MvpView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseHttpActivityFragment extends BasePermissionActivityFragment implements OkHttpClientManager.RequestCallback, MvpView {

    public Context mContext;
    /**
     * The dialog appears only while this is true, and it starts false, so a subclass must set it
     * before a request for code 1 to show anything.
     */
    protected Boolean isShowDialog = false;
    protected Boolean isNeedRequest = true; // 用于判断是否需要http请求
    protected Boolean requesting = true; // 用于判断是否正在请求数据
    protected LoadingDialog progressDialog = null;
    /**
     * Built with the looper of the thread that creates the activity, so callbacks that arrive on
     * network threads can post here and the dialog and toast work runs on that thread.
     */
    protected Handler baseHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isShowDialog) {
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog(BaseHttpActivityFragment.this, "Loading...");
                            progressDialog.setCanceledOnTouchOutside(false);
                        }
                        if (!isFinishing()) {
                            // A null obj would become the text "null" through concatenation, so
                            // null and the empty string both fall back to the default;
                            // showLoading("") shows "Loading...".
                            if (msg.obj == null || "".equals(msg.obj + "")) {
                                msg.obj = "Loading...";
                            }
                            progressDialog.initView(msg.obj + "");
                            progressDialog.show();
                        }
                    }
                    break;
                case 2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // The reference is dropped after dismissal, so the next code 1 builds a
                        // fresh dialog.
                        progressDialog = null;
                    }
                    break;
                case 3:
                    if (progressDialog != null) {
                        progressDialog.initView(msg.obj + "");
                    }
                    break;
                case 4:
                    CustomToast.makeText(BaseHttpActivityFragment.this, msg.obj + "", Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        mContext = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy() so it is gone before the activity's
        // window is torn down.
        hideLoading();
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    public <T> void get(int requestId, String url, Map<String, Object> mapParams, Class<T> t) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(requestId, url, mapParams, t, this);
    }

    public <T> void post(int requestId, String url, Map<String, Object> mapParams, Class<T> t) {
        post(requestId, url, mapParams, t, false, null);
    }

    public <T> void post(int requestId, String url, List<Map<String, Object>> mapParams, Class<T> t) {
        post(requestId, url, mapParams, t, false, null);
    }

    public <T> void postToList(int requestId, String url, Map<String, List<Object>> mapParams, Class<T> t) {
        postToList(requestId, url, mapParams, t, false, null);
    }

    /**
     * 直接传入 map类型的参数
     *
     * @param requestId
     * @param url
     * @param mapParams
     * @param t
     * @param normalData
     */
    public <T> void post(int requestId, String url, Map<String, Object> mapParams, Class<T> t, boolean normalData) {
        post(requestId, url, mapParams, t, normalData, null, this);
    }


    public <T> void post(int requestId, String url, Map<String, Object> mapParams, Class<T> t, boolean normalData, String listKey) {
        // The map is serialized to one JSON string and sent through postJson, so the manager gets
        // a JSON body and not form fields.
        String data = new Gson().toJson(mapParams);
        postJson(requestId, url, data, t, normalData, listKey, this);
    }

    public <T> void post(int requestId, String url, List<Map<String, Object>> mapParams, Class<T> t, boolean normalData, String listKey) {
        String data = new Gson().toJson(mapParams);
        postJson(requestId, url, data, t, normalData, listKey, this);
    }

    public <T> void postToList(int requestId, String url, Map<String, List<Object>> mapParams, Class<T> t, boolean normalData, String listKey) {
        String data = new Gson().toJson(mapParams);
        postJson(requestId, url, data, t, normalData, listKey, this);
    }

    public <T> void post(int requestId, String url, Map<String, Object> mapParams, Class<T> t, boolean normalData, String listKey, OkHttpClientManager.RequestCallback requestCallback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostRequest(requestId, url, mapParams, t, normalData, listKey, requestCallback);
    }

    public <T> void postJson(int requestId, String url, String json, Class<T> t, boolean normalData, String listKey, OkHttpClientManager.RequestCallback requestCallback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostJsonRequest(requestId, url, json, t, normalData, listKey, requestCallback);
    }

    public <T> void postFile(int requestId, String url, String fileKey, File file, Class<T> t) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostUploadFileRequest(requestId, url, fileKey, file, null, t, this);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(int requestId, Result result) {
        baseHandler.sendEmptyMessage(2);
        // A 503 response only closes the dialog; every other failure also shows the server's
        // description as a toast.
        if (503 != result.getResponseCode()) {
            toast(result.getDesc());
        }
    }

    @Override
    public void toast(String message) {
        // Sent through the handler so that callers on any thread can raise a toast.
        baseHandler.obtainMessage(4, message).sendToTarget();
    }

    @Override
    public void onError(int requestId, Object... params) {
        // Only the first element is shown, so callers put the message in params[0].
        if (params == null) {
            return;
        }
        toast(params[0] + "");
    }

    @Override
    public void showLoading(String message) {
        baseHandler.obtainMessage(1, message).sendToTarget();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = this.getCurrentFocus();
        if (focused == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focused.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void hideNavigationBar() {
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The value applies to the whole window, so 0.5 dims the full screen to half opacity, as
        // behind a popup.
        lp.alpha = bgAlpha; // 0.0-1.0
        this.getWindow().setAttributes(lp);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard closes when a tap starts and the event is
        // then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    assert v != null;
                    KeyBoardUtil.closeKeyboard(v);

                    // editText is set by isShouldHideInput as a side effect, so focus is cleared
                    // on the field that was just checked.
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than ACTION_DOWN go to the window first, and onTouchEvent handles them only
        // when no view used them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    EditText editText = null;

    /**
     * Returns true only when the focused view is an EditText and the tap falls outside its window
     * bounds, with the edges excluded. A field at (100,200) with size 300x80 covers x 100 to 400
     * and y 200 to 280, so a tap at (150,250) gives false and one at (50,250) gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }

}
