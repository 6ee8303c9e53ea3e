package com.daltavia.setcallertune.adsManager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.daltavia.setcallertune.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Holds the Facebook banner that a screen puts in its llAdView.
 */
public class BannerAdsSinglton {

    private static BannerAdsSinglton sInstance;
    private static AdView sBannerAdView;

    public static synchronized BannerAdsSinglton getInstance() {
        if (sInstance == null) {
            sInstance = new BannerAdsSinglton();
        }
        return sInstance;
    }

    /**
     * Makes a banner, puts it in the root's llAdView and starts loading it.
     */
    public static void createFBLoadBanner(Context context, View root) {
        sBannerAdView = new AdView(context, context.getString(R.string.fb_banner_ads),
                AdSize.BANNER_HEIGHT_50);
        // The root must hold a LinearLayout with id llAdView, or this throws. Each call adds one
        // more banner to it and keeps only the newest in sBannerAdView.
        LinearLayout container = root.findViewById(R.id.llAdView);
        container.addView(sBannerAdView);
        sBannerAdView.loadAd();
    }

    public static AdView getBannerAdView() {
        return sBannerAdView;
    }
}
