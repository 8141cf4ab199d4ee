/*
 * Broadcast receiver that opens LoginActivity when it gets the one action it expects and autostart
 * is enabled in AppUtils.
 */
package com.media.OctopusTelecomBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Startup extends BroadcastReceiver
{
  /**
   * Action name built at class load by the XOR helpers below; any other action is ignored.
   */
  private static final String expectedAction = decodeChars(splitChars("\020Ik\000r\030C!\033s\005Ba\0063\020D{\033r\037\011M=R%xL=P!kJ&X5"));

  private static String decodeChars(char[] chars)
  {
    int i = 0;
    for (int length = chars.length; i < length; i++)
    {
      char temp = chars[i];
      int m = i % 5;
      char key = (char)(0L == m ? 113L : 1 == m ? 39L : 2 == m ? 15L : 3 == m ? 114L : 29L);
      chars[i] = ((char)(temp ^ key));
    }
    return new String(chars).intern();
  }

  private static char[] splitChars(String orig)
  {
    char[] chars = orig.toCharArray();
    if (2 > chars.length)
      chars[0] = ((char)(chars[0] ^ 29L));
    return chars;
  }

  public void onReceive(Context context, Intent intent)
  {
	  // The action is compared by calling equals on the constant, so an intent with a null action
	  // simply fails the test.
	  if ((expectedAction.equals(intent.getAction())) && (AppUtils.isAutostartEnabled(context)))
	      {
	        Intent in = new Intent(context, LoginActivity.class);
	        // A receiver's context is not an Activity, so starting an activity from it needs
	        // FLAG_ACTIVITY_NEW_TASK.
	        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(in);
	      }
  }
}
