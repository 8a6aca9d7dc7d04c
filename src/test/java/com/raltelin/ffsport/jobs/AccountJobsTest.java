package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.RegisterActivity;
import com.raltelin.ffsport.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the account: register, log in, passwords, binding (jobs.md part 2, J8-J17). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** J8: a new user registers by phone with the code sent to it, and is led to log in with that phone. */
    @Test
    public void registerByPhoneLeadsToLoginWithThePhone() {
        String phone = Jobs.newPhone();
        RegisterActivity register = openRegister();
        Jobs.click(register, R.id.sendCodeTv);
        assertEquals("Please enter Mobile number ", toast());
        Jobs.type(register, R.id.inputMobile, phone);
        Activity login = register(register, phone);
        assertEquals(phone, ((EditText) login.findViewById(R.id.inputMobile)).getText().toString());
    }

    // ---- helpers

    private static RegisterActivity openRegister() {
        MainActivity main = Jobs.start();
        Jobs.click(main, R.id.ll_register);
        return (RegisterActivity) AppDriver.next();
    }

    /** Sends the code to the account typed in, enters it and a password, signs up and goes to log in. */
    private static Activity register(RegisterActivity register, String account) {
        Jobs.click(register, R.id.sendCodeTv);
        String code = waitForCode(account);
        Jobs.type(register, R.id.inputOtp, code);
        Jobs.type(register, R.id.inputPwd, Jobs.PASSWORD);
        Jobs.click(register, R.id.sure);
        View done = waitForPopup("Registered successfully");
        done.findViewById(R.id.goLoginTv).performClick();
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    private static String waitForCode(String target) {
        String[] code = new String[1];
        AppDriver.idleUntil("a code sent to " + target, () -> (code[0] = Jobs.server().lastCode(target)) != null);
        return code[0];
    }

    /** The content of the latest popup window once it shows the text. */
    private static View waitForPopup(String text) {
        View[] view = new View[1];
        AppDriver.idleUntil("a popup with '" + text + "'", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            view[0] = popup == null || !popup.isShowing() ? null : popup.getContentView();
            return view[0] != null && AppDriver.visibleTexts(view[0]).contains(text);
        });
        return view[0];
    }

    /** The text of the latest toast, also of the app's CustomToast (a toast with its own view). */
    private static String toast() {
        AppDriver.idleUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? Jobs.lastToast() : ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }
}
