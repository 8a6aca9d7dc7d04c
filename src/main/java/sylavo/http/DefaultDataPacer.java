/*
 * Turns a server JSON response string into a Result by walking the keys of its top-level object
 * once. The status code sets the success flag, and the message keys set the description. The data
 * key is converted into a bean, a bean list, a string or the raw value, depending on clazz and
 * listKey; any other key is copied into the result's extra map. Input that is not a braced object,
 * or any exception while parsing, yields a failed Result described as a server exception.
 */
package sylavo.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import sylavo.appTools.JsonUtil;
import sylavo.appTools.MapUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 默认数据解析类
 */
public class DefaultDataPacer {
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static DefaultDataPacer mInstance = null;

    public static DefaultDataPacer getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock makes threads that passed the first check
            // together reuse the instance created by whichever entered the lock first.
            synchronized (DefaultDataPacer.class) {
                if (mInstance == null) {
                    mInstance = new DefaultDataPacer();
                }
            }
        }
        return mInstance;
    }

    /**
     * 默认基础数据的key，可修改，用于解析通用数据
     */
    public String RESULT_CODE = "code"; //返回状态
    private int SUCCESS_CODE = 0; //正常返回状态

    private String DESC = "message"; //返回信息
    private String DETAILMESSAGE = "detailMessage"; // 返回信息
    private String MSG = "msg"; //返回信息
    private String DATA = "data"; //返回数据

    //特例参数
    private int SUCCESS_CODE_SPECIAL = 200; //正常返回状态
    private String DATA_SPECIAL = "data";//返回数据
    private String TIP = "detailMessage";//返回信息

    /**
     * 解析单个bean实体
     */
    public <T> Result parseData(String json, Class<T> clazz) {
        // With no listKey, a data object is mapped whole into clazz and a data array becomes a
        // list of clazz.
        return parseData(json, clazz, null);
    }

    /**
     * 解析Bean的List
     */
    public <T> Result parseData(String json, Class<T> clazz, String listKey) {
        try {
            Result result = new Result();
            // Only text starting with { and ending with } is parsed; anything else becomes a
            // failed result that keeps the raw text as its error message.
            if (json.startsWith("{") && json.endsWith("}")) {
                result.setResponseJson(json);
                Map<String, Object> resultMap = JsonUtil.json2Map(new JSONObject(json));
                Iterator<String> iter = resultMap.keySet().iterator();

                while (iter.hasNext()) {
                    String resultKey = iter.next();
                    if (RESULT_CODE.equals(resultKey)) {
                        // Appending an empty string lets both a number and a numeric string be
                        // parsed; a non-numeric value makes parseInt throw and ends in the catch.
                        int code = Integer.parseInt(getValueFromMap(resultMap, resultKey, -1) + "");
                        result.setResponseCode(code);
                        // Either 0 or 200 counts as success, so {"code":200} sets isSuccess true.
                        result.setIsSuccess((SUCCESS_CODE == code) || (SUCCESS_CODE_SPECIAL == code));
                    } else if (DESC.equals(resultKey) || MSG.equals(resultKey) || TIP.equals(resultKey)) {
                        // message, msg and detailMessage all write the description, so when
                        // several are present the one iterated last wins.
                        String desc = getValueFromMap(resultMap, resultKey, "");
                        result.setDesc(desc);
                    } else if (DATA.equals(resultKey) ||
                            DATA_SPECIAL.equals(resultKey)) {
                        Object dataObject = getValueFromMap(resultMap, resultKey, null); //对象
                        if (dataObject instanceof JSONArray) { //当json为数组
                            // An array directly under data is converted element by element into
                            // clazz.
                            result.setData(JsonUtil.json2Beans(dataObject.toString(), clazz));
                        } else if (dataObject instanceof JSONObject) { //当json为对象
                            if (clazz == null) { //返回字符串
                                // Without a bean class the caller gets the named field as a JSON
                                // array string or as its raw value, or else the whole data object.
                                if (!TextUtils.isEmpty(listKey)) {
                                    JSONArray jsonArray = ((JSONObject) dataObject).optJSONArray(listKey);
                                    result.setData(jsonArray != null ? jsonArray.toString() : ((JSONObject) dataObject).opt(listKey));
                                } else {
                                    result.setData(dataObject);
                                }
                            } else {
                                JSONObject needDataObj = (JSONObject) dataObject;
                                if (!TextUtils.isEmpty(listKey)) {
                                    // A dotted listKey is a path: for page.items the loop descends
                                    // into data.page with getJSONObject, then reads items from it;
                                    // a missing intermediate object throws and ends in the catch.
                                    if (listKey.contains(".")) { //当转换类为多层结构时
                                        String[] keys = listKey.split("\\.");//多层list转换
                                        for (int i = 0; i < keys.length; i++) {
                                            if (i == keys.length - 1) {
                                                listKey = keys[i];
                                            } else {
                                                needDataObj = needDataObj.getJSONObject(keys[i]);
                                            }
                                        }
                                    }

                                    if (needDataObj.opt(listKey) instanceof JSONArray) {
                                        JSONArray jsonArray = needDataObj.optJSONArray(listKey);
                                        if (clazz == null) { // 返回字符串
                                            result.setData(jsonArray.toString());
                                        } else if (jsonArray != null) { // 数据不为空
                                            // An array at the target key becomes a list of clazz.
                                            result.setData(JsonUtil.jsonArray2Beans(jsonArray, clazz));
                                        } else {
                                            result.setData(new Gson().fromJson(needDataObj.toString(), clazz));
                                        }
                                    } else if (needDataObj.opt(listKey) instanceof JSONObject) {
                                        JSONObject dataObjects = needDataObj.optJSONObject(listKey);
                                        // An object at the target key is mapped into one clazz
                                        // instance by Gson.
                                        result.setData(new Gson().fromJson(dataObjects.toString(), clazz));
                                    } else {
                                        // Any other value is stored unchanged, and a missing key
                                        // yields null from opt.
                                        result.setData(needDataObj.opt(listKey));
                                    }
                                } else {
                                    // With no listKey the whole data object is mapped into clazz.
                                    result.setData(new Gson().fromJson(dataObject.toString(), clazz));
                                }
                            }
                        } else {
                            // Other data values, such as strings or numbers, are stored without
                            // conversion.
                            result.setData(dataObject);
                        }
                    } else {
                        Object value = getValueFromMap(resultMap, resultKey, null);
                        // Unrecognised top-level keys are kept, so callers can read extra fields
                        // from getOther.
                        result.getOther().put(resultKey.toString(), value);
                    }
                }

                return result;
            } else {
                result.setIsSuccess(false);
                result.setDesc("Server exception");
                result.setErrorMsg(json);
                return result;
            }
        } catch (Exception e) {
            // Also covers a null json, since startsWith then throws; unlike the non-object branch,
            // no error message is set here.
            e.printStackTrace();
            Result result = new Result();
            result.setIsSuccess(false);
            result.setDesc("Server exception");
            return result;
        }
    }

    protected static <T> T getValueFromMap(Map<String, Object> dataMap, String key, T defaultValue) {
        // Lookup and default handling are left to MapUtil.
        return MapUtil.getValueFromMap(dataMap, key, defaultValue);
    }
}
