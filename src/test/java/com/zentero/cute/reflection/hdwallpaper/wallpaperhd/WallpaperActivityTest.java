/*
 * Checks WallpaperActivity's main flows with native graphics, so bitmaps decode to real pixels. An
 * image is identified by pixel (0,0) of the resource named in R.array.peanuts for gallery items,
 * or in R.array.mice for the preview, wallpaper, saved and shared image. Each test launches
 * through Harness and checks the gallery, the preview, the wallpaper, files in Downloads, the
 * share intent or the config's round trip through the Realtime Database. setUp does not launch, so
 * tests that publish a config launch first to store the round that launchWith increments.
 */
package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import static com.zentero.cute.reflection.hdwallpaper.wallpaperhd.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {

    @Before
    public void setUp() {
        clearDatabase();
    }

    /**
     * Pixel (0,0) stands for a whole image: two bitmaps count as the same picture when it matches.
     */
    private static int colorOf(int resId) {
        return BitmapFactory.decodeResource(app().getResources(), resId).getPixel(0, 0);
    }

    /**
     * Turns the name at index in a string array into a resource id, with the resource type read
     * from "cotton"; 0 means no such resource.
     */
    private static int resId(int arrayId, int index) {
        Resources res = app().getResources();
        return res.getIdentifier(res.getStringArray(arrayId)[index], prefs().getString("cotton", ""), app().getPackageName());
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * listFiles returns null while Downloads doesn't exist, which counts as no files.
     */
    private static File[] downloads() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void launchLoadsSettingsFillsGalleryAndStoresBundledConfig() {
        WallpaperActivity activity = launch().get();
        String[] thumbs = activity.getResources().getStringArray(R.array.peanuts);
        Gallery gallery = activity.findViewById(R.id.regulators);
        // One gallery item per name in R.array.peanuts.
        assertEquals(thumbs.length, gallery.getAdapter().getCount());
        assertTrue(resId(R.array.peanuts, 0) != 0);
        ImageView item = (ImageView) gallery.getAdapter().getView(2, null, gallery);
        assertEquals(colorOf(resId(R.array.peanuts, 2)), ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(0, 0));
        // After a first launch the round "fills" holds the bundled "miquelon" value. The config in
        // "part" carries the bundled "preset" as keeps and "undertaken" as complies.
        assertEquals(Long.parseLong(prefs().getString("miquelon", "")), prefs().getLong("fills", 0));
        AdConfig stored = new Gson().fromJson(prefs().getString("part", ""), AdConfig.class);
        assertEquals(Long.parseLong(prefs().getString("preset", "")), stored.keeps);
        assertEquals(prefs().getString("undertaken", ""), stored.complies);
    }

    @Test
    public void selectingAnItemShowsItsImageInThePreview() {
        WallpaperActivity activity = launch().get();
        ((Gallery) activity.findViewById(R.id.regulators)).setSelection(1);
        // Lets the selection callback and the image decode finish before the preview is read.
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.screaming)).getDrawable()).getBitmap();
        assertEquals(colorOf(resId(R.array.mice, 1)), shown.getPixel(0, 0));
    }

    @Test
    public void setAsWallpaperSetsSelectedImageAndOpensDebbie() {
        WallpaperActivity activity = launch().get();
        ((Gallery) activity.findViewById(R.id.regulators)).setSelection(2);
        // With item 2 selected, the system wallpaper's pixel must match mice[2], debbie must be
        // started and "pens" must hold the "torque" text.
        activity.findViewById(R.id.yale).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colorOf(resId(R.array.mice, 2)), wallpaper.getPixel(0, 0));
        assertEquals(debbie.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(prefs().getString("torque", ""), prefs().getString("pens", ""));
    }

    @Test
    public void saveCopiesSelectedImageToDownloadsEachTimeAfresh() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperActivity activity = launch().get();
        ((Gallery) activity.findViewById(R.id.regulators)).setSelection(1);
        // Two saves of the same item leave a single file in Downloads, byte for byte the raw
        // resource, so the second save replaces the first rather than adding a copy.
        activity.findViewById(R.id.remaining).performClick();
        activity.findViewById(R.id.remaining).performClick();
        File[] saved = downloads();
        assertEquals(1, saved.length);
        try (InputStream image = activity.getResources().openRawResource(resId(R.array.mice, 1))) {
            assertArrayEquals(image.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
        assertEquals(debbie.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The message for debbie starts with the text under "ravindrasvarup" and ends with the
        // saved file's name.
        assertTrue(prefs().getString("pens", "").startsWith(prefs().getString("ravindrasvarup", "")));
        assertTrue(prefs().getString("pens", "").endsWith(saved[0].getName()));
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnceGranted() {
        WallpaperActivity activity = launch().get();
        // Without the write permission the click only requests it and saves nothing.
        activity.findViewById(R.id.remaining).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(0, downloads().length);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted first and the result then delivered directly, as the system
        // would; with every result granted, the save runs and debbie opens.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().length);
        assertEquals(debbie.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void shareSendsCachedPngThroughFileProvider() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperActivity activity = launch().get();
        // Item 0 is shared without a selection change. The chooser wraps an ACTION_SEND whose
        // stream is a content URI, which is opened through the content resolver and decoded to
        // compare with mice[0].
        activity.findViewById(R.id.cached).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("image/png", send.getType());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(colorOf(resId(R.array.mice, 0)), shared.getPixel(0, 0));
        }
    }

    @Test
    public void remoteConfigIsPushedFetchedAndAppliedOffline() {
        // Finding the node empty after clearDatabase, this launch pushes the bundled config, and
        // remoteNode reads it back as another client would.
        launch();
        ConfigNode pushed = remoteNode();
        assertEquals(prefs().getLong("fills", 0), pushed.rounds);
        assertEquals(Long.parseLong(prefs().getString("preset", "")), pushed.ninja.keeps);

        AdConfig config = config();
        config.complies = prefs().getString("fond", "");
        // A node with round fills + 1 is fetched on the next launch. Its round is adopted, its
        // config replaces "part", and complies "fond" turns "suzuki" on.
        launchWith(config);
        assertEquals(pushed.rounds + 1, prefs().getLong("fills", 0));
        assertEquals(config.complies, new Gson().fromJson(prefs().getString("part", ""), AdConfig.class).complies);
        assertTrue(prefs().getBoolean("suzuki", false));

        // Offline and with the remote node removed, a launch keeps the stored config, so "suzuki"
        // stays true, and leaves the database empty.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        clearDatabase();
        launch();
        assertTrue(prefs().getBoolean("suzuki", false));
        assertNull(remoteNode());
    }

    @Test
    public void configWithGloucesterOneOpensStations() {
        // Stores the bundled round first so that launchWith's node is newer.
        launch();
        AdConfig config = config();
        // gloucester 1 makes the launch that applies this config start stations.
        config.gloucester = 1;
        WallpaperActivity activity = launchWith(config).get();
        assertEquals(stations.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
