package com.braderia.walllpaper.nicekite.wallpapers;

/**
 * The Gson model of the "sampler" setting: xemacs41 holds the ad settings that jessie reads.
 */
public class draft {
    public String xemacs41;
}
