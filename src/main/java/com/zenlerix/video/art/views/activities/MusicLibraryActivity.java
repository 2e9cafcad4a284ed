/*
 * Shows a two-page music browser with a mini player that previews the chosen track. The pager's
 * pages are added in the same order as the segmentedControls radio buttons, so checking a button
 * moves the pager to the same index. onItemSelected loads a track into the MusicPlayer singleton.
 * The play button toggles playback and starts or stops a Handler loop that refreshes the seek bar
 * and remaining time every 500 ms while playing. The presenter is attached in onCreate and
 * registered from onStart to onStop. Playback pauses in onPause, and the player is released only
 * when the back button closes the screen.
 */
package com.zenlerix.video.art.views.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.presenter.ViewerPresenter;
import com.zenlerix.video.art.util.ActivityHelper;
import com.zenlerix.video.art.util.MusicPlayer;
import com.zenlerix.video.art.util.TimeFormatter;
import com.zenlerix.video.art.views.SingleItemCallback;
import com.zenlerix.video.art.views.fragments.editor.MusicLibraryFragment;

import java.util.ArrayList;
import java.util.List;

public class MusicLibraryActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, SingleItemCallback {
    /**
     * Pages and titles sit in parallel lists; index i of each describes the same page.
     */
    class MusicPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public MusicPagerAdapter(FragmentManager manager) {
            super(manager);
        }

