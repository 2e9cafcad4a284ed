/*
 * Wraps EditorActivity.startEditing as a Runnable, so running or posting it starts editing on the
 * activity passed to create.
 */
package com.zenlerix.video.art.views.activities;

final class EditorStartRunnable implements Runnable {
  private final EditorActivity activity;

  private EditorStartRunnable(EditorActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditorActivity activity) {
    return new EditorStartRunnable(activity);
  }

  @Override public void run() {
    activity.startEditing();
  }
}
