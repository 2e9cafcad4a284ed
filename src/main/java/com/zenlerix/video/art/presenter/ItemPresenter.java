/*
 * Shows a caption in the attached CaptionCallback for the entry carried by each EntryWrapper on
 * the default bus. The subscription is sticky, so a wrapper posted before registration is still
 * delivered when attachView or register joins the bus.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.media.model.EntryWrapper;
import com.zenlerix.video.art.views.CaptionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the caption for each EntryWrapper event, the type that ScanPresenter.postEntry and
 * AlbumPresenter post on the bus.
 */
public class ItemPresenter {

    private CaptionCallback view;
    private EventBus eventBus = EventBus.getDefault();

    public ItemPresenter() {

    }

    public void register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void attachView(CaptionCallback shareView) {
        this.view = shareView;
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void unregister() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onEvent(EntryWrapper wrapper) {
        // Removing the sticky event first keeps the same wrapper from reaching a later
        // registration again.
        eventBus.removeStickyEvent(wrapper);
        view.onCaptionLoaded(wrapper.getEntry());
    }
}
