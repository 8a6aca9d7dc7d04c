package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.RegisterActivity;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.purse.bank.AddBankCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the account: register, log in, passwords, binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** A new user registers by phone with the code sent to it, and is led to log in with that phone; an under-18 birthday is refused and not sent. */
    @Test
    public void registerByPhoneLeadsToLoginWithThePhone() {
        String phone = Jobs.newPhone();
        RegisterActivity register = openRegister();
        Jobs.click(register, R.id.yearTv);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate minor = LocalDate.now().minusYears(17);
        picker.updateDate(minor.getYear(), minor.getMonthValue() - 1, minor.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.waitForToast("You must be at least 18 years old");
        Jobs.click(register, R.id.sendCodeTv);
        Jobs.waitForToast("Please enter Mobile number ");
        Jobs.type(register, R.id.inputMobile, phone);
        Activity login = register(register, phone);
        assertEquals(phone, ((EditText) login.findViewById(R.id.inputMobile)).getText().toString());
        assertEquals("0", Jobs.server().account(phone).yearOfBirth);
    }

    /** A new user registers by email with the code mailed to it, and is led to log in by email. */
    @Test
    public void registerByEmailLeadsToLoginWithTheEmail() {
        String email = newEmail();
        RegisterActivity register = openRegister();
        Jobs.click(register, R.id.tv_tab2);
        Jobs.type(register, R.id.inputEmail, "player.mail.test");
        Jobs.click(register, R.id.sendCodeTv);
        Jobs.waitForToast("The email is incorrect");
        Jobs.type(register, R.id.inputEmail, email);
        Activity login = register(register, email);
        assertTrue(login.findViewById(R.id.emailMode).isShown());
        assertEquals(email, ((EditText) login.findViewById(R.id.inputEmail)).getText().toString());
    }

    /** A user logs in with mobile and password and lands on the main screen whose header shows the balance. */
    @Test
    public void loginByPhoneShowsTheBalance() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Jobs.server().credit(phone, 250);
        MainActivity main = Jobs.start();
        Activity login = Jobs.openLogin(main);
        Jobs.type(login, R.id.inputMobile, phone);
        Jobs.type(login, R.id.inputPwd, "Secretpwd");
        assertFalse(login.findViewById(R.id.loginTv).isEnabled());
        Jobs.type(login, R.id.inputPwd, "Secret999");
        Jobs.click(login, R.id.loginTv);
        Jobs.waitForToast("Incorrect account or password");
        Jobs.logIn(login, R.id.inputMobile, phone, Jobs.PASSWORD);
        Jobs.waitForText(main, "250.0");
    }

    /** A user registered by email logs in with email and password. */
    @Test
    public void loginByEmailShowsTheBalance() {
        String email = newEmail();
        Jobs.server().open(email, false, Jobs.PASSWORD);
        Jobs.server().credit(email, 80);
        Jobs.waitForText(startLoggedInByEmail(email), "80.0");
    }

    /** A user who forgot the login password resets it from the login screen with a code and logs in with the new one. */
    @Test
    public void forgottenLoginPasswordIsResetByCode() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Activity login = Jobs.openLogin(Jobs.start());
        Jobs.click(login, R.id.forgetPwdTv);
        View forgot = Jobs.waitForPopup();
        Jobs.click(forgot, R.id.sendCodeTv);
        Jobs.waitForToast("Please enter Mobile number ");
        Jobs.type(forgot, R.id.inputMobilePop, phone);
        Jobs.click(forgot, R.id.sendCodeTv);
        Jobs.type(forgot, R.id.inputOtpPop, waitForCode(phone));
        Jobs.click(forgot, R.id.nextStep);
        View reset = Jobs.waitForPopup("New password");
        Jobs.type(reset, R.id.inputPwdPop, "Renewed2024");
        Jobs.click(reset, R.id.resetPwdTv);
        Jobs.click(Jobs.waitForPopup("Password reset successfully"), R.id.goLoginTv);
        Jobs.logIn(AppDriver.next(), R.id.inputMobile, phone, "Renewed2024");
    }

    /** A logged-in user changes the login password in Settings after a code to the phone, and logs in with it. */
    @Test
    public void loginPasswordIsChangedFromSettings() {
        String phone = Jobs.newPhone();
        Activity select = openSelectType(Jobs.startLoggedIn(phone));
        Jobs.click(select, R.id.next);
        Activity verify = AppDriver.next();
        assertEquals(phone, ((EditText) verify.findViewById(R.id.inputMobile)).getText().toString());
        Jobs.type(verify, R.id.inputMobile, "");
        Jobs.click(verify, R.id.sendCodeTv);
        Jobs.waitForToast("Please enter your phone number");
        Jobs.type(verify, R.id.inputMobile, phone);
        confirmCode(verify, phone, R.id.inputOpt, R.id.confirm);
        Activity reset = AppDriver.next();
        confirmTwice(reset, "Changed2024", "Changed2025");
        Jobs.click(Jobs.waitForPopup("Modified successfully"), R.id.close);
        assertTrue(reset.isFinishing());
        Jobs.logIn(Jobs.openLogin(Jobs.start()), R.id.inputMobile, phone, "Changed2024");
    }

    /** A logged-in user changes the payment password in Settings after a code to the phone. */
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
        confirmTwice(reset, "246810", "246811");
        View done = Jobs.waitForPopup("Modified successfully");
        assertFalse(reset.isFinishing());
        Jobs.click(done, R.id.close);
        assertTrue(reset.isFinishing());
        assertEquals("246810", Jobs.server().account(phone).payPassword);
    }

    /** A user who forgot the payment password recovers it with a code to the phone, then pays in with the new one. */
    @Test
    public void forgottenPaymentPasswordIsRecoveredByCode() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().account(phone).email = newEmail();
        Jobs.server().account(phone).payPassword = "111111";
        Activity bankList = openBankList(main);
        Jobs.click(bankList, R.id.addBankCard);
        Activity input = AppDriver.next();
        Jobs.click(input, R.id.forgetPayPwd);
        Activity forget = AppDriver.next();
        assertEquals(phone, ((EditText) forget.findViewById(R.id.inputMobile)).getText().toString());
        Jobs.click(forget, R.id.confirm);
        Jobs.waitForToast("please enter verification code");
        Jobs.click(forget, R.id.sendCode);
        Jobs.type(forget, R.id.inputCode, waitForCode(phone));
        Jobs.click(forget, R.id.confirm);
        Jobs.waitForPopup("Set payment password").findViewById(R.id.close).performClick();
        assertTrue("a new code can be asked for", forget.findViewById(R.id.sendCode).isEnabled());
        Jobs.click(forget, R.id.sendCode);
        Jobs.type(forget, R.id.inputCode, waitForCode(phone));
        Jobs.click(forget, R.id.confirm);
        setPayPassword("975310");
        Jobs.waitForToast("reset Payment Password success");
        assertTrue(forget.isFinishing());
        assertPayPasswordOpensAddCard(input, "975310");
    }

    /**
     * A user registered by phone who adds a bank card is led to verify the phone, bind an email,
     * set a payment password and enter it, and then reaches the add-card screen.
     */
    @Test
    public void addingACardFirstBindsAnEmailAndSetsAPaymentPassword() {
        String phone = Jobs.newPhone(), email = newEmail();
        Activity bankList = openBankList(Jobs.startLoggedIn(phone));
        Jobs.click(bankList, R.id.addBankCard);
        verifyInPopup(R.id.inputMobile, phone);
        View bind = Jobs.waitForPopup("Bind your Email");
        Jobs.type(bind, R.id.inputBindEmail, "mail.test");
        Jobs.click(bind, R.id.bindSendCode);
        assertTrue(bind.findViewById(R.id.errorEmail).isShown());
        bindInPopup(bind, R.id.inputBindEmail, email);
        setPayPassword("135790");
        assertPayPasswordOpensAddCard(AppDriver.next(), "135790");
    }

    /** A user registered by email binds a mobile number from the profile; the row then shows it and is locked. */
    @Test
    public void phoneIsBoundFromTheProfile() {
        String email = newEmail(), phone = Jobs.newPhone();
        Jobs.server().open(email, false, Jobs.PASSWORD);
        MainActivity main = startLoggedInByEmail(email);
        Jobs.click(main, R.id.navigation_menu);
        Jobs.click(main, R.id.rlHead);
        Activity profile = AppDriver.next();
        Jobs.waitForText(profile, email);
        Jobs.click(profile, R.id.rlMobile);
        verifyInPopup(R.id.inputEmail, email);
        View bind = Jobs.waitForPopup("Please bind your mobile number first");
        Jobs.click(bind, R.id.bindSendCode);
        assertTrue(bind.findViewById(R.id.errorPhone).isShown());
        bindInPopup(bind, R.id.inputBindMobile, phone);
        Jobs.waitForText(profile, "+234  " + phone);
        assertFalse(profile.findViewById(R.id.rlMobile).isEnabled());
    }

    // ---- helpers

    private static String newEmail() {
        return "p" + Jobs.newPhone() + "@mail.test";
    }

    /** Launches the app and logs in by email through LoginActivity. */
    private static MainActivity startLoggedInByEmail(String email) {
        MainActivity main = Jobs.start();
        Activity login = Jobs.openLogin(main);
        Jobs.click(login, R.id.goEmailIv);
        Jobs.logIn(login, R.id.inputEmail, email, Jobs.PASSWORD);
        return main;
    }

    /** Enters a new password and a different repeat (the screen says so), then the same twice and confirms. */
    private static void confirmTwice(Activity reset, String password, String other) {
        Jobs.type(reset, R.id.inputPwd1, password);
        Jobs.type(reset, R.id.inputPwd2, other);
        Jobs.click(reset, R.id.confirm);
        Jobs.waitForToast("The passwords do not match");
        Jobs.type(reset, R.id.inputPwd2, password);
        Jobs.click(reset, R.id.confirm);
    }

    /** The verify popup, prefilled with the account's own phone or email: code sent, entered, confirmed. */
    private static void verifyInPopup(int inputId, String target) {
        View verify = Jobs.waitForPopup("Verification code");
        assertEquals(target, ((EditText) verify.findViewById(inputId)).getText().toString());
        Jobs.click(verify, R.id.sendCode);
        Jobs.type(verify, R.id.inputCode, waitForCode(target));
        Jobs.click(verify, R.id.confirm);
    }

    /** The bind popup: the new phone or email typed, its code sent, entered, confirmed. */
    private static void bindInPopup(View bind, int inputId, String target) {
        Jobs.type(bind, inputId, target);
        Jobs.click(bind, R.id.bindSendCode);
        Jobs.type(bind, R.id.inputBindCode, waitForCode(target));
        Jobs.click(bind, R.id.bindConfirm);
    }

    private static void setPayPassword(String password) {
        View set = Jobs.waitForPopup("Set payment password");
        Jobs.type(set, R.id.inputPwd1, password);
        Jobs.type(set, R.id.inputPwd2, password);
        Jobs.click(set, R.id.complete);
    }

    /** Mine tab, Settings, change password: the screen that asks which password. */
    private static Activity openSelectType(MainActivity main) {
        Activity settings = Jobs.openFromMine(main, R.id.rlSettings);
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

    /** Mine tab, Bank account: the card list, once it knows the account (its getSelf answered). */
    private static Activity openBankList(MainActivity main) {
        Activity bankList = Jobs.openFromMine(main, R.id.rlBankAccount);
        Jobs.waitForAnswer(bankList, "selfBean");
        return bankList;
    }

    /** Enters the payment password on its screen; the card list then opens the add-card screen. */
    private static void assertPayPasswordOpensAddCard(Activity input, String password) {
        Jobs.type(input, R.id.inputPwd, password);
        Jobs.click(input, R.id.complete);
        Intent next = AppDriver.nextStarted();
        assertEquals(AddBankCardActivity.class.getName(), next.getComponent().getClassName());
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
        View done = Jobs.waitForPopup("Registered successfully");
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
}
