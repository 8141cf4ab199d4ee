package com.media.OctopusTelecomBox;

class FocusRequestTask implements Runnable {
	final  FocusOwner owner;
	FocusRequestTask(FocusOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.getChannelsListView(owner.owner).requestFocus();
	}
}
