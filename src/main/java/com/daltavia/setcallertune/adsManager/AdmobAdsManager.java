package com.daltavia.setcallertune.adsManager;

import android.content.Context;

import com.daltavia.setcallertune.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the AdMob interstitial that the screens show; each request makes a new one.
 */
public class AdmobAdsManager {

    private static AdmobAdsManager sInstance;
    private static InterstitialAd sInterstitialAd;

    public static synchronized AdmobAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdmobAdsManager();
        }
        return sInstance;
    }

    /**
     * Makes a new interstitial and starts loading it.
     */
    public static void createAd(Context context) {
        // Each call drops the reference to the earlier ad and builds a new one from the
        // admob_interstitial_ads unit ID.
        sInterstitialAd = new InterstitialAd(context);
        sInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_ads));
        // Loading runs in the background, so getAd may return an ad that has not finished loading.
        sInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The last interstitial made, or null before any.
     */
    public static InterstitialAd getAd() {
        return sInterstitialAd;
    }
}
