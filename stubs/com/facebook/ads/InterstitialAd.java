// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here. A load reports loaded to
// the listener at once, or an error for an empty placement id; show prints one line; destroy drops
// the ad. Clicks are the person's part: a test plays them by calling the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(this, new AdError("Empty placement id"));
            return;
        }
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        System.out.println("Facebook interstitial shown: " + placementId);
    }

    public void destroy() {
        loaded = false;
    }
}
