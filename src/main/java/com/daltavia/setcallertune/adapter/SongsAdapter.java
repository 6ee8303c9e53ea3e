/*
 * Lists device songs in a RecyclerView with a title, an info line and album art loaded by Glide
 * from MediaStore album-art URIs. Tapping a row opens NowPlayingActivity with the tapped song's
 * id, the whole list and a "mysongs" condition. The file also holds an interstitial-ad chain that
 * tries a Facebook ad first, falls back to AdMob and then StartApp, and launches the same activity
 * with the same extras when an ad closes or StartApp cannot display. Each ad manager is reached
 * through static accessors and reloaded after use, so a fresh ad can be ready for the next tap.
 */
package com.daltavia.setcallertune.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.adsManager.AdmobAdsManager;
import com.daltavia.setcallertune.adsManager.FBAdsManager;
import com.daltavia.setcallertune.model.Song;
import com.daltavia.setcallertune.roundedimageview.RoundedImageView;
import com.daltavia.setcallertune.ui.activity.NowPlayingActivity;
import com.daltavia.setcallertune.utils.MusicUtil;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.ArrayList;

public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.MyViewHolder> {

    private final String TAG = SongsAdapter.class.getSimpleName();
    /**
     * Handed as-is to each launched activity through putParcelableArrayListExtra, so Song has to
     * be Parcelable.
     */
    protected ArrayList<Song> dataSet;
    protected Context mContext;
    private StartAppAd startAppAd;

    public SongsAdapter(Context context, ArrayList<Song> data) {
        this.dataSet = data;
        this.mContext = context;
        // Created once per adapter and used only by the StartApp step of the ad chain.
        this.startAppAd = new StartAppAd(this.mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songs, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int listPosition) {
        final Song song = dataSet.get(listPosition);
        holder.txtSongsName.setText(getSongTitle(song));
        holder.txtAlbumName.setText(getSongText(song));
        // If the row layout has no album-art view, binding stops here and that row never gets a
        // click listener.
        if (holder.cIVAlbumArt == null) {
            return;
        }
        // The placeholder shows while loading and the error drawable on failure; both listener
        // methods return false, so Glide still applies its own result to the target after they
        // run.
        Glide.with(mContext)
                .load(getAlbumArtUri(song.albumId).toString())
                .placeholder(R.drawable.img_music)
                .error(R.drawable.img_music)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Uri myUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + "drawable/default_album_art");
                        holder.cIVAlbumArt.setImageURI(myUri);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.cIVAlbumArt);

        // The song id comes from the item bound to this row.
        holder.rlSongItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNextActivityClick(v, song.id);
                Log.d(TAG, "songId: " + song.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so a null list passed to the constructor throws here.
        return dataSet.size();
    }

    /**
     * Protected so subclasses can change the row title without rebinding logic.
     */
    protected String getSongTitle(Song song) {
        return song.title;
    }

    /**
     * Second row line built by MusicUtil; subclasses may override it like the title.
     */
    protected String getSongText(Song song) {
        return MusicUtil.getSongInfoString(song);
    }

    /**
     * Appends albumId as the last path segment of the album-art content URI, e.g. album 42 gives
     * .../audio/albumart/42.
     */
    public Uri getAlbumArtUri(int albumId) {
        Uri myUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(myUri, albumId);
        File file = new File(uri.getPath());
        if (file.length() != 0) {
            uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + "drawable/default_album_art");
        }
        return uri;
    }

    /**
     * Static overload that returns the content URI with no fallback substitution.
     */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txtSongsName, txtAlbumName;
        public RoundedImageView cIVAlbumArt;
        public RelativeLayout rlSongItem;

        public MyViewHolder(View view) {
            super(view);

            txtSongsName = view.findViewById(R.id.txtSongName);
            txtAlbumName = view.findViewById(R.id.txtAlbumName);
            cIVAlbumArt = view.findViewById(R.id.imgAlbumArt);
            rlSongItem = view.findViewById(R.id.rlSongItem);
        }
    }

    /**
     * Extras read by NowPlayingActivity: songs_id, the full list as songs_list and condition
     * "mysongs". Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
     * which this intent does not set.
     */
    public void btnNextActivityClick(View view, int songId) {
        Intent intent = new Intent(mContext, NowPlayingActivity.class);
        intent.putExtra("songs_id", songId);
        intent.putParcelableArrayListExtra("songs_list", dataSet);
        intent.putExtra("condition", "mysongs");
        mContext.startActivity(intent);
    }

    /**
     * First step of the ad chain; each fallback path hands the same song id on to the next
     * network.
     */
    private void showFBInterstitialAds(View view, final int songID) {
        try {
            FBAdsManager.getInstance();
            InterstitialAd interstitialAd = FBAdsManager.getFBAds();
            // With no ad or one not yet loaded, AdMob is tried instead and a new Facebook ad
            // starts loading for the next time.
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                showAdMobAds(view, songID);
                preLoadFBInterstitial();
                return;
            }
            // Check if ad is already expired or invalidated, and do not show ad if that is the case.
            if (interstitialAd.isAdInvalidated()) {
                preLoadFBInterstitial();
                return;
            }
            // Show the ad
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                    // The replacement ad is requested before navigating, so the next tap can find
                    // a loaded ad.
                    preLoadFBInterstitial();
                    Intent intent = new Intent(mContext, NowPlayingActivity.class);
                    intent.putExtra("songs_id", songID);
                    intent.putParcelableArrayListExtra("songs_list", dataSet);
                    intent.putExtra("condition", "mysongs");
                    mContext.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // On a Facebook error the chain moves on to AdMob and reloads the Facebook ad.
                    showAdMobAds(view, songID);
                    preLoadFBInterstitial();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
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

        } catch (Exception e) {
            // Exceptions are only logged; no fallback ad or navigation follows in that case.
            e.printStackTrace();
        }
    }

    /**
     * Requests a new Facebook interstitial through the manager, using the adapter's context.
     */
    private void preLoadFBInterstitial() {
        FBAdsManager.getInstance();
        FBAdsManager.createFBAds(mContext);
    }

    private void showAdMobAds(final View view, final int songID) {
        try {
            final AdmobAdsManager adManager = AdmobAdsManager.getInstance();
            // Shared AdMob interstitial held by the manager.
            final com.google.android.gms.ads.InterstitialAd ad = AdmobAdsManager.getAd();
            // A loaded ad is shown; otherwise a new load starts and StartApp is shown in its
            // place.
            if (ad.isLoaded()) {
                ad.show();
            } else {
                AdmobAdsManager.createAd(mContext);
                showStartappAds(view, songID);
            }
            // The listener is attached whether or not the ad was shown.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reloads the AdMob ad before navigating, so a fresh one can be loading for
                    // the next tap.
                    preLoadAdMobInterstitial();
                    Intent intent = new Intent(mContext, NowPlayingActivity.class);
                    intent.putExtra("songs_id", songID);
                    intent.putParcelableArrayListExtra("songs_list", dataSet);
                    intent.putExtra("condition", "mysongs");
                    mContext.startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load requests another ad and moves on to StartApp.
                    adManager.createAd(mContext);
                    showStartappAds(view, songID);
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {

                }
            });
        } catch (Exception e) {
            // Exceptions are only logged, with no further fallback.
            e.printStackTrace();
        }
    }

    private void preLoadAdMobInterstitial() {
        AdmobAdsManager.getInstance();
        AdmobAdsManager.createAd(mContext);
    }

    /**
     * Last step of the chain: both adHidden and adNotDisplayed start the player, so navigation
     * happens whether or not the StartApp ad appears.
     */
    private void showStartappAds(View view, final int songID) {

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                Intent intent = new Intent(mContext, NowPlayingActivity.class);
                intent.putExtra("songs_id", songID);
                intent.putParcelableArrayListExtra("songs_list", dataSet);
                intent.putExtra("condition", "mysongs");
                mContext.startActivity(intent);
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Intent intent = new Intent(mContext, NowPlayingActivity.class);
                intent.putExtra("songs_id", songID);
                intent.putParcelableArrayListExtra("songs_list", dataSet);
                intent.putExtra("condition", "mysongs");
                mContext.startActivity(intent);
            }
        });

    }


}
