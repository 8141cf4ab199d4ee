/*
 * Image button tied to one Channel that shows the favourite on or off icon from the shared
 * IconProvider.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.media.OctopusTelecomBox.service.Channel;

public class FavoriteButton extends ImageView
{
  private Channel channel = null;

  public FavoriteButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setImageDrawable(IconProvider.instance().favoriteOffIcon());
    setPadding(15, 3, 5, 3);
    this.channel = null;
  }

  public void showNotFavorite()
  {
    setImageDrawable(IconProvider.instance().favoriteOffIcon());
  }

  public void setChannel(Channel channel)
  {
    this.channel = channel;
    // The channel must be non-null. A locked channel gets the on icon; at sharedFlag 0 it keeps
    // it, otherwise showNotFavorite below replaces it with the off icon.
    if (channel.isLocked())
    {
      showFavorite();
      if (0 == ChannelsActivity.sharedFlag)
        return;
    }
    showNotFavorite();
  }

  public void showFavorite()
  {
    setImageDrawable(IconProvider.instance().favoriteOnIcon());
  }

  public Channel getChannel()
  {
    return this.channel;
  }
}
