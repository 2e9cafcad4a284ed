/*
 * Reverse panel: it inflates fragment_reverse, binds its views, and acts as an
 * ExportTask.ResultListener whose onResult closes progressDialog; applyEdit and resetEdit do
 * nothing.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.e.ExportTask;

public class ReverseFragment extends BaseEditFragment implements ExportTask.ResultListener {

    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reverse, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void applyEdit() {

    }

    @Override
    public void resetEdit() {

    }

    /**
     * The exported path is not used here; the callback only dismisses the dialog.
     */
    @Override
    public void onResult(String path) {
        progressDialog.dismiss();
    }
}
