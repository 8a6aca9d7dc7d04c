package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.mine.bonus.BonusActivity;
import com.raltelin.ffsport.activity.mine.coupon.CouponActivity;
import com.raltelin.ffsport.activity.mine.promotion.PromotionListActivity;
import com.raltelin.ffsport.activity.mine.sign.SignDetailActivity;
import com.raltelin.ffsport.activity.mine.sign.WelComeBonusActivity;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;
import com.raltelin.ffsport.widget.MyViewPager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the rewards (jobs.md part 6). */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    private static final long DAY = 86_400_000L;

    /** J61: My coupons counts the valid and the expired coupons by tab, and a bet coupon's use leads to Popular. */
    @Test
    public void myCouponsCountByTabAndUseLeadsToPopular() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().grantCoupon(phone, 2, System.currentTimeMillis());
        Jobs.server().grantCoupon(phone, 1, System.currentTimeMillis() - 8 * DAY);
        Jobs.click(main, R.id.navigation_menu);
        Jobs.click(main, R.id.rlFund);
        Activity coupons = AppDriver.next();
        assertEquals(CouponActivity.class, coupons.getClass());
        Jobs.waitForText(coupons, "Valid (1)");
        Jobs.waitForText(coupons, "Invalid (1)");
        Jobs.waitForText(coupons, "10% off a bet");
        Jobs.waitForText(coupons, "₦50 off a bet");
        assertEquals("Previous", ((TextView) coupons.findViewById(R.id.tv_tab3)).getText().toString());
        clickInRow(coupons.getWindow().getDecorView(), "10% off a bet", R.id.tvUser);
        assertTrue(coupons.isFinishing());
        assertEquals(1, ((MyViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** J62: from the Popular banner, the check-in page checks today in and claims the 1-day reward's coupon. */
    @Test
    public void checkInPageChecksInAndClaimsTheReward() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.tapBannerPromotion(main, 1);
        Activity page = AppDriver.next();
        assertEquals(SignDetailActivity.class, page.getClass());
        Jobs.waitForText(page, "Check in 1 day this week");
        View firstReward = row(page.getWindow().getDecorView(), "Check in 1 day this week", R.id.btn);
        assertFalse(firstReward.isEnabled());
        Jobs.click(page, R.id.checkInBtn);
        TextView count = page.findViewById(R.id.signDayCount);
        AppDriver.idleUntil("the streak to count today", () -> count.getText().toString().equals("1"));
        assertEquals("Check-in successful", Jobs.lastToast());
        assertFalse(page.findViewById(R.id.checkInBtn).isEnabled());
        AppDriver.idleUntil("the reward to be claimable", () -> row(page.getWindow().getDecorView(), "Check in 1 day this week", R.id.btn).isEnabled());
        clickInRow(page.getWindow().getDecorView(), "Check in 1 day this week", R.id.btn);
        AppDriver.idleUntil("the obtained popup", () -> Jobs.latestPopup() != null && Jobs.latestPopup().isShowing());
        View popup = Jobs.latestPopup().getContentView();
        assertEquals("Check in 1 day this week", ((TextView) popup.findViewById(R.id.popTitle)).getText().toString());
        AppDriver.idleUntil("the coupon in the popup", () -> AppDriver.visibleTexts(popup).contains("10% off a bet"));
        Jobs.waitForText(page, "Received");
        popup.findViewById(R.id.check).performClick();
        assertEquals(CouponActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** J63: from the Popular banner, a user with a phone and an email joins the welcome bonus and takes the bind task's coupon. */
    @Test
    public void welcomeBonusJoinAndTakeTheFinishedTasksCoupon() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().account(phone).email = phone + "@example.com";
        Jobs.tapBannerPromotion(main, 2);
        Activity page = AppDriver.next();
        assertEquals(WelComeBonusActivity.class, page.getClass());
        Jobs.waitForText(page, "Bind a mobile number and an email");
        Jobs.click(page, R.id.acceptTask);
        AppDriver.idleUntil("the countdown", () -> page.findViewById(R.id.timeMode).isShown() && !page.findViewById(R.id.acceptTask).isShown());
        RecyclerView task1 = page.findViewById(R.id.couponRv1);
        AppDriver.idleUntil("the bind task's coupon to be takeable", () -> task1.getChildCount() > 0 && task1.getChildAt(0).findViewById(R.id.takeTv).isEnabled());
        task1.getChildAt(0).findViewById(R.id.takeTv).performClick();
        AppDriver.idleUntil("the obtained popup", () -> Jobs.latestPopup() != null && Jobs.latestPopup().isShowing());
        View popup = Jobs.latestPopup().getContentView();
        AppDriver.idleUntil("the coupon in the popup", () -> AppDriver.visibleTexts(popup).contains("10% off a bet"));
        popup.findViewById(R.id.check).performClick();
        assertEquals(CouponActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** J64: My bonuses lists an active bonus with its conditions, and its use leads to Popular. */
    @Test
    public void myBonusesListTheActiveBonusAndUseLeadsToPopular() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().grantBonus(phone, 300, "Wager 3 times");
        Jobs.click(main, R.id.navigation_menu);
        Jobs.click(main, R.id.rlFavourable);
        Activity bonuses = AppDriver.next();
        assertEquals(BonusActivity.class, bonuses.getClass());
        Jobs.waitForText(bonuses, "Conditions:Wager 3 times");
        Jobs.waitForText(bonuses, "300.0");
        clickInRow(bonuses.getWindow().getDecorView(), "Conditions:Wager 3 times", R.id.goUse);
        assertTrue(bonuses.isFinishing());
        assertEquals(1, ((MyViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** J66: opening the bet slip shows the day's accumulator bonus popup, which leads to the bonus's page. */
    @Test
    public void betSlipShowsTheAccumulatorBonusAndItsPage() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.click(main, R.id.navigation_tz);
        AppDriver.idleUntil("the accumulator bonus popup", () -> Jobs.latestPopup() != null && Jobs.latestPopup().isShowing());
        Jobs.latestPopup().getContentView().findViewById(R.id.llContent).performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(WebViewForBonusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Accumulator bonus", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url").endsWith("/promo/4"));
        assertFalse(Jobs.latestPopup().isShowing());
    }

    /** The view with this id in the list row that shows the text. */
    /** J65: logged out, Promotions lists the server's promotions and each opens its page. */
    @Test
    public void promotionsOpenTheirPages() {
        MainActivity main = Jobs.start();
        Jobs.click(main, R.id.navigation_menu);
        Jobs.click(main, R.id.rlPromotions);
        Activity list = AppDriver.next();
        assertEquals(PromotionListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppDriver.idleUntil("the promotions", () -> rows.getAdapter().getItemCount() == 5);
        String[] leads = {SignDetailActivity.class.getName(), WelComeBonusActivity.class.getName(), WebViewForBonusActivity.class.getName(),
                WebViewForBonusActivity.class.getName(), WebViewActivity.class.getName()};
        String[] names = {"Daily check-in", "Welcome Bonus", "First deposit bonus", "Accumulator bonus", "Weekend cash drop"};
        for (int i = 0; i < leads.length; i++) {
            int position = i;
            rows.scrollToPosition(position);
            AppDriver.idleUntil("promotion " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            row.performClick();
            Intent intent = AppDriver.nextStarted();
            assertEquals(leads[i], intent.getComponent().getClassName());
            if (intent.hasExtra("url")) {
                assertEquals(names[i], intent.getStringExtra("title"));
                assertTrue(intent.getStringExtra("url").endsWith("/promo/" + (i + 1)));
            }
        }
    }

    private static View row(View root, String text, int id) {
        View view = find(root, text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** Clicks the view with this id in the list row that shows the text. */
    private static void clickInRow(View root, String text, int id) {
        row(root, text, id).performClick();
        AppDriver.idleUntil("the click to be handled", () -> true);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
