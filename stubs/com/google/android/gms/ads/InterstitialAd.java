// Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here. A load reports loaded to
// the listener at once, or an error for an empty ad unit id; show prints one line. Clicks and closes
// are the person's part: a test plays them by calling the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            // 1 is the SDK's code for an invalid request.
            listener.onAdFailedToLoad(1);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        System.out.println("AdMob interstitial shown: " + adUnitId);
    }
}
