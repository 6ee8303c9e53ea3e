/*
 * Sets up two lists: the songs in the device's media store, loaded once the audio read permission
 * is held, and a horizontal strip of other apps built from three resource arrays. Both
 * interstitials start loading here so they are ready before another screen asks for them. Without
 * the permission it asks for it and loads the songs only when the result grants it; otherwise the
 * song list gets no adapter. A tap in the strip opens that app's URL, and openRingtones leads to
 * the ringtone screen.
 */
package com.daltavia.setcallertune.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.adapter.MoreAppAdapter;
import com.daltavia.setcallertune.adapter.SongsAdapter;
import com.daltavia.setcallertune.adsManager.AdmobAdsManager;
import com.daltavia.setcallertune.adsManager.FBAdsManager;
import com.daltavia.setcallertune.model.MoreAppsModel;
import com.daltavia.setcallertune.model.Song;
import com.daltavia.setcallertune.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * The launcher: the device's songs, the way to the bundled ringtones, and the other apps.
 */
public class MainActivity extends BaseActivity {

    private static final int REQUEST_READ_SONGS = 1;
    /**
     * From Android 13 audio files need READ_MEDIA_AUDIO; older versions use READ_EXTERNAL_STORAGE.
     */
    private static final String READ_SONGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    private RecyclerView rvSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rvSongs = findViewById(R.id.rvSongs);
        rvSongs.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView rvMoreApps = findViewById(R.id.rvMoreApps);
        rvMoreApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        rvMoreApps.setAdapter(new MoreAppAdapter(this, this, getMoreApps(),
                new MoreAppAdapter.StatusItemClickListener() {
                    @Override
                    public void onClick(int position, String url) {
                        // ACTION_VIEW hands the URL to whichever app handles it, such as a browser
                        // or a store.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }));

        // The screens ask the managers for these interstitials, so they are loaded from the start.
        FBAdsManager.createFBAds(this);
        AdmobAdsManager.createAd(this);

        // If the permission is already granted the songs load now; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, READ_SONGS) == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{READ_SONGS}, REQUEST_READ_SONGS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result such as a cancelled request, leaves the song list empty.
        if (requestCode == REQUEST_READ_SONGS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        }
    }

    /**
     * Its single View parameter fits a layout's android:onClick.
     */
    public void openRingtones(View view) {
        startActivity(new Intent(this, RoomDatabaseActivity.class));
    }

    private void loadSongs() {
        ArrayList<Song> songs = new ArrayList<>();
        // Only rows marked as music, sorted by title; the column order fixes the indexes 0 to 6
        // read below, which follow the Song constructor's order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE);
        // The resolver may return null, and then an empty adapter is set.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getInt(5),
                        cursor.getString(6)));
            }
            cursor.close();
        }
        rvSongs.setAdapter(new SongsAdapter(this, songs));
    }

    private ArrayList<MoreAppsModel> getMoreApps() {
        // Parallel arrays: entry i of each describes the same app, so logos and urls need at least
        // as many entries as names.
        String[] names = getResources().getStringArray(R.array.more_app_names);
        String[] logos = getResources().getStringArray(R.array.more_app_logos);
        String[] urls = getResources().getStringArray(R.array.more_app_urls);
        ArrayList<MoreAppsModel> apps = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            apps.add(new MoreAppsModel(names[i], logos[i], urls[i]));
        }
        return apps;
    }
}
