package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

/**
 * The node kept in the Realtime Database: the config and its round number.
 */
public class ConfigNode {
    public long rounds;
    public AdConfig ninja;

    public ConfigNode() {
    }
}
