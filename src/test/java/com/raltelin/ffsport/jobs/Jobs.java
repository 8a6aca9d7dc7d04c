package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.main.MainActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AppDriver;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** What the job tests share: the start, a login through the app's own screen, taps and typing. */
public final class Jobs {
    public static final String PASSWORD = "Secret123";
    private static final AtomicInteger PHONES = new AtomicInteger(31000000);

    private Jobs() {
    }

    public static State server() {
        return StubServer.start().state();
    }

    /** A fresh phone number that no account has. */
    public static String newPhone() {
        return "080" + PHONES.incrementAndGet();
    }

    /** Launches the app from its launcher; the Popular page is showing. */
    public static MainActivity start() {
        return (MainActivity) AppDriver.launch();
    }

    /**
     * Opens an account on the server (unless the test has opened it), launches the app and logs in
     * by phone through LoginActivity.
     */
    public static MainActivity startLoggedIn(String phone) {
        if (server().account(phone) == null) {
            server().open(phone, true, PASSWORD);
        }
        MainActivity main = start();
        click(main, R.id.tv_login);
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.inputMobile, phone);
        type(login, R.id.inputPwd, PASSWORD);
        click(login, R.id.loginTv);
        backToMain(login);
        return main;
    }

    /**
     * Waits for the screen to start MainActivity, which is singleTask: the running one comes to
     * the front and the screens above it close, as the system does.
     */
    public static void backToMain(Activity screen) {
        Intent intent = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        screen.finish();
        AppDriver.idleUntil("the screen to close", () -> true);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        AppDriver.idleUntil("the click to be handled", () -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        AppDriver.idleUntil("'" + text + "' on " + activity.getClass().getSimpleName(),
                () -> AppDriver.visibleTexts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The text of the latest toast, also of the app's CustomToast (a toast with its own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }
}
