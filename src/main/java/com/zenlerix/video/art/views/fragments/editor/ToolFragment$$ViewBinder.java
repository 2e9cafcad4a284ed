/*
 * Binds ToolFragment's views for ButterKnife. bind returns an unbinder whose constructor fills the
 * fragment's pager and three tab lists from source and wires the edit, music and pro buttons to
 * onTabClick; unbind reverses all of it. Each list is built in the order edit, music, pro, so a
 * button's index in mTabButton matches the page index that ToolFragment selects.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.zenlerix.video.art.R;

/**
 * Binds ToolFragment's pager and tab lists from source and routes all three tab buttons to
 * onTabClick.
 */
public class ToolFragment$$ViewBinder<T extends ToolFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ToolFragmentUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and the three clickable views so unbind can detach their listeners later.
     */
    protected static class ToolFragmentUnbinder<T extends ToolFragment> implements Unbinder {
        protected T target;

        private View editTabView;

        private View musicTabView;

        private View proTabView;

        protected ToolFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The findRequired calls fail when an id is missing from source, so the layout must
            // contain the pager plus all nine tab ids.
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'mViewPager'", ViewPager.class);
            editTabView = finder.findRequiredView(source, R.id.btnEditTab, "method 'onTabClick'");
            // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid
            // taps do not select tabs repeatedly.
            editTabView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onTabClick(view);
                }
            });
            musicTabView = finder.findRequiredView(source, R.id.btnMusicTab, "method 'onTabClick'");
            musicTabView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onTabClick(view);
                }
            });
            proTabView = finder.findRequiredView(source, R.id.btnProTab, "method 'onTabClick'");
            proTabView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onTabClick(view);
                }
            });
            // Each button is looked up again by id, which yields the same views stored in
            // editTabView, musicTabView and proTabView, so indexOf in onTabClick finds the clicked
            // view.
            target.mTabButton = Utils.listOf(new View[]{finder.findRequiredView(source, R.id.btnEditTab, "field 'mTabButton'"), finder.findRequiredView(source, R.id.btnMusicTab, "field 'mTabButton'"), finder.findRequiredView(source, R.id.btnProTab, "field 'mTabButton'")});
            target.mTabIcon = Utils.listOf(new ImageView[]{(ImageView) finder.findRequiredView(source, R.id.editIcon, "field 'mTabIcon'"), (ImageView) finder.findRequiredView(source, R.id.musicIcon, "field 'mTabIcon'"), (ImageView) finder.findRequiredView(source, R.id.proIcon, "field 'mTabIcon'")});
            target.mTabTitle = Utils.listOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.editTitle, "field 'mTabTitle'"), (TextView) finder.findRequiredView(source, R.id.musicTitle, "field 'mTabTitle'"), (TextView) finder.findRequiredView(source, R.id.proTitle, "field 'mTabTitle'")});
        }

        @Override
        public void unbind() {
            // A second unbind returns here, since target is cleared at the end of the first.
            if (target == null) {
                return;
            }
            target.mViewPager = null;
            target.mTabButton = null;
            target.mTabIcon = null;
            target.mTabTitle = null;
            // Clearing the listeners stops the views from holding the fragment through the
            // anonymous classes that captured target.
            editTabView.setOnClickListener(null);
            editTabView = null;
            musicTabView.setOnClickListener(null);
            musicTabView = null;
            proTabView.setOnClickListener(null);
            proTabView = null;
            target = null;
        }
    }
}
