/*
 * Shows a horizontal list of editing tools taken from EditorToolManager: trim tools when mode is 1
 * and filter tools otherwise. A picked tool's id is forwarded to the manager's selectTool. Each
 * onCreateView binds the view, creates and attaches a new ToolbarPresenter, and rebuilds the list,
 * while onStart and onStop pass through to that presenter. setMode and setContext must be called
 * before the view is created, since setupList reads both.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.media.ToolItem;
import com.zenlerix.video.art.presenter.ToolbarPresenter;
import com.zenlerix.video.art.views.Marker;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.ToolAdapter;
import com.zenlerix.video.art.views.adapters.ToolItemAnimator;

import java.util.ArrayList;

public class EditToolFragment extends Fragment implements SelectableAdapter.OnItemSelectListener, Marker {

    @BindView(R.id.clip_edit_recyclerview)
    RecyclerView mRecyclerView;
    private Context context;
    private int mode;
    private EditorToolManager toolManager;
    private ArrayList<ToolItem> tools = new ArrayList<>();

    SelectableAdapter adapter;
    private ToolbarPresenter toolController;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_clip_edit, container, false);
        ButterKnife.bind(this, v);
        initController();
        setupList();
        return v;
    }

    private void initController(){
        toolController = new ToolbarPresenter();
        toolController.attachView(this);
    }

    private void setupList(){
        toolManager = EditorToolManager.getInstance();
        ToolItem[] items;
        // mode is read only here, so calling setMode after the view exists does not change the
        // list until the view is recreated.
        if(mode == 1){
            items = toolManager.getTrimTools();
        } else {
            items = toolManager.getFilterTools();
        }
        // Clearing first keeps a recreated view from listing the tools twice.
        tools.clear();
        for(ToolItem item: items){
            tools.add(item);
        }
        mRecyclerView.setItemAnimator(new ToolItemAnimator());
        // The layout manager uses the context given through setContext, not the one passed to
        // onAttach.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ToolAdapter(tools, -1);
        // ToolAdapter reports selections back through onItemSelect.
        adapter.setOnItemSelectListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object data, int position) {
        ToolItem item = (ToolItem) data;
        // toolManager is set in setupList, which always runs before the adapter can deliver a
        // selection.
        toolManager.selectTool(item.getId());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // toolController is created in onCreateView, which the fragment lifecycle runs before
        // onStart, so it is already set here.
        toolController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        toolController.onStop();
    }

}
