/*
 * Supplies the shared harness for the ad tests. Each test builds a fresh activity with launch or
 * host and reads and writes the app's preference file through prefs.
 * assertShownAfterInitThenRepeated holds the timing that every timer test using init 5, pe1 10 and
 * pe2 20 expects.
 */
package com.calrodex.creative.mastercraft.new2020game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.mojang.minecraftpe.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric: the AsyncTasks read the config asset at once (their results
 * still arrive on the main looper), simulated time moves only through {@link #idle}, and the
 * lines that the stand-ins print for each ad shown are collected in {@link #ads}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list; some tests
     * clear it between steps.
     */
    protected final List<String> ads = new ArrayList<>();
    /**
     * Captured when the instance is built, before collectShownAds swaps System.out, so
     * restoreConsole can put the earlier stream back.
     */
    private final PrintStream console = System.out;

    @Before
    public void collectShownAds() {
        // Must happen before any activity is built, since the timers start their tasks during
        // setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Wraps the earlier console with autoflush, so every line still reaches it.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                // Only println(String) is overridden; every ad line carries " shown: ", and other
                // output passes through without being collected.
                if (line.contains(" shown: ")) ads.add(line);
                super.println(line);
            }
        });
    }

    @After
    public void restoreConsole() {
        // Without this, the next test would capture this wrapper as its console and keep adding
        // lines to this test's list.
        System.setOut(console);
    }

    protected static ActivityController<GameActivity> launch() {
        // setup() drives create, start, resume and visible, so the activity's timers start here.
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    protected static MainActivity host() {
        // Runs the same full lifecycle for a plain MainActivity, the host that the ad classes
        // take.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static SharedPreferences prefs(Context context) {
        // Mode 0 is MODE_PRIVATE, and the file is named "out" followed by the package name, the
        // file that holds timedellay and iscraftinggame.
        return context.getSharedPreferences("out" + context.getPackageName(), 0);
    }

    /** Runs what is due now, then moves simulated time on by the given seconds. */
    protected static void idle(double seconds) {
        // Milliseconds are truncated, so idle(0) runs only tasks that are already due, such as
        // posted load and close callbacks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** For a timer with init 5, pe1 10 and pe2 20: the ad at 5 s, the next one 10 to 19 s later. */
    protected void assertShownAfterInitThenRepeated(String ad) {
        // At 4.9 s nothing may have shown yet.
        idle(4.9);
        assertTrue(ads.isEmpty());
        idle(0.2);
        assertEquals(List.of(ad), ads);
        // At 14.9 s there is still one ad, since the repeat cannot come before 5 + 10 = 15 s.
        idle(9.8);
        assertEquals(1, ads.size());
        // The one after the repeat comes at 25 s or later
        idle(9.6);
        // By 24.5 s the repeat, due no later than 5 + 19 = 24 s, has come, and nothing after it
        // has.
        assertEquals(2, ads.size());
    }
}
