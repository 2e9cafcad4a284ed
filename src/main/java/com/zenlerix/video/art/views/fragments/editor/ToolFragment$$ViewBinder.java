package com.zenlerix.video.art.views.fragments.editor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.d_2;
import butterknife.a.e;

import com.zenlerix.video.art.R;

/**
 * Binds ToolFragment's pager and tab lists from source and routes all three tab buttons to
 * onEditClick.
 */
public class ToolFragment$$ViewBinder<T extends ToolFragment> implements e<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ToolFragmentUnbinder<>(target, finder, source);
    }

    protected static class ToolFragmentUnbinder<T extends ToolFragment> implements Unbinder {
        protected T target;

        private View editTabView;

        private View musicTabView;

        private View proTabView;

        protected ToolFragmentUnbinder(final T target, b_2 finder, Object source) {
            this.target = target;

            target.mViewPager = finder.a(source, R.id.tab_viewpager, "field 'mViewPager'", ViewPager.class);
            editTabView = finder.a(source, R.id.btnEditTab, "method 'onEditClick'");
            // All three buttons call the same handler, which tells them apart by their position in
            // mTabButton.
            editTabView.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onEditClick(view);
                }
            });
            musicTabView = finder.a(source, R.id.btnMusicTab, "method 'onEditClick'");
            musicTabView.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onEditClick(view);
                }
            });
            proTabView = finder.a(source, R.id.btnProTab, "method 'onEditClick'");
            proTabView.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onEditClick(view);
                }
            });
            // Array order here fixes the tab index: edit, music, pro. The icon and title arrays
            // below must keep the same order, because ToolFragment indexes all three lists with
            // one number.
            target.mTabButton = d_2.a(new View[]{finder.a(source, R.id.btnEditTab, "field 'mTabButton'"), finder.a(source, R.id.btnMusicTab, "field 'mTabButton'"), finder.a(source, R.id.btnProTab, "field 'mTabButton'")});
            target.mTabIcon = d_2.a(new ImageView[]{(ImageView) finder.a(source, R.id.editIcon, "field 'mTabIcon'"), (ImageView) finder.a(source, R.id.musicIcon, "field 'mTabIcon'"), (ImageView) finder.a(source, R.id.proIcon, "field 'mTabIcon'")});
            target.mTabTitle = d_2.a(new TextView[]{(TextView) finder.a(source, R.id.editTitle, "field 'mTabTitle'"), (TextView) finder.a(source, R.id.musicTitle, "field 'mTabTitle'"), (TextView) finder.a(source, R.id.proTitle, "field 'mTabTitle'")});
        }
    }
}
