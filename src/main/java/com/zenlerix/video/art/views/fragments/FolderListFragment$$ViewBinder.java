/*
 * Attaches a FolderListFragment to its layout. The binder fills the fragment's recycler, path
 * text, no-folders text and two buttons from source, routing the scan button to scanFolder and the
 * back button to returnPrevFolder. unbind reverses this by clearing the fields, removing both
 * listeners and dropping target, so a repeated call returns immediately.
 */
package com.zenlerix.video.art.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class FolderListFragment$$ViewBinder<T extends FolderListFragment> implements ViewBinder<T> {

    protected static class FolderListBinder<T extends FolderListFragment> implements Unbinder {
        protected T target;
        private View scanView;
        private View backView;

        /**
         * target is final so the anonymous listeners can call it. They keep the fragment reachable
         * until unbind removes them.
         */
        protected FolderListBinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview_listdirectory, "field 'mRecyclerView'", RecyclerView.class);
            target.mTxtSavePath = finder.findRequiredViewAsType(source, R.id.txt_save_path, "field 'mTxtSavePath'", TextView.class);
            // The description names both the field and the click method, so an error for a missing
            // btn_folder_scan reports both.
            View view = finder.findRequiredView(source, R.id.btn_folder_scan, "field 'mBtnDefault' and method 'scanFolder'");
            target.mBtnDefault = (Button) finder.castView(view, R.id.btn_folder_scan, "field 'mBtnDefault'");
            this.scanView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.scanFolder();
                }
            });
            View view2 = finder.findRequiredView(source, R.id.btn_folder_back, "field 'mBtnBack' and method 'returnPrevFolder'");
            target.mBtnBack = (Button) finder.castView(view2, R.id.btn_folder_back, "field 'mBtnBack'");
            this.backView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.returnPrevFolder();
                }
            });
            target.mNoFolderText = finder.findRequiredViewAsType(source, R.id.txt_no_folders, "field 'mNoFolderText'", TextView.class);
        }

        @Override
        public void unbind() {
            if (target == null) {
                return;
            }
            target.mRecyclerView = null;
            target.mTxtSavePath = null;
            target.mBtnDefault = null;
            target.mBtnBack = null;
            target.mNoFolderText = null;
            // Listeners are removed first and the saved views dropped after, so nothing left on
            // the views refers back to the fragment.
            scanView.setOnClickListener(null);
            scanView = null;
            backView.setOnClickListener(null);
            backView = null;
            target = null;
        }
    }

    /**
     * Returns a new binder per call, and that Unbinder is the only handle for undoing this
     * binding.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FolderListBinder<>(target, finder, source);
    }
}
