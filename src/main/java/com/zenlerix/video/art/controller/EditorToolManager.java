/*
 * Singleton registry of editor tools. createTools builds a new fragment for each tool and wraps it
 * in a ToolItem with a numeric id; the items are grouped into the trim row, the filter row and
 * allTools, which adds five more entries. selectTool looks an id up in allTools, records the prior
 * selection and forwards the ToolItem to the single registered ToolListener. reset or createTools
 * must run, and setListener must be called, before any selection, because allTools and listener
 * are used without null checks.
 */
package com.zenlerix.video.art.controller;

import android.util.Log;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.ToolItem;
import com.zenlerix.video.art.views.fragments.GifSelectFragment;
import com.zenlerix.video.art.views.fragments.StickerSelectFragment;
import com.zenlerix.video.art.views.fragments.VideoViewFragment;
import com.zenlerix.video.art.views.fragments.editor.AdjustFragment;
import com.zenlerix.video.art.views.fragments.editor.DrawFormatFragment;
import com.zenlerix.video.art.views.fragments.editor.DrawFragment;
import com.zenlerix.video.art.views.fragments.editor.FilterFragment;
import com.zenlerix.video.art.views.fragments.editor.FlipFragment;
import com.zenlerix.video.art.views.fragments.editor.GifFragment;
import com.zenlerix.video.art.views.fragments.editor.MusicFragment;
import com.zenlerix.video.art.views.fragments.editor.ReverseFragment;
import com.zenlerix.video.art.views.fragments.editor.RotateFragment;
import com.zenlerix.video.art.views.fragments.editor.SpeedFragment;
import com.zenlerix.video.art.views.fragments.editor.StickerFragment;
import com.zenlerix.video.art.views.fragments.editor.TextFormatFragment;
import com.zenlerix.video.art.views.fragments.editor.TextFragment;
import com.zenlerix.video.art.views.fragments.editor.ToolFragment;
import com.zenlerix.video.art.views.fragments.editor.TrimFragment;

import java.util.ArrayList;
import java.util.Collections;

public class EditorToolManager {
    private static EditorToolManager instance = null;
    private VideoViewFragment videoViewFragment;
    /**
     * Id of the selected tool. reset sets -1, which matches no tool, so the next selectTool with
     * any id, 0 included, goes through. Left at the int default of 0, selectTool(0) would return
     * early as if that tool were already selected.
     */
    private int currentId;
    /**
     * Id selected before the current one. reset leaves it alone, so between a reset and the next
     * selection it still holds the value from before the reset.
     */
    private int previousId;
    private FilterFragment filterFragment;
    private AdjustFragment adjustFragment;
    private FlipFragment flipFragment;
    private StickerFragment stickerFragment;
    private TextFragment textFragment;
    private TrimFragment trimFragment;
    private RotateFragment rotateFragment;
    private MusicFragment musicFragment;
    private StickerSelectFragment imageStickerFragment;
    private TextFormatFragment textFormatFragment;
    private SpeedFragment speedFragment;
    private ReverseFragment reverseFragment;
    private DrawFormatFragment drawFormatFragment;
    private DrawFragment drawFragment;
    private GifFragment gifFragment;
    private GifSelectFragment gifStickerFragment;
    private ToolFragment toolFragment;
    ToolItem[] filterTools;
    ToolItem[] trimTools;
    /**
     * Holds the trim tools, then the filter tools, then five extra entries. All fourteen ids are
     * distinct, so findToolById finds at most one match.
     */
    ArrayList<ToolItem> allTools;
    ToolListener listener;

    private EditorToolManager() {
    }

    public static EditorToolManager getInstance() {
        if (instance == null) instance = new EditorToolManager();

        return instance;
    }

    /**
     * Scans in insertion order and returns null for an unknown id. It throws NullPointerException
     * if createTools has not yet run.
     */
    public ToolItem findToolById(int id) {
        for (ToolItem toolItem : allTools) {
            if (toolItem.getId() == id) return toolItem;
        }

        return null;
    }

    /**
     * Rebuilds every fragment and both tool rows, so ToolItem and fragment references taken before
     * the call point to discarded objects.
     */
    public void reset() {
        currentId = -1;
        createTools();
    }

