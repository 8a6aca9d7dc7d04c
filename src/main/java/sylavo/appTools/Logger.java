/*
 * Thin wrappers over android.util.Log that skip the call when the tag or the message is null. The
 * i and e wrappers also trim surrounding whitespace from both before logging.
 */
package sylavo.appTools;

import android.util.Log;

public class Logger {

    public static void v(String Tag, String msg) {
        // A null tag or message drops the entry silently instead of passing null on to Log.
        if (Tag != null && msg != null) {
            Log.v(Tag, msg);
        }
    }

    public static void d(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.d(Tag, msg);
        }
    }


    public static void i(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.i(Tag.trim(), msg.trim());
        }
    }

    public static void w(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.w(Tag, msg);
        }
    }

    public static void e(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.e(Tag.trim(), msg.trim());
        }
    }
}
