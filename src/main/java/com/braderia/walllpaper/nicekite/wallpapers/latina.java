/*
 * Loads and shows full-screen interstitial ads through Google Mobile Ads, the Facebook Audience
 * Network SDK or Unity Ads, picking the network by comparing the name given to setNetwork with
 * type names that init reads from the "anymore" preferences. loadAndShow shows an ad as soon as it
 * loads. preload keeps one that isAdReady checks and showAd displays, either at once or after the
 * stuff activity returns RESULT_OK through onActivityResult into showLoadedAd. Impressions and
 * clicks are counted per day in the same preferences, under a prefix plus the date digits plus a
 * key, and counted again under the "begun" value. Errors are logged, and toasted only when "wants"
 * is true.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Ad helper kept entirely in static fields, so each call overwrites what the last one stored.
 * init must run before any other method: until then dateSeparator and emptyString are null, and
 * the date-key code throws NullPointerException.
 */
public class latina {
    //  tmp vars
    public static String unityGameId = "";
    /**
     * Filled by loadAndShow from the "gameId#placementId" payload and read by showLoadedAd when
     * showingAfterLoad is true. isAdReady's Unity branch resets both to empty.
     */
    public static String unityPlacementId = "";
    /**
     * clickKey is read by the click and finish callbacks that loadAndShow attaches, and
     * preloadedClickKey by those that preload attaches. showKey holds the key of the last showAd
     * or showAfterLoad call.
     */
    public static String clickKey, loadKey, preloadedClickKey, showKey;

    //  ads
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Filled by preload and shown by showLoadedAd when showingAfterLoad is false.
     * admobInterstitial above is the loadAndShow counterpart.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialCached;
    /**
     * facebookAd belongs to loadAndShow and facebookAdCached to preload. Each is destroyed before
     * a new instance replaces it.
     */
    private static InterstitialAd facebookAd, facebookAdCached;
    /**
     * Placement pair parsed by preload. isAdReady and the preloaded branch of showLoadedAd use the
     * placement id.
     */
    public static String preloadedUnityGameId = "", preloadedUnityPlacementId = "";

    //  internals
    private static SharedPreferences prefs;
    /**
     * Rebuilt on every load call, so it only ever holds the request for the latest load.
     */
    private static AdRequest adRequest;
    /**
     * activityContext is the activity of the last load call and is used for toasts from load
     * callbacks. appContext is the application context of the last showAd call and is used by
     * showLoadedAd's toasts.
     */
    private static Context appContext, activityContext;
    /**
     * currentActivity is set by each load call and is the activity that ads are shown on.
     * ownerActivity is set by showAd and launches stuff for it.
     */
    private static Activity currentActivity, ownerActivity;
    /**
     * loadCount only matters as zero versus non-zero in isAdReady. requestCode comes from
     * preferences in init, and onActivityResult must receive the same value before an ad is shown.
     */
    private static int loadCount, requestCode;
    /**
     * Chooses which set of ad objects showLoadedAd displays: true for loadAndShow's, false for
     * preload's.
     */
    private static boolean showingAfterLoad;
    /**
     * The three *Type fields hold network names read by init, and networkName is matched against
     * them. errorSuffix is appended to logged load errors.
     */
    private static String emptyString, errorSuffix, attributesDefault,
            facebookType, admobType, unityType, dateSeparator, networkName;

    //  network setter. this function is called to set the current network name of the selected type.
    public static void setNetwork(String param) {
        // Lower-cased so it can match the type names read in init. equals is case-sensitive, so
        // those stored names must also be lower case. A null param throws here.
        networkName = param.toLowerCase();
    }

