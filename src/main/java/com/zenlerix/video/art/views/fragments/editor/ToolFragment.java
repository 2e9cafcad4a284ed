/*
 * Bottom tool bar with three tabs: a ViewPager holds a clip edit page, a music page and a pro
 * page, and a row of icon and title buttons mirrors it. Tapping a button and swiping the pager
 * both end in selectTab, which records the index, recolours every tab and moves the pager, so the
 * two stay in step. Views must be bound before setupViewPager and selectCurrentTab run, which is
 * the order onCreateView keeps. Attaching also switches the shared StickerManager to MODE_NONE.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends Fragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tab_viewpager)
    ViewPager mViewPager;
    @BindViews({R.id.editIcon, R.id.musicIcon, R.id.proIcon})
    List<ImageView> mTabIcon;
    @BindViews({R.id.editTitle, R.id.musicTitle, R.id.proTitle})
    List<TextView> mTabTitle;
    @BindViews({R.id.btnEditTab, R.id.btnMusicTab, R.id.btnProTab})
    List<View> mTabButton;
    /**
     * Created once and kept across view recreations, unlike the two EditToolFragment pages, which
     * setupViewPager builds anew each time.
     */
    private MusicFragment musicFragment;
    private View rootView;
    /**
     * Outlives the view, so onCreateView reopens the last selected tab; 0 is the clip edit tab.
     */
    private int selectedTab = 0;

    private void selectCurrentTab() {
        selectTab(this.selectedTab);
    }

    /**
     * MULTIPLY makes the tint scale the icon's own pixels; index must be valid in both lists,
     * which hold three entries each.
     */
    private void updateTabHighlight(int index, boolean selected) {
        ImageView icon = mTabIcon.get(index);
        TextView title = mTabTitle.get(index);
        if (selected) {
            icon.setColorFilter(ResourceHelper.getColor(R.color.ve_tool_selected), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(ResourceHelper.getColor(R.color.ve_tool_selected));
        } else {
            icon.setColorFilter(ResourceHelper.getColor(R.color.ve_tool_unselected), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(ResourceHelper.getColor(R.color.ve_tool_unselected));
        }
    }

    private void setupViewPager() {
        // consumeTouch returns false, so the pager still handles swipes itself.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return consumeTouch(view, event);
            }
        });
        // setCurrentItem in selectTab fires onPageSelected, which calls selectTab again with the
        // same index; that index is then already current, so the cycle stops after one repeat.
        mViewPager.addOnPageChangeListener(this);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        if (musicFragment == null) {
            musicFragment = new MusicFragment();
        }
        // The two EditToolFragment pages differ only by the value passed to setMode.
        EditToolFragment clipEditFragment = new EditToolFragment();
        clipEditFragment.setMode(1);
        clipEditFragment.setContext(getActivity());
        EditToolFragment proFragment = new EditToolFragment();
        proFragment.setMode(2);
        proFragment.setContext(getActivity());
        // The order of these calls fixes page indexes 0, 1 and 2, which must match the order of
        // the button, icon and title lists.
        adapter.addFragment(clipEditFragment, getString(R.string.tab_clip_edit));
        adapter.addFragment(musicFragment, getString(R.string.tab_music));
        adapter.addFragment(proFragment, getString(R.string.tab_pro));
        mViewPager.setAdapter(adapter);
    }

    /**
     * Always returns false, so the touch is never consumed here.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return false;
    }

    private void selectTab(int index) {
        this.selectedTab = index;
        Logger.debug("onTabClick " + index);
        // Clears every tab first and then highlights one, so exactly one tab shows the selected
        // colour.
        for (int i = 0; i < mTabButton.size(); i++) {
            updateTabHighlight(i, false);
        }
        updateTabHighlight(index, true);
        mViewPager.setCurrentItem(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tool, container, false);
        ButterKnife.bind(this, rootView);
        setupViewPager();
        selectCurrentTab();
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit,
                       boolean enter,
                       int nextAnim) {
        return enter ? com.d.a.a.a_2.a(4, enter, 300L) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike DrawFragment and GifFragment, which set a drawing or duration mode, this panel
        // clears the sticker mode.
        StickerManager.getInstance().setMode(StickerManager.MODE_NONE);
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btnEditTab, R.id.btnMusicTab, R.id.btnProTab})
    public void onTabClick(View view) {
        // The button's position in mTabButton is the page index; clicks come only from the three
        // bound buttons, and each of them is in that list.
        selectTab(mTabButton.indexOf(view));
    }

    /**
     * List-backed adapter that keeps pages and titles in parallel lists; every addFragment call
     * here comes before setAdapter, so the page count is fixed once the pager sees it.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
