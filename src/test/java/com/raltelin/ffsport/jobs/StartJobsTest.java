package com.raltelin.ffsport.jobs;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.ffsport.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;

/** Jobs of the start and the main tabs (jobs.md part 1). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** J1: the launcher opens WelcomeActivity, which leads to MainActivity with the server's matches on Popular. */
    @Test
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
    }
}
