package com.zenlerix.video.art.views.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.views.fragments.AboutAppFragment;
import com.zenlerix.video.art.views.fragments.AboutFeedbackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page about screen with a dot indicator. On the last page Next reads as start and Skip is
 * hidden.
 */
public class AboutUsActivity extends BaseActivity {

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // On the last page Next closes the screen, so its label changes to start and Skip goes
            // away.
            if (position == adapter.getCount() - 1) {
                nextButton.setText(getString(R.string.intro_start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.intro_next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }
    };
    private Button skipButton;
    private Button nextButton;
    private ViewPager pager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private IntroPagerAdapter adapter;

    /**
     * Moves one page on, and past the last page finishes instead. With 2 pages, Next on page 1
     * gives 2, which is not below 2, so the screen closes.
     */
    void onNextClick(View view) {
        int position = getNextPosition(1);
        if (position < adapter.getCount()) {
            pager.setCurrentItem(position);
        } else {
            closeScreen();
        }
    }

    void onSkipClick(View view) {
        closeScreen();
    }

    private void updateDots(int position) {
        // The dots are rebuilt from scratch on every call, one per page.
        dots = new TextView[adapter.getCount()];

        // Both color arrays are indexed by page, so each needs at least as many entries as there
        // are pages.
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveColors[position]);
            dotsLayout.addView(dots[i]);
        }

        // Guards an empty adapter, where position 0 has no dot.
        if (dots.length > 0) {
            dots[position].setTextColor(activeColors[position]);
        }
    }

    @Override
    public void onPermissionGranted(int id) {

    }

    @Override
    protected void startIntroAnimation() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }

        setContentView(R.layout.activity_welcome);
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.addOnPageChangeListener(pageListener);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);
        adapter = new IntroPagerAdapter(getSupportFragmentManager());
        AboutAppFragment aboutAppFragment = new AboutAppFragment();
        AboutFeedbackFragment aboutFeedbackFragment = new AboutFeedbackFragment();
        // The order added here is the page order: app info first, feedback second.
        adapter.addFragment(aboutAppFragment);
        adapter.addFragment(aboutFeedbackFragment);
        pager.setAdapter(adapter);

        // Draws the dots for page 0, and must come after the adapter holds both pages and
        // dotsLayout is found.
        updateDots(0);

        skipButton.setOnClickListener(this::onSkipClick);
        nextButton.setOnClickListener(this::onNextClick);
    }

    private int getNextPosition(int delta) {
        return pager.getCurrentItem() + delta;
    }

    /**
     * Skip and a final Next both end here, and this only closes the activity.
     */
    private void closeScreen() {
        finish();
    }

    /**
     * Pages come from a plain list, and the count is that list's size.
     */
    class IntroPagerAdapter extends FragmentPagerAdapter {

        private final List<android.support.v4.app.Fragment> fragments = new ArrayList<>();

        public IntroPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(android.support.v4.app.Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
