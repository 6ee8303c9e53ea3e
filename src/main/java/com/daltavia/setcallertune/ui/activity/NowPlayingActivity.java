/*
 * Shows one track on a playback screen and lets the user make it the phone's default ringtone or
 * open it in the editing activity. onCreate calls init to read the intent extras, and then the
 * "condition" extra picks a path. "mysongs" finds the track by id in the passed song list and
 * plays its file path, while "jiyoring" plays a raw resource of the app. Setting a ringtone needs
 * the system write-settings permission: without it a dialog offers the settings screen, and with
 * it the sound is written or copied to shared storage, entered in MediaStore and made the default.
 * Interstitial ads are chained across Facebook, AdMob and StartApp, and the setads flag chooses
 * which network is tried after a failure.
 */
package com.daltavia.setcallertune.ui.activity;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.adsManager.AdmobAdsManager;
import com.daltavia.setcallertune.adsManager.BannerAdsSinglton;
import com.daltavia.setcallertune.adsManager.FBAdsManager;
import com.daltavia.setcallertune.adsManager.NetworkStatus;
import com.daltavia.setcallertune.constant.MusicConstant;
import com.daltavia.setcallertune.custom.AudioWife;
import com.daltavia.setcallertune.custom.CircleImageView;
import com.daltavia.setcallertune.custom.CircularSeekBar;
import com.daltavia.setcallertune.model.Song;
import com.daltavia.setcallertune.ui.activity.base.BaseActivity;
import com.snatik.storage.Storage;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import umairayub.madialog.MaDialog;
import umairayub.madialog.MaDialogListener;

