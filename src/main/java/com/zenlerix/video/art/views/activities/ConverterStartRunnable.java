/*
 * Wraps ConverterActivity.showSettings as a Runnable, so running or posting it calls showSettings
 * on the activity passed to create.
 */
package com.zenlerix.video.art.views.activities;

final class ConverterStartRunnable implements Runnable {
  private final ConverterActivity activity;

  private ConverterStartRunnable(ConverterActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ConverterActivity activity) {
    return new ConverterStartRunnable(activity);
  }

  @Override public void run() {
    activity.showSettings();
  }
}
