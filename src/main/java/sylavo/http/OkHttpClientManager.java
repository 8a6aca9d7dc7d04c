/*
 * Sends form, JSON, GET and multipart HTTP requests through one shared OkHttp client and turns
 * most replies into a Result delivered on the Android main thread. Each public do* method builds a
 * Request with a private build* helper, records the Call in a tracked list, and enqueues a
 * ResponseCallBack. That callback logs the body, drops the Call from the list, clears the cached
 * login data when a code in 1100–1119 appears, parses the JSON into the caller's class and posts
 * onSuccess or onFail through the main-thread handler. Authorization values are read from ACache
 * on every request, so a login or logout changes later requests without rebuilding the client.
 * cancelAll cancels every call still tracked, and uploads and downloads are never added to that
 * list.
 */
package sylavo.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.service.ServerManager;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.appTools.ACache;
import sylavo.appTools.JsonUtil;
import sylavo.appTools.Logger;
import sylavo.base.DefaultMainData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

/**
 * 采用单例模式
 */
public class OkHttpClientManager {

    /**
     * Volatile so that the unlocked first check in getInstance never sees a partly built instance
     * from another thread.
     */
    private static volatile OkHttpClientManager mInstance = null;

    /**
     * Content type for the raw JSON bodies built in buildJsonPostRequest.
     */
    private final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Calls started by the do* methods and not yet finished. It is only touched inside the
     * synchronized addCall, removeCall and cancelAll, which all lock this instance.
     */
    private List<Call> mCallList = null;

    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so every Runnable posted here, including every RequestCallback
     * invocation, runs on the UI thread.
     */
    private Handler handler;
    /**
     * Level.NONE means this interceptor logs nothing; raise the level to see request and response
     * traffic.
     */
    private HttpLoggingInterceptor logging = null;
    private OkCookieJar mOkCookieJar = null;


    /**
     * Written by setSFDriverServerAndTokenUrl and read only in OkCookieJar.loadForRequest, which
     * returns an empty list on both branches.
     */
    private String mSFServerUrl = "";
    private String mSFDriverTokenUrl = "";

    /**
     * Set only through setMainServerUrl. Request building takes its base URL from ServerManager,
     * not from this field.
     */
    private String mMainServerUrl;

    private String mMainCookie;
    /**
     * Stored by setMainServerUrl, but getMainAppToken reads the login flag from ACache, so this
     * value never reaches a request header.
     */
    private String mMainAppToken;

