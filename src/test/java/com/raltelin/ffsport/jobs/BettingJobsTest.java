package com.raltelin.ffsport.jobs;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.AccumulatorFragment;
import com.raltelin.ffsport.activity.betslip.BetHistoryFragment;
import com.raltelin.ffsport.activity.betslip.BetSlipFragment;
import com.raltelin.ffsport.activity.betslip.SettledFragment;
import com.raltelin.ffsport.activity.betslip.UnSettledFragment;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.popular.adapter.PopularVirtualHorAdapter;
import com.raltelin.ffsport.activity.popular.PopularFragment;
import com.raltelin.ffsport.activity.popular.popularclassify.PopularHighlightFragment;
import com.raltelin.ffsport.activity.popular.virtual.PopularVirtualFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of betting: the quick-bet sheet, the bet slip, bet history and cash-out. */
@RunWith(RobolectricTestRunner.class)
public class BettingJobsTest {

    /** A stake keyed on the quick-bet sheet of a Popular odds cell is checked against the balance, placed, charged and polled to "placed". */
    @Test
    public void quickSingleBetFromPopularIsPlacedAndCharged() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);

        Dialog sheet = openQuickBet(main, PopularHighlightFragment.class, 0);
        assertEquals("10.0₦ - 50000 ₦", Jobs.text(sheet, R.id.tvStakeLimit));
        assertEquals("500.00", Jobs.text(sheet, R.id.tvBalance));
        click(sheet, R.id.tv_1000);
        click(sheet, R.id.ll_submit);
        AppDriver.idleUntil("the balance dialog", () -> texts(ShadowDialog.getLatestDialog()).contains("Balance Insufficient"));

        Dialog done = placeQuickBet(main);
        assertEquals("100.00", Jobs.text(done, R.id.tv_total_money));
        assertEquals(400, Jobs.server().account(phone).balance, 0.001);
    }

    /** From Browse "Live Events": a bet that the odds server refuses for an expired token is placed once the app has renewed it. */
    @Test
    public void quickBetFromLiveEventsIsPlacedAfterTheTokenIsRenewed() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);
        Jobs.click(main, R.id.navigation_hot);
        Jobs.click(main, R.id.rlLiveEvent);
        android.app.Activity live = AppDriver.next();
        sylavo.appTools.ACache.get(live).put("fbToken", "expired");
        cell(() -> live.getWindow().getDecorView(), R.id.recyclerView, 0, R.id.ll_show_pop).performClick();
        Dialog sheet = Jobs.dialogWith(R.id.tvStakeLimit);
        click(sheet, R.id.tv_100);
        placeBet(sheet, R.id.ll_submit);
        assertEquals(400, Jobs.server().account(phone).balance, 0.001);
    }

    /** A virtual-match odds cell of a coming round (not shown as live) opens the same sheet; a stake is placed through singleVirtualPass and polled; the slip refuses virtual matches. */
    @Test
    public void singleBetOnAVirtualMatchIsPlaced() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 300);
        Jobs.tapLabel(Jobs.page(main, PopularFragment.class).getView(), "Virtual Football");
        java.util.function.Supplier<View> virtual = () -> Jobs.screen(main, PopularVirtualFragment.class);
        String first = firstVirtualMatch(virtual);
        cell(virtual, R.id.recyclerViewTop, 1, R.id.tvHighlight).performClick();
        AppDriver.idleUntil("the next round's matches (the list follows its 1 s poll)", () -> !first.equals(firstVirtualMatch(virtual)));
        androidx.recyclerview.widget.RecyclerView rounds = virtual.get().findViewById(R.id.recyclerViewTop);
        Object picked = rounds.getAdapter();
        AppDriver.idleUntil("a poll after the pick", () -> rounds.getAdapter() != picked);
        Object polled = rounds.getAdapter();
        AppDriver.idleUntil("the poll after it", () -> rounds.getAdapter() != polled);
        assertFalse("a coming match is not shown as live", Jobs.text(cell(virtual, R.id.recyclerView, 0, R.id.ll_item), R.id.tv_gameTime).equals("LIVE"));

        Dialog sheet = openQuickBet(main, PopularVirtualFragment.class, 0);
        click(sheet, R.id.llAddBet);
        assertEquals("Virtual Sport Can Not Add to bet slip", Jobs.lastToast());
        click(sheet, R.id.tv_50);
        Dialog done = placeBet(sheet, R.id.tv_win);
        assertEquals("50.00", Jobs.text(done, R.id.tv_total_money));
        assertEquals(250, Jobs.server().account(phone).balance, 0.001);
    }

    /**
     * A coupon the account holds is offered on the sheet's Promo tab, ticked first, and its value is taken off the stake paid;
     * a stake below its minimum shows no coupon; once it is used, the next bet offers none and is charged in full.
     */
    @Test
    public void couponIsUsedOnAQuickBet() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);
        Jobs.server().grantCoupon(phone, 1);
        Dialog sheet = openQuickBet(main, PopularHighlightFragment.class, 0);
        click(sheet, R.id.tv_100);
        Jobs.waitForAnswers();
        click(sheet, R.id.tv_100);
        click(sheet, R.id.ll_promo);
        AppDriver.idleUntil("the coupon", () -> texts(sheet).contains("Available Coupon（1）") && texts(sheet).contains("₦50 off a bet"));
        assertEquals("₦ 50", Jobs.text(sheet, R.id.tv_win_zk));
        assertEquals("50 coupons have been used", Jobs.text(sheet, R.id.tv_win_zk_info));
        click(sheet, R.id.delete_layout);
        Jobs.waitForAnswers();
        assertEquals("", Jobs.text(sheet, R.id.tv_win_zk));
        click(sheet, R.id.zero);
        AppDriver.idleUntil("the coupon at a stake of 200 again", () -> "₦ 50".equals(Jobs.text(sheet, R.id.tv_win_zk)));
        placeBet(sheet, R.id.ll_submit);
        assertEquals(350, Jobs.server().account(phone).balance, 0.001);

        placeQuickBet(main);
        assertEquals(250, Jobs.server().account(phone).balance, 0.001);
    }

    /** "Add to bet slip" on the quick-bet sheet saves the selection (server cart and the slip tab); the same match again is refused. */
    @Test
    public void selectionIsAddedToTheBetSlipOnce() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        addToSlip(main, 0);
        assertEquals("Already added to bet slip", Jobs.lastToast());
        AppDriver.idleUntil("the slip tab label", () -> "Single bet".equals(Jobs.text(Jobs.screen(main, BetSlipFragment.class), R.id.tv_tab1)));

        Dialog sheet = openQuickBet(main, PopularHighlightFragment.class, 0);
        assertEquals("Already added to bet slip", Jobs.text(sheet, R.id.tvAddBetTxt));
        click(sheet, R.id.llAddBet);
        assertEquals("The same event cannot be added repeatedly", Jobs.lastToast());
    }

    /** The bet slip lists two selections as an accumulator at the product of their odds; removing one leaves a single bet, removing the last empties it. */
    @Test
    public void betSlipIsReviewedAndEdited() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        String odds = product(addToSlip(main, 0), addToSlip(main, 1));
        View slip = openSlip(main, 2);
        AppDriver.idleUntil("the accumulator label", () -> "Accumulator".equals(Jobs.text(Jobs.screen(main, BetSlipFragment.class), R.id.tv_tab1)));
        assertEquals(odds, Jobs.text(slip, R.id.tv_odBottomn));

        removeFirst(slip);
        AppDriver.idleUntil("one selection left", () -> listed(slip) == 1
                && "Single bet".equals(Jobs.text(Jobs.screen(main, BetSlipFragment.class), R.id.tv_tab1)));
        removeFirst(slip);
        AppDriver.idleUntil("the empty slip", () -> slip.findViewById(R.id.ll_refresh).isShown());
    }

    /** On a phone whose language writes a decimal comma, the slip opens and shows the accumulator odds. */
    @Test
    public void betSlipShowsOddsUnderACommaLocale() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        String odds = product(addToSlip(main, 0), addToSlip(main, 1));
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            View slip = openSlip(main, 2);
            AppDriver.idleUntil("the accumulator odds", () -> odds.equals(Jobs.text(slip, R.id.tv_odBottomn)));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /**
     * An accumulator placed from the slip, whose three selections show on one screen: the balance is checked, then the
     * stake is taken at the product odds and polled to "placed"; the popup shows the potential win, and "View bets" shows its legs.
     */
    @Test
    @Config(qualifiers = Jobs.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accumulatorIsPlacedFromTheBetSlip() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);
        String odds = product(addToSlip(main, 0), addToSlip(main, 1), addToSlip(main, 2));
        View slip = openSlip(main, 3);
        assertEquals(3, Jobs.rowsShown(slip.findViewById(R.id.recyclerView)));

        slip.findViewById(R.id.tvCouponBottom).performClick();
        Dialog sheet = Jobs.dialogWith(R.id.tvStakeLimit);
        assertEquals("₦ 10 - ₦ 20000", Jobs.text(sheet, R.id.tvStakeLimit));
        click(sheet, R.id.tv_1000);
        click(sheet, R.id.ll_submit);
        AppDriver.idleUntil("the balance dialog", () -> texts(ShadowDialog.getLatestDialog()).contains("Balance Insufficient"));
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancle);

        slip.findViewById(R.id.tvCouponBottom).performClick();
        sheet = Jobs.dialogWith(R.id.tvStakeLimit);
        click(sheet, R.id.tv_100);
        click(sheet, R.id.ll_submit);
        Dialog done = Jobs.dialogWith(R.id.tvOdSucess);
        assertEquals(odds, Jobs.text(done, R.id.tvOdSucess));
        AppDriver.idleUntil("the status poll", () -> Jobs.text(done, R.id.tv_tz_state).equals("Bet Placed successfully"));
        assertEquals(400, Jobs.server().account(phone).balance, 0.001);
        View popup = done.getWindow().getDecorView();
        int[] label = new int[2], win = new int[2];
        Jobs.shownLabel(popup, "Potential win").getLocationOnScreen(label);
        popup.findViewById(R.id.tv_win_money_num).getLocationOnScreen(win);
        assertEquals("the potential win stands on its label's line", label[1], win[1]);
        assertEquals(String.format("%.2f", 100 * Double.parseDouble(odds.substring(1))), Jobs.text(popup, R.id.tv_win_money_num));

        Jobs.tapLabel(popup, "View bets");
        androidx.viewpager.widget.ViewPager pages = Jobs.screen(main, BetSlipFragment.class).findViewById(R.id.viewpager);
        AppDriver.idleUntil("Bet history", () -> pages.getCurrentItem() == 1);
        waitText(() -> Jobs.screen(main, UnSettledFragment.class), "Accumulator");
        androidx.recyclerview.widget.RecyclerView bets = Jobs.screen(main, UnSettledFragment.class).findViewById(R.id.recyclerView);
        assertEquals(3, Jobs.rowsShown(bets.getChildAt(0).findViewById(R.id.recyclerView)));
    }

    /** A stake above the accumulator's limit is refused with a toast, and the sheet stays open with the stake. */
    @Test
    public void accumulatorStakeAboveTheLimitKeepsTheSheet() {
        MainActivity main = withMoney(Jobs.newPhone(), 30000);
        addToSlip(main, 0);
        addToSlip(main, 1);
        openSlip(main, 2).findViewById(R.id.tvCouponBottom).performClick();
        Dialog sheet = Jobs.dialogWith(R.id.tvStakeLimit);
        for (int i = 0; i < 21; i++) click(sheet, R.id.tv_1000);
        click(sheet, R.id.ll_submit);
        assertEquals("Principal must be less than20000", Jobs.lastToast());
        assertTrue(sheet.isShowing());
        assertEquals("21000", Jobs.text(sheet, R.id.tvStakeMoney));
    }

    /** After a bet, "Continue" closes the popup; after a second, "View bets" opens Bet history, whose Unsettled page lists both on one screen with the count and total stake. */
    @Test
    @Config(qualifiers = Jobs.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unsettledBetsAreListed() {
        MainActivity main = withMoney(Jobs.newPhone(), 500);
        Dialog first = placeQuickBet(main);
        Jobs.tapLabel(first.getWindow().getDecorView(), "Continue");
        assertFalse(first.isShowing());
        Jobs.tapLabel(placeQuickBet(main).getWindow().getDecorView(), "View bets");
        waitText(() -> Jobs.screen(main, UnSettledFragment.class), "2 bets（₦ 200.00）");
        assertEquals(2, Jobs.rowsShown(Jobs.screen(main, UnSettledFragment.class).findViewById(R.id.recyclerView)));
    }

    /** Cashing out an unsettled bet in full pays the quoted amount into the wallet and settles the bet. */
    @Test
    public void unsettledBetIsCashedOut() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);
        View unsettled = betThenHistory(main);
        find(unsettled.findViewById(R.id.recyclerView), R.id.ll_crl).performClick();
        Dialog quote = Jobs.dialogWith(R.id.seekBar);
        SeekBar bar = quote.findViewById(R.id.seekBar);
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        String returned = Jobs.text(quote, R.id.tv_money_txt).replace("Amount returned ₦", "");
        click(quote, R.id.ll_submit);

        Dialog paid = Jobs.dialogWith(R.id.tv_money_cops);
        assertEquals("₦ 100.00", Jobs.text(paid, R.id.tv_money));
        assertEquals("₦ " + returned, Jobs.text(paid, R.id.tv_money_cops));
        assertEquals(400 + Double.parseDouble(returned), Jobs.server().account(phone).balance, 0.02);
        Jobs.tapLabel(Jobs.page(main, BetHistoryFragment.class).getView(), "Settled");
        waitText(() -> Jobs.screen(main, SettledFragment.class), "₦ 100.00");
    }

    /** On a phone whose language writes a decimal comma, a cash-out still reports the stake paid out. */
    @Test
    public void unsettledBetIsCashedOutUnderACommaLocale() {
        MainActivity main = withMoney(Jobs.newPhone(), 500);
        View unsettled = betThenHistory(main);
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            find(unsettled.findViewById(R.id.recyclerView), R.id.ll_crl).performClick();
            Dialog quote = Jobs.dialogWith(R.id.seekBar);
            SeekBar bar = quote.findViewById(R.id.seekBar);
            bar.setProgress(100);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            click(quote, R.id.ll_submit);
            assertEquals("₦ 100,00", Jobs.text(Jobs.dialogWith(R.id.tv_money_cops), R.id.tv_money));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** A bet on a match that then finishes is listed under Settled for a range picked on the calendar, with stake and return totals. */
    @Test
    public void settledBetsAreListedForADateRange() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);
        placeQuickBet(main);
        Jobs.server().finishMatch(Jobs.server().lastBetMatch(phone), 3, 0);
        View history = Jobs.screen(main, BetHistoryFragment.class);
        Jobs.click(main, R.id.navigation_tz);
        Jobs.screen(main, BetSlipFragment.class).findViewById(R.id.tv_tab2).performClick();
        history.findViewById(R.id.tv_tab2).performClick();
        waitText(() -> Jobs.screen(main, SettledFragment.class), "₦ 230.00");

        history.findViewById(R.id.tvTimeSelect).performClick();
        Dialog range = Jobs.dialogWith(R.id.calendarList);
        click(range, R.id.ll_custom);
        java.util.List<View> days = new java.util.ArrayList<>();
        String today = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        for (View v : all(range.findViewById(R.id.calendarList), 0)) if (today.equals(((TextView) v).getText().toString())) days.add(v);
        days.get(days.size() - 1).performClick();
        click(range, R.id.sure);
        AppDriver.idleUntil("the range's count", () -> "Optional（1）".equals(Jobs.text(history, R.id.tvTimeSelect)));
        assertEquals("₦ 100.00", Jobs.text(Jobs.screen(main, SettledFragment.class), R.id.tvbetNum));
    }

    /** Live-casino and slot rounds of the account are listed under their Bet history categories with count, total and outcome. */
    @Test
    public void casinoAndSlotRecordsAreListed() {
        String phone = Jobs.newPhone();
        MainActivity main = withMoney(phone, 500);
        Jobs.server().casinoRound(Jobs.server().account(phone), "Baccarat", 3, 50, true);
        Jobs.server().casinoRound(Jobs.server().account(phone), "Lucky Sevens", 4, 20, false);
        Jobs.click(main, R.id.navigation_tz);
        Jobs.screen(main, BetSlipFragment.class).findViewById(R.id.tv_tab2).performClick();

        Jobs.tapLabel(Jobs.page(main, BetHistoryFragment.class).getView(), "Live casino");
        waitText(() -> Jobs.screen(main, BetHistoryFragment.class), "1 bets (₦ 50.0)");
        waitText(() -> Jobs.screen(main, BetHistoryFragment.class), "+₦ 100.00");
        Jobs.tapLabel(Jobs.page(main, BetHistoryFragment.class).getView(), "Slot machine");
        waitText(() -> Jobs.screen(main, BetHistoryFragment.class), "1 bets (₦ 20.0)");
        waitText(() -> Jobs.screen(main, BetHistoryFragment.class), "-₦ 20.00");
    }

    // ---- helpers

    /** Bets 100 on the first Popular odds through the quick-bet sheet; returns the result popup once it reports the bet placed. */
    static Dialog placeQuickBet(MainActivity main) {
        Dialog sheet = openQuickBet(main, PopularHighlightFragment.class, 0);
        click(sheet, R.id.tv_100);
        return placeBet(sheet, R.id.ll_submit);
    }

    /** Taps the sheet's button that places the bet (submit: its id); returns the result popup once it reports the bet placed. */
    private static Dialog placeBet(Dialog sheet, int submit) {
        click(sheet, submit);
        Dialog done = Jobs.dialogWith(R.id.tv_tz_state);
        AppDriver.idleUntil("the status poll", () -> Jobs.text(done, R.id.tv_tz_state).equals("Bet Placed successfully"));
        return done;
    }

    /** Places a quick bet of 100 and follows "View bets" to Bet history; returns the Unsettled page once it lists the bet. */
    static View betThenHistory(MainActivity main) {
        Jobs.tapLabel(placeQuickBet(main).getWindow().getDecorView(), "View bets");
        waitText(() -> Jobs.screen(main, UnSettledFragment.class), "1 bets（₦ 100.00）");
        return Jobs.screen(main, UnSettledFragment.class);
    }

    static void waitText(java.util.function.Supplier<View> root, String label) {
        AppDriver.idleUntil("'" + label + "'", () -> root.get() != null && Jobs.shownLabel(root.get(), label) != null);
    }

    /** Adds the first odds of the row-th Popular match to the slip through the quick-bet sheet; returns its odds. */
    static java.math.BigDecimal addToSlip(MainActivity main, int row) {
        Dialog sheet = openQuickBet(main, PopularHighlightFragment.class, row);
        java.math.BigDecimal odds = new java.math.BigDecimal(Jobs.text(sheet, R.id.tv_bod).substring(1));
        click(sheet, R.id.llAddBet);
        return odds;
    }

    /** The accumulator odds as the slip shows them: the product, to 2 places. */
    static String product(java.math.BigDecimal... odds) {
        java.math.BigDecimal product = java.math.BigDecimal.ONE;
        for (java.math.BigDecimal one : odds) product = product.multiply(one);
        return "@" + product.setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** Opens the Bet slip tab and waits until it lists n selections. */
    static View openSlip(MainActivity main, int n) {
        Jobs.click(main, R.id.navigation_tz);
        View[] v = new View[1];
        AppDriver.idleUntil(n + " selections on the slip", () -> (v[0] = Jobs.screen(main, AccumulatorFragment.class)) != null && listed(v[0]) == n);
        return v[0];
    }

    /** How many selections the slip lists. */
    static int listed(View slip) {
        androidx.recyclerview.widget.RecyclerView list = slip.findViewById(R.id.recyclerView);
        return !list.isShown() || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void removeFirst(View slip) {
        all(slip, R.id.ivDelete).get(0).performClick();
        Dialog confirm = Jobs.dialogWith(R.id.tv_right);
        click(confirm, R.id.tv_right);
    }

    /** The shown views with this id (0: any text) that react to a tap. */
    static java.util.List<View> all(View v, int id) {
        return views(v, x -> (x.getId() == id || id == 0 && x instanceof TextView) && x.hasOnClickListeners());
    }

    /** The shown views that match, in layout order. */
    static java.util.List<View> views(View v, java.util.function.Predicate<View> match) {
        java.util.List<View> l = new java.util.ArrayList<>();
        if (!v.isShown()) return l;
        if (match.test(v)) l.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(views(((ViewGroup) v).getChildAt(i), match));
        return l;
    }

    /** Logs in a new account, credits it (test money) and lets the Popular tab show the balance. */
    static MainActivity withMoney(String phone, double amount) {
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().credit(phone, amount);
        Jobs.click(main, R.id.navigation_fllow);
        Jobs.waitForText(main, String.valueOf(amount));
        return main;
    }

    /** Taps the first open odds cell of the Popular list and returns the quick-bet sheet. */
    static Dialog openQuickBet(MainActivity main, Class<? extends androidx.fragment.app.Fragment> list, int row) {
        cell(() -> Jobs.screen(main, list), R.id.recyclerView, row, R.id.ll_show_pop).performClick();
        return Jobs.dialogWith(R.id.tvStakeLimit);
    }

    /** The id and shown name of the first match of the virtual list (horizontal, its default); two rounds may open with the same pairing. */
    static String firstVirtualMatch(java.util.function.Supplier<View> virtual) {
        String shown = Jobs.text(cell(virtual, R.id.recyclerView, 0, R.id.ll_item), R.id.tv_title);
        androidx.recyclerview.widget.RecyclerView rows = virtual.get().findViewById(R.id.recyclerView);
        return ((PopularVirtualHorAdapter) rows.getAdapter()).getMlist().get(0).getId() + " " + shown;
    }

    /** The first tappable view with cellId in the item at position of the list listId, scrolled to (odds cells: once open). */
    static View cell(java.util.function.Supplier<View> root, int listId, int position, int cellId) {
        View[] v = new View[1];
        AppDriver.idleUntil("item " + position + " of a list", () -> {
            androidx.recyclerview.widget.RecyclerView rows = root.get() == null ? null : root.get().findViewById(listId);
            if (rows == null || rows.getAdapter() == null || rows.getAdapter().getItemCount() <= position) return false;
            rows.scrollToPosition(position);
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(position);
            return h != null && (v[0] = find(h.itemView, cellId)) != null && (cellId != R.id.ll_show_pop || v[0].findViewById(R.id.tv_od).isShown());
        });
        return v[0];
    }

    /** The first shown view with this id that reacts to a tap. */
    static View find(View v, int id) {
        java.util.List<View> l = all(v, id);
        return l.isEmpty() ? null : l.get(0);
    }

    static java.util.List<String> texts(Dialog d) {
        return d == null ? java.util.List.of() : AppDriver.visibleTexts(d.getWindow().getDecorView());
    }

    static void click(Dialog d, int id) {
        Jobs.click(d.getWindow().getDecorView(), id);
    }
}
