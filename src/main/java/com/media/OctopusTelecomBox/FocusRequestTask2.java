package com.media.OctopusTelecomBox;

class FocusRequestTask2 implements Runnable {
   final GroupsListUpdater owner;

   FocusRequestTask2(GroupsListUpdater updater) {
      this.owner = updater;
   }

   public void run() {
      owner.view.requestFocus();
   }
}
