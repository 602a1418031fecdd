/*
 * Loads, counts and shows full-screen ads from AdMob, Facebook or Unity Ads, picking the network
 * by comparing the name given to setAdNetwork with type strings read from the "magazines"
 * preferences. init must run before the other calls, and setAdNetwork before any load or show.
 * loadInterstitial shows its ad as soon as it loads, through showAfterLoad. loadPlacement only
 * loads, and showAd shows that ad later. Either show path can first start joshua for a result, and
 * onActivityResult then calls showLoadedAd. Daily show and click counters live in the same
 * preferences, keyed by prefix, date without dashes and placement.
 */
package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper for AdMob, Facebook and Unity interstitials. All state is static and shared, so at
 * most one "instant" ad (loadInterstitial, shown when it loads) and one "preloaded" ad
 * (loadPlacement, shown later through showAd) exist at a time. Each new load replaces the earlier
 * one. The network type strings come from the "magazines" preferences read in init, not from
 * constants.
 */
public class AdManager {
    /**
     * Reassigned by nearly every method and callback to the preferences of the activity at hand;
     * showLoadedAd and the ad callbacks read whatever instance was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * Lower-cased network name from setAdNetwork, compared with facebookType, adMobType and
     * unityType; a value matching none of them takes the "exquisite" toast branch.
     */
    private static String adNetwork;
    /**
     * Request code for starting joshua, parsed in init; onActivityResult reacts only to this code.
     */
    private static int activityRequestCode;
    private static String errorSuffix;
    private static String facebookType;
    private static String adMobType;
    private static String unityType;
    private static String requestCodeDefault;
    /**
     * Preloaded AdMob ad from loadPlacement; isAdReady and showLoadedAd (when fromLoadCallback is
     * false) read it.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Instant AdMob ad from loadInterstitial, shown by showLoadedAd when fromLoadCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd instantAdMobInterstitial;
    private static InterstitialAd fbInterstitial;
    private static InterstitialAd instantFbInterstitial;
    private static AdRequest adRequest;
    private static Context applicationContext;
    public static String adPlacement;
    private static String dateSeparator;
    private static String emptyString;
    /**
     * Counts load calls of both kinds; isAdReady only checks whether it is still zero.
     */
    private static int loadCount;
    private static Activity currentActivity;
    public static String preloadedPlacement;
    public static String instantPlacement;
    public static String preloadedUnityPlacement = "";
    public static String instantUnityPlacement = "";
    public static String preloadedUnityGameId = "";
    public static String instantUnityGameId = "";
    private static Context toastContext;
    /**
     * Chooses the instant ad (true, set by showAfterLoad) or the preloaded ad (false, set by
     * showAd) when showLoadedAd runs.
     */
    private static boolean fromLoadCallback;
    /**
     * Activity passed to showAd, which starts joshua from it and compares its class with
     * currentActivity.
     */
    private static Activity pendingActivity;
    public static String lastPlacement;

    /**
     * The lower-casing means the type strings stored in preferences must be lower case to match; a
     * null network throws NullPointerException here.
     */
    public static void setAdNetwork(String network) {
        adNetwork = network.toLowerCase();
    }


    /**
     * Reads the network type strings, error suffix and request code from the "magazines"
     * preferences once per process; the other methods build keys from dateSeparator and
     * emptyString, so they need this call first.
     */
    public static void init(Activity obj) {

        // getString never returns null here because the default is "", so after the first call
        // facebookType is non-null and later calls skip the whole block.
        if (facebookType == null) {
            prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("species", emptyString);
            requestCodeDefault = prefs.getString("patented", emptyString);
            facebookType = prefs.getString("theodore", emptyString);
            adMobType = prefs.getString("replied", emptyString);
            unityType = prefs.getString("cuba", emptyString);
            // When "satyavrata" is missing, the "patented" value is parsed instead; if the chosen
            // string is not a whole number, parseInt throws NumberFormatException out of init.
            activityRequestCode = Integer.parseInt(prefs.getString("satyavrata", requestCodeDefault));
            dateSeparator = "-";
        }
    }


