/*
 * Image button with the remove icon that carries the archive ChannelInfo it acts on; resetIcon
 * restores that icon.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemoveButton extends ImageView
{
  private ChannelInfo archiveItem = null;

  public RemoveButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setImageDrawable(IconProvider.instance().removeIcon());
    setPadding(12, 3, 12, 3);
    this.archiveItem = null;
  }

  public void resetIcon()
  {
    setImageDrawable(IconProvider.instance().removeIcon());
  }

  public void setArchiveItem(ChannelInfo archiveItem)
  {
	    // Setting the item leaves the icon unchanged.
	    this.archiveItem = archiveItem;
  }

  public ChannelInfo getArchiveItem()
  {
    return this.archiveItem;
  }
}
