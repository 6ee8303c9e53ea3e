package com.daltavia.setcallertune;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.setcallertune.utils.Mp3Frames;

import device.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: {@code mvn -q test -Dtest=AppLaunch -Dsongs=DIR}. Robolectric is the device:
 * its media store holds the audio files of DIR, its player plays them and the bundled sounds, and
 * the app starts from its launcher activity; what the screen shows is printed. The tests set up the
 * same device through the helpers here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        setUpDevice();
        File[] files = new File(System.getProperty("songs")).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            addSong(file, null, null);
        }
        for (String line : screen(startLauncher())) {
            System.out.println(line);
        }
    }

    /**
     * Registers the device's media store and lets its player play the bundled sounds.
     */
    public static void setUpDevice() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            addMediaInfo("android.resource://" + app.getPackageName() + "/" + id,
                    app.getResources().openRawResource(id));
        }
    }

    /**
     * A bundled sound copied to a file in the device's Music folder, to stand as a song.
     */
    public static File rawSong(int rawId, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(rawId)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Adds an audio file to the media store as a song, titled by its name; returns its id.
     */
    public static int addSong(File file, String artist, String album) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.DURATION, addMediaInfo(file.getPath(), new FileInputStream(file)));
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        return (int) ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
    }

    /**
     * The device's decoder: the player knows the source's length from its MP3 frames.
     */
    private static long addMediaInfo(String source, InputStream in) throws IOException {
        long duration;
        try (InputStream audio = in) {
            duration = new Mp3Frames(audio).getDurationMs();
        } catch (IOException e) {
            duration = 0;
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source),
                new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        return duration;
    }

    /**
     * Grants the songs' read permission, as the user would, and starts the launcher activity.
     */
    public static Activity startLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each visible text of the activity's screen, a list's rows as one line each.
     */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        addTexts(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void addTexts(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                addTexts(list.getChildAt(i), row);
                lines.add("row: " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
