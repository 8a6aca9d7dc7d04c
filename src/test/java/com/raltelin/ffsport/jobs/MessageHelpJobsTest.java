/*
 * Drives the app under Robolectric against a stub server to check the message and notice inbox,
 * the Mine page's unread badge, customer chat, the help center, the register terms link and two
 * settings: odds layout and cache clearing. Each test starts the main screen through Jobs and
 * seeds server state where it needs to. It then taps views by their shown text or id and waits
 * with AppDriver.idleUntil until the UI or the server account reaches the expected state. Started
 * screens are read back with AppDriver.nextStarted or AppDriver.next, and some are opened to check
 * their titles. The two private helpers find a list row by its title and act on or wait for its
 * tick box and unread dot, so tick() only works after the list has entered edit mode.
 */
package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.mine.help.HelpCenterActivity;
import com.raltelin.ffsport.activity.mine.help.HelpInfoActivity;
import com.raltelin.ffsport.activity.mine.help.HelpSubTabActivity;
import com.raltelin.ffsport.activity.mine.message.MessageActivity;
import com.raltelin.ffsport.activity.mine.message.MessageDetailActivity;
import com.raltelin.ffsport.activity.mine.message.NoticeDetailActivity;
import com.raltelin.ffsport.activity.mine.setting.SettingActivity;
import com.raltelin.ffsport.activity.popular.adapter.PopularAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularHorAdapter;
import com.raltelin.ffsport.activity.popular.popularclassify.PopularHighlightFragment;
import com.raltelin.ffsport.activity.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.stream.Collectors;

