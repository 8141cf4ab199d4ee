/*
 * Requests focus on the list view held by the VodPageFocusRunnable that created it.
 */
package com.media.OctopusTelecomBox;

class VodFocusRunnable 
  implements Runnable
{
  final VodPageFocusRunnable owner;

  VodFocusRunnable(VodPageFocusRunnable focusPoster)
  {
    this.owner = focusPoster;
  }

  @Override
  public void run() 
  {
    owner.listView.requestFocus();
  }
}
