/*
 * Connects the editor view to the EditorToolManager singleton and the default EventBus. subscribe
 * installs this presenter as the manager's listener, and from then on tool selections and
 * OK-button visibility changes go to the view. attachView or register joins the bus, so
 * DerivedCount events reach onEvent on the main thread. register and unregister check isRegistered
 * first, so repeated calls are harmless.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.media.ToolItem;
import com.zenlerix.video.art.media.model.DerivedCount;
import com.zenlerix.video.art.views.EditorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigPresenter implements EditorToolManager.ToolListener {

    private EventBus eventBus = EventBus.getDefault();
    private EditorView view;

    public void subscribe() {
        EditorToolManager manager = EditorToolManager.getInstance();
        manager.setListener(this);
    }

    @Override public void onToolSelected(ToolItem item) {
        view.showEditorItem(item);
    }

    public void attachView(EditorView view) {
        this.view = view;
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override public void onVisibilityChanged(boolean visible) {
        view.setOkVisible(visible);
    }

    public void register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void unregister() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Runs on the main thread and only calls update on the received event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DerivedCount event) {
        event.update();
    }

}
