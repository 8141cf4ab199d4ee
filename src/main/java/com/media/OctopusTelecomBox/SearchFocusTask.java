/*
 * Runnable that puts focus on the list view of the group select dialog, reached through the owning
 * focus poster.
 */
package com.media.OctopusTelecomBox;

class SearchFocusTask implements Runnable {
	final GroupSelectFocusPoster owner;
	SearchFocusTask(GroupSelectFocusPoster owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		GroupSelectDialog.getListView(owner.owner).requestFocus();
	}
}
