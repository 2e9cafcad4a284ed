package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.data.AlbumLoader;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.model.EntryWrapper;
import com.zenlerix.video.art.media.model.ScanRequest;
import com.zenlerix.video.art.util.BusUtils;
import com.zenlerix.video.art.views.ItemListener;

import d.i_2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards scan results to the attached ItemListener, both from AlbumLoader and from ScanRequest
 * events on the default EventBus.
 */
public class ScanPresenter {

    private AlbumLoader repository;
    private ItemListener view;
    private EventBus eventBus = EventBus.getDefault();

    public ScanPresenter(AlbumLoader repository) {
        this.repository = repository;
    }

    public void register() {
        // Guarded because register and attachView both register, and EventBus rejects registering
        // the same subscriber twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void attachView(ItemListener view) {
        this.view = view;
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void unregister() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void loadScanResults() {
        repository.getAlbums().b(d.g.a_2.a()).a(d.a.b.a_2.a()).b(
                new i_2() {
                    @Override public void a(Throwable e) {

                    }

                    public void onEntriesLoaded(ArrayList<MediaEntry> entries) {
                        // view is null until attachView runs, so attach a view before loading.
                        view.onItemsLoaded(entries);
                    }

                    @Override public void a_(Object o) {
                        // The result arrives as Object and is cast without a check, so any
                        // non-ArrayList result throws ClassCastException.
                        onEntriesLoaded((ArrayList) o);
                    }

                    @Override public void q_() {

                    }
                }
        );
    }

    public void postEntry(MediaEntry entry) {
        BusUtils.postEvent(new EntryWrapper(entry));
    }

    /**
     * Runs on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanRequest event) {
        Logger.debug("Receive scan event");
        view.onItemLoaded(event);
    }
}
