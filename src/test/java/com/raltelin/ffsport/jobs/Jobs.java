package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import stubserver.AppDriver;
import stubserver.State;
import stubserver.StubServer;
import sylavo.http.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the start, a login through the app's own screen, taps and typing. */
public final class Jobs {
    public static final String PASSWORD = "Secret123";
    /** A phone's screen, for the tests that check what fits on one screen (with native graphics, which measure text). */
    public static final String PHONE = "w360dp-h780dp";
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
        logIn(openLogin(main), R.id.inputMobile, phone, PASSWORD);
        return main;
    }

    /**
     * Taps the Popular header's login, once the page has its answers (a late logged-out answer
     * would log the new login out), and returns the login screen.
     */
    public static Activity openLogin(MainActivity main) {
        waitForAnswers();
        click(main, R.id.tv_login);
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Types the account (into the field accountId) and the password on the login screen and logs in; the main screen comes back. */
    public static void logIn(Activity login, int accountId, String account, String password) {
        type(login, accountId, account);
        type(login, R.id.inputPwd, password);
        click(login, R.id.loginTv);
        backToMain(login);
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
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view with this id below root (a popup's or a dialog's content). */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppDriver.idleUntil("the click to be handled", () -> true);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until a view below root shows the text. */
    public static void waitForText(View root, String text) {
        AppDriver.idleUntil("'" + text + "' shown", () -> AppDriver.visibleTexts(root).contains(text));
    }

    /** Waits until the view with this id below root is shown with exactly the text. */
    public static void waitForText(View root, int id, String text) {
        AppDriver.idleUntil("'" + text + "'", () -> root.findViewById(id).isShown()
                && text.equals(((TextView) root.findViewById(id)).getText().toString()));
    }

    /** The text of the view with this id on the screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the view with this id in the dialog. */
    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The text of the view with this id below root; null while there is no root (a page not made yet). */
    public static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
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

    /** The view of the screen's page or nested page of this fragment class; null until it has one. */
    public static View screen(FragmentActivity main, Class<? extends Fragment> page) {
        return screen(main.getSupportFragmentManager(), page);
    }

    /** The view of the (nested) fragment of this class among these fragments; null until it has one. */
    private static View screen(FragmentManager fragments, Class<? extends Fragment> page) {
        Fragment fragment = page(fragments, page);
        return fragment == null ? null : fragment.getView();
    }

    /** The page or nested page of this fragment class that has its view; null until there is one. */
    private static Fragment page(FragmentManager fragments, Class<? extends Fragment> page) {
        for (Fragment fragment : fragments.getFragments()) {
            Fragment found = page.isInstance(fragment) && fragment.getView() != null ? fragment : page(fragment.getChildFragmentManager(), page);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** How many laid-out rows (or tiles) of the list begin within its height: what one screen of it shows. */
    public static int rowsShown(RecyclerView list) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += list.getChildAt(i).getTop() < list.getHeight() ? 1 : 0;
        }
        return shown;
    }

    /** The PopupWindow that the app showed last. */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView shownText(View view, String text) {
        return shownText(view, shown -> shown.contains(text));
    }

    /** The first shown TextView whose whole text (trimmed) is the given text, or null. */
    public static TextView shownLabel(View view, String text) {
        return shownText(view, shown -> shown.trim().equals(text));
    }

    private static TextView shownText(View view, Predicate<String> text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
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

    /** Waits until the screen shows exactly the text, then taps that view as tapLabel does. */
    public static void tap(Activity activity, String text) {
        tapLabel(activity.getWindow().getDecorView(), text);
    }

    /**
     * Waits until a view below root shows exactly the label, then taps it as a finger would: the
     * innermost view around it that handles clicks gets the click.
     */
    public static void tapLabel(View root, String label) {
        TextView[] found = new TextView[1];
        AppDriver.idleUntil("'" + label + "' to tap", () -> (found[0] = shownLabel(root, label)) != null);
        tap(found[0]);
    }

    private static void tap(View view) {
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

    /** Waits until the latest toast (also a CustomToast) says the text. */
    public static void waitForToast(String text) {
        AppDriver.idleUntil("a toast '" + text + "'", () -> text.equals(lastToast()));
    }

    /** The content of the PopupWindow that the app showed last, once it is showing. */
    public static View waitForPopup() {
        return waitForPopup("a popup", texts -> true);
    }

    /** The content of the PopupWindow that the app showed last, once it is showing and shows the text. */
    public static View waitForPopup(String text) {
        return waitForPopup("a popup with '" + text + "'", texts -> texts.contains(text));
    }

    private static View waitForPopup(String what, Predicate<List<String>> texts) {
        View[] view = new View[1];
        AppDriver.idleUntil(what, () -> {
            PopupWindow popup = latestPopup();
            view[0] = popup == null || !popup.isShowing() ? null : popup.getContentView();
            return view[0] != null && texts.test(AppDriver.visibleTexts(view[0]));
        });
        return view[0];
    }

    /** The latest dialog, once it is showing with the view of this id. */
    public static Dialog dialogWith(int id) {
        Dialog[] dialog = new Dialog[1];
        AppDriver.idleUntil("a dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(id) != null);
        return dialog[0];
    }

    /** The view with this id in the row under root that shows exactly the text (the text's nearest parent holding the id), or null while none shows it. */
    public static View inRow(View root, String text, int id) {
        View view = shownLabel(root, text);
        while (view != null && view.findViewById(id) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? null : view.findViewById(id);
    }

    /** Clicks the view with this id in the row under root that shows exactly the text, once shown. */
    public static void clickInRow(View root, String text, int id) {
        View[] found = new View[1];
        AppDriver.idleUntil("'" + text + "' in a row", () -> (found[0] = inRow(root, text, id)) != null);
        found[0].performClick();
        AppDriver.idleUntil("the click to be handled", () -> true);
    }

    /** Opens the Mine tab and taps its row; returns the screen that the row opens. */
    public static Activity openFromMine(MainActivity main, int row) {
        click(main, R.id.navigation_menu);
        click(main, row);
        return AppDriver.next();
    }

    /**
     * Waits until the screen (an Activity or a Fragment) keeps the server's answer in its field: what
     * it checks when the user taps on, with nothing on screen to show that the answer has come.
     */
    public static void waitForAnswer(Object screen, String field) {
        AppDriver.idleUntil("the answer in " + screen.getClass().getSimpleName() + "." + field, () -> {
            try {
                Field kept = screen.getClass().getDeclaredField(field);
                kept.setAccessible(true);
                return kept.get(screen) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The screen's page or nested page of this fragment class, once it has its view. */
    public static <T extends Fragment> T page(FragmentActivity main, Class<T> page) {
        Fragment[] found = new Fragment[1];
        AppDriver.idleUntil("the page " + page.getSimpleName(), () -> (found[0] = page(main.getSupportFragmentManager(), page)) != null);
        return page.cast(found[0]);
    }

    /**
     * Waits until the app has no request to the server in flight and has handled the answers: what
     * a user sees once a screen has finished loading, when nothing on it tells the last answer.
     */
    public static void waitForAnswers() {
        try {
            Field field = OkHttpClientManager.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(OkHttpClientManager.getInstance());
            AppDriver.idleUntil("the server's answers", () -> client.dispatcher().runningCallsCount() == 0);
            AppDriver.idleUntil("the answers to be handled", () -> true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
