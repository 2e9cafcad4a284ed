/*
 * Runnable that, when run, calls seekPastIntro on the VideoView it was created for.
 */
package com.zenlerix.video.art.widget.media;

final class ViewStopper implements Runnable {
    private final VideoView view;

    private ViewStopper(VideoView view) {
        this.view = view;
    }

    public static Runnable create(VideoView view) {
        return new ViewStopper(view);
    }

    @Override
    public void run() {
        this.view.seekPastIntro();
    }
}
