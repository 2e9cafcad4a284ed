/*
 * Base for background work that returns a result from run, can be cancelled, and reports integer
 * progress to at most one listener.
 */
package com.zenlerix.video.art.e.a;

/**
 * Abstract Job class
 * 
 * Used for executing jobs
 */
public abstract class MediaJob {

	private ProgressListener listener;

	public static interface ProgressListener{
		public void onProgress(int progress);
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	protected void notifyProgress(int progress){
		if( this.listener != null ){
			this.listener.onProgress(progress);
		}
	}

	public abstract String run();
	public abstract void cancel();
}
