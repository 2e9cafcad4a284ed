/*
 * Singleton touch listener that hands every touch to VideoMediaController.consumeTouch, which
 * returns true, so the seek bar it is set on receives no touches.
 */
package com.zenlerix.video.art.widget.media;

import android.view.MotionEvent;
import android.view.View;

final class ControllerNoopTouchListener implements View.OnTouchListener {
  private static final ControllerNoopTouchListener INSTANCE = new ControllerNoopTouchListener();

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override public boolean onTouch(View v, MotionEvent e) {
    return VideoMediaController.consumeTouch(v, e);
  }

  private ControllerNoopTouchListener() {

  }
}
