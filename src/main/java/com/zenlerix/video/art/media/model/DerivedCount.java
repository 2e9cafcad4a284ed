package com.zenlerix.video.art.media.model;

/**
 * A bus event that carries work for the main thread; ConfigPresenter runs it there with update.
 */
public class DerivedCount {

    private Runnable action;

    public DerivedCount(Runnable action) {
        this.action = action;
    }

    public void update() {
        action.run();
    }
}
