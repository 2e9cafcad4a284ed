/*
 * Lists music tracks and hands the chosen one back to the activity that opened the screen. The
 * source field picks where the tracks come from. One path reads the files in the app's musics
 * assets folder directly. The other uses a ListPresenter backed by MusicLoader and MusicApi, whose
 * items arrive through onItemsReady. Both paths fill the shared musicItems list that the
 * MusicAdapter draws. A row selection is posted on the event bus, while onMusicSelected returns
 * the track as the activity result and closes the activity.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.api.MusicApi;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.data.MusicLoader;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.presenter.ListPresenter;
import com.zenlerix.video.art.util.AssetUtils;
import com.zenlerix.video.art.util.BusUtils;
import com.zenlerix.video.art.views.ItemsCallback;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.MusicAdapter;

import java.io.File;
import java.util.ArrayList;

public class MusicLibraryFragment extends Fragment implements MusicAdapter.OnMusicSelectedListener,
        SelectableAdapter.OnItemSelectListener, ItemsCallback {
    /**
     * Declared as SelectableAdapter but built only as a MusicAdapter, which initRecyclerView casts
     * back to in order to register the music listener.
     */
    SelectableAdapter adapter;
    ArrayList<MusicTrack> musicItems = new ArrayList<MusicTrack>();
    @BindView(R.id.musicRecyclerView)
    RecyclerView mRecyclerView;
    private ListPresenter presenter;
    /**
     * Read by loadSource each time a view is created, so setSource must be called before
     * onCreateView to take effect for that view.
     */
    private MusicLibrarySource source = MusicLibrarySource.MY_MUSIC;

    private void loadLibrary() {
        presenter.load();
    }

    /**
     * Fills the list with one track per file under the "musics" assets folder, replacing what it
     * held, so a view made again does not list the tracks twice. A null listing leaves the list and
     * adapter untouched.
     */
    private void loadMyMusic() {
        String[] musicName = AssetUtils.listAssets("musics");
        if (musicName != null) {
            musicItems.clear();
            for (int i = 0; i < musicName.length; i++) {
                String path = "musics" + File.separator + musicName[i];
                // Display name is the asset file name without its extension
                String name = musicName[i].substring(0, musicName[i].lastIndexOf('.'));
                musicItems.add(new MusicTrack(path, name, MusicLibrarySource.MY_MUSIC));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initPresenter() {
        presenter = new ListPresenter(new MusicLoader(new MusicApi()));
        presenter.attachView(this);
    }

    private void initRecyclerView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new MusicAdapter(musicItems);
        adapter.setOnItemSelectListener(this);
        ((MusicAdapter) adapter).setOnMusicSelectedListener(this);
        mRecyclerView.setAdapter(adapter);
        // Runs only after the adapter exists, since both loading paths end in
        // adapter.notifyDataSetChanged.
        loadSource();
    }

    private void loadSource() {
        // A null source, as setSource allows, matches neither branch and loads nothing.
        if (source == MusicLibrarySource.MY_MUSIC) {
            loadMyMusic();
        } else if (source == MusicLibrarySource.MUSIC_LIBRARY) {
            loadLibrary();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_library, container, false);
        ButterKnife.bind(this, rootView);
        // Must come before initRecyclerView, whose loadSource may call presenter.load().
        initPresenter();
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object data, int pos) {
        MusicTrack musicTrack = (MusicTrack) data;
        // Only posts the track on the bus. The activity result is set by onMusicSelected.
        BusUtils.postEvent(musicTrack);
    }

    @Override
    public void onMusicSelected(MusicTrack musicTrack) {
        // The extra key matches the one MusicFragment.onActivityResult reads. Setting RESULT_OK
        // before finish is what makes that method take the track.
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.music_select_key), musicTrack);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void setSource(MusicLibrarySource source) {
        this.source = source;
    }

    /**
     * Replaces the whole list with the loaded items, as loadMyMusic does.
     */
    @Override
    public void onItemsReady(ArrayList<MusicTrack> items) {
        musicItems.clear();
        musicItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public enum MusicLibrarySource {
        MY_MUSIC,
        MUSIC_LIBRARY
    }
}
