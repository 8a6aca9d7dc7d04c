/*
 * Robolectric tests that drive the app's sports browsing and favourites through its screens, on a
 * tall 3000dp window so that long lists lay out more of their rows at once. Each test starts
 * MainActivity either logged out or logged in with a fresh phone, then moves through the app by
 * tapping labels and ids. It picks up each newly started activity with AppDriver.next and asserts
 * on visible texts, star drawables, toasts and the app-wide FfSportApplication favourite lists.
 * The static helpers at the end are shared with other test classes. settle lets delayed start-up
 * work run before chips are tapped, inRow polls until a row appears, starOf reads the resource a
 * star was drawn from, and handedOver copies an Intent the way the system would.
 */
package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.adapter.PopularAdapter;
import com.raltelin.ffsport.activity.main.MainActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import com.raltelin.ffsport.activity.popular.favourites.events.PopularFavouritesEventsFragment;
import com.raltelin.ffsport.activity.popular.favourites.other.PopularFavouritesOtherFragment;
import com.raltelin.ffsport.activity.popular.favourites.viewed.PopularFavouritesViewedFragment;

import com.raltelin.ffsport.activity.popular.sort.SortActivity;
import com.raltelin.ffsport.activity.sport.live.SportDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Jobs of sports browsing and favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SportsJobsTest {

    /** A sport chip on Popular "Highlight" lists that sport's matches of today. */
    @Test
    public void highlightListsTheChosenSportsMatches() {
        MainActivity main = Jobs.start();
        View page = Jobs.screen(main, PopularHighlightFragment.class);
        // The delayed start-up work can rebuild the page, so it has to finish before the first
        // match is awaited.
        settle();
        Jobs.waitForText(page, "Liverpool");
        Jobs.waitForAnswers();
        // The sport chips sit in recyclerViewFL of the Popular tab, apart from the page that shows
        // the matches.
        Jobs.tapLabel(popular(main, R.id.recyclerViewFL), "Basketball");
        Jobs.waitForText(page, "Golden State Warriors");
        // Liverpool disappearing proves that the list was replaced, not appended to.
        assertFalse(texts(page).contains("Liverpool"));
        // A count of exactly one catches a reply that adds the same match row twice.
        assertEquals(1, java.util.Collections.frequency(texts(page), "Golden State Warriors"));
    }

    /** Popular "LIVE" lists the live matches only, of the sport chosen there. */
    @Test
    public void liveListsTheChosenSportsLiveMatches() {
        MainActivity main = Jobs.start();
        View page = Jobs.screen(main, PopularLiveFragment.class);
        settle();
        Jobs.tapLabel(popular(main, R.id.recyclerViewTitle), "LIVE");
        Jobs.waitForText(page, "Arsenal");
        // Liverpool is absent here because the list keeps only live matches.
        assertFalse(texts(page).contains("Liverpool"));
        Jobs.tapLabel(popular(main, R.id.recyclerViewFL), "Tennis");
        Jobs.waitForText(page, "N. Djokovic");
        // The other tennis name staying hidden shows the live filter still holds after the sport
        // changes.
        assertFalse(texts(page).contains("J. Sinner"));
    }

    /** LIVE chosen at once, before the start-up work has run, keeps its own sport chips. */
    @Test
    public void liveChosenAtOnceKeepsItsSportChips() {
        MainActivity main = Jobs.start();
        View page = Jobs.screen(main, PopularLiveFragment.class);
        // LIVE is tapped before settle on purpose, so the delayed start-up work runs after the
        // choice and must not replace LIVE's own chips.
        Jobs.tapLabel(popular(main, R.id.recyclerViewTitle), "LIVE");
        settle();
        Jobs.tapLabel(popular(main, R.id.recyclerViewFL), "Tennis");
        Jobs.waitForText(page, "N. Djokovic");
    }

    /**
     * A sport of the Popular top bar opens its championships by region, where a favourite league
     * on a row of its own shows a full star; a league lists its live matches.
     */
    @Test
    public void topBarSportOpensChampionshipsAndLeagueMatches() {
        String phone = Jobs.newPhone();
        // A first logged-in start registers the phone, and finishing it leaves the next start to
        // run with the league already favoured.
        Jobs.startLoggedIn(phone).finish();
        // The favourite is set on the stub server's side, so the star must come from the server's
        // answer.
        Jobs.server().favouriteLeague(phone, 202);
        MainActivity main = Jobs.start();
        Jobs.waitForAnswers();
        Jobs.tapLabel(popular(main, R.id.rv_type), "Basketball");
        Activity championships = AppDriver.next();
        assertEquals(ChampionshipsActivity.class, championships.getClass());
        // tv_tab2 switches ChampionshipsActivity to its sports-by-region tab.
        Jobs.click(championships, R.id.tv_tab2);
        View sports = Jobs.screen((FragmentActivity) championships, SportsFragment.class);
        Jobs.waitForText(sports, "EuroLeague");
        // starOf gives the drawable resource id, so a full star is matched by resource rather than
        // by look.
        assertEquals(R.drawable.collect_icon_faveourites, starOf(sports, "EuroLeague"));
        Jobs.tapLabel(sports, "USA");
        // The region row has to be opened before its leagues can be tapped.
        Jobs.tapLabel(sports, "NBA");
        Activity list = AppDriver.next();
        assertEquals(MatchListActivity.class, list.getClass());
        Jobs.waitForText(list, "LA Lakers");
        // Golden State Warriors must be absent because the league list keeps only live matches.
        assertFalse(texts(list.getWindow().getDecorView()).contains("Golden State Warriors"));
    }

    /** "All" lists every sport with its live count; a sport opens its championships. */
    @Test
    public void allSportsShowLiveCountsAndOpenChampionships() {
        MainActivity main = Jobs.start();
        Jobs.tapLabel(popular(main, R.id.rv_type), "All");
        Activity all = AppDriver.next();
        assertEquals(AllFragment.class, all.getClass());
        View rows = all.findViewById(R.id.recyclerView);
        // The whole text list is compared, names and live counts alternating, so an extra sport, a
        // wrong count or a different order fails.
        AppDriver.idleUntil("the live counts", () -> texts(rows).equals(List.of("Football", "3", "Basketball", "1", "Tennis", "1")));
        Jobs.tapLabel(rows, "Tennis");
        Activity championships = AppDriver.next();
        assertEquals(ChampionshipsActivity.class, championships.getClass());
        Jobs.waitForText(Jobs.screen((FragmentActivity) championships, LiveFragment.class), "ATP Tour");
    }

    /** In "screen" (SortActivity) a logged-in user drops a sport and drags another up; the top bar follows. */
    @Test
    public void sortActivityCustomisesAndReordersTopBar() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        settle();
        View topBar = popular(main, R.id.rv_type);
        Jobs.tapLabel(topBar, "screen");
        // The started Intent is passed through handedOver before it is opened, so SortActivity
        // edits its own copy of any list extra and the top bar can change only through the app's
        // own update.
        Activity sort = AppDriver.open(handedOver(AppDriver.nextStarted()));
        assertEquals(SortActivity.class, sort.getClass());
        RecyclerView list = sort.findViewById(R.id.recyclerView);
        // The ivSelect mark in a row drops that sport from the top bar.
        Jobs.clickInRow(list, "Virtual Football", R.id.ivSelect);
        AppDriver.idleUntil("Virtual Football dropped", () -> texts(topBar).equals(List.of("All", "Football", "Basketball", "Tennis", "screen")));
        Jobs.waitForAnswers();

        // The rows are the parents of the ivSort drag handles, and their bounds give the drag's
        // start and end.
        View from = (View) inRow(list, "Tennis", R.id.ivSort).getParent(), to = (View) inRow(list, "Basketball", R.id.ivSort).getParent();
        // The drag runs down the middle of the row's width. It starts at the Tennis row's centre
        // and ends 10px above the Basketball row's centre, so the drop lands in the target's upper
        // half.
        float x = from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f, y1 = to.getTop() + to.getHeight() / 2f - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The handle's click comes after ACTION_DOWN, as it would in a real press on the handle.
        from.findViewById(R.id.ivSort).performClick();
        // Nine moves go from y to y1 in eighths, so from y=300 to y1=150 they land at 300, 281.25,
        // 262.5 and so on down to 150.
        for (int i = 0; i <= 8; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + (y1 - y) * i / 8);
        }
        touch(list, MotionEvent.ACTION_UP, x, y1);
        // After the drop, settle lets the reordered list's work and answers run before the top bar
        // is checked.
        settle();
        AppDriver.idleUntil("Tennis before Basketball", () -> texts(topBar).equals(List.of("All", "Football", "Tennis", "Basketball", "screen")));
    }

    /** A Browse sport row expands to Live Events / Starting Soon / View All; a league lists its matches. */
    @Test
    public void browseSportRowOpensLeaguesAndMatches() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.click(main, R.id.navigation_hot);
        View browse = Jobs.screen(main, BrowseFragment.class).findViewById(R.id.recyclerView);
        // iv_collection in the Football row expands that row into its three links.
        Jobs.clickInRow(browse, "Football", R.id.iv_collection);
        Jobs.tapLabel(browse, "Starting Soon");
        Activity championships = AppDriver.next();
        assertEquals(BrowseChampionshipsFragment.class, championships.getClass());
        View soon = Jobs.screen((FragmentActivity) championships, SportsBrowseFragment.class);
        Jobs.waitForText(soon, "England");
        // A league without a match in the next hour must not be listed under Starting Soon.
        assertFalse(texts(soon).contains("UEFA Champions League"));
        Jobs.tapLabel(soon, "England");
        Jobs.tapLabel(soon, "Premier League");
        Activity list = AppDriver.next();
        // The full name is needed because a MatchListActivity of the popular package is already
        // imported.
        assertEquals(com.raltelin.ffsport.activity.browse.championships.activitylist.MatchListActivity.class, list.getClass());
        Jobs.waitForText(list, "Arsenal");
    }

    /** Browse "Live Events" lists live matches, "Starting Soon" those of the next hour. */
    @Test
    public void liveEventsAndStartingSoonLists() {
        MainActivity main = Jobs.start();
        Jobs.click(main, R.id.navigation_hot);
        Jobs.click(main, R.id.rlLiveEvent);
        Activity live = AppDriver.next();
        assertEquals(LiveEventListActivity.class, live.getClass());
        Jobs.waitForText(live, "Arsenal");
        // Liverpool must be missing here because it is not live.
        assertFalse(texts(live.getWindow().getDecorView()).contains("Liverpool"));
        // The live list is closed so that the main screen is on top again for the next click.
        live.finish();
        Jobs.click(main, R.id.rlSatrtingSoon);
        Activity soon = AppDriver.next();
        assertEquals(StartingSoonListActivity.class, soon.getClass());
        Jobs.waitForText(soon, "Liverpool");
        List<String> shown = texts(soon.getWindow().getDecorView());
        assertTrue(shown.contains("Sevilla"));
        // Live matches and matches further off than the next hour are both kept out of the
        // Starting Soon list.
        assertFalse(shown.contains("Arsenal") || shown.contains("Manchester City"));
    }

    /** The star of a match row adds it to and removes it from the favourites; logged out it asks for a login. */
    @Test
    public void matchStarAddsAndRemovesFavourite() {
        MainActivity main = Jobs.start();
        View page = Jobs.screen(main, PopularHighlightFragment.class);
        settle();
        // Logged out, the star must not add a favourite, and only a toast asking for a login
        // should appear.
        Jobs.clickInRow(page, "Sevilla", R.id.iv_collection);
        // The start may switch a visitor's list to the vertical layout; each layout has its own wording.
        boolean vertical = ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter() instanceof PopularAdapter;
        assertEquals(vertical ? "Please log in first" : "You haven't logged in yet, please log in first", Jobs.lastToast());

        Jobs.logIn(main, Jobs.newPhone());
        // The same row is starred again after the login, and this time the favourite has to take
        // effect.
        Jobs.clickInRow(page, "Sevilla", R.id.iv_collection);
        AppDriver.idleUntil("a full star", () -> starOf(page, "Sevilla") == R.drawable.collect_icon_faveourites);
        // The match id must also enter the app-wide matchList, which keeps the star through a
        // refresh.
        AppDriver.idleUntil("the favourite kept over a refresh", () -> FfSportApplication.matchList.contains("5006"));
        Jobs.clickInRow(page, "Sevilla", R.id.iv_collection);
        // The empty star and removal from matchList are awaited together, so a redrawn icon alone
        // is not enough.
        AppDriver.idleUntil("an empty star", () -> starOf(page, "Sevilla") == R.drawable.uncollect_icon_faveourites
                && !FfSportApplication.matchList.contains("5006"));
    }

    /**
     * The star of a league adds it to the favourites, shown in Favourites > Other, where cancel
     * removes it; Other, opened again, lists each recommended match once.
     */
    @Test
    public void leagueStarAddsFavouriteShownInOther() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.tapLabel(popular(main, R.id.rv_type), "Football");
        Activity championships = AppDriver.next();
        Jobs.click(championships, R.id.tv_tab2);
        View sports = Jobs.screen((FragmentActivity) championships, SportsFragment.class);
        Jobs.tapLabel(sports, "England");
        Jobs.clickInRow(sports, "Premier League", R.id.iv_collection);
        AppDriver.idleUntil("a full star", () -> starOf(sports, "Premier League") == R.drawable.collect_icon_faveourites);
        // getLId is turned into a string so that the comparison works whatever numeric type it
        // has.
        AppDriver.idleUntil("the favourite league kept", () -> FfSportApplication.leagueList.stream().anyMatch(l -> "101".equals(String.valueOf(l.getLId()))));
        championships.finish();

        // After the championships screen closes, settle lets the delayed start-up work finish
        // before the Popular chips are tapped.
        settle();
        Jobs.tapLabel(popular(main, R.id.recyclerViewTitle), "Favourites");
        Jobs.tapLabel(popular(main, R.id.recyclerViewFL), "Other");
        View other = Jobs.screen(main, PopularFavouritesOtherFragment.class);
        // On the Other page the star of a favourite league acts as cancel.
        Jobs.clickInRow(other, "Premier League", R.id.iv_collection);
        Jobs.waitForText(other, "Your list of favorite games is empty");
        // With no favourite league left, the Championships heading must go together with the list.
        assertFalse(texts(other).contains("Championships"));

        // Recommended matches fill the emptied page, and Real Madrid marks them.
        Jobs.waitForText(other, "Real Madrid");
        Jobs.tapLabel(popular(main, R.id.recyclerViewTitle), "Highlight");
        // Leaving for Highlight and coming back reloads the Other page, so a second copy of the
        // recommended list would show up here.
        Jobs.tapLabel(popular(main, R.id.recyclerViewTitle), "Favourites");
        Jobs.waitForAnswers();
        // The screen is looked up again because the visit may have built a new view of the
        // fragment.
        assertEquals(1, java.util.Collections.frequency(texts(Jobs.screen(main, PopularFavouritesOtherFragment.class)), "Real Madrid"));
    }

    /** Favourites > Events shows the starred matches, live ones apart, and Clear empties a section; Viewed lists the match opened, and once cleared the recommended matches once. */
    @Test
    public void favouriteEventsShowStarredMatchesAndClear() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        View highlight = Jobs.screen(main, PopularHighlightFragment.class);
        settle();
        Jobs.clickInRow(highlight, "Liverpool", R.id.iv_collection);
        Jobs.clickInRow(highlight, "Arsenal", R.id.iv_collection);
        // Both match ids must be stored before the page changes, or the Events page could load
        // without them.
        AppDriver.idleUntil("two favourites", () -> FfSportApplication.matchList.containsAll(List.of("5001", "5002")));
        // Opening a match's detail is what places it in Viewed, and Tottenham confirms that the
        // detail loaded.
        Jobs.tapLabel(highlight, "Manchester City");
        Activity detail = AppDriver.next();
        assertEquals(SportDetailActivity.class, detail.getClass());
        Jobs.waitForText(detail, "Tottenham");
        detail.finish();

        Jobs.tapLabel(popular(main, R.id.recyclerViewTitle), "Favourites");
        View events = Jobs.screen(main, PopularFavouritesEventsFragment.class);
        Jobs.waitForText(events, "Arsenal");
        Jobs.waitForText(events, "Liverpool");
        // tvClearLive clears only the live section, and it asks for confirmation first.
        events.findViewById(R.id.tvClearLive).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        // matchList must equal exactly ["5002"], so the clear removes the live id from the
        // app-wide list as well as from the screen.
        AppDriver.idleUntil("the live section cleared", () -> !texts(events).contains("Arsenal") && texts(events).contains("Liverpool")
                && FfSportApplication.matchList.equals(List.of("5002")));

        Jobs.tapLabel(popular(main, R.id.recyclerViewFL), "Viewed");
        View viewed = Jobs.screen(main, PopularFavouritesViewedFragment.class);
        Jobs.waitForText(viewed, "Manchester City vs Tottenham");
        // A starred match that was never opened must not appear under Viewed.
        assertFalse(texts(viewed).contains("Liverpool"));

        viewed.findViewById(R.id.tvClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Once Viewed is cleared, recommended matches fill the page, and Enyimba marks them.
        Jobs.waitForText(viewed, "Enyimba");
        // Two round trips through Events reload Viewed twice, and the count below must still be
        // one.
        for (int visit = 0; visit < 2; visit++) {
            Jobs.tapLabel(popular(main, R.id.recyclerViewFL), "Events");
            Jobs.tapLabel(popular(main, R.id.recyclerViewFL), "Viewed");
            Jobs.waitForAnswers();
        }
        assertEquals(1, java.util.Collections.frequency(texts(Jobs.screen(main, PopularFavouritesViewedFragment.class)), "Enyimba"));
    }

    /** A live favourite's odds open the quick-bet sheet on the option tapped, and "Add to bet slip" saves it. */
    @Test
    public void favouriteEventOddsOpenTheSheetAndAddToSlip() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        View highlight = Jobs.screen(main, PopularHighlightFragment.class);
        settle();
        Jobs.clickInRow(highlight, "Arsenal", R.id.iv_collection);
        AppDriver.idleUntil("the favourite", () -> FfSportApplication.matchList.contains("5001"));
        Jobs.tapLabel(popular(main, R.id.recyclerViewTitle), "Favourites");
        // The Events page is looked up anew on each get, so a rebuilt fragment view is still
        // found.
        java.util.function.Supplier<View> events = () -> Jobs.screen(main, PopularFavouritesEventsFragment.class);
        BettingJobsTest.cell(events, R.id.liveRecyclerView, 0, R.id.ll_show_pop);
        View row = ((RecyclerView) events.get().findViewById(R.id.liveRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        // The second ll_show_pop of the first live row is the option tapped, and the sheet's text
        // below names it as the draw.
        BettingJobsTest.all(row, R.id.ll_show_pop).get(1).performClick();
        Dialog sheet = Jobs.dialogWith(R.id.tvStakeLimit);
        assertEquals("1x2 : Draw", Jobs.text(sheet, R.id.tv_info));
        BettingJobsTest.click(sheet, R.id.llAddBet);
        Jobs.waitForAnswers();
        // The toast is read only after the answers are in, since the slip is saved through a
        // request.
        assertEquals("Already added to bet slip", Jobs.lastToast());
    }

    /**
     * The Intent as the system hands it to the new screen: written to a Parcel and read back, so a
     * list extra is a copy and not the caller's own list.
     */
    static Intent handedOver(Intent intent) {
        // The Parcel is taken from the pool and must be recycled once the copy has been read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 or the read would find
        // nothing.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Sends one touch at (x, y) through the RecyclerView's own dispatch, so its touch listeners
     * and drag helper see it as a finger would. Down and event times are the same uptime, with no
     * meta state. The 20ms idle after each event lets posted work and any drag animation step run
     * before the next event.
     */
    private static void touch(RecyclerView list, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The view with this id in the row (shown below root) with exactly this text, once shown. */
    static View inRow(View root, String text, int id) {
        // A one-cell array carries the lookup out of the lambda, because a lambda can only capture
        // effectively final locals.
        View[] found = new View[1];
        AppDriver.idleUntil("'" + text + "' shown", () -> (found[0] = Jobs.inRow(root, text, id)) != null);
        return found[0];
    }

    /**
     * Gives the resource id that the star's background was created from, or 0 when the star has no
     * background. This lets tests compare against collect_icon_faveourites and
     * uncollect_icon_faveourites directly, and it waits through inRow until the row is shown.
     */
    static int starOf(View root, String team) {
        View star = inRow(root, team, R.id.iv_collection);
        return star.getBackground() == null ? 0 : shadowOf(star.getBackground()).getCreatedFromResId();
    }

    /** Lets the app's delayed start-up work (posted for up to 1.5 s) run, as a user waits for the page. */
    static void settle() {
        // Idling the main looper for 2s runs any task posted up to 1.5s ahead, and the answers it
        // sets off are then drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Jobs.waitForAnswers();
    }

    /**
     * Visible texts in on-screen order, which the tests use both for membership checks and for
     * exact sequence comparisons.
     */
    static List<String> texts(View root) {
        return AppDriver.visibleTexts(root);
    }

    /** A view of the Popular tab. */
    static View popular(MainActivity main, int id) {
        // Looked up through the current PopularFragment on each call, so a view from a recreated
        // fragment is never kept around.
        return Jobs.screen(main, PopularFragment.class).findViewById(id);
    }
}
