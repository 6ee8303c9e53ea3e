// Stand-in for StartApp's interstitial, an ad network that is not served here: it never has an ad,
// so every show ends as not displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }
}
