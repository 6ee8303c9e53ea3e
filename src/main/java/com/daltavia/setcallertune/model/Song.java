/*
 * Carries a song's media store columns as immutable fields and flattens them into a Parcel so an
 * Intent can take it to another screen, with CREATOR rebuilding it on the other side.
 */
package com.daltavia.setcallertune.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the device's media store; it goes to the player inside an Intent.
 */
public class Song implements Parcelable {

    public final int id;
    public final String title;
    public final String artistName;
    public final String albumName;
    public final long duration;
    public final int albumId;
    public final String data;

    public Song(int id, String title, String artistName, String albumName, long duration,
                int albumId, String data) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.albumId = albumId;
        this.data = data;
    }

    protected Song(Parcel in) {
        // Reads in the exact order writeToParcel writes, which is int, three strings, long, int,
        // string; any change to one must be made to the other.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readLong(),
                in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(artistName);
        dest.writeString(albumName);
        dest.writeLong(duration);
        dest.writeInt(albumId);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents flag is set.
        return 0;
    }

    /**
     * Parcelable requires this static field to rebuild Songs from a Parcel.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