	    @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            // Inserting at size() appends, and both lists grow together so getPageTitle(i) matches
            // getItem(i).
            this.fragments.add(this.fragments.size(), fragment);
            this.titles.add(this.titles.size(), title);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }

    //region FIELDS
    private int trackDuration;
    private MusicPlayer audioPlayer = MusicPlayer.getInstance();
    ViewerPresenter presenter;
    //endregion
    
    //region VIEWS
    MusicTrack currentTrack;
    /**
     * The order here is what onSegmentedChecked relies on: index 0 is the library page, index 1
     * the assets page.
     */
    @BindViews ( {R.id.radio_button_library, R.id.radio_button_assets}) List<RadioButton> segmentedControls;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.musicViewPager) ViewPager mViewPager;
    @BindView(R.id.musicPlay) ImageView mBtnPlay;
    @BindView(R.id.musicTime) TextView mMusicTime;
    @BindView(R.id.musicPlayer) View mMusicPlayer;
    @BindView(R.id.musicProgressBar) SeekBar mMusicProgressBar;
    //endregion

    void closeActivity(View v) {

        // The player is stopped and released before finishing, but only on this back-button path.
        releasePlayer();
        finish();
    }

    private void initViews(){
        setSupportActionBar(mToolbar);
        ActivityHelper.setupBackButton(this, view -> closeActivity(view));
        mMusicProgressBar.setOnSeekBarChangeListener(this);
        setupViewPager();
    }

    private void setupViewPager() {
        MusicPagerAdapter adapter = new MusicPagerAdapter(getSupportFragmentManager());
        MusicLibraryFragment assetFragment = new MusicLibraryFragment();
        assetFragment.setSource(MusicLibraryFragment.MusicLibrarySource.MY_MUSIC);
        MusicLibraryFragment libraryFragment = new MusicLibraryFragment();
        libraryFragment.setSource(MusicLibraryFragment.MusicLibrarySource.MUSIC_LIBRARY);
        // The library page is added first and the assets page second, matching the radio button
        // order.
        adapter.addFragment(libraryFragment, getString(R.string.music_library));
        adapter.addFragment(assetFragment, getString(R.string.music_assets));
        mViewPager.setAdapter(adapter);
        // Checking the first button fires the listener bound in onCreate, which shows page 0.
        segmentedControls.get(0).setChecked(true);
    }

    private void initMusicService() {
        // This activity is attached as the presenter's view; register and unregister follow
        // onStart and onStop.
        presenter = new ViewerPresenter();
        presenter.attachView(this);
    }

    // Audio Player Control
    private Runnable progressUpdater = new Runnable() {
        // The runnable reposts itself every 500 ms only while playing, so one tick after playback
        // stops, the loop ends.
        @Override
        public void run() {
            updateProgress();
            if (audioPlayer.isPlaying()) {
                progressHandler.postDelayed(this, 500L);
            }
        }
    };

    /**
     * The Handler is created on the thread that builds the activity, so its ticks run there.
     */
    private Handler progressHandler = new Handler();

    private void updateProgress() {
        // Reads the duration again on each tick, and returns early if the track has zero duration,
        // which avoids dividing by zero.
        trackDuration = currentTrack.getDuration();
        if (trackDuration > 0) {
            int currentPos = audioPlayer.getCurrentPosition();
            int duration = trackDuration - currentPos; // Displays remaining duration.
            // Multiply before divide keeps precision, e.g. position 50000 of 200000 with max 100
            // gives 25. currentPos times max must stay within int range.
            int progress = currentPos * mMusicProgressBar.getMax() / trackDuration;
            mMusicProgressBar.setProgress(progress);
            // A position past the end would give a negative remaining time, so it is clamped to
            // zero.
            if (duration < 0) duration = 0;
            if (duration == 0) {
                // Reached the end of the track, reset seek position.
                audioPlayer.seekTo(0);
                // Pausing stops the loop, since the runnable only reposts while playing.
                pausePlayback();
            }
            mMusicTime.setText(TimeFormatter.formatDuration(duration));
        }
    }

    private void toggleProgressUpdates() {
        if (audioPlayer.isPlaying()) {
            // The first refresh is posted 500 ms after playback starts; stopping removes any
            // pending tick.
            progressHandler.postDelayed(progressUpdater, 500L);
        } else {
            updateProgress(); // Update UI once more when playback is stopped
            progressHandler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    public void onItemSelected(MusicTrack musicTrack) {
        currentTrack = musicTrack;
        // A newly chosen track resets the bar to a 0–100 scale, shows its full length and loads
        // its URI with the play icon shown.
        trackDuration = currentTrack.getDuration();
        if(mMusicPlayer.getVisibility() != View.VISIBLE) {
            mMusicPlayer.setVisibility(View.VISIBLE);
        }
        mMusicProgressBar.setMax(100);
        mMusicProgressBar.setProgress(0);
        mMusicTime.setText(currentTrack.getFormattedDuration());
        audioPlayer.setSource(currentTrack.getUri());
        mBtnPlay.setImageResource(R.drawable.ic_play_black_24dp);
    }

    @Override
    protected void startIntroAnimation() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // no-op
    }

    /**
     * Called from onPause, from the end-of-track check and from the seek bar listener.
     */
    public void pausePlayback() {
        audioPlayer.pause();
        mBtnPlay.setImageResource(R.drawable.ic_play_black_24dp);

    }

    public void releasePlayer() {
        audioPlayer.stop();
        audioPlayer.release();
    }

    // Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_library);

        ButterKnife.bind(this);

        initMusicService();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here also lets the progress loop end on its next tick.
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregister();
    }

    // OnClick Listener
    @OnClick (R.id.musicPlay)
    public void onPlayClick() {
        // Taps before any track is chosen are ignored.
        if(currentTrack != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                mBtnPlay.setImageResource(R.drawable.ic_play_black_24dp);
            } else {
                audioPlayer.play();
                mBtnPlay.setImageResource(R.drawable.ic_pause_black_24dp);
            }

            toggleProgressUpdates();
        }
    }

    // SeekBar Listener
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for the loop's own setProgress calls as well as user drags, and pauses once the
        // position reaches the duration.
        int currentPos = audioPlayer.getCurrentPosition();
        if (currentPos >= trackDuration && audioPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Maps the bar back to a track position, e.g. progress 30 of max 100 on duration 200000
        // gives 60000.
        int trackPosition = trackDuration * progress / seekBar.getMax();
        seekBar.setProgress(progress);
        audioPlayer.seekTo((trackPosition));

    }

    // RadioButton Listener
    @OnCheckedChanged({R.id.radio_button_library, R.id.radio_button_assets})
    public void onSegmentedChecked(RadioButton button, boolean checked) {
        // The button that becomes unchecked also fires, with false, and is ignored here.
        if(checked) {
            // indexOf returns 0 or 1, the page with the same position in the pager.
            int index = segmentedControls.indexOf(button);
            mViewPager.setCurrentItem(index);
        }
    }

}
