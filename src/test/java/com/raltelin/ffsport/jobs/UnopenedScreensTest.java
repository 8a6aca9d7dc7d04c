/*
 * Robolectric tests that start screens directly by an explicit Intent and check what each one
 * shows or does. The start helper wraps AppDriver.open, and all but one test begin with it; the
 * deep-link test also builds its own Intent with data. Time-driven behaviour is reached by idling
 * the main looper, either for a fixed span or until a condition holds. The password test first
 * sets up an account on the stub server through Jobs.server(), drives the screens and then reads
 * the stored password back from that server.
 */
package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.about.AboutUsActivity;
import com.raltelin.ffsport.activity.mine.help.FAQActivity;
import com.raltelin.ffsport.activity.mine.help.GamblingActivity;
import com.raltelin.ffsport.activity.mine.how.HowToChangePwdActivity;
import com.raltelin.ffsport.activity.mine.how.HowToDepositActivity;
import com.raltelin.ffsport.activity.mine.how.HowToLoginActivity;
import com.raltelin.ffsport.activity.mine.how.HowToPlayActivity;
import com.raltelin.ffsport.activity.mine.how.HowToRegisterActivity;
import com.raltelin.ffsport.activity.mine.how.HowToTutorialsActivity;
import com.raltelin.ffsport.activity.mine.how.HowToWithDrawActivity;
import com.raltelin.ffsport.activity.mine.reset.ChangeLoginPwdActivity;
import com.raltelin.ffsport.activity.mine.reset.ResetPassWordActivity;
import com.raltelin.ffsport.activity.mine.sign.DepositBonusActivity;
import com.raltelin.ffsport.activity.test.TestAnimatorActivity;
import com.raltelin.ffsport.activity.test.TestCountDownViewActivity;
import com.raltelin.ffsport.activity.test.TestFontActivity;
import com.raltelin.ffsport.activity.test.TestLinkActivity;
import com.raltelin.ffsport.activity.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that nothing in the app opens, each started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

    /** TestAnimatorActivity: tapping the second tab highlights it. */
    @Test
    public void animatorScreenHighlightsTheTappedTab() {
        Activity screen = start(TestAnimatorActivity.class);
        // Tapping tab2 must swap the colours, so both tabs are checked: the tapped one takes
        // color_text_main and tab1 falls back to color_text_normal.
        Jobs.click(screen, R.id.tab2);
        assertEquals(ContextCompat.getColor(screen, R.color.color_text_main), ((TextView) screen.findViewById(R.id.tab2)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.color_text_normal), ((TextView) screen.findViewById(R.id.tab1)).getCurrentTextColor());
    }

    /** TestCountDownViewActivity: the countdown runs out and says so. */
    @Test
    public void countDownScreenSaysCompleteWhenItRunsOut() {
        start(TestCountDownViewActivity.class);
        // Advances the main looper's clock by 11 seconds, so the countdown's delayed callbacks run
        // to the end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("complete", Jobs.lastToast());
    }

    /** TestLinkActivity: its button shows the name of the link that opened it, or "empty". */
    @Test
    public void linkScreenShowsTheNameOfItsLink() {
        // The query parameter name=Ada is what the button must echo back as its toast.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), TestLinkActivity.class).setData(Uri.parse("ffsport://test?name=Ada"));
        Jobs.click(AppDriver.open(link), R.id.testLink);
        assertEquals("Ada", Jobs.lastToast());
        // Started with no data, the same screen has no name to show, so the toast falls back to
        // "empty".
        Jobs.click(start(TestLinkActivity.class), R.id.testLink);
        assertEquals("empty", Jobs.lastToast());
    }

    /** HowToPlayActivity: each row opens its guide; the register and login guides link to the site. */
    @Test
    public void howToPlayOpensEachGuide() {
        Activity hub = start(HowToPlayActivity.class);
        // rows, guides and titles are parallel arrays: index i pairs a tapped row with the guide
        // class it must open and the title that guide shows.
        int[] rows = {R.id.registerLL, R.id.loginLL, R.id.changePwdLL, R.id.depositLL, R.id.withDrawLL};
        Class<?>[] guides = {HowToRegisterActivity.class, HowToLoginActivity.class, HowToChangePwdActivity.class,
                HowToDepositActivity.class, HowToWithDrawActivity.class};
        String[] titles = {"How To Register", "How To Login", "How To Change Your Password", "How To Deposit", "How To Withdraw"};
        for (int i = 0; i < rows.length; i++) {
            Jobs.click(hub, rows[i]);
            Activity guide = AppDriver.next();
            assertEquals(guides[i], guide.getClass());
            Jobs.waitForText(guide, titles[i]);
            // Only indexes 0 and 1, the register and login guides, carry the site link. Each one
            // must start WebViewActivity with the link text as its "url" extra.
            if (i < 2) {
                Jobs.clickLink(guide, "www.sportsite.example");
                Intent web = AppDriver.nextStarted();
                assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
                assertEquals("www.sportsite.example", web.getStringExtra("url"));
            }
        }
    }

    /** The static pages show their title and text; About Us shows the app's version. */
    @Test
    public void staticPagesShowTheirTitleAndText() {
        Object[][] pages = {
                {TestFontActivity.class, "Test Font", "Arial Black 0123456789"},
                {HowToTutorialsActivity.class, "Tutorials", "Tutorials"},
                {AboutUsActivity.class, "About Us", "Version : 1.0"},
                {FAQActivity.class, "FAQs", "Frequently asked questions"},
                {GamblingActivity.class, "Responsible Gambling", "Responsible gambling"},
                {DepositBonusActivity.class, "Deposit Bonus", "Deposit bonus"},
        };
        for (Object[] page : pages) {
            // The array holds plain Objects, so page[0] is cast back to an Activity class, and the
            // warning for that unchecked cast is silenced.
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) page[0]);
            Jobs.waitForText(screen, (String) page[1]);
            Jobs.waitForText(screen, (String) page[2]);
        }
    }

    /** ChangeLoginPwdActivity: a code is sent to the phone; a wrong one is refused, and with the right one Confirm leads to a new password. */
    @Test
    public void changeLoginPasswordResetsThePasswordWithTheSentCode() {
        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Activity screen = start(ChangeLoginPwdActivity.class);
        TextView confirm = screen.findViewById(R.id.confirm);
        // A short number with a full code must still leave Confirm disabled, so a valid phone is
        // part of what enables it.
        Jobs.type(screen, R.id.inputMobile, "0803123");
        Jobs.type(screen, R.id.inputOpt, "123456");
        assertFalse(confirm.isEnabled());

        Jobs.type(screen, R.id.inputMobile, phone);
        Jobs.click(screen, R.id.sendCodeTv);
        TextView send = screen.findViewById(R.id.sendCodeTv);
        // Waits until the send button reads a digits-and-"s" countdown such as "60s", so the code
        // is read from the server only after the send request went through.
        AppDriver.idleUntil("the countdown", () -> send.getText().toString().matches("\\d+s"));
        String code = Jobs.server().lastCode(phone);
        // Builds a code that is surely wrong yet still six digits. For example, "123456" gives
        // "123457", and "999999" wraps by the modulo to 0 and is padded to "000000".
        Jobs.type(screen, R.id.inputOpt, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        assertTrue(confirm.isEnabled());
        Jobs.click(screen, R.id.confirm);
        Jobs.waitForToast("The verification code is wrong or has expired");
        // A refused code must start no screen, so the queue of started activities is empty here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The code the server sent is now typed in, and Confirm must open ResetPassWordActivity.
        Jobs.type(screen, R.id.inputOpt, code);
        Jobs.click(screen, R.id.confirm);
        Activity reset = AppDriver.next();
        assertEquals(ResetPassWordActivity.class, reset.getClass());
        Jobs.type(reset, R.id.inputPwd1, "Secret456");
        Jobs.type(reset, R.id.inputPwd2, "Secret456");
        Jobs.click(reset, R.id.confirm);
        Jobs.waitForPopup("Modified successfully");
        // The new password is checked on the stub server's account, not only by the success popup.
        assertEquals("Secret456", Jobs.server().account(phone).password);
    }

    /**
     * Starts the given screen with a bare explicit Intent on the application context, with no
     * extras or data.
     */
    private static Activity start(Class<? extends Activity> screen) {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }
}
