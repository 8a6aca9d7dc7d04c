package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.mine.promotion.bean.PromotionBean;
import com.raltelin.ffsport.activity.popular.PopularFragment;
import com.raltelin.ffsport.activity.popular.adapter.HotGameTypeAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AppDriver;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the start, a login through the app's own screen, taps and typing. */
public final class Jobs {
    public static final String PASSWORD = "Secret123";
    private static final AtomicInteger PHONES = new AtomicInteger(31000000);

    private Jobs() {
    }

    public static State server() {
        return StubServer.start().state();
    }

    /** A fresh phone number that no account has. */
    public static String newPhone() {
        return "080" + PHONES.incrementAndGet();
    }

    /** Launches the app from its launcher; the Popular page is showing. */
    public static MainActivity start() {
        return (MainActivity) AppDriver.launch();
    }

    /**
     * Opens an account on the server (unless the test has opened it), launches the app and logs in
     * by phone through LoginActivity.
     */
    public static MainActivity startLoggedIn(String phone) {
        return logIn(start(), phone);
    }

    /** Opens an account on the server (unless the test has opened it) and logs in from the running app's header. */
    public static MainActivity logIn(MainActivity main, String phone) {
        if (server().account(phone) == null) {
            server().open(phone, true, PASSWORD);
        }
        click(main, R.id.tv_login);
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.inputMobile, phone);
        type(login, R.id.inputPwd, PASSWORD);
        click(login, R.id.loginTv);
        backToMain(login);
        return main;
    }

    /**
     * Waits for the screen to start MainActivity, which is singleTask: the running one comes to
     * the front and the screens above it close, as the system does.
     */
    public static void backToMain(Activity screen) {
        Intent intent = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        screen.finish();
        AppDriver.idleUntil("the screen to close", () -> true);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        AppDriver.idleUntil("the click to be handled", () -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        AppDriver.idleUntil("'" + text + "' on " + activity.getClass().getSimpleName(),
                () -> AppDriver.visibleTexts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The text of the latest toast, also of the app's CustomToast (a toast with its own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }

    /** Turns the Popular banner to the promotion with this id, as a swipe does, and taps its page. */
    public static void tapBannerPromotion(MainActivity main, int id) {
        ViewPager2 banner = (ViewPager2) ((ViewGroup) screen(main, PopularFragment.class).findViewById(R.id.banner)).getChildAt(0);
        AppDriver.idleUntil("the banner's promotions", () -> banner.getAdapter() != null && banner.getAdapter().getItemCount() > 0);
        List<PromotionBean> promotions = ((HotGameTypeAdapter) banner.getAdapter()).getData();
        int page = 0;
        while (promotions.get(page).getId() != id) {
            page++;
        }
        banner.setCurrentItem(page, false);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        int position = page;
        AppDriver.idleUntil("the promotion's page", () -> pages.findViewHolderForAdapterPosition(position) != null);
        pages.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The view of MainActivity's page or nested page of this fragment class; null until it has one. */
    public static View screen(MainActivity main, Class<? extends Fragment> page) {
        return screen(main.getSupportFragmentManager(), page);
    }

    /** The view of the (nested) fragment of this class among these fragments; null until it has one. */
    public static View screen(FragmentManager fragments, Class<? extends Fragment> page) {
        for (Fragment fragment : fragments.getFragments()) {
            View view = page.isInstance(fragment) ? fragment.getView() : screen(fragment.getChildFragmentManager(), page);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The PopupWindow that the app showed last. */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text, then taps it as a finger would: the innermost view around it that handles clicks gets the click. */
    public static void tap(Activity activity, String text) {
        waitForText(activity, text);
        View view = shownText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idleUntil("the tap to be handled", () -> true);
    }

    /** Taps the link (a ClickableSpan) whose text is link in a text that the screen shows. */
    public static void clickLink(Activity activity, String link) {
        TextView view = shownText(activity.getWindow().getDecorView(), link);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(link)) {
                span.onClick(view);
                AppDriver.idleUntil("the link to be handled", () -> true);
                return;
            }
        }
        throw new AssertionError("no link " + link);
    }
}
