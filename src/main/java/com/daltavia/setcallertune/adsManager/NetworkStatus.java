/*
 * Fetches one Facebook native banner for a given activity and adds its rendered view to a
 * LinearLayout the caller supplies, but only after the ad has loaded. A failed load is logged
 * under the class tag and leaves the container untouched; the other callbacks do nothing.
 */
package com.daltavia.setcallertune.adsManager;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.daltavia.setcallertune.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class NetworkStatus {

    private static final String TAG = "NetworkStatus";

    /**
     * Loads a Facebook native banner and, once it is loaded, renders it into the container.
     */
    public static void FbNativebanner(final Activity activity, final LinearLayout container) {
        // Final so the listener below can render this same ad once it loads.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity,
                activity.getString(R.string.fb_native_banner_ads));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native banner failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rendering waits for onAdLoaded because the ad has no content to show before
                // then.
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd,
                        NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The listener is set before this call so the load's callbacks reach it.
        nativeBannerAd.loadAd();
    }
}
