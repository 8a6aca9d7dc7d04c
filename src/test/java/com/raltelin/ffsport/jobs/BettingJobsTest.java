package com.raltelin.ffsport.jobs;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;

/** Jobs of betting (jobs.md part 4): the quick-bet sheet, the bet slip, bet history and cash-out. */
@RunWith(RobolectricTestRunner.class)
public class BettingJobsTest {

    /** J42: a stake keyed on the quick-bet sheet of a Popular odds cell is checked against the balance, placed, charged and polled to "placed". */
    @Test
    public void quickSingleBetFromPopularIsPlacedAndCharged() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);

        Dialog sheet = openQuickBet(main);
        assertEquals("10.0₦ - 50000 ₦", text(sheet, R.id.tvStakeLimit));
        assertEquals("500.00", text(sheet, R.id.tvBalance));
        click(sheet, R.id.tv_1000);
        click(sheet, R.id.ll_submit);
        AppDriver.idleUntil("the balance dialog", () -> texts(ShadowDialog.getLatestDialog()).contains("Balance Insufficient"));

        sheet = openQuickBet(main);
        click(sheet, R.id.tv_100);
        click(sheet, R.id.ll_submit);
        Dialog done = awaitDialog(R.id.tv_tz_state);
        assertEquals("100.00", text(done, R.id.tv_total_money));
        AppDriver.idleUntil("the status poll", () -> text(done, R.id.tv_tz_state).equals("Bet Placed successfully"));
        assertEquals(400, Jobs.server().account(phone).balance, 0.001);
    }

    // ---- helpers

    /** Logs in a new account, credits it (test money) and lets the Popular tab show the balance. */
    static MainActivity withMoney(String phone, double amount) {
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().credit(phone, amount);
        Jobs.click(main, R.id.navigation_fllow);
        Jobs.waitForText(main, String.valueOf(amount));
        return main;
    }

    /** Taps the first open odds cell of the Popular list and returns the quick-bet sheet. */
    static Dialog openQuickBet(MainActivity main) {
        AppDriver.idleUntil("an odds cell", () -> find(main.getWindow().getDecorView(), R.id.ll_show_pop) != null);
        find(main.getWindow().getDecorView(), R.id.ll_show_pop).performClick();
        return awaitDialog(R.id.tvStakeLimit);
    }

    static Dialog awaitDialog(int id) {
        Dialog[] d = new Dialog[1];
        AppDriver.idleUntil("a sheet", () -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(id) != null);
        return d[0];
    }

    /** The first shown view with this id that reacts to a tap. */
    static View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static java.util.List<String> texts(Dialog d) {
        return d == null ? java.util.List.of() : AppDriver.visibleTexts(d.getWindow().getDecorView());
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        AppDriver.idleUntil("the click to be handled", () -> true);
    }
}
