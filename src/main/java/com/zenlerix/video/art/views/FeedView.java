package com.zenlerix.video.art.views;

import com.zenlerix.video.art.media.MediaProbe;
import com.zenlerix.video.art.media.TitleHolder;

import java.util.ArrayList;

/**
 * Shows either TitleHolder items or MediaProbe photos, through separate calls.
 */
public interface FeedView {

    void showItems(ArrayList<TitleHolder> items);

    void showPhotos(ArrayList<MediaProbe> photos);

}
