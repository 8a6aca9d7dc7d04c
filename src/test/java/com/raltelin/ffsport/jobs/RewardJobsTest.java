/*
 * Checks the reward screens: coupons by tab, daily check-in, welcome bonus, bonuses, the bet
 * slip's accumulator bonus and the promotions list. Tests seed coupons or bonuses on the stub
 * server, then reach each screen from the Mine tab, the Popular banner or the bet-slip tab. They
 * follow each button to the screen or popup it leads to. Coupon rewards end in a popup whose
 * button must start CouponActivity, and use buttons must close their screen onto the Popular tab.
 * addToSlip fills the bet slip through the quick-bet sheet and returns each odds value; the
 * accumulator test multiplies these to compute the expected bonus.
 */
package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.AccumulatorFragment;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.mine.bonus.BonusActivity;
import com.raltelin.ffsport.activity.mine.coupon.CouponActivity;
import com.raltelin.ffsport.activity.mine.promotion.PromotionListActivity;
import com.raltelin.ffsport.activity.mine.sign.SignDetailActivity;
import com.raltelin.ffsport.activity.mine.sign.WelComeBonusActivity;
import com.raltelin.ffsport.activity.popular.popularclassify.PopularHighlightFragment;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;
import com.raltelin.ffsport.widget.MyViewPager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the rewards. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    /**
     * One day in milliseconds, used to backdate a coupon grant.
     */
    private static final long DAY = 86_400_000L;

    /** My coupons counts the valid and the expired coupons by tab, and a bet coupon's use leads to Popular. */
    @Test
    public void myCouponsCountByTabAndUseLeadsToPopular() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        // One coupon is granted now and one eight days back; the tab counts below expect one valid
        // and one invalid.
        Jobs.server().grantCoupon(phone, 2, System.currentTimeMillis());
        Jobs.server().grantCoupon(phone, 1, System.currentTimeMillis() - 8 * DAY);
        Activity coupons = openFromMine(main, R.id.rlFund, CouponActivity.class);
        Jobs.waitForText(coupons, "Valid (1)");
        Jobs.waitForText(coupons, "Invalid (1)");
        Jobs.waitForText(coupons, "10% off a bet");
        Jobs.waitForText(coupons, "₦50 off a bet");
        // The third tab is labelled "Previous" and has no count.
        assertEquals("Previous", Jobs.text(coupons, R.id.tv_tab3));
        // The coupon's use button is tvUser, found in the row showing "10% off a bet".
        useLeadsToPopular(main, coupons, "10% off a bet", R.id.tvUser);
    }

    /** From the Popular banner, the check-in page checks today in and claims the 1-day reward's coupon. */
    @Test
    public void checkInPageChecksInAndClaimsTheReward() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        // Banner promotion 1 leads to SignDetailActivity, as the next assertion checks.
        Jobs.tapBannerPromotion(main, 1);
        Activity page = AppDriver.next();
        assertEquals(SignDetailActivity.class, page.getClass());
        Jobs.waitForText(page, "Check in 1 day this week");
        View firstReward = Jobs.inRow(page.getWindow().getDecorView(), "Check in 1 day this week", R.id.btn);
        // Before today's check-in, the 1-day reward's button is disabled.
        assertFalse(firstReward.isEnabled());
        Jobs.click(page, R.id.checkInBtn);
        TextView count = page.findViewById(R.id.signDayCount);
        AppDriver.idleUntil("the streak to count today", () -> count.getText().toString().equals("1"));
        assertEquals("Check-in successful", Jobs.lastToast());
        // After checking in, the check-in button is disabled, so today cannot be checked in twice.
        assertFalse(page.findViewById(R.id.checkInBtn).isEnabled());
        AppDriver.idleUntil("the reward to be claimable", () -> {
            // The row is looked up again on each check, because the list rebinds once the reward
            // becomes claimable.
            View reward = Jobs.inRow(page.getWindow().getDecorView(), "Check in 1 day this week", R.id.btn);
            return reward != null && reward.isEnabled();
        });
        Jobs.clickInRow(page.getWindow().getDecorView(), "Check in 1 day this week", R.id.btn);
        // The wait passes only for a popup showing the granted coupon's name.
        View popup = Jobs.waitForPopup("10% off a bet");
        assertEquals("Check in 1 day this week", Jobs.text(popup, R.id.popTitle));
        // After claiming, the reward's button reads "Received".
        Jobs.waitForText(page, "Received");
        checkLeadsToCoupons(popup);
    }

    /** From the Popular banner, a user with a phone and an email joins the welcome bonus and takes the bind task's coupon, of the amount that its stage shows. */
    @Test
    public void welcomeBonusJoinAndTakeTheFinishedTasksCoupon() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        // With an email added to its phone, the account meets the bind task.
        Jobs.server().account(phone).email = phone + "@example.com";
        Jobs.tapBannerPromotion(main, 2);
        Activity page = AppDriver.next();
        assertEquals(WelComeBonusActivity.class, page.getClass());
        Jobs.waitForText(page, "Bind a mobile number and an email");
        Jobs.click(page, R.id.acceptTask);
        // Accepting hides the accept button and shows the countdown.
        AppDriver.idleUntil("the countdown", () -> page.findViewById(R.id.timeMode).isShown() && !page.findViewById(R.id.acceptTask).isShown());
        RecyclerView task1 = page.findViewById(R.id.couponRv1);
        // The bind task's first coupon becomes takeable once the account qualifies, which can be
        // after the countdown shows.
        AppDriver.idleUntil("the bind task's coupon to be takeable", () -> task1.getChildCount() > 0 && task1.getChildAt(0).findViewById(R.id.takeTv).isEnabled());
        assertEquals("50NGN", Jobs.text(task1.getChildAt(0), R.id.amount));
        // The stage's first coupon must show the same 50NGN as the task's coupon.
        assertEquals("50NGN", Jobs.text(((RecyclerView) page.findViewById(R.id.couponRv2)).getChildAt(0), R.id.amount));
        task1.getChildAt(0).findViewById(R.id.takeTv).performClick();
        checkLeadsToCoupons(Jobs.waitForPopup("₦50 off a bet"));
    }

    /** My bonuses lists an active bonus with its conditions, and its use leads to Popular. */
    @Test
    public void myBonusesListTheActiveBonusAndUseLeadsToPopular() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().grantBonus(phone, 300, "Wager 3 times");
        Activity bonuses = openFromMine(main, R.id.rlFavourable, BonusActivity.class);
        // The list prints the conditions with "Conditions:" and no space, and the 300 amount as
        // "300.0".
        Jobs.waitForText(bonuses, "Conditions:Wager 3 times");
        Jobs.waitForText(bonuses, "300.0");
        useLeadsToPopular(main, bonuses, "Conditions:Wager 3 times", R.id.goUse);
    }

    /** With three selections the bet slip offers the 3% accumulator bonus, its potential amount and its table; its daily popup leads to its page. */
    @Test
    public void betSlipShowsTheAccumulatorBonus() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        // The odds of the first three Popular matches are multiplied into the accumulator's total
        // odds, used for the bonus below.
        double odds = addToSlip(main, 0) * addToSlip(main, 1) * addToSlip(main, 2);
        Jobs.click(main, R.id.navigation_tz);
        AppDriver.idleUntil("the accumulator bonus popup", () -> Jobs.latestPopup() != null && Jobs.latestPopup().isShowing());
        // Tapping the popup's content opens the bonus page; its title and url extras are checked
        // below.
        Jobs.latestPopup().getContentView().findViewById(R.id.llContent).performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(WebViewForBonusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Accumulator bonus", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url").endsWith("/promo/4"));

        View slip = Jobs.screen(main, AccumulatorFragment.class);
        AppDriver.idleUntil("the bonus line", () -> AppDriver.visibleTexts(slip).contains("Have access to 3% Accumulator Bonus"));
        slip.findViewById(R.id.tvCouponBottom).performClick();
        Dialog sheet = Jobs.dialogWith(R.id.tvPotentialBonus);
        Jobs.waitForAnswers();
        // tv_100 sets a 100 stake.
        sheet.findViewById(R.id.tv_100).performClick();
        // The expected bonus is 3% of the winnings, 100 × odds − 100, rounded to two decimals. For
        // example, odds 2.0 × 1.5 × 2.0 = 6.0 give 500 winnings and "₦ 15.00", formatted in the
        // default locale like the app.
        String bonus = String.format(Locale.getDefault(), "₦ %.2f", Math.round((100 * odds - 100) * 3) / 100.0);
        AppDriver.idleUntil("the potential bonus " + bonus, () -> Jobs.text(sheet, R.id.tvPotentialBonus).equals(bonus));
        sheet.findViewById(R.id.ivQuestion).performClick();
        Dialog table = Jobs.dialogWith(R.id.ivClose);
        // The help dialog's table must show the three-selection row with its 3% rate.
        AppDriver.idleUntil("the bonus table", () -> AppDriver.visibleTexts(table.getWindow().getDecorView()).containsAll(List.of("3 Selections", "3%")));
    }

    /** The obtained popup's "View coupons" opens My coupons. */
    private static void checkLeadsToCoupons(View popup) {
        // The popup's check button must start My coupons.
        popup.findViewById(R.id.check).performClick();
        assertEquals(CouponActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Opens the Mine tab's entry and returns the screen it starts. */
    private static Activity openFromMine(MainActivity main, int entry, Class<? extends Activity> screen) {
        // The class check makes a wrong Mine entry fail here and not in later steps.
        Activity opened = Jobs.openFromMine(main, entry);
        assertEquals(screen, opened.getClass());
        return opened;
    }

    /** Taps the use button of the row showing the text: the screen closes onto the Popular tab. */
    private static void useLeadsToPopular(MainActivity main, Activity screen, String row, int use) {
        // Tapping use finishes the screen at once and switches the main pager to page 1, the
        // Popular tab.
        Jobs.clickInRow(screen.getWindow().getDecorView(), row, use);
        assertTrue(screen.isFinishing());
        assertEquals(1, ((MyViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Adds the first odds of the row-th Popular match to the slip through its quick-bet sheet; returns the odds. */
    private static double addToSlip(MainActivity main, int row) {
        // The one-element array carries the found cell out of the lambda, since a captured local
        // must be effectively final.
        View[] cell = new View[1];
        AppDriver.idleUntil("an odds cell", () -> {
            View page = Jobs.screen(main, PopularHighlightFragment.class);
            RecyclerView rows = page == null ? null : page.findViewById(R.id.recyclerView);
            // Returns false until the fragment, its list, its adapter and enough rows exist, so
            // the wait keeps retrying.
            if (rows == null || rows.getAdapter() == null || rows.getAdapter().getItemCount() <= row) {
                return false;
            }
            // Scrolling binds the row; findViewHolderForAdapterPosition stays null until layout
            // has run, so a null holder only means "not yet".
            rows.scrollToPosition(row);
            RecyclerView.ViewHolder match = rows.findViewHolderForAdapterPosition(row);
            return match != null && (cell[0] = match.itemView.findViewById(R.id.ll_show_pop)) != null;
        });
        // The dialog showing before the tap is kept, so the sheet is detected as a new latest
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        cell[0].performClick();
        AppDriver.idleUntil("the quick-bet sheet", () -> ShadowDialog.getLatestDialog() != before);
        Dialog sheet = Jobs.dialogWith(R.id.llAddBet);
        // The first character of the odds text is dropped and the rest is parsed, so any
        // one-character prefix before 1.85 gives 1.85.
        double odds = Double.parseDouble(Jobs.text(sheet, R.id.tv_bod).substring(1));
        sheet.findViewById(R.id.llAddBet).performClick();
        // The toast confirms the selection reached the slip.
        AppDriver.idleUntil("the selection on the slip", () -> "Already added to bet slip".equals(Jobs.lastToast()));
        // The sheet is dismissed so the next call sees the Popular list again and can detect its
        // own sheet.
        sheet.dismiss();
        return odds;
    }

    /** Logged out, Promotions lists the server's promotions and each opens its page. */
    @Test
    public void promotionsOpenTheirPages() {
        // Jobs.start() does not log in, so promotions are shown to be open to logged-out users.
        MainActivity main = Jobs.start();
        Activity list = openFromMine(main, R.id.rlPromotions, PromotionListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppDriver.idleUntil("the promotions", () -> rows.getAdapter().getItemCount() == 5);
        // leads and names are parallel: index i holds the screen and the title expected for
        // promotion i.
        String[] leads = {SignDetailActivity.class.getName(), WelComeBonusActivity.class.getName(), WebViewForBonusActivity.class.getName(),
                WebViewForBonusActivity.class.getName(), WebViewActivity.class.getName()};
        String[] names = {"Daily check-in", "Welcome Bonus", "First deposit bonus", "Accumulator bonus", "Weekend cash drop"};
        for (int i = 0; i < leads.length; i++) {
            // The loop index is copied into an effectively final local for the lambda.
            int position = i;
            rows.scrollToPosition(position);
            AppDriver.idleUntil("promotion " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(names[i], Jobs.text(row, R.id.title));
            row.performClick();
            // The started intent is only read and never opened, so the list stays in front for the
            // next row.
            Intent intent = AppDriver.nextStarted();
            assertEquals(leads[i], intent.getComponent().getClassName());
            // Only intents with a url extra are checked for title and path; for them, row i's url
            // ends with "/promo/" and i + 1.
            if (intent.hasExtra("url")) {
                assertEquals(names[i], intent.getStringExtra("title"));
                assertTrue(intent.getStringExtra("url").endsWith("/promo/" + (i + 1)));
            }
        }
    }
}
