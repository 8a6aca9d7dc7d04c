package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.main.MainActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.raltelin.ffsport.activity.popular.PopularFragment;
import com.raltelin.ffsport.activity.popular.live.PopularLiveFragment;
import com.raltelin.ffsport.activity.popular.popularclassify.PopularHighlightFragment;

import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.activity.browse.BrowseFragment;
import com.raltelin.ffsport.activity.browse.championships.BrowseChampionshipsFragment;
import com.raltelin.ffsport.activity.browse.championships.sport.SportsBrowseFragment;
import com.raltelin.ffsport.activity.browse.liveevent.LiveEventListActivity;
import com.raltelin.ffsport.activity.browse.startingsoon.StartingSoonListActivity;
import com.raltelin.ffsport.activity.popular.all.AllFragment;
import com.raltelin.ffsport.activity.popular.championships.ChampionshipsActivity;
import com.raltelin.ffsport.activity.popular.championships.list.MatchListActivity;
import com.raltelin.ffsport.activity.popular.championships.live.LiveFragment;
import com.raltelin.ffsport.activity.popular.championships.sport.SportsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Jobs of sports browsing and favourites (jobs.md part 3, J25-J34). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SportsJobsTest {

    /** J25: a sport chip on Popular "Highlight" lists that sport's matches of today. */
    @Test
    public void highlightListsTheChosenSportsMatches() {
        MainActivity main = Jobs.start();
        View page = page(main, PopularHighlightFragment.class);
        settle();
        waitForText(page, "Liverpool");
        clickText(popular(main, R.id.recyclerViewFL), "Basketball");
        waitForText(page, "Golden State Warriors");
        assertFalse(texts(page).contains("Liverpool"));
    }

    /** J26: Popular "LIVE" lists the live matches only, of the sport chosen there. */
    @Test
    public void liveListsTheChosenSportsLiveMatches() {
        MainActivity main = Jobs.start();
        View page = page(main, PopularLiveFragment.class);
        settle();
        clickText(popular(main, R.id.recyclerViewTitle), "LIVE");
        waitForText(page, "Arsenal");
        assertFalse(texts(page).contains("Liverpool"));
        clickText(popular(main, R.id.recyclerViewFL), "Tennis");
        waitForText(page, "N. Djokovic");
        assertFalse(texts(page).contains("J. Sinner"));
    }

    /** J27: a sport of the Popular top bar opens its championships by region; a league lists its live matches. */
    @Test
    public void topBarSportOpensChampionshipsAndLeagueMatches() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        clickText(popular(main, R.id.rv_type), "Basketball");
        Activity championships = AppDriver.next();
        assertEquals(ChampionshipsActivity.class, championships.getClass());
        Jobs.click(championships, R.id.tv_tab2);
        View sports = page((FragmentActivity) championships, SportsFragment.class);
        waitForText(sports, "EuroLeague");
        clickText(sports, "USA");
        clickText(sports, "NBA");
        Activity list = AppDriver.next();
        assertEquals(MatchListActivity.class, list.getClass());
        Jobs.waitForText(list, "LA Lakers");
        assertFalse(texts(list.getWindow().getDecorView()).contains("Golden State Warriors"));
    }

    /** J28: "All" lists every sport with its live count; a sport opens its championships. */
    @Test
    public void allSportsShowLiveCountsAndOpenChampionships() {
        MainActivity main = Jobs.start();
        clickText(popular(main, R.id.rv_type), "All");
        Activity all = AppDriver.next();
        assertEquals(AllFragment.class, all.getClass());
        View rows = all.findViewById(R.id.recyclerView);
        AppDriver.idleUntil("the live counts", () -> texts(rows).equals(List.of("Football", "3", "Basketball", "1", "Tennis", "1")));
        clickText(rows, "Tennis");
        Activity championships = AppDriver.next();
        assertEquals(ChampionshipsActivity.class, championships.getClass());
        waitForText(page((FragmentActivity) championships, LiveFragment.class), "ATP Tour");
    }

    /** J30: a Browse sport row expands to Live Events / Starting Soon / View All; a league lists its matches. */
    @Test
    public void browseSportRowOpensLeaguesAndMatches() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.click(main, R.id.navigation_hot);
        View browse = page(main, BrowseFragment.class).findViewById(R.id.recyclerView);
        row(browse, "Football").findViewById(R.id.iv_collection).performClick();
        clickText(browse, "Starting Soon");
        Activity championships = AppDriver.next();
        assertEquals(BrowseChampionshipsFragment.class, championships.getClass());
        View soon = page((FragmentActivity) championships, SportsBrowseFragment.class);
        waitForText(soon, "England");
        assertFalse(texts(soon).contains("UEFA Champions League"));
        clickText(soon, "England");
        clickText(soon, "Premier League");
        Activity list = AppDriver.next();
        assertEquals(com.raltelin.ffsport.activity.browse.championships.activitylist.MatchListActivity.class, list.getClass());
        Jobs.waitForText(list, "Arsenal");
    }

    /** J31: Browse "Live Events" lists live matches, "Starting Soon" those of the next hour. */
    @Test
    public void liveEventsAndStartingSoonLists() {
        MainActivity main = Jobs.start();
        Jobs.click(main, R.id.navigation_hot);
        Jobs.click(main, R.id.rlLiveEvent);
        Activity live = AppDriver.next();
        assertEquals(LiveEventListActivity.class, live.getClass());
        Jobs.waitForText(live, "Arsenal");
        assertFalse(texts(live.getWindow().getDecorView()).contains("Liverpool"));
        live.finish();
        Jobs.click(main, R.id.rlSatrtingSoon);
        Activity soon = AppDriver.next();
        assertEquals(StartingSoonListActivity.class, soon.getClass());
        Jobs.waitForText(soon, "Liverpool");
        List<String> shown = texts(soon.getWindow().getDecorView());
        assertTrue(shown.contains("Sevilla"));
        assertFalse(shown.contains("Arsenal") || shown.contains("Manchester City"));
    }

    /** J32: the star of a match row adds it to and removes it from the favourites; logged out it asks for a login. */
    @Test
    public void matchStarAddsAndRemovesFavourite() {
        MainActivity main = Jobs.start();
        View page = page(main, PopularHighlightFragment.class);
        settle();
        row(page, "Liverpool").findViewById(R.id.iv_collection).performClick();
        assertEquals("Please log in first", toastText());

        String phone = Jobs.newPhone();
        Jobs.server().open(phone, true, Jobs.PASSWORD);
        Jobs.click(main, R.id.tv_login);
        Activity login = AppDriver.next();
        Jobs.type(login, R.id.inputMobile, phone);
        Jobs.type(login, R.id.inputPwd, Jobs.PASSWORD);
        Jobs.click(login, R.id.loginTv);
        Jobs.backToMain(login);
        View star = row(page, "Liverpool").findViewById(R.id.iv_collection);
        star.performClick();
        View p = page;
        AppDriver.idleUntil("a full star", () -> starOf(p, "Liverpool") == R.drawable.collect_icon_faveourites);
        AppDriver.idleUntil("the favourite kept over a refresh", () -> FfSportApplication.matchList.contains("5002"));
        row(page, "Liverpool").findViewById(R.id.iv_collection).performClick();
        AppDriver.idleUntil("an empty star", () -> starOf(p, "Liverpool") == R.drawable.uncollect_icon_faveourites
                && !FfSportApplication.matchList.contains("5002"));
    }

    static View row(View root, String text) {
        View[] found = new View[1];
        AppDriver.idleUntil("'" + text + "' shown", () -> (found[0] = find(root, text)) != null);
        View v = found[0];
        while (v.findViewById(R.id.iv_collection) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String allTexts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(allTexts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    static int starOf(View root, String team) {
        View star = row(root, team).findViewById(R.id.iv_collection);
        return star.getBackground() == null ? 0 : shadowOf(star.getBackground()).getCreatedFromResId();
    }

    /** The text of the last toast, also of a toast with its own layout (CustomToast). */
    static String toastText() {
        AppDriver.idleUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : allTexts(toast.getView());
    }

    /** Lets the app's delayed start-up work (posted for up to 1.5 s) run, as a user waits for the page. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.idleUntil("the page to settle", () -> true);
    }

    /** Runs the app, its clock going on, until done holds. */
    static void waitFor(String what, BooleanSupplier done) {
        AppDriver.idleUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    static List<String> texts(View root) {
        return AppDriver.visibleTexts(root);
    }

    static void waitForText(View root, String text) {
        AppDriver.idleUntil("'" + text + "' shown", () -> texts(root).contains(text));
    }

    /** A view of the Popular tab. */
    static View popular(MainActivity main, int id) {
        return page(main, PopularFragment.class).findViewById(id);
    }

    /** The view of the activity's (possibly nested) fragment of this class. */
    static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        return find(activity.getSupportFragmentManager(), cls).getView();
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> cls) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f.getClass() == cls ? f : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown view with this text (or its nearest clickable parent) below root, once shown. */
    static void clickText(View root, String text) {
        View[] found = new View[1];
        AppDriver.idleUntil("'" + text + "' to tap", () -> (found[0] = find(root, text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.idleUntil("the tap to be handled", () -> true);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
