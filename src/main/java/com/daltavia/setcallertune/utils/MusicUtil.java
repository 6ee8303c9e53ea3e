package com.daltavia.setcallertune.utils;

import android.text.TextUtils;

import com.daltavia.setcallertune.model.Song;

public class MusicUtil {

    /**
     * "artist • album", or whichever of the two is not empty.
     */
    public static String getSongInfoString(Song song) {
        if (TextUtils.isEmpty(song.artistName)) {
            return TextUtils.isEmpty(song.albumName) ? "" : song.albumName;
        }
        if (TextUtils.isEmpty(song.albumName)) {
            return song.artistName;
        }
        return song.artistName + " • " + song.albumName;
    }
}
