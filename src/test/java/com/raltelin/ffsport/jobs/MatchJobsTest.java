package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.sport.live.SportDetailActivity;
import com.raltelin.ffsport.activity.sport.video.FullScreenVideoActivity;
import com.raltelin.ffsport.activity.webview.WebViewActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppDriver;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of a match's detail, video, search, virtual sports and the casino pages. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    /** Browse's search finds the server's matches by name and offers the word among the recent searches next time; too short a word is refused. */
    @Test
    public void searchFindsMatchesAndRemembersTheWord() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.click(main, R.id.navigation_hot);
        Activity search = openSearch(main);
        View root = search.getWindow().getDecorView();
        AppDriver.idleUntil("no recent searches", () -> Jobs.shownText(root, "Recent searches") == null);

        search(search, "La");
        Jobs.waitForText(search, "No results found");

        search(search, "Lakers");
        Jobs.waitForText(search, "LA Lakers");
        Jobs.waitForText(search, "Boston Celtics");
        assertEquals(null, Jobs.shownText(root, "Real Madrid"));

        search.onBackPressed();
        search = openSearch(main);
        Jobs.waitForText(search, "Clear Search（1）");
        Jobs.tap(search, "Lakers");
        Jobs.waitForText(search, "LA Lakers");

        // The keyboard's search key (an editor action without a key event) searches too.
        Jobs.type(search, R.id.et_search_text, "Djokovic");
        ((EditText) search.findViewById(R.id.et_search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Jobs.waitForText(search, "N. Djokovic");
        // Cleared recent searches do not come back with the next short word.
        search(search, "La");
        Jobs.waitForText(search, "Clear Search（2）");
        Jobs.click(search, R.id.iv_icon_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Jobs.waitForAnswers();
        search(search, "La");
        assertEquals(null, Jobs.shownText(search.getWindow().getDecorView(), "Recent searches"));
    }

    /** A visitor's search offers the server's hot words; a tap on one shows its matches. */
    @Test
    public void visitorSearchesByAHotWord() {
        MainActivity main = Jobs.start();
        Jobs.click(main, R.id.navigation_hot);
        Activity search = openSearch(main);
        Jobs.tap(search, "Djokovic");
        Jobs.waitForText(search, "N. Djokovic");
        Jobs.waitForText(search, "C. Alcaraz");
    }

    /** A live match's animation icon opens its detail on the animation; closing it shows the match from the server. */
    @Test
    public void matchDetailShowsTheMatchAndItsAnimation() {
        MainActivity main = Jobs.start();
        scrollTo(main, "Enyimba");
        row(main, "Enyimba").findViewById(R.id.iv_live).performClick();
        Activity detail = AppDriver.next();
        assertEquals(SportDetailActivity.class, detail.getClass());
        assertTrue(detail.findViewById(R.id.videoMode).isShown());
        assertEquals(StubServer.FB + "/media/5007/animation", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        Jobs.click(detail, R.id.back);
        Jobs.waitForText(detail, "Kano Pillars");
        Jobs.waitForText(detail, "NPFL");
        Jobs.waitForText(detail, "0 : 0");
        Jobs.waitForText(detail, "1x2");
    }

    /** A match's video icon opens the landscape player on its stream; the star makes it a favourite. */
    @Test
    public void liveVideoPlaysTheMatchStreamAndFavouritesIt() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        scrollTo(main, "Arsenal");
        row(main, "Arsenal").findViewById(R.id.iv_live).performClick();
        Activity video = AppDriver.next();
        assertEquals(FullScreenVideoActivity.class, video.getClass());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        Jobs.waitForText(video, "Premier League");
        VideoView player = (VideoView) ((ViewGroup) video.findViewById(R.id.mVideoView)).getChildAt(0);
        assertEquals(StubServer.FB + "/media/5001/live.m3u8", shadowOf(player).getVideoPath());

        Jobs.click(video, R.id.collectIv);
        ImageView star = video.findViewById(R.id.collectIv);
        AppDriver.idleUntil("the favourite star", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect);
    }

    /**
     * A virtual sport in the top bar puts its rounds and matches in Popular's place, a live
     * round's matches with the time played; Back, or the back key, brings Popular again, and other
     * keys go on to the system.
     */
    @Test
    public void virtualSportShowsItsRoundsAndMatches() throws IOException, InterruptedException {
        // A round begins every 180 s (the catalogue's period) and is live for its first 120 s.
        long second = System.currentTimeMillis() / 1000 % 180;
        if (second >= 100) {
            Thread.sleep((181 - second) * 1000);
        }
        MainActivity main = Jobs.start();
        View page = openVirtual(main);
        List<String> teams = virtualTeams();
        Jobs.waitForText(main, "Virtual Football");
        AppDriver.idleUntil("a virtual match", () -> AppDriver.visibleTexts(page).stream().anyMatch(teams::contains));
        assertTrue(AppDriver.visibleTexts(page).stream().anyMatch(text -> text.startsWith("Round ")));
        AppDriver.idleUntil("a live match", () -> AppDriver.visibleTexts(page).stream().anyMatch(text -> text.startsWith("Under way：")));
        String played = AppDriver.visibleTexts(page).stream().filter(text -> text.startsWith("Under way：")).findFirst().get();
        String[] time = played.substring("Under way：".length()).split("：");
        long shown = Long.parseLong(time[0]) * 60 + Long.parseLong(time[1]);
        second = System.currentTimeMillis() / 1000 % 180;
        assertTrue(played + " at second " + second + " of the round", shown <= second + 2 && shown >= second - 10);

        Jobs.tap(main, "Back");
        Jobs.waitForText(main, "Highlight");

        openVirtual(main);
        assertFalse("a volume key is left to the system", main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        Jobs.waitForText(main, "Highlight");
    }

    /** A match of a coming round opens with its teams, state and markets; an odd shows market, option and price. */
    @Test
    public void virtualMatchShowsItsMarkets() throws IOException {
        MainActivity main = Jobs.start();
        View page = openVirtual(main);
        RecyclerView rounds = page.findViewById(R.id.recyclerViewTop);
        AppDriver.idleUntil("two rounds", () -> rounds.getChildCount() > 1);
        // The list polls every second; the user picks the next round after a poll.
        RecyclerView.Adapter<?> firstLoad = rounds.getAdapter();
        AppDriver.idleUntil("the list's next poll", () -> rounds.getAdapter() != firstLoad && rounds.getChildCount() > 1);
        TextView next = (TextView) rounds.getChildAt(1).findViewById(R.id.tvHighlight);
        next.performClick();
        RecyclerView matches = page.findViewById(R.id.recyclerView);
        AppDriver.idleUntil("the round's matches", () -> matches.getChildCount() > 0);
        List<String> teams = virtualTeams();
        View first = matches.getChildAt(0);
        List<String> shown = new ArrayList<>(AppDriver.visibleTexts(first));
        shown.retainAll(teams);
        assertEquals(2, shown.size());
        first.performClick();

        Activity detail = AppDriver.next();
        for (String team : shown) {
            Jobs.waitForText(detail, team);
        }
        Jobs.waitForText(detail, "1x2");
        Jobs.waitForText(detail, "Not Started");
        Jobs.tap(detail, "Home");
        assertTrue(Jobs.lastToast(), Jobs.lastToast().matches("1x2 - Home - \\d+\\.\\d+"));
    }

    /** Taps the virtual sport of Popular's top bar; returns the virtual page that takes Popular's place. */
    private static View openVirtual(MainActivity main) {
        Jobs.tap(main, "Virtual Football");
        AppDriver.idleUntil("the virtual page", () -> main.findViewById(R.id.recyclerViewTop) != null);
        return (View) main.findViewById(R.id.recyclerViewTop).getParent();
    }

    /** The teams of the server's virtual leagues. */
    private static List<String> virtualTeams() throws IOException {
        List<String> teams = new ArrayList<>();
        try (FileReader catalogue = new FileReader("stubs/server/catalogue.json")) {
            JsonObject virtual = JsonParser.parseReader(catalogue).getAsJsonObject().getAsJsonObject("virtual");
            for (JsonElement league : virtual.getAsJsonArray("leagues")) {
                for (JsonElement team : league.getAsJsonObject().getAsJsonArray("teams")) {
                    teams.add(team.getAsString());
                }
            }
        }
        return teams;
    }

    /** Live casino lists the server's three games on one screen, each caption whole; a game's table opens its launch URL in the web page. */
    @Test
    @Config(qualifiers = Jobs.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveCasinoGameOpensItsTableInTheWebPage() {
        playGame("Live casino", "Baccarat", "Hot", 3, "Baccarat（3）", "Speed Baccarat");
    }

    /** Slot machine lists the server's two slots on one screen, each caption whole; a slot opens its launch URL in the web page. */
    @Test
    @Config(qualifiers = Jobs.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slotGameOpensInTheWebPage() {
        playGame("Slot machine", "Fruit Slots", "Contains more than 2 games", 2, "Fruit Slots（2）", "Lucky Sevens");
    }

    /**
     * Logged in, opens the Popular page `tab`, which shows `tiles` games, the game `game` (whole
     * `caption` under its name, a marker for its list of games) and there (its sub-list titled
     * `title`) `table`.
     */
    private static void playGame(String tab, String game, String caption, int tiles, String title, String table) {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.tap(main, tab);
        Jobs.waitForText(main, game);
        View tile = row(main, game);
        assertEquals(tiles, Jobs.rowsShown((RecyclerView) tile.getParent()));
        TextView bottom = tile.findViewById(R.id.tvBottom);
        assertEquals(caption, bottom.getText().toString());
        assertTrue("the caption shows whole", bottom.getHeight() >= bottom.getLayout().getHeight()
                && bottom.getBottom() <= ((View) bottom.getParent()).getHeight());
        ImageView marker = tile.findViewById(R.id.ivRight);
        assertTrue("the marker shows", marker.isShown() && marker.getDrawable() != null);
        Jobs.tap(main, game);
        Activity list = AppDriver.next();
        Jobs.waitForText(list, title);
        Jobs.tap(list, table);
        Activity page = AppDriver.next();
        assertEquals(WebViewActivity.class, page.getClass());
        Jobs.waitForText(page, table);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StubServer.MAIN + "/game/"));
    }

    /** Browse's search bar opens the search screen. */
    private static Activity openSearch(MainActivity main) {
        Jobs.click(main, R.id.ll_search);
        return AppDriver.next();
    }

    /** Types the word into the search box and presses the keyboard's Enter. */
    private static void search(Activity activity, String word) {
        Jobs.type(activity, R.id.et_search_text, word);
        EditText box = activity.findViewById(R.id.et_search_text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppDriver.idleUntil("the search to be handled", () -> true);
    }

    /** Waits for the lists to load, then scrolls them down as a finger would until the text shows. */
    private static void scrollTo(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        AppDriver.idleUntil("a list", () -> !lists(root).isEmpty());
        AppDriver.idleUntil("'" + text + "' in a list", () -> {
            for (RecyclerView list : lists(root)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return Jobs.shownText(root, text) != null;
        });
    }

    /** The shown lists that can scroll further down. */
    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> found = new ArrayList<>();
        if (view instanceof RecyclerView && view.isShown() && view.canScrollVertically(1)) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        View view = Jobs.shownText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
