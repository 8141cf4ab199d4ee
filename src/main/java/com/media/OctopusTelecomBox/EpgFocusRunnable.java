/*
 * Requests focus on the view held by the EpgFocusPoster that created it.
 */
package com.media.OctopusTelecomBox;

class EpgFocusRunnable
  implements Runnable
{
  final EpgFocusPoster owner;

  EpgFocusRunnable(EpgFocusPoster poster)
  {
    this.owner = poster;
  }

  @Override
  public void run()
  {
    this.owner.view.requestFocus();
  }
}
