/*
 * Checks the small screens stations, lined, joshua and debbie one at a time. Each is built with
 * Robolectric and its buttons or menu are clicked. The intents it starts, whether it finishes and
 * its texts are then compared with values the app keeps in the "magazines" preferences. The setUp
 * launch of WallpaperActivity stores those values and the bundled config, which the lookups and
 * the stations gate checks rely on.
 */
package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import static com.zentero.cute.reflection.hdwallpaper.wallpaperhd.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Empties the Realtime Database so that no node published by another test reaches this
        // launch.
        clearDatabase();
        launch();
    }

    /**
     * joshua and debbie set a bare TextView as their content view, so it is the first child of
     * android.R.id.content.
     */
    private static String text(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /**
     * The store link: the prefix kept under "bhargava" followed by this app's package name, which
     * stations and lined share.
     */
    private static String storeWebLink() {
        return prefs().getString("bhargava", "") + app().getPackageName();
    }

    @Test
    public void stationsButtonsExitShareAndRate() {
        Activity screen = Robolectric.buildActivity(stations.class).setup().get();
        // The sheets view shows the text under "rent", and clicking it starts an ACTION_SEND
        // share.
        assertEquals(prefs().getString("rent", ""), ((TextView) screen.findViewById(R.id.sheets)).getText().toString());
        screen.findViewById(R.id.sheets).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is checked: the "details?id=" query with the package
        // name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app().getPackageName()));
        screen.findViewById(R.id.twelve).performClick();
        assertEquals(Uri.parse(storeWebLink()), shadowOf(screen).getNextStartedActivity().getData());
        screen.findViewById(R.id.alot).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stationsClosesOnLaterResumeUnlessItsGatePassed() {
        // With only the bundled config stored, a pause and resume finishes stations.
        ActivityController<stations> shut = Robolectric.buildActivity(stations.class).setup();
        shut.pause().resume();
        assertTrue(shut.get().isFinishing());

        AdConfig config = config();
        // A workplace11 whose gate opens on its first check keeps stations open through the same
        // pause and resume.
        config.workplace11 = workplace("replied", "admob-unit", 0);
        launchWith(config);
        ActivityController<stations> open = Robolectric.buildActivity(stations.class).setup();
        open.pause().resume();
        assertFalse(open.get().isFinishing());
    }

    @Test
    public void stationsAndLinedOpenBeforeAnyConfigIsStored() {
        // Clears every stored setting and config. Even then, creating either screen must not
        // finish it.
        prefs().edit().clear().commit();
        assertFalse(Robolectric.buildActivity(stations.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(lined.class).setup().get().isFinishing());
    }

    @Test
    public void linedShowsSettingsAndTilesOpenStoreAppElseWeb() {
        ActivityController<lined> controller = Robolectric.buildActivity(lined.class).setup();
        lined screen = controller.get();
        assertEquals(prefs().getString("cultural", ""), ((TextView) screen.findViewById(R.id.lakhan)).getText().toString());
        assertEquals(prefs().getString("module", ""), ((TextView) screen.findViewById(R.id.settlement)).getText().toString());

        // heath opens the web link made of the "bhargava" prefix and the value under "airplanes".
        screen.findViewById(R.id.heath).performClick();
        assertEquals(Uri.parse(prefs().getString("bhargava", "") + prefs().getString("airplanes", "")),
                shadowOf(screen).getNextStartedActivity().getData());

        // The store-app link is "former" plus "maaran". A resolver registered for it in package
        // "senior" lets the package manager find a store app, so the thoroughly tile must target
        // that package.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs().getString("former", "") + prefs().getString("maaran", "")));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = prefs().getString("senior", "");
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(view, store);
        screen.findViewById(R.id.thoroughly).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(view.getData(), opened.getData());
        assertEquals(prefs().getString("senior", ""), opened.getComponent().getPackageName());
    }

    @Test
    public void linedMenuSharesStoreLinkAndExitFinishes() {
        lined screen = Robolectric.buildActivity(lined.class).setup().get();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(storeWebLink(), share.getStringExtra(Intent.EXTRA_TEXT));
        ViewGroup main = screen.findViewById(R.id.mainLL);
        // The exit button is the last child of mainLL, and clicking it finishes lined.
        main.getChildAt(main.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void joshuaShowsTextAndReturnsOkAfterItsWait() {
        // The delay is passed as a long because joshua reads it with getLongExtra, which returns
        // the default 0 for an int extra.
        Intent intent = new Intent(app(), joshua.class).putExtra("aandaleeb", 2000L).putExtra("connected", "Wait");
        joshua screen = Robolectric.buildActivity(joshua.class, intent).setup().get();
        assertEquals("Wait", text(screen));
        // joshua stays open until its delay has run.
        assertFalse(screen.isFinishing());
        // Advances the main looper's clock by the full delay, so the posted callback sets
        // RESULT_OK and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void debbieShowsTheMessageAfterSettingAWallpaper() {
        WallpaperActivity activity = launch().get();
        // yale sets the wallpaper and starts debbie. Building debbie with that intent must show
        // the text under "torque", which setting the wallpaper copies into "pens".
        activity.findViewById(R.id.yale).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(prefs().getString("torque", ""), text(Robolectric.buildActivity(debbie.class, opened).setup().get()));
    }
}
