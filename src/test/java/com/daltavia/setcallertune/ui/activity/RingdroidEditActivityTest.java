package com.daltavia.setcallertune.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.widget.SeekBar;

import com.daltavia.setcallertune.AppLaunch;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.utils.Mp3Frames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppLaunch.setUpDevice();
        Intent intent = new Intent().putExtra("FILE_PATH", AppLaunch.rawSong(R.raw.r9, "song.mp3").getPath());
        activity = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    }

    private void cut(int startMs, int endMs) {
        ((SeekBar) activity.findViewById(R.id.seekStart)).setProgress(startMs);
        ((SeekBar) activity.findViewById(R.id.seekEnd)).setProgress(endMs);
        ((RingdroidEditActivity) activity).saveRingtone(null);
    }

    @Test
    public void savesThePartBetweenStartAndEndAsTheRingtone() throws Exception {
        assertEquals("song.mp3  0:03", NowPlayingActivityTest.text(activity, R.id.txtFileName));
        cut(1000, 2000);
        cut(1000, 2000); // the same cut again: its file and media-store path are there already
        assertEquals("0:01", NowPlayingActivityTest.text(activity, R.id.txtStart));
        assertEquals("Set as Ringtone Successfully.", ShadowToast.getTextOfLatestToast());
        long length = new Mp3Frames(new ByteArrayInputStream(
                NowPlayingActivityTest.defaultRingtoneBytes(activity))).getDurationMs();
        assertTrue("length " + length, Math.abs(length - 1000) <= 30);
    }

    @Test
    public void refusesAnEndBeforeTheStart() {
        cut(2000, 1000);
        assertEquals("The end must be after the start.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "JiyoMusic").list().length);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
