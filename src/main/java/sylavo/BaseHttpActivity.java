/*
 * Base activity for screens that call HTTP endpoints through OkHttpClientManager and show a
 * loading dialog and toasts while they run. Each request helper posts message 1 to baseHandler to
 * show the dialog, then hands the call to the manager with this activity as the callback.
 * onSuccess and onFail post message 2 to dismiss the dialog. onCreate registers the activity with
 * ActivityManager and EventBus, and onDestroy undoes both. Touch dispatch closes the keyboard when
 * a press lands outside the focused EditText.
 */
package sylavo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import android.view.Gravity;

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

public class BaseHttpActivity extends BasePermissionActivity implements OkHttpClientManager.RequestCallback, MvpView {

    /**
     * Defaults to false, so message 1 and showLoading show nothing until a subclass sets this to
     * true.
     */
    protected Boolean isShowDialog = false;
    protected Boolean isNeedRequest = true;
    /**
     * Takes the value of isNeedRequest once, when the object is built; setting isNeedRequest later
     * does not change this field.
     */
    protected Boolean requesting = isNeedRequest;


    public Context mContext;
    protected LoadingDialog progressDialog = null;

    /**
     * Bound to the looper of the thread that creates the activity, so any caller can route dialog
     * and toast work through it. Message 1 shows the dialog, 2 dismisses it, 3 changes its text
     * and 4 shows a toast.
     */
    protected Handler baseHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //加载提示框
                case 1:
                    if (isShowDialog) {
                        if (progressDialog == null) {
                            // Created lazily and then reused until message 2 clears it. It cannot
                            // be cancelled, so only a dismiss closes it.
                            progressDialog = new LoadingDialog(BaseHttpActivity.this, "Loading...");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                        }
                        // Skips showing a dialog for an activity that is already finishing.
                        if (!isFinishing()) {
                            // sendEmptyMessage(1) leaves obj null, and null or empty text falls
                            // back to the default. The null check comes first because null + ""
                            // would give the text "null".
                            if (msg.obj == null || "".equals(msg.obj + ""))
                                msg.obj = "Loading...";
                            progressDialog.initView(msg.obj + "");
                            progressDialog.show();
                        }
                    }
                    break;
                //取消提示框
                case 2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // Clearing the field makes the next message 1 build a fresh dialog.
                        progressDialog = null;
                    }
                    break;
                //修改提示框
                case 3:
                    // Only retitles a dialog that already exists; it never creates one.
                    if (progressDialog != null) {
                        progressDialog.initView(msg.obj + "");
                    }
                    break;
                case 4:
                    CustomToast.makeText(BaseHttpActivity.this, msg.obj + "", Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        this.mContext = this;
        // EventBus rejects a register call on a class with no @Subscribe method, and
        // onMessageEvent supplies one.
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
        // Dismisses directly rather than through the handler, so the dialog is gone before the
        // window is torn down.
        hideLoading();
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }



    /**
     * The tag is passed back in the callbacks so that one activity can tell its concurrent
     * requests apart.
     */
    public <T> void get(int tag, String url, Map<String, Object> paramsMap, Class<T> tClass) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(tag, url, paramsMap, tClass, this);
    }

    public <T> void post(int tag, String url, Map<String, Object> paramsMap, Class<T> tClass) {
        // The short overloads default isSingle to false and key to null, and then take the JSON
        // route below.
        post(tag, url, paramsMap, tClass, false, null);
    }

    public <T> void post(int tag, String url, List<Map<String, Object>> paramsList, Class<T> tClass) {
        post(tag, url, paramsList, tClass, false, null);
    }

    public <T> void postToList(int tag, String url, Map<String, List<Object>> paramsMap, Class<T> tClass) {
        postToList(tag, url, paramsMap, tClass, false, null);
    }

    public <T> void post(int tag, String url, Map<String, Object> paramsMap, Class<T> tClass, boolean isSingle) {
        // Unlike the four-argument map overload, this one reaches doPostRequest with the raw map
        // and does not send a JSON body.
        post(tag, url, paramsMap, tClass, isSingle, null, this);
    }

    public <T> void post(int tag, String url, Map<String, Object> paramsMap, Class<T> tClass, boolean isSingle, String key) {
        // Gson turns the map into a JSON body, for example a map holding id=3 becomes {"id":3},
        // before postJson sends it.
        String paramsJson = new Gson().toJson(paramsMap);
        postJson(tag, url, paramsJson, tClass, isSingle, key, this);
    }

    public <T> void post(int tag, String url, List<Map<String, Object>> paramsList, Class<T> tClass, boolean isSingle, String key) {
        String paramsJson = new Gson().toJson(paramsList);
        postJson(tag, url, paramsJson, tClass, isSingle, key, this);
    }

    public <T> void postToList(int tag, String url, Map<String, List<Object>> paramsMap, Class<T> tClass, boolean isSingle, String key) {
        String paramsJson = new Gson().toJson(paramsMap);
        postJson(tag, url, paramsJson, tClass, isSingle, key, this);
    }

    /**
     * When a different callback is passed, this activity's onSuccess and onFail do not run, so
     * dismissing the dialog falls to that callback.
     */
    public <T> void post(int tag, String url, Map<String, Object> paramsMap, Class<T> tClass, boolean isSingle, String key, OkHttpClientManager.RequestCallback requestCallback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostRequest(tag, url, paramsMap, tClass, isSingle, key, requestCallback);
    }

    public <T> void postJson(int tag, String url, String paramsJson, Class<T> tClass, boolean isSingle, String key, OkHttpClientManager.RequestCallback requestCallback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostJsonRequest(tag, url, paramsJson, tClass, isSingle, key, requestCallback);
    }

    public <T> void postFile(int tag, String url, String fileKey, File file, Class<T> tClass) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostUploadFileRequest(tag, url, fileKey, file, null, tClass, this);
    }


    @Override
    public void onSuccess(int tag, Result result) {
        // Only hides the dialog; subclasses override this to handle the result and should call
        // super to keep that behaviour.
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(int tag, Result result) {
        baseHandler.sendEmptyMessage(2);
        // A response code of 503 fails silently; any other code shows the result's description as
        // a toast.
        if (503 != result.getResponseCode()){
            toast(result.getDesc());
        }

    }

    @Override
    public void toast(String message) {
        // Posted as message 4, so the toast is shown on the handler's thread whatever thread calls
        // this.
        baseHandler.obtainMessage(4, message).sendToTarget();
    }

    @Override
    public void onError(int tag, Object... obj) {
        // A null array is ignored; otherwise only the first argument is shown as text, and the
        // loading dialog is left as it is.
        if (obj == null)
            return;

        toast(obj[0] + "");
    }

    /**
     * Subscribes to every event type, because the parameter is Object, and runs on the main
     * thread; the body is empty for subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }


    @Override
    public void showLoading(String message) {
        // Goes through message 1, so it is gated by isShowDialog just like the request helpers.
        baseHandler.obtainMessage(1, message).sendToTarget();
    }


    @Override
    public void hideLoading() {
        // Works on the dialog directly, so unlike message 2 it must be called on the UI thread.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    private void hideNavigationBar(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Sets the whole window's alpha; 1f is fully opaque and smaller values make the window more
     * transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The last focused EditText found by isShouldHideInput, kept so that its focus can be cleared
     * after the keyboard closes.
     */
    EditText editText = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press-down is checked. Every other action follows the same order as the default
        // dispatch: the window first, then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    assert v != null;
                    KeyBoardUtil.closeKeyboard(v);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            // The press is still delivered, so a tap outside the field still reaches its target.
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {

        // A focused view that is not an EditText never triggers hiding.
        if ((v instanceof EditText)) {
            editText = ((EditText) v);
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Both sides are in window coordinates. For a field at left 40, top 200, width 300 and
            // height 50, a tap at (100,220) is inside and keeps the keyboard, while a tap at
            // (100,400) hides it. The tests are strict, so x = 40 counts as outside.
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
}
