package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the system does and plays the other clients of its Realtime Database. */
final class Harness {
    private Harness() {
    }

    static void clearDatabase() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("magazines", Context.MODE_PRIVATE);
    }

    /** Launches WallpaperActivity through the launcher intent and lets the main looper run. */
    static ActivityController<WallpaperActivity> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** The node of the remote config, at the path the bundled settings name. */
    static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(prefs().getString("seas", "") + prefs().getString("muthu", ""));
    }

    /** The remote config node as another client reads it, or null when there is none. */
    static ConfigNode remoteNode() {
        final ConfigNode[] node = new ConfigNode[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot.getValue(ConfigNode.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return node[0];
    }

    /** After a launch, a newer config published remotely, then the launch that fetches it. */
    static ActivityController<WallpaperActivity> launchWith(AdConfig config) {
        ConfigNode node = new ConfigNode();
        node.rounds = prefs().getLong("fills", 0) + 1;
        node.ninja = config;
        remote().setValue(node);
        return launch();
    }

    /** A config that keeps every gate's "yacht" open and every workplace shut. */
    static AdConfig config() {
        AdConfig config = new AdConfig();
        config.realty = 100;
        config.keeps = 10;
        config.panama = 8;
        config.complies = "";
        return config;
    }

    /** A workplace string whose gate opens on its first check, for the network named under key. */
    static String workplace(String networkKey, String id, long waitMillis) {
        return "5,5,0,1,1000," + prefs().getString(networkKey, "") + "," + id + "," + waitMillis;
    }

    static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** Runs the main looper until background decodes and posted callbacks have ended. */
    static void idle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
