package com.daltavia.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.daltavia.setcallertune.constant.MusicConstant;
import com.daltavia.setcallertune.model.Song;
import com.daltavia.setcallertune.ui.activity.base.BaseActivity;
import com.daltavia.setcallertune.utils.Mp3Frames;
import com.daltavia.setcallertune.utils.MusicUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static String info(String artist, String album) {
        return MusicUtil.getSongInfoString(new Song(1, "t", artist, album, 0, 0, "/s.mp3"));
    }

    @Test
    public void songInfoShowsWhatIsThere() {
        assertEquals("Artist • Album", info("Artist", "Album"));
        assertEquals("Artist", info("Artist", ""));
        assertEquals("Album", info(null, "Album"));
        assertEquals("", info(null, null));
    }

    @Test
    public void exitAdComesOnEveryNthLeave() {
        while (!MusicConstant.isBackCountZero()) {
        }
        for (int round = 0; round < 2; round++) {
            for (int i = 1; i < MusicConstant.BACK_COUNT; i++) {
                assertFalse(MusicConstant.isBackCountZero());
            }
            assertTrue(MusicConstant.isBackCountZero());
        }
    }

    @Test
    public void mp3LengthSkipsAnId3TagAndOtherFilesAreRefused() throws Exception {
        byte[] sound;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.r1)) {
            sound = in.readAllBytes();
        }
        byte[] tagged = new byte[30 + sound.length];
        System.arraycopy(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20}, 0, tagged, 0, 10);
        System.arraycopy(sound, 0, tagged, 30, sound.length);
        assertEquals(new Mp3Frames(new ByteArrayInputStream(sound)).getDurationMs(),
                new Mp3Frames(new ByteArrayInputStream(tagged)).getDurationMs());
        assertThrows(IOException.class, () -> new Mp3Frames(new ByteArrayInputStream(new byte[100])));
    }

    @Test
    public void timeStringShowsHoursOnlyFromAnHourOn() {
        assertEquals("3:05", BaseActivity.makeShortTimeString(RuntimeEnvironment.getApplication(), 185));
        assertEquals("1:02:03", BaseActivity.makeShortTimeString(RuntimeEnvironment.getApplication(), 3723));
    }
}
