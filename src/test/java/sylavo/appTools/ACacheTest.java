/*
 * Uses Robolectric's application context to check that values written through one ACache.get
 * instance are read back through another. The values are strings, ints, booleans and a
 * Serializable object. Keys that are absent, overwritten, removed or read as the wrong type must
 * give null or the default passed in.
 */
package sylavo.appTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    /**
     * Serializable, so that put and getAsObject round-trip both fields.
     */
    static class Account implements Serializable {
        String id;
        int oddsChange;

        Account(String id, int oddsChange) {
            this.id = id;
            this.oddsChange = oddsChange;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesPutByOneInstanceAreReadByANewOne() {
        ACache writer = ACache.get(context);
        writer.put("login_flag", "token-1");
        writer.put("handicapDisplayType", 2);
        writer.put("OddsChange", "1");
        writer.put("isShowSwipe", true);
        writer.put("accountLoginData", new Account("42", 3));

        ACache reader = ACache.get(context);
        assertEquals("token-1", reader.getAsString("login_flag"));
        assertEquals(2, reader.getAsInt("handicapDisplayType", 1));
        // An int stored with put also reads back as its decimal string, and the string "1" reads
        // back as the int 1.
        assertEquals("2", reader.getAsString("handicapDisplayType"));
        assertEquals(1, reader.getAsInt("OddsChange", 5));
        assertTrue(reader.getAsBoolean("isShowSwipe", false));
        Account account = (Account) reader.getAsObject("accountLoginData");
        assertEquals("42", account.id);
        assertEquals(3, account.oddsChange);
    }

    @Test
    public void absentClearedAndRemovedKeysGiveDefaults() {
        ACache cache = ACache.get(context);
        assertNull(cache.getAsString("Language"));
        assertEquals(1, cache.getAsInt("headType", 1));
        assertTrue(cache.getAsBoolean("isFirst", true));

        cache.put("accountLoginData", new Account("7", 1));
        // After an object key is overwritten with an empty string, getAsObject gives null while
        // getAsString gives "".
        cache.put("accountLoginData", "");
        assertNull(ACache.get(context).getAsObject("accountLoginData"));
        assertEquals("", ACache.get(context).getAsString("accountLoginData"));

        cache.put("fbToken", "abc");
        cache.remove("fbToken");
        assertNull(ACache.get(context).getAsString("fbToken"));

        // "12.5" is neither an int nor a boolean, so each getter gives its default instead of
        // throwing.
        cache.put("balance", "12.5");
        assertEquals(0, ACache.get(context).getAsInt("balance", 0));
        assertFalse(ACache.get(context).getAsBoolean("balance", false));
    }
}
