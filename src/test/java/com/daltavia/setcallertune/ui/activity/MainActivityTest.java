package com.daltavia.setcallertune.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.setcallertune.AppLaunch;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppLaunch.setUpDevice();
    }

    @Test
    public void listsTheDeviceSongsAndOpensTheTappedOne() throws Exception {
        AppLaunch.addSong(AppLaunch.rawSong(R.raw.r1, "a.mp3"), "Ann", "First");
        int second = AppLaunch.addSong(AppLaunch.rawSong(R.raw.r2, "b.mp3"), "Bob", "Second");
        Activity activity = AppLaunch.startLauncher();

        assertEquals(Arrays.asList("Ringtones", "row: a | Ann • First", "row: b | Bob • Second",
                "row: Ringtone Maker", "row: Music Player"), AppLaunch.screen(activity));

        RecyclerView songs = activity.findViewById(R.id.rvSongs);
        songs.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(second, intent.getIntExtra("songs_id", 0));
        ArrayList<Song> list = intent.getParcelableArrayListExtra("songs_list");
        assertEquals("b", list.get(1).title);
        assertEquals("mysongs", intent.getStringExtra("condition"));
    }

    @Test
    public void opensTheRingtonesAndTheOtherAppsStorePage() throws Exception {
        Activity activity = AppLaunch.startLauncher();
        activity.findViewById(R.id.btnRingtones).performClick();
        assertEquals(RoomDatabaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView apps = activity.findViewById(R.id.rvMoreApps);
        apps.getChildAt(1).findViewById(R.id.card_view_moreapps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getResources().getStringArray(R.array.more_app_urls)[1]),
                intent.getData());
    }
}
