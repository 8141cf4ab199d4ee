/*
 * Drives a channel-number entry dialog: DPAD right and left step the number in the EditText, Menu
 * clears it, and an OK key parses the text, asks the activity to select that channel number and
 * dismisses the dialog. Each action fires only on key up and only if the event was not canceled.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.media.OctopusTelecomBox.service.CodeChecks;

class NumberInputKeyListener
  implements View.OnKeyListener
{
  final ChannelsActivity activity;
  final EditText input;
  final AlertDialog dialog;

  NumberInputKeyListener(ChannelsActivity activity, EditText input, AlertDialog dialog)
  {
	this.activity = activity;
    this.input = input;
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
  {
    //Right/left step the entered number up/down, kept within 1..999
    if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
      int action = keyEvent.getAction();
      if ((action == KeyEvent.ACTION_UP) && (!keyEvent.isCanceled())) {
        String numText = input.getText().toString().trim();
        // -1 marks text that is not a number; in that case the arrows leave the text unchanged.
        long chNum = -1L;
        long minNum = 1L;
        long maxNum = 999L;

        try
        {
          chNum = Long.valueOf(numText).longValue();
        }
        catch (NumberFormatException e)
        {
        }
      
        if (chNum != -1L)
        {
          // Starts at 999, so a right press past the top stays at 999 when flowFlag is 0.
          // Examples: 5 with right gives 6, 999 with right gives 999, and 1 with left gives 0,
          // which is raised to 1.
          long newNum = maxNum;
          if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (chNum + 1L <= maxNum) {
              newNum = chNum + 1L;
            }
            else if (ChannelsActivity.flowFlag != 0) {
              newNum = maxNum - minNum;
            }
          }
          else
          {
            newNum = chNum - minNum;
            if (newNum < minNum) {
              newNum = minNum;
            }
          }
          input.setText(String.valueOf(newNum));
        }
      }
    }
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      int action = keyEvent.getAction();
      if ((action == KeyEvent.ACTION_UP) && (!keyEvent.isCanceled())) {
          // Menu clears the entry but does not consume the event.
          input.setText("");
      }
    }
    if (CodeChecks.isOkKey(keyCode)) {
      int action = keyEvent.getAction();
      if ((action == KeyEvent.ACTION_UP) && (!keyEvent.isCanceled())) {
        String numText = input.getText().toString().trim();
        // Text that cannot be parsed reaches selectChannelNumber as -1.
        long chNum = -1L;
        try
        {
          chNum = Long.valueOf(numText).longValue();
        }
        catch (NumberFormatException e)
        {
        }
        ChannelsActivity.selectChannelNumber(activity, chNum);
        dialog.dismiss();
        // Only the OK release is consumed; every other key returns false, so normal handling of
        // the key continues.
        return true;
      }
    }
    return false;
  }
}
