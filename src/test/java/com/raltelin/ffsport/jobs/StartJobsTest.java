package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.BrowseFragment;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.mine.sign.WelComeBonusActivity;
import com.raltelin.ffsport.activity.popular.PopularFragment;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;
import com.raltelin.ffsport.widget.MyViewPager;
import com.raltelin.ffsport.activity.mine.sign.bean.FirstChargeDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the start and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** The launcher opens WelcomeActivity, which leads to MainActivity with the server's matches on Popular, the Home odds button whole in its box, and closes. */
    @Test
    @Config(qualifiers = Jobs.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchLandsOnPopularWithTheServersMatches() throws IOException {
        Set<String> teams = new HashSet<>();
        try (FileReader catalogue = new FileReader("stubs/server/catalogue.json")) {
            for (JsonElement match : JsonParser.parseReader(catalogue).getAsJsonObject().getAsJsonArray("matches")) {
                teams.add(match.getAsJsonObject().get("h").getAsString());
            }
        }
        Activity screen = AppDriver.launch();
        assertEquals(MainActivity.class, screen.getClass());
        AppDriver.idleUntil("a catalogue match on Popular", () -> {
            List<String> texts = AppDriver.visibleTexts(screen.getWindow().getDecorView());
            return texts.contains("Highlight") && texts.stream().anyMatch(teams::contains);
        });
        View home = (View) Jobs.shownLabel(screen.getWindow().getDecorView(), "Home").getParent();
        assertEquals("2.30", Jobs.text(home, R.id.tv_od));
        assertTrue("the Home odds button fits its box", home.getRight() <= ((View) home.getParent()).getWidth());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the splash closes", AppDriver.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).isFinishing());
    }

    /** The bottom bar switches Browse, Popular and Mine; logged out, Bet slip and Purse open the login. */
    @Test
    public void tabsSwitchAndLoggedOutBetSlipAndPurseOpenLogin() {
        MainActivity main = Jobs.start();
        MyViewPager pager = main.findViewById(R.id.view_pager);
        int[][] tabs = {{R.id.navigation_hot, 0}, {R.id.navigation_menu, 4}, {R.id.navigation_fllow, 1}};
        for (int[] tab : tabs) {
            Jobs.click(main, tab[0]);
            assertEquals(tab[1], pager.getCurrentItem());
        }
        for (int tab : new int[]{R.id.navigation_tz, R.id.navigation_history}) {
            Jobs.click(main, tab);
            assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
            assertEquals(1, pager.getCurrentItem());
        }
    }

    /** After a logged-in start the check-in popup checks today in, and closing it opens the welcome popup. */
    @Test
    public void startUpPopupChecksInThenOffersTheWelcomeBonus() {
        String phone = Jobs.newPhone();
        Jobs.startLoggedIn(phone).finish();
        Jobs.start();
        PopupWindow sign = popupAfterDelay();
        TextView count = sign.getContentView().findViewById(R.id.signDayCount);
        assertEquals("0", count.getText().toString());
        sign.getContentView().findViewById(R.id.checkInBtn).performClick();
        AppDriver.idleUntil("the streak to count today", () -> count.getText().toString().equals("1"));
        assertEquals("Check-in successful", Jobs.lastToast());
        assertFalse(sign.getContentView().findViewById(R.id.checkInBtn).isEnabled());
        sign.getContentView().findViewById(R.id.close).performClick();
        AppDriver.idleUntil("the welcome popup", () -> Jobs.latestPopup() != sign && Jobs.latestPopup().isShowing());
        assertTrue(AppDriver.visibleTexts(Jobs.latestPopup().getContentView()).contains("Go participate"));
    }

    /** A check-in popup due on a screen destroyed first (as on a rotation) comes with the next start. */
    @Test
    public void checkInPopupOfADestroyedScreenComesWithTheNextStart() {
        Jobs.startLoggedIn(Jobs.newPhone()).finish();
        MainActivity first = Jobs.start();
        Jobs.waitForAnswers();
        AppDriver.close(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PopupWindow stale = Jobs.latestPopup();
        Jobs.start();
        PopupWindow sign = popupAfterDelay();
        assertNotSame(stale, sign);
        assertNotNull(sign.getContentView().findViewById(R.id.signDayCount));
    }

    /** Logged out, the welcome popup appears after the start and leads to the Welcome Bonus page, which offers to register. */
    @Test
    public void welcomePopupLeadsToTheWelcomeBonusPage() {
        Jobs.start();
        PopupWindow welcome = popupAfterDelay();
        welcome.getContentView().findViewById(R.id.goParticipate).performClick();
        Activity page = AppDriver.next();
        assertEquals(WelComeBonusActivity.class, page.getClass());
        assertFalse(welcome.isShowing());
        Jobs.waitForText(page, "Welcome Bonus");
        Jobs.waitForText(page, "Register now");
    }

    /** The Popular header shows the wallet's balance, and tapping it opens the Purse tab. */
    @Test
    public void headerShowsTheBalanceAndLeadsToThePurse() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        Jobs.server().credit(phone, 1500);
        Jobs.click(main, R.id.navigation_fllow);
        View header = Jobs.screen(main, PopularFragment.class);
        TextView money = header.findViewById(R.id.tv_money);
        AppDriver.idleUntil("the balance in the header", () -> money.getText().toString().equals("1500.0"));
        assertTrue(money.isShown());
        assertFalse(header.findViewById(R.id.tv_login).isShown());
        header.findViewById(R.id.ll_money).performClick();
        AppDriver.idleUntil("the Purse tab", () -> ((MyViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == 3);

        // Browse's header, created before the login, shows the balance from its own account answer too.
        TextView browseMoney = Jobs.screen(main, BrowseFragment.class).findViewById(R.id.tv_money);
        List<String> shown = new ArrayList<>();
        browseMoney.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        Jobs.click(main, R.id.navigation_hot);
        Jobs.waitForAnswers();
        assertTrue(shown.toString(), shown.contains("1500.0"));
    }

    /** Follow us shows the icon row, and the Facebook icon opens the brand's page. */
    @Test
    public void facebookIconOpensTheBrandsPage() {
        MainActivity main = Jobs.start();
        View header = Jobs.screen(main, PopularFragment.class);
        View facebook = header.findViewById(R.id.ivFaceBookFollow);
        header.findViewById(R.id.llFollowUs).performClick();
        assertTrue(facebook.isShown());
        facebook.performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/example.profile.1"), intent.getData());
    }

    /** The deposit promotion in the Popular banner opens its bonus page with the server's offer. */
    @Test
    public void bannerPromotionOpensItsBonusPage() {
        Jobs.tapBannerPromotion(Jobs.start(), 3);
        Intent intent = AppDriver.nextStarted();
        assertEquals(WebViewForBonusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("First deposit bonus", intent.getStringExtra("title"));
        FirstChargeDetailBean offer = (FirstChargeDetailBean) intent.getSerializableExtra("obj");
        assertEquals(1, offer.getData().getStatus());
        Jobs.waitForText(AppDriver.open(intent), "First deposit bonus");
    }

    /** Lets the 3 s that MainActivity waits before a start-up popup pass, and returns the popup then shown. */
    private static PopupWindow popupAfterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.idleUntil("a popup", () -> Jobs.latestPopup() != null && Jobs.latestPopup().isShowing());
        return Jobs.latestPopup();
    }
}
