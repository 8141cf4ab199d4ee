/*
 * When run, posts a GroupsListFocusTask that wraps this poster onto the stored handler, which
 * defers the task to that handler's thread.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class GroupsListFocusPoster implements Runnable {
	final GroupsListView view;
	final Handler handler;

	GroupsListFocusPoster(GroupsListView groupsListView, Handler handler) {
		this.view = groupsListView;
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.post(new GroupsListFocusTask(this));
	}
}
