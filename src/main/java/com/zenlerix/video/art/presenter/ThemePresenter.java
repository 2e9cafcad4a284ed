/*
 * Forwards sticker changes from the StickerManager singleton and PlaybackEvent bus events to the
 * attached PlayerView. subscribeThemes or register installs this presenter as the manager's
 * callback, and then onStickerAdded and onStickerRemoved call the view's addSticker and
 * removeSticker. attachView and register also join the default EventBus, where each PlaybackEvent
 * goes to showVideo on the main thread.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.media.model.PlaybackEvent;
import com.zenlerix.video.art.views.PlayerView;
import com.zenlerix.video.art.widget.sticker.Sticker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemePresenter implements StickerManager.StickerCallback {

    private PlayerView view;
    private EventBus eventBus = EventBus.getDefault();

    public void subscribeThemes() {
        // This is separate from bus registration, so unregister does not detach this callback;
        // register takes it back, so the screen that starts last gets the sticker callbacks.
        StickerManager.getInstance().setCallback(this);
    }

    /**
     * attachView does not install the sticker callback, so subscribeThemes or register is still
     * needed for sticker updates.
     */
    public void attachView(PlayerView view) {
        this.view = view;
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override public void onStickerAdded(Sticker sticker) {
        view.addSticker(sticker);
    }

    public void register() {
        StickerManager.getInstance().setCallback(this);
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override public void onStickerRemoved(Sticker sticker) {
        view.removeSticker(sticker);
    }

    public void unregister() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackEvent event) {
        view.showVideo(event);
    }
}
