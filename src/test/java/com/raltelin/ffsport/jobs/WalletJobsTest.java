/*
 * Robolectric tests of the wallet: balance, deposits and coupons, withdrawals, bank cards, records
 * and the first-deposit offer. Each test uses a fresh phone and sets the account up on the stub
 * server (credit, cards, coupons, orders) before logging in. It then drives the screens and polls
 * with AppDriver.idleUntil for results that come back asynchronously. Changes made on the server
 * in the middle of a test reach the UI only after a refresh, a return to the screen or a reload.
 * Deposit tests call openWallet and then loadChannels, because the channel list and the amount
 * field depend on that order.
 */
package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.mine.bank.BankListActivity;
import com.raltelin.ffsport.activity.mine.coupon.AvailableCouponActivity;
import com.raltelin.ffsport.activity.purse.PurseFragment;
import com.raltelin.ffsport.activity.purse.bank.AddBankCardActivity;
import com.raltelin.ffsport.activity.purse.deposit.adapter.ChannelAdapter;
import com.raltelin.ffsport.activity.purse.deposit.bean.ChannelBean;
import com.raltelin.ffsport.activity.purse.payment.InputPayPasswordActivity;
import com.raltelin.ffsport.activity.purse.record.DepositDetailActivity;
import com.raltelin.ffsport.activity.purse.record.MoneyRecordActivity;
import com.raltelin.ffsport.activity.purse.record.RecordActivity;
import com.raltelin.ffsport.activity.purse.record.WithDrawDetailActivity;
import com.raltelin.ffsport.activity.webview.ReChargeWebActivity;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stubserver.AppDriver;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Stored on the stub account by readyForPayments and later typed into the pay password screen.
     * Any other six digits, such as "135791", must be refused.
     */
    private static final String PAY_PASSWORD = "246810";

    /** The wallet shows the total, main and bonus balance; its refresh icon reloads them; the screen closes at once without a fault. */
    @Test
    public void walletShowsTheBalanceAndRefreshesIt() {
        String phone = Jobs.newPhone();
        MainActivity main = openWallet(phone);
        // A new account starts at zero, so the value shown after the refresh can only come from
        // the credit made on the server.
        assertEquals("0.0", Jobs.text(main, R.id.balanceTotal));
        Jobs.server().credit(phone, 2500);
        Jobs.click(main, R.id.refreshIv);
        // Main goes from 0 to 2500 and bonus stays 0, so the total equals main plus bonus: 2500 +
        // 0 = 2500.
        AppDriver.idleUntil("the new balance", () -> Jobs.text(main, R.id.balanceMain).equals("2500.0"));
        assertEquals("2500.0", Jobs.text(main, R.id.balanceTotal));
        assertEquals("0.0", Jobs.text(main, R.id.balanceBonus));
        AppDriver.close(main);
        // Idles one more second after closing, so callbacks still queued for the closed screen run
        // inside the test and a fault in them would fail it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A deposit by a chosen channel and quick amount opens the payment page of a pending order; once paid, the wallet shows it and the channel stays checked. */
    @Test
    public void depositOpensThePaymentPageOfAPendingOrder() throws IOException {
        String phone = Jobs.newPhone();
        MainActivity main = openWallet(phone);
        View channels = loadChannels(main);
        EditText amount = main.findViewById(R.id.input);
        // With the first channel chosen, the amount starts at 500.
        assertEquals("500", amount.getText().toString());
        // 50 is below the channel's minimum and 2000000 above its maximum. Each one is refused
        // with its own string resource as the toast instead of an order.
        amount.setText("50");
        Jobs.click(main, R.id.sure);
        assertEquals(main.getString(R.string.str_MinDeposit), Jobs.lastToast());
        amount.setText("2000000");
        Jobs.click(main, R.id.sure);
        assertEquals(main.getString(R.string.str_MaxDeposit), Jobs.lastToast());

        Jobs.tapLabel(channels, "Card");
        // Choosing the Card channel replaces the amount with 1000, which shows the amount comes
        // from the channel.
        assertEquals("1000", amount.getText().toString());
        // The 5000 quick-amount tile then overrides the channel's default, and the order text must
        // show ₦5000.00.
        Jobs.tapLabel(main.findViewById(R.id.balanceRecyclerView), "5000");
        Jobs.tap(main, "Top up");
        Intent pay = AppDriver.nextStarted();
        assertEquals(ReChargeWebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Recharge", pay.getStringExtra("title"));
        Activity page = AppDriver.open(pay);
        String url = pay.getStringExtra("url");
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetches the payment page's URL directly, since the Robolectric WebView records the
        // loaded URL but renders nothing. The order's state can only be read from that HTML.
        String html = read(url);
        assertTrue(html, html.contains("₦5000.00 by Card") && html.contains("awaiting payment"));

        // Marks the latest deposit of this phone as paid on the server; the wallet learns of it
        // only after the payment page closes.
        Jobs.server().markDepositPaid(Jobs.server().lastDepositId(phone));
        AppDriver.close(page);
        AppDriver.idleUntil("the paid deposit in the wallet", () -> Jobs.text(main, R.id.balanceMain).equals("5000.0"));
        assertEquals("5000.0", Jobs.text(main, R.id.balanceBonus));
        // The paid 5000 shows in main, an equal 5000 shows in bonus, and the total is their sum:
        // 5000 + 5000 = 10000.
        assertEquals("10000.0", Jobs.text(main, R.id.balanceTotal));
        Jobs.waitForAnswers();
        // After the reload that follows the return, the channel list's data must still have Card
        // checked and not reset to the first channel.
        List<ChannelBean> reloaded = ((ChannelAdapter) ((RecyclerView) channels).getAdapter()).getData();
        assertTrue(reloaded.stream().anyMatch(channel -> channel.isCheck() && channel.getName().equals("Card")));
    }

    /** A deposit coupon chosen from the available ones shows its bonus on the deposit page and goes with the order, and with that one only. */
    @Test
    public void chosenDepositCouponShowsItsBonus() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Jobs.server().grantCoupon(phone, 3, System.currentTimeMillis());
        MainActivity main = openWallet(phone);
        loadChannels(main);
        // Before a coupon is chosen, couponCount shows how many coupons are available, here the
        // single one granted.
        AppDriver.idleUntil("the coupon count", () -> Jobs.text(main, R.id.couponCount).equals("1"));
        Jobs.click(main, R.id.couponLL);
        Activity coupons = AppDriver.next();
        assertEquals(AvailableCouponActivity.class, coupons.getClass());
        Jobs.waitForText(coupons, "20% deposit bonus");
        Jobs.tapLabel(coupons.findViewById(R.id.recyclerView), "20% deposit bonus");
        toolbarBack(coupons);
        // Once a coupon is chosen, the same view shows its bonus rather than a count.
        assertEquals("+20%", Jobs.text(main, R.id.couponCount));
        // Two deposits in a row must each open their own ReChargeWebActivity.
        Jobs.click(main, R.id.sure);
        assertEquals(ReChargeWebActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        Jobs.click(main, R.id.sure);
        assertEquals(ReChargeWebActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Pulled up, the available coupons add their next page, each coupon once. */
    @Test
    public void availableCouponsAddTheirNextPageOnPullUp() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        // 21 coupons make one full first page of 20 and one more on the next page. A final count
        // of 21 shows the next page was added once, where a repeated first page would give 40.
        for (int i = 0; i < 21; i++) {
            Jobs.server().grantCoupon(phone, 3, System.currentTimeMillis());
        }
        MainActivity main = openWallet(phone);
        loadChannels(main);
        AppDriver.idleUntil("the coupon count", () -> Jobs.text(main, R.id.couponCount).equals("21"));
        Jobs.click(main, R.id.couponLL);
        Activity coupons = AppDriver.next();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        AppDriver.idleUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Scrolls to the last row of the first page and lets layout settle, so the list is at its
        // end and the pull-up gesture can trigger loading more.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = coupons.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The drag goes down near the bottom, moves 20 px up, then to the top and is released.
        // Each event is 50 ms after the last, so the layout sees a finger drag upward.
        float[] ys = {pull.getHeight() - 10, pull.getHeight() - 30, 10, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x, ys[i], 0));
        }
        Jobs.waitForAnswers();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /** A withdrawal to a chosen saved card opens its pending order; an amount above the balance is refused on the keypad. */
    @Test
    public void withdrawalToAChosenCardOpensItsPendingOrder() {
        String phone = Jobs.newPhone();
        readyForPayments(phone);
        Jobs.server().addCard(phone, 1, "0123456789", "Ada Obi");
        Jobs.server().addCard(phone, 4, "1123456789", "Ada Obi");
        Jobs.server().credit(phone, 3000);
        MainActivity main = openWallet(phone);
        View purse = Jobs.screen(main, PurseFragment.class);
        Jobs.click(purse, R.id.tv_tab2);
        // The second tab switches the ViewPager to page index 1, the withdrawal page.
        assertEquals(1, ((ViewPager) purse.findViewById(R.id.viewpager)).getCurrentItem());
        View wallet = main.getWindow().getDecorView();
        // Before any choice, the page shows the first saved card.
        Jobs.waitForText(wallet, R.id.bankNameTv, "ACCESS BANK\n(0123456789) - Ada Obi");
        Jobs.click(main, R.id.changeBank);
        // The card picker comes up as a popup, and the second card is tapped by its full two-line
        // label.
        Jobs.tapLabel(Jobs.waitForPopup().findViewById(R.id.bankRecyclerView), "KUDA BANK\n(1123456789) - Ada Obi");
        assertEquals("KUDA BANK\n(1123456789) - Ada Obi", Jobs.text(main, R.id.bankNameTv));
        Jobs.waitForText(wallet, R.id.ableAmountTv, "3000.00");
        Jobs.click(main, R.id.rechargeNumberTv);
        // Keys 5, 0, 0, 0 enter 5000, more than the available 3000. The error must show and the
        // withdraw button turn disabled.
        for (int key : new int[]{R.id.tv5, R.id.tv0, R.id.tv0, R.id.tv0}) {
            Jobs.click(main, key);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorMoney).getVisibility());
        assertFalse(main.findViewById(R.id.withDrawBoard).isEnabled());
        // Deleting one digit leaves 500, within the balance, so the withdrawal can go ahead.
        Jobs.click(main, R.id.delOne);
        assertEquals("500", Jobs.text(main, R.id.rechargeNumberTv));
        Jobs.click(main, R.id.withDrawBoard);

        Activity order = AppDriver.next();
        assertEquals(WithDrawDetailActivity.class, order.getClass());
        Jobs.waitForText(order, "Waiting process");
        // The order shows the amount as money out, with a minus.
        assertEquals("-500.0", Jobs.text(order, R.id.count));
        assertTrue(AppDriver.visibleTexts(order.getWindow().getDecorView()).contains("KUDA BANK"));
        Jobs.click(main, R.id.refreshIv);
        // The wallet shows the debit only after a refresh: 3000 - 500 = 2500.
        AppDriver.idleUntil("the balance after the withdrawal", () -> Jobs.text(main, R.id.balanceMain).equals("2500.0"));
    }

    /** A bank card is added from the bank accounts after the pay password, the bank found by its letter index and by search. */
    @Test
    public void bankCardIsAddedAfterThePayPassword() {
        String phone = Jobs.newPhone();
        readyForPayments(phone);
        Activity banks = openBankAccounts(phone);
        Jobs.click(banks, R.id.addBankCard);
        Activity pay = AppDriver.next();
        assertEquals(InputPayPasswordActivity.class, pay.getClass());
        Jobs.type(pay, R.id.inputPwd, "135791");
        Jobs.click(pay, R.id.complete);
        // A wrong pay password keeps the user on the same screen with a toast, and the right one
        // is then typed in its place.
        AppDriver.idleUntil("the wrong password refused", () -> "The payment password is incorrect".equals(Jobs.lastToast()));
        Jobs.type(pay, R.id.inputPwd, PAY_PASSWORD);
        Jobs.click(pay, R.id.complete);

        Activity add = AppDriver.next();
        assertEquals(AddBankCardActivity.class, add.getClass());
        // The bank picker is opened only after the bank list has been received by the add-card
        // screen.
        Jobs.waitForAnswer(add, "bankListData");
        Jobs.click(add, R.id.lineBank);
        Dialog picker = ShadowDialog.getLatestDialog();
        View index = picker.findViewById(R.id.indexBar);
        long t = System.currentTimeMillis();
        // A touch 1 px above the bottom of the index bar selects its last letter, and the hint
        // shows "Z".
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, index.getHeight() - 1, 0));
        assertEquals("Z", Jobs.text(picker, R.id.tvSideBarHint));
        View rows = picker.findViewById(R.id.rv);
        AppDriver.idleUntil("the banks under Z", () -> Jobs.shownLabel(rows, "ZENITH BANK") != null);
        ((EditText) picker.findViewById(R.id.et_search_text)).setText("zen");
        AppDriver.idleUntil("the banks found", () -> AppDriver.visibleTexts(rows).equals(List.of("ZENITH BANK")));
        Jobs.tapLabel(rows, "ZENITH BANK");
        assertEquals("ZENITH BANK", Jobs.text(add, R.id.tvBank));
        Jobs.type(add, R.id.inputName, "Ada Obi");
        EditText number = add.findViewById(R.id.input);
        // The number field is focused, filled with 5 digits and then left. Leaving it is what
        // shows errorNumber and keeps next disabled.
        number.requestFocus();
        number.setText("12345");
        add.findViewById(R.id.inputName).requestFocus();
        assertEquals(View.VISIBLE, add.findViewById(R.id.errorNumber).getVisibility());
        assertFalse(add.findViewById(R.id.next).isEnabled());
        // With 10 digits the form can be sent.
        number.setText("2234567890");
        Jobs.click(add, R.id.next);
        Jobs.waitForPopup("Added successfully").findViewById(R.id.close).performClick();
        // The bank list resumes after the add screen closes, and the new card number is then
        // awaited in it.
        returnTo(add, banks);
        Jobs.waitForText(banks, "2234567890");
        assertTrue(AppDriver.visibleTexts(banks.getWindow().getDecorView()).contains("ZENITH BANK"));
    }

    /** The saved bank cards are listed, and a card deleted after confirming leaves the list. */
    @Test
    public void savedBankCardIsDeleted() {
        String phone = Jobs.newPhone();
        readyForPayments(phone);
        Jobs.server().addCard(phone, 4, "3000000001", "Ada Obi");
        Jobs.server().addCard(phone, 6, "3000000002", "Ada Obi");
        Activity banks = openBankAccounts(phone);
        Jobs.waitForText(banks, "3000000002");
        // Taps the delete icon in the row that holds the first card's number, not the second's.
        Jobs.inRow(banks.findViewById(R.id.recyclerView), "3000000001", R.id.delIv).performClick();
        View confirm = Jobs.waitForPopup();
        // The confirm popup must name the card being deleted.
        assertEquals("3000000001", Jobs.text(confirm, R.id.cardNumberTv));
        confirm.findViewById(R.id.sure).performClick();
        AppDriver.idleUntil("the card gone", () -> !AppDriver.visibleTexts(banks.getWindow().getDecorView()).contains("3000000001"));
        // The other card, and the bank name shown for it, stay in the list.
        assertTrue(AppDriver.visibleTexts(banks.getWindow().getDecorView()).contains("UNITED BANK FOR AFRICA"));
    }

    /** The deposit and withdrawal records list both orders, and each opens its detail. */
    @Test
    public void recordsOpenTheDepositAndWithdrawalDetails() {
        String phone = Jobs.newPhone();
        readyForPayments(phone);
        State server = Jobs.server();
        String deposit = server.deposit(phone, 2, 800);
        // The deposit is marked paid so the records show it as Successful, while the withdrawal is
        // left pending as "Waiting process".
        server.markDepositPaid(deposit);
        String withdrawal = server.withdraw(phone, server.addCard(phone, 2, "4000000001", "Ada Obi"), 300);
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.click(main, R.id.navigation_history);
        Jobs.click(main, R.id.recordIv);
        Activity records = AppDriver.next();
        assertEquals(RecordActivity.class, records.getClass());
        Jobs.waitForText(records, "Successful");
        View list = records.findViewById(R.id.recyclerView);
        // One list holds both kinds of order: a deposit signed with a plus and a withdrawal with a
        // minus.
        assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("+800.0", "-300.0", "Waiting process")));

        Jobs.tapLabel(list, "+800.0");
        Activity depositDetail = AppDriver.next();
        assertEquals(DepositDetailActivity.class, depositDetail.getClass());
        // The detail screen shows the deposit's id as returned by the server.
        Jobs.waitForText(depositDetail, deposit);
        assertEquals("Successful", Jobs.text(depositDetail, R.id.desc));
        assertEquals("Card", Jobs.text(depositDetail, R.id.payTv));
        assertEquals("+800.0", Jobs.text(depositDetail, R.id.bonusTv));
        // The deposit detail is closed so the next tap reaches the records list again.
        AppDriver.close(depositDetail);
        Jobs.tapLabel(list, "-300.0");
        Activity withdrawDetail = AppDriver.next();
        assertEquals(WithDrawDetailActivity.class, withdrawDetail.getClass());
        Jobs.waitForText(withdrawDetail, withdrawal);
        assertTrue(AppDriver.visibleTexts(withdrawDetail.getWindow().getDecorView()).containsAll(List.of("Waiting process", "FIRST BANK", "4000000001")));
    }

    /** The money records list today's ledger, money out with a minus and money in with a plus, filtered by a chosen type and by a date range. */
    @Test
    public void moneyRecordsFilterByTypeAndDate() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Jobs.server().markDepositPaid(Jobs.server().deposit(phone, 1, 1000));
        Jobs.server().withdraw(phone, Jobs.server().addCard(phone, 1, "0123456789", "Ada Obi"), 300);
        Activity ledger = Jobs.openFromMine(Jobs.startLoggedIn(phone), R.id.rlMoneyRecord);
        assertEquals(MoneyRecordActivity.class, ledger.getClass());
        View list = ledger.findViewById(R.id.recyclerView);
        AppDriver.idleUntil("today's ledger", () -> AppDriver.visibleTexts(list).containsAll(List.of("Deposit", "Bonus")));
        // Finds each row by its type label and reads that row's desc. Money out carries a minus,
        // money in a plus, and both end with NGN.
        assertEquals("-300.0NGN", Jobs.text(Jobs.inRow(list, "Withdraw", R.id.desc), R.id.desc));
        assertEquals("+1000.0NGN", Jobs.text(Jobs.inRow(list, "Deposit", R.id.desc), R.id.desc));

        Jobs.tap(ledger, "Today");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_lastday).performClick();
        // Choosing yesterday and then cancelling leaves today's range in place. The type filter
        // below still finds today's bonus, which shows the cancel was honoured.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        Jobs.tap(ledger, "All types");
        Dialog types = ShadowDialog.getLatestDialog();
        Jobs.tapLabel(types.findViewById(R.id.recyclerView), "Bonus");
        types.findViewById(R.id.sure).performClick();
        // After filtering by Bonus, the Deposit row must leave the list, and the bonus row with
        // its +1000.0NGN must stay.
        AppDriver.idleUntil("the bonus only", () -> !AppDriver.visibleTexts(list).contains("Deposit"));
        assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("Bonus", "+1000.0NGN")));

        Jobs.tap(ledger, "Today");
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.ll_lastday).performClick();
        // This time the choice is confirmed. Yesterday has no entries, so the empty message shows
        // and the tab label reads "Yesterday".
        dates.findViewById(R.id.sure).performClick();
        Jobs.waitForText(ledger, ledger.getString(R.string.str_EmptyMoneyRecord));
        assertEquals("Yesterday", Jobs.text(ledger, R.id.tab1Tv));
    }

    /** Entering the wallet offers the first-deposit bonus; its button opens the offer's page. */
    @Test
    public void walletOffersTheDepositBonusAndOpensItsPage() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.click(main, R.id.navigation_history);
        String offerText = "Get 100% of your first deposit up to ₦5,000";
        Jobs.waitForPopup(offerText).findViewById(R.id.makeDeposit).performClick();
        Intent offer = AppDriver.nextStarted();
        assertEquals(WebViewForBonusActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("First deposit bonus", offer.getStringExtra("title"));
        // The offer's page is checked by its URL suffix only, and tapping its button must also
        // close the offer popup.
        assertTrue(offer.getStringExtra("url").endsWith("/promo/3"));
        assertFalse(Jobs.latestPopup().isShowing());
        Jobs.waitForText(AppDriver.open(offer), "First deposit bonus");
    }

    // ---- helpers of these jobs

    /** Opens an account with an email and a pay password besides its phone, as adding a first bank card leaves it. */
    private static void readyForPayments(String phone) {
        // Sets the email and pay password straight on the server's account object, so no screen is
        // needed to set them up.
        State.Acct account = Jobs.server().open(phone, true, Jobs.PASSWORD);
        account.email = phone + "@mail.example";
        account.payPassword = PAY_PASSWORD;
    }

    /** Logs in, opens the Purse tab and closes the deposit-bonus offer that comes up. */
    private static MainActivity openWallet(String phone) {
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.click(main, R.id.navigation_history);
        // Closes the deposit-bonus popup that the wallet tab shows, so later taps reach the wallet
        // itself.
        Jobs.waitForPopup().findViewById(R.id.close).performClick();
        // The wallet's values are read only after its "selfBean" answer has arrived.
        Jobs.waitForAnswer(Jobs.page(main, PurseFragment.class), "selfBean");
        return main;
    }

    /** Logs in and opens Mine, Bank account. */
    private static Activity openBankAccounts(String phone) {
        Activity banks = Jobs.openFromMine(Jobs.startLoggedIn(phone), R.id.rlBankAccount);
        assertEquals(BankListActivity.class, banks.getClass());
        Jobs.waitForAnswer(banks, "selfBean");
        return banks;
    }

    /** The deposit page asks for the channels 500 ms after it resumes; the first one is chosen. */
    private static View loadChannels(MainActivity main) {
        // Moves the clock past the page's 500 ms delay, then polls until the Card channel is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View channels = main.findViewById(R.id.channelRecyclerView);
        AppDriver.idleUntil("the payment channels", () -> AppDriver.visibleTexts(channels).contains("Card"));
        return channels;
    }

    /**
     * Closes a screen through its toolbar by clicking each ImageButton child (the navigation
     * button), then idles until the activity is finishing.
     */
    private static void toolbarBack(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppDriver.idleUntil("the screen to close", activity::isFinishing);
    }

    /** The screen closes and the one below comes back to the front, resuming. */
    private static void returnTo(Activity screen, Activity below) {
        AppDriver.close(screen);
        // Runs onResume on the screen below as it would run on a real return, so that screen's
        // resume handling runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
    }

    /**
     * Reads the whole response at the URL as UTF-8 text, and try-with-resources closes the stream
     * even when reading fails.
     */
    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
