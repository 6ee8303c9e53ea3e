package com.daltavia.setcallertune.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.setcallertune.AppLaunch;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.adsManager.AdmobAdsManager;
import com.daltavia.setcallertune.constant.MusicConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File songFile;

    @Before
    public void setUp() throws Exception {
        AppLaunch.setUpDevice();
        songFile = AppLaunch.rawSong(R.raw.r5, "tune.mp3");
        AppLaunch.addSong(songFile, "Ann", "First");
    }

    /**
     * The player, opened by a tap on the song as the launcher opens it.
     */
    private Activity openSong() throws Exception {
        RecyclerView songs = AppLaunch.startLauncher().findViewById(R.id.rvSongs);
        songs.getChildAt(0).performClick();
        return open(shadowOf(app).getNextStartedActivity());
    }

    static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(NowPlayingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A tap, and the main thread run on, as Butter Knife's click listeners need.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDialogButton(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(findButton(dialog.getWindow().getDecorView(), text));
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = findButton(((ViewGroup) view).getChildAt(i), text);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /**
     * The bytes of the file that the phone's default ringtone points at.
     */
    static byte[] defaultRingtoneBytes(Context context) throws Exception {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data", "is_ringtone"},
                null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(1));
            return Files.readAllBytes(new File(cursor.getString(0)).toPath());
        }
    }

    @Test
    public void showsTheSongAndPlaysPausesAndLeaves() throws Exception {
        Activity activity = openSong();
        assertEquals("tune", text(activity, R.id.song_title));
        assertEquals("Ann • First", text(activity, R.id.song_artist));
        assertEquals("First", text(activity, R.id.song_album));
        assertEquals("0:03", text(activity, R.id.song_duration));

        View play = activity.findViewById(R.id.imgPlay), pause = activity.findViewById(R.id.imgPause);
        play.performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("0:01", text(activity, R.id.song_elapsed_time));

        pause.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:01", text(activity, R.id.song_elapsed_time));

        click(activity.findViewById(R.id.imgBack));
        assertTrue(activity.isFinishing());
        play.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void withoutTheWriteSettingsGrantOffersTheSettingsPage() throws Exception {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        Activity activity = openSong();
        click(activity.findViewById(R.id.btnSetRingtone));
        clickDialogButton(app.getString(R.string.okay));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), intent.getData());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void setsALibrarySongAsTheRingtone() throws Exception {
        click(openSong().findViewById(R.id.btnSetRingtone));
        clickDialogButton("Set Directly");
        assertEquals("Set as Ringtone Successfully.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(songFile.toPath()), defaultRingtoneBytes(app));
    }

    @Test
    public void createOpensTheCutterOnTheSong() throws Exception {
        click(openSong().findViewById(R.id.btnCreateRingtone));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(songFile.getPath(), intent.getStringExtra("FILE_PATH"));
    }

    @Test
    public void triesTheExitAdOnEveryNthLeave() throws Exception {
        int exitAds = 0;
        for (int i = 0; i < MusicConstant.BACK_COUNT; i++) {
            Activity activity = openSong();
            Object ad = AdmobAdsManager.getAd();
            click(activity.findViewById(R.id.imgBack));
            assertTrue(activity.isFinishing());
            if (AdmobAdsManager.getAd() != ad) {
                exitAds++;
            }
        }
        assertEquals(1, exitAds);
    }
}
