// Stand-in for the Unity Ads SDK (no ad service is rebuilt here). A load reports to the listener of
// the latest initialize, on the main thread: ready with its placement when a game id and the
// placement are given, else an error. A show of a ready placement logs it and reports it completed
// to the listener that loaded it.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UnityAds {
    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static String gameId = "";
    private static IUnityAdsListener listener;
    private static final Map<String, IUnityAdsListener> ready = new HashMap<>();

    public static void initialize(Activity activity, String id, IUnityAdsListener adsListener, boolean testMode) {
        gameId = id;
        listener = adsListener;
    }

    public static void load(final String placementId) {
        final String game = gameId;
        final IUnityAdsListener loader = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (game.isEmpty() || placementId.isEmpty()) {
                    loader.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id or placement");
                } else {
                    ready.put(placementId, loader);
                    loader.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.containsKey(placementId);
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener shower = ready.remove(placementId);
        if (shower == null) return;
        Log.i("UnityAds", "ad shown: " + gameId + "#" + placementId);
        shower.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
