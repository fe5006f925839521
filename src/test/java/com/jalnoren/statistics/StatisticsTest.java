/*
 * Checks Statistics by the lines it writes under the log tag "Aiolos". Each line is a method name
 * followed by its argument list. ShadowLog is cleared before each test, so index 0 is always that
 * test's first call.
 */
package com.jalnoren.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    /**
     * Only the messages, in log order.
     */
    private static List<String> aiolos() {
        return ShadowLog.getLogsForTag("Aiolos").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsTracksAndPagesReachAiolos() {
        Statistics statistics = Statistics.getInstance();
        statistics.onEvent("open");
        statistics.onEvent("open", "home", "1");
        statistics.startTrack("track", "desc", Collections.singletonMap("k", "v"));
        statistics.startTrackMap("track", "{\"a\":\"b\"}");
        statistics.onPageStart("page");
        statistics.onPageEnd("page");
        assertEquals("recordEvent [open]", aiolos().get(0));
        assertEquals("recordEvent [open, home, 1]", aiolos().get(1));
        assertEquals("startTrack [track, desc, {k=v}]", aiolos().get(2));
        // The JSON string is turned into a map, so it prints as {a=b}.
        assertEquals("startTrack [track, {a=b}]", aiolos().get(3));
        assertEquals("onResume []", aiolos().get(4));
        assertEquals("onPause []", aiolos().get(5));
    }

    @Test
    public void emptyPartsDropOrShortenTheCall() {
        Statistics statistics = Statistics.getInstance();
        // An empty event name or type, an empty event-start name, or an empty description with no
        // map writes nothing.
        statistics.onEvent("");
        statistics.onEvent("type", "");
        statistics.onEventStart("k", "", "tag");
        statistics.startTrack("track", "");
        assertTrue(aiolos().isEmpty());

        // An empty value falls back to the two-part event; an empty desc to the map-only track.
        statistics.onEvent("type", "name", "");
        statistics.startTrack("track", "", Collections.singletonMap("k", "v"));
        assertEquals("recordEvent [type, name]", aiolos().get(0));
        assertEquals("startTrack [track, {k=v}]", aiolos().get(1));
    }

    @Test
    public void timedEventReportsItsDuration() {
        Statistics statistics = Statistics.getInstance();
        // A timed event ends with its key and a duration, without the name or tag. An end with no
        // matching start reports duration=-1.
        statistics.onEventStart("level", "one", "tag");
        statistics.onEventEnd("level", "one", "tag");
        statistics.onEventEnd("never");
        assertEquals("startEvent [level, one, tag]", aiolos().get(0));
        assertTrue(aiolos().get(1).matches("endEvent \\[level, duration=\\d+]"));
        assertEquals("endEvent [never, duration=-1]", aiolos().get(2));
    }
}
