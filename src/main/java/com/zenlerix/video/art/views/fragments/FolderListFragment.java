/*
 * Lets the user browse directories and pick one either as the scan folder (actionType 1) or as the
 * save path (actionType 2). currentPath is the shared state: item taps, the back button and the
 * scan/default button each change it and then call refreshFolderList. That method asks
 * FolderLister for the subdirectories, refills folderNames in place and shows either the list or
 * the no-folders text. onFolderSelected writes the preference that matches actionType. actionType
 * is read from the arguments in onCreate, before onCreateView uses it.
 */
package com.zenlerix.video.art.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.media.model.ScanRequest;
import com.zenlerix.video.art.presenter.FolderLister;
import com.zenlerix.video.art.util.BusUtils;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.views.EmptyCallback;
import com.zenlerix.video.art.views.adapters.FolderAdapter;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;

import java.io.File;
import java.util.ArrayList;

public class FolderListFragment extends Fragment implements FolderAdapter.OnFolderSelectedListener, SelectableAdapter.OnItemSelectListener, EmptyCallback {
    private FolderLister presenter;
    /**
     * This same list instance is handed to FolderAdapter, so refreshFolderList mutates it instead
     * of replacing it.
     */
    private ArrayList<String> folderNames = new ArrayList<>();
    private SelectableAdapter adapter;

    @BindView(R.id.btn_folder_back)
    Button mBtnBack;
    @BindView(R.id.btn_folder_scan)
    Button mBtnDefault;
    @BindView(R.id.txt_no_folders)
    TextView mNoFolderText;
    /**
     * Starts at the external storage root; setupRecycler replaces it when actionType is 2.
     */
    private String currentPath = Environment.getExternalStorageDirectory().getPath();

    @BindView(R.id.recyclerview_listdirectory)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_save_path)
    TextView mTxtSavePath;
    /**
     * Stays 1 when there are no arguments. Only the values 1 and 2 change behaviour anywhere in
     * this class.
     */
    private int actionType = 1;

    private void initPresenter() {
        this.presenter = new FolderLister();
        this.presenter.attachView(this);
    }

    private void setupRecycler() {
        if (this.actionType == 2) {
            // In save-path mode the listing starts at the parent of the saved path. For example, a
            // saved "/storage/Movies/Art" lists "/storage/Movies".
            this.currentPath = new File(PrefsHelper.getString(getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY)).getParentFile().getPath();
        }
        if (this.actionType == 2) {
            this.mBtnDefault.setText(R.string.save_path_default_title);
        } else {
            this.mBtnDefault.setText("Scan");
        }
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // FolderAdapter gets two listeners: item selection moves into a folder, and folder
        // selection stores it as the chosen path.
        this.adapter = new FolderAdapter(this.folderNames);
        this.adapter.setOnItemSelectListener(this);
        ((FolderAdapter) this.adapter).setOnFolderSelectedListener(this);
        this.mRecyclerView.setAdapter(this.adapter);
        refreshFolderList();
    }

    private void refreshFolderList() {
        // A null listing leaves folderNames, the visible list and the path label unchanged and
        // shows the cant_back toast.
        if (this.presenter.listSubdirectories(this.currentPath) == null) {
            Toast.makeText(getActivity(), R.string.cant_back, Toast.LENGTH_SHORT).show();
            return;
        }
        this.folderNames.clear();
        this.folderNames.addAll(this.presenter.listSubdirectories(this.currentPath));
        // An empty listing hides the recycler and shows mNoFolderText. The adapter is only
        // notified when there are entries to show.
        if (this.folderNames.size() <= 0) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.mNoFolderText.setVisibility(View.VISIBLE);
        } else {
            this.mRecyclerView.setVisibility(View.VISIBLE);
            this.mNoFolderText.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
        }
        this.mTxtSavePath.setText(this.currentPath);
    }

    @OnClick(R.id.btn_folder_back)
    public void returnPrevFolder() {
        // getParentFile returns null at a filesystem root such as "/", so the toast appears and
        // currentPath stays unchanged.
        if (new File(this.currentPath).getParentFile() == null) {
            Toast.makeText(getActivity(), R.string.cant_back, Toast.LENGTH_SHORT).show();
            return;
        }
        this.currentPath = new File(this.currentPath).getParentFile().getPath();
        refreshFolderList();
    }

    /**
     * Mode 1 posts a ScanRequest for the saved scan folder (MOVIES_DIRECTORY by default), then
     * calls finish() on getActivity(). Mode 2 resets the save path to MOVIES_DIRECTORY and lists its parent.
     */
    @OnClick(R.id.btn_folder_scan)
    public void scanFolder() {
        if (this.actionType == 1) {
            String folder = PrefsHelper.getString(getString(R.string.pref_scan_folder), Constants.MOVIES_DIRECTORY);
            ScanRequest scanRequest = new ScanRequest(ScanRequest.ScanMode.SCAN_FOLDER, folder);
            BusUtils.postSticky(scanRequest);
            getActivity().finish();
        } else if (this.actionType == 2) {
            PrefsHelper.putString(getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY);
            this.currentPath = PrefsHelper.getString(getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY);
            this.currentPath = new File(this.currentPath).getParentFile().getPath();
            refreshFolderList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_folderlist, container, false);
        ButterKnife.bind(this, root);
        initPresenter();
        setupRecycler();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object item, int position) {
        // The selected item, converted to a string, becomes the directory to list, so a tap
        // descends one level.
        this.currentPath = String.valueOf(item);
        refreshFolderList();
    }

    @Override
    public void onFolderSelected(String path) {
        // Writes the path under the preference key that matches actionType. Any other actionType
        // only logs it.
        if (this.actionType == 2) {
            PrefsHelper.putString(getString(R.string.setting_pref_save_path), path);
        } else if (this.actionType == 1) {
            PrefsHelper.putString(getString(R.string.pref_scan_folder), path);
        }
        Logger.debug("New path: " + path);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // actionType must be set here, because onCreateView's setupRecycler reads it right after
        // binding.
        if (getArguments() != null) {
            this.actionType = getArguments().getInt("action_type");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        // presenter.onStart runs after super.onStop().
        super.onStop();
        this.presenter.onStart();
    }
}
