package com.media.OctopusTelecomBox;

class GroupsListFocusTask implements Runnable {
   final GroupsListUpdater owner;

   GroupsListFocusTask(GroupsListUpdater updater) {
      this.owner = updater;
   }

   public void run() {
      owner.view.requestFocus();
   }
}
