/*
 * Tests the AdMob interstitial timer of UnityTask. Each construction counts a launch in the
 * timedellay preference. Entry 0 drives the timer unless an entry's pack names the host package.
 * Ads appear only while status is true and a preference is past its threshold, and after each
 * close the next show is scheduled within pe1 to pe2 seconds.
 */
package android.arch.lifecycle.a.u.z.t.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrodex.creative.mastercraft.new2020game.AdTestBase;
import com.google.android.gms.ads.InterstitialAd;
import com.mojang.minecraftpe.MainActivity;

import org.junit.Test;

import java.util.Base64;
import java.util.List;

public class UnityTaskTest extends AdTestBase {
    /**
     * Builds entry 0 with a fixed idApp and the unit Base64-encoded into idpopup, so a shown line
     * naming the plain unit proves that it is decoded.
     */
    private static String admob(String unit, boolean status) {
        return "{\"idApp\": \"YXBwLTE=\", \"idpopup\": \""
                + Base64.getEncoder().encodeToString(unit.getBytes()) + "\", \"init\": 5,"
                + " \"pe1\": 10, \"pe2\": 20, \"status\": " + status + "}";
    }

    /** The timer reads the config that the test hands in instead of the asset. */
    private static void start(MainActivity host, String config) {
        new UnityTask(host).data = config;
    }

    /** Launches counted; shown after init only past a threshold, again after each close. */
    @Test
    public void showsAfterInitOncePastAThresholdAndAgainAfterClose() {
        MainActivity host = host();
        start(host, "[" + admob("unit-1", true) + "]");
        // The first construction counted one launch.
        assertEquals(1, prefs(host).getInt("timedellay", 0));
        idle(60);
        // With iscraftinggame at 0 and one launch, no threshold is met, so 60 s show nothing.
        assertTrue(ads.isEmpty());

        // 16 is set as a value past the threshold, and commit writes it at once, before the timer
        // reads it.
        prefs(host).edit().putInt("iscraftinggame", 16).commit();
        start(host, "[" + admob("unit-1", true) + "]");
        // The second construction counts the second launch.
        assertEquals(2, prefs(host).getInt("timedellay", 0));
        assertShownAfterInitThenRepeated("AdMob interstitial shown: unit-1");
    }

    /** The interstitial reloaded after a failed load still repeats after its close. */
    @Test
    public void aReloadAfterAFailedLoadKeepsTheRepeat() {
        MainActivity host = host();
        prefs(host).edit().putInt("iscraftinggame", 16).commit();
        // The first load reports no fill, so the show at 5 s needs a second load, and the close of
        // that ad must still arm the repeat.
        InterstitialAd.failLoads = 1;
        start(host, "[" + admob("unit-1", true) + "]");
        assertShownAfterInitThenRepeated("AdMob interstitial shown: unit-1");
    }

    /** Status false shows nothing; the package's own entry overrides entry 0. */
    @Test
    public void statusFalseShowsNothingAndThePackageEntryOverrides() {
        MainActivity host = host();
        prefs(host).edit().putInt("iscraftinggame", 16).commit();
        start(host, "[" + admob("unit-1", false) + "]");
        idle(60);
        assertTrue(ads.isEmpty());
        // The package entry uses plain keys: id instead of a Base64 idpopup, and no idApp.
        start(host, "[" + admob("unit-1", false) + ", {\"pack\": \"" + host.getPackageName()
                + "\", \"id\": \"plain-unit\", \"init\": 5, \"pe1\": 10, \"pe2\": 20, \"status\": true}]");
        // 5.1 s passes the entry's init of 5.
        idle(5.1);
        assertEquals(List.of("AdMob interstitial shown: plain-unit"), ads);
    }
}
