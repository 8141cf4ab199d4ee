/*
 * Image button that shows the pause or the play icon set, with pressed and focused states sharing
 * the pressed image. It starts in the playing state. setPaused and setPlaying rebuild the drawable
 * only when the state actually changes.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PausePlayButton extends ImageView
{
  private boolean paused = false;

  public PausePlayButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // paused is still false here, so the play icons are built and the following setPlaying call
    // changes nothing.
    updateDrawable();
    setPlaying();
    setPadding(6, 6, 6, 6);
  }

  private void updateDrawable()
  {
    // StateListDrawable uses the first entry whose states match, so the empty state set acts as
    // the fallback and must come after the pressed and focused entries.
    StateListDrawable drawable = new StateListDrawable();
    if (this.paused)
    {
      drawable.addState(new int[] { android.R.attr.state_pressed }, IconProvider.instance().pausePressedIcon());
      drawable.addState(new int[] { android.R.attr.state_focused }, IconProvider.instance().pausePressedIcon());
      drawable.addState(new int[0], IconProvider.instance().pauseNormalIcon());
      if (0 != ChannelsActivity.sharedFlag)
      {
        drawable.addState(new int[] { android.R.attr.state_pressed }, IconProvider.instance().playPressedIcon());
        drawable.addState(new int[] { android.R.attr.state_focused }, IconProvider.instance().playPressedIcon());
        drawable.addState(new int[0], IconProvider.instance().playNormalIcon());
      }
    }
    else
    {
      drawable.addState(new int[] { android.R.attr.state_pressed }, IconProvider.instance().playPressedIcon());
      drawable.addState(new int[] { android.R.attr.state_focused }, IconProvider.instance().playPressedIcon());
      drawable.addState(new int[0], IconProvider.instance().playNormalIcon());
    }
    setImageDrawable(drawable);
  }

  public void setPaused()
  {
    if (!this.paused)
    {
      this.paused = true;
      updateDrawable();
    }
  }

  public void setPlaying()
  {
    if (this.paused)
    {
      this.paused = false;
      updateDrawable();
    }
  }
}
