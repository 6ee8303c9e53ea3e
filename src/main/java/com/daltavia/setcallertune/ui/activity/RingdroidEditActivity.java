/*
 * Reads the MP3 named by the intent into frames, then offers two seek bars in milliseconds, the
 * start at 0 and the end at the full length, each labelled with the time it points to. Saving
 * writes the frames between them to a new file under JiyoMusic in external storage, registers it
 * in the media store as a ringtone and makes it the default. A file with no frames leaves mFrames
 * null and both bars at zero, and saving then only shows a toast.
 */
package com.daltavia.setcallertune.ui.activity;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.ui.activity.base.BaseActivity;
import com.daltavia.setcallertune.utils.Mp3Frames;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ringtone cutter: the part of the MP3 in "FILE_PATH" between the chosen start and end is
 * saved as a new sound and set as the ringtone.
 */
public class RingdroidEditActivity extends BaseActivity {

    private File mFile;
    private Mp3Frames mFrames;
    private SeekBar seekStart, seekEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        mFile = new File(getIntent().getStringExtra("FILE_PATH"));
        seekStart = findViewById(R.id.seekStart);
        seekEnd = findViewById(R.id.seekEnd);

        // The stream is closed either way; Mp3Frames keeps its own copy of the bytes and throws
        // when it finds no frame.
        try (InputStream in = new FileInputStream(mFile)) {
            mFrames = new Mp3Frames(in);
        } catch (IOException e) {
            Toast.makeText(this, "Can't read this file.", Toast.LENGTH_SHORT).show();
        }
        // Whole length in ms, or 0 when the file couldn't be read.
        int length = mFrames == null ? 0 : (int) mFrames.getDurationMs();
        ((TextView) findViewById(R.id.txtFileName)).setText(mFile.getName() + "  "
                + makeShortTimeString(this, length / 1000));
        showTime(seekStart, (TextView) findViewById(R.id.txtStart), length, 0);
        showTime(seekEnd, (TextView) findViewById(R.id.txtEnd), length, length);
    }

    private void showTime(SeekBar seekBar, final TextView timeView, int max, int progress) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int millis, boolean fromUser) {
                timeView.setText(makeShortTimeString(RingdroidEditActivity.this, millis / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // setMax comes before setProgress because the bar clamps progress to its max; in the other
        // order the end bar would be pinned at the default max.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        // The label is also set directly, because setting a progress equal to the current one,
        // such as 0 on the start bar, fires no change.
        timeView.setText(makeShortTimeString(this, progress / 1000));
    }

    public void saveRingtone(View view) {
        if (mFrames == null) {
            Toast.makeText(this, "Can't read this file.", Toast.LENGTH_SHORT).show();
            return;
        }
        int start = seekStart.getProgress(), end = seekEnd.getProgress();
        // Equal positions would cut nothing, so they are refused.
        if (end <= start) {
            Toast.makeText(this, "The end must be after the start.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the last extension is removed: "my.song.mp3" cut from 5000 to 20000 ms becomes
        // "my.song_5000_20000".
        String name = mFile.getName().replaceFirst("\\.[^.]*$", "") + "_" + start + "_" + end;
        File newSound = new File(Environment.getExternalStorageDirectory() + File.separator
                + "JiyoMusic", name + ".mp3");
        // If the JiyoMusic folder doesn't exist, opening the file throws and the toast below is
        // shown.
        try (FileOutputStream out = new FileOutputStream(newSound)) {
            // cut keeps whole frames, from the first frame starting at or after start up to the
            // first frame starting at or after end.
            out.write(mFrames.cut(start, end));
        } catch (IOException e) {
            Toast.makeText(this, "Can't write the ringtone.", Toast.LENGTH_SHORT).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSound.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, newSound.length());
        // The row is flagged as a ringtone only, not as a notification, an alarm or music.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSound.getAbsolutePath());
        // The same cut made again has the same path: its old row goes, as an insert of it would fail.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                new String[]{newSound.getAbsolutePath()});
        Uri newUri = getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        Toast.makeText(this, "Set as Ringtone Successfully.", Toast.LENGTH_SHORT).show();
    }
}
