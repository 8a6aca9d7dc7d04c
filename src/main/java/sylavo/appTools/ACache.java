/*
 * Stores each key in its own file under the app's files directory, writing through a side file and
 * a rename and reading the whole file back. Strings, numbers and booleans go through put(String,
 * String) as UTF-8 text; other Serializable values are serialized. The typed getters read that
 * text and fall back to a default or null. All file work runs under one static lock shared by
 * every instance.
 */
package sylavo.appTools;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Key/value store kept across launches: one file per key in the app's files dir ("ACache").
 * Strings, numbers and booleans are kept as text, so a value put as "1" reads back as int 1; any
 * other Serializable is kept as a serialized object.
 */
public class ACache {

    /**
     * Static because get creates a new instance on each call, and all of those instances work on
     * the same directory.
     */
    private static final Object LOCK = new Object();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getApplicationContext().getFilesDir(), "ACache"));
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            write(key, value.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void put(String key, Serializable value) {
        // put(k, 1) stores "1", which getAsInt parses back to 1; getAsObject returns null for it,
        // since text is not an object stream.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            put(key, value == null ? null : String.valueOf(value));
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text put under key, or null when nothing is there.
     */
    public String getAsString(String key) {
        byte[] bytes = read(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public int getAsInt(String key, int defaultValue) {
        String value = getAsString(key);
        try {
            // Whitespace is trimmed, so " 12" gives 12, while "abc" gives defaultValue.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getAsBoolean(String key, boolean defaultValue) {
        String value = getAsString(key);
        if ("true".equals(value)) {
            return true;
        }
        // Only exact lowercase text counts, so "TRUE" yields defaultValue.
        return "false".equals(value) ? false : defaultValue;
    }

    /**
     * The object put under key, or null when nothing or no object (e.g. a text) is there.
     */
    public Object getAsObject(String key) {
        byte[] bytes = read(key);
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        synchronized (LOCK) {
            // Returns false when no file exists for the key.
            return file(key).delete();
        }
    }

    private File file(String key) {
        try {
            // URL-encoding turns a key into a single file name, e.g. "a/b" becomes "a%2Fb", so a
            // slash in a key does not create a subdirectory.
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(String key, byte[] bytes) {
        synchronized (LOCK) {
            // The directory is created on the first write.
            mDir.mkdirs();
            File target = file(key);
            // The bytes go to a side file first and replace the key's file only through the
            // rename; if the rename fails, the side file is removed.
            File tmp = new File(mDir, target.getName() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (!tmp.renameTo(target)) {
                tmp.delete();
            }
        }
    }

    private byte[] read(String key) {
        synchronized (LOCK) {
            File source = file(key);
            // A missing key reads as null, which the typed getters turn into their default.
            if (!source.exists()) {
                return null;
            }
            try (InputStream in = new FileInputStream(source)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
