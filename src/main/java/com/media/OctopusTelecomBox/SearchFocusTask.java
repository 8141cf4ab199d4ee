package com.media.OctopusTelecomBox;

class SearchFocusTask implements Runnable {
	final DelayedPlaybackPoster owner;
	SearchFocusTask(DelayedPlaybackPoster owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		GroupSelectDialog.getListView(owner.owner).requestFocus();
	}
}
