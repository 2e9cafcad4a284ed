/*
 * Feeds a FeedView from events on the default EventBus. Once attachView or register has joined the
 * bus, ResultList events go to showItems and MediaWrapper events go to showPhotos, both on the
 * main thread. startCapture calls the loader's getVideos, and isFeatureEnabled returns what
 * MediaFeedManager.loadAccessToken reports.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.data.VideoLoader;
import com.zenlerix.video.art.instagram.MediaFeedManager;
import com.zenlerix.video.art.instagram.MediaWrapper;
import com.zenlerix.video.art.instagram.ResultList;
import com.zenlerix.video.art.views.FeedView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryPresenter {

    private VideoLoader repository;
    private FeedView view;
    private EventBus eventBus = EventBus.getDefault();

    public GalleryPresenter(VideoLoader repository) {
        this.repository = repository;
    }

    public void register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * register alone does not set the view, so attachView must run before events arrive.
     */
    public void attachView(FeedView view) {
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

    public void startCapture() {
        repository.getVideos();
    }

    public boolean isFeatureEnabled() {
        MediaFeedManager m = MediaFeedManager.getInstance();
        return m.loadAccessToken();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultList event) {
        // Logs the item count before handing the list on, so getItems must not return null here.
        Logger.debug("Recv photo event with size " + event.getItems().size());
        view.showItems(event.getItems());
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(MediaWrapper item) {
        view.showPhotos(item.getPhotos());
    }

}
