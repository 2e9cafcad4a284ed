/*
 * Keeps the Marker view passed to attachView; the onStart and onStop lifecycle hooks have empty
 * bodies.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.views.Marker;

import org.greenrobot.eventbus.EventBus;

public class ToolbarPresenter {

    private Marker view;
    private EventBus eventBus = EventBus.getDefault();

    public void onStart() {

    }

    public void attachView(Marker view) {
        this.view = view;
    }

    public void onStop() {

    }
}
