/*
 * Shows a full-screen list of bundled ringtones and tries to show an interstitial ad when the
 * screen opens. onCreate sets the layout, makes the window full screen, loads a native banner into
 * llAdView and fills the RecyclerView through JiyoAdapter with the resID and listContent arrays.
 * Ads go through a chain. showFBInterstitialAds uses the ad held by FBAdsManager when it is loaded
 * and still valid; otherwise showAdMobAds uses the ad held by AdmobAdsManager. When that ad is not
 * loaded, a new one is requested and showStartAppAds is tried.
 */
package com.daltavia.setcallertune.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.adsManager.AdmobAdsManager;
import com.daltavia.setcallertune.adsManager.FBAdsManager;
import com.daltavia.setcallertune.adsManager.NetworkStatus;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class RoomDatabaseActivity extends AppCompatActivity {

    private static final String TAG = "RoomDatabaseActivity";
    private RecyclerView jioringRecycler;
    private LinearLayout llAdview;
    /**
     * Assigned only in AdmobFullAds, whose listener reads it back.
     */
    private InterstitialAd mInterstitialAd;
    private StartAppAd mStartAppAd;
    private ListView mainList;
    MediaPlayer mp;

    final String listContent[] = {"Ringtone 1", "Ringtone 2", "Ringtone 3",
            "Ringtone 4", "Ringtone 5", "Ringtone 6", "Ringtone 7", "Ringtone 8",
            "Ringtone 9", "Ringtone 10", "Ringtone 11", "Ringtone 12", "Ringtone 13",
            "Ringtone 14", "Ringtone 15", "Ringtone 16", "Ringtone 17",
            "Ringtone 18", "Ringtone 19", "Ringtone 20",};

    /**
     * Raw audio resources passed to JiyoAdapter together with the names above.
     */
    final int resID[] = {R.raw.r1, R.raw.r2, R.raw.r3,
            R.raw.r4, R.raw.r5, R.raw.r6, R.raw.r7, R.raw.r8,
            R.raw.r9, R.raw.r10, R.raw.r11, R.raw.r12, R.raw.r13,
            R.raw.r14, R.raw.r15, R.raw.r16, R.raw.r17, R.raw.r18
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_database);
        jioringRecycler = findViewById(R.id.jioringrecycler);
        llAdview = findViewById(R.id.llAdView);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be created before showFBInterstitialAds, because any branch of the ad chain that
        // reaches showStartAppAds uses mStartAppAd.
        mStartAppAd = new StartAppAd(getApplicationContext());

        showFBInterstitialAds();
        NetworkStatus.FbNativebanner(this, llAdview);

        // The adapter gets this activity as its context, plus the resource ids and their labels.
        JiyoAdapter recyclerViewAdapter = new JiyoAdapter(this, resID, listContent);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        jioringRecycler.setLayoutManager(mLayoutManager);
        jioringRecycler.setAdapter(recyclerViewAdapter);

    }

    /**
     * Takes a View so it can serve as a click handler; it runs the standard back handling.
     */
    public void arrowclick(View view) {
        super.onBackPressed();
    }

    private void showFBInterstitialAds() {
        // Exceptions thrown by the ad calls are caught and printed, so they do not propagate into
        // onCreate.
        try {
            FBAdsManager.getInstance();
            com.facebook.ads.InterstitialAd fbAds = FBAdsManager.getFBAds();
            // Three cases hand over to AdMob: no FB ad is held, the ad is not loaded yet, or it is
            // loaded but invalidated.
            if (fbAds != null) {
                if (fbAds.isAdLoaded()) {
                    if (fbAds.isAdInvalidated()) {
                        showAdMobAds();
                    } else {
                        fbAds.show();
                        // Most callbacks only log; onError falls through to AdMob, and onAdLoaded
                        // shows the ad as soon as a load completes.
                        fbAds.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e(TAG, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e(TAG, "Interstitial ad dismissed.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                                showAdMobAds();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                                fbAds.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d(TAG, "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d(TAG, "Interstitial ad impression logged!");
                            }
                        });
                    }
                } else
                    showAdMobAds();
            } else {
                showAdMobAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a fresh FB interstitial through FBAdsManager, then closes this activity.
     */
    private void preLoadFBInterstitial() {
        FBAdsManager.getInstance();
        FBAdsManager.createFBAds(RoomDatabaseActivity.this);
        finish();
    }

    private void showAdMobAds() {
        try {
            AdmobAdsManager.getInstance();
            // The ad instance comes from AdmobAdsManager, so its loaded state depends on earlier
            // createAd calls.
            InterstitialAd interstitialAd = AdmobAdsManager.getAd();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // Starts a new request for a later showing, while StartApp covers this one.
                AdmobAdsManager.createAd(RoomDatabaseActivity.this);
                showStartAppAds();
            }
            // Set in both branches, so closing a shown ad preloads the next one, and an ad that
            // was not loaded yet is shown as soon as it finishes loading.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    preLoadAdMobInterstitial();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // On failure, another request is made and StartApp is tried again for this
                    // showing.
                    AdmobAdsManager.createAd(RoomDatabaseActivity.this);
                    showStartAppAds();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the next AdMob interstitial so a later run of the chain can find it loaded.
     */
    private void preLoadAdMobInterstitial() {
        AdmobAdsManager.getInstance();
        AdmobAdsManager.createAd(RoomDatabaseActivity.this);
        // Replaces the next activity transition with slide animations from the platform's
        // resources.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Builds a separate AdMob interstitial with the ad unit id from string resources, requests it,
     * and shows it from the load callback; a load failure goes to StartApp.
     */
    private void AdmobFullAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ads));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // isLoaded is checked again before showing; when it is false, only a log line is
                // written.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                showStartAppAds();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    private void showStartAppAds() {
        // Shows a StartApp ad now; whether it is hidden or not displayed, StartApp's automatic
        // interstitials and splash screen are then turned off.
        mStartAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                StartAppAd.disableAutoInterstitial();
                StartAppAd.disableSplash();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                StartAppAd.disableAutoInterstitial();
                StartAppAd.disableSplash();
                Log.d(TAG, "adNotDisplayed: ");
            }
        });
    }

}
