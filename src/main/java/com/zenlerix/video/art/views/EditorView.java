package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.ToolItem;

/**
 * Implemented by EditorActivity: shows a tool's panel and toggles the OK button.
 */
public interface EditorView {

    void showEditorItem(ToolItem editor);

    void setOkVisible(boolean visible);

}
