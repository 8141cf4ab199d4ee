package com.media.OctopusTelecomBox;

class EpgFocusRunnable
  implements Runnable
{
  final EpgRefreshPoster owner;

  EpgFocusRunnable(EpgRefreshPoster refreshPoster)
  {
    this.owner = refreshPoster;
  }

  @Override
  public void run()
  {
    this.owner.view.requestFocus();
  }
}
