/*
 * Frame layout that shows a TrimmableMediaPlayer's video through a GLSurfaceView and
 * VideoRenderer, and passes playback, trim, speed, music and rotation calls to that player. init
 * inflates and binds the views, creates the player and registers the view with VideoPlayerManager.
 * On the first global layout it records its size and fits the surface to the video's aspect ratio.
 * MediaPlayer callbacks arrive here: onPrepared records the video size, enables the controller and
 * either starts playing or posts a ViewStopper, while onCompletion advances through the clip
 * playlist. onPrepared and onCompletion call mediaController without a null check, so
 * setMediaController must run before media is prepared.
 */
package com.zenlerix.video.art.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.widget.overlay.DrawOverlay;

import java.util.ArrayList;

public class VideoView extends FrameLayout implements
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener, TrimmableMediaPlayer.PlayerCallback, VideoPlayerControl {

  /**
   * Assigned by ButterKnife.bind in init, so they are non-null after construction.
   */
  @BindView(R.id.surface_view) GLSurfaceView mGLSurfaceView;
  @BindView(R.id.surface_container) FrameLayout mSurfaceContainer;

  private TrimmableMediaPlayer player;

  private String videoPath;
  private int videoWidth = 0;
  private int videoHeight = 0;
  private int viewWidth = 0;
  private int viewHeight = 0;

  /**
   * Set in onPrepared and cleared in releasePlayer. Playback getters return 0 or false while it is
   * false.
   */
  private boolean prepared;
  private boolean isReady = false;
  private int rotation;

  //play a playlist of media clips one after another.
  private ArrayList<MediaProbe> playlist;
  private int playlistPosition;
  /**
   * Read and cleared by onPrepared, which starts playback when it is set.
   */
  private boolean autoPlay;
  private int videoIndex;

  Context context;
  private VideoRenderer renderer;
  DrawOverlay overlay;
  private VideoMediaController mediaController;

  public VideoView(Context context) {
    super(context);

    this.context = context;
    rotation = 0;
    prepared = false;
    init();
  }

  public VideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    init();
  }

  private void init() {
    autoPlay = false;
    LayoutInflater.from(context).inflate(R.layout.video_view, this, true);
    ButterKnife.bind(this);

    // The GLES version must be set before setRenderer.
    mGLSurfaceView.setEGLContextClientVersion(2);
    renderer = new VideoRenderer(context);
    // The renderer is constructed first because createPlayer passes the new player to it.
    createPlayer();
    renderer.setSurfaceView(mGLSurfaceView);

    mGLSurfaceView.setRenderer(renderer);

    ViewTreeObserver vto = getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // The listener removes itself, so only the first layout's size is recorded.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        viewHeight = getHeight();
        viewWidth = getWidth();
        adjustSurfaceSize();
      }
    });

    VideoPlayerManager.getInstance().setVideoView(this);
  }

  /**
   * Fits the video inside the view, keeping its aspect ratio. Example: a 1080x1920 view and a
   * 1920x1080 video at rotation 0 give 1920*1920 > 1080*1080, so the width is 1080 and the height
   * is 1080*1080/1920 = 607.
   */
  private void adjustSurfaceSize() {
    // Each guard returns only when both values of its pair are zero.
    if (viewWidth == 0 && viewHeight == 0) return;//nothing to adjust
    if (videoWidth == 0 && videoHeight == 0) return;//nothing to adjust

    int mVideoWidth;
    int mVideoHeight;

    // Other rotations are treated as quarter turns, so width and height swap before fitting.
    if (rotation == 0 || rotation == 180 || rotation == -180) {
      mVideoWidth = videoWidth;
      mVideoHeight = videoHeight;
    } else {
      mVideoWidth = videoHeight;
      mVideoHeight = videoWidth;
    }

    ViewGroup.LayoutParams surfaceParam = mGLSurfaceView.getLayoutParams();
    ViewGroup.LayoutParams containerParam = mSurfaceContainer.getLayoutParams();

    // Cross-multiplying compares the aspect ratios in integers. A view relatively taller than the
    // video fills its width.
    if (viewHeight * mVideoWidth > viewWidth * mVideoHeight) {
      surfaceParam.width = viewWidth;
      surfaceParam.height = viewWidth * mVideoHeight / mVideoWidth;
    } else {
      surfaceParam.width = viewHeight * mVideoWidth / mVideoHeight;
      surfaceParam.height = viewHeight;
    }

    // The container matches the surface, so overlays added to it cover exactly the video area.
    containerParam.width = surfaceParam.width;
    containerParam.height = surfaceParam.height;

    mGLSurfaceView.setLayoutParams(surfaceParam);
    mSurfaceContainer.setLayoutParams(containerParam);
  }

  private void toggleControllerVisibility() {
    if (mediaController.isShowing()) {
      mediaController.hide();
    } else {
      mediaController.show();
    }
  }

  final void seekPastIntro() {
    player.seekTo(200);
  }

  @Override public boolean isTrimmed() {
    return player.isTrimmed();
  }

  @Override public void resetTrim() {
    player.resetTrim();
  }

  @Override public boolean hasExternalAudio() {
    return player.hasExternalAudio();
  }

  @Override public boolean canPause() {
    return true;
  }

  @Override public boolean canSeekBackward() {
    return true;
  }

  @Override public boolean canSeekForward() {
    return true;
  }

  @Override public boolean hasAudio() {
    return player.hasAudio();
  }

  /**
   * Stamps this view's rotation onto the player's export config.
   */
  @Override public ExportConfig buildVideoInfo() {
    ExportConfig exportConfig = player.buildVideoInfo();
    exportConfig.setRotation(rotation);
    return exportConfig;
  }

  /**
   * Example: with three clips, index 2 becomes 3 and wraps to 0 with autoPlay off, so playback
   * stops on the first clip. Lower indexes set autoPlay so onPrepared starts the next clip.
   */
  @Override public void onCompletion(MediaPlayer mediaPlayer) {
    //check for any playlist, played to past the end.
    if (playlist != null) {
      videoIndex += 1;
      if (videoIndex >= playlist.size()) {
        videoIndex = 0;
        autoPlay = false;
      } else {
        autoPlay = true;
      }
      player.setCurrentClip(videoIndex);
      setVideoPath(playlist.get(videoIndex).getPath());
      playlistPosition = 0;
    } else {
      // A single video pauses and rewinds through the controller.
      mediaController.pause();
      mediaController.seekTo(0);
    }
  }

  /**
   * Returning false makes MediaPlayer call onCompletion after an error.
   */
  @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    return false;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    prepared = true;

    Logger.info("janedev onPrepared");
    videoWidth = mp.getVideoWidth();
    videoHeight = mp.getVideoHeight();
    // The trim range is settled before setEnabled reads the duration.
    player.ensureTrimRange();
    mediaController.setEnabled(true);

    adjustSurfaceSize();
    if (autoPlay) {
      player.start();
      autoPlay = false;
    } else {
      new Handler().postDelayed(ViewStopper.create(this), 100);
    }

    if (playlist != null) {
      MediaProbe.notifyProgress(videoIndex);
    }
  }

  /**
   * Returning false on ACTION_DOWN means no later events of the gesture arrive, so each gesture
   * toggles the controller once.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    toggleControllerVisibility();
    return false;
  }

  @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    videoWidth = mp.getVideoWidth();
    videoHeight = mp.getVideoHeight();
    adjustSurfaceSize();
  }

  /**
   * Sticker GIF animation starts on every pause. If the view is unprepared or not playing, only
   * the music is paused.
   */
  @Override public void pause() {
    StickerManager.getInstance().startGifAnimation();
    if (prepared && player.isPlaying()) {
      Logger.debug("VideoView -- Pause");
      player.pause();
    } else {
      player.pauseMusic();
    }
  }

  /**
   * Ignored while a playlist is set. Otherwise it acts only once prepared, and syncs sticker
   * visibility to the new position.
   */
  @Override public void seekTo(int position) {
    if (playlist != null) return;
    if (prepared) {
      player.seekTo(position);
      StickerManager.getInstance().setVisibleAtTime(position);
    }
  }

  /**
   * The order matters: setEnabled reads the player and the views created by setAnchorView.
   */
  public void setMediaController(VideoMediaController controller) {
    mediaController = controller;
    mediaController.setMediaPlayer(this);
    mediaController.setAnchorView(this);
    mediaController.setEnabled(true);
    VideoPlayerManager.getInstance().setPlaybackControls(mediaController);
  }

  @Override public void setMusic(MusicTrack musicTrack) {
    player.setMusic(musicTrack);
  }

  @Override public void setSpeed(float speed) {
    player.setSpeed(speed);
  }

  @Override public void setTrimLeft(int trimLeft) {
    player.setTrimLeft(trimLeft);
  }

  @Override public void setTrimRight(int trimRight) {
    player.setTrimRight(trimRight);
  }

  /**
   * Needs a playlist from setVideoPaths. If the player is playing, autoPlay is set so the new clip
   * starts once prepared.
   */
  @Override public void setVideoIndex(int index) {
    videoIndex = index;
    autoPlay = false;

    if (player.isPlaying()) autoPlay = true;

    player.setCurrentClip(videoIndex);
    setVideoPath(playlist.get(videoIndex).getPath());
    playlistPosition = 0;
  }

  /**
   * Prepares synchronously. On an exception the trace is printed, videoPath keeps its previous
   * value and prepared is not cleared.
   */
  public void setVideoPath(String path) {
    try {
      player.reset();
      player.setSourcePath(path);
      player.prepare();
      videoPath = path;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only stores the clips. A clip is loaded later by setVideoIndex or onCompletion.
   */
  public void setVideoPaths(ArrayList<MediaProbe> clips) {
    videoIndex = 0;
    playlist = clips;
    videoIndex = 0;
    player.setClips(playlist);
  }

  @Override public void setVideoRotation(int degrees) {
    rotation = degrees;
    renderer.setRotation(rotation);
    adjustSurfaceSize();
  }

  @Override public void setVideoSoundEnable(boolean enabled) {
    player.setVideoSoundEnabled(enabled);
  }

  /**
   * A position at or past the duration rewinds to 0 first. Sticker GIF animation stops while
   * playing.
   */
  @Override public void start() {
    if (prepared) {
      Logger.debug("VideoView -- Start at " + player.getCurrentPosition());
      Logger.debug("VideoView -- Duration " + player.getDuration());

      if (player.getCurrentPosition() >= player.getDuration()) {
        player.seekTo(0);
      }
      player.start();
      StickerManager.getInstance().stopGifAnimation();
    }
  }

  /**
   * In playlist mode the prepared guard and the sticker sync are skipped.
   */
  @Override public int getCurrentPosition() {
    if (playlist != null) {
      return player.getCurrentPosition();
    }

    if (!prepared) return 0;

    int position = player.getCurrentPosition();
    StickerManager.getInstance().setVisibleAtTime(position);
    return position;
  }

  @Override public int getDuration() {
    return !prepared ? 0 : player.getDuration();
  }

  public VideoMediaController getMediaController() {
    return mediaController;
  }

  public MediaPlayer getMediaPlayer() {
    return player;
  }

  @Override public boolean isPlaying() {
    return prepared ? player.isPlaying() : false;
  }

  @Override public float getSpeed() {
    return player.getSpeed();
  }

  public FrameLayout getSurfaceContainer() {
    return mSurfaceContainer;
  }

  @Override public int getTrimLeft() {
    return player.getTrimLeft();
  }

  @Override public int getTrimRight() {
    return player.getTrimRight();
  }

  @Override public int getVideoRotation() {
    return rotation;
  }

  @Override public int getAudioSessionId() {
    return 1;
  }

  @Override public int getBufferPercentage() {
    return 50;
  }

  /**
   * Routes every player callback to this view. Looping is off, so the end of a clip reaches
   * onCompletion.
   */
  public void createPlayer() {
    player = new TrimmableMediaPlayer();
    player.setOnPreparedListener(this);
    player.setOnCompletionListener(this);
    player.setOnVideoSizeChangedListener(this);
    player.setOnErrorListener(this);
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    player.setLooping(false);
    player.setCallback(this);

    renderer.setMediaPlayer(player);
  }

  /**
   * Rebuilds the player from the ExportConfig singleton's music, speed, sound and trim, then
   * reloads the last loaded path. Trim is applied only when the config is marked trimmed.
   */
  public void renewPlayer() {
    Logger.info("janedev - " + "renew");
    ExportConfig exportConfig = ExportConfig.getInstance();

    createPlayer();
    player.setMusic(exportConfig.getAudioTrack());
    player.setSpeed(exportConfig.getSpeed());
    player.setVideoSoundEnabled(exportConfig.getHasAudio());
    if (exportConfig.getTrimmed()) {
      player.setTrimLeft(exportConfig.getTrimStart());
      player.setTrimRight(exportConfig.getTrimEnd());
    }
    setVideoPath(videoPath);
  }

  /**
   * The player is stopped only when prepared, and the controller is disabled if present. prepared
   * is then cleared, so guarded getters return 0 or false.
   */
  public void releasePlayer() {
    if (prepared) player.stop();
    player.release();
    if (mediaController != null) mediaController.setEnabled(false);
    prepared = false;
  }

  /**
   * The overlay takes the surface's LayoutParams object, so it sizes like the surface inside the
   * container.
   */
  public DrawOverlay addPlayerOverlay() {
    overlay = new DrawOverlay(context);
    android.view.ViewGroup.LayoutParams param = mGLSurfaceView.getLayoutParams();
    overlay.setLayoutParams(param);
    mSurfaceContainer.addView(overlay);
    return overlay;
  }

  /**
   * Removes the overlay only while it is still a child of the surface container.
   */
  public void removePlayerOverlay() {
    if (overlay.getParent() == mSurfaceContainer)
      mSurfaceContainer.removeView(overlay);
  }
}
