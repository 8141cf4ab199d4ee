/*
 * Image button that carries either a live Channel or an archive ChannelInfo; each setter clears
 * the other, so at most one is set. It starts with the EPG icon. updateIcon switches to the
 * no-archive icon for a visible channel and to no image otherwise, and resetIcon restores the EPG
 * icon.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.media.OctopusTelecomBox.service.Channel;

public class EpgButton extends ImageView
{
  static final int EPG_ICON = R.drawable.epg_icon;
  static final int NO_ARCHIVE_ICON = R.drawable.epg_icon_no_archive;
  private ChannelInfo archiveItem = null;
  private Channel channel = null;
  /**
   * Field initializers run after the ImageView constructor, so getResources already has a context;
   * each button loads both drawables once.
   */
  private Drawable epgIcon = getResources().getDrawable(R.drawable.epg_icon);
  private Drawable noArchiveIcon = getResources().getDrawable(R.drawable.epg_icon_no_archive);

  public EpgButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setImageDrawable(this.epgIcon);
    setPadding(20, 3, 20, 3);
    this.channel = null;
    this.archiveItem = null;
  }

  public void updateIcon()
  {
    if ((this.channel != null) && (this.channel.isVisible()))
    {
      setImageDrawable(this.noArchiveIcon);
    }
    else
    {
      setImageDrawable(null);
    }
  }

  public void setChannel(Channel channel)
  {
    this.channel = channel;
    this.archiveItem = null;
  }

  public void setArchiveItem(ChannelInfo archiveItem)
  {
    this.archiveItem = archiveItem;
    this.channel = null;
  }

  public void resetIcon()
  {
    setImageDrawable(this.epgIcon);
  }

  public ChannelInfo getArchiveItem()
  {
    return this.archiveItem;
  }

  public Channel getChannel()
  {
    return this.channel;
  }
}
