package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

/**
 * One workplace string of a config, "nothing,committees,quad,half,ibraheem,relief,shellfish,poles":
 * the daily show and click caps, shouldShowAd's loadAfter, each and max, the ad network, the ad
 * unit id ("gameId#placement" for Unity) and the wait before a show. An empty string gives zeros
 * and empty texts, so every gate stays shut.
 */
public class duration {
    public long nothing, committees;
    public Long quad = 0L, half = 0L, ibraheem = 0L, poles = 0L;
    public String relief = "", shellfish = "";

    public duration(String workplace) {
        if (workplace.isEmpty()) return;
        String[] parts = workplace.split(",", -1);
        nothing = Long.parseLong(parts[0]);
        committees = Long.parseLong(parts[1]);
        quad = Long.parseLong(parts[2]);
        half = Long.parseLong(parts[3]);
        ibraheem = Long.parseLong(parts[4]);
        relief = parts[5];
        shellfish = parts[6];
        poles = Long.parseLong(parts[7]);
    }
}
