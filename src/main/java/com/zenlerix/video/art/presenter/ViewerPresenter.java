/*
 * Passes each MusicTrack posted on the default EventBus to the attached view's onItemSelected, on
 * the main thread. attachView and register join the bus only when not already registered, and
 * unregister leaves only when registered, so repeated calls in either direction are harmless.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.views.SingleItemCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewerPresenter {

    private EventBus eventBus = EventBus.getDefault();
    private SingleItemCallback view;

    public ViewerPresenter() {

    }

    public void register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void attachView(SingleItemCallback callback) {
        this.view = callback;
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void unregister() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicTrack item) {
        view.onItemSelected(item);
    }
}
