/*
 * Requests focus on the view held by the GroupsListViewFirstTask passed in, when run.
 */
package com.media.OctopusTelecomBox;

class GroupFocusRunnable implements Runnable
{
  final GroupsListViewFirstTask owner;

  GroupFocusRunnable(GroupsListViewFirstTask focusPoster)
  {
    this.owner = focusPoster;
  }

  @Override
  public void run()
  {
    owner.view.requestFocus();
  }
}
