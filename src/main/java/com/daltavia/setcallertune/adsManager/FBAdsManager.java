package com.daltavia.setcallertune.adsManager;

import android.content.Context;

import com.daltavia.setcallertune.R;
import com.facebook.ads.InterstitialAd;

/**
 * Holds the Facebook interstitial that the screens show; each request makes a new one.
 */
public class FBAdsManager {

    private static FBAdsManager sInstance;
    private static InterstitialAd sInterstitialAd;

    public static synchronized FBAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new FBAdsManager();
        }
        return sInstance;
    }

    /**
     * Makes a new interstitial and starts loading it.
     */
    public static void createFBAds(Context context) {
        // Replaces the earlier interstitial; only the newest stays reachable through getFBAds.
        sInterstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial_ads));
        // Loads in the background, so getFBAds can return an ad that is not ready to show yet.
        sInterstitialAd.loadAd();
    }

    /**
     * The last interstitial made, or null before any.
     */
    public static InterstitialAd getFBAds() {
        return sInterstitialAd;
    }
}
