/*
 * Connects a FacebookFragment to its inflated layout. bind creates a FacebookBinder, whose
 * constructor looks up each view by id in source through the Finder, stores it in the fragment's
 * fields, and attaches click listeners that forward to onFacebookLoginClick and back. The binder
 * keeps the two clicked views and the target so that unbind can later clear every field and remove
 * both listeners.
 */
package com.zenlerix.video.art.views.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class FacebookFragment$$ViewBinder<T extends FacebookFragment> implements ViewBinder<T> {

    /**
     * Holds the bound fragment plus the two views that received click listeners, because unbind
     * needs those exact views to remove the listeners again.
     */
    protected static class FacebookBinder<T extends FacebookFragment> implements Unbinder {
        protected T target;
        private View loginView;
        private View backView;

        protected FacebookBinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The Required lookups raise an error naming the quoted field when the id is missing
            // from source, so the layout must contain every id used here.
            target.mFacebookRootView = finder.findRequiredView(source, R.id.facebook_rootview, "field 'mFacebookRootView'");
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_media, "field 'mRecyclerView'", RecyclerView.class);
            // The login view is looked up once as a plain View and then cast to Button. That same
            // instance gets the listener and is kept in loginView for unbind.
            View view = finder.findRequiredView(source, R.id.button_login_fb, "field 'mBtnLogin' and method 'onFacebookLoginClick'");
            target.mBtnLogin = (Button) finder.castView(view, R.id.button_login_fb, "field 'mBtnLogin'");
            this.loginView = view;
            // DebouncingOnClickListener collapses rapid repeated clicks into a single doClick, so
            // a double tap calls onFacebookLoginClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onFacebookLoginClick();
                }
            });
            target.mViewLoading = finder.findRequiredView(source, R.id.view_loading, "field 'mViewLoading'");
            View view2 = finder.findRequiredView(source, R.id.fabBack, "field 'mBackBtn' and method 'back'");
            target.mBackBtn = (FloatingActionButton) finder.castView(view2, R.id.fabBack, "field 'mBackBtn'");
            this.backView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.back();
                }
            });
            target.mViewNoNetwork = finder.findRequiredView(source, R.id.view_no_network, "field 'mViewNoNetwork'");
            target.mViewEmpty = finder.findRequiredView(source, R.id.view_empty_media, "field 'mViewEmpty'");
            target.mTextViewNoNetwork = finder.findRequiredViewAsType(source, R.id.textview_no_network, "field 'mTextViewNoNetwork'", TextView.class);
            target.mTextViewEmptyEntry = finder.findRequiredViewAsType(source, R.id.textview_empty_entry, "field 'mTextViewEmptyEntry'", TextView.class);
            target.mRootView = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
        }

        @Override
        public void unbind() {
            // After the first unbind target is null, so a second call returns without touching the
            // already cleared fields or views.
            if (target == null) {
                return;
            }
            target.mFacebookRootView = null;
            target.mRecyclerView = null;
            target.mBtnLogin = null;
            target.mViewLoading = null;
            target.mBackBtn = null;
            target.mViewNoNetwork = null;
            target.mViewEmpty = null;
            target.mTextViewNoNetwork = null;
            target.mTextViewEmptyEntry = null;
            target.mRootView = null;
            // The anonymous listeners capture target, so they are removed before loginView and
            // backView are dropped; otherwise the views would keep the fragment reachable.
            loginView.setOnClickListener(null);
            loginView = null;
            backView.setOnClickListener(null);
            backView = null;
            target = null;
        }
    }

    /**
     * Each call builds a new binder, so every inflation of the layout needs its own bind and later
     * its own unbind.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FacebookBinder<>(target, finder, source);
    }
}
