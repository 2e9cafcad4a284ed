/*
 * Connects an InstagramFragment to its inflated layout through ButterKnife. bind returns an
 * InstagramBinding whose constructor does all the work: it looks up each required view in the
 * source, stores it in the fragment's package-private fields, and attaches a debounced click
 * listener to the login button. The caller keeps the returned Unbinder. unbind clears every field
 * the constructor set, detaches the listener and drops the fragment reference, so any later call
 * returns at once.
 */
package com.zenlerix.video.art.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

public class InstagramFragment$$ViewBinder<T extends InstagramFragment> implements ViewBinder<T> {
  /**
   * The whole binding happens in the constructor, so the returned object matters only for
   * unbinding later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InstagramBinding<>(target, finder, source);
  }

  protected static class InstagramBinding<T extends InstagramFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same button view it was attached to.
     */
    private View loginView;

    protected InstagramBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id makes findRequiredView fail, and this description names both the field and
      // the click method bound to that view.
      view = finder.findRequiredView(source, R.id.button_login_instagram, "field 'btnLoginInstagram' and method 'onInstagramLogin'");
      target.btnLoginInstagram = finder.castView(view, R.id.button_login_instagram, "field 'btnLoginInstagram'");
      loginView = view;
      // DebouncingOnClickListener filters rapid repeat clicks before forwarding to
      // onInstagramLogin, so a double tap does not launch sign-in twice.
      loginView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onInstagramLogin();
        }
      });
      target.mInstagramRootView = finder.findRequiredView(source, R.id.instagram_rootview, "field 'mInstagramRootView'");
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_media, "field 'mRecyclerView'", RecyclerView.class);
      target.mViewLoading = finder.findRequiredView(source, R.id.view_loading, "field 'mViewLoading'");
      target.mViewEmpty = finder.findRequiredView(source, R.id.view_empty_media, "field 'mViewEmpty'");
      target.mViewNoNetwork = finder.findRequiredView(source, R.id.view_no_network, "field 'mViewNoNetwork'");
      target.mTextViewNoNetwork = finder.findRequiredViewAsType(source, R.id.textview_no_network, "field 'mTextViewNoNetwork'", TextView.class);
      target.mTextViewEmptyEntry = finder.findRequiredViewAsType(source, R.id.textview_empty_entry, "field 'mTextViewEmptyEntry'", TextView.class);
      target.mRootView = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    }

    @Override public void unbind() {
      // Because target is nulled at the end of the first unbind, a second unbind does nothing.
      if (target == null) {
        return;
      }
      target.btnLoginInstagram = null;
      target.mInstagramRootView = null;
      target.mRecyclerView = null;
      target.mViewLoading = null;
      target.mViewEmpty = null;
      target.mViewNoNetwork = null;
      target.mTextViewNoNetwork = null;
      target.mTextViewEmptyEntry = null;
      target.mRootView = null;
      // The listener is removed before the reference is dropped, so the button no longer holds a
      // callback into the fragment.
      loginView.setOnClickListener(null);
      loginView = null;
      target = null;
    }
  }
}
