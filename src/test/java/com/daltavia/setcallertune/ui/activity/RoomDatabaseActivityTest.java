package com.daltavia.setcallertune.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.setcallertune.AppLaunch;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.adsManager.AdmobAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RoomDatabaseActivityTest {

    private Activity activity;
    private InterstitialAd admobAd;

    @Before
    public void setUp() throws Exception {
        AppLaunch.setUpDevice();
        Activity launcher = AppLaunch.startLauncher();
        admobAd = AdmobAdsManager.getAd();
        launcher.findViewById(R.id.btnRingtones).performClick();
        activity = Robolectric.buildActivity(RoomDatabaseActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheBundledSoundsAndPlaysTheTappedOne() throws Exception {
        RecyclerView list = activity.findViewById(R.id.jioringrecycler);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("row: Ringtone 1", AppLaunch.screen(activity).get(0));

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.raw.r2, intent.getIntExtra("songs", 0));
        assertEquals("Ringtone 2", intent.getStringExtra("title"));
        assertEquals("jiyoring", intent.getStringExtra("condition"));

        Activity player = NowPlayingActivityTest.open(intent);
        assertEquals("Ringtone 2", NowPlayingActivityTest.text(player, R.id.song_title));
        assertEquals(View.GONE, player.findViewById(R.id.btnCreateRingtone).getVisibility());
        assertEquals("0:03", NowPlayingActivityTest.text(player, R.id.song_duration));
        player.findViewById(R.id.imgPlay).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgPause).getVisibility());

        // Set twice: the second time, the sound's path is in the media store already.
        for (int i = 0; i < 2; i++) {
            NowPlayingActivityTest.click(player.findViewById(R.id.btnSetRingtone));
            NowPlayingActivityTest.clickDialogButton("Set Directly");
            assertEquals("Set as Ringtone Successfully.", ShadowToast.getTextOfLatestToast());
            try (InputStream in = activity.getResources().openRawResource(R.raw.r2)) {
                assertArrayEquals(in.readAllBytes(), NowPlayingActivityTest.defaultRingtoneBytes(activity));
            }
        }
    }

    @Test
    public void staysUsableWhenNoAdLoadsAndTheBackArrowCloses() {
        // The SDK's answer to the interstitial that the screen found unloaded: the chain goes on.
        admobAd.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertFalse(activity.isFinishing());

        ((ViewGroup) activity.findViewById(R.id.llAdView).getParent()).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
