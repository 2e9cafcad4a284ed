/*
 * Loads albums and relays album selections over the default EventBus. loadScanResults fetches
 * albums on the io scheduler and passes each emitted list to onItemsLoaded on the main thread.
 * postEntry publishes a sticky EntryWrapper, the event type ItemPresenter subscribes to as sticky.
 * While registered, the presenter also takes sticky ScanRequest events, removes them and forwards
 * each one to onItemLoaded.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.data.AlbumLoader;
import com.zenlerix.video.art.media.MediaEntry;
import com.zenlerix.video.art.media.model.EntryWrapper;
import com.zenlerix.video.art.media.model.ScanRequest;
import com.zenlerix.video.art.util.BusUtils;
import com.zenlerix.video.art.views.ItemListener;

import rx.Subscriber;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanPresenter {

    private AlbumLoader repository;
    private ItemListener view;
    private EventBus eventBus = EventBus.getDefault();

    public ScanPresenter(AlbumLoader repository) {
        this.repository = repository;
    }

    public void register() {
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
        repository.getAlbums().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Subscriber() {
                    // Errors are ignored, so a failed load leaves the view as it was.
                    @Override public void onError(Throwable e) {

                    }

                    public void onEntriesLoaded(ArrayList<MediaEntry> entries) {
                        view.onItemsLoaded(entries);
                    }

                    @Override public void onNext(Object o) {
                        onEntriesLoaded((ArrayList) o);
                    }

                    @Override public void onCompleted() {

                    }
                }
        );
    }

    public void postEntry(MediaEntry entry) {
        // The event is sticky, so a subscriber that registers after this call still receives the
        // entry.
        BusUtils.postSticky(new EntryWrapper(entry));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ScanRequest event) {
        // Removing the sticky copy before handling keeps a later registration from receiving the
        // same request again.
        eventBus.removeStickyEvent(event);
        Logger.debug("Receive scan event");
        view.onItemLoaded(event);
    }
}
