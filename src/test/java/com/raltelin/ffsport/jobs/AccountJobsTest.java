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
import static org.junit.Assert.assertFalse;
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
        waitForToast("Please enter Mobile number ");
        Jobs.type(register, R.id.inputMobile, phone);
        Activity login = register(register, phone);
        assertEquals(phone, ((EditText) login.findViewById(R.id.inputMobile)).getText().toString());
    }

    /** J9: a new user registers by email with the code mailed to it, and is led to log in by email. */
    @Test
    public void registerByEmailLeadsToLoginWithTheEmail() {
        String email = newEmail();
        RegisterActivity register = openRegister();
        Jobs.click(register, R.id.tv_tab2);
        Jobs.type(register, R.id.inputEmail, "player.mail.test");
        Jobs.click(register, R.id.sendCodeTv);
        waitForToast("The email is incorrect");
        Jobs.type(register, R.id.inputEmail, email);
        Activity login = register(register, email);
        assertTrue(login.findViewById(R.id.emailMode).isShown());
        assertEquals(email, ((EditText) login.findViewById(R.id.inputEmail)).getText().toString());
    }

    /** J10: a user logs in with mobile and password and lands on the main screen whose header shows the balance. */
    @Test
    public void loginByPhoneShowsTheBalance() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Jobs.server().credit(phone, 250);
        MainActivity main = Jobs.start();
        Activity login = openLogin(main);
        Jobs.type(login, R.id.inputMobile, phone);
        Jobs.type(login, R.id.inputPwd, "Secretpwd");
        assertFalse(login.findViewById(R.id.loginTv).isEnabled());
        Jobs.type(login, R.id.inputPwd, "Secret999");
        Jobs.click(login, R.id.loginTv);
        waitForToast("Incorrect account or password");
        Jobs.type(login, R.id.inputPwd, Jobs.PASSWORD);
        Jobs.click(login, R.id.loginTv);
        Jobs.backToMain(login);
        Jobs.waitForText(main, "250.0");
    }

    /** J11: a user registered by email logs in with email and password. */
    @Test
    public void loginByEmailShowsTheBalance() {
        String email = newEmail();
        Jobs.server().open(email, false, Jobs.PASSWORD);
        Jobs.server().credit(email, 80);
        MainActivity main = Jobs.start();
        Activity login = openLogin(main);
        Jobs.click(login, R.id.goEmailIv);
        Jobs.type(login, R.id.inputEmail, email);
        Jobs.type(login, R.id.inputPwd, Jobs.PASSWORD);
        Jobs.click(login, R.id.loginTv);
        Jobs.backToMain(login);
        Jobs.waitForText(main, "80.0");
    }

    /** J12: a user who forgot the login password resets it from the login screen with a code and logs in with the new one. */
    @Test
    public void forgottenLoginPasswordIsResetByCode() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Activity login = openLogin(Jobs.start());
        Jobs.click(login, R.id.forgetPwdTv);
        View forgot = popup();
        click(forgot, R.id.sendCodeTv);
        waitForToast("Please enter Mobile number ");
        type(forgot, R.id.inputMobilePop, phone);
        click(forgot, R.id.sendCodeTv);
        type(forgot, R.id.inputOtpPop, waitForCode(phone));
        click(forgot, R.id.nextStep);
        View reset = waitForPopup("New password");
        type(reset, R.id.inputPwdPop, "Renewed2024");
        click(reset, R.id.resetPwdTv);
        click(waitForPopup("Password reset successfully"), R.id.goLoginTv);
        Activity again = AppDriver.next();
        Jobs.type(again, R.id.inputMobile, phone);
        Jobs.type(again, R.id.inputPwd, "Renewed2024");
        Jobs.click(again, R.id.loginTv);
        Jobs.backToMain(again);
    }

    /** J13: a logged-in user changes the login password in Settings after a code to the phone, and logs in with it. */
    @Test
    public void loginPasswordIsChangedFromSettings() {
        String phone = Jobs.newPhone();
        Activity select = openSelectType(Jobs.startLoggedIn(phone));
        Jobs.click(select, R.id.next);
        Activity verify = AppDriver.next();
        assertEquals(phone, ((EditText) verify.findViewById(R.id.inputMobile)).getText().toString());
        Jobs.type(verify, R.id.inputMobile, "");
        Jobs.click(verify, R.id.sendCodeTv);
        waitForToast("Please enter your phone number");
        Jobs.type(verify, R.id.inputMobile, phone);
        confirmCode(verify, phone, R.id.inputOpt, R.id.confirm);
        Activity reset = AppDriver.next();
        Jobs.type(reset, R.id.inputPwd1, "Changed2024");
        Jobs.type(reset, R.id.inputPwd2, "Changed2025");
        Jobs.click(reset, R.id.confirm);
        waitForToast("The passwords do not match");
        Jobs.type(reset, R.id.inputPwd2, "Changed2024");
        Jobs.click(reset, R.id.confirm);
        click(waitForPopup("Modified successfully"), R.id.close);
        assertTrue(reset.isFinishing());
        Activity login = openLogin(Jobs.start());
        Jobs.type(login, R.id.inputMobile, phone);
        Jobs.type(login, R.id.inputPwd, "Changed2024");
        Jobs.click(login, R.id.loginTv);
        Jobs.backToMain(login);
    }

    /** J14: a logged-in user changes the payment password in Settings after a code to the phone. */
    @Test
    public void paymentPasswordIsChangedFromSettings() {
        String phone = Jobs.newPhone();
        Activity select = openSelectType(Jobs.startLoggedIn(phone));
        Jobs.server().account(phone).payPassword = "111111";
        Jobs.click(select, R.id.payPwdLL);
        Jobs.click(select, R.id.next);
        Activity verify = AppDriver.next();
        confirmCode(verify, phone, R.id.inputOpt, R.id.confirm);
        Activity reset = AppDriver.next();
        Jobs.type(reset, R.id.inputPwd1, "246810");
        Jobs.type(reset, R.id.inputPwd2, "246811");
        Jobs.click(reset, R.id.confirm);
        waitForToast("The passwords do not match");
        Jobs.type(reset, R.id.inputPwd2, "246810");
        Jobs.click(reset, R.id.confirm);
        waitForPopup("Modified successfully");
        assertTrue(reset.isFinishing());
        assertEquals("246810", Jobs.server().account(phone).payPassword);
    }

    // ---- helpers

    private static String newEmail() {
        return "p" + Jobs.newPhone() + "@mail.test";
    }

    private static Activity openLogin(MainActivity main) {
        Jobs.click(main, R.id.tv_login);
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Mine tab, Settings, change password: the screen that asks which password. */
    private static Activity openSelectType(MainActivity main) {
        Jobs.click(main, R.id.navigation_menu);
        Jobs.click(main, R.id.rlSettings);
        Activity settings = AppDriver.next();
        Jobs.click(settings, R.id.changePwd);
        return AppDriver.next();
    }

    /** Sends a code to the target from the screen, types it and confirms; the screen closes. */
    private static void confirmCode(Activity screen, String target, int codeId, int confirmId) {
        Jobs.click(screen, R.id.sendCodeTv);
        Jobs.type(screen, codeId, waitForCode(target));
        Jobs.click(screen, confirmId);
        AppDriver.idleUntil("the screen to close", screen::isFinishing);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppDriver.idleUntil("the click to be handled", () -> true);
    }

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

    /** Waits for a toast with the text, also the app's CustomToast (a toast with its own view). */
    private static void waitForToast(String text) {
        AppDriver.idleUntil("a toast '" + text + "'",
                () -> ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, R.id.toast_text));
    }
}