public class NowPlayingActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    AppCompatImageView imgBack;
    @BindView(R.id.btnSetRingtone)
    AppCompatButton btnSetRingtone;
    @BindView(R.id.btnCreateRingtone)
    AppCompatButton btnCreateRingtone;
    @BindView(R.id.album_art)
    CircleImageView cIVAlbumArt;
    @BindView(R.id.song_progress)
    AppCompatSeekBar seekSongProgress;
    @BindView(R.id.song_album)
    AppCompatTextView txtSongAlbum;
    @BindView(R.id.song_title)
    AppCompatTextView txtSongTitle;
    @BindView(R.id.song_artist)
    AppCompatTextView txtSongArtist;
    @BindView(R.id.imgPlay)
    AppCompatImageView imgPlay;
    @BindView(R.id.imgPause)
    AppCompatImageView imgPause;
    @BindView(R.id.song_elapsed_time)
    AppCompatTextView txtElapsedTime;
    @BindView(R.id.song_duration)
    AppCompatTextView txtSongDuration;
    /**
     * Display-only ring: init installs a touch listener that consumes every event, so code can
     * move it but the user cannot drag it.
     */
    @BindView(R.id.song_progress_circular)
    CircularSeekBar seekCircular;
    private final String TAG = NowPlayingActivity.class.getSimpleName();
    private View mView;
    /**
     * songsID is the MediaStore id matched against the song list; songResId is the raw resource
     * played in the jiyoring path and also the file name saveas writes.
     */
    private int songsID, songResId, length;
    private long songDuration;
    /**
     * path is the alarms folder set in onCreate that saveas writes into; songPath is the file path
     * copied from the matched Song and handed to the player and the editor; paths is only logged.
     */
    private String songTitle, songArtist, songAlbum, songPath,path,title,paths;
    private Uri songUri,songResUri;
    private int albumID;
    /**
     * Holds "mysongs" or "jiyoring" from the intent; onCreate, setRingtone and createRingtone
     * compare against these exact strings, and any other value makes onCreate load no track.
     */
    private String condition;
    private LinearLayout llAdView;
    /**
     * Created in onCreate with the application context; showStartAppAds uses this instance to
     * display the StartApp interstitial.
     */
    private StartAppAd mStartAppAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Found in init and hidden at once, so the StartApp banner in the layout does not show on this
     * screen.
     */
    Banner startAppBannerAds;

    /**
     * Assigned only in showFacebookBannerAds; onDestroy destroys it when it is not null.
     */
    private AdView mFbBannerAdView;


    MediaPlayer mediaPlayer;

    /**
     * init replaces this list with the intent's "songs_list" extra, and setSongDetails scans it
     * for songsID.
     */
    protected ArrayList<Song> arrSongsList = new ArrayList<>();


    /**
     * Order matters: bind must follow setContentView, and init must run before the condition
     * checks because it is the step that reads condition, the ids and the song list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing);


        ButterKnife.bind(this);

        llAdView = findViewById(R.id.llAdView);


        mStartAppAd = new StartAppAd(getApplicationContext());

        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // saveas appends the file name straight onto this folder, so the value must end in a
        // slash.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/media/alarms/";

        // getColor(int, Theme) exists from API 23; on 21 and 22 the one-argument form is used, and
        // below 21 the status bar colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark, getTheme()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Starts the interstitial chain as the screen opens; setads is still true here, so a
        // Facebook miss falls through to AdMob and an AdMob miss to StartApp.
        showFBInterstitialAds();

        init();



        // checking conditions
        if (condition.equals("mysongs")) {
            setSongDetails();
        }
        if (condition.equals("jiyoring")) {
            // This path plays a resource with no file on disk, so the button that opens the editor
            // on a file path is hidden.
            jiyoring();
            btnCreateRingtone.setVisibility(View.GONE);
        }

        // Loads a Facebook native banner into llAdView through the shared helper.
        NetworkStatus.FbNativebanner(this, llAdView);

    }

    /**
     * getIntExtra falls back to 0 for songs_id and songs when they are absent, while songs_list,
     * condition and title come back null.
     */
    private void init() {
        Intent intent = getIntent();
        songsID = intent.getIntExtra("songs_id", 0);
        songResId = intent.getIntExtra("songs", 0);
        arrSongsList = intent.getParcelableArrayListExtra("songs_list");
        condition = intent.getStringExtra("condition");
        title = intent.getStringExtra("title");

        startAppBannerAds = findViewById(R.id.startAppBanner);
        startAppBannerAds.hideBanner();

        //To freeze circular bar
        seekCircular.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Returning true marks every touch as handled, so the circular bar never reacts to
                // the finger.
                return true;
            }
        });

    }

    // Facebook Banner Ads
    private void showFacebookBannerAds() {
        // The banner view is taken from the singleton holder before loading, so onDestroy later
        // destroys that same view; the window's root view and the application context go to
        // createFBLoadBanner.
        BannerAdsSinglton.getInstance();
        mFbBannerAdView = BannerAdsSinglton.getBannerAdView();
        mView = getWindow().getDecorView().getRootView();
        BannerAdsSinglton.createFBLoadBanner(getApplicationContext(), mView);

    }

    @Override
    protected void onDestroy() {
        // Destroy the ad view to prevent memory leaks and crashes
        if (mFbBannerAdView != null) {
            // mFbBannerAdView stays null unless showFacebookBannerAds ran, hence the check before
            // destroy.
            mFbBannerAdView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btnSetRingtone)
    public void setRingtone(View view) {
        // Setting the default ringtone writes a system setting, so the permission is checked
        // first; when checkSystemWritePermission returns false, the dialog offers the settings
        // screen instead of setting anything.
        if (!checkSystemWritePermission(getApplicationContext())) {
            showAlertDialog(getResources().getString(R.string.write_setting_perm_title),
                    getResources().getString(R.string.write_setting_perm_content),
                    getResources().getString(R.string.okay), getResources().getString(R.string.cancel));


        } else {

            // The positive button sets the ringtone at once; the negative listener is empty, so
            // Cancel runs nothing of its own.
            new MaDialog.Builder(NowPlayingActivity.this)
                    .setTitle(getResources().getString(R.string.action_set_as_ringtone))
                    .setMessage("Would you like to use Ringtone Cutter first?")
                    .setPositiveButtonText("Set Directly")
                    .setNegativeButtonText("Cancel")
                    .setButtonOrientation(LinearLayout.HORIZONTAL)
                    .setPositiveButtonListener(new MaDialogListener() {
                        @Override
                        public void onClick() {

                            // mysongs copies the MediaStore track by id through the static
                            // setRingtone, and jiyoring writes the raw resource out through
                            // saveas; each branch sets the plain ringtone type only.
                            if (condition.equals("mysongs")) {
                                setRingtone(getApplicationContext(), songsID);

                            }
                            if (condition.equals("jiyoring")) {
                                saveas(RingtoneManager.TYPE_RINGTONE);
                            }

                        }
                    })
                    .setNegativeButtonListener(new MaDialogListener() {
                        @Override
                        public void onClick() {
                        }
                    })
                    .build();

        }
    }

    @OnClick(R.id.btnCreateRingtone)
    public void createRingtone(View view) {
        // Playback pauses before the permission check, so it stays paused even when only the
        // permission dialog appears.
        AudioWife.getInstance().pause();

        if (!checkSystemWritePermission(getApplicationContext())) {
            showAlertDialog(getResources().getString(R.string.write_setting_perm_title),
                    getResources().getString(R.string.write_setting_perm_content),
                    getResources().getString(R.string.okay), getResources().getString(R.string.cancel));


        } else {
            // Only the mysongs path has a file on disk, so only it starts RingdroidEditActivity
            // with that path under the FILE_PATH extra.
            if (condition.equals("mysongs")) {
                Intent intent = new Intent(getApplicationContext(), RingdroidEditActivity.class);
                intent.putExtra("FILE_PATH", songPath);
                startActivity(intent);
                Log.d(TAG, "createRingtone111: " + songPath);
            }
            if (condition.equals("jiyoring")) {
            }


        }
    }

    @OnClick(R.id.imgBack)
    public void finishActivity(View view) {
        // Routes the back arrow through onBackPressed, so it gets the same player release and ad
        // handling as the system back key.
        onBackPressed();
    }

    /**
     * set song details
     */
    private void setSongDetails() {
        // Linear scan for the entry whose id equals songsID; if ids repeat, the last match wins,
        // and with no match every field keeps its null or 0 value.
        for (int i = 0; i < arrSongsList.size(); i++) {
            if (arrSongsList.get(i).id == songsID) {
                songTitle = arrSongsList.get(i).title;
                songArtist = getSongText(arrSongsList.get(i));
                songAlbum = arrSongsList.get(i).albumName;
                songDuration = arrSongsList.get(i).duration;
                albumID = arrSongsList.get(i).albumId;
                songPath = arrSongsList.get(i).data;
            }
        }

        for (int i = 0; i < songResId; i++) {

        }
        // The fields are filled before updateSongDetails reads them.
        updateSongDetails();
    }

    /**
     * update song details
     */
    private void updateSongDetails() {
        // Fills the text views and the album art, then gives the file Uri to AudioWife with the
        // play and pause views, the seek bar and both time views attached through its chained
        // setters.
        txtSongTitle.setText(songTitle);
        txtSongArtist.setText(songArtist);
        txtSongAlbum.setText(songAlbum);
        // Glide shows img_music while loading and on error; the failure listener also sets
        // default_round_album_art, and returning false from both callbacks lets Glide still apply
        // its own error drawable or the loaded image.
        Glide.with(getApplicationContext())
                .load(getAlbumArtUri(albumID).toString())
                .placeholder(R.drawable.img_music)
                .error(R.drawable.img_music)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Uri uri = Uri.parse("android.resource://" + NowPlayingActivity.this.getPackageName() + "/drawable/default_round_album_art");
                        cIVAlbumArt.setImageURI(uri);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(cIVAlbumArt);
        // songDuration is in milliseconds and is turned into whole seconds first; for example
        // 215000 ms becomes 215 before makeShortTimeString formats it.
        txtSongDuration.setText(makeShortTimeString(getApplicationContext(), songDuration / 1000));
        // Shows a zero start until playback reports progress through the runtime view attached
        // below.
        txtElapsedTime.setText("00:00");


        // songPath is a plain file path, so the parsed Uri has no scheme;
        // /storage/emulated/0/Music/a.mp3 stays a path-only Uri.
        Uri uri = Uri.parse(songPath);
        AudioWife.getInstance().init(getApplicationContext(), uri)
                .setPlayView(imgPlay)
                .setPauseView(imgPause)
                .setSeekBar(seekSongProgress)
                .setRuntimeView(txtElapsedTime)
                .setTotalTimeView(txtSongDuration);

        // The completion, play and pause listeners have empty bodies, so they add nothing beyond
        // what AudioWife does on its own.
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        AudioWife.getInstance().addOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        AudioWife.getInstance().addOnPauseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void jiyoring() {
        if (condition.equals("jiyoring")) {


            songUri = Uri.parse(String.valueOf(songResId));

            int millis = this.length;
            DateUtils.formatElapsedTime(millis / 1000);

            songResUri = Uri.parse("android.resource://" + getPackageName() + "/" + songResId);

            // A raw resource carries no tags, so the title comes from the intent's title extra and
            // the art is a fixed drawable.
            txtSongTitle.setText(title);

            cIVAlbumArt.setImageResource(R.drawable.img_music);


            // Same player setup as the mysongs path, but with the resource Uri, so the play, pause
            // and seek views behave alike on both paths.
            AudioWife.getInstance().init(getApplicationContext(), songResUri)
                    .setSeekBar(seekSongProgress)
                    .setPlayView(imgPlay)
                    .setRuntimeView(txtElapsedTime)
                    .setTotalTimeView(txtSongDuration)
                    .setPauseView(imgPause);

            // paths is the Uri text seen through File and is used only in the log; nothing is read
            // or created on disk.
            File file = new File(String.valueOf(songResUri));
            paths = file.getPath();

            Log.d(TAG, "createRingtone: " + paths);


        }
    }



    /**
     * Open the Android settings so that the user can enable the permission
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void openAndroidPermissionsMenu(Context context) {
        // ACTION_MANAGE_WRITE_SETTINGS with a package: Uri opens this app's own write-settings
        // switch; NEW_TASK is required because callers pass the application context, which is not
        // an activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The positive button always opens the write-settings screen, whatever title and text are
     * passed in; both ringtone buttons call this when the permission is missing.
     */
    public void showAlertDialog(String title, String message, String positiveButtonText, String negativeButtonText) {


        new MaDialog.Builder(NowPlayingActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(negativeButtonText)
                .setButtonOrientation(LinearLayout.HORIZONTAL)
                .setPositiveButtonListener(new MaDialogListener() {
                    @Override
                    public void onClick() {
                        openAndroidPermissionsMenu(getApplicationContext());

                    }
                })
                .setNegativeButtonListener(new MaDialogListener() {
                    @Override
                    public void onClick() {
                    }
                })
                .build();


    }

    /**
     * Copies the raw resource songResId into the alarms folder as a file named by its id,
     * registers it in MediaStore as a ringtone and makes it the default ringtone. An IO failure
     * while reading or writing returns false before MediaStore is touched. The default always set
     * is TYPE_RINGTONE.
     */
    public boolean saveas(int type) {

        // The whole resource is read into one buffer whose size comes from available().
        InputStream in = this.getBaseContext().getResources().openRawResource(songResId);


        byte[] buffer = null;
        try {

            int size = in.available();

            buffer = new byte[size];
            in.read(buffer);
            in.close();

        } catch (IOException e) {
            return false;
        }


        // The file name is the resource id as decimal text with no extension; id 42 is written to
        // path + "42".
        String name = String.valueOf(songResId);
        // The result of mkdirs is not checked; if the folder cannot be made, the
        // FileNotFoundException below returns false.
        if (!new File(path).exists()) {
            new File(path).mkdirs();

        }

        // try-with-resources closes the stream on every exit, including the two early returns.
        try (FileOutputStream fout = new FileOutputStream(path + name)) {
            fout.write(buffer);
            fout.flush();

        } catch (FileNotFoundException fNFE) {
            return false;
        } catch (IOException e) {
            return false;

        }


        File newSound = new File(path, (name));
        // The 4 is only the starting capacity; the map grows to hold all the keys put below.
        ContentValues values = new ContentValues(4);
        long current = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.DATA, path + name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        // DATE_ADDED is stored in seconds, so the millisecond clock is divided by 1000; for
        // example 5000 ms gives 5.
        int m_nFileTime = (int) (current / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, m_nFileTime);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
        // Only the ringtone flag is set, so the system ringtone picker lists the file and the
        // notification, alarm and music lists do not.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // getContentUriForPath chooses the external or internal audio table according to where the
        // file lies.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSound.getAbsolutePath());
        // A row left by an earlier set of the same sound is removed first: an insert of a path
        // that MediaStore already holds returns null, which would clear the default ringtone.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path + name});
        Uri newUri = this.getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        Toast.makeText(this, "Set as Ringtone Successfully.", Toast.LENGTH_SHORT).show();
        Log.d(TAG, "saveas: " + newUri);


        return true;
    }


    /**
     * Finds the track's file through getSongUri, copies it into a JiyoMusic folder on external
     * storage, inserts the copy into MediaStore and sets it as the default ringtone. It then finds
     * the row again by path and, when the row is found, updates it and sets the default once more
     * to the id-based content Uri.
     */
    public static void setRingtone(Context context, long songId) {
        Storage storage = new Storage(context);

        Uri songUri = getSongUri(context, songId);
        // Both early returns are silent: no toast appears when the id has no row or the Uri has no
        // path.
        if (songUri == null)
            return;
        String path = songUri.getPath();
        if (path == null)
            return;
        File file = new File(path);

        // Only the file name is kept, so two tracks with the same name in different folders map to
        // the same copy.
        File newFile = new File(Environment.getExternalStorageDirectory() + File.separator + "JiyoMusic" + File.separator + file.getName());
        storage.copy(path, newFile.getPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        // TITLE is the text after the last slash, which is the file name with its extension;
        // .../JiyoMusic/song.mp3 gives song.mp3.
        values.put(MediaStore.MediaColumns.TITLE, newFile.getPath().substring(newFile.getAbsolutePath().lastIndexOf("/") + 1));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Read after the copy, so it is the copy's size; File.length gives 0 when the copy is
        // missing.
        values.put(MediaStore.MediaColumns.SIZE, newFile.length());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uriOld = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());

        Uri resultURI = context.getContentResolver().insert(uriOld, values);

        RingtoneManager.setActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_RINGTONE,
                resultURI);


        Cursor cursor = context.getContentResolver()
                .query(uriOld, null, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{newFile.getPath()}, null);

        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {


            // A null projection returns every column, and column 0 is read here as the row id.
            String id = cursor.getString(0);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            context.getContentResolver().update(uriOld, values, MediaStore.MediaColumns.DATA + "=?"
                    , new String[]{newFile.getPath()});
            Uri newuri = ContentUris.withAppendedId(uriOld, Long.valueOf(id));


            // Any failure while setting the default is printed, and the success toast is skipped.
            try {

                RingtoneManager.setActualDefaultRingtoneUri(
                        context,
                        RingtoneManager.TYPE_RINGTONE,
                        newuri);



                Toast.makeText(
                        context,
                        "Set as Ringtone Successfully.",
                        Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            cursor.close();
        } else {
            // No matching row: the cursor is still closed before the toast saying the feature is
            // not supported.
            if (cursor != null)
                cursor.close();
            Toast.makeText(context, "May your device not supported this features!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the external audio table for one _ID and returns its DATA column, a file path, parsed
     * as a Uri, so getPath gives the path back. It returns null when no cursor comes back or when
     * reading fails; with no row, moveToFirst is false and getString throws, so the catch returns
     * null.
     */
    public static Uri getSongUri(Context context, long songId) {

        String[] PROJECTION_BUCKET = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID
        };

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION_BUCKET, MediaStore.Audio.Media._ID + " IN (" + songId + ")", null, null);

        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();

        try {

            Uri path = Uri.parse(cursor.getString(1));

            cursor.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
            return null;
        }


    }

    public Uri getAlbumArtUri(int albumId) {
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        File file = new File(uri.getPath());
        if (file.length() != 0) {
            return Uri.parse("android.resource://" + NowPlayingActivity.this.getPackageName() + "/drawable/default_round_album_art");
        }
        return uri;
    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, but the code after it still runs in
        // this call.
        super.onBackPressed();

        // StartApp auto interstitials and splash are turned off and AudioWife's player is released
        // before any ad is shown.
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        AudioWife.getInstance().release();
        if (MusicConstant.isBackCountZero()) {
            // Clearing setads reverses the fallback order: an AdMob failure now goes to Facebook,
            // and a Facebook failure goes on to StartApp.
            setads = false;
            showAdMobAds();


        } else {
            finish();
        }
    }

    //Admob ad
    private void showAdMobAds() {
        // Shows the AdMob interstitial if it is loaded, or asks the manager for a new one; the
        // listener set afterwards shows it when loading finishes. An exception, such as a null ad
        // from getAd, is printed and ignored.
        try {
            final AdmobAdsManager adManager = AdmobAdsManager.getInstance();
            final InterstitialAd mInterstitialAd = AdmobAdsManager.getAd();

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                adManager.createAd(NowPlayingActivity.this);
                Log.d(TAG, "showAdMobAds: not loaded");
            }

            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                    // The next interstitial is requested as soon as this one closes, so the next
                    // trip through here can find it already loaded.
                    preLoadAdMobInterstitial();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Requests a fresh ad, then tries StartApp while setads is true, or Facebook
                    // once the back path has cleared it.
                    adManager.createAd(NowPlayingActivity.this);

                    Log.d(TAG, "showAdMobAds: Fail");
                    if (setads) {
                        showStartAppAds();
                    } else {
                        showFBInterstitialAds();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // Admob ad
    private void preLoadAdMobInterstitial() {
        // Asks the manager for a fresh AdMob interstitial and applies the slide-in-left,
        // slide-out-right transition.
        AdmobAdsManager adManager = AdmobAdsManager.getInstance();
        adManager.createAd(NowPlayingActivity.this);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }

    // selects the fallback network when an interstitial is not shown
    private boolean setads = true;

    /**
     * The ad falls into one of three cases: missing or not loaded, invalidated, or ready. The
     * first two request a new Facebook ad and fall back to AdMob while setads is true, or to
     * StartApp when it is false. A ready ad is shown, and its listener requests the next one on
     * dismiss or error, using the same fallback on error.
     */
    private void showFBInterstitialAds() {
        try {
            FBAdsManager adManager = FBAdsManager.getInstance();
            com.facebook.ads.InterstitialAd fbAds = FBAdsManager.getFBAds();

            if (fbAds == null || !fbAds.isAdLoaded()) {
                preLoadFBInterstitial();
                Log.d(TAG, "showAdMobAds: Facebook not loaded");
                if (setads) {
                    showAdMobAds();

                } else {
                    showStartAppAds();

                }


            } else if (fbAds.isAdInvalidated()) {
                preLoadFBInterstitial();
                Log.d(TAG, "showAdMobAds: Facebook invalid");
                if (setads) {
                    showAdMobAds();

                } else {
                    showStartAppAds();

                }


            } else {
                fbAds.show();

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
                        preLoadFBInterstitial();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        Log.d(TAG, "showAdMobAds: Facebook Error");
                        // A failed ad is replaced first, so the next call to showFBInterstitialAds
                        // has a chance at a loaded one.
                        preLoadFBInterstitial();
                        if (setads) {
                            showAdMobAds();

                        } else {
                            showStartAppAds();

                        }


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
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void preLoadFBInterstitial() {
        // Asks the Facebook manager for a fresh interstitial and applies the same slide transition
        // as the AdMob preload.
        FBAdsManager adManager = FBAdsManager.getInstance();
        adManager.createFBAds(NowPlayingActivity.this);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }

    private void showStartAppAds() {
        // StartApp is the last network in the chain: neither outcome calls another network.
        // Whether the ad is hidden or never displayed, auto interstitials and the splash are
        // turned off again.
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
            }


        });
    }
}
