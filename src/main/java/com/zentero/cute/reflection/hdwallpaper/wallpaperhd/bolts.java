package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

/**
 * The node kept in the Realtime Database: the config and its round number.
 */
public class bolts {
    public long rounds;
    public ebay ninja;

    public bolts() {
    }
}
