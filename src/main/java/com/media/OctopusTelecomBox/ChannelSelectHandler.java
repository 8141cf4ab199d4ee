/*
 * Handles delayed channel-switch messages for a channel list: a message with what 1 takes the
 * list's currently selected channel and asks the owning activity to select and play it. The
 * prefKey string is rebuilt at class load by toChars and then decode, and is used only as a debug
 * log message.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;
import android.os.Message;

import com.media.OctopusTelecomBox.service.Channel;

class ChannelSelectHandler
  implements Handler.Callback
{
  private static final String prefKey = decode(toChars("Jk\001g2lo@z9ef\003}9m#\002p|gv\rk9{"));final ChannelsListView channelsView;

  ChannelSelectHandler(ChannelsListView listView)
  {
    this.channelsView = listView;
  }

  /**
   * Rebuilds a string by XOR-ing each character in place with a key picked by its index mod 5,
   * then interns the result.
   */
  private static String decode(char[] chars)
  {
    int i = chars.length;
    int j = 0;
    int k = i;
    while (k > j)
    {
      char c = chars[j];
      switch (j % 5)
      {
      default:
        i = 92;
        break;
      case 0:
        i = 9;
        break;
      case 1:
        i = 3;
        break;
      case 2:
        i = 96;
        break;
      case 3:
        i = 9;
      }
      char m = (char)(i ^ c);
      chars[j] = m;
      int n = j + 1;
      j = n;
    }
    return new String(chars).intern();
  }

  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    int i = chars.length;
    int j = 2;
    // Only strings shorter than two characters get this extra XOR on the first character, using
    // the same key as index 4 in decode.
    if (i < j)
      chars[0] ^= 0x5C;
    return chars;
  }

  @Override
  public boolean handleMessage(Message message)
  {
    boolean handled = true;
    switch (message.what)
    {
    default:
      handled = false;
      break;
    // Returns true for what 1 even when no channel is selected; any other what returns false, so
    // other callbacks may handle it.
    case 1:
      // Resets the list's last key time to 0 before acting on the selection.
      ChannelsListView.setLastKeyTime(this.channelsView, 0L);
      Channel channel = (Channel)this.channelsView.getSelectedItem();
      if (channel != null)
      {
        DebugLog.d(prefKey);
        // Clears the pending flag first and selects before playing, so the activity sees the
        // choice as settled when playback starts.
        ChannelsListView.getActivity(this.channelsView).setSelectionPending(false);
        ChannelsListView.getActivity(this.channelsView).selectChannel(channel);
        ChannelsListView.getActivity(this.channelsView).playChannel(channel);
      }
    }
    return handled;
  }
}
