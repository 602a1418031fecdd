package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

/**
 * The ad config that WallpaperActivity keeps as JSON under "part" (and, inside ConfigNode, in the
 * Realtime Database). Each workplace string is parsed by AdSettings.
 */
public class AdConfig {
    public long realty, gloucester, keeps, panama, inception;
    public String amir, crash, cyrus, complies;
    public String workplace11, workplace12, workplace21, workplace22, workplace31, workplace32, workplace41, workplace42;

    public AdConfig() {
    }
}
