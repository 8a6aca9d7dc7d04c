/*
 * Runs each submitted task later on the Android main thread by posting it to a Handler tied to the
 * main looper.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DiffMainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        try {
            handler.post(command);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
