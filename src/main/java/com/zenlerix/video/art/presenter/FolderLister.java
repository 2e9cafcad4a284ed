/*
 * Lists the immediate subdirectories of a path as absolute path strings.
 */
package com.zenlerix.video.art.presenter;

import com.zenlerix.video.art.views.EmptyCallback;

import java.io.File;
import java.util.ArrayList;

public class FolderLister {

    private EmptyCallback view;

    public FolderLister() {
    }

    /**
     * Returns an empty list when root does not exist and null when listFiles fails. Otherwise it
     * returns directories only, skipping plain files, in whatever order listFiles gives, which is
     * not guaranteed.
     */
    public ArrayList<String> listSubdirectories(String root) {
        ArrayList<String> results = new ArrayList<>();
        File f = new File(root);
        if (f.exists()) {
            File[] files = f.listFiles();
            //listFiles() returns null on an I/O error
            if (files == null) {
                return null;
            }
            for (File entry : files) {
                if (entry.isDirectory()) {
                    results.add(entry.getAbsolutePath());
                }
            }
        }
        return results;
    }

    public void onStart() {

    }

    public void attachView(EmptyCallback view) {
        this.view = view;
    }
}
