// Stand-in for the Unity Ads SDK, which is not rebuilt here. initialize reports every placement that
// isReady was asked about as ready, or an error for an empty game id; show prints one line. The end
// of a video is the person's part: a test plays it by calling the listener.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsError {
        INVALID_ARGUMENT
    }

    public enum FinishState {
        COMPLETED, SKIPPED, ERROR
    }

    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode) {
        UnityAds.listener = listener;
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Empty game id");
            return;
        }
        for (String placementId : asked) {
            ready.add(placementId);
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        System.out.println("Unity ad shown: " + placementId);
    }
}
