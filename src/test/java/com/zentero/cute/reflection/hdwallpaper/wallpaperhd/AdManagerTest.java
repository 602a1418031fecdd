/*
 * Checks AdManager's gates and its ad networks from end to end. Each test publishes a config
 * through Harness.launchWith and relaunches WallpaperActivity so that it fetches that config. It
 * then reads the outcome from log entries tagged per network, from AdManager's show and click
 * counters and from the "magazines" preferences. The setUp launch stores the bundled settings and
 * round, which every prefs lookup and launchWith's round number depend on. Network values and
 * messages are read from the keys the app stores rather than written literally.
 */
package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import static com.zentero.cute.reflection.hdwallpaper.wallpaperhd.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() {
        // Empties the shared Realtime Database so that a node published by an earlier test can't
        // be fetched here.
        clearDatabase();
        launch();
    }

    /**
     * The place the launch-time ad is counted under, as stored under "carrier"; after an instant
     * ad its counters are checked alongside those of "racks".
     */
    private static String launchPlacement() {
        return prefs().getString("carrier", "");
    }

    /**
     * Only workplace21 is set; the other workplaces keep Harness.config's nulls and stay shut.
     */
    private static AdConfig instant(String workplace21) {
        AdConfig config = config();
        config.workplace21 = workplace21;
        return config;
    }

    @Test
    public void adMobInstantAdLoadsAtLaunchShowsAndCountsTheShow() {
        Activity activity = launchWith(instant(workplace("replied", "admob-unit", 0))).get();
        // shown counts every log entry of the tag over the whole test, so 1 means exactly one show
        // at launch.
        assertEquals(1, shown("AdMob"));
        assertEquals(1, AdManager.getShowCount(activity, launchPlacement()));
        assertEquals(1, AdManager.getShowCount(activity, prefs().getString("racks", "")));
        // With no wait the value under "temple" matches the one under "yankee"; with a wait it
        // matches "anshumat" instead, as the next test checks.
        assertEquals(prefs().getString("yankee", ""), prefs().getString("temple", ""));
    }

    @Test
    public void audienceNetworkInstantAdLoadsAtLaunchAndShows() {
        launchWith(instant(workplace("theodore", "fb-placement", 0)));
        assertEquals(1, shown("AudienceNetwork"));
    }

    @Test
    public void unityInstantAdShowsItsPlacementAndCountsTheClick() {
        Activity activity = launchWith(instant(workplace("cuba", "game#video", 0))).get();
        // The Unity show is seen only through its log entry, which carries the "gameId#placement"
        // unit id unchanged.
        assertTrue(ShadowLog.getLogsForTag("UnityAds").get(0).msg.contains("game#video"));
        // For Unity the test checks the click counter rather than the show counter, under both the
        // launch place and "racks".
        assertEquals(1, AdManager.getClickCount(activity, launchPlacement()));
        assertEquals(1, AdManager.getClickCount(activity, prefs().getString("racks", "")));
    }

    @Test
    public void instantAdWithAWaitWaitsForJoshuaToReturn() {
        // A waitMillis of 1500 puts joshua in front of the ad, so nothing is shown until joshua
        // returns.
        WallpaperActivity activity = launchWith(instant(workplace("replied", "admob-unit", 1500))).get();
        assertEquals(0, shown("AdMob"));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(joshua.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1500, request.intent.getLongExtra("aandaleeb", 0));
        assertEquals(prefs().getString("opinion", ""), request.intent.getStringExtra("connected"));
        assertEquals(prefs().getString("anshumat", ""), prefs().getString("temple", ""));

        // joshua is run with the request's own intent, and its 1500 ms delay is advanced on the
        // main looper. Its result code is then handed back to the activity as the system would do
        // it, and only then does the ad show.
        joshua screen = Robolectric.buildActivity(joshua.class, request.intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(1, shown("AdMob"));
    }

    @Test
    public void preloadedAdLoadsAtLaunchShowsWhileBrowsingAndReloadsOnResume() {
        AdConfig config = config();
        config.workplace22 = workplace("replied", "admob-preloaded", 0);
        ActivityController<WallpaperActivity> controller = launchWith(config);
        // The preloaded interstitial is already loaded after launch, before any browsing.
        assertTrue(AdManager.adMobInterstitial.isLoaded());
        Gallery gallery = controller.get().findViewById(R.id.regulators);
        // Each getView call gives the gate a check. The loop stops at the first AdMob show or
        // after keeps + 5 calls, which is 16 with Harness's keeps of 10, so a gate that never
        // opens fails the assertion instead of looping forever.
        for (int i = 0; i <= config.keeps + 5 && shown("AdMob") == 0; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, shown("AdMob"));

        // Kept to prove that resume replaces the shown interstitial with a new, loaded instance.
        com.google.android.gms.ads.InterstitialAd shownAd = AdManager.adMobInterstitial;
        controller.pause().resume();
        idle();
        assertNotSame(shownAd, AdManager.adMobInterstitial);
        assertTrue(AdManager.adMobInterstitial.isLoaded());
    }

    @Test
    public void unityPreloadedAdCountsTheClickUnderItsOwnPlace() {
        AdConfig config = config();
        config.workplace22 = workplace("cuba", "game#preloaded", 0);
        Activity activity = launchWith(config).get();
        Gallery gallery = activity.findViewById(R.id.regulators);
        for (int i = 0; i <= config.keeps + 5 && shown("UnityAds") == 0; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, shown("UnityAds"));
        // The click is counted under the place stored as "contacted", not under the launch place.
        assertEquals(1, AdManager.getClickCount(activity, prefs().getString("contacted", "")));
    }

    @Test
    public void shouldShowAdCountsEachPlaceAndHonoursLoadAfterEachAndMax() {
        Activity activity = launch().get();
        // On place "rule" with loadAfter 2, each 3 and max 1000, the first two calls are refused
        // and the third passes. After that every third call passes, so calls 3 and 6 of 7 pass.
        boolean[] expected = {false, false, true, false, false, true, false};
        for (boolean show : expected) {
            assertEquals(show, AdManager.shouldShowAd(activity, "rule", 2L, 3L, 1000L));
        }
        // Each place keeps its own count, so "other" with loadAfter 0 and each 1 passes on its
        // first call despite the calls made on "rule".
        assertTrue(AdManager.shouldShowAd(activity, "other", 0L, 1L, 1000L));
        // The launch place's count, kept under "tagging" plus its name; the test expects a max
        // equal to that count to refuse the call.
        long drawn = prefs().getLong("tagging" + launchPlacement(), 0);
        assertFalse(AdManager.shouldShowAd(activity, launchPlacement(), 0L, 1L, drawn));
    }

    @Test
    public void dailyShowAndClickCapsShutTheGate() {
        // With maxShows 1 the first launch shows the AdMob ad and the relaunch finds the daily cap
        // reached, so the count over both stays at 1.
        launchWith(instant("1,5,0,1,1000," + prefs().getString("replied", "") + ",admob-unit,0"));
        launch();
        assertEquals(1, shown("AdMob"));

        // maxClicks 1 does the same for Unity, whose shows are counted as clicks, as the Unity
        // test above shows.
        launchWith(instant("5,1,0,1,1000," + prefs().getString("cuba", "") + ",game#video,0"));
        launch();
        assertEquals(1, shown("UnityAds"));
    }

    @Test
    public void showAdFromAnotherScreenShowsAndCountsNothing() {
        AdConfig config = config();
        // A complies equal to "fond" turns "suzuki" on, as WallpaperActivityTest checks, and
        // failures are then toasted.
        config.complies = prefs().getString("fond", "");
        config.workplace22 = workplace("replied", "admob-preloaded", 0);
        launchWith(config);
        // Asking AdManager to show on lined, a screen other than WallpaperActivity, gives no show,
        // no count under "contacted" and the "fined" toast.
        Activity other = Robolectric.buildActivity(lined.class).setup().get();
        AdManager.showAd(other, 0, prefs().getString("contacted", ""));
        assertEquals(0, shown("AdMob"));
        assertEquals(0, AdManager.getShowCount(other, prefs().getString("contacted", "")));
        assertEquals(prefs().getString("fined", ""), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAdIdFailsAndIsToastedOnlyWhenSuzukiIsOn() {
        // An empty ad unit id makes the load fail; with complies empty the failure shows no toast.
        AdConfig config = instant(workplace("replied", "", 0));
        launchWith(config);
        assertEquals(0, ShadowToast.shownToastCount());

        // launchWith raises the round again, so the same config with complies "fond" is fetched
        // anew, and the failure is now toasted with text ending in "species".
        config.complies = prefs().getString("fond", "");
        launchWith(config);
        assertEquals(0, shown("AdMob"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(prefs().getString("species", "")));
    }
}
