/*
 * Image button tied to one Program that starts with the favourite on icon and switches between on
 * and off icons from the shared IconProvider.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.media.OctopusTelecomBox.service.Program;

public class FavoriteProgramButton extends ImageView
{
  private Program program = null;

  public FavoriteProgramButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setImageDrawable(IconProvider.instance().favoriteOnIcon());
    setPadding(6, 2, 12, 2);
    this.program = null;
  }

  public Program getProgram()
  {
    return this.program;
  }

  public void setProgram(Program program)
  {
    // Only stores the program; callers pick the icon with showFavorite or showNotFavorite.
    this.program = program;
  }

  public void showFavorite()
  {
    setImageDrawable(IconProvider.instance().favoriteOnIcon());
  }

  public void showNotFavorite()
  {
    setImageDrawable(IconProvider.instance().favoriteOffIcon());
  }
}
