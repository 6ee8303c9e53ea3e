/*
 * Shared base of the app's screens, with helpers for song text, the check for changing system
 * settings, and formatting seconds as a duration.
 */
package com.daltavia.setcallertune.ui.activity.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.model.Song;
import com.daltavia.setcallertune.utils.MusicUtil;

public class BaseActivity extends AppCompatActivity {

    protected String getSongText(Song song) {
        return MusicUtil.getSongInfoString(song);
    }

    /**
     * Whether the app may change system settings such as the default ringtone.
     */
    protected boolean checkSystemWritePermission(Context context) {
        // Before Android 6 this setting needs no runtime grant, so it reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    /**
     * "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String makeShortTimeString(Context context, long secs) {
        // The hours choose the format, and the three values go in as hours, minutes and seconds:
        // 3725 s gives 1, 2, 5 and the long form, while 125 s gives 0, 2, 5 and the short one.
        long hours = secs / 3600;
        String format = context.getString(hours == 0 ? R.string.durationformatshort
                : R.string.durationformatlong);
        return String.format(format, hours, secs % 3600 / 60, secs % 60);
    }
}
