/*
 * A Fragment base class with the same request helpers and baseHandler message codes as the
 * Activity base class, with the dialog and toasts built from getActivity(). Each request posts
 * code 1 to show the loading dialog, and the manager's onSuccess or onFail post code 2 to close
 * it, with a toast for failures other than 503. Code 2 also resets isShowDialog to false, so a
 * later request shows the dialog only if isShowDialog is set to true again. hideLoading goes
 * through the handler, and EventBus registration follows onCreate and onDestroy.
 */
package sylavo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltelin.ffsport.widget.CustomToast;

import sylavo.dialog.LoadingDialog;
import sylavo.http.OkHttpClientManager;
import sylavo.http.Result;
import sylavo.mvp.MvpView;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseHttpFragment extends BaseFragment implements OkHttpClientManager.RequestCallback, MvpView {

    protected Boolean isShowDialog = false;
    protected Boolean isNeedRequest = true; // 用于判断是否需要http请求
    protected Boolean requesting = true; // 用于判断是否正在请求数据
    protected LoadingDialog progressDialog = null;
    /**
     * Handled on the looper of the thread that creates the fragment, so callbacks from network
     * threads post here and do not touch views themselves.
     */
    protected Handler baseHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isShowDialog) {
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog(getActivity(), "Loading...");
                            progressDialog.setCanceledOnTouchOutside(false);
                        }
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // A null obj keeps the dialog's current text, which is "Loading..."
                            // for a new dialog or the last text shown for a reused one.
                            if (msg.obj != null) {
                                progressDialog.initView(msg.obj + "");
                            }
                            progressDialog.show();
                        }
                    }
                    break;
                case 2:
                    // The flag is reset on every dismissal, so each success or failure turns the
                    // dialog off for the next request until the flag is set again.
                    isShowDialog = false;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        // The dialog reference is kept after dismissal, so the next code 1 shows
                        // the same instance again.
                        progressDialog.dismiss();
                    }
                    break;
                case 3:
                    if (progressDialog != null) {
                        progressDialog.initView(msg.obj + "");
                    }
                    break;
                case 4:
                    // Exceptions are caught so that a toast raised after the fragment has left its
                    // activity, when getActivity() may return null, does not crash the app.
                    try {
                        CustomToast.makeText(getActivity(), msg.obj + "", Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    public <T> void get(int requestId, String url, Map<String, Object> mapParams, Class<T> t) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(requestId, url, mapParams, t, this);
    }

    public <T> void post(int requestId, String url, Map<String, Object> mapParams, Class<T> t) {
        post(requestId, url, mapParams, t, false, null);
    }

    public <T> void postByJson(int requestId, String url, Map<String, Object> mapParams, Class<T> t) {
        // The map is turned into a JSON string and goes through postJson, the same path as the
        // six-argument post overload.
        String data = new Gson().toJson(mapParams);
        postByJson(requestId, url, data, t, false, null);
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
        // This overload hands the raw map to doPostRequest without Gson, unlike the overloads that
        // convert to JSON first.
        post(requestId, url, mapParams, t, normalData, null, this);
    }


    public <T> void post(int requestId, String url, Map<String, Object> mapParams, Class<T> t, boolean normalData, String listKey) {
        String data = new Gson().toJson(mapParams);
        postJson(requestId, url, data, t, normalData, listKey, this);
    }

    public <T> void postByJson(int requestId, String url, String json, Class<T> t, boolean normalData, String listKey) {
        postJson(requestId, url, json, t, normalData, listKey, this);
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
        if(503!=result.getResponseCode()){
            toast(result.getDesc());
        }
    }

    @Override
    public void toast(String message) {
        baseHandler.obtainMessage(4, message).sendToTarget();
    }

    @Override
    public void onError(int requestId, Object... params) {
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
        // Goes through code 2, so the call may come from any thread, and it also resets
        // isShowDialog.
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * The empty subscriber lets EventBus register this class in onCreate, and its Object parameter
     * matches any posted event, so subclasses override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }
}
