/*
 * Posts a GroupFocusRunnable built around this task, and so around its view, to the given handler
 * when run.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

class GroupsListViewFirstTask implements Runnable {
	final GroupsListView view;
	final Handler handler;

	GroupsListViewFirstTask(GroupsListView groupsListView, Handler handler) {
		this.view = groupsListView;
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.post(new GroupFocusRunnable(this));
	}
}
