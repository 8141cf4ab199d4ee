/*
 * Channel-group list that handles remote keys through nested labelled blocks, where each break
 * names the point at which control resumes and breaking out of done hands the key to ListView. Up
 * on the first group and down on the last wrap the selection and start a helper Runnable on a new
 * thread. Center, enter or play selects the highlighted group in the ChannelsActivity, and left
 * asks it to refresh the groups. Every action requires content ready, no overlay shown and focus
 * on this list.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.media.OctopusTelecomBox.adapter.GroupAdapter;
import com.media.OctopusTelecomBox.service.ChannelCategory;

public class GroupsListView extends ListView
{
  private ChannelsActivity activity;

  public GroupsListView(Context context)
  {
    super(context);
    this.activity = ((ChannelsActivity)context);
  }

  public GroupsListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.activity = ((ChannelsActivity)context);
  }

  public GroupsListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.activity = ((ChannelsActivity)context);
  }

  public void clearChildFocus(View child)
  {
    super.clearChildFocus(child);
  }

  public void clearFocus()
  {
    super.clearFocus();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // At sharedFlag 0 each key runs only its own block. A nonzero value makes enter or play fall
    // into the up code, up into the down code and down into the left code.
    int flag = ChannelsActivity.sharedFlag;
    done:
    {
      leftKey:
      {
        downKey:
        {
          switch (keyCode)
          {
          case KeyEvent.KEYCODE_DPAD_UP:
            break;
          case KeyEvent.KEYCODE_DPAD_DOWN:
            break downKey;
          case KeyEvent.KEYCODE_DPAD_LEFT:
            break leftKey;
          case KeyEvent.KEYCODE_DPAD_CENTER:
          case KeyEvent.KEYCODE_ENTER:
          case KeyEvent.KEYCODE_MEDIA_PLAY:
            if ((this.activity.isContentReady()) && (!this.activity.isOverlayShown())
                && (isFocused()))
            {
              int selectedItemPosition = getSelectedItemPosition();
              if (selectedItemPosition != -1)
              {
                // The adapter must be a GroupAdapter for this cast; the chosen category's id goes
                // to selectGroup, and a null category is skipped.
                GroupAdapter adapter = (GroupAdapter)getAdapter();
                if (adapter != null)
                {
                  ChannelCategory category = adapter.getItem(selectedItemPosition);
                  if (category != null)
                    this.activity.selectGroup(category.getId());
                }
              }
              if (0 != flag)
                break;
            }
            break done;
          default:
            break done;
          }

          // Wrap from the first group to the last one
          if ((!this.activity.isContentReady()) || (this.activity.isOverlayShown()) || (!isFocused()))
            break done;
          int selectedItemPosition = getSelectedItemPosition();
          // Wrapping needs at least two groups: with 5 groups, an up press on position 0 selects 4
          // and returns true to consume the key.
          if ((selectedItemPosition != -1) && (getCount() > 1) && (selectedItemPosition == 0))
          {
            int newPos = getCount() - 1;
            setItemChecked(newPos, true);
            setSelection(newPos);
            if ((getAdapter() != null) && (getAdapter().getCount() > 0))
            {
              Handler handler = new Handler();
              GroupsListFocusPoster poster = new GroupsListFocusPoster(this, handler);
              new Thread(poster).start();
            }
            return true;
          }
          if (0 == flag)
            break done;
        }

        // Wrap from the last group to the first one
        if ((!this.activity.isContentReady()) || (this.activity.isOverlayShown()) || (!isFocused()))
          break done;
        int selectedItemPosition = getSelectedItemPosition();
        // With 5 groups, a down press on position 4 selects 0; a single group never wraps, and the
        // key goes to ListView.
        if ((selectedItemPosition != -1) && (getCount() > 1)
            && (selectedItemPosition == getCount() - 1))
        {
          int newPos = 0;
          setItemChecked(newPos, true);
          setSelection(newPos);
          if ((getAdapter() != null) && (getAdapter().getCount() > 0))
          {
            Handler handler = new Handler();
            GroupsListViewFirstTask task = new GroupsListViewFirstTask(this, handler);
            new Thread(task).start();
          }
          return true;
        }
        if (0 == flag)
          break done;
      }

      if ((this.activity.isContentReady()) && (!this.activity.isOverlayShown())
          && (isFocused()))
      {
        // Left refreshes the groups and still passes the key to ListView afterwards.
        this.activity.refreshGroups();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return super.onKeyUp(keyCode, event);
  }
}
