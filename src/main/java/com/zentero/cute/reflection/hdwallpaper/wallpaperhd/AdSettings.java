package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

/**
 * The ad settings of one workplace string of a config,
 * "maxShows,maxClicks,loadAfter,each,max,network,adUnitId,waitMillis": the daily show and click
 * caps, shouldShowAd's loadAfter, each and max, the ad network, the ad unit id ("gameId#placement"
 * for Unity) and the wait in milliseconds before a show. An empty string gives zeros and empty
 * texts, so every gate stays shut.
 */
public class AdSettings {
    public long maxShows, maxClicks;
    public Long loadAfter = 0L, each = 0L, max = 0L, waitMillis = 0L;
    public String network = "", adUnitId = "";

    public AdSettings(String workplace) {
        if (workplace.isEmpty()) return;
        String[] parts = workplace.split(",", -1);
        maxShows = Long.parseLong(parts[0]);
        maxClicks = Long.parseLong(parts[1]);
        loadAfter = Long.parseLong(parts[2]);
        each = Long.parseLong(parts[3]);
        max = Long.parseLong(parts[4]);
        network = parts[5];
        adUnitId = parts[6];
        waitMillis = Long.parseLong(parts[7]);
    }
}
