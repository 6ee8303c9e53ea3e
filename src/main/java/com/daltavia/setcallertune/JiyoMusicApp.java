/*
 * Sets up process-wide services once at launch: multidex, Firebase, crash reporting, push
 * notifications, two ad SDKs and a global Universal Image Loader, then ensures a JiyoMusic folder
 * exists on external storage. It then configures Firebase Remote Config with four force-update
 * keys as defaults and starts fetch-and-activate requests so later readers of those keys can see
 * server values. The public static instance lets other code reach the application object without a
 * Context.
 */
package com.daltavia.setcallertune;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class JiyoMusicApp extends Application {

    private static final String TAG = "JiyoMusicApp";
    /**
     * Assigned at the start of onCreate and null before that.
     */
    public static JiyoMusicApp mInstance;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Installed ahead of every SDK call below, so classes those SDKs load from secondary dex
        // files are available when they run.
        MultiDex.install(JiyoMusicApp.this);
        // The default FirebaseApp has to exist before FirebaseRemoteConfig.getInstance is called
        // further down in this method.
        FirebaseApp.initializeApp(this);
        Fabric.with(this, new Crashlytics());
        // Foreground notifications are shown as system notifications, and the device is
        // unsubscribed while the user has notifications turned off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        MobileAds.initialize(this,
                getResources().getString(R.string.admob_app_id));
        AudienceNetworkAds.initialize(this.getApplicationContext());
        AudienceNetworkAds.isInAdsProcess(this.getApplicationContext());
        // ImageLoader.getInstance() cannot display images until init receives a configuration; the
        // overridden downloader just delegates to the default network stream.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(JiyoMusicApp.this).imageDownloader(new BaseImageDownloader(JiyoMusicApp.this){
            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException{
                return super.getStreamFromNetwork(imageUri, extra);
            }
                }).build();
        ImageLoader.getInstance().init(configuration);

        /// check for folder creation
        if (createRingtoneDir()){
            Log.e("TAG_MAKE_DIR", "Created");
        } else {
            Log.e("TAG_MAKE_DIR", "Failed");
        }

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A zero minimum fetch interval lets every fetch go to the server instead of being
        // answered from cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Each default is read from the instance's current value for the same key, so the four
        // force-update keys are registered before the fetch below completes.
        Map<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put
                ("jiyo_user_force_update_required",
                        mFirebaseRemoteConfig.getBoolean("jiyo_user_force_update_required"));
        defaultConfigMap.put("jiyo_user_force_update_current_version",
                mFirebaseRemoteConfig.getString("jiyo_user_force_update_current_version"));

        defaultConfigMap.put("jiyo_user_force_update_current_version_code",
                mFirebaseRemoteConfig.getString("jiyo_user_force_update_current_version_code"));

        defaultConfigMap.put("jiyo_user_force_update_store_url",
                mFirebaseRemoteConfig.getString("jiyo_user_force_update_store_url"));

        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
        fetchWelcome();
    }

    /**
     * Starts two fetch-and-activate requests, each with its own listener; both listeners only log
     * whether newly fetched values were activated.
     */
    private void fetchWelcome() {

        mFirebaseRemoteConfig.fetchAndActivate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The Boolean is true when fetched values were activated and differ from those
                // already active.
                if (aBoolean) {
                    Log.d("TAG", "Config params updated: " + aBoolean);

                }
            }
        });

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        runnable.run();
                    }
                }, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // A failed fetch is ignored, so the keys keep their defaults or last
                        // activated values.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d("TAG", "Config params updated: " + updated);
                        }

                    }
                });


    }

    /**
     * Check and create folder
     */
    public boolean createRingtoneDir() {

        try {
            // The path is the external storage root followed by a JiyoMusic folder.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "JiyoMusic");
            boolean success = true;
            // An existing folder counts as success without calling mkdirs; mkdirs returns false
            // when it cannot create the folders.
            if (!file.exists()) {
                success = file.mkdirs();
            }
            if (success) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception from file access reports false instead of crashing startup.
            e.printStackTrace();
            return false;
        }
    }
}
