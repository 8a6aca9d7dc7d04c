/*
 * Builds a made-up OkHttp Response for each case and passes it straight to an inner
 * ResponseCallBack, then idles the main looper so that the result reaches the Answer recorder.
 * Path A hands the caller the parsed top-level JSON and reports success even for a non-zero code.
 * It fails only on a body it can't parse or on an HTTP error status such as 500. Path B unwraps
 * data, optionally along a dotted key path, and succeeds only for code 0 or 200. Code 1101 also
 * clears the login tokens in ACache.
 */
package sylavo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sylavo.appTools.ACache;

/**
 * Feeds made-up answers to OkHttpClientManager's response handler (no network) and checks the
 * Result that reaches onSuccess / onFail: path A (normalData false) and path B (normalData true).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FfSportApplication.class)
public class OkHttpClientManagerParseTest {

    static class Item {
        String name;
    }

    /**
     * Mirrors the server's code/message/data shape and serves as the path A bean; Item is the
     * inner data for path B and the element type for lists.
     */
    static class Envelope {
        int code;
        String message;
        Item data;
    }

    /**
     * Only onSuccess sets success, so an Answer that saw onFail keeps it false; both callbacks
     * store the Result.
     */
    static class Answer implements OkHttpClientManager.RequestCallback {
        boolean success;
        Result result;

        @Override
        public void onSuccess(int requestId, Result result) {
            this.success = true;
            this.result = result;
        }

        @Override
        public void onFail(int requestId, Result result) {
            this.result = result;
        }
    }

    private <T> Answer answer(int httpCode, String body, Class<T> clazz, boolean normalData, String listKey) throws Exception {
        Answer answer = new Answer();
        Response response = new Response.Builder()
                .request(new Request.Builder().url("https://api.teststage.example/uapi/x").build())
                .protocol(Protocol.HTTP_1_1).code(httpCode).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        OkHttpClientManager.getInstance().new ResponseCallBack<T>(7, "https://api.teststage.example/uapi/x",
                clazz, normalData, listKey, answer).onResponse(null, response);
        // Runs whatever the handler posted to the main looper, so that onSuccess or onFail has
        // reached the Answer before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void pathAPutsTheWholeEnvelopeIntoTheBean() throws Exception {
        String body = "{\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"x\"}}";
        Answer a = answer(200, body, Envelope.class, false, null);
        assertTrue(a.success);
        Envelope envelope = a.result.getDataFormat();
        assertEquals(0, envelope.code);
        assertEquals("x", envelope.data.name);
        assertEquals(200, a.result.getResponseCode());
        assertEquals(body, a.result.getResponseJson());

        // Whitespace before the object is accepted. A non-zero code still counts as success on
        // path A, and the caller reads code and message from the bean.
        a = answer(200, "  {\"code\":3,\"message\":\"bad\"}", Envelope.class, false, null);
        assertTrue(a.success);
        assertEquals("bad", ((Envelope) a.result.getDataFormat()).message);

        // A top-level array gives a List of the class rather than a single bean.
        a = answer(200, "[{\"name\":\"a\"},{\"name\":\"b\"}]", Item.class, false, null);
        assertTrue(a.success);
        assertEquals("b", ((List<Item>) a.result.getDataFormat()).get(1).name);
    }

    @Test
    public void pathAFailsOnBadBodyOrHttpStatus() throws Exception {
        Answer a = answer(200, "oops", Envelope.class, false, null);
        assertFalse(a.success);
        assertEquals("Data parsing exception", a.result.getDesc());

        // Valid JSON whose field type doesn't fit the bean, here an array for the int code, fails
        // with the same desc as text that isn't JSON.
        a = answer(200, "{\"code\":[1]}", Envelope.class, false, null);
        assertFalse(a.success);
        assertEquals("Data parsing exception", a.result.getDesc());

        a = answer(500, "down", Envelope.class, false, null);
        assertFalse(a.success);
        assertEquals("Server exception", a.result.getDesc());
        // The error message joins the HTTP status and the raw body, as in "response
        // code:500,down".
        assertEquals("response code:500,down", a.result.getErrorMsg());
    }

    @Test
    public void pathALogsOutOnSessionCodeButStillSucceeds() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put(Constants.KEY_LOGIN_FLAG, "token");
        cache.put("fbToken", "fb");

        // Code 1101 empties the login flag and fbToken and leaves handicapDisplayType reading 2,
        // yet the request still reports success.
        Answer a = answer(200, "{\"code\":1101,\"message\":\"expired\"}", Envelope.class, false, null);
        assertTrue(a.success);
        assertEquals("", cache.getAsString(Constants.KEY_LOGIN_FLAG));
        assertEquals("", cache.getAsString("fbToken"));
        assertEquals(2, cache.getAsInt("handicapDisplayType", 1));
    }

    @Test
    public void pathBSucceedsOnlyOnCode0Or200AndUnwrapsData() throws Exception {
        // desc comes from message. Top-level keys other than code, message and data go into
        // getOther, where the number keeps its JSON value as the Integer 5.
        Answer a = answer(200, "{\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"x\"},\"extra\":5}", Item.class, true, "");
        assertTrue(a.success);
        assertEquals("x", ((Item) a.result.getDataFormat()).name);
        assertEquals("ok", a.result.getDesc());
        assertEquals(5, a.result.getOther().get("extra"));

        // listKey "page.list" walks data.page.list and parses that array into a List, and code 200
        // counts as success just as 0 does.
        a = answer(200, "{\"code\":200,\"data\":{\"page\":{\"list\":[{\"name\":\"a\"}]}}}", Item.class, true, "page.list");
        assertTrue(a.success);
        assertEquals("a", ((List<Item>) a.result.getDataFormat()).get(0).name);

        // On a failing code, desc comes from msg when message is absent, and the response code
        // becomes the body's 5 rather than the HTTP 200.
        a = answer(200, "{\"code\":5,\"msg\":\"no\"}", Item.class, true, null);
        assertFalse(a.success);
        assertEquals("no", a.result.getDesc());
        assertEquals(5, a.result.getResponseCode());

        // A body with no code fails even though data is present.
        a = answer(200, "{\"message\":\"no code\",\"data\":{\"name\":\"x\"}}", Item.class, true, "");
        assertFalse(a.success);

        // A top-level array fails on path B with response code 1, yet the Result still carries the
        // parsed one-item list.
        a = answer(200, "[{\"name\":\"a\"}]", Item.class, true, null);
        assertFalse(a.success);
        assertEquals(1, a.result.getResponseCode());
        assertEquals(1, ((List<Item>) a.result.getDataFormat()).size());
    }
}
