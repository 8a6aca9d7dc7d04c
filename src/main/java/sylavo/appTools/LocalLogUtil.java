/*
 * Appends tagged, timestamped lines to one log file per day in a fixed folder on external storage.
 * addLog builds the file name from the current day and creates the folder and file when they are
 * missing. It then writes the tag, the time, the message and a newline through a buffered writer
 * opened in append mode.
 */
package sylavo.appTools;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义LOG,记录本地
 */
public class LocalLogUtil {

    private static SimpleDateFormat SDF_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat SDF_DAY = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The path ends with a separator, so a file name can be appended to it directly.
     */
    private static String LOCAL_LOG_DIR = Environment.getExternalStorageDirectory() + File.separator + "yiding" + File.separator + "log" + File.separator;

    private static File getLogDir(String path) {
        File dir = new File(LOCAL_LOG_DIR);
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void addLog(String tag, String log) {
        // The day stamp in the name starts a new file each day, and later writes on the same day
        // append to it.
        String fileName = "yiding_" + SDF_DAY.format(new Date()) + ".log";
        String fileFullName = LOCAL_LOG_DIR + fileName;
        Writer mWriter;
        BufferedWriter mBufWriter;
        try {
            File file = new File(fileFullName);
            if (!file.exists()) {
                File fileP = new File(file.getParent());
                if (!fileP.exists()) {
                    fileP.mkdirs();
                }
                file.createNewFile();
            }
            mWriter = new FileWriter(fileFullName, true);
            mBufWriter = new BufferedWriter(mWriter, 2048);
            mBufWriter.write(tag + ":");
            mBufWriter.write("[" + SDF_TIME.format(new Date()) + "]");
            // Long messages are written in 2048-character pieces. For example, 5000 characters
            // gives forSize 3 and the pieces 0–2048, 2048–4096 and 4096–5000. When the length is
            // an exact multiple of 2048, the last piece is empty.
            if (log.length() > 2048) {
                int forSize = log.length() / 2048 + 1;
                for (int i = 0; i < forSize; i++) {
                    int k = i * 2048;
                    mBufWriter.write(log.substring(k, (k + 2048 > log.length()) ?
                            log.length() : (k + 2048)));
                }
            } else {
                mBufWriter.write(log);
            }
            mBufWriter.write("\n");
            mBufWriter.flush();
            mBufWriter.close();
        } catch (IOException e) {
            // On an I/O failure the stack trace is printed and the message is not logged.
            e.printStackTrace();
        }
    }

    private static void cleanLog() {
    }
}
