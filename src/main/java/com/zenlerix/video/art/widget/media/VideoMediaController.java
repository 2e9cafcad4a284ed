/*
 * Media controller that inflates its own layout into the anchor view and drives play and pause
 * buttons, a 0–100 seek bar and time labels from a MediaPlayerControl. Views exist only after
 * setAnchorView runs createView, and setEnabled(true) reads the player, so setMediaPlayer,
 * setAnchorView and setEnabled must be called in that order before play, show or hide. Play starts
 * a 500 ms polling task that refreshes progress and pauses at the end. show(int) schedules a hide
 * through ControllerHandler instead of showing. Visibility state 2 stops show and play state
 * changes from toggling the buttons.
 */
package com.zenlerix.video.art.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.util.TimeFormatter;

/**
 * MediaController whose custom layout is inflated into the anchor view. It tracks its own playing
 * flag, which play/pause update.
 */
public class VideoMediaController extends MediaController
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ControllerVisibility {

  /**
   * Returns true, so the touch listener that calls it marks every event as handled.
   */
  static boolean consumeTouch(View v, MotionEvent e) {
    return true;
  }

  static boolean consumeMotion(View v, MotionEvent e) {
    return true;
  }

  private ImageButton playButton;
  private ImageButton pauseButton;
  private SeekBar seekBar;
  private TextView durationText;
  private TextView positionText;
  private Context context;
  private MediaController.MediaPlayerControl player;
  private StickerManager stickerManager;
  private ViewGroup anchorParent;
  private View rootView;
  // 0: info shown, 1: info hidden, 2: controls hidden
  int visibilityState;

  /**
   * Cached by updateProgress and setEnabled and reused by the seek bar callbacks, so it holds the
   * last duration read from the player.
   */
  private int duration;
  // when set, touches on the seek bar are consumed
  private boolean touchSeekEnabled = false;
  /**
   * Set only by play, pause and showInfo, so it can differ from player.isPlaying() until one of
   * them runs.
   */
  private boolean playing;
  private ControllerHandler handler;

  public VideoMediaController(Context context) {
    super(context);
    init(context);
  }

  /**
   * Runs once, on first inflation. If enableSeekTouch ran earlier, touchSeekEnabled is already set
   * and the blocking listener is installed here.
   */
  private void bindViews(View root) {
    playButton = (ImageButton) root.findViewById(R.id.atilus_play_btn);
    playButton.setOnClickListener(this);

    pauseButton = (ImageButton) root.findViewById(R.id.atilus_pause_btn);
    pauseButton.setOnClickListener(this);

    seekBar = (SeekBar) root.findViewById(R.id.atilus_seek_bar);
    seekBar.setOnSeekBarChangeListener(this);
    // A max of 100 makes progress a percentage of the duration.
    seekBar.setMax(100);
    if (touchSeekEnabled) {
      seekBar.setOnTouchListener(ControllerBlockTouchListener.getInstance());
    }

    durationText = (TextView) root.findViewById(R.id.durationTv);
    positionText = (TextView) root.findViewById(R.id.playedTime);
    durationText.setText("");
  }

  /**
   * Refreshes progress and reposts itself every 500 ms while playing is true. Once pause clears
   * the flag, no further run is posted.
   */
  private Runnable updateTask = new Runnable() {
    @Override public void run() {
      updateProgress();
      if (playing) {
        handler.postDelayed(this, 500);
      }
    }
  };

  private void hideControls() {
    hide();
    seekBar.setVisibility(View.INVISIBLE);
    durationText.setVisibility(View.INVISIBLE);
    positionText.setVisibility(View.INVISIBLE);
  }

  private void init(Context context) {
    this.context = context;
    this.stickerManager = StickerManager.getInstance();
    handler = new ControllerHandler(this);
    this.visibilityState = 0;
  }

  /**
   * Starts or stops the polling task to match the playing flag. Here show(2000) only queues an
   * auto-hide two seconds later.
   */
  private void updatePlayState() {
    if (playing) {
      handler.postDelayed(updateTask, 500);
      if (visibilityState != 2) {
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        show(2000);
      }
    } else {
      updateProgress();

      // Removes a pending update so a paused controller stops polling.
      handler.removeCallbacks(updateTask);
      if (visibilityState != 2) {
        pauseButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Example: with a duration of 60000 and a position of 15000, the progress is 100*15000/60000 =
   * 25 and the remaining time is 45000. With touch seeking enabled, a computed progress of 0 is
   * not written to the bar. Nothing changes while the duration is 0 or less.
   */
  private void updateProgress() {
    duration = player.getDuration();
    if (duration > 0) {
      int position = player.getCurrentPosition();
      int t = duration - position;
      int currentProgress = seekBar.getMax() * position / duration;
      if (currentProgress != 0 || !touchSeekEnabled) {
        seekBar.setProgress(currentProgress);
      }
      // Once no time remains, the player rewinds to 0 and pause stops polling. Pause acts only if
      // the playing flag is set.
      if (t < 0) t = 0;
      if (t == 0) {
        player.seekTo(0);
        pause();
      }
      // The duration label shows the remaining time, not the total.
      durationText.setText("" + TimeFormatter.formatDuration(t));
      positionText.setText("" + TimeFormatter.formatDuration(position));
    }
  }

  /**
   * Resyncs the local playing flag from the player before showing the labels.
   */
  public void showInfo() {
    playing = player.isPlaying();
    seekBar.setVisibility(View.VISIBLE);
    durationText.setVisibility(View.VISIBLE);
    positionText.setVisibility(View.VISIBLE);
  }

  public void seekTo(int position) {
    player.seekTo(position);
  }

  public void hideInfo() {
    seekBar.setVisibility(View.INVISIBLE);
    durationText.setVisibility(View.INVISIBLE);
    positionText.setVisibility(View.INVISIBLE);
  }

  /**
   * If views are already bound, the no-op consumer replaces any existing listener. Otherwise
   * bindViews installs the blocking one later.
   */
  public void enableSeekTouch() {
    touchSeekEnabled = true;
    if (seekBar != null) {
      seekBar.setOnTouchListener(ControllerNoopTouchListener.getInstance());
    }
  }

  /**
   * The inflated view is reused. On later calls it is first detached from its old parent, because
   * adding a view that still has a parent throws IllegalStateException.
   */
  protected View createView() {
    if (rootView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rootView = inflater.inflate(R.layout.media_controller, null);
      bindViews(rootView);
    } else {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    return rootView;
  }

  public boolean isPlaying() {
    return player.isPlaying();
  }

  /**
   * Guarded by the local playing flag, so repeated calls do nothing until pause runs.
   */
  @Override public void play() {
    if (!playing) {
      playing = true;
      player.start();
      updatePlayState();
    }
  }

  @Override public void pause() {
    if (playing) {
      playing = false;
      player.pause();
      updatePlayState();
    }
  }

  public int getCurrentPosition() {
    return player.getCurrentPosition();
  }

  public int getDuration() {
    return player.getDuration();
  }

  /**
   * Besides the framework hide, both buttons are hidden, including when the handler's delayed
   * message calls this.
   */
  @Override public void hide() {
    super.hide();
    pauseButton.setVisibility(View.INVISIBLE);
    playButton.setVisibility(View.INVISIBLE);
  }

  @Override public void onClick(View v) {
    if (v == playButton) {
      play();
    } else if (v == pauseButton) {
      pause();
    }
  }

  /**
   * This fires for every progress change, including setProgress from updateProgress. It pauses
   * once the player position reaches the cached duration.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (player != null) {
      if (player.getCurrentPosition() >= duration && playing) {
        pause();
      }
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    int progress = seekBar.getProgress();
    // Division comes before multiplication. Example: a duration of 60050 and progress 25 give
    // 60050/100 = 600, and 600*25 = 15000.
    int seek = duration / seekBar.getMax() * progress;
    seekBar.setProgress(progress);
    show(2000);
    player.seekTo(seek);
  }

  /**
   * Only a ViewGroup anchor gets the controller's layout, added as a child that fills it.
   * removeAllViews clears the controller's own children first.
   */
  @Override public void setAnchorView(View view) {
    super.setAnchorView(view);
    if (view instanceof ViewGroup) {
      anchorParent = (ViewGroup) view;
      FrameLayout.LayoutParams frameParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      int margin = 0;
      frameParams.setMargins(margin, margin, margin, margin);
      removeAllViews();
      View v = createView();
      v.setPadding(0, 0, 0, 0);
      anchorParent.addView(v, frameParams);
    }
  }

  /**
   * Enabling reads the player, so setMediaPlayer must come first. It resets both labels and
   * rewinds the player to 0.
   */
  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (enabled) {
      duration = player.getDuration();
      if (!touchSeekEnabled) seekBar.setProgress(0);
      durationText.setText("" + TimeFormatter.formatDuration(duration));
      durationText.setText("" + TimeFormatter.formatDuration(duration));
      positionText.setText("" + TimeFormatter.formatDuration(0));
      player.seekTo(0);
    }
  }

  @Override public void setMediaPlayer(MediaPlayerControl player) {
    super.setMediaPlayer(player);
    this.player = player;
  }

  /**
   * Values other than 0, 1 and 2 are stored but change no views.
   */
  public void setVisibilityState(int visibilityState) {
    this.visibilityState = visibilityState;
    switch (visibilityState) {
      case 0:
        showInfo();
        break;
      case 1:
        hideInfo();
        break;
      case 2:
        hideControls();
        break;
    }
  }

  /**
   * Unless in state 2, the buttons are set to match the local playing flag: pause shows while
   * playing, play shows otherwise.
   */
  @Override public void show() {
    super.show();
    if (this.visibilityState != 2) {
      if (playing) {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
      } else {
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Does not call the framework show. Any pending hide is replaced by a new message 1, so the
   * controller hides after timeout ms.
   */
  @Override public void show(int timeout) {
    handler.removeMessages(1);
    Message msg = handler.obtainMessage(1);
    handler.sendMessageDelayed(msg, timeout);
  }

  /**
   * Built on the constructing thread's looper, so hides run there. Message 1 is the only message
   * it handles.
   */
  private static class ControllerHandler extends Handler {
    VideoMediaController owner;

    ControllerHandler(VideoMediaController controller) {
      this.owner = controller;
    }

    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          owner.hide();
          break;
      }
    }
  }
}
