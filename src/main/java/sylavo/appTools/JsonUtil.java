package sylavo.appTools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    /**
     * Parses a JSON array into a list of clazz; throws on text that is not an array.
     */
    public static <T> List<T> json2Beans(String json, Class<T> clazz) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static <T> List<T> jsonArray2Beans(JSONArray jsonArray, Class<T> clazz) {
        return json2Beans(jsonArray.toString(), clazz);
    }

    /**
     * Top-level keys in their order, values as org.json gives them (nested objects and arrays
     * stay JSONObject / JSONArray).
     */
    public static Map<String, Object> json2Map(JSONObject jsonObject) {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.opt(key));
        }
        return map;
    }
}