    public void setListener(ToolListener listener) {
        this.listener = listener;
    }

    public void notifyVisibilityChanged(boolean visibility) {
        listener.onVisibilityChanged(visibility);
    }

    /**
     * Example after reset: selectTool(5) sets previousId to -1 and currentId to 5, then notifies
     * the listener. A second selectTool(5) does nothing, and selectTool(99) logs and leaves both
     * ids unchanged.
     */
    public void selectTool(int id) {
        if (currentId != id) {
            ToolItem toolItem = findToolById(id);
            if (toolItem == null) {
                Log.i("exampleuser", "Wrong fragment id " + id);
                return;
            }

            previousId = currentId;
            currentId = id;
            listener.onToolSelected(toolItem);
        }
    }

    public ToolItem[] getFilterTools() {
        return filterTools;
    }

    public void createTools() {
        // A new VideoViewFragment is created on every call. StickerManager.refreshVideoFragment
        // adds the stickers to whichever fragment getVideoFragment returns at that moment.
        videoViewFragment = new VideoViewFragment();
        filterFragment = new FilterFragment();
        adjustFragment = new AdjustFragment();
        flipFragment = new FlipFragment();
        stickerFragment = new StickerFragment();
        textFragment = new TextFragment();
        trimFragment = new TrimFragment();
        rotateFragment = new RotateFragment();
        musicFragment = new MusicFragment();
        imageStickerFragment = new StickerSelectFragment();
        textFormatFragment = new TextFormatFragment();
        toolFragment = new ToolFragment();
        speedFragment = new SpeedFragment();
        reverseFragment = new ReverseFragment();
        drawFormatFragment = new DrawFormatFragment();
        drawFragment = new DrawFragment();
        gifFragment = new GifFragment();
        gifStickerFragment = new GifSelectFragment();

        trimTools = new ToolItem[]{
                new ToolItem(5, R.drawable.ic_trim, R.string.str_trim, trimFragment, 1),
                new ToolItem(6, R.drawable.ic_rotate, R.string.str_rotate, rotateFragment),
                new ToolItem(1, R.drawable.ic_adjust, R.string.str_adjust, adjustFragment),
                new ToolItem(10, R.drawable.ic_speed, R.string.str_speed, speedFragment)};

        filterTools = new ToolItem[]{
                new ToolItem(0, R.drawable.ic_filter, R.string.str_effect, filterFragment),
                new ToolItem(4, R.drawable.ic_text, R.string.str_text, textFragment, 2),
                new ToolItem(3, R.drawable.ic_sticker, R.string.str_sticker, stickerFragment, 2),
                new ToolItem(13, R.drawable.ic_brush_white_24dp, R.string.str_draw, drawFragment, 2),
                new ToolItem(14, R.drawable.ic_gif, R.string.str_gif, gifFragment, 2)
        };


        allTools = new ArrayList<ToolItem>();
        Collections.addAll(allTools, trimTools);
        Collections.addAll(allTools, filterTools);
        // These extra entries are not in getTrimTools or getFilterTools, so ids 8, 15, 9, 1000 and
        // 12 are reached only through selectTool.
        allTools.add(new ToolItem(8, R.drawable.ic_sticker, R.string.str_sticker, imageStickerFragment, 2));
        allTools.add(new ToolItem(15, R.drawable.ic_sticker, R.string.str_gif, gifStickerFragment, 2));
        allTools.add(new ToolItem(9, R.drawable.ic_text, R.string.str_text, textFormatFragment, 2));
        allTools.add(new ToolItem(1000, R.drawable.ic_text, R.string.str_editor, toolFragment));
        allTools.add(new ToolItem(12, R.drawable.ic_text, R.string.str_editor, drawFormatFragment, 2));
    }

    public ToolItem[] getTrimTools() {
        return trimTools;
    }

    public VideoViewFragment getVideoFragment() {
        return videoViewFragment;
    }

    public int getPreviousId() {
        return previousId;
    }

    /**
     * Receives tool selections and visibility changes. selectTool and notifyVisibilityChanged call
     * it without a null check.
     */
    public interface ToolListener {

        void onVisibilityChanged(boolean visible);

        void onToolSelected(ToolItem toolItem);
    }
}