    //  init function.
    public static void init(Activity activityParam) {
        // facebookType stays null only until the first init, because getString with a non-null
        // default never returns null. The block therefore runs once per process.
        if (facebookType == null) {
            prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            // A key that is absent makes the field take the default value instead.
            errorSuffix = prefs.getString("makul", emptyString);
            attributesDefault = prefs.getString("slowly", emptyString);
            facebookType = prefs.getString("prefers", emptyString);
            admobType = prefs.getString("gonna", emptyString);
            unityType = prefs.getString("aiming", emptyString);
            // If "attributes" is absent, the "slowly" value is parsed instead. A non-numeric
            // string throws NumberFormatException out of init. Because facebookType is already set
            // by then, later init calls skip this block and dateSeparator stays null.
            requestCode = Integer.parseInt(prefs.getString("attributes", attributesDefault));
            // java.sql.Date.toString gives yyyy-mm-dd in the default time zone. Removing this
            // separator leaves yyyymmdd, so every day-keyed counter starts fresh at local
            // midnight.
            dateSeparator = "-";
        }
    }

    //  essex counter retriever
    public static long todaysImpressions(Activity activityParam, String key) {
        // For key "home" the entry read is "essex" + yyyymmdd + "home". A day with no impressions
        // returns 0.
        String date = "essex"
                + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)
                + key;
        // Reassigns the shared prefs field as well, so later callbacks use this activity's
        // preferences.
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        return prefs.getLong(date, 0L);
    }

    //  reasons counter retriever
    public static long todaysClicks(Activity activityParam, String key) {
        // Same scheme with the "reasons" prefix, so this reads the counts written by the click and
        // Unity finish callbacks.
        String date = "reasons"
                + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)
                + key;
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        return prefs.getLong(date, 0L);
    }

    //  increment key value by one, and return true if this key satisfies a condition for showing an ad.
    public static Boolean countAndCheck(Activity activityParam, String key,
                                        Long limit,
                                        Long freq, Long todayLimit) {
        // The counter under "montenegro" + key is not day-keyed, so it keeps growing across days.
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String keyName = "montenegro" + key;
        // The count is saved before the check below, so it is incremented even when the method
        // then returns false or throws.
        Long counterValue = prefs.getLong(keyName, 0L);
        counterValue++;
        editor.putLong(keyName, counterValue);
        editor.apply();
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        // Daily cap value. A key with no entry reads as 0, which passes whenever todayLimit is
        // positive.
        Long westinCounterValue = prefs.getLong("westin" + key, 0L);
        // Example with limit 3 and freq 2: counts 1 to 3 fail the first test. Count 4 gives diff 0
        // and returns true, 5 gives diff 1 and returns false, and 6 gives diff 2 and returns true.
        // A freq of 0 throws ArithmeticException, and a null argument throws when unboxed.
        Long diff = counterValue - limit - 1;
        if (counterValue > limit && diff % freq == 0
                && westinCounterValue < todayLimit) {
            return true;
        }
        return false;
    }

    //  load, store and direct show an ad based on the current network type.
    public static void loadAndShow(final String payload, final Activity activityParam, final Long durationMillis,
                                   final String eventKey) {
        // Loads an ad and shows it as soon as it loads. AdMob goes through showAfterLoad, which
        // counts it and may open stuff first. Facebook shows directly from onAdLoaded, with no
        // essex counting. Unity shows when its placement reports ready.
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        // Only exceptions thrown during this call are caught here. Exceptions inside ad callbacks
        // happen later, outside this try. A null networkName lands here as a NullPointerException.
        try {
            currentActivity = activityParam;
            activityContext = activityParam;
            clickKey = eventKey;
            loadKey = eventKey;
            // isAdReady reports false until at least one load call has run.
            loadCount++;
            // When networkName matches none of the three types, nothing is loaded and no message
            // is shown.
            if (networkName.equals(admobType)) {
                // A new instance replaces the previous reference on each call. The listener below
                // reads the static field, so it sees whichever instance is current.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activityParam);
                admobInterstitial.setAdUnitId(payload);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Guards against releaseAds having cleared the field before the load
                        // finished.
                        if (admobInterstitial != null) {
                            // currentActivity is static, so a later load call before this callback
                            // redirects the show to that call's activity.
                            showAfterLoad(currentActivity, durationMillis, eventKey);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Adds to the same "reasons" day keys that todaysClicks reads: one under
                        // clickKey, one under the "begun" value. clickKey is static, so a later
                        // loadAndShow call before this callback changes the key.
                        SharedPreferences.Editor editor = prefs.edit();
                        // The raw date is kept so the separator can be removed from it separately
                        // for each of the two keys.
                        String date = new Date(System.currentTimeMillis()).toString();
                        String keyName = "reasons" + date.replace(dateSeparator, emptyString) + clickKey;
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                + prefs.getString("begun", emptyString);
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        editor.apply();
                        // Reloads prefs from currentActivity so the field points at the latest
                        // activity's preferences.
                        prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is printed with errorSuffix appended, and the same text
                        // is toasted below.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("wants", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (networkName.equals(facebookType)) {
                // The old ad is destroyed before the field is overwritten.
                if (facebookAd != null) {
                    facebookAd.destroy();
                }
                facebookAd = new InterstitialAd(activityParam, payload);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("wants", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows directly rather than going through showAfterLoad. durationMillis
                        // is therefore ignored for Facebook, and no "essex" impression is counted.
                        if (facebookAd != null) {
                            facebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two "reasons" increments as the AdMob onAdLeftApplication callback
                        // above, keyed by clickKey and by the "begun" value.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String keyName = "reasons" + date.replace(dateSeparator, emptyString) + clickKey;
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                + prefs.getString("begun", emptyString);
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookAd.loadAd();
            } else if (networkName.equals(unityType)) {
                // Payload format is "gameId#placementId". For example "123#video" gives game "123"
                // and placement "video". "a#b#c" splits into three parts and falls to the
                // "mistaken" toast.
                String[] splitPayload = payload.split("#");
                // Cleared first, so a malformed payload leaves both ids empty for showLoadedAd.
                unityGameId = "";
                unityPlacementId = "";
                if (splitPayload.length == 2) {
                    unityGameId = splitPayload[0];
                    unityPlacementId = splitPayload[1];
                    // When the placement is already ready, initialize is skipped and this call
                    // shows nothing. The show happens only from onUnityAdsReady.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The final argument passes the "wants" flag as the SDK's test-mode
                        // switch.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String id) {
                                // unityPlacementId is static, so readiness is matched against the
                                // latest requested placement, not the one in place when this
                                // listener was made.
                                if (id.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("wants", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String id) {
                            }

                            @Override
                            public void onUnityAdsFinish(String id, UnityAds.FinishState state) {
                                // Both COMPLETED and ERROR add to the "reasons" counters. A
                                // SKIPPED finish adds nothing.
                                if (state == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "reasons" + date.replace(dateSeparator, emptyString) + clickKey;
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                            + prefs.getString("begun", emptyString);
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                                } else if (state == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "reasons"
                                            + date.replace(dateSeparator, emptyString) + clickKey;
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                            + prefs.getString("begun", emptyString);
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                                }
                            }
                        }, prefs.getBoolean("wants", false));
                    }
                } else {
                    // Reached only when the Unity payload does not split into exactly two parts.
                    if (prefs.getBoolean("wants", false)) {
                        Toast.makeText(activityContext, prefs.getString("mistaken", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // getMessage may be null, in which case "null" is printed.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("wants", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //  load and store an ad based on the current network type.
    public static void preload(final String payload,
                               final Activity activityParam, final String eventKey) {
        // Preloads an ad without showing it. The ad is kept in admobInterstitialCached,
        // facebookAdCached or preloadedUnityPlacementId for isAdReady, and for showAd via
        // showLoadedAd.
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        try {
            currentActivity = activityParam;
            activityContext = activityParam;
            // Key used when counting clicks on the preloaded ad.
            preloadedClickKey = eventKey;
            // loadCount rises even if the load below later fails, so isAdReady's zero check passes
            // after any attempt.
            loadKey = eventKey;
            loadCount++;
            // Unlike loadAndShow, an unmatched network name here reaches the "mistaken" toast at
            // the end.
            if (networkName.equals(admobType)) {
                admobInterstitialCached = new com.google.android.gms.ads.InterstitialAd(activityParam);
                admobInterstitialCached.setAdUnitId(payload);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialCached.setAdListener(new AdListener() {
                    // Nothing happens on load. Readiness is polled later through isAdReady.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        // Clicks on the preloaded ad are counted under preloadedClickKey, so a
                        // later loadAndShow call does not change this key.
                        String keyName = "reasons" + date.replace(dateSeparator, emptyString) + preloadedClickKey;
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                + prefs.getString("begun", emptyString);
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged with the "bankim" tag rather than printed to standard output.
                        Log.e("bankim", errorCode + errorSuffix);
                        if (prefs.getBoolean("wants", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                admobInterstitialCached.loadAd(adRequest);
            } else if (networkName.equals(facebookType)) {
                // The old cached ad is destroyed before the field is overwritten.
                if (facebookAdCached != null) {
                    facebookAdCached.destroy();
                }
                facebookAdCached = new InterstitialAd(activityParam, payload);
                facebookAdCached.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("bankim", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("wants", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // The ad is kept unshown until showLoadedAd calls show on facebookAdCached.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String keyName = "reasons" + date.replace(dateSeparator, emptyString) + preloadedClickKey;
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                + prefs.getString("begun", emptyString);
                        editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookAdCached.loadAd();
            } else if (networkName.equals(unityType)) {
                // Same "gameId#placementId" format as in loadAndShow. Here a malformed payload
                // only clears both ids, with no toast.
                String[] splitPayload = payload.split("#");
                preloadedUnityGameId = "";
                preloadedUnityPlacementId = "";
                if (splitPayload.length == 2) {
                    preloadedUnityGameId = splitPayload[0];
                    preloadedUnityPlacementId = splitPayload[1];
                    // When the placement is already ready, only the ids are updated and the SDK is
                    // not initialized again.
                    if (!UnityAds.isReady(preloadedUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, preloadedUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String id) {
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("wants", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String id) {
                            }

                            @Override
                            public void onUnityAdsFinish(String id, UnityAds.FinishState state) {
                                // COMPLETED and ERROR both count under preloadedClickKey and the
                                // "begun" value. SKIPPED is not counted.
                                if (state == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "reasons"
                                            + date.replace(dateSeparator, emptyString) + preloadedClickKey;
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                            + prefs.getString("begun", emptyString);
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                                } else if (state == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "reasons"
                                            + date.replace(dateSeparator, emptyString) + preloadedClickKey;
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    keyName = "reasons" + date.replace(dateSeparator, emptyString)
                                            + prefs.getString("begun", emptyString);
                                    editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("anymore", Context.MODE_PRIVATE);
                                }
                            }
                        }, prefs.getBoolean("wants", false));
                    }
                }
            } else {
                // Shown when networkName matches none of the three types.
                if (prefs.getBoolean("wants", false)) {
                    Toast.makeText(activityContext, prefs.getString("mistaken", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("bankim", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("wants", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //  is ad ready based on the current network type.
    public static boolean isAdReady(Activity activityParam) {
        // Checks only the ad that preload loaded. It is false with no recorded activity, a null
        // param, a different activity class than the one that loaded, or no load yet.
        if (currentActivity == null) {
            return false;
        }
        if (activityParam == null) {
            return false;
        }
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        // Compares class names rather than instances, so a new instance of the same activity class
        // still passes.
        if (!currentActivity.getLocalClassName().equals(activityParam.getLocalClassName())) {
            return false;
        }
        try {
            // Zero means neither load method has run since the process started.
            if (loadCount == 0) {
                return false;
            }
            if (networkName.equals(admobType)) {
                if (admobInterstitialCached == null) {
                    return false;
                }
                // isLoaded reports whether the cached AdMob ad has finished loading.
                return admobInterstitialCached.isLoaded();
            } else if (networkName.equals(facebookType)) {
                if (facebookAdCached == null) {
                    return false;
                }
                return facebookAdCached.isAdLoaded();
            } else if (networkName.equals(unityType)) {
                // Clears the placement pair set by loadAndShow. Readiness is checked for
                // preloadedUnityPlacementId only.
                unityGameId = "";
                unityPlacementId = "";
                // Asks the SDK directly. No loaded object is kept for Unity.
                return UnityAds.isReady(preloadedUnityPlacementId);
            } else {
                // An unmatched network name returns false, with the "mistaken" toast when "wants"
                // is true.
                if (prefs.getBoolean("wants", false)) {
                    Toast.makeText(activityParam, prefs.getString("mistaken", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("bankim", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("wants", false)) {
                Toast.makeText(activityParam, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    //  show ad based on the current network type.
    public static void showAd(Activity activityParam, long durationMillis, String key) {
        // Shows the preloaded ad. It counts an impression under "essex" + day + key and under the
        // "begun" value. With a non-zero durationMillis it opens stuff for that long first, and the
        // ad shows only when onActivityResult gets RESULT_OK. With durationMillis 0 it shows right
        // away.
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        // Makes showLoadedAd pick the ads loaded by preload.
        showingAfterLoad = false;
        try {
            ownerActivity = activityParam;
            appContext = ownerActivity.getApplicationContext();
            // currentActivity is null until a load call has run, so this throws and the catch
            // below handles it. A different activity class gets the "naming" toast and shows
            // nothing.
            if (!currentActivity.getLocalClassName().equals(ownerActivity.getLocalClassName())) {
                if (prefs.getBoolean("wants", false)) {
                    Toast.makeText(appContext, prefs.getString("naming", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Stored for the whole class but not read again in this method.
            showKey = key;
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            // The impression is counted here, before the ad is displayed, so it still counts if
            // stuff returns a result other than RESULT_OK or the ad fails to show.
            String keyName = "essex" + date.replace(dateSeparator, emptyString) + key;
            editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
            keyName = "essex" + date.replace(dateSeparator, emptyString)
                    + prefs.getString("begun", emptyString);
            editor.putLong(keyName, prefs.getLong(keyName, 0L) + 1L);
            editor.apply();
            prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
            // For example, durationMillis 3000 passes 3000 as "avid" to stuff. The ad then waits
            // for onActivityResult.
            if (durationMillis != 0) {
                // The "albania" preference string is passed through to stuff unchanged.
                Intent intent = new Intent(appContext, stuff.class);
                intent.putExtra("avid", durationMillis);
                intent.putExtra("albania", prefs.getString("albania", emptyString));
                // The activity must hand this same requestCode on to onActivityResult, or the
                // ad never shows.
                ownerActivity.startActivityForResult(intent, requestCode);
            } else {
                // With no delay, the preloaded ad is shown at once, and if none is loaded nothing
                // is shown.
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("bankim", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("wants", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //  launch from ad based on the current network type
    public static void showAfterLoad(final Activity activityParam, final long durationMillis, final String key) {
        // Same flow as showAd, but for ads loaded by loadAndShow and with no activity-class check.
        prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
        // Makes showLoadedAd pick the ads loaded by loadAndShow.
        showingAfterLoad = true;
        try {
            // Counts exactly as showAd does, but with no check of the activity class.
            showKey = key;
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String keyName = "essex" + date.replace(dateSeparator, emptyString) + key;
            // The int literals widen to long, so this is the same as the 0L and 1L used elsewhere.
            editor.putLong(keyName, prefs.getLong(keyName, 0) + 1);
            keyName = "essex" + date.replace(dateSeparator, emptyString) +
                    prefs.getString("begun", emptyString);
            editor.putLong(keyName, prefs.getLong(keyName, 0) + 1);
            editor.apply();
            prefs = activityParam.getSharedPreferences("anymore", Context.MODE_PRIVATE);
            if (durationMillis != 0) {
                // Sets "eats" to the "emergence" value while stuff is open. showLoadedAd replaces it
                // with the "chairman" value just before showing.
                prefs.edit().putString("eats",
                        prefs.getString("emergence", emptyString)).apply();
                // Uses activityContext and currentActivity rather than activityParam. These match
                // only while no other load call has replaced them.
                Intent intent = new Intent(activityContext, stuff.class);
                intent.putExtra("avid", durationMillis);
                intent.putExtra("albania", prefs.getString("albania", emptyString));
                // Launched with the same requestCode as showAd, so onActivityResult cannot tell
                // the two flows apart and relies on showingAfterLoad.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            // Unlike showAd's catch, nothing is logged here, and the toast still depends on
            // "wants".
            if (prefs.getBoolean("wants", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //  release the ads of the current network type
    public static void releaseAds(Activity activityParam) {
        try {
            // A null network name makes the call do nothing.
            if (networkName != null) {
                if (networkName.equals(admobType)) {
                    if (admobInterstitialCached != null) {
                        // The AdMob references are only set to null. showLoadedAd's null checks
                        // then skip showing them.
                        admobInterstitialCached = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (networkName.equals(facebookType)) {
                    // The Facebook ads are destroyed, but both fields keep their references.
                    if (facebookAdCached != null) {
                        facebookAdCached.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (!networkName.equals(unityType)) {
                    if (prefs.getBoolean("wants", false)) {
                        Toast.makeText(activityParam, prefs.getString("mistaken", emptyString),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("bankim", e.getMessage());
            if (prefs.getBoolean("wants", false)) {
                Toast.makeText(activityParam, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //  activity result method
    static void onActivityResult(int requestCodeParam, int resultCode, Intent data) {
        // Both the request code from init and RESULT_OK are needed. Any other result, including a
        // cancelled stuff activity, leaves the ad unshown while its impression is already counted.
        if (requestCodeParam == requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    //  show loaded ad
    static void showLoadedAd() {
        // Relies on prefs and showingAfterLoad as left by the last showAd or showAfterLoad call.
        try {
            // Read once and written to "eats" just before whichever show call runs, replacing the
            // "emergence" value that showAfterLoad may have stored.
            String chairmanValue = prefs.getString("chairman", emptyString);
            if (networkName.equals(admobType)) {
                // true shows loadAndShow's ad and false shows preload's. For AdMob and Facebook, a
                // null object means nothing is shown and "eats" is left unchanged.
                if (showingAfterLoad) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("eats", chairmanValue).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialCached != null) {
                        prefs.edit().putString("eats", chairmanValue).apply();
                        admobInterstitialCached.show();
                    }
                }
            } else if (networkName.equals(facebookType)) {
                if (showingAfterLoad) {
                    if (facebookAd != null) {
                        prefs.edit().putString("eats", chairmanValue).apply();
                        facebookAd.show();
                    }
                } else {
                    if (facebookAdCached != null) {
                        prefs.edit().putString("eats", chairmanValue).apply();
                        facebookAdCached.show();
                    }
                }
            } else if (networkName.equals(unityType)) {
                // Unlike the other networks, the Unity branches update "eats" and call show
                // without checking readiness.
                if (showingAfterLoad) {
                    prefs.edit().putString("eats", chairmanValue).apply();
                    // unityPlacementId may be empty if isAdReady or a malformed payload has
                    // cleared it.
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("eats", chairmanValue).apply();
                    UnityAds.show(currentActivity, preloadedUnityPlacementId);
                }
            } else {
                // Shown when networkName matches none of the three types.
                if (prefs.getBoolean("wants", false)) {
                    Toast.makeText(appContext, prefs.getString("mistaken", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // getMessage may be null, and the log line then reads "null".
            Log.e("bankim", e.getMessage());
            if (prefs.getBoolean("wants", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
