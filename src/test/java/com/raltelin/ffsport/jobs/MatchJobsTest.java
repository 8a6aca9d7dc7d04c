package com.raltelin.ffsport.jobs;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppDriver;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of a match's detail, video, search, virtual sports and the casino pages (jobs.md J35-J41). */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    /** J35: Browse's search finds the server's matches by name and keeps the word among the recent searches; too short a word is refused. */
    @Test
    public void searchFindsMatchesAndRemembersTheWord() {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.click(main, R.id.navigation_hot);
        Jobs.click(main, R.id.ll_search);
        Activity search = AppDriver.next();
        View root = search.getWindow().getDecorView();
        AppDriver.idleUntil("no recent searches", () -> shown(root, "Recent searches") == null);

        search(search, "La");
        Jobs.waitForText(search, "No results found");

        search(search, "Lakers");
        Jobs.waitForText(search, "LA Lakers");
        Jobs.waitForText(search, "Boston Celtics");
        assertEquals(null, shown(root, "Real Madrid"));

        search(search, "");
        Jobs.waitForText(search, "Clear Search（1）");
        tap(search, "Lakers");
        Jobs.waitForText(search, "LA Lakers");
    }

    /** J36: a live match's animation icon opens its detail on the animation; closing it shows the match from the server. */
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

    /** J37: a match's video icon opens the landscape player on its stream; the star makes it a favourite. */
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

    /** J40: Live casino lists the server's games; a game's table opens its launch URL in the web page. */
    @Test
    public void liveCasinoGameOpensItsTableInTheWebPage() {
        playGame("Live casino", "Baccarat", "Baccarat（3）", "Speed Baccarat");
    }

    /** J41: Slot machine lists the server's slots; a slot opens its launch URL in the web page. */
    @Test
    public void slotGameOpensInTheWebPage() {
        playGame("Slot machine", "Fruit Slots", "Fruit Slots（2）", "Lucky Sevens");
    }

    /** Logged in, opens the Popular page `tab`, the game `game` (its sub-list titled `title`) and there `table`. */
    private static void playGame(String tab, String game, String title, String table) {
        MainActivity main = Jobs.startLoggedIn(Jobs.newPhone());
        Jobs.waitForText(main, tab);
        tap(main, tab);
        Jobs.waitForText(main, game);
        tap(main, game);
        Activity list = AppDriver.next();
        Jobs.waitForText(list, title);
        Jobs.waitForText(list, table);
        tap(list, table);
        Activity page = AppDriver.next();
        assertEquals(WebViewActivity.class, page.getClass());
        Jobs.waitForText(page, table);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StubServer.MAIN + "/game/"));
    }

    /** Types the word into the search box and presses the keyboard's Enter. */
    private static void search(Activity activity, String word) {
        Jobs.type(activity, R.id.et_search_text, word);
        EditText box = activity.findViewById(R.id.et_search_text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppDriver.idleUntil("the search to be handled", () -> true);
    }

    /** The shown TextView whose text is `text`. */
    private static TextView shown(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the innermost view around it that handles clicks gets the click. */
    private static void tap(Activity activity, String text) {
        View view = shown(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idleUntil("the tap to be handled", () -> true);
    }

    /** Waits for the lists to load, then scrolls them down as a finger would until the text shows. */
    private static void scrollTo(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        AppDriver.idleUntil("a list", () -> !lists(root).isEmpty());
        AppDriver.idleUntil("'" + text + "' in a list", () -> {
            for (RecyclerView list : lists(root)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return shown(root, text) != null;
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
        View view = shown(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
