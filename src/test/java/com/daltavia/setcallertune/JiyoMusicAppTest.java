package com.daltavia.setcallertune;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JiyoMusicAppTest {

    @Test
    public void startsTheSdksAndMakesTheRingtoneFolder() {
        assertSame(RuntimeEnvironment.getApplication(), JiyoMusicApp.mInstance);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "JiyoMusic").isDirectory());
    }
}
