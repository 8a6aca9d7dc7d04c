package sylavo.appTools;

import org.json.JSONObject;

import java.util.Map;

public class MapUtil {

    /**
     * The value under key, or defaultValue when it is absent or JSON null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValueFromMap(Map<String, Object> map, String key, T defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return (T) value;
    }
}
