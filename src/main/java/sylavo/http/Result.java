package sylavo.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of one request: success flag, message for the user (desc), technical error text, the
 * response code, the raw body, the parsed data and any extra top-level keys (other).
 */
public class Result {

    private boolean isSuccess = false;
    private String desc;
    private String errorMsg;
    private int responseCode;
    private String responseJson;
    private Object data;
    private final Map<String, Object> other = new HashMap<>();

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The data cast to the type the caller assigns it to; a wrong type fails at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDataFormat() {
        return (T) data;
    }

    public Map<String, Object> getOther() {
        return other;
    }
}
