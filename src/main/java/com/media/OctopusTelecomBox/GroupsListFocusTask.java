/*
 * Requests focus for the poster's view when run.
 */
package com.media.OctopusTelecomBox;

class GroupsListFocusTask implements Runnable {
   final GroupsListFocusPoster owner;

   GroupsListFocusTask(GroupsListFocusPoster poster) {
      this.owner = poster;
   }

   public void run() {
      owner.view.requestFocus();
   }
}
