package com.media.OctopusTelecomBox;

class GroupFocusRunnable implements Runnable
{
  final GroupFocusPoster owner;

  GroupFocusRunnable(GroupFocusPoster focusPoster)
  {
    this.owner = focusPoster;
  }

  @Override
  public void run()
  {
    owner.view.requestFocus();
  }
}