import stubserver.AppDriver;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of messages, help and settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageHelpJobsTest {

    /** Messages open (plain in MessageDetailActivity, H5 in WebViewActivity), are marked read and deleted. */
    @Test
    public void messagesOpenAreMarkedReadAndDeleted() {
        // A fresh phone gives each test its own server account, so messages seeded here do not
        // reach other tests.
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        State.Acct acct = Jobs.server().account(phone);
        // Both messages are added before the list opens. The "Welcome to the app" row tapped
        // further down is not added here, so it must already be in a new account's inbox.
        Jobs.server().message(acct, "Deposit received", "Your deposit of ₦500 has been credited.", "");
        Jobs.server().message(acct, "Bet settled", "Your bet has been settled: lost.", "");
        Activity messages = Jobs.openFromMine(main, R.id.rlMsg);
        Jobs.tap(messages, "Bet settled");
        // The started intent is checked first and only then opened with AppDriver.open, so the
        // list screen stays behind it.
        Intent detail = AppDriver.nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        Jobs.waitForText(AppDriver.open(detail), "Message Details");
        // Opening the detail must switch off the row's unread dot on the list screen behind it.
        waitUnread(messages, "Bet settled", false);

        // The web message sits at the end of the list, so the list is scrolled to its last
        // position to bind that row before tapping it.
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Jobs.tap(messages, "Welcome to the app");
        Intent web = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web message's link travels in the "url" extra; only its path end is checked, so the
        // host is free.
        assertTrue(web.getStringExtra("url").endsWith("/promo/2"));
        Jobs.waitForText(AppDriver.open(web), "Welcome to the app");
        // Scrolling back to the top brings the two seeded rows into view for the edit steps.
        list.scrollToPosition(0);

        // The right nav button switches the list into edit mode and its label to "Done"; tick()
        // waits for tick boxes that are shown only then.
        Jobs.click(messages, R.id.nav_right_text_button);
        Jobs.waitForText(messages, "Done");
        tick(messages, "Deposit received");
        Jobs.click(messages, R.id.readTv);
        waitUnread(messages, "Deposit received", false);
        // After marking read the button reads "Editing" again, so the list has left edit mode and
        // must be switched back before the delete step.
        Jobs.waitForText(messages, "Editing");

        Jobs.click(messages, R.id.nav_right_text_button);
        tick(messages, "Bet settled");
        Jobs.click(messages, R.id.deleteTv);
        // Deletion is checked by the title vanishing from the whole window, while the unticked
        // message must stay.
        AppDriver.idleUntil("the deleted message to go", () -> Jobs.shownText(messages.getWindow().getDecorView(), "Bet settled") == null);
        Jobs.waitForText(messages, "Deposit received");
    }

    /** A notice opens NoticeDetailActivity and is marked read; ticked notices are marked read. */
    @Test
    public void noticesOpenAndAreMarkedRead() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Activity messages = Jobs.openFromMine(main, R.id.rlMsg);
        // The second tab holds the notices; those checked here come from the server's defaults and
        // are not seeded by the test.
        Jobs.click(messages, R.id.tv_tab2);
        Jobs.waitForText(messages, "New live casino tables");
        // "Scheduled maintenance" must start unread so the later mark-read step has something to
        // change.
        waitUnread(messages, "Scheduled maintenance", true);

        Jobs.tap(messages, "New live casino tables");
        Intent detail = AppDriver.nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The notice id travels as a string extra, not an int; "2" belongs to the tapped notice.
        assertEquals("2", detail.getStringExtra("id"));
        Jobs.waitForText(AppDriver.open(detail), "Notice Details");
        waitUnread(messages, "New live casino tables", false);

        Jobs.click(messages, R.id.nav_right_text_button);
        tick(messages, "Scheduled maintenance");
        Jobs.click(messages, R.id.readTv);
        waitUnread(messages, "Scheduled maintenance", false);
    }

    /** The Mine page shows the number of unread messages. */
    @Test
    public void mineShowsTheUnreadMessageCount() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        // The message seeded here plus the one a new account already holds gives the expected
        // badge of "2".
        Jobs.server().message(Jobs.server().account(phone), "Bet settled", "Your bet has been settled: lost.", "");
        Jobs.click(main, R.id.navigation_menu);
        TextView badge = main.findViewById(R.id.tvMsgNum);
        // The badge stays hidden until the unread count arrives, so the test waits for it to show
        // before reading the number.
        AppDriver.idleUntil("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    /** Customer chat opens the SalesIQ chat in English. */
    @Test
    public void customerChatOpensSalesIqInEnglish() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.click(main, R.id.navigation_menu);
        Jobs.click(main, R.id.rlOnlineService);
        // The chat calls are read back from log lines under the chat library's tag and joined with
        // "|". The assertion fixes their order, language set to English before the chat is shown,
        // and allows no other lines.
        assertEquals("chat language en|chat show (stand-in, nothing opens)", ShadowLog.getLogsForTag("ZohoSalesIQ").stream()
                .map(log -> log.msg).collect(Collectors.joining("|")));
    }

    /** The help center lists the server's tabs, a folder opens its sub-tabs and a page renders its HTML. */
    @Test
    public void helpCenterOpensSubTabsAndRendersAPage() {
        // Jobs.start() does not log in, so the help center is shown to be reachable without an
        // account.
        Activity help = Jobs.openFromMine(Jobs.start(), R.id.rlHelp);
        assertEquals(HelpCenterActivity.class, help.getClass());
        Jobs.waitForText(help, "Betting rules");
        Jobs.tap(help, "Account");
        // Tapping a folder tab opens HelpSubTabActivity in place; AppDriver.next returns that new
        // screen.
        Activity sub = AppDriver.next();
        assertEquals(HelpSubTabActivity.class, sub.getClass());
        Jobs.waitForText(sub, "How do I register?");
        Jobs.tap(sub, "I forgot my password");
        Activity page = AppDriver.next();
        assertEquals(HelpInfoActivity.class, page.getClass());
        Jobs.waitForText(page, "I forgot my password");
        // The exact rendered text, heading and paragraph split by a blank line, shows that the
        // page's HTML was turned into text and not shown as markup.
        AppDriver.idleUntil("the page's text", () -> Jobs.shownText(page.getWindow().getDecorView(),
                "Forgot password\n\nOn the login page tap Forgot password and follow the code we send you.") != null);
    }

    /** The register screen's Terms & Conditions link opens the terms. */
    @Test
    public void termsLinkOpensTheTerms() {
        MainActivity main = Jobs.start();
        Jobs.click(main, R.id.ll_register);
        Activity register = AppDriver.next();
        // The link is found by its shown text, so the string here must match the register screen's
        // wording letter for letter.
        Jobs.clickLink(register, "Terms & Conditon");
        Activity terms = AppDriver.next();
        // The title bar and the body use different wording, so both are waited for.
        Jobs.waitForText(terms, "Terms & Conditions");
        Jobs.waitForText(terms, "Terms and conditions");
    }

    /** The odds layout setting is saved on the server and switches the Popular list between horizontal and vertical. */
    @Test
    public void oddsLayoutSettingSwitchesTheLists() {
        String phone = Jobs.newPhone();
        MainActivity main = Jobs.startLoggedIn(phone);
        // The Popular list is fetched once and its adapter watched: PopularHorAdapter marks the
        // horizontal layout and PopularAdapter the vertical one.
        RecyclerView list = Jobs.screen(main, PopularHighlightFragment.class).findViewById(R.id.recyclerView);
        AppDriver.idleUntil("the horizontal list", () -> list.getAdapter() instanceof PopularHorAdapter);
        Activity settings = Jobs.openFromMine(main, R.id.rlSettings);
        assertEquals(SettingActivity.class, settings.getClass());

        Jobs.tap(settings, "Vertical");
        // Both the list swap and the saved value must hold. As the two waits pair them,
        // handicapDisplayType 2 goes with vertical and 1 with horizontal.
        AppDriver.idleUntil("the vertical list, saved", () -> list.getAdapter() instanceof PopularAdapter
                && Jobs.server().account(phone).handicapDisplayType == 2);
        // selIv2 is the check mark beside the second option, which the Vertical tap selects.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.selIv2).getVisibility());

        Jobs.tap(settings, "Horizontal");
        AppDriver.idleUntil("the horizontal list, saved", () -> list.getAdapter() instanceof PopularHorAdapter
                && Jobs.server().account(phone).handicapDisplayType == 1);
    }

    /** Clearing the cache asks first, then empties the cache and shows its new size. */
    @Test
    public void clearCacheEmptiesTheCache() throws IOException {
        MainActivity main = Jobs.start();
        // A 4096-byte file in the app's cache dir makes the shown size non-zero. It is written
        // before the settings screen opens, because the size is read when the screen opens.
        File cached = new File(main.getCacheDir(), "image_cache.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity settings = Jobs.openFromMine(main, R.id.rlSettings);
        TextView size = settings.findViewById(R.id.cacheSizeTv);
        assertNotEquals("0B", size.getText().toString());
        Jobs.click(settings, R.id.clearCacheLL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog.getLatestDialog returns the confirmation dialog that the clearCacheLL click
        // just showed.
        assertEquals("Are you sure you want to Clear cache ?", Jobs.text(dialog, R.id.tvContent));
        dialog.findViewById(R.id.tvConfirm).performClick();
        // No wait follows the confirm tap, so the test expects the cache to be emptied and the
        // size to be refreshed within the click itself.
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    /**
     * Waits until the row titled title shows its tick box, then clicks it. The box is only shown
     * in edit mode, so calling this outside edit mode leaves the wait unmet.
     */
    private static void tick(Activity screen, String title) {
        View root = screen.getWindow().getDecorView();
        // inRow is called again on each check and for the click, not kept, because rows can be
        // rebound while the list updates.
        AppDriver.idleUntil("the tick box of " + title, () -> Jobs.inRow(root, title, R.id.select) != null && Jobs.inRow(root, title, R.id.select).isShown());
        Jobs.inRow(root, title, R.id.select).performClick();
    }

    /**
     * Waits until the row's unread dot is shown when unread is true, or hidden when it is false. A
     * row missing from the list never meets the condition.
     */
    private static void waitUnread(Activity screen, String title, boolean unread) {
        View root = screen.getWindow().getDecorView();
        // The wait's description, such as "Bet settled read", names the awaited state.
        AppDriver.idleUntil(title + (unread ? " unread" : " read"),
                () -> Jobs.inRow(root, title, R.id.unread) != null && Jobs.inRow(root, title, R.id.unread).isShown() == unread);
    }
}