    /**
     * got the ad show count for a particular placement on current date
     */
    public static long getShowCount(Activity obj, String place) {
        // java.sql.Date prints yyyy-mm-dd, so removing the dashes gives a yyyymmdd day stamp; the
        // key is "certainty" + yyyymmdd + place, the same one showAd and showAfterLoad increment,
        // and a day with no shows returns 0.
        String key = "certainty" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + place;
        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * got the ad click count for a particular placement on current date
     */
    public static long getClickCount(Activity obj, String place) {
        // Same day-stamped key layout as getShowCount but with "farmington", the prefix the click,
        // leave-application and Unity finish callbacks increment.
        String key = "farmington" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + place;
        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * check the should show and increment the placement show count
     */
    public static Boolean shouldShowAd(Activity obj, String place, Long loadAfter, Long each, Long max) {

        // The per-placement call count under "polymers" + place is raised and saved before the
        // check, so every call counts even when the result is false.
        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String key = "polymers" + place;
        Long value = prefs.getLong(key, 0);
        value = value + 1;
        editor.putLong(key, value);
        editor.apply();

        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
        Long allowed = prefs.getLong("tagging" + place, 0);
        // Zero for the first call after loadAfter, so the first ad comes right after loadAfter
        // calls and then every each calls; each must be nonzero or the modulo throws
        // ArithmeticException, and a null Long argument throws on unboxing.
        Long diff = value - loadAfter - 1;

        // Example with loadAfter 2, each 3, max 5: calls 1 and 2 return false, call 3 has diff 0
        // and returns true, calls 4 and 5 give diff 1 and 2, call 6 gives diff 3 and returns true,
        // all only while the stored "tagging" count stays below 5.
        if (value > loadAfter && ((diff) % each == 0) && allowed < max) {
            return true;
        }
        return false;
    }

    /**
     * load interstitial and show it as soon as it is loaded
     */
    public static void loadInterstitial(String network, Activity obj, Long waitMillis, String place) {

        // For AdMob and Facebook, network is the ad unit or placement id; for Unity it must be
        // "gameId#placement".
        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
        try {
            currentActivity = obj;
            toastContext = obj;
            instantPlacement = place;
            lastPlacement = place;
            // Raised before the network check, so even a failed or unknown-network load makes
            // loadCount nonzero for isAdReady.
            loadCount++;


            // A null adNetwork throws here, which the catch below turns into a log line and, when
            // "suzuki" is true, a toast.
            if (adNetwork.equals(adMobType)) {
                instantAdMobInterstitial = new com.google.android.gms.ads.InterstitialAd(obj);
                instantAdMobInterstitial.setAdUnitId(network);
                adRequest = new AdRequest.Builder().build();

                instantAdMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                        // Uses the static currentActivity rather than obj, so if another load runs
                        // before this callback, the ad is shown against the newer activity.
                        if (instantAdMobInterstitial != null) {
                            showAfterLoad(currentActivity, waitMillis, place);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Errors are toasted only when the "suzuki" preference is true; otherwise
                        // they only reach standard output.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("suzuki", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app through the ad counts as a click: both the placement key
                        // and the aggregate key built from the "racks" preference value get plus
                        // one for today.
                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        String key = "farmington" + s.replace(dateSeparator, emptyString) + instantPlacement;
                        long v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        // Second counter under the "racks" value, so one event raises the
                        // placement total and the aggregate total together.
                        key = "farmington" + s.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                        v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                instantAdMobInterstitial.loadAd(adRequest);

            } else if (adNetwork.equals(facebookType)) {

                // Replaces any earlier instant Facebook ad without destroying it; only destroyAds
                // calls destroy.
                instantFbInterstitial = new InterstitialAd(obj, network);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {


                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("suzuki", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                        // Shown directly rather than through showAfterLoad. On this path no
                        // "certainty" count is recorded and waitMillis has no effect.
                        if (instantFbInterstitial != null) {
                            instantFbInterstitial.show();
                        }

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                        // Same double click count as the AdMob leave-application callback, under
                        // instantPlacement and under the "racks" value.
                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        String key = "farmington" + s.replace(dateSeparator, emptyString) + instantPlacement;
                        long v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        key = "farmington" + s.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                        v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                };
                instantFbInterstitial.setAdListener(interstitialAdListener);
                instantFbInterstitial.loadAd();
            } else if (adNetwork.equals(unityType)) {
                // Example: "123#video" splits into game id "123" and placement "video"; a string
                // with no '#' or with more than one leaves length other than 2 and only the
                // "exquisite" toast runs.
                String[] networkParts = network.split("#");
                instantUnityGameId = "";
                instantUnityPlacement = "";

                if (networkParts.length == 2) {
                    instantUnityGameId = networkParts[0];
                    instantUnityPlacement = networkParts[1];

                    IUnityAdsListener listener = new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {
                            // Unity may report readiness for other placements; only the instant
                            // placement is shown, and showAfterLoad is skipped, so no "certainty"
                            // count is written on this path.
                            if (s.equals(instantUnityPlacement)) {
                                UnityAds.show(currentActivity, instantUnityPlacement);
                            }
                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                            // Both COMPLETED and ERROR add one click under "farmington"; a SKIPPED
                            // finish writes nothing.
                            if (finishState == UnityAds.FinishState.COMPLETED) {

                                SharedPreferences.Editor editor = prefs.edit();
                                String ss = new Date(System.currentTimeMillis()).toString();
                                String key = "farmington" + ss.replace(dateSeparator, emptyString) + instantPlacement;
                                long v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                key = "farmington" + ss.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                                v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);

                            } else if (finishState == UnityAds.FinishState.ERROR) {

                                SharedPreferences.Editor editor = prefs.edit();
                                String ss = new Date(System.currentTimeMillis()).toString();
                                String key = "farmington" + ss.replace(dateSeparator, emptyString) + instantPlacement;
                                long v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                key = "farmington" + ss.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                                v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);
                            }

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            System.out.println(s);
                            if (prefs.getBoolean("suzuki", false)) {
                                Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }
                    };

                    // The fourth argument is the Unity test-mode flag, taken from the same
                    // "suzuki" preference that gates the toasts.
                    UnityAds.initialize(currentActivity, instantUnityGameId, listener, prefs.getBoolean("suzuki", false));
                    UnityAds.load(instantUnityPlacement);
                } else {

                    // On this path the "exquisite" toast marks a malformed Unity network string,
                    // not an unknown network.
                    if (prefs.getBoolean("suzuki", false)) {
                        Toast.makeText(toastContext, prefs.getString("exquisite", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }


        } catch (Exception ex) {
            // ex.getMessage may be null, which prints and toasts as "null".
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("suzuki", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * load interstitial to be shown later through showAd
     */
    public static void loadPlacement(String network, Activity obj, String place) {

        // Prepares the preloaded ad. Nothing is shown when it loads; showAd later shows it through
        // showLoadedAd with fromLoadCallback false.
        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
        try {
            currentActivity = obj;
            toastContext = obj;
            preloadedPlacement = place;
            lastPlacement = place;

            loadCount++;

            // Each call builds a new preloaded ad, so a preloaded ad that was never shown is
            // dropped.
            if (adNetwork.equals(adMobType)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(obj);
                adMobInterstitial.setAdUnitId(network);
                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {

                    // No show on load; readiness is polled through isAdReady and the show goes
                    // through showAd.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("appearing", i + errorSuffix);
                        if (prefs.getBoolean("suzuki", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        // Clicks here are counted under preloadedPlacement, the place given to
                        // loadPlacement.
                        String key = "farmington" + s.replace(dateSeparator, emptyString) + preloadedPlacement;
                        long v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        key = "farmington" + s.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                        v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                // Loading is asynchronous; isAdReady reports false through
                // adMobInterstitial.isLoaded until this completes.
                adMobInterstitial.loadAd(adRequest);

            } else if (adNetwork.equals(facebookType)) {

                fbInterstitial = new InterstitialAd(obj, network);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        Log.e("appearing", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("suzuki", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Left empty because the preloaded Facebook ad waits for showAd;
                    // fbInterstitial.isAdLoaded is what isAdReady checks.
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        String key = "farmington" + s.replace(dateSeparator, emptyString) + preloadedPlacement;
                        long v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        key = "farmington" + s.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                        v = 1 + prefs.getLong(key, 0);
                        editor.putLong(key, v);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                };
                fbInterstitial.setAdListener(interstitialAdListener);
                fbInterstitial.loadAd();
            } else if (adNetwork.equals(unityType)) {

                // Unlike loadInterstitial, a Unity string that does not split into exactly two
                // parts leaves both preloaded fields empty and shows no toast.
                String[] networkParts = network.split("#");
                preloadedUnityGameId = "";
                preloadedUnityPlacement = "";

                if (networkParts.length == 2) {
                    preloadedUnityGameId = networkParts[0];
                    preloadedUnityPlacement = networkParts[1];

                    IUnityAdsListener listener = new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            // COMPLETED and ERROR both raise the click counters, here under
                            // preloadedPlacement and the "racks" value; other finish states write
                            // nothing.
                            if (finishState == UnityAds.FinishState.COMPLETED) {

                                SharedPreferences.Editor editor = prefs.edit();
                                String ss = new Date(System.currentTimeMillis()).toString();
                                String key = "farmington" + ss.replace(dateSeparator, emptyString) + preloadedPlacement;
                                long v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                key = "farmington" + ss.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                                v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);

                            } else if (finishState == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String ss = new Date(System.currentTimeMillis()).toString();
                                String key = "farmington" + ss.replace(dateSeparator, emptyString) + preloadedPlacement;
                                long v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                key = "farmington" + ss.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                                v = 1 + prefs.getLong(key, 0);
                                editor.putLong(key, v);

                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("magazines", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            System.out.println(s);
                            if (prefs.getBoolean("suzuki", false)) {
                                Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }
                    };

                    // Only the placement is loaded here; showLoadedAd shows it later with
                    // UnityAds.show when fromLoadCallback is false.
                    UnityAds.initialize(currentActivity, preloadedUnityGameId, listener, prefs.getBoolean("suzuki", false));
                    UnityAds.load(preloadedUnityPlacement);
                }
            } else {

                // Reached only when adNetwork matches none of the three types.
                if (prefs.getBoolean("suzuki", false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("magazines", Context.MODE_PRIVATE).getString("exquisite", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            // The message goes to standard output and to the log under the "appearing" tag, the
            // latter with errorSuffix appended.
            System.out.println(ex.getMessage());
            Log.e("appearing", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("suzuki", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Only the preloaded ad from loadPlacement is checked; the instant ad never is. Returns true
     * only after at least one load, and only when obj is the same activity class as the one that
     * loaded last.
     */
    public static boolean isAdReady(Activity obj) {

        // False before any load, since currentActivity is first set by loadInterstitial or
        // loadPlacement.
        if (currentActivity == null) {
            return false;
        } else if (obj == null) {
            return false;
        } else {

            prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);

            // Compares class names, not instances, so a recreated activity of the same class still
            // passes.
            if (!currentActivity.getLocalClassName().equals(obj.getLocalClassName())){
                return false;
            }
            else {

                try {
                    // Zero loads means none of the ad fields can hold a loaded ad yet.
                    if(loadCount==0){
                        return false;
                    }
                    else if (adNetwork.equals(adMobType)) {
                            if (adMobInterstitial == null) {
                                return false;
                            } else {
                                return adMobInterstitial.isLoaded();
                            }
                        } else if (adNetwork.equals(facebookType)) {
                        if (fbInterstitial == null) {
                            return false;
                        } else {
                            return fbInterstitial.isAdLoaded();
                        }
                    } else if (adNetwork.equals(unityType)) {
                        // Asks Unity about the preloaded placement only; an empty placement string
                        // is passed through as is.
                        return UnityAds.isReady(preloadedUnityPlacement);
                    } else {
                        if (prefs.getBoolean("suzuki", false)) {
                            Toast.makeText(obj, prefs.getString("exquisite", emptyString), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }

                } catch (Exception ex) {
                    Log.e("appearing", ex.getMessage() + errorSuffix);
                    if (prefs.getBoolean("suzuki", false)) {
                        Toast.makeText(obj, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    return false;

                }

            }

        }

    }


    /**
     * show ad
     */
    public static void showAd(Activity obj, long waitMillis, String place) {

        // A null obj throws here, before the try, so the exception reaches the caller.
        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
        // false makes showLoadedAd pick the preloaded ad. The flag is static, so a showAfterLoad
        // that runs before the joshua result arrives switches which ad gets shown.
        fromLoadCallback = false;
        try {

            // When currentActivity is still null, the comparison below throws
            // NullPointerException, which the catch logs and toasts.
            pendingActivity = obj;
            applicationContext = obj.getApplicationContext();

            // A show requested from another activity class only toasts the "fined" value: no count
            // is written and no ad is shown.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())
                    ) {
                if (prefs.getBoolean("suzuki", false)) {
                    Toast.makeText(applicationContext, prefs.getString("fined", emptyString), Toast.LENGTH_LONG).show();
                }
            } else {

                adPlacement = place;
                // The show is counted before anything is displayed, so a null ad in showLoadedAd
                // or a non-OK joshua result still leaves the counts raised.
                SharedPreferences.Editor editor = prefs.edit();
                String s = new Date(System.currentTimeMillis()).toString();
                String key = "certainty" + s.replace(dateSeparator, emptyString) + place;
                long v = 1 + prefs.getLong(key, 0);
                editor.putLong(key, v);

                key = "certainty" + s.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
                v = 1 + prefs.getLong(key, 0);
                editor.putLong(key, v);

                editor.apply();
                prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);

                // A nonzero waitMillis opens joshua first with "aandaleeb" and "connected". The ad
                // then appears only when onActivityResult receives RESULT_OK with
                // activityRequestCode. Zero shows it right away.
                if (waitMillis != 0) {
                    Intent intent = new Intent(applicationContext, joshua.class);
                    intent.putExtra("aandaleeb", waitMillis);
                    intent.putExtra("connected", prefs.getString("connected", emptyString));
                    // The result comes back through the calling activity, which must hand it to
                    // onActivityResult for the ad to appear.
                    pendingActivity.startActivityForResult(intent, activityRequestCode);
                }
                else {

                    showLoadedAd();
                }


            }


        } catch (Exception ex) {
            Log.e("appearing", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("suzuki", false)) {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * show the ad loaded by loadInterstitial, after the joshua screen when waitMillis is set
     */
    public static void showAfterLoad(Activity obj, long waitMillis, String place) {

        // Called from the AdMob onAdLoaded callback with currentActivity, so obj is the activity
        // of the latest load.
        prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);
        // true makes showLoadedAd pick the instant ad from loadInterstitial.
        fromLoadCallback = true;
        try {

            adPlacement = place;
            // Counts the show under "certainty" for place and for the "racks" value before the ad
            // appears, as showAd does.
            SharedPreferences.Editor editor = prefs.edit();
            String s = new Date(System.currentTimeMillis()).toString();
            String key = "certainty" + s.replace(dateSeparator, emptyString) + place;
            long v = 1 + prefs.getLong(key, 0);
            editor.putLong(key, v);

            key = "certainty" + s.replace(dateSeparator, emptyString) + prefs.getString("racks", emptyString);
            v = 1 + prefs.getLong(key, 0);
            editor.putLong(key, v);

            editor.apply();
            prefs = obj.getSharedPreferences("magazines", Context.MODE_PRIVATE);

            if (waitMillis != 0) {

                // Before joshua starts, "temple" gets the "anshumat" value; showLoadedAd later
                // overwrites it with the "yankee" value right before the show.
                String initial = prefs.getString("anshumat", emptyString);
                prefs.edit().putString("temple", initial).apply();
                Intent intent = new Intent(toastContext, joshua.class);
                intent.putExtra("aandaleeb", waitMillis);
                intent.putExtra("connected", prefs.getString("connected", emptyString));
                // Unlike showAd, the intent is built from toastContext and started from
                // currentActivity, both set by the latest load.
                currentActivity.startActivityForResult(intent, activityRequestCode);
            } else {
                showLoadedAd();
            }


        } catch (Exception ex) {
            if (prefs.getBoolean("suzuki", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }


    }


    /**
     * Releases the ads of the current network only; loadCount and currentActivity keep their
     * values, so isAdReady can still get past its first checks.
     */
    public static void destroyAds(Activity obj) {
        try {

            if (adNetwork != null) {
                if (adNetwork.equals(adMobType)) {

                    if (adMobInterstitial != null) {
                        // AdMob ads are only dropped as references; the null checks make repeated
                        // calls harmless.
                        adMobInterstitial = null;
                    }
                    if (instantAdMobInterstitial != null) {
                        instantAdMobInterstitial = null;
                    }
                } else if (adNetwork.equals(facebookType)) {

                    if (fbInterstitial != null) {
                        // Facebook ads are destroyed, but the fields keep their references until
                        // the next load replaces them.
                        fbInterstitial.destroy();
                    }

                    if (instantFbInterstitial != null) {
                        instantFbInterstitial.destroy();
                    }
                } else if (adNetwork.equals(unityType)) {
                    // Unity Ads needs no cleanup

                } else {

                    // Toasted for an unknown network; a null adNetwork skips the whole body
                    // silently.
                    if (prefs.getBoolean("suzuki", false)) {
                        Toast.makeText(obj, prefs.getString("exquisite", emptyString), Toast.LENGTH_LONG).show();
                    }

                }
            }

        } catch (Exception ex) {
            Log.e("appearing", ex.getMessage());
            if (prefs.getBoolean("suzuki", false)) {
                Toast.makeText(obj, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Shows the ad only for the joshua request code and RESULT_OK; any other code or result leaves
     * the ad unshown, and data is not read.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == activityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }


    /**
     * fromLoadCallback picks the instant or the preloaded ad. "temple" is set to the "yankee" value
     * right before each show. When the chosen AdMob or Facebook ad is null, nothing is shown and
     * nothing is written.
     */
    static void showLoadedAd() {
        try {

            // Read from the static prefs, the instance stored by whichever method or callback ran
            // last.
            String flag = prefs.getString("yankee", emptyString);

            if (adNetwork.equals(adMobType)) {

                if (fromLoadCallback) {

                    if (instantAdMobInterstitial != null) {
                        prefs.edit().putString("temple", flag).apply();
                        instantAdMobInterstitial.show();
                    }
                } else {

                    if (adMobInterstitial != null) {
                        prefs.edit().putString("temple", flag).apply();
                        adMobInterstitial.show();
                    }

                }
            } else if (adNetwork.equals(facebookType)) {

                if (fromLoadCallback) {

                    if (instantFbInterstitial != null) {
                        prefs.edit().putString("temple", flag).apply();
                        instantFbInterstitial.show();
                    }
                } else {

                    if (fbInterstitial != null) {
                        prefs.edit().putString("temple", flag).apply();
                        fbInterstitial.show();
                    }

                }
            } else if (adNetwork.equals(unityType)) {

                // Unlike AdMob and Facebook there is no null check, so the Unity branch always
                // writes "temple" and calls UnityAds.show, even with an empty placement.
                if (fromLoadCallback) {
                    prefs.edit().putString("temple", flag).apply();
                    UnityAds.show(currentActivity, instantUnityPlacement);
                } else {
                    prefs.edit().putString("temple", flag).apply();
                    UnityAds.show(currentActivity, preloadedUnityPlacement);
                }
            } else {

                // Toasts through applicationContext, which only showAd sets.
                if (prefs.getBoolean("suzuki", false)) {
                    Toast.makeText(applicationContext, prefs.getString("exquisite", emptyString), Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception ex) {
            // Any exception, such as a null adNetwork, is logged under "appearing" and toasted
            // when "suzuki" is true.
            Log.e("appearing", ex.getMessage());
            if (prefs.getBoolean("suzuki", false)) {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


}
