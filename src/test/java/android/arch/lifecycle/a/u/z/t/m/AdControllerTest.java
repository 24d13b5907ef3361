/*
 * Tests the Unity Ads timer of AdController, which reads a JSON array of entries. Entry 1 drives
 * the timer unless some entry's pack equals the host package, and that entry then wins. An ad
 * appears only while the chosen entry's status is true, and each show raises the iscraftinggame
 * preference.
 */
package android.arch.lifecycle.a.u.z.t.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrodex.creative.mastercraft.new2020game.AdTestBase;
import com.mojang.minecraftpe.MainActivity;

import org.junit.Test;

import java.util.Base64;
import java.util.List;

public class AdControllerTest extends AdTestBase {
    /**
     * Builds one entry with init 5, pe1 10 and pe2 20, the schedule that
     * assertShownAfterInitThenRepeated expects; only id, status and pack vary.
     */
    private static String unity(String id, boolean status, String pack) {
        return "{\"id\": \"" + id + "\", \"name\": \"video\", \"testMode\": true, \"init\": 5,"
                + " \"pe1\": 10, \"pe2\": 20, \"status\": " + status + ", \"pack\": \"" + pack + "\"}";
    }

    /** The timer reads the config that the test hands in instead of the asset. */
    private static void start(MainActivity host, String config) {
        new AdController(host).data = config;
    }

    /** Shown after init seconds, then again within pe1 to pe2, counting iscraftinggame. */
    @Test
    public void showsAfterInitThenEveryPe1ToPe2() {
        MainActivity host = host();
        // The id is Base64-encoded here, so a shown line that names game-1 proves that the timer
        // decodes it.
        String id = Base64.getEncoder().encodeToString("game-1".getBytes());
        start(host, "[{}, " + unity(id, true, "other") + "]");
        assertShownAfterInitThenRepeated("Unity Ads video shown: game game-1");
        // Two ads were shown, at 5 s and again before 24.5 s, so the counter stands at 2.
        assertEquals(2, prefs(host).getInt("iscraftinggame", 0));
    }

    /** Status false shows nothing; the package's own entry overrides entry 1. */
    @Test
    public void statusFalseShowsNothingAndThePackageEntryOverrides() {
        MainActivity host = host();
        String off = unity("Z2FtZS0x", false, "other");
        start(host, "[{}, " + off + "]");
        // Sixty seconds cover the init and several periods, so an empty list means status false
        // stopped every show.
        idle(60);
        assertTrue(ads.isEmpty());
        // A third entry names this host's package; its plain id is printed as it stands.
        start(host, "[{}, " + off + ", " + unity("plain-game", true, host.getPackageName()) + "]");
        // 5.1 s passes the 5 s init, so exactly one ad is due.
        idle(5.1);
        assertEquals(List.of("Unity Ads video shown: game plain-game"), ads);
    }
}
