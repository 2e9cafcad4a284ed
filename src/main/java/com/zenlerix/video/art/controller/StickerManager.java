/*
 * Singleton store of the editor's stickers, holding the list, the selected sticker, a mode value
 * and a zoom scale. Additions and removals are reported through StickerCallback, selection through
 * StickerListener, and the per-frame calls applyMatrix and updateActiveState forward to each
 * sticker. Mutating methods and the two per-frame loops lock on this instance; setScale,
 * setVisibleAtTime, the GIF start and stop loops and refreshVideoFragment iterate without the
 * lock. callback is used without a null check, so setCallback must run before any add or remove.
 */
package com.zenlerix.video.art.controller;

import com.zenlerix.video.art.views.fragments.VideoViewFragment;
import com.zenlerix.video.art.widget.sticker.DrawSticker;
import com.zenlerix.video.art.widget.sticker.DurationSticker;
import com.zenlerix.video.art.widget.sticker.ShapeSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;
import com.zenlerix.video.art.widget.sticker.TextSticker;

import java.util.ArrayList;
import java.util.Iterator;

public class StickerManager {
    private static StickerManager instance;
    /**
     * These mode constants are only stored and returned through setMode and getMode; nothing in
     * this class branches on currentMode.
     */
    public static int MODE_NONE = 0;
    public static int MODE_SHAPE = 1;
    public static int MODE_TEXT = 2;
    public static int MODE_DRAW = 3;
    public static int MODE_DURATION = 4;

    private Sticker selectedSticker;
    private ArrayList<Sticker> stickers = new ArrayList<>();
    private StickerListener listener;
    private StickerCallback callback;
    private int currentMode;
    /**
     * Zoom factor applied to all stickers. It stays 0 until clearStickers sets it to 1, and
     * clearStickers must run before setScale, because a starting scale of 0 makes the zoom factor
     * Infinity.
     */
    private float scale;

    private StickerManager() {
    }

    public static synchronized StickerManager getInstance() {
        if (instance == null)
            instance = new StickerManager();

        return instance;
    }

    public synchronized void clearStickers() {
        if (stickers != null)
            stickers.clear();
        scale = 1;
    }

    public void setScale(float newScale) {
        // Each sticker is zoomed by newScale/oldScale. Going from 1 to 2, delta is 0.5 and zoom
        // gets 2; going back to 1, delta is 2 and zoom gets 0.5, which restores the original size.
        float delta = scale / newScale;
        scale = newScale;

        for (Sticker sticker : stickers) {
            sticker.zoom(1 / delta);
        }
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Holds this instance's lock while iterating, as updateActiveState does.
     */
    public void applyMatrix(float[] mvpMatrix) {
        synchronized (this) {
            for (Sticker sticker : stickers) {
                if (sticker.getGLSticker() != null && sticker.isActive())
                    sticker.getGLSticker().applyMatrix(mvpMatrix);
            }
        }
    }

    public void selectSticker(Sticker target) {
        // target must be non-null. The previous selection hides its controls before the new one
        // shows its own.
        if (selectedSticker != null) selectedSticker.hideControls();

        selectedSticker = target;
        selectedSticker.showControls();

        if (listener != null) listener.onStickerSelected(selectedSticker);
    }

    public void setMode(int mode) {
        currentMode = mode;
    }

    public synchronized void removeStickersInRange(int start, int end) {
        Iterator<Sticker> iterator = stickers.iterator();

        while (iterator.hasNext()) {
            Sticker sticker = iterator.next();

            // clipRange decides whether a sticker is removed. The callback fires before the
            // iterator drops the sticker, so the sticker is still in the list during the callback.
            if (sticker.clipRange(start, end)) {
                callback.onStickerRemoved(sticker);
                iterator.remove();
            }
        }
    }

    public synchronized void addSticker(Sticker sticker) {
        stickers.add(sticker);
        // Unlike selectSticker, this sets the selection without calling showControls or the
        // listener.
        selectedSticker = sticker;
        callback.onStickerAdded(sticker);
    }

    public void updateActiveState(int time) {
        synchronized (this) {
            for (Sticker sticker : stickers)
                sticker.updateActiveState(time);
        }
    }

    public int getMode() {
        return currentMode;
    }

    public synchronized void removeSticker(Sticker sticker) {
        if (sticker == null) return;

        if (stickers.contains(sticker)) stickers.remove(sticker);
        if (sticker == selectedSticker) selectedSticker = null;

        // This fires even when the sticker was not in the list.
        callback.onStickerRemoved(sticker);
    }

    public void setVisibleAtTime(int time) {
        for (Sticker sticker : stickers) {
            sticker.setVisibleAtTime(time);
        }
    }

    public Sticker getSelectedSticker() {
        return selectedSticker;
    }

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    public synchronized void removeTextStickers() {
        Iterator<Sticker> iterator = stickers.iterator();

        while (iterator.hasNext()) {
            Sticker sticker = iterator.next();

            // A sticker that is both a TextSticker and a DrawSticker is kept here and left for
            // removeDrawStickers.
            if (sticker instanceof TextSticker && !(sticker instanceof DrawSticker)) {
                callback.onStickerRemoved(sticker);
                iterator.remove();
            }
        }

        // The selection is cleared even when the selected sticker was not a text sticker; the
        // other bulk removers do the same.
        selectedSticker = null;
    }

    public synchronized void removeGifStickers() {
        Iterator<Sticker> iterator = stickers.iterator();

        while (iterator.hasNext()) {
            Sticker sticker = iterator.next();

            if (sticker instanceof DurationSticker) {
                callback.onStickerRemoved(sticker);
                iterator.remove();
            }
        }

        selectedSticker = null;
    }

    public synchronized void removeShapeStickers() {
        Iterator<Sticker> iterator = stickers.iterator();

        while (iterator.hasNext()) {
            Sticker sticker = iterator.next();

            if (sticker instanceof ShapeSticker) {
                callback.onStickerRemoved(sticker);
                iterator.remove();
            }
        }

        selectedSticker = null;
    }

    public synchronized void removeDrawStickers() {
        Iterator<Sticker> iterator = stickers.iterator();

        while (iterator.hasNext()) {
            Sticker sticker = iterator.next();

            if (sticker instanceof DrawSticker) {
                callback.onStickerRemoved(sticker);
                iterator.remove();
            }
        }

        selectedSticker = null;
    }

    public void startGifAnimation() {
        for (Sticker sticker : stickers) {
            if (sticker instanceof DurationSticker)
                ((DurationSticker) sticker).start();
        }
    }

    public void stopGifAnimation() {
        for (Sticker sticker : stickers) {
            if (sticker instanceof DurationSticker)
                ((DurationSticker) sticker).stop();
        }
    }

    public void refreshVideoFragment() {
        // Attaches every sticker to the fragment EditorToolManager currently holds, which
        // createTools replaces on each call.
        VideoViewFragment fragment = EditorToolManager.getInstance().getVideoFragment();

        for (Sticker sticker : stickers) {
            sticker.addToFragment(fragment);
        }
    }

    public interface StickerListener {
        void onStickerSelected(Sticker sticker);
    }

    /**
     * Told of each addition and removal, including bulk removals and removeSticker calls for
     * stickers that were not in the list.
     */
    public interface StickerCallback {
        void onStickerAdded(Sticker sticker);
        void onStickerRemoved(Sticker sticker);
    }
}