    /**
     * Runs once, from getInstance, so every request in the process shares one client, one
     * connection pool and one cookie jar.
     */
    private OkHttpClientManager() {
        if (logging == null) {
            logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        if (mOkCookieJar == null) {
            mOkCookieJar = new OkCookieJar();
        }

        // HTTP/1.1 only, no automatic retry after a connection failure, 10 s to connect and 30 s
        // each for reads and writes. A failed connection surfaces at once as onFailure.
        okHttpClient = new OkHttpClient.Builder()
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(false)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .cookieJar(mOkCookieJar)
                .build();
        handler = new Handler(Looper.getMainLooper());
        mCallList = new ArrayList<>();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building a client.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null)
                    mInstance = new OkHttpClientManager();
            }
        }
        return mInstance;
    }

    // 这里可以放一些 服务接口公共参数。用 Param或者Map<String, Object>集中传递
    private Param[] map2Params(Map<String, Object> paramsMap) {
        // Adds the shared "platform" entry and turns every entry into a string Param. A null map
        // is replaced by a new one, while a non-null map is changed in place, so the caller's map
        // keeps the added entry.
        if (paramsMap == null)
            paramsMap = new HashMap<>();

        paramsMap.put("platform", "android");

        if (paramsMap == null) {
            return new Param[0];
        }
        // The size is taken after the put, so "platform" always has a slot. Example: {"page": 2}
        // yields two Params.
        int size = paramsMap.size();
        Param[] res = new Param[size];
        Set<Entry<String, Object>> entrySet = paramsMap.entrySet();
        int i = 0;
        for (Entry<String, Object> entry : entrySet) {
            res[i] = new Param();
            res[i].key = entry.getKey();
            // Values are stringified by concatenation: 2 becomes "2", and a null value becomes the
            // text "null" instead of being dropped.
            res[i++].value = "" + entry.getValue();
        }
        return res;
    }

    /**
     * Builds a form-encoded POST from the map plus "platform". The Authorization header depends on
     * which server the URL targets.
     */
    private Request buildPostRequest(String url, Map<String, Object> paramsMap) {
        Logger.e("OKC buildPostRequest url:", url);
        Logger.e("OKC buildPostRequest params:", String.valueOf(paramsMap));


        Param[] params = map2Params(paramsMap);

        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }

        RequestBody requestBody = builder.build();
        Request request = null;
        // A URL containing the main server URL from ServerManager always gets the login-flag
        // token, even when that token is the empty string. Any other URL gets the "fbToken" value,
        // or no header when that value is empty.
        if (url.contains(ServerManager.getInstance().getServer().getMainUrl())) {
            request = new Request.Builder().addHeader("Authorization",
                    getMainAppToken()).url(url).post(requestBody).build();
        } else {
            if (StringUtils.isEmpty(getFBAppToken())) {
                request = new Request.Builder().url(url).post(requestBody).build();
            } else {
                request = new Request.Builder().addHeader("Authorization",
                        getFBAppToken()).url(url).post(requestBody).build();
            }
        }

        return request;
    }

    /**
     * Same header rules as buildPostRequest, but the body is the given JSON string, sent as is
     * with no "platform" entry added.
     */
    private Request buildJsonPostRequest(String url, String json) {
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, json);
        Logger.e("OKC", "请求接口：" + url);
        Logger.e("OKC", "请求body：" + json);
        Request request = null;
        if (url.contains(ServerManager.getInstance().getServer().getMainUrl())) {
            request = new Request.Builder().addHeader("Authorization",
                    getMainAppToken()).url(url).post(requestBody).build();
        } else {
            if (StringUtils.isEmpty(getFBAppToken())) {
                // With no "fbToken" and a URL containing neither "http" nor "https", no builder
                // runs and null is returned. doPostJsonRequest applies the same check before using
                // the request.
                if (url.contains("http") || url.contains("https")) {
                    request = new Request.Builder().url(url).post(requestBody).build();
                }
            } else {
                request = new Request.Builder().addHeader("Authorization",
                        getFBAppToken()).url(url).post(requestBody).build();
            }
        }
        return request;
    }

    /**
     * Appends each entry as key=value& and then trims the final '&'. Example: "…/list" with {a=1,
     * b=x} becomes "…/list?a=1&b=x". The order follows the map's iteration, and this code does no
     * URL encoding.
     */
    private Request buildGetRequest(String url, Map<String, Object> paramsMap) {
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Set<Entry<String, Object>> entrySet = paramsMap.entrySet();
            url = url + "?";
            for (Entry<String, Object> entry : entrySet) {
                url = url + entry.getKey() + "=" + entry.getValue() + "&";
            }
        }

        // Only a query built above can end in '&' here, so a URL passed with an empty or null map
        // is used unchanged.
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        Request request = new Request.Builder().url(url).build();
        return request;
    }

    /**
     * Unlike the POST builders, buildGetRequest adds no Authorization header and no "platform"
     * parameter.
     */
    public <T> Call doGetRequest(int requestId, String url, Map<String, Object> paramsMap, Class<T> dataClazz, RequestCallback requestCallback) {

        Request request = buildGetRequest(url, paramsMap);
        Call call = okHttpClient.newCall(request);
        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, url, dataClazz, requestCallback));

        return call;
    }

    /**
     * Blocks the calling thread until the reply arrives, so it must not run on the Android main
     * thread. It returns the Result directly instead of using a callback.
     */
    public <T> Result doPostRequestSync(String url, Map<String, Object> paramsMap, Class<T> dataClazz) {
        Result result = new Result();
        try {
            Request request = buildPostRequest(url, paramsMap);
            Call call = okHttpClient.newCall(request);
            addCall(call);
            Response response;
            String responseResult;
            try {
                response = call.execute();
                // The body is read inside the try so that removeCall in the finally runs even when
                // execute or reading the body throws. Both cases then reach the outer catch as a
                // network failure.
                responseResult = response.body().string();
            } finally {
                removeCall(call);
            }
            Logger.e("OKC onResponse(" + url + ")", responseResult);
            if (response.code() == 200) {

                // The first character picks the parser: '{' goes to Gson into dataClazz, '[' goes
                // to a list via JsonUtil. Any other body leaves data unset but still counts as
                // success. An array that fails to parse is only printed and also stays a success.
                if (responseResult.startsWith("{")) {
                    result.setData(new Gson().fromJson(responseResult, dataClazz));
                } else if (responseResult.startsWith("[")) {
                    try {
                        result.setData(JsonUtil.json2Beans(responseResult, dataClazz));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                result.setResponseJson(responseResult);
                result.setIsSuccess(true);

            } else {
                // Any status other than 200 is a failure, and the raw body is kept as the error
                // message.
                result.setIsSuccess(false);
                result.setDesc("network anomaly");
                result.setErrorMsg(responseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setIsSuccess(false);
            result.setDesc("network anomaly");
            result.setErrorMsg(e.getMessage());
        }
        return result;
    }

    public <T> Call doPostRequest(String url, Map<String, Object> paramsMap, Class<T> dataClazz, RequestCallback requestCallback) {
        // Uses request id 1; callers that need to tell replies apart in a shared RequestCallback
        // must use an overload that takes an id.
        return doPostRequest(1, url, paramsMap, dataClazz, requestCallback);
    }

    public <T> Call doPostRequest(int requestId, String url, Map<String, Object> paramsMap, Class<T> dataClazz, RequestCallback requestCallback) {
        Request request = buildPostRequest(url, paramsMap);
        Call call = okHttpClient.newCall(request);

        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, url, dataClazz, requestCallback));

        return call;
    }

    public <T> Call doPostRequest(String url, Map<String, Object> paramsMap, Class<T> dataClazz, boolean normalData, RequestCallback requestCallback) {
        // Passes a null list key to the full overload. The key only matters when normalData is
        // true, because only DefaultDataPacer reads it.
        return doPostRequest(1, url, paramsMap, dataClazz, normalData, null, requestCallback);
    }

    public <T> Call doPostRequest(String url, Map<String, Object> paramsMap, Class<T> dataClazz, boolean normalData, String listKey, RequestCallback requestCallback) {
        return doPostRequest(1, url, paramsMap, dataClazz, normalData, listKey, requestCallback);
    }

    /**
     * The normalData flag routes the reply through DefaultDataPacer instead of plain Gson or
     * JsonUtil parsing (see ResponseCallBack.onResponse).
     */
    public <T> Call doPostRequest(int requestId, String url, Map<String, Object> paramsMap, Class<T> dataClazz, boolean normalData, String listKey, RequestCallback requestCallback) {
        Request request = buildPostRequest(url, paramsMap);
        Call call = okHttpClient.newCall(request);
        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, url, dataClazz, normalData, listKey, requestCallback));

        return call;
    }


    public <T> Call doPostJsonRequest(int requestId, String url, String json, Class<T> dataClazz, boolean normalData, String listKey, RequestCallback requestCallback) {
        Request request = buildJsonPostRequest(url, json);
        // Repeats the URL test from buildJsonPostRequest. A URL with neither scheme word returns
        // null without starting a call or invoking the callback, so callers must handle a null
        // Call.
        if (url.contains("http") || url.contains("https")) {
            Call call = okHttpClient.newCall(request);
            addCall(call);
            call.enqueue(new ResponseCallBack<T>(requestId, url, dataClazz, normalData, listKey, requestCallback));
            return call;
        }

        return null;
    }

    /**
     * Looks up the content type from the file name through the JVM file-name map. An extension it
     * does not know falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Each parameter, including the added "platform", becomes its own form-data part with no
     * content type, followed by one file part named fileKey that carries the file's name and
     * guessed type.
     */
    private Request buildMultipartFormRequest(String url, String fileKey, File file, Map<String, Object> paramsMap) {
        Param[] params = map2Params(paramsMap);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""),
                    RequestBody.create(null, param.value));
        }
        // MediaType.parse() 里面是上传的文件类型。
        String filename = file.getName();
        String mimeType = guessMimeType(filename);
        // The file is read when OkHttp writes the body, not here, so a missing or unreadable file
        // shows up later as an onFailure IOException.
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileKey + "\"; filename=\"" + filename + "\""), body);
        Logger.e("OKC", "请求接口：" + url);
        Logger.e("OKC", "上传文件：" + file.getPath());

        RequestBody requestBody = builder.build();

        // No Authorization header is added to uploads.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        return request;
    }

    /**
     * 上传文件
     */
    public <T> void doPostUploadFileRequest(int requestId, String url, String fileKey, File file, Map<String, Object> paramsMap, Class<T> dataClazz, RequestCallback requestCallback) {
        // The Call is neither returned nor added to mCallList, so cancelAll cannot stop an upload,
        // and the callback's removeCall finds nothing to remove.
        Request request = buildMultipartFormRequest(url, fileKey, file, paramsMap);
        okHttpClient.newCall(request).enqueue(new ResponseCallBack<T>(requestId, url, dataClazz, requestCallback));
    }

    /**
     * Streams the body of downUrl into inputFile on OkHttp's worker thread. It reports nothing to
     * the caller on success or failure.
     */
    private void downAsynFile(String downUrl, final File inputFile) {
        //1.构造请求
        Request request = new Request.Builder().url(downUrl).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {// 3.加入到队列中，异步操作
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                //拿去流
                InputStream is = response.body().byteStream();
                FileOutputStream fsOut = null;
                try {
                    // 拿去输出流
                    fsOut = new FileOutputStream(inputFile);
                    // Copies in 2048-byte chunks until read returns -1, so the whole body is never
                    // held in memory.
                    byte[] c = new byte[2048];
                    int len = 0;
                    //循环读取
                    while ((len = is.read(c)) != -1) {
                        fsOut.write(c, 0, len);
                    }
                    //刷新
                    fsOut.flush();
                    // Posts an empty Runnable to the main thread after a successful write.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fsOut != null) {
                        try {
                            fsOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Closes the response body on every path, including after a write error, which
                    // releases the connection back to the pool.
                    response.body().close();
                }
            }
        });
    }


    /**
     * Stores only the first argument; the second is not kept.
     */
    public void setSFDriverServerAndTokenUrl(String sfServerUrl, String sfTokenUrl) {
        mSFServerUrl = sfServerUrl;
    }

    public String getMainServerUrl() {
        return mMainServerUrl;
    }

    /**
     * Sets the three main-server fields together. Only the URL and cookie have getters that return
     * these fields.
     */
    public void setMainServerUrl(String mainServerUrl, String mainCookie, String mainAppToken) {
        mMainServerUrl = mainServerUrl;
        mMainCookie = mainCookie;
        mMainAppToken = mainAppToken;
    }

    public String getMainCookie() {
        return mMainCookie;
    }

    /**
     * Reads the token saved under KEY_LOGIN_FLAG in ACache on every call and returns "" when it is
     * empty or missing. ResponseCallBack clears that key on a logout code, so later requests see
     * "".
     */
    public String getMainAppToken() {
        if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance()
                .getApplicationContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            return "";
        } else {
            return ACache.get(FfSportApplication.getInstance()
                    .getApplicationContext()).getAsString(Constants.KEY_LOGIN_FLAG);
        }
    }

    /**
     * Same pattern for the "fbToken" cache key. An empty result makes the build methods omit the
     * Authorization header for URLs that are not on the main server.
     */
    public String getFBAppToken() {
        if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance()
                .getApplicationContext()).getAsString("fbToken"))) {
            return "";
        } else {
            return ACache.get(FfSportApplication.getInstance()
                    .getApplicationContext()).getAsString("fbToken");
        }
    }

    /**
     * Synchronized because callbacks on OkHttp threads call removeCall while other threads may
     * call addCall or cancelAll.
     */
    private synchronized void addCall(Call call) {
        if (mCallList == null)
            return;
        mCallList.add(call);
    }

    private synchronized void removeCall(Call call) {
        if (mCallList == null)
            return;
        mCallList.remove(call);
    }

    /**
     * Cancels every tracked call not already cancelled, then empties the list. A cancelled
     * enqueued call still reaches ResponseCallBack.onFailure, which posts onFail to the callback.
     */
    public synchronized void cancelAll() {
        if (mCallList == null || mCallList.isEmpty())
            return;
        for (Call call : mCallList) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        mCallList.clear();
    }

    /**
     * Plain key and value pair produced by map2Params; both fields are read directly by the
     * enclosing class.
     */
    public static class Param {
        private String key;
        private String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Shared completion handler for every enqueued request except downloads. It runs on an OkHttp
     * worker thread and reaches the caller's RequestCallback only through handler.post.
     */
    class ResponseCallBack<T> implements Callback {

        private int mRequestId;
        private String mUrl;
        private Class<T> mData;
        private RequestCallback mCallBack;
        /**
         * False for the four-argument constructor, which sends replies through plain Gson or
         * JsonUtil parsing instead of DefaultDataPacer.
         */
        private boolean isNormalData = false;
        private String mListKey;

        ResponseCallBack(int requestId, String url, Class<T> data, RequestCallback callBack) {
            this.mRequestId = requestId;
            this.mUrl = url;
            this.mData = data;
            this.mCallBack = callBack;
        }

        ResponseCallBack(int requestId, String url, Class<T> data, boolean normalData, String listParam, RequestCallback callBack) {
            this.mRequestId = requestId;
            this.mUrl = url;
            this.mData = data;
            this.isNormalData = normalData;
            this.mListKey = listParam;
            this.mCallBack = callBack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Covers connection errors, timeouts and cancellation. The call is untracked, and
            // onFail receives a Result whose error message carries the exception text.
            Logger.e("OKC_onFailure(" + mUrl + ")", e.getMessage());
            removeCall(call);
            final Result result = new Result();
            result.setIsSuccess(false);
            result.setDesc("network anomaly");
            result.setErrorMsg("Request failed:" + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onFail(mRequestId, result);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // string() reads the whole body and closes it, so the body cannot be read again later
            // in this method.
            final String responseResult = response.body().string().trim();
            // Logs in pieces of 3000 characters. Example: 7500 chars gives count 2 and three
            // pieces: 0–3000, 3000–6000 and 6000–7500. At exactly 6000 the third piece is empty,
            // and below 3000 a single log line is used.
            int count = responseResult.length() / 3000;
            if (count + 1 > 1) {
                for (int i = 0; i < count + 1; i++) {
                    int startI = i * 3000;
                    int endI;
                    if (((i + 1) * 3000) > responseResult.length()) {
                        endI = responseResult.length();
                    } else {
                        endI = (i + 1) * 3000;
                    }
                    Logger.e("OkC_onResponse:" + mUrl, "返回结果第" + (i + 1) + "段：" + responseResult.substring(startI, endI));
                }
            } else {
                Logger.e("OkC_onResponse:" + mUrl, "返回结果：" + responseResult);
            }
            removeCall(call);

            Logger.e("OkC_onResponse:" + mUrl, "返回结果：" + response.code());

            // An HTTP status from 1100 to 1119 wipes the cached account data, resets Language to
            // "ENG", OddsChange to "1" and handicapDisplayType to 1, then posts LogOutEvent.
            // Processing still continues below, where such a status falls into the failure branch.
            if (response.code() >= 1100 && response.code() <= 1119) {

                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("account", "");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("nickName", "");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put(Constants.KEY_LOGIN_FLAG,
                        "");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("userId", "");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("Language", "ENG");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("OddsChange", "1");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("accountLoginData",
                        "");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("handicapDisplayType",
                        1);

                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("fbToken", "");
                ACache.get(FfSportApplication.getInstance()
                        .getApplicationContext()).put("balance", "");

                // Posted from the worker thread, so subscribers that update views need a
                // main-thread delivery mode.
                EventBus.getDefault().post(new LogOutEvent());
            }

            // Only statuses 200 and 10007 reach the parsing branches; every other status becomes a
            // "Server exception" failure.
            if (response.code() == 200 || response.code() == 10007) {

                if (isNormalData) {

                    String jsonStr = responseResult;

                    // A bare array is wrapped in a {"message","code":1,"data":[...]} envelope
                    // through the %1$s slot, so DefaultDataPacer always gets an object. Example:
                    // [1,2] becomes {…,"data": [1,2]}.
                    if (jsonStr.startsWith("[")) {//通过手动格式化的数据
                        String formatStr
                                = "{\"message\":\"获取数据成功\",\"code\": 1,\"data\": %1$s}";
                        jsonStr = String.format(formatStr, jsonStr);
                        Logger.e("OKC_手动格式化后的responseResult", jsonStr);
                    }
                    DefaultDataPacer dataPacer = DefaultDataPacer.getInstance();
                    // Success or failure here is decided by DefaultDataPacer, not by the HTTP
                    // status.
                    final Result parseResult = dataPacer.parseData(jsonStr, mData, mListKey);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (parseResult.isSuccess()) {
                                mCallBack.onSuccess(mRequestId, parseResult);
                            } else {
                                mCallBack.onFail(mRequestId, parseResult);
                            }
                        }
                    });
                } else {
                    final Result result = new Result();
                    result.setResponseCode(response.code());
                    // The body is parsed twice: once into the caller's class, and once into
                    // DefaultMainData to read the application-level code. An exception from either
                    // parse sends the whole reply to "Data parsing exception".
                    if (responseResult.startsWith("{")) {
                        try {
                            result.setData(new Gson().fromJson(responseResult, mData));

                            //判断是否登录失效
                            DefaultMainData defaultMainData
                                    = new Gson().fromJson(responseResult, DefaultMainData.class);
                            // An in-body code from 1100 to 1119 clears the same cache keys as the
                            // status check above and posts LogOutEvent, yet the Result is still
                            // marked successful below.
                            if (defaultMainData.getCode() >= 1100 && defaultMainData.getCode() <= 1119) {

                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("account", "");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("nickName", "");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put(Constants.KEY_LOGIN_FLAG,
                                        "");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("userId", "");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("Language", "ENG");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("OddsChange", "1");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("accountLoginData",
                                        "");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("handicapDisplayType",
                                        1);

                                // This second write overrides the one just above, so after this
                                // branch handicapDisplayType is 2, unlike the status-code branch,
                                // which leaves 1.
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("handicapDisplayType", Integer.valueOf(2));
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("balance", "");

                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("fbToken", "");
                                ACache.get(FfSportApplication.getInstance()
                                        .getApplicationContext()).put("balance", "");

                                EventBus.getDefault().post(new LogOutEvent());

                            }

                            result.setResponseJson(responseResult);
                            result.setIsSuccess(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setIsSuccess(false);
                            result.setDesc("Data parsing exception");
                            result.setErrorMsg(responseResult);
                        }
                    } else if (responseResult.startsWith("[")) {
                        try {
                            result.setData(JsonUtil.json2Beans(responseResult, mData));
                            result.setResponseJson(responseResult);
                            result.setIsSuccess(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setIsSuccess(false);
                            result.setDesc("Data parsing exception");
                            result.setErrorMsg(responseResult);
                        }
                    } else {
                        result.setIsSuccess(false);
                        result.setDesc("Data parsing exception");
                        result.setErrorMsg("Return abnormal data：" + responseResult);
                    }
                    // This compares the caller's request id, not the status: any request made with
                    // id 10007 is parsed but never gets onSuccess or onFail.
                    if (mRequestId == 10007) {
                        return;
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                mCallBack.onSuccess(mRequestId, result);
                            } else {
                                mCallBack.onFail(mRequestId, result);
                            }
                        }
                    });
                }

            } else {
                // Any status other than 200 or 10007, including the 1100–1119 logout statuses,
                // reports onFail with the status and body in the message.
                final Result result = new Result();
                result.setIsSuccess(false);
                result.setDesc("Server exception");
                result.setErrorMsg("response code:" + response.code() + "," + responseResult);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.onFail(mRequestId, result);
                    }
                });
            }
        }
    }

    /**
     * Both methods are always called on the main thread, through handler, with the requestId the
     * request was started with.
     */
    public interface RequestCallback {
        void onSuccess(int requestId, Result result);

        void onFail(int requestId, Result result);
    }

    /**
     * Stores cookies per full response URL but returns none for any request, so cookies set by a
     * server are never sent back automatically.
     */
    private class OkCookieJar implements CookieJar {
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Keyed by the exact URL string, query included, so each distinct URL replaces only
            // its own list.
            cookieStore.put(url.url().toString(), cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            if (!TextUtils.isEmpty(mSFServerUrl)) {
                return Collections.emptyList();
            } else {
                return Collections.emptyList();
            }
        }

        private String getCookie() {
            String sfCookie = "";
            if (!TextUtils.isEmpty(mSFDriverTokenUrl) && cookieStore.containsKey(mSFDriverTokenUrl)) {
                List<Cookie> cookies = cookieStore.get(mSFDriverTokenUrl);
                cookies.isEmpty();
            }
            return sfCookie;
        }

    }

}
