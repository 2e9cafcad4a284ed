/*
 * Base for editor panels: subclasses supply applyEdit and resetEdit, and leaving a panel goes
 * through confirmExit. That method either shows an OK/Cancel dialog or at once undoes the edit and
 * passes the tool code in secondaryCode to the shared EditorToolManager. commitPrimary and
 * commitSecondary pass their codes to it the same way.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.EditorToolManager;

public abstract class BaseEditFragment extends Fragment {
    protected View rootView;
    /**
     * When false, confirmExit skips the dialog and resets straight away.
     */
    protected boolean confirmOnExit = true;
    /**
     * Both codes default to 1000 and are protected so subclasses can replace them; they are read
     * only when a commit method runs.
     */
    protected int primaryCode = 1000;
    protected int secondaryCode = 1000;

    /**
     * Reached only from the dialog's OK button; it resets before switching tool, the same order as
     * the no-dialog branch.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        resetEdit();
        commitSecondary();
    }

    public abstract void applyEdit();

    public abstract void resetEdit();

    public void commitPrimary() {
        EditorToolManager.getInstance().selectTool(primaryCode);
    }

    public void commitSecondary() {
        EditorToolManager.getInstance().selectTool(secondaryCode);
    }

    public void confirmExit() {
        if (confirmOnExit) {
            // Cancel has no listener, so it only closes the dialog and leaves the edit as it is.
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(R.string.edit_cancel_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onExitConfirmed(dialog, which);
                        }
                    }).create()
                    .show();
        } else {
            resetEdit();
            commitSecondary();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit,
                       boolean enter,
                       int nextAnim) {
        // Exit animations fall back to the Fragment default.
        return enter ? com.d.a.a.a_2.a(1, enter, 300L) : super.onCreateAnimation(transit, enter, nextAnim);
    }
}
