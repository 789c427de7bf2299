/*
 * Plain holder pairing a long, inspire, with a draft value, voice.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

public class marked {
    public long inspire;
    public draft voice;
}
