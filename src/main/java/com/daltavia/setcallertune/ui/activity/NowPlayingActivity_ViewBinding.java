/*
 * Binds the views of a NowPlayingActivity layout into the activity's fields and attaches click
 * handlers, and unbind reverses that. The constructor looks up each view by id under the given
 * source view, casts it to the expected widget type and stores it on the target. Three of those
 * views also get a DebouncingOnClickListener that forwards clicks to setRingtone, createRingtone
 * or finishActivity. The binding keeps the target and the three clickable views, so unbind can
 * null the target's fields and detach those listeners, and it can do so once only.
 */
package com.daltavia.setcallertune.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.custom.CircleImageView;
import com.daltavia.setcallertune.custom.CircularSeekBar;

public class NowPlayingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a repeated call.
   */
  private NowPlayingActivity target;

  /**
   * Kept so unbind can remove the click listener attached in the constructor; the two view fields
   * below serve the same purpose for their buttons.
   */
  private View btnSetRingtoneView;

  private View btnCreateRingtoneView;

  private View imgBackView;

  @UiThread
  public NowPlayingActivity_ViewBinding(NowPlayingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set; each
    // required lookup throws if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NowPlayingActivity_ViewBinding(final NowPlayingActivity target, View source) {
    this.target = target;

    View view;
    target.txtSongTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'txtSongTitle'", AppCompatTextView.class);
    target.txtSongArtist = Utils.findRequiredViewAsType(source, R.id.song_artist, "field 'txtSongArtist'", AppCompatTextView.class);
    target.txtSongAlbum = Utils.findRequiredViewAsType(source, R.id.song_album, "field 'txtSongAlbum'", AppCompatTextView.class);
    target.txtElapsedTime = Utils.findRequiredViewAsType(source, R.id.song_elapsed_time, "field 'txtElapsedTime'", AppCompatTextView.class);
    target.txtSongDuration = Utils.findRequiredViewAsType(source, R.id.song_duration, "field 'txtSongDuration'", AppCompatTextView.class);
    target.seekSongProgress = Utils.findRequiredViewAsType(source, R.id.song_progress, "field 'seekSongProgress'", AppCompatSeekBar.class);
    // Looked up as a plain View first, so the same reference can be cast for the field and also
    // kept for listener removal; the description names both the field and the method, for the
    // error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnSetRingtone, "field 'btnSetRingtone' and method 'setRingtone'");
    target.btnSetRingtone = Utils.castView(view, R.id.btnSetRingtone, "field 'btnSetRingtone'", AppCompatButton.class);
    btnSetRingtoneView = view;
    // Suppresses rapid repeat clicks, then hands the clicked view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setRingtone(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateRingtone, "field 'btnCreateRingtone' and method 'createRingtone'");
    target.btnCreateRingtone = Utils.castView(view, R.id.btnCreateRingtone, "field 'btnCreateRingtone'", AppCompatButton.class);
    btnCreateRingtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createRingtone(clicked);
      }
    });
    target.seekCircular = Utils.findRequiredViewAsType(source, R.id.song_progress_circular, "field 'seekCircular'", CircularSeekBar.class);
    target.cIVAlbumArt = Utils.findRequiredViewAsType(source, R.id.album_art, "field 'cIVAlbumArt'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'finishActivity'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", AppCompatImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishActivity(clicked);
      }
    });
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", AppCompatImageView.class);
    target.imgPause = Utils.findRequiredViewAsType(source, R.id.imgPause, "field 'imgPause'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowPlayingActivity target = this.target;
    // A second unbind throws instead of silently passing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from reaching views of a layout that is being torn
    // down.
    target.txtSongTitle = null;
    target.txtSongArtist = null;
    target.txtSongAlbum = null;
    target.txtElapsedTime = null;
    target.txtSongDuration = null;
    target.seekSongProgress = null;
    target.btnSetRingtone = null;
    target.btnCreateRingtone = null;
    target.seekCircular = null;
    target.cIVAlbumArt = null;
    target.imgBack = null;
    target.imgPlay = null;
    target.imgPause = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    btnSetRingtoneView.setOnClickListener(null);
    btnSetRingtoneView = null;
    btnCreateRingtoneView.setOnClickListener(null);
    btnCreateRingtoneView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
