/*
 * Wraps a single MediaPlayer, shared app-wide through getInstance, and binds it to one screen's
 * controls at a time. A screen calls init first, which releases the previous player and forgets
 * the previous screen's views and listeners. It then attaches its own views and extra listeners;
 * the setters read the current player, so they must come after init. While playing, a main-thread
 * tick refreshes the seek bar and elapsed time every half second, and play, pause, completion and
 * user seeks all go through the same updatePlayPause and updateProgress.
 */
package com.daltavia.setcallertune.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltavia.setcallertune.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * The one shared player: plays a file or a raw sound and keeps the play and pause views, the seek
 * bar and the time views of the screen that set it up in step with the playback.
 */
public class AudioWife {

    /**
     * Milliseconds between progress refreshes while playing.
     */
    private static final long TICK_MS = 500;
    private static AudioWife sInstance;

    /**
     * Bound to the main looper so each tick touches the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Extra callbacks a screen adds; they run after the built-in handling and are cleared by
     * release.
     */
    private final ArrayList<MediaPlayer.OnCompletionListener> mCompletionListeners = new ArrayList<>();
    private final ArrayList<View.OnClickListener> mPlayListeners = new ArrayList<>();
    private final ArrayList<View.OnClickListener> mPauseListeners = new ArrayList<>();
    private Context mContext;
    private MediaPlayer mMediaPlayer;
    private View mPlayView, mPauseView;
    private SeekBar mSeekBar;
    private TextView mRuntimeView, mTotalTimeView;

    /**
     * Reposts itself only while the player is playing, so after a pause or the end the loop stops
     * after one last refresh.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static synchronized AudioWife getInstance() {
        if (sInstance == null) {
            sInstance = new AudioWife();
        }
        return sInstance;
    }

    /**
     * Drops any earlier player and prepares one on the file path or android.resource URI.
     */
    public AudioWife init(Context context, Uri uri) {
        release();
        mContext = context;
        // create returns an already prepared player, or null when the source can't be opened; with
        // null every control stays inert and the seek bar and elapsed time stay at zero.
        mMediaPlayer = MediaPlayer.create(context, uri);
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stops ticking and rewinds to 0, so the bar and elapsed time show the start
                    // and the play view is back before the screen's listeners run.
                    mHandler.removeCallbacks(mTick);
                    mp.seekTo(0);
                    updateProgress();
                    updatePlayPause();
                    for (MediaPlayer.OnCompletionListener listener : mCompletionListeners) {
                        listener.onCompletion(mp);
                    }
                }
            });
        }
        return this;
    }

    public AudioWife setPlayView(View view) {
        mPlayView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The built-in play runs first, then each listener the screen added.
                play();
                for (View.OnClickListener listener : mPlayListeners) {
                    listener.onClick(v);
                }
            }
        });
        updatePlayPause();
        return this;
    }

    public AudioWife setPauseView(View view) {
        mPauseView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
                for (View.OnClickListener listener : mPauseListeners) {
                    listener.onClick(v);
                }
            }
        });
        updatePlayPause();
        return this;
    }

    public AudioWife setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
        // The max is the duration in ms, so progress and player position share one scale: for a 30
        // s sound the bar runs from 0 to 30000.
        seekBar.setMax(mMediaPlayer == null ? 0 : mMediaPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // updateProgress also moves the bar, which fires this callback with fromUser
                // false; only real drags seek the player.
                if (fromUser && mMediaPlayer != null) {
                    mMediaPlayer.seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        updateProgress();
        return this;
    }

    public AudioWife setRuntimeView(TextView view) {
        mRuntimeView = view;
        updateProgress();
        return this;
    }

    public AudioWife setTotalTimeView(TextView view) {
        mTotalTimeView = view;
        if (mMediaPlayer != null) {
            // Set once, since a prepared player's duration doesn't change.
            view.setText(timeString(mMediaPlayer.getDuration()));
        }
        return this;
    }

    public AudioWife addOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompletionListeners.add(listener);
        return this;
    }

    public AudioWife addOnPlayClickListener(View.OnClickListener listener) {
        mPlayListeners.add(listener);
        return this;
    }

    public AudioWife addOnPauseClickListener(View.OnClickListener listener) {
        mPauseListeners.add(listener);
        return this;
    }

    private void play() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        updatePlayPause();
        // Removing first keeps repeated taps on play from stacking several tick loops.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    /**
     * Also reached when nothing plays; then it only stops the tick and refreshes the buttons.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mHandler.removeCallbacks(mTick);
        updatePlayPause();
    }

    /**
     * Stops and frees the player, and forgets the views and listeners of the screen that used it.
     */
    public void release() {
        mHandler.removeCallbacks(mTick);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cleared so later updates don't reach the views of a screen that has moved on.
        mPlayView = mPauseView = null;
        mSeekBar = null;
        mRuntimeView = mTotalTimeView = null;
        mCompletionListeners.clear();
        mPlayListeners.clear();
        mPauseListeners.clear();
    }

    private void updatePlayPause() {
        // Exactly one of the two views is visible: pause while playing, play otherwise.
        boolean playing = mMediaPlayer != null && mMediaPlayer.isPlaying();
        if (mPlayView != null) {
            mPlayView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (mPauseView != null) {
            mPauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    private void updateProgress() {
        int position = mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
        if (mSeekBar != null) {
            mSeekBar.setProgress(position);
        }
        if (mRuntimeView != null) {
            mRuntimeView.setText(timeString(position));
        }
    }

    /**
     * Drops the leftover milliseconds: 61999 ms becomes 61 s, shown as 1:01.
     */
    private String timeString(int millis) {
        return BaseActivity.makeShortTimeString(mContext, millis / 1000);
    }
}
