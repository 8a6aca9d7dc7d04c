/*
 * Checks the jobs on the user's own profile: the Mine header and its refresh, the avatar,
 * nickname, birthday and gender, region and address, logout and the invite link. Each test logs a
 * new phone in and reaches the Mine tab or PersonalInfoActivity through the helpers at the bottom.
 * It then acts as a user would, with clicks, typing, the date picker, wheel taps and popup
 * buttons, and checks both the shown text and the stub server's account fields. openMine waits for
 * the account's nickname and openProfile for its id, so later reads see loaded data and not
 * placeholders. Server writes are awaited with AppDriver.idleUntil because they can land after the
 * UI already shows the value.
 */
package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.contrarywind.view.WheelView;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.mine.MineFragment;
import com.raltelin.ffsport.activity.mine.personal.PersonalInfoActivity;
import com.raltelin.ffsport.activity.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.AppDriver;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the account's own profile, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** The Mine tab shows the user's nickname, ID, balance (beside the Deposit bar) and unread badge; refresh fetches the balance and nickname again. */
    @Test
    @Config(qualifiers = Jobs.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabShowsOwnProfileAndRefreshesTheBalance() {
        // The phone screen qualifiers and native graphics make the overlap check at the end
        // measure views laid out on a phone-sized screen.
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        State.Acct acct = Jobs.server().account(phone);
        View mine = openMine(main, phone);
        // The label uses a full-width colon "：", so the expected text is built with it and the
        // account's id.
        assertEquals("ID：" + acct.id, Jobs.text(mine, R.id.idNumber));
        // A new account already holds one unread message, so the badge reads "1".
        Jobs.waitForText(mine, R.id.tvMsgNum, "1");
        Jobs.waitForText(mine, R.id.tvBalance, "0.00");
        // Replies still pending are handled here, so the balance shown below comes from the
        // refresh and not from the first load.
        Jobs.waitForAnswers();

        // The credit and the nickname change are made on the server only; the header shows them
        // only after refreshIv fetches them again.
        Jobs.server().credit(phone, 250);
        // acct is the server's own account object, so assigning its nickname changes what the next
        // fetch returns.
        acct.nickname = "Ada Okafor";
        mine.findViewById(R.id.refreshIv).performClick();
        Jobs.waitForText(mine, R.id.tvBalance, "250.00");
        assertEquals("Ada Okafor", Jobs.text(mine, R.id.name));
        // After the refresh the balance text grows, so its hit rect must still not overlap the
        // Deposit bar's.
        Rect balance = new Rect(), deposit = new Rect();
        mine.findViewById(R.id.tvBalance).getHitRect(balance);
        mine.findViewById(R.id.llDeposit).getHitRect(deposit);
        assertFalse("the Deposit bar covers the balance", Rect.intersects(balance, deposit));
    }

    /** A built-in head picked in the avatar popup is saved and shown on the profile and the Mine header. */
    @Test
    public void pickedAvatarIsSavedAndShown() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Activity info = openProfile(main, phone);
        Jobs.click(info, R.id.editHead);
        View pop = Jobs.waitForPopup();
        RecyclerView heads = pop.findViewById(R.id.recyclerView);
        // Child 4 is the fifth built-in head, which the later checks pair with server value "5"
        // and R.drawable.head5.
        heads.getChildAt(4).findViewById(R.id.all).performClick();
        // The ring (stoke) must show on the chosen head before sure confirms the choice.
        AppDriver.idleUntil("the ring on the fifth head",
                () -> heads.getChildAt(4).findViewById(R.id.stoke).getVisibility() == View.VISIBLE);
        pop.findViewById(R.id.sure).performClick();

        AppDriver.idleUntil("the server to keep head 5", () -> "5".equals(Jobs.server().account(phone).avatar));
        // assertShowsHead compares pixels, so both the profile icon and the Mine header icon must
        // be drawn with the app's circle crop.
        assertShowsHead(info.findViewById(R.id.headIcon), R.drawable.head5);
        assertShowsHead(Jobs.screen(main, MineFragment.class).findViewById(R.id.head), R.drawable.head5);
    }

    /** A new nickname is saved and shown on the profile and the Mine header; an empty one is refused. */
    @Test
    public void newNicknameIsSavedAndShown() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Activity info = openProfile(main, phone);
        Jobs.click(info, R.id.rlNickName);
        Activity edit = AppDriver.next();
        // The editor opens with the current nickname already filled in.
        assertEquals(Jobs.server().account(phone).nickname, ((EditText) edit.findViewById(R.id.input)).getText().toString());

        // An empty nickname is answered with a toast and the editor stays open; nothing is saved.
        Jobs.type(edit, R.id.input, "");
        Jobs.click(edit, R.id.nav_right_text_button);
        assertEquals("Please enter your nickname", Jobs.lastToast());

        Jobs.type(edit, R.id.input, "Ada Okafor");
        Jobs.click(edit, R.id.nav_right_text_button);
        // Saving closes the editor. Both screens are then read without waiting, and only the
        // server copy is awaited.
        AppDriver.idleUntil("the screen to close", edit::isFinishing);
        assertEquals("Ada Okafor", Jobs.text(info, R.id.nicknameTv));
        assertEquals("Ada Okafor", Jobs.text(Jobs.screen(main, MineFragment.class), R.id.name));
        AppDriver.idleUntil("the server to keep the nickname", () -> "Ada Okafor".equals(Jobs.server().account(phone).nickname));
    }

    /**
     * An adult birthday and the gender are saved and shown again on the next visit; an under-18
     * birthday is refused. Another account on the same device is shown its own gender.
     */
    @Test
    public void birthdayAndGenderAreSaved() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Activity info = openProfile(main, phone);
        // A birthday 17 years back today is under 18, so it is refused with a toast.
        pickBirthday(info, LocalDate.now().minusYears(17));
        assertEquals("You must be at least 18 years old", Jobs.lastToast());
        pickBirthday(info, LocalDate.of(1990, 5, 7));
        // Right after picking, the date shows zero-padded; the profile opened again below shows it
        // as "1990/5/7", so each form is checked where it appears.
        assertEquals("1990/05/07", Jobs.text(info, R.id.birthTv));

        Jobs.click(info, R.id.rlGender);
        View pop = Jobs.waitForPopup();
        // girlMode then sure sets "Female"; the server stores it as "2", while the second
        // account's "1" reads "Male".
        pop.findViewById(R.id.girlMode).performClick();
        pop.findViewById(R.id.sure).performClick();
        assertEquals("Female", Jobs.text(info, R.id.genderTv));

        // Of the birthday, only the year reaches the server's yearOfBirth field, so only the year
        // is checked there.
        AppDriver.idleUntil("the server to keep both", () -> "2".equals(Jobs.server().account(phone).gender)
                && "1990".equals(Jobs.server().account(phone).yearOfBirth));
        // The profile is closed and opened anew, so the values shown come back from the server and
        // not from the old screen.
        info.finish();
        View again = openProfile(main, phone).getWindow().getDecorView();
        assertEquals("1990/5/7", Jobs.text(again, R.id.birthTv));
        assertEquals("Female", Jobs.text(again, R.id.genderTv));

        String other = Jobs.newPhone();
        // The second account is created directly on the server with gender "1". After the switch
        // it must show its own gender and not the first account's.
        Jobs.server().open(other, true, Jobs.PASSWORD).gender = "1";
        logOut(main, phone);
        Jobs.click(main, R.id.navigation_hot);
        Jobs.logIn(main, other);
        assertEquals("Male", Jobs.text(openProfile(main, other), R.id.genderTv));
    }

    /** The region is picked on the state and city wheels and the street address typed; both are saved. */
    @Test
    public void regionAndAddressAreSaved() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Activity info = openProfile(main, phone);
        View screen = info.getWindow().getDecorView();
        Jobs.click(info, R.id.rlRegion);
        View pop = Jobs.waitForPopup();
        WheelView states = pop.findViewById(R.id.stateWheelView), cities = pop.findViewById(R.id.cityWheelView);
        // The wheels open on Lagos and Ikeja, so pressing sure without turning saves those two,
        // and the region row shows the city.
        assertEquals("Lagos", shown(states));
        assertEquals("Ikeja", shown(cities));
        pop.findViewById(R.id.sure).performClick();
        assertEquals("Ikeja", Jobs.text(screen, R.id.regionTv));
        // The server's region field holds the city name.
        AppDriver.idleUntil("the server to keep Lagos", () -> "Ikeja".equals(Jobs.server().account(phone).region));

        Jobs.click(info, R.id.rlRegion);
        pop = Jobs.waitForPopup();
        WheelView states2 = pop.findViewById(R.id.stateWheelView), cities2 = pop.findViewById(R.id.cityWheelView);
        // Two entries below the middle moves the state wheel from Lagos to Rivers in the server's
        // list.
        turn(states2, 2);
        assertEquals("Rivers", shown(states2));
        // The city wheel reloads for the new state, so the test waits for its first city before
        // turning it one step to Obio-Akpor.
        AppDriver.idleUntil("the cities of Rivers", () -> "Port Harcourt".equals(shown(cities2)));
        turn(cities2, 1);
        pop.findViewById(R.id.sure).performClick();
        assertEquals("Obio-Akpor", Jobs.text(screen, R.id.regionTv));
        // The server keeps the state in its own field, apart from the region's city.
        AppDriver.idleUntil("the server to keep Rivers", () -> "Obio-Akpor".equals(Jobs.server().account(phone).region)
                && "Rivers".equals(Jobs.server().account(phone).state));

        Jobs.click(info, R.id.rlAddress);
        Activity edit = AppDriver.next();
        // Saving with no address typed is answered with a toast.
        Jobs.click(edit, R.id.nav_right_text_button);
        assertEquals("Please enter your detailAddress", Jobs.lastToast());
        Jobs.type(edit, R.id.input, "12 Marina Road");
        // The counter shows the typed length over the 200 limit: "12 Marina Road" has 14
        // characters.
        assertEquals("14/200", Jobs.text(edit, R.id.count));
        Jobs.click(edit, R.id.nav_right_text_button);
        AppDriver.idleUntil("the screen to close", edit::isFinishing);
        assertEquals("12 Marina Road", Jobs.text(screen, R.id.addressTv));
        AppDriver.idleUntil("the server to keep the address", () -> "12 Marina Road".equals(Jobs.server().account(phone).address));
    }

    /** Log out from the Mine tab: the header shows the logged-out state and login-guarded rows open the login. */
    @Test
    public void logOutShowsTheLoggedOutHeader() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        View mine = logOut(main, phone);
        // Logged out, the header shows fixed texts in place of the profile, and the log-out row is
        // hidden.
        assertEquals("Please Log In", Jobs.text(mine, R.id.name));
        assertEquals("Welcome to Bsports", Jobs.text(mine, R.id.idNumber));
        assertEquals("- -", Jobs.text(mine, R.id.tvBalance));
        assertEquals(View.GONE, mine.findViewById(R.id.rlLogOut).getVisibility());
        // Refresh needs a login, so logged out it starts LoginActivity.
        mine.findViewById(R.id.refreshIv).performClick();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Invite friends opens the user's own invite page from the server's link. */
    @Test
    public void inviteFriendsOpensOwnInvitePage() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        View mine = openMine(main, phone);
        mine.findViewById(R.id.rlLnviteFriends).performClick();
        Intent page = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The link is the stub server's MAIN base, then "/invite/", then the account's invite
        // code, compared exactly.
        assertEquals(StubServer.MAIN + "/invite/" + Jobs.server().account(phone).inviteCode, page.getStringExtra("url"));
        Jobs.waitForText(AppDriver.open(page), "Invite Friends");
    }

    // ---- helpers of these jobs

    /** Opens the Mine tab and waits for the user's header. */
    private static View openMine(MainActivity main, String phone) {
        Jobs.click(main, R.id.navigation_menu);
        View mine = Jobs.screen(main, MineFragment.class);
        // Waiting for this account's nickname makes sure the header no longer shows logged-out or
        // stale data.
        Jobs.waitForText(mine, R.id.name, Jobs.server().account(phone).nickname);
        return mine;
    }

    /** Logs out from the Mine tab, confirming in its dialog; returns the Mine page. */
    private static View logOut(MainActivity main, String phone) {
        View mine = openMine(main, phone);
        // Replies still in flight are handled before the logout, so none of them arrives after it.
        Jobs.waitForAnswers();
        mine.findViewById(R.id.rlLogOut).performClick();
        // The log-out row shows a confirm dialog, which is the latest dialog at this point.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Log out", Jobs.text(confirm, R.id.tvTitle));
        confirm.findViewById(R.id.tvConfirm).performClick();
        // The toast marks the logout as done; the caller then reads the Mine page returned.
        AppDriver.idleUntil("the logout toast", () -> "Log out successfully".equals(Jobs.lastToast()));
        return mine;
    }

    /** Mine tab → header → PersonalInfoActivity, once it shows the user's profile (its ID row, which reads "ID" before). */
    private static Activity openProfile(MainActivity main, String phone) {
        openMine(main, phone).findViewById(R.id.rlHead).performClick();
        Activity info = AppDriver.next();
        assertEquals(PersonalInfoActivity.class, info.getClass());
        // The id row reads "ID" until the profile loads, so waiting for the real id gives callers
        // a loaded screen.
        Jobs.waitForText(info.getWindow().getDecorView(), R.id.idTv, String.valueOf(Jobs.server().account(phone).id));
        return info;
    }

    /** Picks the day in the birthday picker, as the user does, and confirms. */
    private static void pickBirthday(Activity info, LocalDate day) {
        Jobs.click(info, R.id.rlBirth);
        // The birthday row opens a DatePickerDialog, which is the latest dialog at this point.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so LocalDate's month 5 is passed as 4.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is always true; it is used only to let AppDriver idle the app so the
        // positive button's handler runs.
        AppDriver.idleUntil("the pick to be handled", () -> true);
    }

    /** The entry in the middle of a wheel. */
    private static String shown(WheelView wheel) {
        // getItem returns an Object, so String.valueOf turns it into the text to compare.
        return String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem()));
    }

    /** Taps a wheel the given number of entries below its middle, which turns it there. */
    private static void turn(WheelView wheel, int steps) {
        // One entry's height is taken as 18sp in pixels times 2.1. For example, at scale 1 that is
        // 37.8 px, so steps 2 taps 75.6 px below the wheel's middle.
        float item = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.1f;
        float y = wheel.getHeight() / 2f + steps * item;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap and not a drag; the wheel
        // answers it by scrolling to the tapped entry.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        AppDriver.idleUntil("the wheel to turn", () -> true);
    }

    /** Asserts that the view shows the built-in head, drawn as the app draws it (a circle crop at the view's size). */
    private static void assertShowsHead(ImageView view, int head) {
        // The expected bitmap is loaded through Glide with the same circle crop and view size, so
        // sameAs compares images drawn the same way; submit loads it in the background.
        FutureTarget<Bitmap> expected = Glide.with(RuntimeEnvironment.getApplication()).asBitmap().load(head).circleCrop()
                .submit(view.getWidth(), view.getHeight());
        // Both the background load and the view's bitmap must be ready before comparing.
        AppDriver.idleUntil("the head image", () -> expected.isDone() && view.getDrawable() instanceof BitmapDrawable);
        try {
            assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected.get()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
