/*
 * Checks MatchStringUtils' lookups from numeric or string codes to English labels for sports,
 * periods, match states, bet outcomes, market tags and virtual-league phases. It also checks what
 * each lookup gives for a code it does not know.
 */
package com.raltelin.ffsport.activity.sport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchStringUtilsTest {

    @Test
    public void sportNamesById() {
        assertEquals("Football", MatchStringUtils.getSportNameByType(1));
        assertEquals("Basketball", MatchStringUtils.getSportNameByType(3));
        assertEquals("Ice hockey", MatchStringUtils.getSportNameByType(5));
        assertEquals("Virtual Soccer", MatchStringUtils.getSportNameByType(35));
        // An unknown sport id gives an empty string, not null.
        assertEquals("", MatchStringUtils.getSportNameByType(999));
        // The static gameId is expected to read "1" here.
        assertEquals("1", MatchStringUtils.gameId);
    }

    @Test
    public void periodsAreSportIdTimesThousandPlusNumber() {
        // The test name reads the code as sport id times 1000 plus a period number: 3004 pairs
        // sport 3, Basketball above, with Q4, and 2003 gives Set 3.
        assertEquals("1st Half", MatchStringUtils.getPe(1001));
        assertEquals("2nd Half", MatchStringUtils.getPe(1002));
        assertEquals("Penalties", MatchStringUtils.getPe(1006));
        assertEquals("Set 3", MatchStringUtils.getPe(2003));
        assertEquals("Q4", MatchStringUtils.getPe(3004));
        // For sport 3, periods 5 and 6 map to half labels rather than further quarters.
        assertEquals("1st Half", MatchStringUtils.getPe(3005));
        assertEquals("2nd Half", MatchStringUtils.getPe(3006));
        assertEquals("", MatchStringUtils.getPe(0));
        // getMcPeString must agree with getPe, checked on a code past the listed ones.
        assertEquals(MatchStringUtils.getPe(3007), MatchStringUtils.getMcPeString(3007));
    }

    @Test
    public void matchStatesAndOutcomes() {
        assertEquals("Ended", MatchStringUtils.getMatchState(0));
        assertEquals("Not Started", MatchStringUtils.getMatchState(4));
        assertEquals("Live", MatchStringUtils.getMatchState(5));
        assertEquals("", MatchStringUtils.getMatchState(9));

        assertEquals("No Result", MatchStringUtils.getOutComeString(0));
        assertEquals("Draw", MatchStringUtils.getOutComeString(2));
        assertEquals("Lost", MatchStringUtils.getOutComeString(3));
        assertEquals("Won", MatchStringUtils.getOutComeString(4));
        assertEquals("Half Won", MatchStringUtils.getOutComeString(5));
        assertEquals("Half Lost", MatchStringUtils.getOutComeString(6));
        assertEquals("Cancelled", MatchStringUtils.getOutComeString(7));
        assertEquals("Settled", MatchStringUtils.getOutComeString(1));
    }

    @Test
    public void marketTagsPhasesAndRegions() {
        assertEquals("Popular", MatchStringUtils.getTpsString("1"));
        assertEquals("Over/Under", MatchStringUtils.getTpsString("5"));
        // A tag with no mapping is returned unchanged rather than emptied.
        assertEquals("Asian Lines", MatchStringUtils.getTpsString("Asian Lines"));

        assertEquals("Quarter-final", MatchStringUtils.getVirtualLgPhase(1004));
        assertEquals("Final", MatchStringUtils.getVirtualLgPhase(1007));
        // 1001 has no phase label and gives an empty string.
        assertEquals("", MatchStringUtils.getVirtualLgPhase(1001));

        assertTrue(MatchStringUtils.isIntercontinental("Intercontinental"));
        // Both the capitalised word and lowercase "international" count; null gives false rather
        // than throwing.
        assertTrue(MatchStringUtils.isIntercontinental("international"));
        assertFalse(MatchStringUtils.isIntercontinental("England"));
        assertFalse(MatchStringUtils.isIntercontinental(null));
    }
}
