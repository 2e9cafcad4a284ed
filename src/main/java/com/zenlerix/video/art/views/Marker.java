package com.zenlerix.video.art.views;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface Marker{
}
